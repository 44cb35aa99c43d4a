package com.lge.telephony.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.lge.telephony.SettingsForAssistDial;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssistedDialUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = context.getContentResolver();

    /** Forgets the singletons a previous test built, as a fresh phone process would. */
    public static void freshAssistedDial(String operator, int phoneType) throws Exception {
        SystemProperties.set("ro.build.target_operator", operator);
        // sInstance is not reachable from here, so reflection clears it on both classes. If either
        // field is renamed, getDeclaredField throws and every test fails in setUp.
        for (Class<?> c : new Class<?>[]{AssistedDialUtils.class, AssistedDialPhoneStateManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // These statics outlive a single test, so they are cleared to stop one test's parser or
        // context from leaking into the next.
        AssistedDialUtils.msNumberParser = null;
        AssistedDialUtils.msContext = null;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(TelephonyManager.class)).setPhoneType(phoneType);
    }

    private void settings(int assist, int refCountry, int otaMcc) {
        Settings.System.putInt(cr, "assist_dial", assist);
        Settings.System.putInt(cr, "assist_dial_reference_country", refCountry);
        Settings.System.putInt(cr, "assist_dial_ota_mcc", otaMcc);
    }

    @Before
    public void setUp() throws Exception {
        freshAssistedDial("VZW", TelephonyManager.PHONE_TYPE_CDMA);
    }

    @Test
    public void vzwRoamingAbroadPrefixesTheVisitedCountrysIdd() throws Exception {
        // Assist is on, reference country is index 0, and the OTA MCC is 234. The test expects 234
        // to resolve to United Kingdom, so the phone counts as abroad.
        settings(1, 0, 234);
        assertFalse(AssistedDialUtils.isInCountry("United Kingdom"));
        AssistedDialUtils ad = AssistedDialUtils.getInstance(context);
        // A ten-digit number abroad gets 001 in front: 2125551234 becomes 0012125551234. The call
        // also sets assist_dial_new_number_check to 1 as a side effect.
        assertEquals("0012125551234", ad.getAssistedDialNumber("2125551234"));
        assertEquals(1, Settings.System.getInt(cr, "assist_dial_new_number_check"));
        assertEquals("United Kingdom", AssistedDialUtils.getAssistedDialCurrentCountry(context).getCountryName());
        // A leading plus is replaced with 00, so +442071234567 becomes 00442071234567.
        assertEquals("00442071234567", ad.getAssistedDialNumber("+442071234567"));

        Settings.System.putInt(cr, "assist_dial_from_contact", 1);
        // An eleven-digit number that already starts with 1 keeps that 1 after the 00: 12125551234
        // becomes 0012125551234.
        assertEquals("0012125551234", ad.getAssistedDialFinalNumberForCDMA("12125551234"));
        assertEquals(0, Settings.System.getInt(cr, "assist_dial_from_contact"));
        Settings.System.putInt(cr, "assist_dial_from_contact", 1);
        assertEquals("0013125551234", ad.getAssistedDialNumber("3125551234"));
    }

    @Test
    public void vzwAtHomeChoosesNationalOrInternationalByAreaCode() throws Exception {
        // OTA MCC 310 is the case the test treats as being at home.
        settings(1, 0, 310);
        AssistedDialUtils ad = AssistedDialUtils.getInstance(context);
        // At home the area code picks the prefix: area 212 gets 1 (12125551234), while area 600
        // gets 011 (0116005551234).
        assertEquals("12125551234", ad.getAssistedDialNumber("2125551234"));
        assertEquals("0116005551234", ad.getAssistedDialNumber("6005551234"));
        // The +1 prefix collapses to a plain 1 while at home.
        assertEquals("13125551234", ad.getAssistedDialNumber("+13125551234"));
        // With the switch at 0, the number comes back as dialed, and the new-number flag reads 0.
        Settings.System.putInt(cr, "assist_dial", 0);
        assertEquals("+13125551234", ad.getAssistedDialNumber("+13125551234"));
        assertEquals(0, Settings.System.getInt(cr, "assist_dial_new_number_check"));
    }

    @Test
    public void otherOperatorsUseTheGeneralParser() throws Exception {
        // Another operator with a GSM phone takes the general parser path. The country table is
        // filled before the instance is built.
        freshAssistedDial("TMO", TelephonyManager.PHONE_TYPE_GSM);
        SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr);
        settings(1, 0, 310);
        AssistedDialUtils ad = AssistedDialUtils.getInstance(context);
        // Through the general path, +44 becomes 011 + 442071234567.
        assertEquals("011442071234567", ad.getAssistedDialFinalNumberForGSM("+442071234567"));
        // persist.radio.disable_ad set to 1 leaves the number untouched even though assist is
        // still on.
        SystemProperties.set("persist.radio.disable_ad", "1");
        assertEquals("+442071234567", ad.getAssistedDialNumber("+442071234567"));
    }

    @Test
    public void unknownCountryLeavesTheNumberUnchanged() throws Exception {
        // Reference country 999 matches no country in either operator path, so the number is
        // returned unchanged both times.
        settings(1, 999, 310);
        assertEquals("+442071234567", AssistedDialUtils.getInstance(context).getAssistedDialNumber("+442071234567"));
        freshAssistedDial("TMO", TelephonyManager.PHONE_TYPE_GSM);
        SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr);
        assertEquals("+442071234567", AssistedDialUtils.getInstance(context).getAssistedDialNumber("+442071234567"));
    }

    @Test
    public void countryTableHoldsEveryCountry() {
        SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr, "212");
        // Row index 210 is the United Kingdom row. Its mcc column holds a comma-separated list,
        // "234,235".
        try (Cursor c = cr.query(SettingsForAssistDial.AssistDial.CONTENT_URI, null, "countryindex = 210", null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("United Kingdom", c.getString(c.getColumnIndex("countryname")));
            assertEquals("234,235", c.getString(c.getColumnIndex("mcc")));
            assertEquals("212", c.getString(c.getColumnIndex("area")));
        }
        try (Cursor c = cr.query(SettingsForAssistDial.AssistDial.CONTENT_URI, null, null, null, null)) {
            // The whole table holds 224 country rows.
            assertEquals(224, c.getCount());
        }
    }
}
