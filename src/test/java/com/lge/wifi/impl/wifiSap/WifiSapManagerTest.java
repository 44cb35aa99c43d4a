package com.lge.wifi.impl.wifiSap;

import static testsupport.MainLooper.idleUntil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.ServiceManager;
import com.lge.wifi.config.LgeWifiConfigTest;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import wifi.ShadowWifiHostapdNative;

/**
 * The US Verizon build of LgeWifiConfigTest (same sandbox: LgeWifiConfig reads these once). The
 * system server's part: it registers the SoftAP service, which nothing in the project registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.wifi.config")
public class WifiSapManagerTest {
    private static final String PHONE = "a4:5e:60:00:00:01";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Receives actions under the "com.lge.wifi.sap." prefix; cutting 17 characters, the prefix's
     * length, leaves suffixes such as "ENABLED".
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private WifiSapManager sap;

    @Before
    public void verizonBuild() {
        LgeWifiConfigTest.useVerizonBuild();
        IntentFilter filter = new IntentFilter();
        for (String a : new String[] {"ENABLED", "DISABLED", "WIFI_SAP_STATION_ASSOC", "WIFI_SAP_STATION_DISASSOC",
                "WIFI_SAP_MAX_REACHED", "WIFI_SAP_HOSTAPD_CONNECTED", "WIFI_SAP_DHCP_INFO_CHANGED"}) {
            filter.addAction("com.lge.wifi.sap." + a);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction().substring(17));
            }
        }, filter);
        // The service must be registered before getInstance, which the manager is fetched from.
        ServiceManager.addService(WifiSapManager.SERVICE_NAME, new WifiSapService(app));
        sap = WifiSapManager.getInstance();
    }

    @After
    public void stopMonitor() {
        sap.setNstartMonitoring(false, null, 0, 0);
    }


    @Test
    public void softApSettingsAreKeptAndApStateIsBroadcast() throws Exception {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "LG Hotspot";
        // Bit 4 is WifiConfiguration.KeyMgmt.WPA2_PSK, which is read back below as WPA2_PSK.
        config.allowedKeyManagement.set(4);
        config.preSharedKey = "12345678";
        assertTrue(sap.setSoftApWifiCfg(config, 6, 8, true));
        assertEquals("LG Hotspot", sap.getSsid());
        assertEquals(WifiSapSecurityMode.WPA2_PSK, sap.getSecurityType().getSecMode());
        assertTrue(sap.setChannel(11));
        assertEquals(11, sap.getChannel());
        assertTrue(sap.setCountryCode("US"));
        assertEquals("US", sap.getCountryCode());
        assertTrue(sap.setHiddenSsid(true));
        assertTrue(sap.getHiddenSsid());
        assertTrue(sap.setMaxNumOfClients(5));
        // A limit of 5 is accepted and 11 is rejected; likewise an auto shut-off time of 7 is
        // rejected below.
        assertFalse(sap.setMaxNumOfClients(11));
        assertTrue(sap.setPrivacySeparator(true));
        assertTrue(sap.getPrivacySeparator());
        assertFalse(sap.setAutoShutOffTime(7));
        // setTxPower returns 0 and hands 1200 unchanged to hostapd.
        assertEquals(0, sap.setTxPower(1200));
        assertEquals(1200, ShadowWifiHostapdNative.txPower);
        assertTrue(ShadowWifiHostapdNative.commands.contains("SET max_num_sta 5"));

        app.sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_ENABLED));
        // An AP state change is re-broadcast as ENABLED or DISABLED.
        idleUntil(() -> sent.contains("ENABLED"));
        app.sendBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_DISABLED));
        idleUntil(() -> sent.contains("DISABLED"));
    }

    @Test
    public void stationsComeFromHostapdWithNamesAndAddressesFromTheLeases() throws Exception {
        File leases = new File(Environment.getDataDirectory(), "misc/dhcp/dnsmasq.leases");
        // The lease line gives the phone its host name Galaxy and its IP.
        Files.writeString(leases.toPath(), "1766102400 " + PHONE + " 192.168.43.23 Galaxy 01:" + PHONE + "\n");
        // Monitoring is ready once HOSTAPD_CONNECTED arrives; associations made before that point
        // are not waited for.
        sap.setNstartMonitoring(true, null, 6, 1);
        idleUntil(() -> sent.contains("WIFI_SAP_HOSTAPD_CONNECTED"));

        ShadowWifiHostapdNative.associate(PHONE);
        idleUntil(() -> sent.contains("WIFI_SAP_STATION_ASSOC"));
        List<ScanResult> stations = sap.getAllAssocMacListVZW();
        assertEquals(1, stations.size());
        assertEquals(PHONE, stations.get(0).BSSID);
        // The station's name is carried in the SSID octets of its ScanResult.
        assertEquals("Galaxy", stations.get(0).getWifiSsid().octets.toString());
        // Rewriting the lease with host name "*" raises DHCP_INFO_CHANGED, yet the name already
        // known, Galaxy, is kept.
        Files.writeString(leases.toPath(), "1766102400 " + PHONE + " 192.168.43.23 * 01:" + PHONE + "\n");
        idleUntil(() -> sent.contains("WIFI_SAP_DHCP_INFO_CHANGED"));
        assertEquals("Galaxy", stations.get(0).getWifiSsid().octets.toString());
        assertEquals("192.168.43.23", sap.getAssocIPAddress(PHONE));
        assertArrayEquals(new String[] {PHONE}, sap.getAllAssocMacList());

        String noLease = "a4:5e:60:00:00:02";
        ShadowWifiHostapdNative.associate(noLease);
        idleUntil(() -> sap.getAssoStaMacListCount() == 2);
        stations = sap.getAllAssocMacListVZW();
        assertEquals("Galaxy", stations.get(0).getWifiSsid().octets.toString());
        // A station without a lease gets no SSID, and "Unknown" is returned as its IP.
        assertNull(stations.get(1).getWifiSsid());
        assertEquals("Unknown", sap.getAssocIPAddress(noLease));
        assertEquals("192.168.43.23", sap.getAssocIPAddress(PHONE));

        // With a limit of 2 and two stations associated, a third association raises MAX_REACHED.
        sap.setMaxNumOfClients(2);
        ShadowWifiHostapdNative.associate("a4:5e:60:00:00:03");
        idleUntil(() -> sent.contains("WIFI_SAP_MAX_REACHED"));

        assertTrue(sap.setDisassociateStation(PHONE));
        idleUntil(() -> sent.contains("WIFI_SAP_STATION_DISASSOC"));
        assertEquals(1, sap.getAssoStaMacListCount());
        // Disassociating the same station a second time fails because it is no longer associated.
        assertFalse(sap.setDisassociateStation(PHONE));
    }

    @Test
    public void macFilterModeListsAndSlots() {
        // A count of 2 allows slots 0 and 1; slot 2 and a malformed MAC are both rejected.
        assertTrue(sap.setMacFilterCount(2));
        assertTrue(sap.setMacFilterByIndex(1, "A4:5E:60:00:00:09"));
        assertFalse(sap.setMacFilterByIndex(2, "A4:5E:60:00:00:09"));
        assertFalse(sap.setMacFilterByIndex(0, "not-a-mac"));
        assertEquals(2, sap.getMacFilterCount());

        sap.setMacFilterMode(new WifiSapMacFilterModeP(WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST));
        assertEquals(WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST, sap.getMacFilterMode().getFilterMode());
        assertTrue(sap.addMacFilterDenyList(PHONE, 0));
        // The deny list is hostapd ACL list 0 and the allow list is list 1; removing the MAC
        // returns 1 for the one entry removed.
        assertEquals(List.of(PHONE), ShadowWifiHostapdNative.acl.get(0));
        assertEquals(1, sap.MacFilterremoveDeniedList(PHONE));
        assertTrue(ShadowWifiHostapdNative.acl.get(0).isEmpty());
        // An upper-case MAC is written to the ACL in lower case.
        assertTrue(sap.addMacFilterAllowList(PHONE.toUpperCase(), 0));
        assertEquals(List.of(PHONE), ShadowWifiHostapdNative.acl.get(1));
    }

    @Test
    public void frameworkAdapterSyncsTheDeniedList() {
        WifiSoftAP softAp = new WifiSoftAP();
        // The framework adapter writes the given array into the deny list and reports filter mode
        // 1.
        softAp.syncMacFilter(new String[] {PHONE}, 1);
        assertEquals(List.of(PHONE), ShadowWifiHostapdNative.acl.get(0));
        assertEquals(1, softAp.getMacFilterMode());
    }

    @Test
    public void wpsCommandsReachHostapd() {
        ShadowWifiHostapdNative.nfcConfToken = "d1021b";
        assertEquals(0, sap.setWpsPin("12345670", 120));
        // An empty PIN returns -1 and sends no command, which is why the list below holds only
        // five entries.
        assertEquals(-1, sap.setWpsPin("", 0));
        assertEquals(0, sap.setWpsPbc());
        assertEquals(0, sap.setWpsCancel());
        assertEquals("d1021b", sap.getWpsNfcConfTokenFromAP(1, 1));
        assertEquals(0, sap.setWpsNfcReportHandover("req", "sel"));
        assertEquals(List.of("WPS_PIN any 12345670 120", "WPS_PBC", "WPS_CANCEL", "WPS_NFC_CONFIG_TOKEN NDEF",
                "NFC_REPORT_HANDOVER RESP WPS req sel"), ShadowWifiHostapdNative.commands);
    }
}
