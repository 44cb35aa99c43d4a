/*
 * Tests the number rules in LGSpecialNumberUtils, which depend on system properties, settings and
 * telephony state. Covered are named N11 and special numbers, slash removal, locale, Korean and
 * Japanese emergency numbers, VZW MDN checks, and the conversion of voicemail and 611 numbers in a
 * visited country. Several tests change a property in the middle and expect a different answer
 * from the next call. The Korean emergency check and Korean formatting are reached by calling
 * PhoneNumberUtilsAO advice directly.
 */
package com.lge.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import com.lge.telephony.utils.AssistedDialUtils;
import com.lge.telephony.utils.AssistedDialUtilsTest;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class LGSpecialNumberUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PhoneNumberUtilsAO ao = PhoneNumberUtilsAO.aspectOf();

    @Before
    public void setUp() {
        // Read once, when LGSpecialNumberUtils initializes
        SystemProperties.set("lge.profile.support_sprint_n11", "true");
        // The first configurable N11 slot is the number *99 named Roadside.
        SystemProperties.set("adc.n11.first.number", "*99");
        SystemProperties.set("adc.n11.first.name", "Roadside");
        SystemProperties.set("ro.build.target_country", "AU");
        // This call makes the class initialize while the properties above are in place.
        LGSpecialNumberUtils.isN11orSpecialNumber("611");
    }

    @Test
    public void n11NumbersAreNamed() {
        assertTrue(LGSpecialNumberUtils.isN11orSpecialNumber("611"));
        // 611 gets a built-in name, while *99 takes its name from the properties set in setUp.
        assertEquals("Customer care", LGSpecialNumberUtils.getN11OrSpecialNumberString(context, "611"));
        assertEquals("Roadside", LGSpecialNumberUtils.getN11OrSpecialNumberString(context, "*99"));
        // 612 is not a listed number, so a near neighbour of an N11 number is rejected; 611
        // written with a leading star is still accepted.
        assertFalse(LGSpecialNumberUtils.isN11orSpecialNumber("612"));
        assertTrue(LGSpecialNumberUtils.is611DialNumber("*611"));

        // The value is split at the comma and inserted as two rows into the chameleon_properties
        // provider, the number first and then the name.
        LGSpecialNumberUtils.setStringADC(context, "*98,Tow truck", "adc.n11.second.number", "adc.n11.second.name");
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
        assertEquals("content://com.lge.node/chameleon_properties", inserts.get(0).getUri().toString());
        assertEquals("*98", inserts.get(0).getContentValues().getAsString("value"));
        assertEquals("Tow truck", inserts.get(1).getContentValues().getAsString("value"));
    }

    @Test
    public void slashesAndLocaleFollowTheCountry() {
        Editable number = new SpannableStringBuilder("02/9876/5432");
        // With AU as the target country from setUp, the slashes are stripped from the editable in
        // place.
        LGSpecialNumberUtils.removeSlashesIfNoSlashNumberFormat(number);
        assertEquals("0298765432", number.toString());
        // With both the build country and the operator ISO country set to Korea, the locale
        // becomes Locale.KOREA.
        SystemProperties.set("ro.build.target_country", "KR");
        SystemProperties.set("gsm.operator.iso-country", "kr");
        assertEquals(Locale.KOREA, LGSpecialNumberUtils.getLocaleInfo());
    }

    @Test
    public void koreanEmergencyNumbersFollowOperatorAndRoaming() {
        SystemProperties.set("ro.build.target_country", "KR");
        SystemProperties.set("ro.build.target_operator", "SKT");
        SystemProperties.set("lge.profile.domestic_ecclist", "112,119");
        SystemProperties.set("lge.profile.roaming505_ecclist", "000,112");
        // For SKT the domestic list is used: 119 matches exactly and 000 is not on it. With the
        // second argument false, 1190 also matches, so that mode accepts a number that begins with
        // a listed entry.
        assertTrue(ao.ajc$around$com_lge_telephony_PhoneNumberUtilsAO$2$81452323("119", true, null));
        assertFalse(ao.ajc$around$com_lge_telephony_PhoneNumberUtilsAO$2$81452323("000", true, null));
        assertTrue(ao.ajc$around$com_lge_telephony_PhoneNumberUtilsAO$2$81452323("1190", false, null));
        // When roaming on a network whose numeric starts with 505, the roaming505 list is used
        // instead, so 000 now matches and 119 does not.
        SystemProperties.set("gsm.operator.isroaming", "true");
        SystemProperties.set("gsm.operator.numeric", "50501");
        assertTrue(ao.ajc$around$com_lge_telephony_PhoneNumberUtilsAO$2$81452323("000", true, null));
        assertFalse(ao.ajc$around$com_lge_telephony_PhoneNumberUtilsAO$2$81452323("119", true, null));

        SystemProperties.set("ro.build.target_operator", "KT");
        // For KT, 911 is rejected while the domestic list is set and accepted once that list is
        // empty.
        assertFalse(LGSpecialNumberUtils.isKoreaEmergencyNumber("911", true));
        SystemProperties.set("lge.profile.domestic_ecclist", "");
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("911", true));
        // Entries from ril.ecclist are accepted as well. In "555,,112" the empty entry must be
        // skipped; otherwise every number would begin with it and 0212345678 would match in the
        // non-exact mode.
        SystemProperties.set("ril.ecclist", "555");
        assertTrue(LGSpecialNumberUtils.isKoreaEmergencyNumber("555", true));
        SystemProperties.set("ril.ecclist", "555,,112");
        assertFalse(LGSpecialNumberUtils.isKoreaEmergencyNumber("0212345678", false));

        Editable number = new SpannableStringBuilder("0212345678");
        // FORMAT_KOREA rewrites the editable in place: 0212345678 becomes 02, then four digits,
        // then four digits, joined by hyphens.
        ao.ajc$around$com_lge_telephony_PhoneNumberUtilsAO$1$4178125c(number, LGSpecialNumberUtils.FORMAT_KOREA, null);
        assertEquals("02-1234-5678", number.toString());
    }

    @Test
    public void japaneseNumbersAndVzwMdn() {
        SystemProperties.set("ro.build.target_operator", "KDDI");
        // Under KDDI a leading 184 is dropped. In the second number the leading *31# is dropped
        // and the #31# that follows is kept.
        assertEquals("0312345678", LGSpecialNumberUtils.extractNetworkPortionAltJP("1840312345678"));
        assertEquals("#31#0312345678", LGSpecialNumberUtils.extractNetworkPortionAltJP("*31##31#0312345678"));
        shadowOf(TelephonyManager.getDefault()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With no SIM present, 110 behind a *31# prefix still counts as an emergency number. 117
        // does not count, even when 171 is passed as the second argument.
        assertTrue(LGSpecialNumberUtils.isJapanEmergencyNumber("*31#110", null));
        assertFalse(LGSpecialNumberUtils.isJapanEmergencyNumber("117", "171"));
        // The +1 prefix is removed to leave ten digits. An all-zero number and a number containing
        // a letter both give null.
        assertEquals("3125551234", LGSpecialNumberUtils.getValidMdnForVZW("+13125551234"));
        assertNull(LGSpecialNumberUtils.getValidMdnForVZW("0000000000"));
        assertNull(LGSpecialNumberUtils.getValidMdnForVZW("31255512a4"));
    }

    @Test
    public void voicemailAnd611AreConvertedForTheVisitedCountry() throws Exception {
        ContentResolver cr = context.getContentResolver();
        TelephonyManager tm = TelephonyManager.getDefault();
        shadowOf(tm).setLine1Number("3125551234");
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // Before assisted dialing is set up, *86 comes back unchanged.
        assertEquals("*86", LGSpecialNumberUtils.convertInternationalVoiceMailNumber("*86"));

        // The assisted-dial state is reset for CDMA, the country detail list is written to
        // settings and the OTA MCC is set to 234. getInstance then builds the utilities from those
        // settings.
        AssistedDialUtilsTest.freshAssistedDial("", TelephonyManager.PHONE_TYPE_CDMA);
        SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr);
        Settings.System.putInt(cr, "assist_dial_ota_mcc", 234);
        AssistedDialUtils.getInstance(context);
        // On CDMA the voicemail number becomes 001 followed by the line number, and *611 becomes a
        // fixed number behind the same 001 prefix.
        assertEquals("0013125551234", LGSpecialNumberUtils.convertInternationalVoiceMailNumber("*86"));
        assertEquals("0019085594899", LGSpecialNumberUtils.convertInternational611Number("*611"));
        // True only when the number is 1 followed by the device's line number.
        assertTrue(LGSpecialNumberUtils.getInternationalVoiceMailNumber("13125551234"));
        assertFalse(LGSpecialNumberUtils.getInternationalVoiceMailNumber("13125550000"));
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // On GSM the line number is given as +1 followed by the number, not with the 001 prefix.
        assertEquals("+13125551234", LGSpecialNumberUtils.convertInternationalVoiceMailNumber("*86"));

        // With assisted dialing enabled and gb as the visited country, the first call returns the
        // +1 form and an identical second call returns the number unchanged. The conversion
        // therefore depends on state left behind by the first call.
        Settings.System.putInt(cr, "assist_dial", 1);
        Settings.System.putInt(cr, "assist_dial_from_contact", 1);
        SystemProperties.set("gsm.operator.iso-country", "gb");
        assertEquals("+13125551234", LGSpecialNumberUtils.getDialStringForSprint(context, "3125551234"));
        assertEquals("3125551234", LGSpecialNumberUtils.getDialStringForSprint(context, "3125551234"));
    }
}
