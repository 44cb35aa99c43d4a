/*
 * Forwards reads, writes and queries of numbered items and commands to a binder service looked up
 * under "nvitemservice". getService caches the proxy in mService and a death recipient clears it,
 * so the next call after the service dies looks it up again. Every public method follows one
 * pattern: fetch the proxy, forward its arguments unchanged, and return the service's result. When
 * no service is found or a RemoteException is thrown, it returns a fixed default instead: "" for
 * strings, 0 for ints, false for booleans and an empty array for byte arrays, logging the
 * exception at debug level.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class NvManager {
    static final String SERVICE_NAME = "nvitemservice";

    /**
     * getSimpleName yields "NvManager", so log lines carry that tag.
     */
    private static final String TAG = NvManager.class.getSimpleName();

    private Context mContext;

    private INvManager mService;

    NvManager(Context context) {
        mContext = context;
    }

    /**
     * Exposes the same name that getService passes to ServiceManager.
     */
    public static String getServiceName() {
        return SERVICE_NAME;
    }

    private final INvManager getService() {
        if (mService == null) {
            mService = INvManager.Stub.asInterface(ServiceManager
                    .getService(SERVICE_NAME));
            // Only a proxy that was found gets a death recipient; a null lookup is simply retried
            // on the next call.
            if (mService != null) {
                try {
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead, so the proxy is
                    // discarded and this call returns null, which the public methods treat as an
                    // absent service.
                    mService = null;
                }
            }
        }
        return mService;
    }
    
    public String getServiceCommandValue(int serviceCommandId){
    	
    	// The "" default covers only the no-service and exception paths; whatever the service
    	// returns, null included, replaces it.
    	String res = "";
    	try {
    	    INvManager nvisr = getService();

    	    if (nvisr != null) {
    	        res = nvisr.getServiceCommandValue(serviceCommandId);
    	    }
    	} catch (RemoteException e) {
    	    // Passing the exception to Log.d writes its stack trace along with the command id.
    	    Log.d(TAG, "Failed to getServiceCommandValue: ID-" + serviceCommandId, e);
    	}
    	return res;
    }
    
    /**
     * Returns nothing, so a missing service or a failed call is invisible to the caller apart from
     * the debug log.
     */
    public void setServiceCommandValue(int serviceCommandId, String serviceCommandValue){
    	
    	try {
    	    INvManager nvisr = getService();

    	    if (nvisr != null) {
    	        nvisr.setServiceCommandValue(serviceCommandId, serviceCommandValue);
    	    }
    	} catch (RemoteException e) {
    	    // The full value string is written to the log together with the id.
    	    Log.d(TAG, "Failed to setServiceCommandValue: ID-" + serviceCommandId + " Value- " + serviceCommandValue, e);
    	}
    	
    	return;
    }
    
    public String getServiceCommand(int serviceCommandId){
    	
    	String res = "";
    	try {
    	    INvManager nvisr = getService();

    	    if (nvisr != null) {
    	        res = nvisr.getServiceCommand(serviceCommandId);
    	    }
    	} catch (RemoteException e) {
    	    Log.d(TAG, "Failed to getServiceCommand: ID-" + serviceCommandId, e);
    	}
    	return res;
    }    
    
    public int setServiceCommand(int serviceCommandId, String serviceCommandValue){
    	
    	// 0 is returned both when nothing was sent and when the service itself answers 0, so
    	// callers cannot use it alone to tell success from failure.
    	int res = 0;
    	try {
    	    INvManager nvisr = getService();

    	    if (nvisr != null) {
    	        res = nvisr.setServiceCommand(serviceCommandId, serviceCommandValue);
    	    }
    	} catch (RemoteException e) {
    	   Log.d(TAG, "Failed to setServiceCommand: ID-" + serviceCommandId + " Value- " + serviceCommandValue, e);
    	}
    	
    	return res;
    }
    
    /**
     * Same pattern as getServiceCommand but calls the service's ModemDB variant; the id is passed
     * through unchanged.
     */
    public String getServiceCommandModemDB(int serviceCommandId) {
    	
    	String res = "";

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.getServiceCommandModemDB(serviceCommandId);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to getServiceCommandModemDB: ID-" + serviceCommandId, e);
        }
        return res;
    }
    
    public int setServiceCommandModemDB(int serviceCommandId, String serviceCommandValue){
    	
    	int res = 0;

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.setServiceCommandModemDB(serviceCommandId, serviceCommandValue);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to setServiceCommandModemDB: ID-" + serviceCommandId + " Value- " + serviceCommandValue, e);
        }
        
        return res;
    }
    
    /**
     * Sends both the id and a value string and returns the service's string answer, or "" when no
     * call completes.
     */
    public String queryServiceCommand(int serviceCommandId, String serviceCommandValue){
    	
    	String res = "";

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.queryServiceCommand(serviceCommandId, serviceCommandValue);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to queryServiceCommand: ID-" + serviceCommandId + " Value- " + serviceCommandValue, e);
        }
        
        return res;
    }


    /**
     * oprt_mode is forwarded without any range check; false covers both a failed call and a false
     * answer from the service.
     */
    public boolean sendServiceCommandOperationtMode(int oprt_mode){
    	
    	boolean res = false;

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.sendServiceCommandOperationtMode(oprt_mode);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to sendServiceCommandOperationtMode: mode-" + oprt_mode, e);
        }
        
        return res;
    }
    

    /**
     * A false result may mean the service reported false or that it could not be reached.
     */
    public boolean getServiceStatus() {
        boolean res = false;

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.getServiceStatus();
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to getServiceStatus", e);
        }
        return res;
    }

    public String getServiceItems(int itemID){
    	String res = "";

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.getServiceItems(itemID);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to getServiceItems: ID-" + itemID, e);
        }
        return res;
    }

    /**
     * itemValue goes to the service unchanged; false means either a false answer from the service
     * or no completed call.
     */
    public boolean setServiceItems(int itemId, String itemValue) {
    	
    	boolean res = false;

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.setServiceItems(itemId, itemValue);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to setServiceItems: ID-" + itemId + " itemValue- " + itemValue , e);
        }

        return res;
    }
    
    /**
     * Same fallback rule as sendServiceCommandOperationtMode, but calls the items variant of the
     * remote method.
     */
    public boolean sendServiceItemsOperationtMode(int oprt_mode) {
    	boolean res = false;

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.sendServiceItemsOperationtMode(oprt_mode);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to sendServiceItemsOperationtMode: oprt_mode-" + oprt_mode, e);
        }
        
        return res;
    }
    
    public String getServiceItemsCommands(int commandId){
    	
    	String res = "";

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.getServiceItemsCommands(commandId);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to getServiceItemsCommands: commandId-" + commandId, e);
        }
        return res;    	
    }
    
    /**
     * The item value string is forwarded unchanged and the service's int is returned, 0 if no call
     * completes.
     */
    public int setServiceItemsCommands(int commandId, String itemValue){
    	
    	int res = 0;

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.setServiceItemsCommands(commandId, itemValue);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to setServiceItemsCommands: commandId-" + commandId + " itemValue- "+ itemValue, e);
        }
        
        return res;
    }
	
    public String getServiceItemsModemDB(int commandId){
    	
    	String res = "";

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.getServiceItemsModemDB(commandId);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to getServiceItemsModemDB: commandId-" + commandId, e);
        }
        return res;    	
    }
    
    public int setServiceItemsModemDB(int commandId, String itemValue){
    	
    	int res = 0;

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.setServiceItemsModemDB(commandId, itemValue);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to setServiceItemsModemDB: commandId-" + commandId + " itemValue- "+ itemValue, e);
        }
        
        return res;
    }
    
    /**
     * queryID and itemValue are both written to the log in full if the call throws.
     */
    public String queryServiceItemsCommands(int queryID, String itemValue) {

    	String res = "";

        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.queryServiceItemsCommands(queryID, itemValue);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to queryServiceItemsCommands: commandId-" + queryID + " itemValue- "+ itemValue, e);
        }
        
        return res;
    }
    
    public byte[] getServiceNvItem(int itemID) {
    	// Starting from an empty array rather than null lets callers read the length on the
    	// fallback paths; the service's own result still replaces it as returned.
    	byte[] res = new byte[0];
        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.getServiceNvItem(itemID);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to getServiceNvItem: itemID-" + itemID, e);
        }
        
        return res;
    }
    
    /**
     * Sends item_value and returns the byte array the service sends back, or an empty array when
     * no call completes.
     */
    public byte[] setServiceNvItem(int itemID, byte[] item_value) {
    	byte[] res = new byte[0];
        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
               res = nvisr.setServiceNvItem(itemID, item_value);
            }
        } catch (RemoteException e) {
            // The byte contents are not written to the log; only the placeholder "[byte]" is.
            Log.d(TAG, "Failed to setServiceNvItem: itemID-" + itemID + " item_value- [byte]", e);
        }
        
        return res;
    }
    
    public String getServiceItemsCommandValue(int itemID){
    	String res = "";
        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.getServiceItemsCommandValue(itemID);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to getServiceItemsCommandValue: itemID-" + itemID, e);
        }
        
        return res;
    }
    
    /**
     * Returns the service's int for this item, or 0 when no call completes.
     */
    public int setServiceItemsCommandValue(int itemID, String value){
    	int res = 0;
        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.setServiceItemsCommandValue(itemID, value);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to setServiceItemsCommandValue: itemID-" + itemID + " value - " + value, e);
        }
        
        return res;
    }
    
    /**
     * Follows the same fallback to "" as the other string queries, logging both the id and the
     * value on failure.
     */
    public String queryServiceItemsCommandValue(int itemID, String value){
    	String res = "";
        try {
            INvManager nvisr = getService();

            if (nvisr != null) {
                res = nvisr.queryServiceItemsCommandValue(itemID, value);
            }
        } catch (RemoteException e) {
            Log.d(TAG, "Failed to queryServiceItemsCommandValue: itemID-" + itemID + " value - " + value, e);
        }
        
        return res;
    }
}
