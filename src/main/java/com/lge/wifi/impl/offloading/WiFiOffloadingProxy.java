/*
 * Defines a service name constant and a constructor that throws IllegalArgumentException when
 * given a null IWiFiOffloading service.
 */
package com.lge.wifi.impl.offloading;

public class WiFiOffloadingProxy {
    public final String TAG = "WiFiOffloadingProxy";
    public static final String WIFIOFFLOADING_SERVICE = "wifioffloading";
    public WiFiOffloadingProxy(IWiFiOffloading service) {
        if (service == null) {
            throw new IllegalArgumentException("service is null");
        }
    }
}
