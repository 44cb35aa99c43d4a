package com.lge.nfcaddon;

interface INfcAdapterNxp {
    void MifareDesfireRouteSet(int seId, boolean onOff, boolean switchOff, boolean batteryOff);
    void DefaultRouteSet(int seId, boolean onOff, boolean switchOff, boolean batteryOff);
    void MifareCLTRouteSet(int seId, boolean onOff, boolean switchOff, boolean batteryOff);
    IBinder getNfcSecureElementInterface();
}
