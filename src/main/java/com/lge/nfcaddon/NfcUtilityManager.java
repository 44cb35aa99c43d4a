/*
 * Binder callback stub that the service calls when SIM boot completes; it forwards to the stored
 * callback, or only logs when none is set. The callback field is static, so every instance shares
 * the one most recently set.
 */
package com.lge.nfcaddon;

import android.util.Log;

public final class NfcUtilityManager extends INfcUtilityCallback.Stub{

	private static final String TAG = "NfcUtilityManager";
	private static final boolean DBG = true;
	static NfcUtility.NfcUtilityCallback nfcUtilityCallback;
	
	public NfcUtilityManager(){
	
	}
	
	public NfcUtilityManager(NfcUtility.NfcUtilityCallback callback){
		nfcUtilityCallback = callback;
	}
	public void setNfcUtilityCallback(NfcUtility.NfcUtilityCallback callback)
	{
        nfcUtilityCallback = callback;
	}


	public void SimBootComplete()
	{        
		if(DBG) Log.d(TAG, "SimBootComplete()");
		// Can be null if no callback was registered, so the call is guarded.
		if(nfcUtilityCallback != null)
		{
			if(DBG) Log.d(TAG, "nfcUtilityCallback.SimBootComplete()");
			nfcUtilityCallback.SimBootComplete();
		}
		else
		{
			if(DBG) Log.d(TAG, "nfcUtilityCallback is null");
		}
	}
}
