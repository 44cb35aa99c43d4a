/*
 * Covers three helpers: digit localization for right-to-left locales, deep equality of intents,
 * and the analog-mode switch gated by a system property.
 */
package com.lge.internal.hardware.fmradio;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemProperties;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConveniencesTest {
    @Test
    public void numbersFollowTheLanguage() {
        // Under Persian, localizeNumbers swaps ASCII digits for Extended Arabic-Indic digits and
        // keeps "." and " MHz". convertArabNum trims the spaces and uses Arabic-Indic digits
        // instead, so " 107 " gives U+0661 U+0660 U+0667.
        Locale.setDefault(new Locale("fa"));
        assertEquals("\u06F9\u06F8.\u06F5 MHz", Conveniences.localizeNumbers("98.5 MHz"));
        assertEquals("\u0661\u0660\u0667", Conveniences.convertArabNum(" 107 "));
        assertTrue(Conveniences.isR2LLanguage());
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("98.5 MHz", Conveniences.localizeNumbers("98.5 MHz"));
        assertFalse(Conveniences.isR2LLanguage());
    }

    @Test
    public void intentsEqualByActionComponentAndExtras() {
        // Two intents built alike compare equal. A different freq extra, a null component or a
        // null second intent each make the comparison false.
        Intent a = new Intent("fm.TUNE").setComponent(new ComponentName("p", "p.C")).putExtra("freq", 9850);
        Intent b = new Intent("fm.TUNE").setComponent(new ComponentName("p", "p.C")).putExtra("freq", 9850);
        assertTrue(Conveniences.intentDeepEquals(a, b));
        assertFalse(Conveniences.intentDeepEquals(a, new Intent(b).putExtra("freq", 10100)));
        assertFalse(Conveniences.intentDeepEquals(a, new Intent(b).setComponent(null)));
        assertFalse(Conveniences.intentDeepEquals(a, null));
    }

    @Test
    public void analogModeIsSetOnlyWhereTheAnalogPathExists() {
        qcom.fmradio.FmReceiver receiver = new qcom.fmradio.FmReceiver();
        // setAnalogMode returns false until ro.fm.analogpath.supported is "true", and true after.
        assertFalse(DeviceVariation.FmReceiverCustom.setAnalogMode(receiver, true));
        SystemProperties.set("ro.fm.analogpath.supported", "true");
        assertTrue(DeviceVariation.FmReceiverCustom.setAnalogMode(receiver, true));
    }
}
