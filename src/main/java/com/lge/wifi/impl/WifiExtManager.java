/*
 * Exposes the Wi-Fi extension system service to callers through a Binder proxy looked up under
 * SERVICE_NAME. getInstance builds the single shared manager. Every call, including the static
 * ones that need no instance, goes through getService, which repeats the lookup while the cached
 * proxy is still null. Each method forwards one call to the remote interface and turns a missing
 * service or a RemoteException into a fixed default: null for objects, false for booleans, 0 for
 * the security type and -1 for the other ints. The string constants name Hotspot 2.0 intents and
 * their extras.
 */
package com.lge.wifi.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class WifiExtManager {
    private static final String TAG = "WifiExtManager";

    /**
     * Singleton returned by getInstance; it is created on the first call and never reset by the
     * code here.
     */
    private static WifiExtManager mWifiExtManager = null;
    /**
     * Cached proxy shared by all instance and static methods; it is set by the constructor and by
     * getService, and stays null if the service was not registered at lookup time.
     */
    private static IWifiExtManager mService = null;

    public static final String SERVICE_NAME = "wifiExtService";

    public static final String ACTION_HS20_ANQP_FETCH_START = "android.net.wifi.HS20_ANQP_FETCH_START";
    public static final String EXTRA_HS20_OPERATOR_FRIENDLY_NAME = "operator";
    public static final String EXTRA_HS20_VENUE_NAME = "venue";

    public static final String ACTION_HS20_AP_EVENT = "android.net.wifi.HS20_AP_EVENT";
    public static final String ACTION_HS20_TRY_CONNECTION = "android.net.wifi.HS20_TRY_CONNECTION";

    public static final String EXTRA_HS20_RC_IND = "roamingInd";
    public static final String EXTRA_HS20_BSSID = "bssid";
    public static final String EXTRA_HS20_SSID = "ssid";

    /**
     * Returns the cached proxy, or looks the service up again and caches the result if the proxy
     * is null. A service registered after an earlier failed lookup is therefore picked up on a
     * later call. If the lookup still yields null, null is returned and callers fall back to their
     * defaults.
     */
    private static IWifiExtManager getService() {
        if (mService == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWifiExtManager service = IWifiExtManager.Stub.asInterface(b);
            Log.i(TAG, " mService is null, so re-init : " + service);
            mService = service;
        }
        return mService;
    }

    /**
     * Private, so instances come only from getInstance; it overwrites the shared static proxy with
     * the one just looked up.
     */
    private WifiExtManager(IWifiExtManager service) {
        mService = service;
    }

    /**
     * On the first call, looks up the service and wraps it in the singleton. The instance is
     * created even when the proxy is null, because getService retries the lookup later.
     */
    public static WifiExtManager getInstance(){
        if (mWifiExtManager == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWifiExtManager service = IWifiExtManager.Stub.asInterface(b);
            mWifiExtManager = new WifiExtManager(service);
            Log.d(TAG, "WifiExtManager service = " + service);
        }
        return mWifiExtManager;
    }
    public WifiExtInfo getConnectionExtInfo() {
        WifiExtInfo wifiExtInfo = null;
        if (getService() == null)
           return null;
        try {
            wifiExtInfo = getService().getConnectionExtInfo();
        } catch (RemoteException e) {
            return null;
        }
        return wifiExtInfo;
    }

    /**
     * Falls back to 0, the same value a real 0 from the service would give.
     */
    public int getSecurityType() {
        if (getService() == null)
            return 0;
        try {
            return getService().getSecurityType();
        } catch (RemoteException e) {
            return 0;
        }
    }

    public int getP2pState() {
        if (getService() == null)
            return -1;
        try {
            return getService().getP2pState();
        } catch (RemoteException e) {
            return -1;
        }
    }

    public String getMacAddress() {
        if (getService() == null)
            return null;
        try {
            return getService().getMacAddress();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Always asks the service to enable DLNA use (true). bDone stays false when the service is
     * missing, and a RemoteException also gives false.
     */
    public boolean setDLNAEnabled() {
        boolean bDone = false;
        try {
            if (getService() != null)
                bDone = getService().setDlnaUsing(true);
        } catch (RemoteException e) {
            return false;
        }
        return bDone;
    }

    public boolean isInternetCheckAvailable() {
        if (getService() == null)
            return false;
        try {
            return getService().isInternetCheckAvailable();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * A missing service or a RemoteException is silently ignored, so the caller gets no sign that
     * the value was not applied.
     */
    public void setProvisioned(boolean value) {
        if (getService() == null)
            return;
        try {
            getService().setProvisioned(value);
        } catch (RemoteException e) {
        }
    }

    /**
     * Static, unlike most methods here, so it works without getInstance by going straight through
     * getService.
     */
    public static boolean isVZWMobileHotspotEnabled() {
        if (getService() == null)
            return false;
        try {
            return getService().isVZWMobileHotspotEnabled();
        } catch (RemoteException e) {
            return false;
        }
    }

    public static boolean setVZWMobileHotspot(boolean enable) {
        if (getService() == null)
            return false;
        try {
            return getService().setVZWMobileHotspot(enable);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Passes softApMaxScb to the service unchanged and returns its answer, or -1 when the service
     * is unreachable or the call fails.
     */
    public static int getSoftApMaxScb(int softApMaxScb) {
        if (getService() == null)
            return -1;
        try {
            return getService().getSoftApMaxScb(softApMaxScb);
        } catch (RemoteException e) {
            return -1;
        }
    }

    /**
     * As in setProvisioned, failures are dropped; getCallingWifiUid below returns -1 in the same
     * cases.
     */
    public void setCallingWifiUid(int uid) {
        if(getService() == null)
            return;
        try{
            getService().setCallingWifiUid(uid);
        } catch(RemoteException e){
            return;
        }
    }

    public int getCallingWifiUid() {
        if(getService() == null)
            return -1;
        try{
            return getService().getCallingWifiUid();
        } catch(RemoteException e){
            return -1;
        }
    }
}//end class
