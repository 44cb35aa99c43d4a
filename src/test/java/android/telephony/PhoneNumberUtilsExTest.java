/*
 * Checks PhoneNumberUtilsEx.compareLoosely: its minimum match length, how it treats a +82
 * international number against the same number with a leading-zero trunk prefix, and that the
 * aspect around the stock two-argument compareLoosely uses the default minimum.
 */
package android.telephony;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberUtilsExTest {
    @Test
    public void looseMatchUsesTheConfiguredMinimum() {
        // 2345678 is the last 7 digits of 12345678, so a minimum of 7 matches and a minimum of 8
        // does not.
        assertTrue(PhoneNumberUtilsEx.compareLoosely("2345678", "12345678", 7));
        assertFalse(PhoneNumberUtilsEx.compareLoosely("2345678", "12345678", 8));
        // The woven PhoneNumberUtils.compareLoosely(a, b) answers with the default minimum, 7.
        assertTrue(PhoneNumberUtilsEx.PrivateAccess.aspectOf()
                .ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$5$441c2a9d("2345678", "12345678", null));
    }

    @Test
    public void trunkPrefixMatchesInternationalPrefixAndCountryCode() {
        // +82 followed by 1012345678 matches 0 followed by the same digits, a +44 number with
        // those digits does not, and two empty numbers do not match either.
        assertTrue(PhoneNumberUtilsEx.compareLoosely("+821012345678", "01012345678", 7));
        assertFalse(PhoneNumberUtilsEx.compareLoosely("+821012345678", "+441012345678", 7));
        assertFalse(PhoneNumberUtilsEx.compareLoosely("", "", 7));
    }
}
