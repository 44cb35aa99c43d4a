/*
 * Abstract RADIO_ON case that passes the parent the RADIO_ON command, its requested, started,
 * ongoing, finished, fail and ignored commands, and 5000. It keeps the message's arg1 only so that
 * toString can append it.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

public abstract class RadioOnCase extends FmRadioCommandCase {
	private int frequency;

	public RadioOnCase(Message msg) {
		super(FMRadioCommand.RADIO_ON, FMRadioCommand.RADIO_ON_REQUESTED, FMRadioCommand.RADIO_ON_STARTED,
				FMRadioCommand.RADIO_ON_ONGOING, FMRadioCommand.RADIO_ON_FINISHED, FMRadioCommand.RADIO_ON_FAIL,
				FMRadioCommand.RADIO_ON_IGNORED, msg, 5000);
		// msg must be non-null here, since arg1 is read from it.
		this.frequency = msg.arg1;
	}

	@Override
	public String toString() {
		return super.toString() + "(" + String.valueOf(this.frequency) + ")";
	}

}
