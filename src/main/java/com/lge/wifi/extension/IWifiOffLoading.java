/*
 * Declares an offloading service started with a Context, with timer, reminder and availability
 * controls and a stored start value.
 */
package com.lge.wifi.extension;

import android.content.Context;
import android.content.Intent;

public interface IWifiOffLoading {
	public void startService(Context context);
	public void processingOffloading();
	public void disableBackgroundOffloading();
	public boolean isOffloadingAvailable(Context context , Intent intent);
	public boolean isOffloadingTimer_on();
	/**
	 * Unlike the boolean timer query above, this query and isWifiOffloadingEnabled return int,
	 * whose values the implementation defines.
	 */
	public int isOffloadingReminder_on();
	public void disableWifioffloadTimerReminder();
	public void stopWifioffloadTimer();
	public boolean resetWifioffloadTimerReminder(int mode);
	public void setWifiOffloadOngoing(boolean enable);
	public int isWifiOffloadingEnabled();
	public void setWifiOffloadingStart(int start);
	public int getWifiOffloadingStart();
}
