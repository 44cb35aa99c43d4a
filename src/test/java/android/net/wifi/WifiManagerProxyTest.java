/*
 * Drives WifiManagerProxy against Robolectric's WifiManager in a single sequence. It stores an
 * access-point configuration, turns the hotspot on and then off through the proxy, and checks that
 * the proxy reports the stored SSID. It then turns Wi-Fi off and starts a scan. The steps must run
 * in this order, because each assertion reads state left by the calls before it.
 */
package android.net.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiManagerProxyTest {
    @Test
    public void togglesHotspotAndWifi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManagerProxy proxy = new WifiManagerProxy(context);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "E911";
        // The configuration is stored on the system WifiManager before enabling, so the SSID check
        // below holds whether the proxy reads it from there or from the enable call.
        context.getSystemService(WifiManager.class).setWifiApConfiguration(config);
        proxy.setWifiApEnabled(config, true);
        assertTrue(proxy.isWifiApEnabled());
        assertEquals("E911", proxy.getWifiApConfiguration().SSID);
        proxy.setWifiApEnabled(false);
        assertFalse(proxy.isWifiApEnabled());
        // Even with the same configuration, the carrier-specific enable call is expected to answer
        // false.
        assertFalse(proxy.setVZWWifiApEnabled(config, true));
        proxy.setWifiEnabled(false);
        assertFalse(context.getSystemService(WifiManager.class).isWifiEnabled());
        assertTrue(proxy.startScan());
    }
}
