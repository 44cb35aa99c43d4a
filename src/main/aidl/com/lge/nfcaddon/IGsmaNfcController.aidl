package com.lge.nfcaddon;

import android.nfc.cardemulation.ApduServiceInfo;
import com.lge.nfcaddon.IGsmaNfcControllerCallback;

interface IGsmaNfcController {
    boolean enableNfcControllerCallback(IGsmaNfcControllerCallback cb);
    boolean enableNfcControllerPopupCallback(IGsmaNfcControllerCallback cb);
    boolean enableNfcCardCallback(IGsmaNfcControllerCallback cb);
    boolean disableNfcCardCallback(IGsmaNfcControllerCallback cb);
    String getActiveSecureElement();
    void enableMultiEvt_transactionReception(String seName);
    boolean isGSMACertificateAllowed(String pkg);
    boolean[] isGSMACertificateAllowedArray(in String[] pkgs);
    void commitGsmaOffHostService(in ApduServiceInfo serviceInfo);
    void releaseGsmaOffHostService(in ApduServiceInfo serviceInfo);
    boolean isAvailableToAddService(in ApduServiceInfo serviceInfo);
    boolean getProperty(int flag);
    List getGsmaOffHostService();
}
