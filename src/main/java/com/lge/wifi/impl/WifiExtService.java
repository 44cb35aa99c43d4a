/*
 * Server side of the Wi-Fi extension Binder interface. Loading the class loads the wifiext_jni
 * native library. The constructor fetches the WifiServiceExtension singleton, initializes it with
 * the given context and stores it in a static field shared by all instances. Most methods delegate
 * to that object and return null, false, 0 or -1 while it is null. getP2pState answers 0 without
 * delegating, and getMacAddress goes straight to the native layer.
 */
package com.lge.wifi.impl;

import android.content.Context;
import android.util.Log;

public class WifiExtService extends IWifiExtManager.Stub {
    private static final String TAG = "WifiExtService";
    private static final boolean DBG = false;
    /**
     * Static, so it is null until the first constructor runs; each later construction sets and
     * initializes it again.
     */
    private static WifiServiceExtension mWifiServiceExt = null;
    static {
        // Runs once at class load, so the native library is loaded before any instance is created.
        System.loadLibrary("wifiext_jni");
    }
    public WifiExtService(Context context) {
        mWifiServiceExt = WifiServiceExtension.getInstance();
        mWifiServiceExt.initWifiServiceExt(context);
        Log.d(TAG, "start WifiExtService = " + mWifiServiceExt);
    }

    @Override
    public WifiExtInfo getConnectionExtInfo(){
        if (mWifiServiceExt == null){
            return null;
        }
        return mWifiServiceExt.getConnectionExtInfo();
    }

    @Override
    public int getSecurityType(){
        if (mWifiServiceExt == null){
            return 0;
        }
        return mWifiServiceExt.getSecurityType();
    }

    @Override
    public int getP2pState(){
        // Constant 0, whatever the state of the delegate.
        return 0;
    }

    @Override
    public String getMacAddress(){
        // Has no null check on the delegate, because the MAC address comes from the native layer
        // directly.
        return WifiLgeExtNative.getMacAddress();
    }

    @Override
    public boolean setDlnaUsing(boolean bEnable) {
        if (mWifiServiceExt == null)
            return false;
        return mWifiServiceExt.setDlnaUsing(bEnable);
    }

    @Override
    public boolean isInternetCheckAvailable() {
        if (mWifiServiceExt == null)
            return false;
        return mWifiServiceExt.isInternetCheckAvailable();
    }

    @Override
    public void setProvisioned(boolean value) {
        if (mWifiServiceExt == null)
            return;
        mWifiServiceExt.setProvisioned(value);
    }

    @Override
    public boolean isVZWMobileHotspotEnabled() {
        if (mWifiServiceExt == null)
            return false;
        return mWifiServiceExt.isVZWMobileHotspotEnabled();
    }

    @Override
    public boolean setVZWMobileHotspot(boolean enable) {
        if (mWifiServiceExt == null)
            return false;
        return mWifiServiceExt.setVZWMobileHotspot(enable);
    }

    @Override
    public int getSoftApMaxScb(int softApMaxScb) {
        if (mWifiServiceExt == null)
            return -1;
        Log.d(TAG, "getSoftApMaxScb");
        return mWifiServiceExt.getSoftApMaxScb(softApMaxScb);
    }

    @Override
    public void setCallingWifiUid(int uid) {
        if(mWifiServiceExt == null)
            return;
        mWifiServiceExt.setCallingWifiUid(uid);
    }

    @Override
    public int getCallingWifiUid() {
        if(mWifiServiceExt == null)
            return -1;
        return mWifiServiceExt.getCallingWifiUid();
    }
}
