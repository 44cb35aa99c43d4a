/*
 * Client for the "lgdevencryption" binder that encrypts, decrypts and wipes device storage and
 * activates the phone lock, each with a password or PIN. Each operation makes sure mService is set
 * through getService, copies it to a local, and returns the service's int result. If no binder is
 * available, or the remote call throws, the stack trace is printed when there is one, an error is
 * logged, and -1 is returned. getService caches the binder and clears it when the service process
 * dies, so later calls look the service up again. A static helper reports whether data encryption
 * is enabled in the device configuration.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.internal.R;

public class LGDevEncManager {
    public static final String FEATURE_NAME = "com.lge.software.devencryption";
    private static final String TAG = LGDevEncManager.class.getSimpleName();
    private ILGDevEncManager mService;

    public LGDevEncManager(Context context) {
    }

    /**
     * Looks up the binder when none is cached and links a death recipient that clears the cache.
     * If linking fails, it returns null, so the operation ends with -1.
     */
    private final ILGDevEncManager getService() {
        if (this.mService == null) {
            this.mService = ILGDevEncManager.Stub.asInterface(ServiceManager.getService("lgdevencryption"));
            if (this.mService != null) {
                try {
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            LGDevEncManager.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    this.mService = null;
                }
            }
        }
        return this.mService;
    }

    public int unencryptStorage(String passwordOrPin) throws IllegalArgumentException {
        if (this.mService == null) {
            this.mService = getService();
        }
        // The local copy keeps the binder fixed for this call even if binderDied clears mService
        // right after the null check.
        ILGDevEncManager service = this.mService;
        if (service != null) {
            try {
                return service.unencryptStorage(passwordOrPin);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGDevEncService connection error");
        // -1 stands for both no service and a failed remote call, so the log is the only way to
        // tell the two apart.
        return -1;
    }

    public int quicklyencryptStorage(int keyguardType, String passwordOrPin) throws IllegalArgumentException {
        if (this.mService == null) {
            this.mService = getService();
        }
        ILGDevEncManager service = this.mService;
        if (service != null) {
            try {
                // keyguardType and the secret go to the service unchanged. Any check on the
                // keyguard value is done remotely.
                return service.quicklyencryptStorage(keyguardType, passwordOrPin);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }

    public int quicklyunencryptStorage(String passwordOrPin) throws IllegalArgumentException {
        if (this.mService == null) {
            this.mService = getService();
        }
        ILGDevEncManager service = this.mService;
        if (service != null) {
            try {
                return service.quicklyunencryptStorage(passwordOrPin);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }

    public int unencryptWipeStorage(String passwordOrPin) throws IllegalArgumentException {
        if (this.mService == null) {
            this.mService = getService();
        }
        ILGDevEncManager service = this.mService;
        if (service != null) {
            try {
                // Same flow as unencryptStorage, but it calls the service's wipe variant. The
                // returned code comes from the service.
                return service.unencryptWipeStorage(passwordOrPin);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGDevEncService connection error");
        return -1;
    }

    public int activatePhonelock(int keyguardType, String passwordOrPin) throws IllegalArgumentException {
        if (this.mService == null) {
            this.mService = getService();
        }
        ILGDevEncManager service = this.mService;
        if (service != null) {
            try {
                // Activates the phone lock through the same service, with the same fallback to -1
                // when no binder is available or the call throws.
                return service.activatePhonelock(keyguardType, passwordOrPin);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGDevEncManager connection error");
        return -1;
    }

    public static boolean getDevEncSupportStatus(Context context) {
        // Reads the boolean resource from the given Context and returns it as is.
        if (context.getResources().getBoolean(R.bool.config_data_encrypt)) {
            return true;
        }
        return false;
    }
}
