/*
 * Connects an app to the Wi-Fi service through broadcasts and one system setting, behind a single
 * shared instance. getInstance binds a Context, registers a static receiver for the scan-result
 * broadcast and sends a request for an update. The receiver stores the delivered list in a static
 * field, which getGWSScanResultsEx returns. setManualConnection broadcasts a command, and the
 * disconnection-priority pair maps modes to RSSI thresholds in Settings.System. getInstance must
 * first be called with a non-null Context, because the setters skip their work while no Context is
 * bound.
 */
package com.kt.wifiapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

/**
 * This is a utility class for getting WIFI Scan result Informations
 */
public class OEMExtension {
	private static final String TAG = "WifiKTAPI";
    private static OEMExtension mWifiLgeKTOEMExt = null;
    /**
     * Context most recently bound by getInstance; the receiver is registered on it, and the
     * setters and getters do nothing with the system while it is null.
     */
    private static Context mContext = null;
    
    /**
     * Replaced as a whole by each received broadcast and null until the first one arrives.
     */
    private static List<GWSScanResult> mGWSScanResults = null;
    /**
     * Holds only the last value passed while a Context was bound; it is never read back from the
     * system.
     */
    private boolean mManualConnection = false;
    
    /**
     * Bit flags, each a distinct power of two, OR-ed together by getFeature.
     */
    public static final int FEATURE_KT_WIFIAPI_OEM_MANUAL_CONNECTION = 1;
    public static final int FEATURE_KT_WIFIAPI_OEM_DISCONNECTION_PRIORITY = 1<<1;
    public static final int FEATURE_KT_WIFIAPI_OEM_ERROR_NOTIFICATON = 1<<2;
    public static final int FEATURE_KT_WIFIAPI_OEM_EAP_NOTIFICATON = 1<<3;
    public static final int FEATURE_KT_WIFIAPI_OEM_EAP_AKA_NOTIFICATON = 1<<4;
    public static final int FEATURE_KT_WIFIAPI_OEM_SCAN_RESULT_EXTENSION = 1<<5;
    private int mFeatureSupport = 0;
    public static final String MANUAL_CONN_ENABLE_QUERY = "com.kt.wifiapi.OEMExtension.MANUAL_CONN_ENABLE_QUERY";
    
    public static final int DP_MODE_OFF = 0;
    public static final int DP_MODE_CITY = 1;
    public static final int DP_MODE_GENERAL = 2;
    public static final int DP_MODE_HOME = 3;
    
    public static final String NOTIFICATION = "com.kt.wifiapi.OEMExtension.NOTIFICATION";
	public static final String ERROR_NOTIFICATION = "ERROR_NOTIFICATION";
	public static final int ERROR_NOTIFICATION_INVALID_USIM = -1;
	public static final int ERROR_NOTIFICATION_NO_USIM = -2;
	public static final int ERROR_NOTIFICATION_PW_MISPATCH = -3;
	public static final int ERROR_NOTIFICATION_IDPW_MISPATCH = -4;
	public static final int ERROR_NOTIFICATION_AUTH_FAIL = -5;
	public static final int ERROR_NOTIFICATION_NO_RESPONSE = -6;
	public static final String EAP_NOTIFICATION = "EAP_NOTIFICATION";
	public static final String EAP_AKA_NOTIFICATION = "EAP_AKA_NOTIFICATION";
    
	private OEMExtension () {
	}
	
	/**
	 * Static, so the same receiver can be unregistered from the previous Context when getInstance
	 * switches to another.
	 */
	private final static BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			mGWSScanResults = intent.getParcelableArrayListExtra("gws_scan_result");
		}
	};
	
    public static OEMExtension getInstance (Context context){
        if (mWifiLgeKTOEMExt == null) {
        	mWifiLgeKTOEMExt = new OEMExtension();
            Log.d(TAG, "[getInstance] mWifiLgeKTOEMExt");
        }
        // A null Context keeps whatever binding already exists.
        if (context != null) {
        	// Passing the same Context again skips re-registration and the update request, so the
        	// receiver is not registered twice.
        	if( context != mContext ) {
	        	if( mContext != null ) {
	        		try {
	        			// An IllegalArgumentException here, thrown when the receiver is not
	        			// registered on the old Context, is logged and ignored.
	        			mContext.unregisterReceiver(mReceiver);
	        		} catch (IllegalArgumentException e) {
	        			Log.w(TAG, "[getInstance] mReceiver was not registered");
	        		}
	        	}
	        	mContext = context;
		        IntentFilter intentFilter = new IntentFilter();
		        intentFilter.addAction("com.lge.wifi.WIFI_GWS_SCAN_RESULT");
	            // Registering before the update request is sent lets the reply broadcast reach the
	            // receiver.
	            context.registerReceiver(mReceiver, intentFilter);
	            
	            Intent gwsIntent = null;
                gwsIntent = new Intent("com.lge.wifi.WIFI_GWS_SCAN_UPDATE");
                gwsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.sendBroadcastAsUser(gwsIntent, UserHandle.OWNER);
                Log.i(TAG, "[getInstance] mReceiver registerReceiver");
        	}
        }
        
        Log.d(TAG, "[getInstance] is called mContext : " + mContext + " mWifiLgeKTOEMExt" + mWifiLgeKTOEMExt);
        
        return mWifiLgeKTOEMExt;
    }
    
	public int getFeature() {
		// All six flags are set, so the result is always 1+2+4+8+16+32 = 63.
		mFeatureSupport = FEATURE_KT_WIFIAPI_OEM_MANUAL_CONNECTION |
							FEATURE_KT_WIFIAPI_OEM_DISCONNECTION_PRIORITY |
							FEATURE_KT_WIFIAPI_OEM_ERROR_NOTIFICATON |
							FEATURE_KT_WIFIAPI_OEM_EAP_NOTIFICATON |
							FEATURE_KT_WIFIAPI_OEM_EAP_AKA_NOTIFICATON |
							FEATURE_KT_WIFIAPI_OEM_SCAN_RESULT_EXTENSION;
		return mFeatureSupport;
    }
	
    public boolean setManualConnection(boolean value) {
    	if( mContext != null ) {
	    	mManualConnection = value;
	    	Log.i(TAG, "[setManualConnection] mManualConnection : " + mManualConnection );
            
            Intent manualConnIntent = null;
            manualConnIntent = new Intent("com.lge.wifi.WIFI_MANUAL_CONNECTION");
            manualConnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Command code 1, together with the boolean in the next extra.
            manualConnIntent.putExtra("manual_connection_cmd", 1);
            manualConnIntent.putExtra("manual_connection_value", value);
            
            mContext.sendBroadcastAsUser(manualConnIntent, UserHandle.OWNER);
    	}
        // Returns true whether or not a Context was bound.
        return true;
	}

    public boolean getManualConnection() {
    	return mManualConnection;
	}
        
    public boolean setDisconnectionPriority(int value) {
    	int set_dp_mode = -100;
        
    	// Only modes 0 to 3 are accepted; anything else returns false without writing the setting.
    	if( DP_MODE_OFF <=  value && DP_MODE_HOME >= value ) {
        	switch( value ) {
        	case DP_MODE_CITY:
        		set_dp_mode = -75;
        		break;
        	case DP_MODE_GENERAL:
        		set_dp_mode = -85;
        		break;
        	case DP_MODE_HOME:
        		set_dp_mode = -90;
        		break;
        	// DP_MODE_OFF leaves the threshold at -100.
        	default:
        		break;
        	}
        	
        	// Without a Context, a valid mode still returns true but nothing is stored.
        	if( mContext != null )
        		Settings.System.putInt(mContext.getContentResolver(), "wifi_rssi_polling_threshold_db", set_dp_mode);
        } else {
        	return false;
        }
    	
        return true;
	}
    
    public int getDisconnectionPriority( ) {
    	// -85 is used both when no Context is bound and when the setting is absent, so either case
    	// reports DP_MODE_GENERAL.
    	int ret = -85;
    	int get_dp_mode = DP_MODE_OFF;
    	if( mContext != null )
    		ret = Settings.System.getInt(mContext.getContentResolver(), "wifi_rssi_polling_threshold_db", -85);
    	switch( ret ) {
    	case -75:
    		get_dp_mode = DP_MODE_CITY;
    		break;
    	case -85:
    		get_dp_mode = DP_MODE_GENERAL;
    		break;
    	case -90:
    		get_dp_mode = DP_MODE_HOME;
    		break;
    	// Any other threshold, including the -100 written for DP_MODE_OFF, reports DP_MODE_OFF.
    	default:
    		break;
    	}
    	
    	return get_dp_mode;

	}

    public List<GWSScanResult> getGWSScanResultsEx() {
    	return mGWSScanResults;
	}
}
