package com.lge.telephony;

import android.text.Editable;
import android.text.TextWatcher;

/** Formats a phone number the Korean way while it is typed. */
public class LgePhoneNumberFormattingTextWatcher implements TextWatcher {
    /** Set while this watcher changes the text itself, so that change is not formatted again. */
    private boolean mSelfChange;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (mSelfChange) {
            return;
        }
        mSelfChange = true;
        LGKoreanPhoneNumberFormatter.format(s);
        mSelfChange = false;
    }
}
