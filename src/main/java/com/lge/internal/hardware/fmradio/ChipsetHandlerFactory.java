/*
 * Chooses an FM radio command handler. For each known chipset jar, it tries to load a handler
 * class through a PathClassLoader over that jar plus the common LG framework jar, then calls the
 * class's static getInstance(Context). The first non-null result is returned. Load and invocation
 * failures are logged and skipped. If no jar yields a handler, the mock handler is returned.
 */
package com.lge.internal.hardware.fmradio;

import android.content.Context;
import android.util.Log;

import com.lge.internal.hardware.fmradio.mock.MockRadioCommandHandler;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ChipsetHandlerFactory {

	private static String TAG = "FMFRW_ChipsetHandlerFactory";
	@SuppressWarnings("serial")
	private static Map<String, String> libAndHandlerClasses = new HashMap<String, String>() {
		{
			put("/system/framework/com.brcm.bt.jar",
					"com.lge.internal.hardware.fmradio.broadcom.BCSerialCommandHandler");
			put("/system/framework/com.broadcom.fm.jar",
					"com.lge.internal.hardware.fmradio.broadcom2.BC2SerialCommandHandler");
			put("/system/framework/qcom.fmradio.jar",
					"com.lge.internal.hardware.fmradio.qct.QctSerialCommandHandler");
			put("/system/framework/com.mtk.fmradio.jar",
					"com.lge.internal.hardware.fmradio.mtk.MtkSerialCommandHandler");
		}
	};

	public static DefaultCommandHandler createChipsetHandler(Context commander) {

		// HashMap key order is unspecified, so if several jars could yield a handler, the put
		// order does not decide which one wins.
		for (String libPath : libAndHandlerClasses.keySet()) {
			String handlerClassName = libAndHandlerClasses.get(libPath);
			// The parent is DefaultCommandHandler's loader, so the loaded class sees the same
			// DefaultCommandHandler type and the cast below can succeed.
			PathClassLoader loader = new PathClassLoader(libPath
					+ ":/system/framework/com.lge.fmradio.framework.jar",
					DefaultCommandHandler.class.getClassLoader());
			Log.d(TAG, "Looking for chipset handler class: " + handlerClassName);
			Log.d(TAG, "using class loader: " + loader.toString());
			try {
				Class<?> clazz = loader.loadClass(handlerClassName);
				Method getInstance = clazz.getMethod("getInstance",
						Context.class);

				DefaultCommandHandler handler = (DefaultCommandHandler) getInstance
						.invoke(null, commander);

				if (handler == null)
					continue;

				Log.d(TAG, "Chipset handler class found: " + handlerClassName);
				return handler;
			} catch (Exception e) {
				Log.d(TAG, "Failed to load handler class: " + handlerClassName,
						e);
				continue;
			}
		}
		return MockRadioCommandHandler.getInstance(commander);
	}

}
