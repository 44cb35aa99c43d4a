/*
 * Registers a binder, together with a DeathMonitorResponse, with the "deathmonitor" system
 * service, and can remove it again. Both calls go through a lazily cached service interface. That
 * cache is cleared when the service process dies or when linking to its death fails, so the next
 * call repeats the lookup.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Client for the "deathmonitor" system service, which reports a response
 * when a registered binder dies.
 */

public class DeathMonitor {
    private final Context mContext;
    private IDeathMonitor mService;
    private static final String TAG = "DeathMonitor";

    private final IDeathMonitor getService() {
        if (mService == null) {
            mService = IDeathMonitor.Stub.asInterface(ServiceManager.getService("deathmonitor"));
            if (null != mService) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    mService = null;
                }
            }
        }
        return mService;
    }

    DeathMonitor(Context context) {
        mContext = context;
    }

    /**
     * Does nothing when the service cannot be found; a RemoteException is logged and not rethrown.
     */
    public void register(IBinder who, DeathMonitorResponse toResponse) {
        try {
            IDeathMonitor service = getService();
            if (service != null) {
                service.register(who, toResponse);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "register() : exception!");
        }
    }

    /**
     * Returns false both when the service is unavailable and when the remote call throws, so false
     * does not say which happened; otherwise it returns the service's answer.
     */
    public boolean unregister(IBinder who) {
        boolean result = false;
        try {
            IDeathMonitor service = getService();
            if (service != null) {
                result = service.unregister(who);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "unregister() : exception!");
        }

        return result;
    }

}
