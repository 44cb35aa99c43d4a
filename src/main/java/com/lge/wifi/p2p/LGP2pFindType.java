package com.lge.wifi.p2p;

/** The Wi-Fi Display device types a LGP2p find asks for. */
public enum LGP2pFindType {
    ALL,
    WFD_SOURCE,
    WFD_SINK
}
