/*
 * Abstract tune command case with a two-second timeout that keeps arg1 of the message as its
 * frequency.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

public abstract class TuneCase extends FmRadioCommandCase {
    private int frequency;

    public TuneCase(Message originalMessage) {
        super(FMRadioCommand.TUNE, FMRadioCommand.TUNE_REQUESTED, FMRadioCommand.TUNE_STARTED,
                FMRadioCommand.TUNE_ONGOING, FMRadioCommand.TUNE_FINISHED, FMRadioCommand.TUNE_FAIL,
                FMRadioCommand.TUNE_IGNORED, originalMessage, 2 * 1000); // timeout: 2sec
        frequency = originalMessage.arg1;
    }

    @Override
    public String toString() {
        // A frequency of 98100 adds "(98100)" after the base string.
        return super.toString() + "(" + String.valueOf(frequency) + ")";
    }

}
