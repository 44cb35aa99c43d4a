/*
 * Checks MatchingDigitsHelper's number matching and Venezuela detection, driven by the SIM
 * operator. simOperator creates one active subscription (id 1, slot 0) as the default, sets the
 * SIM operator numeric property, and clears the cached matching mechanism. That reset lets the
 * next call recompute from the new operator, so a single test can switch operators partway
 * through.
 */
package com.lge.telephony.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;
import android.telephony.SubscriptionManager;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager;

@RunWith(RobolectricTestRunner.class)
public class MatchingDigitsHelperTest {
    private static void simOperator(String numeric) throws Exception {
        ShadowSubscriptionManager.setDefaultSubscriptionId(1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class))
                .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        SystemProperties.set("gsm.sim.operator.numeric", numeric);
        // sMatchingMechanism caches the choice made for the first operator seen. Without clearing
        // it, the second simOperator call would have no effect.
        Field f = MatchingDigitsHelper.class.getDeclaredField("sMatchingMechanism");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void venezuelanSimMatchesOnTenDigitsWithCarrierPrefixes() throws Exception {
        // Operator 310260 is not treated as Venezuela. There, "+1 650 555 1234" and "6505551234"
        // still match, because the formatting and country code are ignored.
        simOperator("310260");
        assertFalse(MatchingDigitsHelper.isVenezuela());
        assertTrue(MatchingDigitsHelper.compareForMatching("+1 650 555 1234", "6505551234"));

        // Operator 73404 is detected as Venezuela, and the test expects prefixes 414 and 424 for
        // it, joined with ';'.
        simOperator("73404");
        assertTrue(MatchingDigitsHelper.isVenezuela());
        assertEquals("Movistar", MatchingDigitsHelper.getCarrierVenezuela());
        assertEquals("414;424", MatchingDigitsHelper.getOperatorPrefixesVenezuela());
        // Under this operator, +58 and a leading 0 are both treated as the same prefix. Numbers
        // with different carrier prefixes (414 vs 424) do not match, seven-digit numbers match
        // regardless of dashes, and a ten-digit number does not match its seven-digit tail.
        assertTrue(MatchingDigitsHelper.compareForMatching("+58 414-123-4567", "04141234567"));
        assertFalse(MatchingDigitsHelper.compareForMatching("04141234567", "04241234567"));
        assertTrue(MatchingDigitsHelper.compareForMatching("1234567", "123-4567"));
        assertFalse(MatchingDigitsHelper.compareForMatching("4141234567", "1234567"));
    }
}
