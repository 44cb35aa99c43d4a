/*
 * Implements the IWifiOffLoading extension by publishing the offloading service and routing every
 * other call through the WiFiOffloadingManager singleton. startService registers a new
 * WiFiOffloadingService under WiFiOffloadingManager.SERVICE_NAME, the name the manager's
 * getService looks up, so manager lookups find the service once this has run. Each forwarding
 * method checks getInstance for null, returns a fallback of 0, false or no action in that case,
 * and otherwise returns the manager's result.
 */
package com.lge.wifi.impl.offloading;

import android.content.Context;
import android.content.Intent;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiOffLoading;

public class WifiOffLoading implements IWifiOffLoading {
    private static final String TAG = "WifiOffLoading";

    /**
     * Any Throwable from the constructor or from addService is logged and swallowed, so the caller
     * carries on; the service then stays unregistered and the forwarding methods return their
     * fallbacks.
     */
    @Override
    public void startService(Context context) {
        Log.d(TAG, "startService");
        WiFiOffloadingService brg = null;
        try {
            brg = new WiFiOffloadingService(context);
            ServiceManager.addService(WiFiOffloadingManager.SERVICE_NAME, brg);
        } catch (Throwable e) {
            Log.e(TAG, "Failure starting WiFi Offloading Service", e);
        }
    }

    /**
     * getInstance is called twice here; both calls return the same singleton, though the second
     * may fetch the service again if the binder died in between.
     */
    @Override
    public void processingOffloading() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on processingOffloading()");
            return;
        }
        WiFiOffloadingManager.getInstance().processingOffloading();
    }

    @Override
    public void disableBackgroundOffloading() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on disableBackgroundOffloading()");
            return;
        }
        WiFiOffloadingManager.getInstance().disableBackgroundOffloading();
    }

    /**
     * The context and intent passed here are stored by the manager and later used by
     * setWifiOffloadingStart and getWifiOffloadingStart.
     */
    @Override
    public boolean isOffloadingAvailable(Context context, Intent intent) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingAvailable()");
            return false;
        } else {
            return WiFiOffloadingManager.getInstance().isOffloadingAvailable(context,
                    intent);
        }
    }

    @Override
    public boolean isOffloadingTimer_on() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingTimer_on()");
            return false;
        } else {
            return WiFiOffloadingManager.getInstance().isOffloadingTimer_on();
        }
    }

    @Override
    public int isOffloadingReminder_on() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isOffloadingReminder()");
            return 0;
        } else {
            return WiFiOffloadingManager.getInstance().isOffloadingReminder_on();
        }
    }

    /**
     * Failures inside the manager are not reported back; like stopWifioffloadTimer and
     * setWifiOffloadOngoing, this returns nothing.
     */
    @Override
    public void disableWifioffloadTimerReminder() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on disableWifioffloadTimerReminder()");
        } else {
            WiFiOffloadingManager.getInstance().disableWifioffloadTimerReminder();
        }
    }

    @Override
    public void stopWifioffloadTimer() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on stopWifioffloadTimer()");
        } else {
            WiFiOffloadingManager.getInstance().stopWifioffloadTimer();
        }
    }

    /**
     * The check value is passed through unchanged; false also covers an unreachable service.
     */
    @Override
    public boolean resetWifioffloadTimerReminder(int check) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on resetWifioffloadTimerReminder()");
            return false;
        } else {
            return WiFiOffloadingManager.getInstance().resetWifioffloadTimerReminder(check);
        }
    }

    @Override
    public void setWifiOffloadOngoing(boolean OffloadOngoing) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on setWifiOffloadOngoing()");
        } else {
            WiFiOffloadingManager.getInstance().setWifiOffloadOngoing(OffloadOngoing);
        }
    }

    @Override
    public int isWifiOffloadingEnabled() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on isWifiOffloadingEnabled()");
            return 0;
        } else {
            return WiFiOffloadingManager.getInstance().isWifiOffloadingEnabled();
        }
    }

    /**
     * Without a prior isOffloadingAvailable call the manager holds no context, so the value is not
     * written.
     */
    @Override
    public void setWifiOffloadingStart(int WiFiOffloadingStart) {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on setWifiOffloadingStart()");
        } else {
            WiFiOffloadingManager.getInstance().setWifiOffloadingStart(WiFiOffloadingStart);
        }
    }

    /**
     * Returns 0 both for a stored 0 and when the manager has no context yet.
     */
    @Override
    public int getWifiOffloadingStart() {
        if (WiFiOffloadingManager.getInstance() == null) {
            Log.e(TAG, "WiFiOffloadingManager.getInstance is null!! on getWifiOffloadingStart()");
            return 0;
        } else {
            return WiFiOffloadingManager.getInstance().getWifiOffloadingStart();
        }
    }
}
