/*
 * Robolectric tests for the Wi-Fi extension manager singleton under the Verizon build. Broadcasts
 * update its connection info and the hotspot provisioning state. The service-extension interface
 * writes its security type to a system property. DLNA setup switches the native beacon-wakeup flag
 * depending on whether Wi-Fi is on. Internet-check availability follows the data-continuity
 * setting and roaming. After each broadcast the main looper is idled so the receivers have run
 * before anything is asserted.
 */
package com.lge.wifi.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import com.lge.wifi.config.LgeServiceExtConstant;
import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.config.LgeWifiConfigTest;
import com.lge.wifi.extension.IWifiServiceExtension;
import com.lge.wifi.extension.LgWifiManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import wifi.ShadowWifiLgeExtNative;
import wifi.WifiStandIns;

/** The US Verizon build of LgeWifiConfigTest (same sandbox: LgeWifiConfig reads these once). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.wifi.config")
public class WifiExtManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void verizonBuild() {
        // Runs before every test, so each assertion below sees the Verizon configuration.
        LgeWifiConfigTest.useVerizonBuild();
    }

    @Test
    public void extensionServiceAnswersTheManager() {
        WifiExtManager manager = WifiExtManager.getInstance();
        WifiExtInfo info = new WifiExtInfo();
        info.setFreq(5180);
        info.setKeyMgmt("WPA-EAP");
        app.sendBroadcast(new Intent("com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO").putExtra("wifi_extinfo", info));
        // Receivers run on the main looper; without idling, getConnectionExtInfo would be read
        // before the broadcast info was stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5180, manager.getConnectionExtInfo().getFreq());
        assertEquals("WPA-EAP", manager.getConnectionExtInfo().getKeyMgmt());

        IWifiServiceExtension ext = LgWifiManager.getWifiServiceExtIface();
        ext.setSecurityType(LgeServiceExtConstant.AKA_AP);
        // The extension call only lands in the persist.sys.security property; the manager's own
        // getter still reads 0 on the next line.
        assertEquals(LgeServiceExtConstant.AKA_AP, SystemProperties.getInt("persist.sys.security", 0));
        assertEquals(0, manager.getSecurityType());
        assertFalse(ext.isProvisioned());
        // A provisioning result of 1 flips isProvisioned from false to true once the receiver has
        // run.
        app.sendBroadcast(new Intent("com.lge.hotspotprovision.hotspot.STATE_CHANGED").putExtra("result", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ext.isProvisioned());
        assertEquals(0, manager.getP2pState());
        assertEquals(ShadowWifiLgeExtNative.macAddress, manager.getMacAddress());

        manager.setCallingWifiUid(10077);
        assertEquals(10077, manager.getCallingWifiUid());
        // For an input of 10 the maximum station count comes back unchanged.
        assertEquals(10, WifiExtManager.getSoftApMaxScb(10));
        assertFalse(WifiExtManager.isVZWMobileHotspotEnabled());
    }

    @Test
    public void dlnaSwitchesBeaconWakeupOnlyWithWifiEnabled() {
        // Granted so the Wi-Fi state calls made here and inside the manager are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // With Wi-Fi off, setDLNAEnabled sets dhcp.dlna.using to "true" and turns dynamic beacon
        // wakeup on.
        wifi.setWifiEnabled(false);
        WifiExtManager manager = WifiExtManager.getInstance();
        assertTrue(manager.setDLNAEnabled());
        assertEquals("true", SystemProperties.get("dhcp.dlna.using"));
        assertTrue(ShadowWifiLgeExtNative.dynamicBeaconWakeup);

        wifi.setWifiEnabled(true);
        // The same call with Wi-Fi on clears the beacon-wakeup flag instead.
        assertTrue(manager.setDLNAEnabled());
        assertFalse(ShadowWifiLgeExtNative.dynamicBeaconWakeup);
    }

    @Test
    public void internetCheckNeedsDataSimContinuityAndNoRoaming() {
        WifiExtManager manager = WifiExtManager.getInstance();
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // Data is enabled on the default data subscription, yet the check still fails below
        // because data continuity is not set yet.
        WifiStandIns.phone.dataEnabledSubs.add(SubscriptionManager.getDefaultDataSubscriptionId());
        assertTrue(LgeWifiConfig.CONFIG_LGE_WLAN_DCF);
        assertFalse(manager.isInternetCheckAvailable());

        // Turning data continuity on is the missing condition, so the check now passes.
        Settings.System.putInt(app.getContentResolver(), "wifi_data_continuity_enabled", 1);
        assertTrue(manager.isInternetCheckAvailable());

        // Roaming alone is enough to make the check fail again.
        shadowOf(tm).setIsNetworkRoaming(true);
        assertFalse(manager.isInternetCheckAvailable());
    }
}
