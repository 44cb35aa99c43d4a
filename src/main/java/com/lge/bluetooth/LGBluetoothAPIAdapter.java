/*
 * Wraps a system binder service that is looked up by name, registers a callback with its manager,
 * and forwards calls to the remote adapter that registration returns. The callback object also
 * serves as the lock for the service reference and the list of listener callbacks. Service up and
 * down events swap the stored service, then pass the event on to each non-null listener.
 * getDefaultAdapter rebuilds the singleton whenever the adapter or the service is missing. The
 * public forwarding methods return false, or do nothing, when no service is bound or the remote
 * call fails.
 */
package com.lge.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.systemservice.core.ILGBluetoothAPIManager;

import java.util.ArrayList;

public final class LGBluetoothAPIAdapter{

	private static final String TAG = "LGBluetoothAPIAdapter";
	private static final boolean DBG = true;

	private static final String SERVICE_NAME = "lg_bluetoothapi_service";
	/**
	 * Registered with the manager and used as the monitor for mService and
	 * mProxyServiceStateCallbacks, so the fan-out below cannot run while a listener is being added
	 * or removed.
	 */
	private final ILGBluetoothAPIAdapterCallback mManagerCallback = new ILGBluetoothAPIAdapterCallback.Stub() {
		@Override
		public void onBluetoothServiceUp(ILGBluetoothAPIAdapter bluetoothService) {
			if (DBG) Log.d(TAG, "onBluetoothServiceUp: " + bluetoothService);

			synchronized (mManagerCallback) {
				// Set under the lock before any listener is told, so code running inside a
				// listener callback already sees the new service.
				mService = bluetoothService;
				for (ILGBluetoothAPIAdapterCallback cb: mProxyServiceStateCallbacks) {
					try {
						if(cb != null){
							cb.onBluetoothServiceUp(bluetoothService);
						}
						else
							if(DBG) Log.d(TAG, "onBluetoothServiceUp: cb is null!!!");
					} catch (RemoteException e) {
						// A failing listener is only logged, so the listeners after it in the list
						// are still notified.
						Log.e(TAG, "[BTUI] RemoteException", e);
					}
				}
			}
		}
	
		@Override
		public void onBluetoothServiceDown() {
			if (DBG) Log.d(TAG, "onBluetoothServiceDown: " + mService);
			synchronized (mManagerCallback) {
				// Once this is null, the forwarding methods below skip the remote call and return
				// false or do nothing.
				mService= null;
				for (ILGBluetoothAPIAdapterCallback cb : mProxyServiceStateCallbacks) {					
					try {
						if(cb != null)
							cb.onBluetoothServiceDown();
						else
							if(DBG) Log.d(TAG, "onBluetoothServiceDown: cb is null!!!");
					} catch (Exception e) {
						// Catches any Exception, not only RemoteException, so the loop always
						// reaches every listener.
						Log.e(TAG, "", e);
					}
				}
			}
		}
	};


	/**
	 * Process-wide singleton, replaced by getDefaultAdapter.
	 */
	private static LGBluetoothAPIAdapter mLGAPIAdapter;

	private final ILGBluetoothAPIManager mLGAPIManager;

	private ArrayList<ILGBluetoothAPIAdapterCallback> mProxyServiceStateCallbacks
		= new ArrayList<ILGBluetoothAPIAdapterCallback>();
	
	/**
	 * Static, so each new adapter's registration overwrites the service seen by every instance.
	 */
	private static ILGBluetoothAPIAdapter mService;
	
	public static synchronized LGBluetoothAPIAdapter getDefaultAdapter() {
		// For example, after onBluetoothServiceDown has cleared mService, the next call builds a
		// fresh adapter even though one already exists.
		if (mLGAPIAdapter == null || mService == null) {
			IBinder b = ServiceManager.getService(SERVICE_NAME);
			// If the binder is not found, the existing adapter (possibly null) is returned
			// unchanged.
			if(b != null){
				ILGBluetoothAPIManager managerService = ILGBluetoothAPIManager.Stub.asInterface(b);
				LGBluetoothAPIAdapter oldAdapter = mLGAPIAdapter;
				mLGAPIAdapter = new LGBluetoothAPIAdapter(managerService);
				if (oldAdapter != null) {
					// Locks are taken old then new while copying, so neither list changes during
					// addAll.
					synchronized (oldAdapter.mManagerCallback) {
						synchronized (mLGAPIAdapter.mManagerCallback) {
							// Listeners registered on the old adapter carry over, so they keep
							// getting up and down events.
							mLGAPIAdapter.mProxyServiceStateCallbacks.addAll(oldAdapter.mProxyServiceStateCallbacks);
						}
					}
					try {
						// This runs after the new adapter registered in its constructor.
						oldAdapter.mLGAPIManager.unregisterAdapter(oldAdapter.mManagerCallback);
					} catch (RemoteException e) {
						Log.e(TAG, "[BTUI] unregisterAdapter RemoteException", e);
					}
				}
			}else{
				Log.e(TAG, "Bluetooth binder is null");
			}
		}
		return mLGAPIAdapter;
	}

	/**
	 * Adds cb at most once and returns the current service, which stays null until registration or
	 * onBluetoothServiceUp supplies one.
	 */
	ILGBluetoothAPIAdapter getBluetoothService(ILGBluetoothAPIAdapterCallback cb) {
		synchronized(mManagerCallback){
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
	 * Removing a callback that was never added leaves the list unchanged.
	 */
	void removeServiceStateCallback(ILGBluetoothAPIAdapterCallback cb) {
		synchronized(mManagerCallback){
			mProxyServiceStateCallbacks.remove(cb);
		}
	}
	
	/**
	 * The callback is unregistered first, so registering it cannot add it twice; if
	 * registerAdapter throws, mService keeps its previous value.
	 */
	LGBluetoothAPIAdapter(ILGBluetoothAPIManager managerService) {
		if (managerService == null) {
			throw new IllegalArgumentException("LGBluetoothAPIManager service is null");
		}
		
		if (managerService != null && mManagerCallback != null) {
			try {
				managerService.unregisterAdapter(mManagerCallback);
			} catch (RemoteException e) {
				Log.e(TAG, "[BTUI] unregisterAdapter RemoteException", e);
			}
		}
		
		try {
			mService = managerService.registerAdapter(mManagerCallback);
		} catch (android.os.RemoteException e) {
			Log.e(TAG, "[BTUI] RemoteException", e);
		}
		
		mLGAPIManager = managerService;
	}

	/**
	 * Unregisters the callback when this adapter is garbage-collected.
	 */
	protected void finalize() throws Throwable {
		try {
			mLGAPIManager.unregisterAdapter(mManagerCallback);
		} catch (RemoteException e) {
			Log.e(TAG, "", e);
		} finally {
			super.finalize();
		}
	}	

	/**
	 * Returns false when no service is bound or the remote call throws.
	 */
	public boolean a2dpSetContentProtectionType(int cp_type) {
		Log.w(TAG, "[BTUI] Call a2dpSetContentProtectionType :  cp_type =" + cp_type);
		try{
			synchronized(mManagerCallback){
				if(mService != null){
					Log.w(TAG, "[BTUI] Call a2dpSetContentProtectionType :  cp_type =" + cp_type);
					if (mService == null) {
						Log.w(TAG, "mService is Null");
					}
					return mService.a2dpSetContentProtectionType(cp_type);
				} 
			} 
		}catch (RemoteException e) {
			Log.e(TAG, "[BTUI] RemoteException", e);
		}
		return false;
	}

	/**
	 * The notification is dropped silently when no service is bound.
	 */
	public void onProfileConnectionStateChanged(BluetoothDevice device, int profileId, int state,int prevState) {
		try{
			synchronized(mManagerCallback){
				if(mService != null){
					Log.w(TAG, "[BTUI] LGBluetoothAPIAdapter  : onProfileConnectionStateChanged");
					if (mService == null) {
						Log.w(TAG, "mService is Null");
					}
					mService.onProfileConnectionStateChanged(device, profileId, state, prevState);
				} 
			} 
		}catch (RemoteException e) {
			Log.e(TAG, "[BTUI] RemoteException", e);
		}
	}

	/**
	 * false covers both an untrusted device and an unavailable service.
	 */
	public boolean getTrustState(BluetoothDevice device) {
		boolean retval = false;
		try{
			synchronized(mManagerCallback){
				if(mService != null){
					Log.w(TAG, "[BTUI] LGBluetoothAPIAdapter  : getTrustState");
					if (mService == null) {
						Log.w(TAG, "mService is Null");
					} 
					return mService.getTrustState(device);
				}
			} 
		}catch (RemoteException e) {
			Log.e(TAG, "[BTUI] RemoteException", e);
		}
		return retval;
	}

	/**
	 * Returns false when no service is bound or the remote call fails, so callers cannot tell
	 * those cases apart from a refused change.
	 */
	public boolean setTrustState(BluetoothDevice device, boolean value){
		boolean retval = false;
		try{
			synchronized(mManagerCallback){
				if(mService != null){
					Log.w(TAG, "[BTUI] LGBluetoothAPIAdapter  : setTrustState");
					if (mService == null) {
						Log.w(TAG, "mService is Null");
					}
					return mService.setTrustState(device, value);
				} 
			} 
		}catch (RemoteException e) {
			Log.e(TAG, "[BTUI] RemoteException", e);
		}
		return retval;
	}
}
