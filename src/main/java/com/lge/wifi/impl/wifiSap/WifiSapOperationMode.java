/*
 * Lists 802.11 b, g and n mode choices, with IEEE802_11_MAX ending the list.
 */
package com.lge.wifi.impl.wifiSap;

public enum WifiSapOperationMode {
    IEEE802_11_b,
    IEEE802_11_bg,
    IEEE802_11_bgn,
    IEEE802_11_g_only,
    IEEE802_11_n_only,
    IEEE802_11_MAX       /* MAX Enum */
}
