package android.net;

import android.net.IePDGStateListener;

interface IConnectivityManagerEx {
    int getLteRssi();
    int startusingEPDGFeature(String feature);
    int stopusingEPDGFeature(String feature);
    void ePDGlisten(IePDGStateListener callback, int events);
    void setFQDN(boolean enableWifi, String fqdn);
    int getNetPrefer(String fqdn);
    double[] getDebugInfo(int infoType, int userSelect);
    void ePDGHandOverStatus(int handoverSuccess);
}
