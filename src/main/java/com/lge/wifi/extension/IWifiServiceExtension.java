/*
 * Declares Wi-Fi service extension hooks set up with a Context, holding paired setters and getters
 * for security type, provisioning and calling uid, plus SSID and feature queries.
 */
package com.lge.wifi.extension;

import android.content.Context;

public interface IWifiServiceExtension {

    public void initWifiServiceExt(Context context) ;
    public void setSecurityType(int securityType) ;
    public int getSecurityType();
    public void setVhtCapabilityType(boolean enable) ;
    public boolean isGigaWifi();
    public boolean isUPlusAP(String ssid);
    public boolean isProvisioned();
    public void setProvisioned(boolean value);
    public boolean setDlnaUsing(boolean value);
    public boolean isInternetCheckAvailable();
    /**
     * Takes a StringBuilder rather than a String, so an implementation may read or change the
     * caller's buffer.
     */
    public boolean isHotspotSSIDKSC5601(StringBuilder strBuild);
    public boolean isShowKTPayPopup();
    public int getSoftApMaxScb(int defaultValue);
    public void setCallingWifiUid(int value);
    public int getCallingWifiUid();
}
