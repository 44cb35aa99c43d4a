package com.lge.internal.telephony;

/** The vendor phone process's subscriber-info extension, registered as "iphonesubinfo". */
interface IPhoneSubInfoEx {
    String getDeviceIdForVZW(int id);
}
