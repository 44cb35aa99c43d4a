/*
 * Defines codes for WFDS peer-to-peer events as consecutive offsets from one private base, plus a
 * separate USER_REJECT value.
 */
package android.net.wifi.p2p;

/**
  *
  *   This file use and handle WfD connection states
  *
  */

public class WifiP2pManagerConstant {
    private static final int BASE_P2P_LGE = 0x22400;

    public static final int WFDS_PROV_DISC_DEF_PIN_EVENT = BASE_P2P_LGE;
    public static final int WFDS_UNKNOWN_GROUP = BASE_P2P_LGE +1;
    public static final int WFDS_PERSISTENT_RESULT_EVENT = BASE_P2P_LGE +2;
    public static final int WFDS_CREATE_GROUP_EVENT = BASE_P2P_LGE +3;
    public static final int USER_REJECT = 0x00000004;
}
