/*
 * Tests GsmaNfcController against the shared gsma service object. An app in its allowed package
 * list can enable the controller and card, route transaction events, and add and release off-host
 * services. An unlisted app gets SecurityException, and a controller obtained without a context
 * returns false. Callback outcomes are collected in the results list.
 */
package com.lge.nfcaddon;

import static org.junit.Assert.*;

import android.app.Application;
import android.nfc.cardemulation.ApduServiceInfo;
import android.nfc.cardemulation.CardEmulation;
import nfcbluetooth.NfcBluetoothStandIns;
import nfcbluetooth.GsmaNfcControllerService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GsmaNfcControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GsmaNfcControllerService service = NfcBluetoothStandIns.NFC_ADDON.gsma;
    private final List<Boolean> results = new ArrayList<>();
    /**
     * Appends each result reported to the callback, in arrival order.
     */
    private final IGsmaNfcControllerCallback cb = new IGsmaNfcControllerCallback.Stub() {
        @Override public void onResult(boolean success) { results.add(success); }
    };

    @Test
    public void allowedAppEnablesControllerAndCardAndManagesOffHostServices() {
        // Adding this app's package to the allowed list is what lets the card calls below succeed.
        service.allowedPackages.add(app.getPackageName());
        GsmaNfcController gsma = NfcAdapterAddon.getNfcAdapterAddon().getGsmaNfcControllerService(app);

        assertTrue(gsma.enableNfcController(cb));
        assertTrue(gsma.enableNfcCard(cb));
        // Each of the two enables reports success through the callback once.
        assertEquals(List.of(true, true), results);
        assertTrue(service.cardOn);
        assertEquals("SIM1", gsma.getActiveSecureElement());
        gsma.enableMultiEvt_transactionReception("SIM1");
        assertTrue(service.transactionReception.contains("SIM1"));

        ApduServiceInfo offHost = CardEmulationAddonTest.service(app.getPackageName(), false,
                CardEmulation.CATEGORY_OTHER, 10042);
        // An off-host service can be added only once: after commit it is no longer available to
        // add, and release empties the committed list.
        assertTrue(gsma.isAvailableToAddService(offHost));
        gsma.commitGsmaOffHostService(offHost);
        assertFalse(gsma.isAvailableToAddService(offHost));
        assertEquals(1, gsma.getGsmaOffHostService().size());
        gsma.releaseGsmaOffHostService(offHost);
        assertTrue(gsma.getGsmaOffHostService().isEmpty());
        assertTrue(gsma.disableNfcCard(cb));
        assertFalse(service.cardOn);
    }

    @Test
    public void appWithoutGsmaCertificateCannotSwitchTheCard() {
        GsmaNfcController gsma = NfcAdapterAddon.getNfcAdapterAddon().getGsmaNfcControllerService(app);
        assertThrows(SecurityException.class, () -> gsma.enableNfcCard(cb));
        assertThrows(SecurityException.class, () -> gsma.disableNfcCard(cb));
        // Without a context the card calls return false and never reach the callback, whereas with
        // a context an unlisted app gets SecurityException.
        GsmaNfcController withoutContext = NfcAdapterAddon.getNfcAdapterAddon().getGsmaNfcControllerService();
        assertFalse(withoutContext.enableNfcCard(cb));
        assertFalse(withoutContext.disableNfcCard(cb));
        assertTrue(results.isEmpty());
    }
}
