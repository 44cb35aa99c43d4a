/*
 * Exercises NfcAdapterAddon against the shared NFC_ADDON service object, whose fields set its
 * states, configuration and failures. The tests cover adapter states, including calls that fail,
 * and the absent add-on when the NFC feature is off. They also cover preferences and configuration
 * lookups, the on/off type check, vendor test commands and power controls, and a sharing callback
 * that the service pulls a payload from.
 */
package com.lge.nfcaddon;

import static org.junit.Assert.*;

import android.app.Application;
import nfcbluetooth.NfcBluetoothStandIns;
import nfcbluetooth.NfcAddonService;
import com.lge.nfcconfig.NfcConfigure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NfcAdapterAddonTest {
    private final NfcAddonService service = NfcBluetoothStandIns.NFC_ADDON;

    @Test
    public void statesComeFromTheServiceAndSurviveItsDeath() {
        NfcAdapterAddon addon = NfcAdapterAddon.getNfcAdapterAddon();
        assertEquals(NfcAdapterAddon.STATE_ON, addon.getAdapterSysState());
        assertEquals(NfcAdapterAddon.STATE_DISCOVERY_ON, addon.getAdapterDiscoveryState());
        assertEquals(NfcAdapterAddon.STATE_P2P_OFF, addon.getAdapterP2pState());
        assertTrue(addon.isNfcRwModeEnabled());
        assertFalse(addon.isNfcP2pModeEnabled());

        // With failNext at 1 the card state still comes back as CARD_ON; at 2 isNfcSystemEnabled
        // returns false.
        service.failNext = 1;
        assertEquals(NfcAdapterAddon.STATE_CARD_ON, addon.getAdapterCardState());
        service.failNext = 2;
        assertFalse(addon.isNfcSystemEnabled());
    }

    @Test
    public void noNfcFeatureNoAddon() {
        Application app = RuntimeEnvironment.getApplication();
        // With the NFC system feature turned off, the factory returns null.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.nfc", false);
        assertNull(NfcAdapterAddon.getNfcAdapterAddon());
    }

    @Test
    public void preferencesAndConfigurationValues() {
        NfcAdapterAddon addon = NfcAdapterAddon.getNfcAdapterAddon();
        // The handover preference starts false and reads back true once it is set.
        assertFalse(addon.getNfcAddonPreference(NfcAdapterAddon.NUMBER_HANDOVER_CHECKBOX));
        assertTrue(addon.setNfcAddonPreference(NfcAdapterAddon.NUMBER_HANDOVER_CHECKBOX, true));
        assertTrue(addon.getNfcAddonPreference(NfcAdapterAddon.NUMBER_HANDOVER_CHECKBOX));

        service.config.put("HceSupport", "1");
        // The boolean overload compares against the given value, and the string overload still
        // returns 1 after the service value changes to 0.
        assertTrue(addon.getNfcConfigureMap("HceSupport", 1));
        service.config.put("HceSupport", "0");
        assertEquals("1", addon.getNfcConfigureMap("HceSupport"));
        assertTrue(NfcConfigure.IsNfcConfigureValue("HceSupport", "1"));
        // A missing key and a null key both give an empty string, even though the service holds an
        // entry under null.
        assertEquals("", addon.getNfcConfigureMap("Absent"));
        service.config.put(null, "never asked");
        assertEquals("", addon.getNfcConfigureMap(null));
    }

    @Test
    public void onOffStateIsCheckedAgainstTheDefaultOnOffType() {
        NfcAdapterAddon addon = NfcAdapterAddon.getNfcAdapterAddon();
        // With the on_card_rw_p2p type, the check fails while P2P is off and passes once the
        // service reports P2P on.
        service.config.put("DefaultOnOffType", "on_card_rw_p2p");
        assertFalse(addon.checkFPRICRC());
        service.p2pState = NfcAdapterAddon.STATE_P2P_ON;
        assertTrue(addon.checkFPRICRC());
    }

    @Test
    public void vendorControlsReachTheService() {
        NfcAdapterAddon addon = NfcAdapterAddon.getNfcAdapterAddon();
        // The SWP test command is refused until the test environment is enabled.
        assertFalse(addon.sendNfcTestCommand(NfcTestCommand.ACTION_SWPTEST_START, new byte[0]));
        assertTrue(addon.sendNfcTestCommand(NfcTestCommand.ACTION_TESTENV_ENABLE, null));
        assertTrue(addon.sendNfcTestCommand(NfcTestCommand.ACTION_SWPTEST_START, new byte[0]));
        assertEquals("PN547", addon.getNfcInfo(NfcAdapterAddon.DATA_NFC_CHIP_VER));
        assertEquals("0", addon.getNfcInfo(NfcAdapterAddon.DATA_NFC_DEFAULT_ROUTE));

        // Three failures before setNfcPowerStatus still end in success, with status 2 stored on
        // the service.
        service.failNext = 3;
        assertTrue(addon.setNfcPowerStatus(2));
        assertEquals(2, service.powerStatus);

        // Passing false turns the system state off, while the int overload rejects 7.
        assertTrue(addon.setForceEnableMode(false));
        assertEquals(NfcAdapterAddon.STATE_OFF, addon.getAdapterSysState());
        assertFalse(addon.setForceEnableMode(7));
        addon.setPresentUid(10042);
        assertEquals(10042, service.presentUid);
    }

    @Test
    public void sharingPayloadIsPulledFromTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NfcAdapterAddon addon = NfcAdapterAddon.getNfcAdapterAddon();
        // The service pulls by package name and gets back exactly the bytes the registered
        // callback returns.
        assertTrue(addon.setLGSharingModeCallback(app, () -> new byte[] {1, 2, 3}));
        assertArrayEquals(new byte[] {1, 2, 3}, service.pullPayload(app.getPackageName()));
    }
}
