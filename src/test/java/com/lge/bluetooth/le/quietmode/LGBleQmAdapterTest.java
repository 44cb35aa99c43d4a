/*
 * Checks the quiet-mode BLE adapter singleton: the bluetooth.chip.vendor system property decides
 * whether enable succeeds, and only an enabled adapter hands out scanner and advertiser handles.
 * Each test sets the vendor property before it fetches the shared instance. The @After hook calls
 * cleanup on that same instance between tests.
 */
package com.lge.bluetooth.le.quietmode;

import static org.junit.Assert.*;

import android.os.SystemProperties;
import nfcbluetooth.NfcBluetoothStandIns;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGBleQmAdapterTest {
    /**
     * Every test uses the one instance from getBleQmAdapter, so this runs after each of them.
     */
    @After
    public void cleanup() {
        LGBleQmAdapter.getBleQmAdapter().cleanup();
    }

    @Test
    public void quietModeTurnsOnAndHandsOutLeHandles() {
        SystemProperties.set("bluetooth.chip.vendor", "brcm");
        LGBleQmAdapter adapter = LGBleQmAdapter.getBleQmAdapter();
        assertEquals(LGBleQmAdapter.STATE_OFF, adapter.getState());
        // Before enable the scanner is null, so LE handles depend on the ON state.
        assertNull(adapter.getBluetoothLeScanner());

        assertTrue(adapter.enable());
        assertEquals(LGBleQmAdapter.STATE_ON, adapter.getState());
        assertTrue(adapter.isEnabled());
        assertTrue(adapter.isMultipleAdvertisementSupported());
        assertFalse(adapter.isOffloadedScanBatchingSupported());
        assertNotNull(adapter.getBluetoothLeAdvertiser());
        // Two calls return the same object, so the adapter keeps one scanner instead of building
        // one per call.
        assertSame(adapter.getBluetoothLeScanner(), adapter.getBluetoothLeScanner());

        assertTrue(adapter.disable());
        assertEquals(LGBleQmAdapter.STATE_OFF, adapter.getState());
        assertFalse(adapter.isOffloadedFilteringSupported());
    }

    @Test
    public void quietModeNeedsABroadcomChip() {
        SystemProperties.set("bluetooth.chip.vendor", "qcom");
        LGBleQmAdapter adapter = LGBleQmAdapter.getBleQmAdapter();
        assertFalse(adapter.enable());
        // The state is read from NfcBluetoothStandIns.BLE_QM rather than from the adapter, so the
        // check covers the underlying state left OFF by the refused enable.
        assertEquals(LGBleQmAdapter.STATE_OFF, NfcBluetoothStandIns.BLE_QM.state);
    }

    @Test
    public void advertiserNeedsMultiAdvertisement() {
        SystemProperties.set("bluetooth.chip.vendor", "brcm");
        // Turning off multi-advertisement before enable shows that the advertiser depends on that
        // flag while the scanner does not.
        NfcBluetoothStandIns.BLE_QM.multiAdvertisement = false;
        LGBleQmAdapter adapter = LGBleQmAdapter.getBleQmAdapter();
        assertTrue(adapter.enable());
        assertNull(adapter.getBluetoothLeAdvertiser());
        assertNotNull(adapter.getBluetoothLeScanner());
    }
}
