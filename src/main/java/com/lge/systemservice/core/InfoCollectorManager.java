/*
 * Lazily looks up the "infocollector" binder and forwards a single start request to it. A missing
 * service is skipped without any error, and remote failures are only logged, so callers never see
 * an exception.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class InfoCollectorManager {
    public static final String FEATURE_NAME = "com.lge.software.infocollector";
    private static final String TAG = InfoCollectorManager.class.getSimpleName();
    private IInfoCollectorManager mService;

    InfoCollectorManager(Context context) {
    }

    /**
     * Caches the first non-null lookup. If the service is not registered yet, the field stays null
     * and the lookup is repeated on the next call.
     */
    private final IInfoCollectorManager getService() {
        if (this.mService == null) {
            this.mService = IInfoCollectorManager.Stub.asInterface(ServiceManager.getService("infocollector"));
        }
        return this.mService;
    }

    public void startInfoCollecting() {
        try {
            IInfoCollectorManager service = getService();
            if (service != null) {
                service.startInfoCollecting();
            }
            // This log line is written even when no service was found and nothing was sent.
            Log.d(TAG, "Proxy startInfoCollecting");
        } catch (RemoteException ex) {
            Log.d(TAG, ex.toString());
        }
    }
}
