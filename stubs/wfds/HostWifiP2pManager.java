// Stand-in for the parts of the platform WifiP2pService that Robolectric's WifiP2pManager shadow
// lacks or keeps per channel: the peers it has discovered, the group and connection it has
// (one per device, whichever channel asks), cancelConnect and deletePersistentGroup.
package wfds;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWifiP2pManager;

@Implements(WifiP2pManager.class)
public class HostWifiP2pManager extends ShadowWifiP2pManager {
    public static final List<WifiP2pDevice> peers = new ArrayList<>();
    public static final List<Integer> deletedGroups = new ArrayList<>();
    public static WifiP2pGroup group;
    public static WifiP2pInfo info;

    /**
     * All callbacks here are posted to the main looper, whereas the platform uses the looper each
     * channel was initialized with. cancelConnect and deletePersistentGroup always report success,
     * and the latter only records the id.
     */
    @Implementation
    protected void requestGroupInfo(WifiP2pManager.Channel c, WifiP2pManager.GroupInfoListener listener) {
        WifiP2pGroup g = group;
        new Handler(Looper.getMainLooper()).post(() -> listener.onGroupInfoAvailable(g));
    }

    @Implementation
    protected void requestConnectionInfo(WifiP2pManager.Channel c, WifiP2pManager.ConnectionInfoListener listener) {
        WifiP2pInfo i = info;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConnectionInfoAvailable(i));
    }

    @Implementation
    protected void requestPeers(WifiP2pManager.Channel c, WifiP2pManager.PeerListListener listener) {
        WifiP2pDeviceList list = new WifiP2pDeviceList(new ArrayList<>(peers));
        new Handler(Looper.getMainLooper()).post(() -> listener.onPeersAvailable(list));
    }

    @Implementation
    protected void cancelConnect(WifiP2pManager.Channel c, WifiP2pManager.ActionListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }

    @Implementation
    protected void deletePersistentGroup(WifiP2pManager.Channel c, int netId,
            WifiP2pManager.ActionListener listener) {
        deletedGroups.add(netId);
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }

    @Resetter
    public static void reset() {
        peers.clear();
        deletedGroups.clear();
        group = null;
        info = null;
        ShadowWifiP2pManager.reset();
    }
}
