/*
 * Copies a source group list, keeping the given delete listener, and looks up the network id of
 * groups owned by a given device address.
 */
package android.net.wifi.p2p;

import java.util.Collection;

/**
  *
  *   This file decide to Network Id of group.
  *
  */

public class WifiP2pGroupListEx {
    private final WifiP2pGroupList mGroups;

    public WifiP2pGroupListEx(WifiP2pGroupList source, WifiP2pGroupList.GroupDeleteListener listener){
        mGroups = new WifiP2pGroupList(source, listener);
    }

    public int getNetworkId(String deviceAddress) {

        if (deviceAddress == null) {
            return -1;
        }

        int returnVal = -1;
        Collection<WifiP2pGroup> groups = mGroups.getGroupList();
        // The owner address is matched ignoring case. When several groups match, the largest
        // network id wins, so ids 2 and 7 give 7. No match leaves -1.
        for (WifiP2pGroup grp : groups) {
            if (deviceAddress.equalsIgnoreCase(grp.getOwner().deviceAddress)) {
                if (returnVal < grp.getNetworkId()) {
                    returnVal = grp.getNetworkId();
                }
            }
        }
        return returnVal;
    }
}
