// Area B host setup: each test starts with a fresh vendor supplicant, platform P2P
// service and /data.
package wfds;

import android.app.Application;

public class WfdsStandIns {
    public static void install(Application app) {
        try {
            FakeSupplicant.reset();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        HostWifiP2pManager.reset();
        HostEnvironment.reset();
    }
}
