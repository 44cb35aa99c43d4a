package com.lge.wifi.impl.mobilehotspot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemProperties;
import com.lge.wifi.extension.IWifiMobileHotspot;
import com.lge.wifi.extension.LgWifiManager;
import com.lge.wifi.impl.WifiExtManager;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapService;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import wifi.ShadowSoftApWifiManager;

/**
 * The US Verizon build of LgeWifiConfigTest (same sandbox: LgeWifiConfig reads these once). The
 * system server's part: it registers the SoftAP service, which nothing in the project registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.wifi.config")
public class WifiMobileHotspotTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private IWifiMobileHotspot hotspot;

    @Before
    public void verizonBuild() {
        SystemProperties.set("ro.build.target_country", "US");
        SystemProperties.set("ro.build.target_operator", "VZW");
        SystemProperties.set("wlan.chip.vendor", "brcm");
        SystemProperties.set("wlan.lge.dcf.enable", "true");
        SystemProperties.set("wifi.lge.mhp", "true");
        ServiceManager.addService(WifiSapManager.SERVICE_NAME, new WifiSapService(app));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra(MHPIntent.EXTRA_MOBILEHOTSPOT_STATE, -1));
            }
        }, new IntentFilter(MHPIntent.ACTION_MOBILEHOTSPOT_STATE_CHANGED));
        hotspot = LgWifiManager.getWifiMobileHotspotIface();
        hotspot.startService(app);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    @Test
    public void enableAndDisableTheHotspotThroughTheSoftAp() throws Exception {
        assertTrue(hotspot.enableMobileHotspot(true));
        idleUntil(() -> states.contains(12));
        assertEquals(List.of(13, 12), states);
        assertTrue(hotspot.isMHPEnabled());
        assertTrue(WifiExtManager.isVZWMobileHotspotEnabled());
        assertNotNull(ShadowSoftApWifiManager.apConfig);

        assertTrue(WifiExtManager.setVZWMobileHotspot(false));
        idleUntil(() -> states.contains(10));
        assertEquals(List.of(13, 12, 11, 10), states);
        assertFalse(hotspot.isMHPEnabled());
    }
}
