package com.lge.nfcaddon;

import android.os.IBinder;

/**
 * Handle to the NXP secure-element service that NfcAdapterNxp hands out.
 */
public final class NfcSecureElement {
    private final IBinder mService;

    public NfcSecureElement(IBinder service) {
        mService = service;
    }
}
