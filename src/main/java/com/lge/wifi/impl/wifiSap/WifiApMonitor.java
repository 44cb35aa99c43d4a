package com.lge.wifi.impl.wifiSap;

import android.os.Handler;

/**
 * Base of the soft AP event monitors: each event is posted to the SoftAP service's handler with
 * its WifiSapTypes code as Message.what.
 */
public abstract class WifiApMonitor {
    private final Handler mSapHandler;

    protected WifiApMonitor(Handler sapHandler) {
        mSapHandler = sapHandler;
    }

    private void notify(int what) {
        mSapHandler.sendEmptyMessage(what);
    }

    protected void notifySoftApEnabled() {
        notify(WifiSapTypes.MESSAGE_SAP_AP_ENABLED);
    }

    protected void notifySoftApDisabled() {
        notify(WifiSapTypes.MESSAGE_SAP_AP_DISABLED);
    }

    protected void notifyStationAssociated() {
        notify(WifiSapTypes.MESSAGE_SAP_STA_ASSOCIATED);
    }

    protected void notifyStationDisassociated() {
        notify(WifiSapTypes.MESSAGE_SAP_STA_DISASSOCIATED);
    }

    protected void notifyMaxClientReached() {
        notify(WifiSapTypes.MESSAGE_SAP_STA_MAX_REACHED);
    }

    protected void notifyConnectedToHostapd() {
        notify(WifiSapTypes.MESSAGE_SAP_HOSTAPD_CONNECTED);
    }

    /** wpsEvent: 0 PBC active, 1 disable, 2 timeout, 3 success, 4 fail, 5 registrar success. */
    protected void notifyWPStoToHostapd(int wpsEvent) {
        notify(WifiSapTypes.MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE + wpsEvent);
    }

    protected void notifyDriverHungToHostapd() {
        notify(WifiSapTypes.MESSAGE_SAP_DRIVER_HUNG_EVENT);
    }
}
