/*
 * Checks that PhoneNumberFormattingTextWatcherAO formats typed text itself for a watcher set to
 * Korea when the vendor number-format property is on, and lets other watchers fall through to the
 * stock behaviour. The type helper drives the three around advice methods in order with closures
 * that only record their name in stock. stock therefore shows whether each proceed step ran.
 */
package com.lge.telephony;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Aspects;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFormattingTextWatcherAOTest {
    private final PhoneNumberFormattingTextWatcherAO ao = new PhoneNumberFormattingTextWatcherAO();
    private final List<String> stock = new ArrayList<>();

    /**
     * Simulates inserting the whole text at once: before, on and after text change, each with
     * start 0, nothing removed and a count equal to the text length.
     */
    private Editable type(PhoneNumberFormattingTextWatcher w, String text) throws Throwable {
        Editable e = new SpannableStringBuilder(text);
        ao.beforeTextChanged(w, "", 0, 0, text.length(), Aspects.closure(args -> stock.add("before")));
        ao.onTextChanged(w, e, 0, 0, text.length(), Aspects.closure(args -> stock.add("on")));
        ao.afterTextChanged(w, e, Aspects.closure(args -> stock.add("after")));
        return e;
    }

    @Test
    public void koreanNumbersAreFormattedByTheVendorWatcher() throws Throwable {
        SystemProperties.set("lge.profile.LGE_NumberFormat", "true");
        PhoneNumberFormattingTextWatcher kr = new PhoneNumberFormattingTextWatcher("KR");
        // For kr none of the three closures runs, so the vendor code does the formatting alone and
        // inserts the hyphens into 01012345678.
        ao.setPhoneNumberFormattingTextWatcher(kr, "kr");
        assertEquals("010-1234-5678", type(kr, "01012345678").toString());
        assertEquals(List.of(), stock);

        PhoneNumberFormattingTextWatcher us = new PhoneNumberFormattingTextWatcher("US");
        // For US the text stays as typed, and each closure runs once in the order before, on,
        // after.
        ao.setPhoneNumberFormattingTextWatcher(us, "US");
        assertEquals("6505551234", type(us, "6505551234").toString());
        assertEquals(List.of("before", "on", "after"), stock);
    }
}
