/*
 * Abstract forward-seek command case that passes the seek command, its six progress and result
 * states, and a 30000 ms timeout to the base class.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

public abstract class SeekForwardCase extends FmRadioCommandCase {

    // timeout: 30sec
    public SeekForwardCase(Message originalMessage) {
        super(FMRadioCommand.SEEK_FORWARD, FMRadioCommand.SEEK_REQUESTED,
                FMRadioCommand.SEEK_STARTED, FMRadioCommand.SEEK_ONGOING,
                FMRadioCommand.SEEK_FINISHED, FMRadioCommand.SEEK_FAIL,
                FMRadioCommand.SEEK_IGNORED, originalMessage, 30 * 1000);
    }

}
