/*
 * Forwards boost, power-mode, sleep and thermal requests to the Binder service registered as
 * lgpowermanagerhelper, implementing ILGPowerManagerLoader. getService looks the service up
 * lazily, caches it in mService and registers a death recipient that clears the cache, so the next
 * call looks it up again. Each public method reaches getService, skips the request when it returns
 * null, and catches exceptions instead of throwing them. Failure shows only as a default return
 * value (-1 or false), a log line, or nothing at all.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.loader.power.ILGPowerManagerLoader;

public class LGPowerManagerHelper implements ILGPowerManagerLoader {
    private static final String TAG = "LGPowerManagerHelper";

    public static final int ID_APP_LAUNCH = 1;
    public static final int ID_SCREEN_ROTATION = 2;
	/**
	 * Has the same value 3 as ID_GESTURE_WAKEUP, so either name sends the same usecase id to
	 * boost.
	 */
	@Deprecated
    public static final int ID_KNOCKON_WAKEUP = 3;
    public static final int ID_GESTURE_WAKEUP = 3;
    public static final int ID_SCREENOFF_VOLUPDOWN_LONGPRESS = 4;
    public static final int ID_COVER_OPEN = 5;
    public static final int ID_WIFI_TRAFFIC = 6;
    public static final int ID_HOTSPOT_TRAFFIC = 7;
    public static final int ID_APP_ENTRY_EXIT = 8;
    public static final int ID_LIST_SCROLL = 9;
    public static final int ID_APP_LAUNCH_IN_MENU = 11;
    public static final int ID_CALL_OUTGOING = 12;
    public static final int ID_APP_SWITCH = 13;
    public static final int ID_HOME_SCROLL = 14;
    public static final int ID_SOFT_KEY = 15;
    public static final int ID_CAMERA_CAM_SWITCH = 16;

    public static final int ID_BT_MUSIC_PLAY = 31;
    public static final int ID_MUSIC_SOUND_CONTROL = 32;
    
    public static final int ID_VIDEO_PLAY = 40;

    public static final int ID_CAMERA_PREVIEW = 41;

    public static final int ID_CALL_INCOMING = 51;
    
    /**
     * The cached proxy is null until a lookup succeeds, and becomes null again after the service
     * dies or linkToDeath fails.
     */
    private ILGPowerManagerHelper mService;
    
    public LGPowerManagerHelper(Context context) { 

    }

/*----------------------------------------------------------------------------------------------
 *
 * getService()
 *
 *----------------------------------------------------------------------------------------------*/

    private final ILGPowerManagerHelper getService() { 
        if (mService == null) {
            // If nothing is registered under this name, ServiceManager.getService gives null,
            // asInterface then yields null, and callers skip their request.
            this.mService = ILGPowerManagerHelper.Stub.asInterface(ServiceManager.getService("lgpowermanagerhelper"));           
            if ( this.mService != null ) {
                /* note the service started, and register for death notice so we can note
                    when it goes away */
                try {
                    this.mService.asBinder().linkToDeath (new IBinder.DeathRecipient() {
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch ( RemoteException re ) {
                    // Clearing the cache here means a proxy whose death can't be watched is not
                    // kept. This call then returns null, and the next call tries the lookup again.
                    this.mService = null;
                }
            }
        }               
        return mService;        
    }
   
    /** @hide */
    public void turnOffThermald() {
    	try {
    		// Errors are only logged, and the method returns normally either way.
    		mService = getService();
    		if ( mService != null ) {
    			mService.turnOffThermald();
            }
    	}
    	catch (RemoteException re) {
        	Log.e(TAG, "Error while turning off thermal daemon.", re);
        }
    	catch (Exception e) {
			Log.e(TAG, "exception:", e);
		} 
    	return;
                   
    }


	/* (non-Javadoc)
	 * @see com.lge.loader.power.ILGPowerManagerLoader#setPowerModePolicy(int)
	 */
	@Override
	public int setPowerModePolicy(int PowerModeFunction) {
    	int iRet = -1;    	
    	
    	try {
    		// Delegates with mode set to true. If the call fails, -1 is returned.
    		iRet = setPowerModePolicy(PowerModeFunction,true);
    	} catch(Exception e) {
    		Log.e(TAG, "exception:", e);
    	} 
    	
		return iRet;	
	}
	
	/* (non-Javadoc)
	 * @see com.lge.loader.power.ILGPowerManagerLoader#setPowerModePolicy(int,boolean)
	 */
	@Override
	public synchronized int setPowerModePolicy(int PowerModeFunction,boolean mode) {
    	// Unlike the other methods, this one is synchronized, so power-mode changes through one
    	// instance are sent one at a time. It returns -1 when the service is absent or throws, and
    	// a RemoteException is dropped without a log line.
    	int iRet = -1;    	
    	
    	try {
    		mService = getService();    	
    		if ( mService != null ) {
    			iRet = mService.setPowerModePolicy(PowerModeFunction,mode);
    		}
    	} catch (RemoteException re) {
    	} catch(Exception e) {
    		Log.e(TAG, "exception:", e);
    	} 
    	
		return iRet;	
	}

    /**
     * Boost for improving responsiveness
     * 
     * @param usecaseId Usecase ID to boost
     * 
     * @return 0 on success, -1 otherwise
     */
	@Override
	public int boost(int usecaseId) {
    	int result = -1;    	
    	
        try {
        	mService = getService();        	
            if ( mService != null ) {
            	mService.boost(usecaseId);
            	// 0 means only that the call returned without throwing; the service's own answer
            	// is not read here, whereas boostCancel returns it.
            	result = 0;
            }
        } catch (RemoteException re) { 
        	result = -1;
        	Log.e(TAG, "RemoteException:", re);
        } catch(Exception e) {
    		Log.e(TAG, "exception:", e);
    		result = -1;
    	} 
    	return result;
	}

    /**
     * Cancel on-going boost
     * 
     * @param usecaseId Usecase ID to cancel
     * 
     * @return the service result, or -1 on failure
     */
	@Override
	public int boostCancel(int usecaseId) {
    	int result = -1;    	
    	
        try {
        	mService = getService();        	
            if ( mService != null ) {
            	// Passes the service's return value straight back. -1 is kept when the service is
            	// absent or an exception is caught.
            	result = mService.boostCancel(usecaseId);
            }
        } catch (RemoteException re) { 
            Log.e(TAG, "RemoteException:", re);
        } catch(Exception e) {
    		Log.e(TAG, "exception:", e);
    	} 
		return result;
	}


	
	/* 
	 * Asks the service to go to sleep.
	 */
	@Override
	public void setGoToSleep() {
	    // Every failure, including a missing service, is swallowed without logging, so the caller
	    // gets no sign that the request was dropped.
	    try {
	        mService = getService();
	        if ( mService != null ) {               
	            mService.setGoToSleep();
	        }
	    } catch (Exception e) {
	    }
	}

    /**
     * Check thermal action
     *
     * @return true if any thermal action is triggered.
     */
    public boolean isThermalActionTriggered(String scenario) {
        // false is also the answer when the service is unavailable or throws, so a caller can't
        // tell "no thermal action" from "no service".
        boolean ret = false;

        try {
            mService = getService();
            if (mService != null) {
                ret = mService.isThermalActionTriggered(scenario);
            }
        } catch (Exception e) {
            Log.e(TAG, "exception:", e);
        }

        return ret;
    }

}
