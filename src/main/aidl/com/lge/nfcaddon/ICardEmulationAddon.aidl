package com.lge.nfcaddon;

import android.nfc.cardemulation.ApduServiceInfo;

interface ICardEmulationAddon {
    int getDefaultRoute();
    boolean setDefaultRoute(int route);
    List<ApduServiceInfo> getServices(int userId, String category);
}
