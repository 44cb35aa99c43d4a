/*
 * Exercises the vendor-specific NFC add-on wrappers under Robolectric. Each test installs one
 * vendor through NfcBluetoothStandIns and gets the matching wrapper. It then checks both the
 * wrapper's return values and the state that vendor object recorded. The @Before method runs first
 * and supplies the adapter the Broadcom and Sony wrappers are built from.
 */
package com.lge.nfcaddon;

import static org.junit.Assert.*;

import android.nfc.NfcAdapter;
import nfcbluetooth.NfcBluetoothStandIns;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class NfcVendorTest {
    private NfcAdapter adapter;

    @Before
    public void nfcHardware() {
        // The shadow must report NFC hardware before the lookup below, because the Android API
        // returns null from getDefaultAdapter on a device without NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
    }

    @Test
    public void broadcomTestPatternRunsOnlyOnAnEnabledController() {
        NfcBluetoothStandIns.installNfcVendor("brcm");
        NfcAdapterBrcm brcm = NfcAdapterBrcm.get(adapter);
        // The controller is disabled first so the next line can show that start is refused while
        // NFC is off.
        assertTrue(brcm.disable());
        assertFalse(brcm.start(3, new byte[] {1}));
        assertTrue(brcm.enable(false));
        // The same start call that failed above now succeeds, only because enable ran in between.
        assertTrue(brcm.start(3, new byte[] {1}));
        assertTrue(brcm.config(1, 5));
        assertTrue(brcm.stop());
        // A second stop returns false because the first one already ended the running pattern.
        assertFalse(brcm.stop());
        // The vendor object keeps the pattern number passed to start, 3, even after stop.
        assertEquals(3, NfcBluetoothStandIns.NFC_BRCM.pattern);
    }

    @Test
    public void nxpRoutesMapHandlesToSecureElements() throws Exception {
        NfcBluetoothStandIns.installNfcVendor("nxp");
        NfcAdapterNxp nxp = NfcAdapterNxp.getNfcAdapterNxp();
        // Each route is recorded as "index:flag:flag:flag". The uicc ID maps to index 2, smart_mx
        // to 1 and host to 0, and the three booleans follow in call order, as the assertions below
        // show.
        nxp.DefaultRouteSet("com.nxp.uicc.ID", true, false, false);
        nxp.MifareDesfireRouteSet("com.nxp.smart_mx.ID", true, true, false);
        nxp.MifareCLTRouteSet("com.nxp.host.ID", false, false, true);
        assertEquals("2:true:false:false", NfcBluetoothStandIns.NFC_NXP.routes.get("default"));
        assertEquals("1:true:true:false", NfcBluetoothStandIns.NFC_NXP.routes.get("desfire"));
        assertEquals("0:false:false:true", NfcBluetoothStandIns.NFC_NXP.routes.get("clt"));
        // An ID that matches none of the known secure elements throws IOException instead of
        // storing a route.
        assertThrows(IOException.class, () -> nxp.DefaultRouteSet("com.nxp.unknown.ID", true, false, false));
        assertNotNull(nxp.getNfcSecureElementService());
    }

    @Test
    public void sonyUtilityWaitsForSimBoot() throws Exception {
        NfcBluetoothStandIns.installNfcVendor("sony");
        NfcUtility utility = NfcUtility.get(adapter);
        // A one-element array lets the lambda set a flag the test can read afterwards.
        boolean[] booted = {false};
        // waitSimBoot returns true at once but does not run the callback yet. NFC stays locked
        // until the SIM boot is reported.
        assertTrue(utility.waitSimBoot(() -> booted[0] = true, true));
        assertTrue(utility.isNfcLock());
        // Reporting the boot runs the pending callback and clears the NFC lock in the same step.
        NfcBluetoothStandIns.NFC_SONY.simBooted();
        assertTrue(booted[0]);
        assertFalse(utility.isNfcLock());
        // The Cashbee mode set here is what getCashbeeState returns.
        assertTrue(utility.setCashbeeMode(2));
        assertEquals(2, utility.getCashbeeState());
    }
}
