/*
 * Tests of the Verizon carrier Wi-Fi aggregation flow. A scan that contains the carrier SSID posts
 * a notification whose tap sends the click broadcast. The click connects to that AP and logs in
 * against a local WISPr server, and a toast then reports the outcome. Each test first enables
 * aggregation in setup. The logIn helper drives the whole path and returns the final toast text,
 * and it counts how many login requests the server received.
 */
package com.lge.wifi.impl.aggregation;

import static testsupport.MainLooper.idleUntil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.lge.internal.R;
import com.lge.wifi.config.LgeWifiConfigTest;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import telephony.TelephonyStandIns;
import wifi.WisprServer;

/** The US Verizon build of LgeWifiConfigTest (same sandbox: LgeWifiConfig reads these once). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.wifi.config")
public class WifiAggregationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = app.getSystemService(WifiManager.class);
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Before
    public void verizonBuild() {
        LgeWifiConfigTest.useVerizonBuild();
        // The notifications setting must be 1, otherwise the scan below would post no carrier-AP
        // notification.
        Settings.Global.putInt(app.getContentResolver(), "wi_fi_notifications", 1);
        WifiAggregation aggregation = new WifiAggregation();
        // The service is started before processingAggregation turns aggregation on, so every test
        // begins with aggregation running.
        aggregation.startService(app);
        aggregation.processingAggregation();
    }


    /**
     * Builds an open ([ESS]) AP with a level of -60; only the SSID differs between the APs built
     * here.
     */
    private static ScanResult ap(String ssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = "[ESS]";
        r.level = -60;
        return r;
    }

    @Test
    public void enablingAgainKeepsOneReceiver() {
        // A second, fresh instance enables aggregation again; exactly one toast after the end
        // broadcast shows that only one receiver answered it.
        new WifiAggregation().processingAggregation();
        app.sendBroadcast(new Intent("com.lge.wifi.impl.aggregation.end").putExtra("aggregation_result", "SUCCESS"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void carrierApInScanIsOfferedAndATapConnectsAndLogsInThroughWispr() throws Exception {
        assertEquals("VerizonWiFi connected", logIn("A1000012345678"));
        assertEquals(1, logins);
        assertTrue(wifi.getConnectionInfo().getSSID().contains("VerizonWiFi"));

        // Scanning again once connected to the carrier AP must not post the notification a second
        // time.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap));
    }

    @Test
    public void aRejectedLoginIsTriedThreeTimesAndReportedOnce() throws Exception {
        // The server holds a device ID that does not match the SIM's, so every login is rejected:
        // three attempts, yet only one toast.
        assertEquals("Failed to connect to Wi-Fi", logIn("A1000099999999"));
        assertEquals(3, logins);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aConnectedStateRepeatedDuringTheLoginStartsNoSecondLogin() throws Exception {
        // Makes logIn deliver an extra connected-state broadcast while the login is running.
        repeatConnectedState = true;
        assertEquals("VerizonWiFi connected", logIn("A1000012345678"));
        assertEquals(1, logins);
    }

    @Test
    public void aSimWithoutPhoneNumberIsReportedAsAFailedConnection() throws Exception {
        // No line number is set on the SIM in this test, and a click alone ends in the failure
        // toast.
        app.sendBroadcast(new Intent(WiFiAggregationService.ACTION_AGGREGATION_CLICK));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to connect to Wi-Fi", ShadowToast.getTextOfLatestToast());
    }

    private int logins;
    private boolean repeatConnectedState;

    /**
     * Runs one login against a throwaway WISPr server that maps the SIM's line number to
     * subscriberDeviceId. The SIM itself reports A1000012345678, so passing that ID succeeds and
     * any other ID is rejected. The server count is stored in logins, and the latest toast text is
     * returned.
     */
    private String logIn(String subscriberDeviceId) throws Exception {
        try (WisprServer carrier = new WisprServer()) {
            carrier.subscribers.put("9085551234", subscriberDeviceId);
            TelephonyStandIns.subInfo.deviceIds.put(3, "A1000012345678");
            // Points the aggregation login at the local server instead of a real portal host.
            SystemProperties.set("wifi.lge.aggregation.host", carrier.portalHost());
            shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("9085551234");
            // Only "VerizonWiFi" of these two APs should lead to the carrier notification.
            shadowOf(wifi).setScanResults(List.of(ap("Cafe"), ap("VerizonWiFi")));
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = shadowOf(nm).getNotification("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
            assertEquals(WiFiAggregationService.ACTION_AGGREGATION_CLICK,
                    shadowOf(n.contentIntent).getSavedIntent().getAction());
            app.sendBroadcast(new Intent(WiFiAggregationService.ACTION_AGGREGATION_CLICK));
            // Idling first lets the click be handled before the duplicate connected-state
            // broadcast is sent.
            if (repeatConnectedState) {
                shadowOf(Looper.getMainLooper()).idle();
                app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                        .putExtra(WifiManager.EXTRA_NETWORK_INFO, app.getSystemService(ConnectivityManager.class)
                                .getActiveNetworkInfo())
                        .putExtra(WifiManager.EXTRA_WIFI_INFO, wifi.getConnectionInfo()));
            }
            // The login completes asynchronously, so the test waits until a toast reports the
            // outcome.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertNull(shadowOf(nm).getNotification("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap));
            // The server must receive the Wi-Fi MAC with its colons removed as calling-station-id.
            assertEquals(wifi.getConnectionInfo().getMacAddress().replace(":", ""),
                    carrier.logins.get(0).get("calling-station-id"));
            // The user name sent must match this exact form, which embeds the line number set
            // above.
            assertEquals("VzW3652987!9085551234@login.carrier.example", carrier.logins.get(0).get("UserName"));
            // Gives any retry or duplicate login time to reach the server before the requests are
            // counted.
            Thread.sleep(300);
            logins = carrier.logins.size();
            return ShadowToast.getTextOfLatestToast();
        }
    }
}
