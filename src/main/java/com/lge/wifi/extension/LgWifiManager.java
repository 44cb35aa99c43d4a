package com.lge.wifi.extension;

import com.lge.wifi.impl.WifiServiceExtension;

/**
 * Hands the framework the in-process Wi-Fi extension objects, one per process.
 */
public class LgWifiManager {
    private static IWifiServiceExtension sWifiServiceExt;

    public static synchronized IWifiServiceExtension getWifiServiceExtIface() {
        if (sWifiServiceExt == null) {
            sWifiServiceExt = new WifiServiceExtension();
        }
        return sWifiServiceExt;
    }

    /**
     * The mobile hotspot is not part of this build yet: there is none to hand out.
     */
    public static IWifiMobileHotspot getWifiMobileHotspotIface() {
        return null;
    }
}
