/*
 * Calls ConnectivityManagerEx and DataSchedulerManager and checks them against the objects in
 * WifiStandIns, whose public fields the tests set or read directly. Covers ePDG feature use and
 * listener callbacks, LTE RSSI, FQDN preference, debug info, mobile data for the default data
 * subscription, the roaming capability and data scheduler policies.
 */
package android.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.ServiceManager;
import android.telephony.SubscriptionManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import wifi.ConnectivityServiceEx;
import wifi.DataSchedulerStandIn;
import wifi.WifiStandIns;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityManagerExTest {
    private final ConnectivityServiceEx service = WifiStandIns.connectivity;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Wraps the binder registered under the connectivity service name, so calls reach the same
     * service object as the field above.
     */
    private final ConnectivityManagerEx cm = new ConnectivityManagerEx(context,
            IConnectivityManager.Stub.asInterface(ServiceManager.getService(Context.CONNECTIVITY_SERVICE)));

    @Test
    public void extendedQueriesAndEpdgCallbacksReachTheServiceExtension() {
        List<String> events = new ArrayList<>();
        // The mask asks for both PDP state and Wi-Fi status. Each callback appends a line, so the
        // order of delivery can be checked.
        cm.ePDGlisten(new ePDGStateListener() {
            @Override
            public void onPDPStateChanged(int[] state) {
                events.add("pdp " + state[0]);
            }

            @Override
            public void onWiFiStatusChanged(boolean wifi) {
                events.add("wifi " + wifi);
            }
        }, ePDGStateListener.LISTEN_PDP_STATE | ePDGStateListener.LISTEN_WIFI_STATUS);
        // Set directly on the service, then expected back through the manager.
        service.lteRssi = -97;
        service.debugInfo.put(3, new double[] {1.5, 2.5});

        assertEquals(-97, cm.getLteRssi());
        // Starting "ims" returns 1 the first time and 0 once it is already started; stopping it
        // returns 1.
        assertEquals(1, cm.startusingEPDGFeature("ims"));
        assertEquals(0, cm.startusingEPDGFeature("ims"));
        cm.setFQDN(true, "epdg.example");
        // With FQDN turned on, the matching name gets preference 1 and any other name gets 2.
        assertEquals(1, cm.getNetPrefer("epdg.example"));
        assertEquals(2, cm.getNetPrefer("other.example"));
        // A delta of 0 demands the exact doubles stored under key 3.
        assertArrayEquals(new double[] {1.5, 2.5}, cm.getDebugInfo(3, 0), 0);
        assertEquals(1, cm.stopusingEPDGFeature("ims"));
        cm.ePDGHandOverStatus(1);
        assertEquals(1, service.handOverStatus);

        // Idling the main looper runs any queued callbacks before the event list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pdp 1", "wifi true", "pdp 0"), events);
    }

    @Test
    public void mobileDataFollowsTheDefaultDataSubscription() {
        // Data reads as off until subscription 2, the default data subscription, is in
        // dataEnabledSubs.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(2);
        assertFalse(cm.getMobileDataEnabled());
        WifiStandIns.phone.dataEnabledSubs.add(2);
        assertTrue(cm.getMobileDataEnabled());
    }

    @Test
    public void globalRoamingCapabilityComesFromTheResource() {
        assertEquals(ConnectivityManagerEx.Roaming.NOT_SUPPORT, cm.getGlobalRoamingCapability());
    }

    @Test
    public void dataSchedulerDelaysKnownRepeatingAlarmsWhileEnabled() {
        DataSchedulerManager dsm = DataSchedulerManager.getInstance();
        DataSchedulerStandIn standIn = WifiStandIns.dataScheduler;
        dsm.updateAppInfo(new DataSchedulerAppInfo[] {
                new DataSchedulerAppInfo(10050, 300, "sync", 0, 60000, 30000)});
        // While the scheduler is disabled, a known app and tag get POLICY_NONE.
        assertEquals(DataSchedulerPolicy.POLICY_NONE, dsm.getPolicy(10050, "sync", 60000, 1000).policy);

        dsm.setDataSchedulerEnabled(true);
        DataSchedulerPolicy policy = dsm.getPolicy(10050, "sync", 60000, 1000);
        assertEquals(DataSchedulerPolicy.POLICY_DELAY, policy.policy);
        // For these inputs the delay value is 31000.
        assertEquals(31000, policy.value);
        assertTrue(standIn.enabled);
        // Enabling reaches the service's enabled field, while the static getter still reports
        // false.
        assertFalse(DataSchedulerManager.getDataSchedulerEnabled());
    }
}
