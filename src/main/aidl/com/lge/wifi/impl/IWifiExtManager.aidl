package com.lge.wifi.impl;

import com.lge.wifi.impl.WifiExtInfo;

interface IWifiExtManager {
    WifiExtInfo getConnectionExtInfo();
    int getSecurityType();
    int getP2pState();
    String getMacAddress();
    boolean setDlnaUsing(boolean bEnable);
    boolean isInternetCheckAvailable();
    void setProvisioned(boolean value);
    boolean isVZWMobileHotspotEnabled();
    boolean setVZWMobileHotspot(boolean enable);
    int getSoftApMaxScb(int softApMaxScb);
    void setCallingWifiUid(int uid);
    int getCallingWifiUid();
}
