// Stand-in for the soft AP part of the platform WifiService, which Robolectric's WifiManager
// shadow lacks: startSoftAp/stopSoftAp turn the hotspot on and off, and its state reads back.
package wfds;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class HostWifiManager extends ShadowWifiManager {
    private int apState = WifiManager.WIFI_AP_STATE_DISABLED;

    @Implementation
    protected boolean startSoftAp(WifiConfiguration config) {
        if (config != null) setWifiApConfiguration(config);
        apState = WifiManager.WIFI_AP_STATE_ENABLED;
        return true;
    }

    @Implementation
    protected boolean stopSoftAp() {
        apState = WifiManager.WIFI_AP_STATE_DISABLED;
        return true;
    }

    @Implementation
    protected int getWifiApState() {
        return apState;
    }

    @Implementation
    protected boolean isWifiApEnabled() {
        return apState == WifiManager.WIFI_AP_STATE_ENABLED;
    }
}
