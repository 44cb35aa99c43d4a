/*
 * Holds device-specific calls made by reflection. FmReceiverCustom looks up
 * qcom.fmradio.FmReceiver once, when the class loads. It calls setAnalogMode only when that class
 * exists and ro.fm.analogpath.supported is true. It returns false otherwise, or when the lookup or
 * invocation throws.
 */
package com.lge.internal.hardware.fmradio;

import android.os.SystemProperties;

import java.lang.reflect.InvocationTargetException;

public class DeviceVariation {
	static final String LOGTAG = "FMFRW_DeviceVariation";

	/**
	 * Reflective access to qcom.fmradio.FmReceiver, which may be absent on the device.
	 */
	public static class FmReceiverCustom {
		private static Class frClass = null;

		static {
			try {
				// A missing class leaves frClass null, which disables setAnalogMode instead of
				// failing class loading.
				frClass = Class.forName("qcom.fmradio.FmReceiver");
			} catch (ClassNotFoundException e) {
			}
		}

		public static boolean setAnalogMode(Object fmReceiver, boolean config) {
			boolean result = false;
			try {
				if (frClass != null && SystemProperties.getBoolean("ro.fm.analogpath.supported", false)) {
					result = (Boolean) frClass.getMethod("setAnalogMode", boolean.class).invoke(fmReceiver, config);
				}
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			return result;
		}
	}
}
