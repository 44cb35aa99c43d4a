package com.lge.wifi.impl.wifiSap;

/**
 * Notification codes the soft AP wrapper sends to the mobile hotspot manager as Message.what.
 */
public class WifiSapMHPCmd {
    public enum BCMP2P_NOTIFICATION_CODE {
        BCMP2P_NOTIF_SOFTAP_READY(1),
        BCMP2P_NOTIF_SOFTAP_STOP(2),
        BCMP2P_NOTIF_SOFTAP_FAIL(3),
        BCMP2P_NOTIF_SOFTAP_STA_ASSOC(4),
        BCMP2P_NOTIF_SOFTAP_STA_DISASSOC(5),
        BCMP2P_NOTIF_CREATE_LINK_COMPLETE(6),
        BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED(7);

        private final int mVal;

        BCMP2P_NOTIFICATION_CODE(int val) {
            mVal = val;
        }

        public int getVal() {
            return mVal;
        }
    }
}
