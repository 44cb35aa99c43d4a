/*
 * Base for monitors of native P2P events: subclasses supply dispatchEvent and
 * supplicantConnection, and a worker object drives them. registerMonitor must run first, because
 * it gets the id from the worker that startMonitoring and stopMonitoring later pass back; until
 * that works, those two only log an error.
 */
package com.lge.wifi.p2p;

import android.util.Log;

/**
 * WifiP2pExtMonitor is Native Event Monitor for LG P2p
 * @hide
 */
public abstract class WifiP2pExtMonitor {
    protected final String mTag;
    protected final WifiP2pExtNative mWifiP2pExtNative;
    protected boolean mMonitoring;
    private WifiP2pExtMonitorWorker mWifiP2pExtMonitorWorker;
    private int mMonitorId;

    public WifiP2pExtMonitor(WifiP2pExtNative wifiP2pExtNative, String tag) {
        mTag = tag;
        mWifiP2pExtNative = wifiP2pExtNative;
        mMonitoring = false;
        mWifiP2pExtMonitorWorker = new WifiP2pExtMonitorWorker();
        // -1 marks that no id has been obtained yet; any negative id counts as not registered.
        mMonitorId = -1;
    }

    // override this. it should dispatch event from supplicant
    public abstract boolean dispatchEvent(String event);

    // override this. to notify connectivity status with supplicant
    public abstract void supplicantConnection(boolean connected);

    public boolean registerMonitor() {
        mMonitorId = mWifiP2pExtMonitorWorker.registerMonitor(this);
        if (mMonitorId < 0) {
            Log.e(mTag, "registerMonitor is Failed");
            return false;
        } else {
            return true;
        }
    }

    public void startMonitoring() {
        if (mMonitorId < 0) {
            Log.e(mTag, "startMonitoring is Failed");
            return;
        }
        mWifiP2pExtMonitorWorker.startMonitoring(mMonitorId);
    }

    public void stopMonitoring() {
        if (mMonitorId < 0) {
            Log.e(mTag, "stopMonitoring is Failed");
            return;
        }
        mWifiP2pExtMonitorWorker.stopMonitoring(mMonitorId);
    }

    public void lostSupplicantConnection() {
        // Unlike start and stop, this passes the call on without checking the id.
        mWifiP2pExtMonitorWorker.lostSupplicantConnection();
    }
}
