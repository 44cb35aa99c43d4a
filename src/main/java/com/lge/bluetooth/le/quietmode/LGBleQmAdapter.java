/*
 * Gives clients one shared handle to a BLE quiet-mode system service, looked up by name through
 * ServiceManager. When the singleton is built, it registers a callback with the manager and keeps
 * the returned service interface in mService. The callback then replaces mService when the service
 * comes up, clears it when the service goes down, and passes each event on to proxy callbacks
 * added through getBluetoothService. State and capability queries go to mService under the
 * callback's lock, and fall back to STATE_OFF or false when no service is held or a remote call
 * fails. The advertiser and scanner are created lazily, only while the state is STATE_ON, and
 * cleanup drops the singleton, the service and both of them.
 */
package com.lge.bluetooth.le.quietmode;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.bluetooth.LGBluetoothFeatureConfig;
import com.lge.bluetooth.le.LGBluetoothLeAdvertiser;
import com.lge.bluetooth.le.LGBluetoothLeScanner;
import com.lge.systemservice.core.IBleQmManager;

import java.util.ArrayList;

public final class LGBleQmAdapter {
    private static final String TAG = LGBleQmAdapter.class.getSimpleName();
    public static final String ACTION_STATE_CHANGED = "com.lge.bluetooth.le.quietmode.adapter.action.STATE_CHANGED";
    public static final String EXTRA_STATE = "com.lge.bluetooth.le.quietmode.adapter.extra.STATE";
    public static final String EXTRA_PREVIOUS_STATE = "com.lge.bluetooth.le.quietmode.adapter.extra.PREVIOUS_STATE";
    public static final String ACTION_BLEQM_MANAGER_SERVICE_RESTART = "com.lge.bluetooth.le.quietmode.adapter.action.BLEQM_MANAGER_SERVICE_RESTART";

    /**
     * getState passes these values through from the service unchanged; STATE_OFF is also its
     * fallback when no service answers.
     */
    public static final int STATE_OFF = 90;
    public static final int STATE_TURNING_ON = 91;
    public static final int STATE_ON = 92;
    public static final int STATE_TURNING_OFF = 93;

    private static final String BLEQM_MANAGER_SERVICE = "ble_quietmode";
    private final IBleQmManager mManagerService;
    private static LGBluetoothLeAdvertiser sBluetoothLeAdvertiser;
    private static LGBluetoothLeScanner sBluetoothLeScanner;
    private final Object mLock = new Object();
    private ILGBleQmService mService;
    private static LGBleQmAdapter sAdapter;

    /**
     * Support depends only on the chipset flags in LGBluetoothFeatureConfig: only the BRCM branch
     * sets true, the MTK and QCT branches just log false, and a device matching none of them also
     * gets false.
     */
    public static boolean isBleQmSupported() {

        Log.i(TAG,"0000 isBleQmSupported:  ");
        boolean isSupported = false;
        
        if(LGBluetoothFeatureConfig.isBRCMSolution()) {
            isSupported = true;
            Log.d(TAG, "brcm : ble quietmode supported= " + isSupported);
        } else if(LGBluetoothFeatureConfig.isMTKSolution()) {
            Log.d(TAG, "mtk : ble quietmode supported= " + isSupported);
        } else if(LGBluetoothFeatureConfig.isQCTSolution()) {
            Log.d(TAG, "qct : ble quietmode supported= " + isSupported);
        }
        return isSupported;
    }

    /**
     * Synchronizing on the class makes concurrent first calls build only one adapter; if the
     * binder is not yet registered this returns null, and because sAdapter stays null the lookup
     * is tried again on the next call.
     */
    public static synchronized LGBleQmAdapter getBleQmAdapter() {
        Log.d(TAG, "getBleQmAdapter:  sAdapter:  "+sAdapter);
        if (sAdapter == null) {
            IBinder b = ServiceManager.getService(BLEQM_MANAGER_SERVICE);
            if (b != null) {
                IBleQmManager managerService = IBleQmManager.Stub.asInterface(b);
                sAdapter = new LGBleQmAdapter(managerService);
            } else {
                Log.e(TAG, "Ble Quietmode binder is null");
            }
        }

        return sAdapter;
    }

    
    /**
     * A null manager is rejected before any remote call; if registerAdapter throws, mService stays
     * null until onBleQmServiceUp arrives, so getState reports STATE_OFF in the meantime.
     */
    private  LGBleQmAdapter(IBleQmManager managerService)
    {
        if (managerService == null) {
            throw new IllegalArgumentException("bleqm manager service is null");
        }

        try {
            mService = managerService.registerAdapter(mManagerCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        }

        mManagerService = managerService;
    }
    
    /**
     * Returns null unless the state is STATE_ON and the service reports multi-advertisement
     * support; the advertiser is static, so every caller shares one instance until cleanup.
     */
    public LGBluetoothLeAdvertiser getBluetoothLeAdvertiser() {
        if (getState() != STATE_ON) {
            return null;
        }
        if (!isMultipleAdvertisementSupported()) {
            return null;
        }
        // The lock makes concurrent first callers get the same instance instead of each creating
        // one.
        synchronized(mLock) {
            if (sBluetoothLeAdvertiser == null) {
                sBluetoothLeAdvertiser = new LGBluetoothLeAdvertiser(mManagerService);
            }
        }
        return sBluetoothLeAdvertiser;
    }

    /**
     * Needs only STATE_ON; unlike the advertiser, no capability is checked.
     */
    public LGBluetoothLeScanner getBluetoothLeScanner() {
        if(getState() != STATE_ON) {
            return null;
        }

        synchronized(mLock) {
            if (sBluetoothLeScanner == null) {
                sBluetoothLeScanner = new LGBluetoothLeScanner(mManagerService);
            }
        }
        return sBluetoothLeScanner;
    }


    /**
     * Returns true without a remote call when already enabled; otherwise returns the manager's
     * answer, or false for an unsupported chipset, a null manager or a RemoteException.
     */
    public boolean enable() {
        
      Log.i(TAG,"0000 enable:  mManagerService:  "+mManagerService);

        if(!isBleQmSupported()) {
            Log.e(TAG, "Ble quietmode is not supported..");
            return false;
        }
        
        if (isEnabled() == true) {
            Log.d(TAG, "enable(): Ble quietmode is already enabled..!");
            return true;
        }
        try {
            
            if(mManagerService != null) {
                
                return mManagerService.enable();
            }
            else {
                Log.e(TAG,"mManagerService is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        }
        return false;
    }

    /**
     * Unlike enable, this does not check the current state first and always forwards to the
     * manager on supported chipsets.
     */
    public boolean disable() {

        Log.i(TAG,"0000 disable:  mManagerService:  "+mManagerService);
        
        if(!isBleQmSupported()) {
            Log.e(TAG, "Ble quietmode is not supported..");
            return false;
        }
        
        try {
            
            if(mManagerService != null) {
                
                return mManagerService.disable();
            }
            else {
                Log.e(TAG,"mManagerService is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        }
        return false;
    }


    /**
     * Holding the callback's lock across the check and the call stops onBleQmServiceDown from
     * clearing mService in between.
     */
    public boolean isEnabled() {
        
        Log.i(TAG,"0000 isEnabled:  mService:  "+mService);
        
        try {
            synchronized (mManagerCallback) {
                if (mService != null) {
                    return mService.isEnabled();
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        }
        return false;
    }


    /**
     * STATE_OFF comes back both when no service is held and when the remote call throws, so
     * callers cannot tell these apart.
     */
    public int getState() {
        Log.i(TAG,"0000 getState:  mService:  "+mService);
        try {
            synchronized (mManagerCallback) {
                if (mService != null) {
                    int state = mService.getState();
                    Log.d(TAG, "getState(). Returning " + state);
                    return state;
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        }
        Log.d(TAG, "getState() :  mService = null. Returning STATE_OFF");
        return STATE_OFF;
    }


    public boolean isMultipleAdvertisementSupported() {
        if (getState() != STATE_ON) {
            return false;
        }
        try {
            // mService is read again here under the callback lock, as it may have dropped to null
            // since getState().
            synchronized (mManagerCallback) {
                if (mService == null) {
                    return false;
                }
                return mService.isMultiAdvertisementSupported();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "failed to get isMultipleAdvertisementSupported, error: ", e);
            return false;
        }
    }


    /**
     * Follows the same pattern as isMultipleAdvertisementSupported: STATE_ON first, then a fresh
     * null check on mService under the lock.
     */
    public boolean isOffloadedFilteringSupported() {
        if (getState() != STATE_ON)  {
            return false;
        }
        try {
            synchronized (mManagerCallback) {
                if (mService == null) {
                    return false;
                }
                return mService.isOffloadedFilteringSupported();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "failed to get isOffloadedFilteringSupported, error: ", e);
            return false;
        }
    }

    /**
     * Any failure, including a RemoteException, is reported as false rather than thrown.
     */
    public boolean isOffloadedScanBatchingSupported() {
        if (getState() != STATE_ON) {
            return false;
        }
        try {
            synchronized (mManagerCallback) {
                if (mService == null) {
                    return false;
                }
                return mService.isOffloadedScanBatchingSupported();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "failed to get isOffloadedScanBatchingSupported, error: ", e);
            return false;
        }
    }

    /**
     * Clearing the static singleton makes the next getBleQmAdapter look up the binder and build a
     * new adapter; the manager callback stays registered until finalize runs.
     */
    public void cleanup() {
        Log.i(TAG,"0000 cleanup:");
        sAdapter = null;
        mService = null;
        if (sBluetoothLeAdvertiser != null) {
            sBluetoothLeAdvertiser.cleanup();
            sBluetoothLeAdvertiser = null;
        }
        if (sBluetoothLeScanner != null) {
            sBluetoothLeScanner.cleanup();
            sBluetoothLeScanner = null;
        }
    }

    /**
     * When the adapter is garbage-collected, its callback is unregistered from the manager, and
     * super.finalize runs even if that remote call fails.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            mManagerService.unregisterAdapter(mManagerCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        } finally {
            super.finalize();
        }
    }
    
    /**
     * Both handlers change mService and notify the proxies inside the same lock that guards the
     * proxy list and the queries, so proxies see events in the same order as the adapter. An
     * exception from one proxy is logged and does not stop the others.
     */
    private final ILGBleQmManagerCallback mManagerCallback =
            new ILGBleQmManagerCallback.Stub() {
        @Override
        public void onBleQmServiceUp(ILGBleQmService bleQmService) {
            Log.d(TAG, "onBleQmServiceUp: " + bleQmService);
            synchronized (mManagerCallback) {
                mService = bleQmService;
                for(ILGBleQmManagerCallback cb : mProxyServiceStateCallbacks) {
                    try {
                        if(cb != null) {
                            cb.onBleQmServiceUp(bleQmService);
                        }
                        else {
                            Log.d(TAG,"onBleQmServiceUp: cb is null!!!");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                }
            }
        }

        @Override
        public void onBleQmServiceDown() {
            Log.d(TAG, "onBleQmServiceDown: " + mService);
            synchronized (mManagerCallback) {
                mService = null;
                for (ILGBleQmManagerCallback cb : mProxyServiceStateCallbacks) {
                    try {
                        if (cb != null) {
                            cb.onBleQmServiceDown();
                        } else {
                            Log.d(TAG, "onBleQmServiceDown: cb is null!!!");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                }
            }
        }
    };

    /**
     * Package-private access to the manager for other classes in this package.
     */
    IBleQmManager getBleQmManager()
    {
        return mManagerService;
    }

    /**
     * Proxy callbacks that receive the relayed up and down events; reads and writes happen under
     * the mManagerCallback lock.
     */
    private ArrayList<ILGBleQmManagerCallback> mProxyServiceStateCallbacks =
            new ArrayList<>();
    /**
     * Adds cb once (duplicates are ignored, null only logs a warning) so it receives later service
     * events. The returned mService is read after the lock is released and may be null.
     */
    ILGBleQmService getBluetoothService(ILGBleQmManagerCallback cb) {
        synchronized (mManagerCallback) {
            if (cb == null) {
                Log.w(TAG, "getBluetoothService() called with no BluetoothManagerCallback");
            } else {
                if (!mProxyServiceStateCallbacks.contains(cb)) {
                    mProxyServiceStateCallbacks.add(cb);
                }
            }
        }
        return mService;
    }

    /**
     * Uses the same lock as the event relay; removing a callback that was never added has no
     * effect.
     */
    void removeServiceStateCallback(ILGBleQmManagerCallback cb) {
        synchronized (mManagerCallback) {
            mProxyServiceStateCallbacks.remove(cb);
        }
    }
}
