/*
 * Abstract volume command case that passes SET_VOLUME, its six progress and result states, and a
 * one-second timeout to the base class.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

public abstract class SetVolumeCase extends FmRadioCommandCase {

    public SetVolumeCase(Message originalMessage) {
        super(FMRadioCommand.SET_VOLUME, FMRadioCommand.SET_VOLUME_REQUESTED,
                FMRadioCommand.SET_VOLUME_STARTED, FMRadioCommand.SET_VOLUME_ONGOING,
                FMRadioCommand.SET_VOLUME_FINISHED, FMRadioCommand.SET_VOLUME_FAIL,
                FMRadioCommand.SET_VOLUME_IGNORED, originalMessage, 1 * 1000);
    }

}
