/*
 * Exercises the factory-test managers for Wi-Fi RF testing, FeliCa, NFC and NV items. Each manager
 * reaches its service, stores the values it is given, and returns them or reports the order it
 * requires. Several steps depend on call order: Wi-Fi transmission needs the DUT opened first, the
 * RF register check passes only after a load, and NFC test commands need the factory object
 * created first.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.ServiceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import systemservice.WifiLgeExtService;

@RunWith(RobolectricTestRunner.class)
public class FactoryTestManagersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wifiRfTestSetsUpAndRunsTransmission() {
        WifiLgeExtManager wifi = new WifiLgeExtManager(context);
        WifiLgeExtService service = (WifiLgeExtService) ServiceManager.getService("wifiLgeExtService");
        // Transmission cannot start before OpenDUT, so this first call fails.
        assertFalse(wifi.TxStart_HiddenMenu(true));
        assertTrue(wifi.OpenDUT_HiddenMenu(true));
        assertTrue(wifi.Channel_HiddenMenu(6, 0));
        assertTrue(wifi.TxDataRate11ac_HiddenMenu(7, 80, 36, 1));
        // The four rate arguments are stored in call order under the key TxDataRate11ac.
        assertEquals(java.util.Arrays.asList(7, 80, 36, 1), service.settings.get("TxDataRate11ac"));
        assertTrue(wifi.TxStart_HiddenMenu(true));
        assertTrue(wifi.IsRunning_HiddenMenu());
        // The RSSI value is placed on the service directly, showing that RSSI_HiddenMenu reads it
        // from there.
        service.counters.put("RSSI", -42);
        assertEquals(-42, wifi.RSSI_HiddenMenu());
        assertTrue(wifi.TxStop_HiddenMenu(true));
        assertFalse(wifi.IsRunning_HiddenMenu());
    }

    @Test
    public void feliCaCommandsFillTheResponse() {
        FeliCaManager felica = new FeliCaManager(context);
        // The eight IDm bytes come back from cmdIDM as uppercase hex, two digits per byte: 0xAB
        // becomes "AB".
        assertTrue(felica.cmdEXTIDM(new byte[] {1, 2, 3, 4, 5, 6, 7, (byte) 0xAB}));
        String[] response = new String[1];
        assertTrue(felica.cmdIDM(response));
        assertEquals("01020304050607AB", response[0]);
        assertTrue(felica.cmdFreqCalWrite(1.5f));
        assertTrue(felica.cmdFreqCalRead(response));
        // The calibration float 1.5 is returned as the string "1.5".
        assertEquals("1.5", response[0]);
        // The RF register check fails until cmdRFRegCalLoad has run.
        assertFalse(felica.cmdRFRegCalCheck());
        assertTrue(felica.cmdRFRegCalLoad());
        assertTrue(felica.cmdRFRegCalCheck());

        host.HostServiceManager.reset();
        // A FeliCaManager constructed after host.HostServiceManager.reset() returns false from
        // cmdIDM.
        assertFalse(new FeliCaManager(context).cmdIDM(response));
    }

    @Test
    public void nfcFactoryTestEchoesData() {
        NfcLgManager nfc = new NfcLgManager(context);
        // Test commands fail until createNfcFactoryObj has run.
        assertFalse(nfc.sendNfcTestCommand(1, new byte[0]));
        assertTrue(nfc.createNfcFactoryObj());
        assertTrue(nfc.sendNfcTestCommand(1, new byte[0]));
        // The result is the command number, a colon, and the data as uppercase hex: bytes 1 to 5
        // give "3:0102030405".
        assertEquals("3:0102030405", nfc.handleNfcTest(3, new byte[] {1, 2, 3, 4, 5}));
        assertEquals("3:01", nfc.handleNfcTest(3, new byte[] {1}));
    }

    @Test
    public void nvItemsAndServiceCommandsAreStored() {
        NvManager nv = new NvManager(context);
        assertEquals(0, nv.setServiceCommand(10, "on"));
        assertEquals("on", nv.getServiceCommand(10));
        // queryServiceCommand with a null second argument returns the stored value, but the modem
        // DB lookup for the same item returns null.
        assertEquals("on", nv.queryServiceCommand(10, null));
        assertNull(nv.getServiceCommandModemDB(10));
        assertTrue(nv.setServiceItems(5, "v"));
        assertEquals("v", nv.getServiceItems(5));
        // NV item 453 stores the given byte array and returns it with equal contents.
        nv.setServiceNvItem(453, new byte[] {9, 8});
        assertArrayEquals(new byte[] {9, 8}, nv.getServiceNvItem(453));
        assertTrue(nv.getServiceStatus());
    }
}
