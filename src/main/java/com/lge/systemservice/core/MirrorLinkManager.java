package com.lge.systemservice.core;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class MirrorLinkManager {
	private static final String TAG = "MirrorLinkManager";

	public static final String SERVICE_NAME = "mirrorlinkservice";
    public static final String FEATURE_NAME = "com.lge.software.mirrorlink";
    private IMirrorLinkManager mService = null;

    public MirrorLinkManager(Context context) {
    	
    }

    /**
     * Once found, the proxy is reused for every later call. Nothing here registers for its death
     * or clears it.
     */
    private final IMirrorLinkManager getService() {
        if (mService == null) {
            mService = IMirrorLinkManager.Stub.asInterface(ServiceManager
                    .getService(SERVICE_NAME));
        }
        return mService;
    }

    /**
    * Not implemented; only logs and always returns 0.
    */	
    public int tzWritePCR(byte[] pcrvalue, int pcrIndex) {
    	Log.d(TAG, "[START] tzWritePCR");
    	int tzRet = 0;
 
    	return tzRet;
    }

    /**
    * pcrvalue: buffer for the read tzpcr value
    * pcrIndex: tzpcr index
    * return: service result, 0 if the service is unavailable
    */	
    public int tzReadPCR(byte[] pcrvalue, int pcrIndex) {
    	Log.d(TAG, "[START] tzReadPCR");

    	int tzRet = 0;
    	
    	// Assigns the field again after getService has set it. A null result leaves it null, so
    	// the next call retries the lookup.
    	mService = getService();
    	
    	if (mService != null) { 
    		try {
                tzRet = mService.tzReadPCR(pcrvalue, pcrIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    	} else {
    		Log.d("MirrorLinkManager", "getService is null");   
    	}
    	
    	// 0 is also returned when the service is missing or the call throws. Callers cannot tell
    	// these cases from a service result of 0.
    	return tzRet;
    }

    /** 
    * pcrIndex: tzpcr Index value
    * pcrvalue: tzpcr value to be extended
    * return: service result, 0 if the service is unavailable
    */	
    public int tzTPMExtend(byte[] pcrvalue, int pcrIndex) {

    	Log.d(TAG, "[START] tzTPMExtend");
    	
    	int tzRet = 0;
    	
    	mService = getService();
    	
    	if (mService != null) { 
    		try {
                tzRet = mService.tzTPMExtend(pcrvalue, pcrIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    	} else {
    		Log.d("MirrorLinkManager", "getService is null");   
    	}
    	
        return tzRet;
    }

    /** 
    * externalData: nonce data value
    * tzQuoteSig: tz quote signature
    * tzQuoteInfo: tz quote info
    * return: service result, 0 if the service is unavailable
    */	
    public int tzTPMQuote(byte[] externalData, int pcrBitMask, byte[] tzQuoteSig, byte[] tzQuoteInfo) {
    	Log.d(TAG, "[START] tzTPMQuote");
    	
    	int tzRet = 0;
 
    	mService = getService();
    	
    	if (mService != null) { 
    		try {
                tzRet = mService.tzTPMQuote(externalData, pcrBitMask, tzQuoteSig, tzQuoteInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    	} else {
    		Log.d("MirrorLinkManager", "getService is null");   
    	}

    	return tzRet;
    }
}
