/*
 * Authentication modes for the soft access point, in declaration order.
 */
package com.lge.wifi.impl.wifiSap;

public enum WifiSapAuthMode {
    OPEN_SYSTEM_AUTH,
    SHARED_KEY_AUTH,
    MIXED_MODE_AUTH
}
