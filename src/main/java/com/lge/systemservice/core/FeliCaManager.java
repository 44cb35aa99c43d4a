/*
 * Offers FeliCa command methods that each forward to the "FeliCaService" system service through a
 * cached binder interface. Every command logs the call, fetches the interface with getService, and
 * returns the service's answer. When the service is missing or the remote call throws, boolean
 * commands return false and cmdRFIDCK returns 0. Callers therefore cannot tell an unavailable
 * service from a failed command by the return value alone. The interface is looked up on first use
 * and dropped when the service dies, so a later command looks it up again.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * FeliCa Manager which provide API to handle FeliCa Tag .
 *
 */
public class FeliCaManager {
    private IFeliCaManager mService;
    private static final String TAG = "FeliCaManager";

    /**
     * The name of the service.
     */
    static final String SERVICE_NAME = "FeliCaService";

    /**
     * The context argument is not kept; the only state is the cached service field.
     */
    FeliCaManager(Context context) {
    }

    /**
     * Globally acquire the service instance
     */
    private final IFeliCaManager getService() {
        // If linkToDeath throws, the fresh interface is discarded and null is returned, which
        // every command treats as the service being unavailable.
        if (mService == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            mService = IFeliCaManager.Stub.asInterface(b);
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            // Runs when the service process dies; clearing the field makes the
                            // next command repeat the lookup instead of calling a dead binder.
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

    public boolean cmdEXTIDM(byte[] idm) {
        try {
            Log.v(TAG, "cmdEXTIDM is called.");
            IFeliCaManager service = getService();
            // The && short-circuits, so a null service yields false without any remote call; the
            // idm bytes are passed through as given.
            return service != null && service.cmdEXTIDM(idm);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdEXTIDM is failed.");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The response array is passed straight through to the service; false comes back when the
     * service is missing or the call throws.
     */
    public boolean cmdIDM(String[] response) {
        try {
            Log.v(TAG, "cmdIDM is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdIDM(response);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdIDM is failed.");
            e.printStackTrace();
        }
        return false;
    }

    public int cmdRFIDCK() {
        try {
            Log.v(TAG, "cmdRFIDCK is called.");
            IFeliCaManager service = getService();
            // Returns 0 when no service is found and, through the fallback below, when the remote
            // call throws, so 0 also stands for failure.
            return service != null ? service.cmdRFIDCK() : 0;
        } catch (RemoteException e) {
            Log.e(TAG, "cmdRFIDCK is failed.");
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The float is forwarded as given; this method makes no range check of its own.
     */
    public boolean cmdFreqCalWrite(float freq) {
        try {
            Log.v(TAG, "cmdFreqCalWrite is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdFreqCalWrite(freq);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdFreqCalWrite is failed.");
            e.printStackTrace();
        }
        return false;
    }

    public boolean cmdFreqCalRead(String[] response) {
        try {
            Log.v(TAG, "cmdFreqCalRead is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdFreqCalRead(response);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdFreqCalRead is failed.");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same pattern as the other array commands: the array goes to the service unchanged, and the
     * boolean is the service's answer or false.
     */
    public boolean cmdFreqCalRange(String[] response) {
        try {
            Log.v(TAG, "cmdFreqCalRange is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdFreqCalRange(response);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdFreqCalRange is failed.");
            e.printStackTrace();
        }
        return false;
    }

    public boolean cmdSwitchRange(String[] response) {
        try {
            Log.v(TAG, "cmdSwitchRange is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdSwitchRange(response);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdSwitchRange is failed.");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * idx is forwarded without any bounds check in this class.
     */
    public boolean cmdSwitchWrite(int idx) {
        try {
            Log.v(TAG, "cmdSwitchWrite is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdSwitchWrite(idx);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdSwitchWrite is failed.");
            e.printStackTrace();
        }
        return false;
    }

    public boolean cmdSwitchRead(String[] response) {
        try {
            Log.v(TAG, "cmdSwitchRead is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdSwitchRead(response);
        } catch (RemoteException e) {
            Log.e(TAG, "cmdSwitchRead is failed.");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Takes no arguments; the result is the service's boolean, or false when the service is
     * missing or throws.
     */
    public boolean cmdRFRegCalLoad() {
        try {
            Log.v(TAG, "cmdRFRegCalLoad is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdRFRegCalLoad();
        } catch (RemoteException e) {
            Log.e(TAG, "cmdRFRegCalLoad is failed.");
            e.printStackTrace();
        }
        return false;
    }

    public boolean cmdRFRegCalCheck() {
        try {
            Log.v(TAG, "cmdRFRegCalCheck is called.");
            IFeliCaManager service = getService();
            return service != null && service.cmdRFRegCalCheck();
        } catch (RemoteException e) {
            Log.e(TAG, "cmdRFRegCalCheck is failed.");
            e.printStackTrace();
        }
        return false;
    }
}
