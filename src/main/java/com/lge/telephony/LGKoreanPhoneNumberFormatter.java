package com.lge.telephony;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;

/** Formats a phone number in place the Korean way, e.g. 01012345678 becomes 010-1234-5678. */
public class LGKoreanPhoneNumberFormatter {
    public static void format(Editable text) {
        String formatted = PhoneNumberUtils.formatNumber(text.toString(), "KR");
        if (formatted != null && !formatted.contentEquals(text)) {
            text.replace(0, text.length(), formatted);
        }
    }
}
