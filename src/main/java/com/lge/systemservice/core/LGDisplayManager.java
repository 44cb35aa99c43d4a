/*
 * Client for the "lgdisplay" binder that exposes one color-conversion call. It caches the binder,
 * clears it when the service dies, and returns false when the service is unavailable or the remote
 * call throws.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LGDisplayManager {
    private static final String LOG_TAG = "LGDisplayManager";
    private Context mContext = null;
    private ILGDisplayManager mService = null;

    LGDisplayManager(Context context) {
        this.mContext = context;
    }

    /**
     * On a fresh lookup it links a death recipient. If linking fails, the binder is dropped and
     * null is returned, so setColorConvert reports false.
     */
    private final ILGDisplayManager getService() {
        if (this.mService == null) {
            this.mService = ILGDisplayManager.Stub.asInterface(ServiceManager.getService("lgdisplay"));
            if (this.mService != null) {
                try {
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            LGDisplayManager.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    this.mService = null;
                }
            }
        }
        return this.mService;
    }

    /**
     * Forwards hue, intensity, saturation and contrast unchanged. false can come from the service
     * itself, from a missing binder, or from a RemoteException, and only the log tells them apart.
     */
    public boolean setColorConvert(int hue, int intensity, float sat, float contrast) {
        ILGDisplayManager service = getService();
        if (service != null) {
            try {
                return service.setColorConvert(hue, intensity, sat, contrast);
            } catch (RemoteException re) {
                Log.e(LOG_TAG, "Error while converting color. ", re);
                return false;
            }
        }
        Log.e(LOG_TAG, "Service Connection is null");
        return false;
    }
}
