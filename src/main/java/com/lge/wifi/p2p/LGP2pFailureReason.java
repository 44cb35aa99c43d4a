package com.lge.wifi.p2p;

/** Why a LGP2p request failed. */
public enum LGP2pFailureReason {
    ERROR,
    P2P_UNSUPPORTED,
    BUSY,
    NO_SERVICE_REQUESTS
}
