/*
 * Looks up the Bluetooth API binder once, when the object is built, and gives it to any caller
 * that registers an adapter callback. Callbacks are kept in a RemoteCallbackList, which drops
 * entries whose process dies.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.bluetooth.ILGBluetoothAPIAdapterCallback;

public class LGBluetoothAPIManager {
    static final String SERVICE_NAME = "lg_bluetoothapi_service";
    private static final String TAG = "LGBluetoothAPIManager";
    private final RemoteCallbackList<ILGBluetoothAPIAdapterCallback> mCallbacks = new RemoteCallbackList();
    /**
     * This lookup runs once per instance. If the service was not registered at that moment,
     * registerAdapter returns null for the whole life of this object.
     */
    private final ILGBluetoothAPIManager mService = ILGBluetoothAPIManager.Stub.asInterface(ServiceManager.getService("lg_bluetoothapi_service"));

    LGBluetoothAPIManager(Context context) {
    }

    public ILGBluetoothAPIManager registerAdapter(ILGBluetoothAPIAdapterCallback callback) {
        // The log records register's boolean result, which is false when the callback could not be
        // added. The service binder is still returned either way.
        Log.d(TAG, "[BTUI] Added callback: " + (callback == null ? "null" : callback) + ":" + this.mCallbacks.register(callback));
        return this.mService;
    }

    public void unregisterAdapter(ILGBluetoothAPIAdapterCallback callback) {
        this.mCallbacks.unregister(callback);
    }
}
