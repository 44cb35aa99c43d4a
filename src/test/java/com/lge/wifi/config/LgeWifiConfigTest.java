/*
 * Checks LgeWifiConfig's feature flags and helpers for one operator build, set through system
 * properties. It also checks how the SSID helpers in LgWifiSsidUtil tell UTF-8 bytes from KSC5601
 * bytes.
 */
package com.lge.wifi.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import com.lge.wifi.extension.LgWifiSsidUtil;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A US Verizon build on a Broadcom chip (its own sandbox: LgeWifiConfig reads these once). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.wifi.config")
public class LgeWifiConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The build's properties; the other Wi-Fi tests of this build set them through here too. */
    public static void useVerizonBuild() {
        // Sets country US, operator VZW, chip vendor brcm and the dcf and mhp switches; this must
        // happen before LgeWifiConfig first reads them, hence the @Before.
        SystemProperties.set("ro.build.target_country", "US");
        SystemProperties.set("ro.build.target_operator", "VZW");
        SystemProperties.set("wlan.chip.vendor", "brcm");
        SystemProperties.set("wlan.lge.dcf.enable", "true");
        SystemProperties.set("wifi.lge.mhp", "true");
    }

    @Before
    public void verizonBuild() {
        useVerizonBuild();
    }

    @Test
    public void operatorAndChipFlags() {
        assertTrue(LgeWifiConfig.useDefaultWifiOn());
        assertTrue(LgeWifiConfig.useWifiActivationWhileCharging());
        assertTrue(LgeWifiConfig.doesSupportHotspotList());
        assertFalse(LgeWifiConfig.isWifiChameleonFeaturedCarrier());
        assertTrue(LgeWifiConfig.useFccCerti());
        assertTrue(LgeWifiConfig.availableDCFRunTimeChange());
        // Mode LOW with HOTSPOT_2_4G_MODE_LOW gives 1200, and mode HIGH with 0 gives 3000 under
        // these properties.
        assertEquals(1200, LgeWifiConfig.getTxPowerValue(LgeWifiConfig.HOTSPOT_TX_POWER_MODE_LOW,
                LgeWifiConfig.HOTSPOT_2_4G_MODE_LOW));
        assertEquals(3000, LgeWifiConfig.getTxPowerValue(LgeWifiConfig.HOTSPOT_TX_POWER_MODE_HIGH, 0));

        // No SIM operator is set yet, so nothing matches. After setting 311480 the 311/480 pair
        // matches, while 310/260 does not.
        assertFalse(LgeWifiConfig.checkMccMnc(app, "311", "480"));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("311480");
        assertTrue(LgeWifiConfig.checkMccMnc(app, "311", "480"));
        assertFalse(LgeWifiConfig.checkMccMnc(app, "310", "260"));
    }

    @Test
    public void ssidCharsetIsToldFromTheBytes() {
        byte[] utf8 = "\"와이파이\"".getBytes(StandardCharsets.UTF_8);
        byte[] ksc = "\"와이파이\"".getBytes(Charset.forName("KSC5601"));
        // The same Hangul text counts as Unicode only in its UTF-8 form; its KSC5601 bytes and
        // plain ASCII do not.
        assertTrue(LgWifiSsidUtil.isUniCodeSSID(utf8));
        assertFalse(LgWifiSsidUtil.isUniCodeSSID(ksc));
        assertFalse(LgWifiSsidUtil.isUniCodeSSID("plain".getBytes(StandardCharsets.US_ASCII)));
        // For UTF-8 input the decoded SSID gains a zero-width space before the closing quote,
        // while KSC5601 input decodes to the text alone.
        assertEquals("\"와이파이\u200B\"", LgWifiSsidUtil.setSSIDcheckingUniCode(utf8));
        assertEquals("\"와이파이\"", LgWifiSsidUtil.setSSIDcheckingUniCode(ksc));
        assertTrue(LgWifiSsidUtil.isHangulSsid("와이파이"));
        assertFalse(LgWifiSsidUtil.isHangulSsid("cafe"));
    }
}
