/*
 * Checks CardEmulationAddon routing, certificate checks and service listing against the shared
 * NFC_ADDON service object. The static service helper builds an ApduServiceInfo with one AID
 * group, and GsmaNfcControllerTest reuses it for off-host services.
 */
package com.lge.nfcaddon;

import static org.junit.Assert.*;

import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.nfc.cardemulation.AidGroup;
import android.nfc.cardemulation.ApduServiceInfo;
import android.nfc.cardemulation.CardEmulation;
import nfcbluetooth.NfcBluetoothStandIns;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardEmulationAddonTest {
    /**
     * Sets pkg as the package, application package and class prefix; the last two constructor
     * arguments are SIM1 for an off-host service and null for a host service.
     */
    public static ApduServiceInfo service(String pkg, boolean onHost, String category, int uid) {
        ResolveInfo ri = new ResolveInfo();
        ri.serviceInfo = new ServiceInfo();
        ri.serviceInfo.packageName = pkg;
        ri.serviceInfo.name = pkg + ".CardService";
        ri.serviceInfo.applicationInfo = new ApplicationInfo();
        ri.serviceInfo.applicationInfo.packageName = pkg;
        ArrayList<AidGroup> groups = new ArrayList<>();
        groups.add(new AidGroup(List.of("A0000000041010"), category));
        return new ApduServiceInfo(ri, onHost, "card", groups, new ArrayList<>(), false, 0, uid, null,
                onHost ? null : "SIM1", onHost ? null : "SIM1");
    }

    @Test
    public void routeCertificatesAndServices() throws Exception {
        CardEmulationAddon ce = NfcAdapterAddon.getNfcAdapterAddon().getCardEmulationAddonService();
        // The default route starts as host, and setting it to eSE returns true and persists.
        assertEquals(CardEmulationAddon.SECURE_ELEMENT_ROUTE_HOST, ce.getDefaultRoute());
        assertTrue(ce.setDefaultRoute(CardEmulationAddon.SECURE_ELEMENT_ROUTE_ESE));
        assertEquals(CardEmulationAddon.SECURE_ELEMENT_ROUTE_ESE, ce.getDefaultRoute());

        NfcBluetoothStandIns.NFC_ADDON.gsma.allowedPackages.add("com.bank");
        assertTrue(ce.isCertificateAllowed("com.bank"));
        // The array overload answers once per package, in input order.
        assertArrayEquals(new boolean[] {false, true}, ce.isCertificateAllowed(new String[] {"com.other", "com.bank"}));

        NfcBluetoothStandIns.NFC_ADDON.cardEmulation.services.add(service("com.bank", true, CardEmulation.CATEGORY_PAYMENT, 10042));
        NfcBluetoothStandIns.NFC_ADDON.cardEmulation.services.add(service("com.loyalty", true, CardEmulation.CATEGORY_OTHER, 10043));
        // Only the payment-category service comes back; the other-category one is filtered out.
        List<ApduServiceInfo> payment = ce.getServices(CardEmulation.CATEGORY_PAYMENT);
        assertEquals(1, payment.size());
        assertEquals("com.bank", payment.get(0).getComponent().getPackageName());
    }
}
