/*
 * Forwards Initialize and Finalize calls to the system service registered as "BTFM", looking up
 * and caching its binder interface on first use. A death recipient clears the cache when the
 * service process dies, so the next call looks it up again. When no service is found, both calls
 * do nothing.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Client-side manager for the BTFM system service.
 *
 */
public class BTFMManager {
    private IBTFMManager mService;
    private static final String TAG = "BTFMManager";
    private static final String TITLE = "BTFMManager";

    /**
     * The name of the service.
     */
    static final String SERVICE_NAME = "BTFM";

    /**
     * Globally acquire the service instance
     */
    private final IBTFMManager getService() {
        // If linkToDeath throws, the fresh interface is discarded and null is returned, which both
        // calls treat as the service being unavailable.
        if (mService == null) {
            mService = IBTFMManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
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

    /**
     * The context argument is not kept.
     */
    BTFMManager(Context context) {
    }

    public void Initialize () {
        try {
            Log.d(TAG, "[BTFMManager] nitialize");
            IBTFMManager service = getService();
            if (service != null) {
                service.Initialize();
            }
        } catch (RemoteException e) {
            // The RemoteException is only printed, so the caller gets no sign that the remote call
            // failed.
            e.printStackTrace();
        }
    }

    public void Finalize() {
        try {
            Log.d(TAG, "[BTFMManager] Finalize");
            IBTFMManager service = getService();
            if (service != null) {
                service.Finalize();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
