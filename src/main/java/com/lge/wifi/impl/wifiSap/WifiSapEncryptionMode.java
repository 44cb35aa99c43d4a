/*
 * Encryption modes for the soft access point: none, TKIP, CCMP, both.
 */
package com.lge.wifi.impl.wifiSap;

public enum WifiSapEncryptionMode {
    NO_ENCRYPTION,
    TKIP,
    CCMP,
    TKIP_CCMP
}
