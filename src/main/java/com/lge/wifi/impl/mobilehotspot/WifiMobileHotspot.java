/*
 * Starts the mobile hotspot service and passes hotspot queries and commands on to it through a
 * proxy. Each method first looks up the proxy and returns false or null when none is found.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiMobileHotspot;

public class WifiMobileHotspot implements IWifiMobileHotspot {

	private static final String TAG = "WifiMobileHotspot";

	@Override
	public void startService(Context context) {
		Log.d(TAG, "startService");

		MHPService mhpService = null;

		// Catching Throwable means any failure in construction, registration or init() is only
		// logged, so startService never throws.
		try {
			mhpService = new MHPService(context);
			ServiceManager.addService("mobilehotspot", mhpService);
			mhpService.init();
		} catch (Throwable e) {
			Log.e(TAG, "Failure starting MHP Service", e);
		}
	}

	@Override
	public boolean isMHPEnabled() {
		MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();

		if( proxy  == null)
			return false;

		return proxy.isMHPEnabled();
	}

	@Override
	public boolean disableMobileHotspot() {
		MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();

		if (proxy == null)
			return false;

		proxy.disableMobileHotspot();
		// True only means a proxy was found and the request was handed to it.
		return true;
	}

	@Override
	public String getName() {
		MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();

		if (proxy == null)
			return null;

		return proxy.getName();
	}

	@Override
	public boolean enableMobileHotspot(boolean on) {
		MHPProxy proxy = MHPProxy.getMobileHotspotServiceProxy();

		if (proxy == null)
			return false;

		proxy.enableMobileHotspot(on);
		return true;
	}

}
