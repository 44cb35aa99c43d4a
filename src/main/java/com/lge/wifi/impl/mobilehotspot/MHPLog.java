/*
 * Static logging wrappers that take a tag and a message. d, e and w each check isLogging and then
 * write with Log.d, so every level appears at debug priority.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.util.Log;

public class MHPLog {

	public static boolean mIsLoging;

	public static void d(String tag, String msg) {
		if (isLogging())
			Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (isLogging())
			Log.d(tag, msg);
	}
	
	public static void w(String tag, String msg) {
		if (isLogging())
			Log.d(tag, msg);
	}

	private static boolean isLogging() {

		return true;
	}

	public static void setLogging(boolean logging) {
		mIsLoging = logging;
	}
}
