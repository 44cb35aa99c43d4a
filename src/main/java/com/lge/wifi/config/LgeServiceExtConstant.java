package com.lge.wifi.config;

/**
 * Defines a service extension constants
 * @hide
 */
public class LgeServiceExtConstant {
    ///////////////////////////////////////////////////////////////////////////
    /**
     * WiFi와 Data의 동시 사용
     */
    ///////////////////////////////////////////////////////////////////////////
    public static final String WIFI_DATA_CONTINUITY_ENABLED =
        "wifi_data_continuity_enabled";

    ////////////////////////////////////////////////////////////////
        /**
         * AutoIP를 위한 Connection Notification Action
         */
        ///////////////////////////////////////////////////////////////////////////

        public static final String AUTOIP_NOTIFICATION_ACTION =
            "android.net.wifi.AUTOIP_CONNECTION_NOTIFICATION";
    
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Broadcast intent LG P2P action to indicate whether WiFi P2P is enabled or disabled. 
     * An extra {@link #EXTRA_P2P_WIFI_STATE} gives the state of WiFi peer-to-peer operation.
     */
    public static final String WIFI_P2P_STATE_CHANGED_ACTION =
        "com.lge.wifi.p2p.STATE_CHANGED";

    /**
     * Extra piggybacked in {@link #WIFI_P2P_STATE_CHANGED_ACTION} to indicate the current state of WiFi P2P operation.
     * Possible values are {@link #WIFI_P2P_STATE_NOT_SUPPORTED}, {@link #WIFI_P2P_STATE_DISABLING},
     * {@link #WIFI_P2P_STATE_DISABLED}, {@link #WIFI_P2P_STATE_ENABLING}, {@link #WIFI_P2P_STATE_ENABLED},
     * {@link #WIFI_P2P_STATE_UNKNOWN}.
     */
    public static final String EXTRA_P2P_WIFI_STATE = "lge_wifi_p2p_state";

    /**
     * WiFi P2P operation is not supported
     */
    public static final int WIFI_P2P_STATE_NOT_SUPPORTED = -1;

    /**
     * WiFi P2P operation is disabling
     */
    public static final int WIFI_P2P_STATE_DISABLING = 0;

    /**
     * WiFi P2P operation is disabled
     */
    public static final int WIFI_P2P_STATE_DISABLED = 1;

    /**
     * WiFi P2P operation is enabling
     */
    public static final int WIFI_P2P_STATE_ENABLING = 2;

    /**
     * WiFi P2P operation is enabled
     */
    public static final int WIFI_P2P_STATE_ENABLED = 3;

    /**
     * WiFi P2P operation state is Unknown
     */
    public static final int WIFI_P2P_STATE_UNKNOWN = 4;

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Security type of the current AP
     */
    ///////////////////////////////////////////////////////////////////////////
    public static final int WIFI_CURRENT_AP_OPEN = 1;

    /**
     * This set counts from 1. No constant in it uses 0, so 0 can mark an unset value.
     */
    public static final int WIFI_CURRENT_AP_WEP = 2;

    public static final int WIFI_CURRENT_AP_FRAUD = 3;

    /**
     * This second numbering of AP security types starts at 0 and is separate from
     * WIFI_CURRENT_AP_*. Open is 0 here but 1 there, so values from the two sets must not be
     * compared. These fields are not final, so any code can reassign them and readers see the
     * current value.
     */
    public static int OPEN_AP = 0;

    public static int WEP_AP = 1;

    public static int WPA_AP = 2;

    public static int ENTERPRISE_AP = 3;

    public static int MSCHAP_AP = 4;

    /**
     * Values in this set run from 0 to 5 without gaps.
     */
    public static int AKA_AP = 5;
    
    ///////////////////////////////////////////////////////////////////////////
    //WiFi-LTE Data Continuity
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Broadcast Intent LG Actions to notify that IMS should stop and to reply to it
     */
    public static final String WIFI_NOTIFY_IMS_STOP_ACTION =
        "android.net.wifi.WIFI_NOTIFY_IMS_STOP_ACTION";

    /**
     * Reply partner of WIFI_NOTIFY_IMS_STOP_ACTION. Both keep the android.net.wifi prefix.
     * Receivers match action strings exactly, so renaming one side alone breaks the exchange.
     */
    public static final String WIFI_NOTIFY_IMS_STOP_REPLY_ACTION =
        "android.net.wifi.WIFI_NOTIFY_IMS_STOP_REPLY_ACTION";

    /**
     * Broadcast Intent LG Action to notify VT(Video Call) has started or ended
     */
    public static final String WIFI_NOTIFY_VT_START_ACTION =
        "com.lge.ims.action.VT_STARTED";

    /**
     * Both VT actions use the com.lge.ims prefix rather than com.lge.wifi. These exact strings are
     * what receivers filter on.
     */
    public static final String WIFI_NOTIFY_VT_END_ACTION =
        "com.lge.ims.action.VT_ENDED";

    ///////////////////////////////////////////////////////////////////////////
        //Wi-Fi Settings
        ///////////////////////////////////////////////////////////////////////////
        public static final String ACTION_WIFI_SETTINGS =
        		"android.settings.WIFI_SETTINGS";

    /**
     * Broadcast intent action indicating whether Wi-Fi Settings is paused or resumed.
     * An extra {@link #EXTRA_WIFI_SETTINGS_STATUS} gives the state of Wi-Fi Settings.
     */
        public static final String WIFI_SETTINGS_STATUS_CHANGED_ACTION =
        		"com.lge.wifi.WIFI_SETTINGS_STATUS_CHANGED";

    /**
     * Extra piggybacked in {@link #WIFI_SETTINGS_STATUS_CHANGED_ACTION} to indicate the current state of Wi-Fi Settings.
     * Possible values are in {@link #WIFI_SETTINGS_STATUS_PAUSE},{@link #WIFI_SETTINGS_STATUS_RESUME}.
     */
    public static final String EXTRA_WIFI_SETTINGS_STATUS =
        "wifi_setting_status";
    
    /**
     * Wi-Fi Settings is paused 
     */
    public static final int WIFI_SETTINGS_STATUS_PAUSE = 0;

    /**
     * Wi-Fi Settings is resumed
     */
    public static final int WIFI_SETTINGS_STATUS_RESUME = 1;
    
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Broadcast Intent LG Action for manual connection commands
     */
    ///////////////////////////////////////////////////////////////////////////
    public static final String WIFI_MANUAL_CONNECTION =
        "com.lge.wifi.WIFI_MANUAL_CONNECTION";

    /**
     * Extra keys for WIFI_MANUAL_CONNECTION. Like most keys here, they are bare names with no
     * package prefix.
     */
    public static final String EXTRA_MANUAL_CONNECTION_CMD =
        "manual_connection_cmd";

    public static final String EXTRA_MANUAL_CONNECTION_VALUE =
        "manual_connection_value";

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Broadcast Intent LG Actions for GWS scan results
     */
    ///////////////////////////////////////////////////////////////////////////
    public static final String WIFI_GWS_SCAN_RESULT =
        "com.lge.wifi.WIFI_GWS_SCAN_RESULT";

    /**
     * Extra key read from WIFI_GWS_SCAN_RESULT.
     */
    public static final String EXTRA_GWS_SCAN_RESULT = 
        "gws_scan_result";

    /**
     * This is a separate action from WIFI_GWS_SCAN_RESULT, not an extra of it.
     */
    public static final String WIFI_GWS_SCAN_UPDATE =
        "com.lge.wifi.WIFI_GWS_SCAN_UPDATE";

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Deletion from the configured networks list
     */
    ///////////////////////////////////////////////////////////////////////////
    public static final String WIFI_DELETE_CONN_LIST_ACTION =
        "com.lge.wifi.WIFI_DELETE_CONN_LIST_ACTION";

    /**
     * Holds WIFI_DELETE_SUCCESS_CONN_LIST (0) or WIFI_DELETE_FAIL_CONN_LIST (1). A receiver
     * reading it with a default of 0 cannot tell a missing extra from success.
     */
    public static final String EXTRA_WIFI_DELETE_CONN_LIST_STATUS = 
        "wifi_delete_conn_list_status";

    /**    
     * The AP was successfully deleted from the configured networks list
     */
    public static final int WIFI_DELETE_SUCCESS_CONN_LIST = 0;

    /**
     * The AP could not be deleted from the configured networks list
     */
    public static final int WIFI_DELETE_FAIL_CONN_LIST = 1;

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Broadcast Intent LG Action to notify there is no response from network
     */
    ///////////////////////////////////////////////////////////////////////////
    public static final String WIFI_NO_RESPONSE_FROM_INTERNET_ACTION =
        "com.lge.wifi.WIFI_NO_RESPONSE_FROM_INTERNET_ACTION";

    /**
     * Extra of WIFI_NO_RESPONSE_FROM_INTERNET_ACTION carrying the SSID.
     */
    public static final String EXTRA_NO_RESPONSE_SSID =
        "wifi_no_response_ssid";

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Wi-Fi extended info update
     */
    ///////////////////////////////////////////////////////////////////////////
    public static final String WIFI_UPDATE_WIFI_EXTINFO =
        "com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO";

    /**
     * Extra key of WIFI_UPDATE_WIFI_EXTINFO.
     */
    public static final String EXTRA_WIFI_EXTINFO =
        "wifi_extinfo";

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Captive portal check
     */
    ///////////////////////////////////////////////////////////////////////////

    public static final String ACTION_CAPTIVE_NETWORK_CHECK_COMPLETED =
        "com.lge.wifi.CAPTIVE_NETWORK_CHECK_COMPLETED";

    /**
     * Alarm action, distinct from the completion broadcast above.
     */
    public static final String ACTION_CAPTIVE_CHECK_ALARM =
        "com.lge.wifi.ACTION_CAPTIVE_CHECK_ALARM";

    /**
     * Extras for the captive portal check. Unlike most keys in this class, these carry an extra_
     * prefix.
     */
    public static final String EXTRA_IS_CAPTIVE_PORTAL =
        "extra_is_captive_portal";

    public static final String EXTRA_CAPTIVE_URL =
        "extra_captive_url";
    
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Actions for handling LTE features.
     */
    ///////////////////////////////////////////////////////////////////////////
    
    public static final String ACTION_CHANGE_WIFI_NETWORK_VALIDATE =
        "com.lge.wifi.CHANGE_WIFI_NETWORK_VALIDATE";

    public static final String ACTION_IP_CHANGED_AFTER_WIFI_CONNECTED =
        "com.lge.wifi.IP_CHANGED_AFTER_WIFI_CONNECTED";

    public static final String WIFI_NETWORK_BEARER_CHANGED_ACTION =
        "com.lge.wifi.WIFI_NETWORK_BEARER_CHANGED_ACTION";

     /**
      * Broadcast Intent LPS found/lost actions
      */
    public static final String WIFI_LPS_FOUND_AVAILABLE_ACTION =
            "com.lge.wifi.LPS_FOUND";

    /**
     * Paired with WIFI_LPS_FOUND_AVAILABLE_ACTION. Both action strings use the short LPS_ form,
     * not the constant names.
     */
    public static final String WIFI_LPS_LOST_AVAILABLE_ACTION =
            "com.lge.wifi.LPS_LOST";
}
