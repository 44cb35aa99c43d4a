package android.net.wifi.p2p;

import java.util.Collection;

/**
  *
  *   This file decide to Network Id of group.
  *
  */

public class WifiP2pGroupListEx extends WifiP2pGroupList {

    public WifiP2pGroupListEx(WifiP2pGroupList source, GroupDeleteListener listener){
        super(source, listener);
    }

    /**
     * Returns the highest network id among groups whose owner matches the address, ignoring case.
     * Returns -1 for a null address or no match.
     */
    public int getNetworkId(String deviceAddress) {

        if (deviceAddress == null) {
            return -1;
        }

        int returnVal = -1;
        // Iterates a snapshot, so the get() calls that reorder the cache don't change the
        // collection being walked.
        Collection<WifiP2pGroup> groups = mGroups.snapshot().values();
        for (WifiP2pGroup grp : groups) {
            if (deviceAddress.equalsIgnoreCase(grp.getOwner().deviceAddress)) {
                // touch the entry so the cache marks it as recently used
                mGroups.get(grp.getNetworkId());
                if (returnVal < grp.getNetworkId()) {
                    returnVal = grp.getNetworkId();
                }
            }
        }
        return returnVal;
    }
}
