/*
 * Base Handler type for chipset command handlers. getInstance returns a handler that ignores every
 * message, and isMock reports false. Subclasses build through the protected constructor.
 */
package com.lge.internal.hardware.fmradio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class DefaultCommandHandler extends Handler {
	private DefaultCommandHandler(Context commander) {
	}

	public static DefaultCommandHandler getInstance(Context commander) {
		return new DefaultCommandHandler(commander);
	}
	
	protected DefaultCommandHandler(){}

	@Override
	public void handleMessage(Message msg) {
	};

	public boolean isMock() {
		return false;
	};

}
