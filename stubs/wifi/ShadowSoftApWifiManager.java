// Stand-in for the Wi-Fi framework's soft AP behind WifiManager (Robolectric keeps no AP state):
// starting and stopping the AP moves it through the AP states and broadcasts each one.
// Starting and stopping hand the AP to the project's SoftAP (hostapd monitoring, DHCP leases).
// Stopping it drops its stations. A connect publishes the Wi-Fi network with its type name and
// broadcasts the network state with the connection's Wi-Fi info, as the phone does.
package wifi;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import com.lge.wifi.impl.wifiSap.WifiSoftAP;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

@Implements(WifiManager.class)
public class ShadowSoftApWifiManager extends ShadowWifiManager {
    private static volatile int apState = WifiManager.WIFI_AP_STATE_DISABLED;
    public static volatile WifiConfiguration apConfig;

    private static void moveTo(int state) {
        apState = state;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, state));
    }

    @Implementation
    protected boolean startSoftAp(WifiConfiguration config) {
        apConfig = config;
        moveTo(WifiManager.WIFI_AP_STATE_ENABLING);
        moveTo(WifiManager.WIFI_AP_STATE_ENABLED);
        new WifiSoftAP().setNstartMonitoring(true, config, 0, 0);
        return true;
    }

    @Implementation
    protected boolean stopSoftAp() {
        if (apState == WifiManager.WIFI_AP_STATE_DISABLED) return false;
        moveTo(WifiManager.WIFI_AP_STATE_DISABLING);
        moveTo(WifiManager.WIFI_AP_STATE_DISABLED);
        new WifiSoftAP().setNstartMonitoring(false, apConfig, 0, 0);
        synchronized (ShadowWifiHostapdNative.class) {
            ShadowWifiHostapdNative.stations.clear();
        }
        return true;
    }

    @Implementation
    @Override
    protected void connect(WifiConfiguration config, WifiManager.ActionListener listener) {
        super.connect(config, listener);
        NetworkInfo wifi = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)
                .getActiveNetworkInfo();
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi)
                .putExtra(WifiManager.EXTRA_WIFI_INFO, getConnectionInfo()));
    }

    @Implementation
    protected int getWifiApState() {
        return apState;
    }

    @Implementation
    protected boolean isWifiApEnabled() {
        return apState == WifiManager.WIFI_AP_STATE_ENABLED;
    }

    /** A new boot starts with the AP off: the previous boot's hostapd monitor ends before it. */
    public static void reset() {
        if (apState != WifiManager.WIFI_AP_STATE_DISABLED) {
            new WifiSoftAP().setNstartMonitoring(false, null, 0, 0);
            try {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getName().equals("HostapdMonitor")) t.join(200);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        apState = WifiManager.WIFI_AP_STATE_DISABLED;
        apConfig = null;
    }
}
