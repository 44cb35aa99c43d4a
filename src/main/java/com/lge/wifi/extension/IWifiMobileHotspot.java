/*
 * Declares a mobile hotspot service started with a Context, with enable, disable, state and name
 * queries.
 */
package com.lge.wifi.extension;

import android.content.Context;

public interface IWifiMobileHotspot {
    public void startService(Context context);
    public boolean isMHPEnabled();
    public boolean disableMobileHotspot();
    public String getName();
    public boolean enableMobileHotspot(boolean enabled);
}
