/*
 * Client-side front end for a vendor NFC binder service. get() must run first: under the class
 * lock it looks up the service into the static sService and, once only, builds the singleton and
 * one shared NfcUtilityManager. Each instance method forwards to sService and returns false (or 0)
 * when the service was never found or the remote call throws RemoteException. waitSimBoot
 * registers the caller's callback on the shared manager and hands that manager to the service, so
 * the service can later call SimBootComplete back across the binder.
 */
package com.lge.nfcaddon;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class NfcUtility {
	
	private static final String TAG = "NfcUtility";
	private static final boolean DBG = true;
	
	/**
	 * Number of lookup attempts in initServivce; with 2, a missing service is retried once, with
	 * no delay in between.
	 */
	private static final int CHECK_LOOP_MAX_COUNT = 2;
	private static INfcUtility sService;
	private static NfcUtility sSingleton;
	private static NfcUtilityManager nfcUtilManager;
	
	private NfcUtility()
	{
		
	}
	/**
	 * Returns a proxy only when the "lge.nfc.vendor" property matches one vendor value and the
	 * "nfcvendor" binder is registered; otherwise returns null.
	 */
	private static INfcUtility getNfcUtilityInterface() {
    	if (SystemProperties.get("lge.nfc.vendor").equals("sony")) {
    		IBinder b = ServiceManager.getService("nfcvendor");
    		if ( b==null ) {
    			Log.e(TAG, "nfcsony binder null!!");
    			return null;
    		}
    		return INfcUtility.Stub.asInterface(b);
    	}else{
    		return null;
    	}
    }
	
	private static void initServivce(NfcAdapter adapter)
	{
		
		if(DBG) Log.d(TAG, "initServivce()");
		INfcUtility service;
		// Stops at the first non-null proxy. If both attempts fail, sService keeps whatever an
		// earlier get() stored, possibly null.
		for (int i = 0; i < CHECK_LOOP_MAX_COUNT ; i++) {
			service = getNfcUtilityInterface();
			
			if (service != null) {
				if (DBG) Log.d(TAG, "[initServivce] get INfcUtility service instance.");
				sService = service;
				break;
			} else {
				Log.e(TAG, "[initServivce] service is null...");
			}
		}
	}
	
	public static NfcUtility get(NfcAdapter adapter) {
		if(DBG) Log.d(TAG, "get()");
        // The context is only checked for null here; get() throws rather than return a half-usable
        // object.
        Context context = adapter.getContext();
        if (context == null) {
            throw new UnsupportedOperationException("You must pass a context to your NfcAdapter to use the NFC Utility APIs");
        }
    
        // The lock serialises the service lookup and singleton creation across threads. The lookup
        // runs again on every get(), so a service that appeared later is picked up.
        synchronized (NfcUtility.class) 
        {
        	initServivce(adapter);
        	if (sSingleton == null) 
	        {
	            try {
	                sSingleton = new NfcUtility();
	                nfcUtilManager = new NfcUtilityManager();
	            } finally {
	                if (sSingleton == null) {
						sService = null;
					}    	        	
	            }
	        }
        }
		return sSingleton;
	}
	
	public interface NfcUtilityCallback {
        /**
         * Called when SIM Boot is complete.
         */
		
		void SimBootComplete();
	}
	
	/**
	 * Returns false without touching the callback when no service is bound. Otherwise the callback
	 * replaces any earlier one on the shared manager, so only the latest caller is notified.
	 */
	public boolean waitSimBoot(NfcUtilityCallback nfcUtilityCallback,boolean isLock) {
		if(DBG) Log.d(TAG, "waitSimBoot(NfcUtilityCallback)");
		
		try{
			boolean result = false;
			
			if (sService == null) {
				Log.e(TAG, "waitSimBoot sServie is null ...");
				
				return false;
			}
			if (DBG) Log.d(TAG, "sService.waitSimBoot() start");
			nfcUtilManager.setNfcUtilityCallback(nfcUtilityCallback);
			
			result = sService.waitSimBootCallback(nfcUtilManager,isLock);
		
			if (DBG) Log.d(TAG, "sService.waitSimBoot() end");
		
			return result;
		}catch (RemoteException e){
			Log.e(TAG, "waitSimBoot sServie is null ...");
			return false;
		}
	}
	
	/**
	 * Same pattern as the other getters: a missing service and a RemoteException both give false,
	 * so callers cannot tell failure from a real false.
	 */
	public boolean isNfcLock() 
	{
		try {
			if (sService != null) {
				return sService.isNfcLock();
			} else {
				Log.e(TAG, "isNfcLock sServie is null ...");
			}
		}catch (RemoteException e) {
			Log.e(TAG, "isNfcLock sServie is null ...");
		}
		return false;
	}

	public boolean isNfcRecoveryMode() 
	{
		try {
			if (sService != null) {								
				return sService.isNfcRecoveryMode();
			} else {
				Log.e(TAG, "isNfcRecoveryMode sServie is null ...");
			}			
		}catch (RemoteException e) {
			Log.e(TAG, "isNfcRecoveryMode sServie is null ...");
		}
		
		return false;
	}
        /**
	 * Sets the NFC Cashbee Mode.
	 *
	 * @param state Desired state mode for the Cashbee Mode.
	 * @return the service's result, or false if the service is unavailable.
	 *
	 */
	public boolean setCashbeeMode(int state)
	{
		try {
			if ((sService != null)) {
				return sService.setCashbeeMode(state);
			} else {
				Log.e(TAG, "enableCashbee sServie is null ...");
			}
		} catch (RemoteException e) {
			Log.e(TAG, "enableCashbee sServie is null ...");
		}

		return false;
	}
		
	public int getCashbeeState() 
	{
		try {
			if (sService != null) {								
				return sService.getCashbeeState();
			} else {
				Log.e(TAG, "isNfcRecoveryMode sServie is null ...");
			}			
		}catch (RemoteException e) {
			Log.e(TAG, "isNfcRecoveryMode sServie is null ...");
		}
		
		// A missing service or a remote failure both return 0, so a real state of 0 cannot be told
		// apart from failure.
		return 0;
	}
	

	public boolean getPollingData()
	{
		try {
			if (sService != null) {
				return sService.getPollingData();
			} else {
				Log.e(TAG, "getPollingData sServie is null ...");
			}
		} catch (RemoteException e) {
			Log.e(TAG, "getPollingData sServie is null ...");
		}

		return false;
	}
}
