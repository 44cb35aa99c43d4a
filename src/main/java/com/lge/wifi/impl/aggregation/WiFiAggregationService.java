/*
 * Watches Wi-Fi broadcasts and posts or cancels an ongoing notification that offers one
 * aggregation access point, whose SSID getAggregationAP() picks from configuration. enable()
 * registers mReceiver, and every broadcast goes to handleEvent, which first checks the global
 * wi_fi_notifications setting. Scan results go to updateAPState, which matches saved networks and
 * scan results against the aggregation SSID and calls wifiaggregationaddOnOffNotification. Tapping
 * the notification broadcasts ACTION_AGGREGATION_CLICK, which disables every saved network and
 * connects to the aggregation AP. init() must run before any event arrives, because the handlers
 * use the managers it fetches, and mWifiaggregationaddOn is shared by all paths to suppress repeat
 * posts.
 */
package com.lge.wifi.impl.aggregation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.lge.internal.R;
import com.lge.wifi.config.LgeWifiConfig;

import java.util.List;

/**
 * Extends the binder stub so an instance can be published as a system service.
 */
public class WiFiAggregationService extends IWiFiAggregation.Stub {

    private final String TAG = "WiFiAggregation";

    private static final String WIFI_AGGREGATION_START =
        "android.wifi.intent.action.WIFI_AGGREGATION_START";
    private static final String WIFI_AGGREGATION_STOP =
        "android.wifi.intent.action.WIFI_AGGREGATION_STOP";
    private static final String WIFI_AGGREGATION_VZWAP_FOR_WISPR = "VerizonWiFi";
    private static final String WIFI_AGGREGATION_VZWAP_FOR_EAPAKA = "VerizonWiFiAccess";
    /**
     * Level of the last scan result whose SSID and security matched a configuration in update();
     * it persists across calls and configurations, so a later non-matching pair still sees the
     * earlier value.
     */
    private int mRssi;

    public static final String ACTION_AGGREGATION_CLICK = "com.android.settings.wifi.action.ClickAP";
    public static final String ACTION_AGGREGATION_CLEAR = "com.android.settings.wifi.action.Clear";

    private final Context mContext;
    private IntentFilter mFilter;
    private NotificationManager mNotificationManager = null;

    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    /**
     * Set while the notification is posted or after a click started a connection;
     * wifiaggregationaddOnOffNotification returns early while it is true, so every cancel path
     * also clears it.
     */
    private boolean mWifiaggregationaddOn = false;
    private WifiManager.ActionListener mConnectListener;
    /**
     * Created on the first server-start broadcast and reused afterwards.
     */
    private VZWAggregation mVZWAggregation = null;

    /**
     * Only stores the context; the managers come from init() and the receiver is registered by
     * enable().
     */
    public WiFiAggregationService(Context context) {
        mContext = context;
    }

    /**
     * Every action in mFilter is dispatched to handleEvent.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleEvent(intent);
        }
    };

    /**
     * Fetches each manager only while it is still null, so repeated calls keep the first
     * instances; always returns true.
     */
    public boolean init() {
        Log.d(TAG, "[Aggregation] WiFiAggregationService Init!!");

        if (mWifiManager == null) {
            mWifiManager = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);
            Log.d(TAG, "[Aggregation init ] mWifiManager.initialize!!");
        }

        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
            Log.d(TAG, "[Aggregation init] mConnectivityManager!!");
        }

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Log.d(TAG, "[Aggregation init] mNotificationManager!!");
        }

        return true;
    }

    private void handleEvent(Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "handleEvent :" + action);
        // The setting defaults to 0 when absent, so unless it is set to nonzero every event,
        // including click and server-end, only cancels the notification and clears the flag.
        int noti = Settings.Global.getInt(mContext.getContentResolver(),
                "wi_fi_notifications", 0);
        if (noti == 0) {
            Log.d(TAG, "notification is :" + noti);
            mNotificationManager.cancel("WIFI_AGGREGATION",R.drawable.stat_notify_vzw_ap);
            mWifiaggregationaddOn = false;
            return;
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {

            // Scan results start matching only while auto-detection is on.
            if (isAutoDetectionAvailable()) {
                updateAPState();
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            Log.d(TAG, "SUPPLICANT_STATE_CHANGED_ACTION");
            SupplicantState new_supplicant_state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (null == new_supplicant_state) {
                Log.d(TAG, "[AggregationService],SUPPLICANT_STATE_CHANGED_ACTION null");
                return;
            }
            // GROUP_HANDSHAKE and COMPLETED are dropped; every other supplicant state is mapped to
            // a DetailedState and handled like a network-state change.
            if (SupplicantState.GROUP_HANDSHAKE == new_supplicant_state) {
            } else if (SupplicantState.COMPLETED == new_supplicant_state) {
            } else {

                updateConnectionState(WifiInfo.getDetailedStateOf(new_supplicant_state));
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            Log.d(TAG, "NETWORK_STATE_CHANGED_ACTION");
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null == networkInfo) {
                Log.d(TAG, "[AggregationService],NETWORK_STATE_CHANGED_ACTION null");
                return;
            }
            String connectedSsid;
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                Log.d(TAG, "NetworkInfo.State.CONNECTED");

                WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                if (null != wifiInfo) {
                    Log.d(TAG, "null != wifiInfo");
                    connectedSsid = wifiInfo.getSSID();
                    Log.d(TAG, "connectedSsid " + connectedSsid);
                    if (connectedSsid != null) {
                        // WifiInfo SSIDs may carry surrounding quotes, which are stripped before
                        // comparing with the bare SSID from getAggregationAP().
                        connectedSsid = WifiInfo.removeDoubleQuotes(connectedSsid);
                        if (connectedSsid.equals(getAggregationAP())) {
                            // Joining the aggregation AP itself announces a start broadcast to all
                            // users.
                            Intent in = new Intent("com.lge.wifi.impl.aggregation.start");
                            mContext.sendBroadcastAsUser(in, UserHandle.ALL);
                            Log.d(TAG, "sendBroadcast WIFI_AGGREGATION_SERVER_START");
                        }
                    }
                }
            }
            // Runs for every network state, connected or not, after the optional start broadcast.
            updateConnectionState(networkInfo.getDetailedState());
        } else if (WIFI_AGGREGATION_START.equals(action)) {

            Log.d(TAG, "WIFI_AGGREGATION_START");
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                updateConnectionState(networkInfo.getDetailedState());
            }
        } else if (WIFI_AGGREGATION_STOP.equals(action)) {
            Log.d(TAG, "WIFI_AGGREGATION_STOP");
            mNotificationManager.cancel("WIFI_AGGREGATION",R.drawable.stat_notify_vzw_ap);
            mWifiaggregationaddOn = false;
        } else if (ACTION_AGGREGATION_CLICK.equals(action)) {
            Log.d(TAG, "ACTION_AGGREGATION_CLICK");

            // Order: all saved networks are disabled first, then a new configuration for the
            // aggregation AP is connected; the flag is set true so later scans do not repost the
            // notification while connecting.
            disconnectAP();

            connectToWifi(getAggregationAP());

            mNotificationManager.cancel("WIFI_AGGREGATION",R.drawable.stat_notify_vzw_ap);
            mWifiaggregationaddOn = true;

        } else if (ACTION_AGGREGATION_CLEAR.equals(action))
        {
            Log.d(TAG, "ACTION_AGGREGATION_CLEAR");
            mNotificationManager.cancel("WIFI_AGGREGATION",R.drawable.stat_notify_vzw_ap);
            mWifiaggregationaddOn = false;

        } else if (VZWAggregation.WIFI_AGGREGATION_SERVER_START.equals(action)) {
            if (mVZWAggregation == null) {
                mVZWAggregation = new VZWAggregation();
            }
            mVZWAggregation.startAggregation(mContext);
        } else if("com.lge.wifi.impl.aggregation.end".equals(action)) {
            Log.d(TAG, "WIFI_AGGREGATION_SERVER_END");
            try {
                // With false, the cancel branch is reached only when auto-detection is on, the
                // device is not on the aggregation AP and mWifiaggregationaddOn is already false;
                // any other case returns without change.
                wifiaggregationaddOnOffNotification(false);
                wifiaggregationShowResult(intent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only CONNECTED and CAPTIVE_PORTAL_CHECK change state, both cancelling the notification and
     * clearing the flag; every other state is only logged.
     */
    private void updateConnectionState(NetworkInfo.DetailedState state) {
        Log.d(TAG, "updateConnectionState " + state);
        if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            Log.d(TAG, "OBTAINING_IPADDR PAUSE");
        } else {
            Log.d(TAG, "ELSE RESUME");
        }

        if (state == NetworkInfo.DetailedState.IDLE) {
            Log.d(TAG, "updateConnectionState IDLE");
        } else if (state == NetworkInfo.DetailedState.SCANNING) {
            Log.d(TAG, "updateConnectionState SCANNING");
        } else if (state == NetworkInfo.DetailedState.CONNECTING) {
            Log.d(TAG, "updateConnectionState CONNECTING");
        } else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
            Log.d(TAG, "updateConnectionState AUTHENTICATING");
        } else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            Log.d(TAG, "updateConnectionState OBTAINING_IPADDR");
        } else if (state == NetworkInfo.DetailedState.CONNECTED) {
            Log.d(TAG, "updateConnectionState CONNECTED");
            mNotificationManager.cancel("WIFI_AGGREGATION",R.drawable.stat_notify_vzw_ap);
            mWifiaggregationaddOn = false;
        } else if (state == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK) {
            Log.d(TAG, "updateConnectionState CAPTIVE_PORTAL_CHECK");
            mNotificationManager.cancel("WIFI_AGGREGATION",R.drawable.stat_notify_vzw_ap);
            mWifiaggregationaddOn = false;
        } else if (state == NetworkInfo.DetailedState.SUSPENDED) {
            Log.d(TAG, "updateConnectionState SUSPENDED");
        } else if (state == NetworkInfo.DetailedState.DISCONNECTING) {
            Log.d(TAG, "updateConnectionState DISCONNECTING");
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            Log.d(TAG, "updateConnectionState DISCONNECTED");
        } else if (state == NetworkInfo.DetailedState.FAILED) {
            Log.d(TAG, "updateConnectionState FAILED");
        }


    }

    /**
     * Only logs the value.
     */
    private void updateWifiState(int state) {
        Log.d(TAG, "updateWifiState" + state);
    }


    /**
     * Two passes: saved configurations crossed with scan results, then scan results alone; either
     * pass posts the notification and returns at the first SSID equal to getAggregationAP(). The
     * second pass needs no saved configuration, so a visible aggregation AP triggers the
     * notification even if it was never saved.
     */
    private void updateAPState() {
        boolean isFoundConfigedAP = false;

        Log.d(TAG, "[DEVUSER], updateAPState");
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        List<ScanResult> results = mWifiManager.getScanResults();
        if (configs != null) {
            Log.d(TAG, "Profiled AP exists" + configs.size());

            if (configs.size() > 0) {

                for (WifiConfiguration config : configs) {

                    // Reset for each configuration.
                    isFoundConfigedAP = false;
                    Log.d(TAG, "[DEVUSER], WifiConfiguration :" + config.SSID);

                    // Remap the locally held status values before matching against scan results
                    if (config.status == WifiConfiguration.Status.CURRENT) {
                        // CURRENT becomes ENABLED and DISABLED becomes CURRENT on the list's
                        // objects, so update() below never sees DISABLED for them.
                        config.status = WifiConfiguration.Status.ENABLED;

                    } else if (config.status == WifiConfiguration.Status.DISABLED) {
                        config.status = WifiConfiguration.Status.CURRENT;
                    }

                        if (results != null) {

                            for (ScanResult result : results) {
                                if (config != null && config.SSID != null) {
                                    // update() can return true for a result with another SSID,
                                    // since beyond the match it only checks mRssi and status; the
                                    // SSID test below filters those.
                                    isFoundConfigedAP = update(config, result);
                                    if (isFoundConfigedAP) {

                                        // For example, config.SSID "\"Net\"" and result.SSID "Net"
                                        // match after the quotes are removed.
                                        if (WifiInfo.removeDoubleQuotes(config.SSID).equals(result.SSID)) {
                                            if (result.SSID.equals(getAggregationAP())) {
                                                try {
                                                    wifiaggregationaddOnOffNotification(true);
                                                    // Returns only once the notify call succeeds; on
                                                    // RemoteException the loop continues with the next
                                                    // result.
                                                    return;
                                                } catch (RemoteException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        Log.d(TAG, "---------result ssid 2: " + result.SSID);
                                    }
                                } else {
                                    if (config == null) {
                                        Log.d(TAG, "[DEVUSER], config is null");
                                    } else if (config.SSID == null) {
                                        Log.d(TAG, "[DEVUSER], config.ssid is null");
                                    } else {
                                        Log.d(TAG, "[DEVUSER], config:" + config);
                                    }
                                    Log.d(TAG, "--------- config or config.SSID is null");
                                }
                            }

                            Log.d(TAG, "[DEVUSER], not find any configured APs in for-loop ");
                        } else {
                            Log.d(TAG, "[DEVUSER], scan result is null ");
                        }
                    }
                }
        }

        if (results != null) {
            for (ScanResult result : results) {
                // Skips results with a null or empty SSID and ad hoc networks marked [IBSS].
                if((result.SSID==null) || (result.SSID.length() == 0) || result.capabilities.contains("[IBSS]")) {
                } else {
                    if (result.SSID.equals(getAggregationAP())){
                        Log.d(TAG, "---------result ssid 3: " + result.SSID);
                        try {
                            wifiaggregationaddOnOffNotification(true);
                            return;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the result's level in mRssi only when SSID and security type both match, then returns
     * false if mRssi equals Integer.MAX_VALUE or the config is DISABLED, true otherwise. Example:
     * config "\"Home\"" with WPA_PSK and result "Home" with "[WPA2-PSK-CCMP]" both give
     * SECURITY_PSK, so mRssi takes the level, say -60, and the call returns true.
     */
    boolean update(WifiConfiguration config, ScanResult result) {

        if (WifiInfo.removeDoubleQuotes(config.SSID).equals(result.SSID)) {
            if (getSecurity(config) == getSecurity(result)) {
                mRssi = result.level;
            }
        }

        if (mRssi == Integer.MAX_VALUE) {
            Log.d(TAG, "out of range");
            return false;
        }

        if (config != null && config.status == WifiConfiguration.Status.DISABLED) {
            Log.d(TAG, "wificonfiguration disabled");
            return false;
        }

        return true;
    }


    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;

    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    /**
     * Substrings are tested in order WEP, PSK, EAP and the first hit wins: "[WPA2-PSK-CCMP][ESS]"
     * gives SECURITY_PSK, "[ESS]" gives SECURITY_NONE.
     */
    private static int getSecurity(ScanResult result) {
        if (result.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (result.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (result.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    /**
     * WPA_PSK wins over EAP and 802.1X; with neither, a non-null first WEP key means WEP.
     */
    private static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {

            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Message 0 returns at once and every other value falls through, so no message has an effect.
     */
    private class WifiServiceHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    return;
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    /**
     * If enable() never ran, the receiver is not registered and unregisterReceiver throws
     * IllegalArgumentException.
     */
    private void destroy() {
        Log.d(TAG, "destroy destroy");
        mContext.unregisterReceiver(mReceiver);

    }

    public void enable() throws RemoteException {
        // Enabled again: the receiver is registered once, with the new filter.
        if (mFilter != null) {
            mContext.unregisterReceiver(mReceiver);
        }

        // A fresh filter is built on each call; a non-null mFilter marks an earlier registration.
        mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WIFI_AGGREGATION_START);
        mFilter.addAction(WIFI_AGGREGATION_STOP);
        mFilter.addAction(ACTION_AGGREGATION_CLICK);
        mFilter.addAction(ACTION_AGGREGATION_CLEAR);
        mFilter.addAction("com.lge.wifi.impl.aggregation.end");
        mFilter.addAction(VZWAggregation.WIFI_AGGREGATION_SERVER_START);

        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching the receiver.
        mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        Log.d(TAG, "enable enable ");

        // The result is discarded; the call only logs.
        isAutoDetectionAvailable();
    }

    private boolean isAutoDetectionAvailable() {
        boolean bResult = false;

        // Defaults to 1, meaning on, when absent; only exactly 1 counts as on, so 2 means off.
        int enable = Settings.System.getInt(mContext.getContentResolver(), "wifi_auto_connect_vzw_ap", 1);

        if(enable == 1) {
            Log.d(TAG, "isAutoDetectionAvailable true");
            bResult = true;
        }

        return bResult;
    }

    private void wifiaggregationShowResult(Intent intent) {

        // Only "SUCCESS" and "FAIL" show a toast; null or any other value shows nothing.
        String sExtra = intent.getStringExtra("aggregation_result");
        Log.d(TAG,"wifiaggregationShowResult" + sExtra);

        if(sExtra == null) {
            return;
        }

        if (sExtra.equals("SUCCESS")) {
            String ap_name = getAggregationAP();
            Toast.makeText(mContext, ap_name + " connected", Toast.LENGTH_LONG).show();
        } else if (sExtra.equals("FAIL")) {
            Toast.makeText(mContext, "Failed to connect to Wi-Fi", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Guard order: auto-detection off, already connected over Wi-Fi to the aggregation AP, or flag
     * already set each return before any post or cancel. Posting also needs isOn and Wi-Fi
     * enabled; otherwise the notification is cancelled and the flag cleared.
     */
    private void wifiaggregationaddOnOffNotification(boolean isOn) throws RemoteException {
        Notification notification = null;

        if (isAutoDetectionAvailable() == false) {
            return;
        }

        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();

        // Wi-Fi networks report the type name "WIFI".
        if (info != null && info.getTypeName().equals("WIFI")
                && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            Log.d(TAG, "AP is connected");
            WifiInfo winfo = mWifiManager.getConnectionInfo();
            if (winfo != null) {
                if (WifiInfo.removeDoubleQuotes(winfo.getSSID()).equals(getAggregationAP())) {
                    Log.d(TAG, "AP ssid"  + winfo.getSSID());
                    return;

                }
            }
        }

        if (mWifiaggregationaddOn) {
            Log.d(TAG,"mWifiaggregationaddOn ==true");
            return;
        }

        if (isOn && mWifiManager!=null && mWifiManager.isWifiEnabled()) {
        // Set before posting so repeated scans stop at the flag check above.
        mWifiaggregationaddOn = true;
        notification = new Notification();
        boolean audio = false;
        boolean vibration = false;
        int nAudio = Settings.System.getInt(mContext.getContentResolver(),
                                            "wifi_aggregation_audio", 1);
        if(nAudio == 1) {
            audio = true;
        }

        int nVibration = Settings.System.getInt(mContext.getContentResolver(),
                                                "wifi_aggregation_vibration", 1);
        if(nVibration == 1) {
            vibration = true;
        }

        Intent intentclick = new Intent(ACTION_AGGREGATION_CLICK);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once; request code 0.
        PendingIntent contentintentclick =
                PendingIntent.getBroadcast(mContext, 0, intentclick, PendingIntent.FLAG_ONE_SHOT);

        notification.when = System.currentTimeMillis();
        notification.icon = R.drawable.stat_notify_vzw_ap;
        // FLAG_ONGOING_EVENT keeps the user from swiping it away; it goes only through the cancel
        // calls keyed by the same tag and icon id.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        notification.contentIntent = contentintentclick;


            notification.setLatestEventInfo(mContext, mContext
                .getString(R.string.sp_vzw_network_avail_NORMAL), mContext
                .getString(R.string.sp_tapto_connectto_wifi_NOTMAL),
                notification.contentIntent);

        // Tag "WIFI_AGGREGATION" and this id must match every cancel call, or the notification
        // stays posted.
        mNotificationManager.notifyAsUser("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap,
                notification, UserHandle.ALL);
        } else {
            mNotificationManager.cancel("WIFI_AGGREGATION", R.drawable.stat_notify_vzw_ap);
            mWifiaggregationaddOn = false;
            Log.d(TAG,"wifiaggregationaddOnOffNotification cancel");
        }
    }

    /**
     * Both returned names are bare, unquoted SSIDs; the choice follows useEAPAKAWiFiAggregation(),
     * the same flag connectToWifi uses for its security.
     */
    private String getAggregationAP(){
        if (LgeWifiConfig.useEAPAKAWiFiAggregation()) {
            return WIFI_AGGREGATION_VZWAP_FOR_EAPAKA;
        } else {
        return WIFI_AGGREGATION_VZWAP_FOR_WISPR;
    }
    }

    /**
     * Builds a fresh configuration with no credentials: EAP-AKA with WPA_EAP and IEEE8021X, or
     * open with KeyMgmt.NONE, matching the SSID getAggregationAP() returns.
     */
    private boolean connectToWifi(String knownSSID) {
        Log.d(TAG,"connectToWifi :" + knownSSID);

        WifiConfiguration config = new WifiConfiguration();
        config.SSID = knownSSID;
        if(LgeWifiConfig.useEAPAKAWiFiAggregation()) {
            config.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.AKA);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return connectToWifiWithConfiguration(config);
    }

    private boolean connectToWifiWithConfiguration(WifiConfiguration config) {
        String ssid = config.SSID;
        // Rewrites the caller's config in place; for example "Net" becomes "\"Net\"".
        config.SSID = convertToQuotedString(ssid);

        Log.d(TAG,"connectToWifiWithConfiguration " + config.SSID );

        // With Wi-Fi off it only turns Wi-Fi on and returns false without connecting, and the
        // click handler ignores the result, so no connect request follows.
        if(!mWifiManager.isWifiEnabled()) {
            Log.d(TAG, "Wifi is not enabled, return false");
            mWifiManager.setWifiEnabled(true);
            return false;
        }
        mWifiManager.connect(config, mConnectListener);
        return true;
    }

    /**
     * Disables rather than removes each saved network by id; returns true for a non-null list,
     * even an empty one, and false when the list is null.
     */
    public boolean disconnectAP() {
        List<WifiConfiguration> wifiConfigList = mWifiManager.getConfiguredNetworks();
        if (wifiConfigList != null) {
            Log.d(TAG,"size of wifiConfigList: "+wifiConfigList.size());
            for (WifiConfiguration wifiConfig: wifiConfigList) {
                Log.d(TAG,"remove wifi configuration: "+wifiConfig.networkId);
                int netId = wifiConfig.networkId;
            mWifiManager.disable(netId, mConnectListener);
        }
            return true;
        }
        return false;
    }

    /**
     * For example, Net becomes "Net"; a null argument becomes "null" in quotes, since
     * StringBuilder appends null as that text.
     */
    protected static String convertToQuotedString(String string) {
        return new StringBuilder().append("\"").append(string).append("\"").toString();
    }
}
