/*
 * Lists security choices: none, WEP, WPA or WPA2 pre-shared key, and mixed WPA/WPA2.
 */
package com.lge.wifi.impl.wifiSap;

public enum WifiSapSecurityMode {
    NO_SECURITY,
    WEP,
    WPA_PSK,
    WPA2_PSK,
    WPA_WPA2_MIXED
}
