/*
 * Checks the Wi-Fi extension singleton end to end under Robolectric. Scan results seeded into the
 * shared WifiStandIns list must come back through getGWSScanResultsEx once the main looper has
 * run. The manual-connection flag must read back and also go out as a broadcast. The disconnection
 * priority must write an RSSI polling threshold into system settings, and an out-of-range mode
 * must be refused without changing the stored one.
 */
package com.kt.wifiapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wifi.WifiStandIns;

@RunWith(RobolectricTestRunner.class)
public class OEMExtensionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ktApiFeaturesManualConnectionPriorityAndGwsResults() {
        // WifiStandIns.gwsScanResults is static shared state, and getGWSScanResultsEx is expected
        // to return exactly these two entries.
        WifiStandIns.gwsScanResults.add(new GWSScanResult());
        WifiStandIns.gwsScanResults.add(new GWSScanResult());
        OEMExtension oem = OEMExtension.getInstance(app);
        // Runs main-looper work queued while the instance is created, before any results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, oem.getGWSScanResultsEx().size());
        assertEquals(0x3f, oem.getFeature());

        assertTrue(oem.setManualConnection(true));
        assertTrue(oem.getManualConnection());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked, so the manual-connection intent must be the
        // last one setManualConnection sent.
        Intent manual = sent.get(sent.size() - 1);
        assertEquals("com.lge.wifi.WIFI_MANUAL_CONNECTION", manual.getAction());
        assertTrue(manual.getBooleanExtra("manual_connection_value", false));

        assertTrue(oem.setDisconnectionPriority(OEMExtension.DP_MODE_HOME));
        assertEquals(-90, Settings.System.getInt(app.getContentResolver(), "wifi_rssi_polling_threshold_db", 0));
        assertEquals(OEMExtension.DP_MODE_HOME, oem.getDisconnectionPriority());
        // Mode 4 is refused with false, and the next assertion shows that the stored HOME mode
        // survives the failed call.
        assertFalse(oem.setDisconnectionPriority(4));
        assertEquals(OEMExtension.DP_MODE_HOME, oem.getDisconnectionPriority());
        assertTrue(oem.setDisconnectionPriority(OEMExtension.DP_MODE_OFF));
        assertEquals(OEMExtension.DP_MODE_OFF, oem.getDisconnectionPriority());
    }
}
