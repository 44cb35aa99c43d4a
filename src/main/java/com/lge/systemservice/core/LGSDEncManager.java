/*
 * Forwards SD card encryption, lock and status requests from a caller to a system service that is
 * looked up through ServiceManager under the name "lgsdencryption". Each instance method fetches
 * and caches the remote interface on demand, copies it to a local, passes its arguments through
 * unchanged and returns the service's answer. When no service is found or the remote call throws
 * RemoteException, the method logs a connection error and returns a failure value instead: -1,
 * null or false. The cached proxy is the only shared state, and a death recipient clears it so
 * that the next call looks the service up again. The one static helper decides device support from
 * a system property and a resource flag, without contacting the service.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import com.lge.internal.R;

public class LGSDEncManager {
    /**
     * Tag for every connection-error log line, taken from the class's simple name.
     */
    private static final String TAG = LGSDEncManager.class.getSimpleName();

    public static final String FEATURE_NAME = "com.lge.software.sdencryption";

    /**
     * The Context is neither stored nor used, and no service lookup happens here; the first method
     * call does the lookup.
     */
    LGSDEncManager(Context context) {
    }

    /**
     * Cached binder proxy. It is null until the first lookup, and reset to null when the remote
     * process dies or linking to its death fails, so a later call retries the lookup.
     */
    private ILGSDEncManager mService;

    /**
     * Returns the cached proxy, or asks ServiceManager for it when none is cached. If the service
     * is not registered the result is null, no death recipient is attached, and the next call
     * tries again.
     */
    private final ILGSDEncManager getService() {
        if (mService == null) {
            mService = ILGSDEncManager.Stub.asInterface(ServiceManager.getService("lgsdencryption"));

            if (mService != null) {
                try {
                    // Without this recipient, a dead proxy would stay cached after the service
                    // process crashed or restarted. binderDied only clears the field, so recovery
                    // happens lazily on the next call. The flags value 0 requests no special
                    // behaviour.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws RemoteException when the binder has already died, so the
                    // proxy is dropped and null is returned.
                    mService = null;
                }
            }
        }

        return mService;
    }

    public int externalSDCardEnableEncryption(String externalSDCardPath) {
        // Looks the service up only when none is cached. getService repeats this null check, so
        // this outer check just saves a call. The same preamble opens every instance method below.
        if (mService == null)
            mService = getService();

        try {
            // Copying the field into a local keeps the null check and the remote call on the same
            // reference, even if binderDied clears mService on another thread in between.
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardEnableEncryption(externalSDCardPath);
        } catch (RemoteException ex) {
            // After the stack trace, execution falls through to the same error log and -1 as a
            // missing service, so both failures reach the caller as -1.
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * The path and password go over binder exactly as given. No check for null or empty values is
     * done on this side.
     */
    public int externalSDCardEnableEncryptionUserPassword(String externalSDCardPath, String passwd) {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardEnableEncryptionUserPassword(externalSDCardPath,
                        passwd);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    public int externalSDCardDisableEncryption(String externalSDCardPath) {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardDisableEncryption(externalSDCardPath);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * Takes no path, unlike the enable and disable calls, so the service must decide which card's
     * metadata directory is meant.
     */
    public int externalSDCardDeleteMetaDir() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardDeleteMetaDir();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * Only a password is passed, with no path.
     */
    public int externalSDCardFullEnableEncryption(String passwd) {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardFullEnableEncryption(passwd);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    public int externalSDCardFullDisableEncryption(String passwd) {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardFullDisableEncryption(passwd);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * The long is forwarded unchanged, and the service's int answer is returned as is.
     */
    public int externalSDCardFullTotalMemory(long totalMemory) {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardFullTotalMemory(totalMemory);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    public int externalSDCardMediaEnableEncryption() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardMediaEnableEncryption();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    public int externalSDCardMediaDisableEncryption() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardMediaDisableEncryption();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * The path argument is ignored. This overload calls the no-argument form, so both return the
     * same result and the same -1 on failure.
     */
    public int externalSDCardMediaEnableEncryption(String externalSDCardPath) {
        return externalSDCardMediaEnableEncryption();
    }

    public int externalSDCardMediaDisableEncryption(String externalSDCardPath) {
        return externalSDCardMediaDisableEncryption();
    }

    public int externalSDCardMountComplete(String encryptionMode) {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardMountComplete(encryptionMode);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * Returns the service's status code. A -1 here can also mean the connection failed, as with
     * the other int methods.
     */
    public int StorageEncryptionStatus() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.StorageEncryptionStatus();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * Returns null rather than -1 on failure, so callers must null-check the path before using it.
     */
    public String getInternalSDCardMountPath() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.getInternalSDCardMountPath();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return null;
    }

    /**
     * Same null-on-failure rule as the internal path query.
     */
    public String getExternalSDCardMountPath() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.getExternalSDCardMountPath();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return null;
    }

    /**
     * Returns false on failure, which looks the same as a genuine false answer from the service.
     */
    public boolean MDMStorageEncryptionStatus() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.MDMStorageEncryptionStatus();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return false;
    }

    /**
     * Needs no service. Support requires that ro.build.characteristics does not contain "nosdcard"
     * and that the config_sd_encrypt resource is true. For example, "default" with the flag true
     * gives true. Any value containing "nosdcard" gives false without reading the resource,
     * because && stops at the first false operand.
     */
    public static boolean getSDEncSupportStatus(Context cx) {
        String characteristics = SystemProperties.get("ro.build.characteristics");
        if (!characteristics.contains("nosdcard") && cx.getResources().getBoolean(com.lge.internal.R.bool.config_sd_encrypt)) {
            return true;
        }
        return false;
    }

    public int externalSDCardCheckMemory() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.externalSDCardCheckMemory();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * No local copy of the flag is kept. isProgressing asks the service each time, and
     * setProgressing returns the service's int code or -1.
     */
    public int setProgressing(boolean progressing) {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.setProgressing(progressing);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    public boolean isProgressing() {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.isProgressing();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return false;
    }

    /**
     * The new password is passed as given. The result is the service's code, or -1 if the
     * connection failed.
     */
    public int changepw(String passwd) {
        if (mService == null)
            mService = getService();

        try {
            ILGSDEncManager service = mService;
            if (service != null)
                return service.changepw(passwd);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    public int lockDevice() {
        if (mService == null)
            mService = getService();

        ILGSDEncManager service = mService;
        // Here the try sits inside the null check rather than around it. The outcome is the same
        // as in the methods above: the error log and -1 when the service is missing or throws.
        if (service != null) {
            try {
                return service.lockDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * Same structure as lockDevice. The password is forwarded unchanged, and failure gives -1.
     */
    public int unlockDevice(String passwd) {
        if (mService == null)
            mService = getService();

        ILGSDEncManager service = mService;
        if (service != null) {
            try {
                return service.unlockDevice(passwd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.e(TAG, "LGSDEncService connection error");

        return -1;
    }

    /**
     * Returns false both when the service reports no meta file and when the service cannot be
     * reached.
     */
    public boolean isExistSDEncMetaFile() {
        if (mService == null)
            mService = getService();

        ILGSDEncManager service = mService;
        if (service != null) {
            try {
                return service.isExistSDEncMetaFile();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "LGSDEncService connection error");

        return false;
    }
}
