package com.lge.wifi.impl.mobilehotspot;

import static testsupport.MainLooper.idleUntil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.ServiceManager;
import android.provider.Settings;
import com.lge.wifi.config.LgeWifiConfigTest;
import com.lge.wifi.extension.IWifiMobileHotspot;
import com.lge.wifi.extension.LgWifiManager;
import com.lge.wifi.impl.WifiExtManager;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapService;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import wifi.ShadowSoftApWifiManager;
import systemservice.SystemServiceStandIns;
import wifi.ShadowWifiHostapdNative;
import wifi.WifiStandIns;

/**
 * The US Verizon build of LgeWifiConfigTest (same sandbox: LgeWifiConfig reads these once). The
 * system server's part: it registers the SoftAP service, which nothing in the project registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.wifi.config")
public class WifiMobileHotspotTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A concurrent list, so idleUntil can read it safely while the receiver is still appending
     * states.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private IWifiMobileHotspot hotspot;

    @Before
    public void verizonBuild() {
        LgeWifiConfigTest.useVerizonBuild();
        // The SoftAP service has to be in ServiceManager before startService, because the hotspot
        // works through it.
        ServiceManager.addService(WifiSapManager.SERVICE_NAME, new WifiSapService(app));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A state broadcast without the extra is recorded as -1.
                states.add(intent.getIntExtra(MHPIntent.EXTRA_MOBILEHOTSPOT_STATE, -1));
            }
        }, new IntentFilter(MHPIntent.ACTION_MOBILEHOTSPOT_STATE_CHANGED));
        hotspot = LgWifiManager.getWifiMobileHotspotIface();
        hotspot.startService(app);
    }


    @Test
    public void enableAndDisableTheHotspotThroughTheSoftAp() throws Exception {
        assertTrue(hotspot.enableMobileHotspot(true));
        // Enabling produces exactly 13 and then 12, and 12 is the state the tests wait for as
        // "on".
        idleUntil(() -> states.contains(12));
        assertEquals(List.of(13, 12), states);
        assertTrue(hotspot.isMHPEnabled());
        assertTrue(WifiExtManager.isVZWMobileHotspotEnabled());
        assertNotNull(ShadowSoftApWifiManager.apConfig);

        // Disabling through WifiExtManager appends 11 and then 10; 10 is the state waited for as
        // "off".
        assertTrue(WifiExtManager.setVZWMobileHotspot(false));
        idleUntil(() -> states.contains(10));
        assertEquals(List.of(13, 12, 11, 10), states);
        assertFalse(hotspot.isMHPEnabled());

        // The thread count is taken before a re-enable; an unchanged count afterwards shows that
        // turning the hotspot on again started no extra handler thread.
        long handlerThreads = handlerThreads();
        states.clear();
        assertTrue(hotspot.enableMobileHotspot(true));
        idleUntil(() -> states.contains(12));
        assertEquals(handlerThreads, handlerThreads());
    }

    /**
     * Counts live threads named "Mobile Hotspot Handler Thread".
     */
    private static long handlerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("Mobile Hotspot Handler Thread")).count();
    }

    @Test
    public void hotspotSettingsAreKept() {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        proxy.setName("Verizon-LG-1234");
        assertEquals("Verizon-LG-1234", proxy.getName());
        proxy.setWPAKey("secret-key-1");
        assertEquals("secret-key-1", proxy.getWPAKey());
        proxy.setBroadcastChannel(11);
        assertEquals(11, proxy.getBroadcastChannel());
        // With frequency 1 selected, channel 0 reads back as 149; the frequency is then reset to 0
        // for the remaining settings.
        proxy.setFrequency(1);
        proxy.setBroadcastChannel(0);
        assertEquals(149, proxy.getBroadcastChannel());
        proxy.setFrequency(0);
        proxy.set80211Mode(2);
        assertEquals(2, proxy.get80211Mode());
        assertTrue(proxy.setMaxClients(5));
        assertEquals(5, proxy.getMaxClients());
        assertTrue(proxy.setSoftapIsolation(true));
        assertTrue(proxy.getSoftapIsolation());
    }

    @Test
    public void aBlockedClientIsDeniedAndDroppedForFiveMinutes() throws Exception {
        String phone = "a4:5e:60:00:00:01";
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        proxy.enableMobileHotspot(true);
        idleUntil(() -> states.contains(12));
        ShadowWifiHostapdNative.associate(phone);
        // Blocked devices go through the deny list, so deny mode is set first.
        assertTrue(proxy.setMacFilterMode(MHPCommand.BCMP2P_MAC_FILTER_DENY));
        assertEquals(MHPCommand.BCMP2P_MAC_FILTER_DENY, proxy.getMacFilterMode());

        // Blocking must both drop the associated station and put its MAC into hostapd ACL list 0,
        // the deny list.
        new MHPBlockDeviceManager(app, proxy).insertBlockDevice(phone);
        idleUntil(() -> !ShadowWifiHostapdNative.stations.contains(phone)
                && List.of(phone).equals(ShadowWifiHostapdNative.acl.get(0)));

        // Five minutes of main-looper time later the block expires and the deny list is empty
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        idleUntil(() -> ShadowWifiHostapdNative.acl.get(0).isEmpty());
    }

    @Test
    public void dhcpSettingsAreKept() {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        proxy.setDhcpServerStartIp("192.168.43.10");
        proxy.setDhcpServerEndIp("192.168.43.50");
        proxy.setDhcpServerGateway("192.168.43.1");
        proxy.setDhcpServerMask("255.255.255.0");
        assertEquals("192.168.43.10", proxy.getDhcpStartIp());
        assertEquals("192.168.43.50", proxy.getDhcpEndIp());
        assertEquals("192.168.43.1", proxy.getDhcpGateway());
        assertEquals("255.255.255.0", proxy.getDhcpMask());
    }

    @Test
    public void natAndPortForwardingGoToTheUpstreamInterface() {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        // With no upstream data connection yet, masquerading has no interface to use and fails.
        assertFalse(proxy.setMasquerade());
        Intent dataConnected = new Intent("android.intent.action.ANY_DATA_STATE")
                .putExtra("apnType", "default").putExtra("state", "CONNECTED").putExtra("iface", "rmnet0");
        // The same data-connected event on rmnet0 arrives twice, and masquerading still ends up
        // with the single pair wlan0>rmnet0.
        app.sendBroadcast(dataConnected);
        app.sendBroadcast(dataConnected);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proxy.setMasquerade());
        assertEquals(Set.of("wlan0>rmnet0"), WifiStandIns.networkManagement.nat);
        // The forwarding rule names the upstream interface rmnet0 learned from the data broadcast,
        // and it also turns IP forwarding on.
        assertTrue(proxy.setPortforwarding(8080, "192.168.43.23", 0));
        assertTrue(WifiStandIns.networkManagement.ipForwarding);
        assertTrue(SystemServiceStandIns.NETWORK.rules.contains("runSetPortForwardRule rmnet0 8080 192.168.43.23 0"));
        // Turning NAT off removes the wlan0>rmnet0 pair again.
        proxy.doDisableNATMasq();
        assertTrue(WifiStandIns.networkManagement.nat.isEmpty());
    }

    @Test
    public void batteryTimerEmergencyCallbackAndAirplaneModeTurnTheHotspotOff() throws Exception {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        proxy.enableMobileHotspot(true);
        idleUntil(() -> states.contains(12));
        // A usage time of 1 switches the hotspot off within 61 seconds of looper time.
        proxy.setUsageTime(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idleUntil(() -> states.contains(10));

        states.clear();
        proxy.enableMobileHotspot(true);
        idleUntil(() -> states.contains(12));
        // The emergency event switches the hotspot off; leaving emergency callback mode
        // (phoneinECMState false) switches it back on.
        app.sendBroadcast(new Intent("com.lge.mobilehotspot.action.MOBILEHOTSPOT_EMC_EVENT"));
        idleUntil(() -> states.contains(10));
        states.clear();
        app.sendBroadcast(new Intent("android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED")
                .putExtra("phoneinECMState", false));
        idleUntil(() -> states.contains(12));

        // Airplane mode is written to both the System and Global settings before the broadcast,
        // and the hotspot is then expected to turn off.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idleUntil(() -> states.contains(10));
        assertFalse(proxy.isMHPEnabled());
    }

    @Test
    public void cdmaDataIsSwitchedThroughThePhone() {
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        proxy.doMhsCdmaDataDisconnect();
        assertFalse(WifiStandIns.phone.dataConnectivity);
        proxy.doMhsCdmaDataConnect();
        assertTrue(WifiStandIns.phone.dataConnectivity);
    }

    @Test
    public void connectedAllowedAndDeniedClients() throws Exception {
        String phone = "a4:5e:60:00:00:01";
        String tablet = "a4:5e:60:00:00:02";
        String laptop = "a4:5e:60:00:00:03";
        // Leases give the phone and the laptop an IP and a host name. The tablet has no lease,
        // which is why its name stays null further down.
        Files.writeString(new File(Environment.getDataDirectory(), "misc/dhcp/dnsmasq.leases").toPath(),
                "1766102400 " + phone + " 192.168.43.23 Galaxy *\n1766102400 " + laptop + " 192.168.43.24 Laptop *\n");
        MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();
        proxy.enableMobileHotspot(true);
        idleUntil(() -> states.contains(12));
        ShadowWifiHostapdNative.associate(phone);
        // Associations are reported asynchronously, so the test waits for the count before reading
        // the list.
        idleUntil(() -> proxy.getAssocListCount() == 1);
        assertEquals(List.of(phone), List.of(proxy.getConnecteddDevicesList()));
        ShadowWifiHostapdNative.associate(laptop);
        idleUntil(() -> proxy.getAssocListCount() == 2);
        assertEquals("192.168.43.24", proxy.getAssocIPAddress(laptop));
        assertEquals(Set.of("Galaxy", "Laptop"), proxy.getAllConnectedDeviceList().stream()
                .map(NetworkDevice::getDeviceName).collect(Collectors.toSet()));

        assertTrue(proxy.addMacFilter(tablet, "Tablet", MHPCommand.BCMP2P_MAC_FILTER_ALLOW));
        NetworkDevice allowed = proxy.getAllowedDevicesList().iterator().next();
        assertEquals(tablet, allowed.getMacAddress());
        // The name is null because the tablet is neither connected nor leased.
        assertNull(allowed.getDeviceName()); // not connected: no name of another device
        AtomicInteger allowedChanges = new AtomicInteger();
        // The callback must fire exactly once when the allowed device is removed.
        proxy.registCallback(allowedChanges::incrementAndGet);
        assertTrue(proxy.removeAllowedDevice(tablet));
        assertEquals(1, allowedChanges.get());
        assertTrue(proxy.getAllowedDevicesList().isEmpty());

        proxy.insertDeniedList(tablet);
        // A deny-mode call with null MAC and name writes the denied list, holding only the tablet,
        // into ACL list 0.
        proxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
        assertEquals(List.of(tablet), ShadowWifiHostapdNative.acl.get(0));
        proxy.removeDeniedList(tablet);
        assertTrue(ShadowWifiHostapdNative.acl.get(0).isEmpty());

        // Deauthenticating the phone leaves only the laptop associated.
        assertTrue(proxy.deAuthMac(phone));
        idleUntil(() -> proxy.getAssocListCount() == 1);
        assertEquals(List.of(laptop), List.of(proxy.getConnecteddDevicesList()));

        // After an off and on cycle, new associations are still tracked.
        proxy.disableMobileHotspot();
        idleUntil(() -> states.contains(10));
        states.clear();
        proxy.enableMobileHotspot(true);
        idleUntil(() -> states.contains(12));
        ShadowWifiHostapdNative.associate(phone);
        idleUntil(() -> proxy.getAssocListCount() > 0);
        assertEquals(List.of(phone), List.of(proxy.getConnecteddDevicesList()));
    }
}
