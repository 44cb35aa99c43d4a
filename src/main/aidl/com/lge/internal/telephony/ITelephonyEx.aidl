package com.lge.internal.telephony;

import com.lge.internal.telephony.KNDataResponse;
import com.lge.internal.telephony.MOCADataResponse;
import com.lge.internal.telephony.MOCAMiscResponse;
import com.lge.internal.telephony.MOCARFParameterResponse;
import com.lge.internal.telephony.OEMSSADataResponse;

/** The vendor phone process's extension binder, registered as "phone". */
interface ITelephonyEx {
    byte[] uknightLogSet(in byte[] mask);
    byte[] uknightEventSet(in byte[] mask);
    boolean uknightStateChangeSet(int event);
    boolean uknightMemSet(int percent);
    KNDataResponse uknightGetData(int bufNum);
    int[] uknightMemCheck();
    void startMobileQualityInformation();
    void stopMobileQualityInformation();
    Map getMobileQualityInformation();
    Map getMobileQualityInformation2();
    int setNetworkBand(String mask, int band);
    String getMobileDebugScreen();
    void resetVoiceMessageCount();
    byte[] oemSsaSetLog(in byte[] startcode, in byte[] mask);
    byte[] oemSsaSetEvent(in byte[] mask);
    byte[] oemSsaHdvAlarmEvent(in byte[] mask);
    byte[] oemSsaAlarmEvent(in byte[] mask);
    OEMSSADataResponse oemSsaGetData(int bufNum);
    boolean oemSsaSetMem(int percent);
    int[] oemSsaCheckMem();
    byte[] mocaSetLog(in byte[] startcode, in byte[] mask);
    byte[] mocaSetEvent(in byte[] mask);
    byte[] mocaAlarmEvent(in byte[] mask);
    boolean mocaAlarmEventReg(int event);
    MOCADataResponse mocaGetData(int bufNum);
    MOCARFParameterResponse mocaGetRFParameter(int kind, int bufNum);
    MOCAMiscResponse mocaGetMisc(int kind, int bufNum);
    boolean mocaSetMem(int percent);
    int[] mocaCheckMem();
    byte[] DMRequest(in byte[] req);
    int setAirplaneMode(boolean enable);
}
