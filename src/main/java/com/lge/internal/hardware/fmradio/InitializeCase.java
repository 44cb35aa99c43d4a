/*
 * Abstract INITIALIZE case that hands the parent a fixed command set, with NO_OP where RadioOnCase
 * gives a requested command, and 1000. Subclasses supply only the message.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Message;

public abstract class InitializeCase extends FmRadioCommandCase {
	public InitializeCase(Message msg) {
		super(FMRadioCommand.INITIALIZE, FMRadioCommand.NO_OP, FMRadioCommand.INITIALIZE_STARTED,
				FMRadioCommand.INITIALIZE_ONGOING, FMRadioCommand.INITIALIZE_FINISHED, FMRadioCommand.INITIALIZE_FAIL,
				FMRadioCommand.INITIALIZE_IGNORED, msg, 1000);
	}
}
