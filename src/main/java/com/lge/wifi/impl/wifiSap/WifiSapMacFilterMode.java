package com.lge.wifi.impl.wifiSap;

public enum WifiSapMacFilterMode {
    ACCEPT_UNLESS_IN_DENY_LIST,  /* Accept all unless in deny list */
    DENY_UNLESS_IN_ACCEPT_LIST,  /* Deny all unless in accept list */
    /**
     * Its ordinal equals the number of real modes (2). It is not a usable mode.
     */
    NUM_OF_MAC_FILTER_MODE       /* MAX Enum */
}
