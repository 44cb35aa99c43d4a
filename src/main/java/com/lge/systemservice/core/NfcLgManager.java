/*
 * Forwards NFC test and factory requests to a binder service looked up under "nfcLgService".
 * getService caches the proxy in mService and clears it through a death recipient when the service
 * dies; each public method fills mService if it is null, then calls through a local copy. A
 * missing service or a RemoteException gives false, or "Fail" from handleNfcTest.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.Arrays;

public class NfcLgManager {
	static final String SERVICE_NAME = "nfcLgService";
	private INfcLgManager mService;
    private static final String TAG = "NfcLgManager";
    
    NfcLgManager(Context context) {
    }
    
    private final INfcLgManager getService() {
        if (this.mService == null) {
            this.mService = INfcLgManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            if (this.mService != null) {
                try {
                    this.mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            NfcLgManager.this.mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    this.mService = null;
                }
            }
        }
        return this.mService;
    }

    public boolean sendNfcTestCommand(int commandId, byte[] itemValue){
    	boolean ret = false;
   	 	if (this.mService == null) {
   	        this.mService = getService();
   	    }
   	    try {
   	        // Reading the field once into a local keeps the null check and the call on the same
   	        // reference, even if the death recipient clears mService in between.
   	        INfcLgManager service = this.mService;
   	        if (service == null)
   	            return ret;
   	        return service.sendNfcTestCommand(commandId, itemValue);
   	    } catch (RemoteException e) {
   	        e.printStackTrace();
   	    }
   	    return ret;
    }
    

    public String handleNfcTest(int command, byte[] data){
    	String ret = "Fail";
    	if(this.mService==null){
    		this.mService = getService();
    	}
    	try{
    		// The payload is logged at error level on every call; a null array prints as "null".
    		Log.e(TAG,"NfcLgManager handleNfcTest::"+Arrays.toString(data));
    		INfcLgManager service = this.mService;
    		if(service==null)
    			return ret;
    		// handleNfcTest forwards to the service's handleNfcFactory and returns its string as
    		// is.
    		return service.handleNfcFactory(command, data);
    	}catch (RemoteException e) {
   	        e.printStackTrace();
   	    }
    	
    	return ret;
    	
    }
    
    public boolean createNfcFactoryObj(){
    	if(this.mService==null){
    		this.mService = getService();
    	}
    	try{
    		INfcLgManager service = this.mService;
    		if(service==null)
    			return false;
    		return service.createNfcFactoryObj();
    	}catch (RemoteException e) {
   	        e.printStackTrace();
   	    }
    	return false;
    }
}
