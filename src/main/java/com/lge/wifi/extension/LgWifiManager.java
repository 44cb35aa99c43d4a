package com.lge.wifi.extension;

import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.impl.WifiServiceExtension;
import com.lge.wifi.impl.mobilehotspot.WifiMobileHotspot;

/**
 * Hands the framework the in-process Wi-Fi extension objects, one per process.
 */
public class LgWifiManager {
    private static IWifiServiceExtension sWifiServiceExt;
    private static IWifiMobileHotspot sWifiMobileHotspot;

    public static synchronized IWifiServiceExtension getWifiServiceExtIface() {
        if (sWifiServiceExt == null) {
            sWifiServiceExt = new WifiServiceExtension();
        }
        return sWifiServiceExt;
    }

    /**
     * Null on builds without the mobile hotspot.
     */
    public static synchronized IWifiMobileHotspot getWifiMobileHotspotIface() {
        if (sWifiMobileHotspot == null && LgeWifiConfig.useMobileHotspot()) {
            sWifiMobileHotspot = new WifiMobileHotspot();
        }
        return sWifiMobileHotspot;
    }
}
