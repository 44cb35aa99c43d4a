/*
 * Runs the Wi-Fi offloading flow behind the IWiFiOffloading binder stub: it decides whether to
 * offer Wi-Fi, then either posts a settings dialog or turns Wi-Fi on in the background and scans
 * until a saved network appears. init() must run before start(), because init fills mWifiManager
 * and mConnectivityManager and snapshots misWifiOn, and start() and the event code read them. In
 * the background path, wifiEnable registers mReceiver, and handleEvent sends scan results to
 * updateAPState and connection changes to updateConnectionState. A session ends through destroy or
 * finalize, which stop the ScannerHandler loop, unregister the receiver and clear the ongoing
 * flag. Shared state lives in fields, Settings.System values and the ongoing system property.
 */
package com.lge.wifi.impl.offloading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import com.lge.os.Build;
import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.impl.mobilehotspot.MHPProxy;

import java.util.List;

/**
* This code implements WiFi detection and offloading service
*/
public class WiFiOffloadingService extends IWiFiOffloading.Stub {

    private final String TAG = "WiFiOffloadingService";

    /**
     * Source of system services, settings, broadcasts, activity starts and every permission check.
     */
    private final Context mContext;

    /**
     * Two package and class pairs name the offloading dialogs; the runnables pick the ABOVE_UI42
     * pair when ABOVE_UI_42 is true and the plain settings package otherwise.
     */
    private static final String PACKAGENAME_SETTINGS = "com.android.settings";
    private static final String CLASSNAME_WIFI_SETTINGS_DIALOG = "com.android.settings.wifi.WifiOffloadingDialog";
    private static final String CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG =
                                "com.android.settings.wifi.WifiOffloadingAutoConnectNoti";

    private static final String PACKAGENAME_SETTINGS_ABOVE_UI42 = "com.lge.wifisettings";

    private static final String CLASSNAME_WIFI_SETTINGS_DIALOG_ABOVE_UI42 =
                                "com.lge.wifisettings.WifiOffloadingDialog";

    private static final String CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG_ABOVE_UI42 =
                                "com.lge.wifisettings.WifiOffloadingAutoConnectNoti";

    /**
     * Evaluated once at class load, so the dialog target stays fixed for the life of the process.
     */
    private static final boolean ABOVE_UI_42 = (Build.LGUI_VERSION.RELEASE >= 3);

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the dialog
     * runnables run on that thread, and construction fails on a thread without a looper.
     */
    private final Handler mHandler = new Handler();

    /**
     * enable() waits this long before the dialog starts; the auto dialog uses 0, which still goes
     * through the handler queue and runs after the current message.
     */
    private static final int WIFI_DIALOG_DELAYED_MS = 2000;
    private static final int WIFI_AUTO_DIALOG_DELAYED_MS = 0;

    /* WIFI ON/OFF */
    private boolean misWifiOn = false;
    // WiFiAP On/Off
    private boolean misWifiAPOn = false;

    // MHP
    private static MHPProxy mMHPProxy = null;

    /** WifiManager for managing all the connections with the WifiService **/
    private WifiManager mWifiManager;

    /**
     * Filled lazily by init() or isWifiAPOn(); start() does not set it.
     */
    private ConnectivityManager mConnectivityManager;

    /**
     * The constructor builds a wide filter, but wifiEnable replaces it with a network-state and
     * scan-results filter before registering mReceiver.
     */
    private IntentFilter mFilter;

    /**
     * Each holds the most recent toggling thread; a new thread is made on every call.
     */
    private WifiEnableThread mWifiEnableThread;
    private WifiDisableThread mWifiDisableThread;
    /**
     * The only message code of the scan loop; each message triggers one scan.
     */
    private final int EVT_CHECK_SCANN = 1;

    private ScannerHandler hScanner;

    /** Looper for our message handler */
    private Looper mLooper = null;

    /**
     * Counts scan-result broadcasts in a row that matched no saved network. It is reset on a
     * match, on CONNECTED, or after the session ends past three misses.
     */
    private int mScanCount = 0;

    // Combo scan result security concatenation type. SECURITY_NONE is the
    // default security type. If you add a new type, add the new type to the
    // function getSecurity(ScanResult result) or
    // getSecurity(WifiConfiguration config).
    static final int SECURITY_NONE = 0;
    /**
     * Only compared between the two getSecurity overloads, so the numbers just need to be
     * distinct.
     */
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    /* This final variable is used to launch wifisettings */
    private final Runnable mWifiDialogRunnable = new WifiDialogRunnable();
    /**
     * Both runnables are built once and reused for every post.
     */
    private final Runnable mWifiAuToDialogRunnable = new WifiAuToDialogRunnable();

    /**
     * Builds an explicit MAIN intent for the offloading dialog. wifi_status carries misWifiOn as
     * read when the runnable runs, 2000 ms after enable(). FLAG_ACTIVITY_NEW_TASK is needed
     * because the start comes from a non-activity context.
     */
    private class WifiDialogRunnable implements Runnable {
        public void run() {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            if (ABOVE_UI_42) {
                Log.d("Wifi", "start wifioffloading activity above UI 4.2 ");
                intent.setClassName(PACKAGENAME_SETTINGS_ABOVE_UI42, CLASSNAME_WIFI_SETTINGS_DIALOG_ABOVE_UI42);
            } else {
                intent.setClassName(PACKAGENAME_SETTINGS, CLASSNAME_WIFI_SETTINGS_DIALOG);
            }
            intent.putExtra("only_access_points", true);
            intent.putExtra("wifi_status", getisWifiOn());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("Wifi", "start wifioffloading activity");
            mContext.startActivity(intent);
        }
    }

    /**
     * Shows the auto-connect notice after a connection when auto-connect is off. The SSID extra is
     * read from the live connection at run time, so it names whatever network is connected then.
     */
    private class WifiAuToDialogRunnable implements Runnable {
        public void run() {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            if (ABOVE_UI_42) {
                Log.d("Wifi", "start wifioffloading auto activity above UI 4.2 ");
                intent.setClassName(PACKAGENAME_SETTINGS_ABOVE_UI42,
                        CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG_ABOVE_UI42);
            } else {
                intent.setClassName(PACKAGENAME_SETTINGS, CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG);
            }
            intent.putExtra("SSID", getAutoAP_ssid());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Creates a new <b>WiFiOffloadingService</b> and initializes it's state.
     *
     * @param context Application's context
     * @see WiFiOffloadingService#init()
     */
    public WiFiOffloadingService(Context context) {
        mContext = context;
        // The receiver is not registered here; registration happens only in wifiEnable.
        mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // The scan handler is bound to the constructing thread's looper, so every scan request
        // runs there.
        hScanner = new ScannerHandler();
    }

    /**
     * All matching broadcasts funnel into handleEvent. With no handler given at registration, they
     * arrive on the main thread.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            handleEvent(intent);
        }
    };

    /**
     * <b>This function is called to initialize WiFi offloading</b>. This
     * checks if WiFi is enabled and decides whether or not WiFi popup should
     * be launched.
     *
     * @return boolean value indicating if offloading should be launched at all
     *         or not
     *
     * @see WiFiOffloadingService#enable()
     */
    public boolean init() {
        Log.d(TAG, "[W Offloading] WiFiOffloadingService Init!!");

        /* Check permissions */
        enforceAccessPermission();

        // Lazy fetch; later methods use these managers without null checks, so they depend on init
        // having run.
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        }
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        // start() sets the ongoing property to true, so a second init during a running session
        // returns false.
        if (getWifiOffloadOngoing() == 1) {
            Log.d(TAG, "[W Offloading] WifiOffloading is going, so do not offloading");
            return false;
        }

        // Snapshot only. start() and finalize() later branch on this value, not on a fresh read.
        if (mWifiManager.isWifiEnabled()) {
            setisWifiOn(true);
        } else {
            setisWifiOn(false);
        }

        // enable_background writes 1 here. Once it is 1, init returns false until some caller
        // writes another value through setWifiOffloadingStart.
        if (getWifiOffloadingStart() == 1) {
            Log.e(TAG, "[W Offloading] return");
            return false;
        }

        // The property chooses the hotspot check. When it is true and useMobileHotspot() holds,
        // the MHPProxy is asked. When it is false, WifiManager.isWifiApEnabled is used. When it is
        // true but useMobileHotspot() is false, no hotspot check runs.
        if (SystemProperties.getBoolean("wifi.lge.mhp", false)) {
            if (LgeWifiConfig.useMobileHotspot()) {
                // The proxy is cached in a static field and shared by every instance.
                if (mMHPProxy == null) {
                    mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
                }

                if (mMHPProxy.isMHPEnabled()) {
                    try {
                        Log.e(TAG, "[W Offloading] MHP or WP2P on in init()");
                        return false;
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            if (mWifiManager.isWifiApEnabled()) {
                try {
                    Log.e(TAG, "[W Offloading] MHP or WP2P on in init()");
                    return false;
                } catch (Exception e) {
                    Log.e(TAG, "[W Offloading] MHP or WP2P on in init err()");
                    return false;
                }
            }
        }

        if (isTethered()) {
            Log.d(TAG, "USB or Bluetooth tethering is on. So return!.");
            return false;
        }

        // An active, connected Wi-Fi network is recorded in misWifiAPOn and stops the flow, since
        // there is nothing to offload.
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info != null && info.getTypeName().equals("WIFI") &&
                info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            setisWifiAPOn(true);
            Log.d(TAG, "Offloading do not process because WiFi is already connected!");
            return false;
        } else {
            setisWifiAPOn(false);
        }

        // Wi-Fi off needs the auto-on setting; Wi-Fi on needs notify-me. For example, Wi-Fi off
        // with auto-on 1 passes both checks and returns true, while Wi-Fi on with notify-me 0
        // returns false at the second check.
        if (!getisWifiOn() && !getisAutoOn()) {
            Log.e(TAG, "[W Offloading] no noti popup");
            return false;
        }
        if (getisWifiOn() && !getisNotifyMe()) {
            Log.e(TAG, "[W Offloading] no noti popup");
            return false;
        }
        return true;
    }

    /**
     * <b>This function is called to enable WiFi scan</b>. Foreground dialog. This
     * function shows a small popup(dialog) to the user to enable or disable
     * WiFi.
     *
     * @return boolean value indicating if the function was successful or not
     */
    public boolean enable() {
        Log.d(TAG, "[W Offloading] enable");
        enforceAccessPermission();

        Log.d(TAG, "start wifioffloading activity");
        // Returns true at once; the activity starts 2000 ms later on mHandler's thread, and its
        // outcome is not reported.
        mHandler.postDelayed(mWifiDialogRunnable, WIFI_DIALOG_DELAYED_MS);
        return true;
    }

    /**
     * <b>This function enable WiFi scan in background</b>. This function enables
     * WiFi scanner.
     *
     * @return boolean value indicating if the function was successful or not
     *
     * @see WiFiOffloadingService#disable_background()
     */
    public boolean enable_background() {
        Log.d(TAG, "[W Offloading] enable_background");
        enforceAccessPermission();

        /* Enable WIFI */
        try {
            // The start setting is written before Wi-Fi is enabled, so a later init() returns
            // false. A RemoteException from wifiEnable is only logged, and true is returned either
            // way.
            setWifiOffloadingStart(1);
            wifiEnable();
        } catch (RemoteException e) {
            Log.v(TAG, "enable_background error");
        }

        return true;
    }

    /**
     * <b>This function disable WiFi scanner in background</b>. This function
     * disables WiFi scanner.
     *
     * @return boolean value indicating if the function was successful or not
     *
     * @see WiFiOffloadingService#enable_background()
     */
    public boolean disable_background() {
        // This is the only public entry that also requires CHANGE_WIFI_STATE.
        Log.d(TAG, "[W Offloading] diable_background");
        enforceAccessPermission();
        enforceChangePermission();

        /* Disable WIFI */
        disableWifi();

        hScanner.pause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets this run after a session has already ended.
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "receiver not registered");
        }
        return true;
    }

    /**
     * <b>This function is called to start Offloading</b>.
     *
     * @param persistSetting : boolean (not used)
     *
     * @return boolean value indicating if the function was successful or not
     *
     * @see WiFiOffloadingService#enable()
     * @see WiFiOffloadingService#enable_background()
     */
    public boolean start(boolean persistSetting) {
        Log.d(TAG, "[W Offloading] start " + mContext.getPackageName());
        enforceAccessPermission();
        // The flag is set first. Each false return clears it again, while the true paths leave it
        // set until destroy, disableWifi or resetWifioffloadTimerReminder clears it.
        setWifiOffloadOngoing(true);

        if (mWifiManager == null) {
            mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        }

        if (isTethered()) {
            Log.d(TAG, "USB or Bluetooth tethering is on. So return!.");
            setWifiOffloadOngoing(false);
            return false;
        }

        // Uses the misWifiOn snapshot from init(); without init it is false, so only the auto-on
        // branch can be taken.
        if (!getisWifiOn() && getisAutoOn()) {
            Log.e(TAG, "[W Offloading] wifi off auto on");
            this.enable_background();
            return true;
        }

        if (getisWifiOn() && getisNotifyMe()) {
            Log.e(TAG, "[W Offloading] wifi on noti on");
            this.enable();
            return true;
        }

        setWifiOffloadOngoing(false);
        return false;
    }

    /**
     * <b>This function is used to start puting APs in background for selection</b>.
     *
     * @param persistSetting : (not used)
     *
     * @return boolean value indicating if the function was successful or not
     *
     * @see WiFiOffloadingService#start(boolean)
     */
    public boolean start_background(boolean persistSetting) {
        // Checks only the auto-on setting; unlike start(), it skips the tethering check and does
        // not set the ongoing flag.
        Log.e(TAG, "[W Offloading] start_background");
        enforceAccessPermission();

        if (!getisAutoOn()) {
            Log.e(TAG, "[W Offloading] wifi off auto off");
            return false;
        }

        this.enable_background();
        return true;
    }

    /**
     * Calls setWifiEnabled(true) off the caller's thread and fetches WifiManager itself if init
     * has not run.
     */
    class WifiEnableThread extends Thread {
        public void run() {
            if (mWifiManager == null) {
                mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            }
            mWifiManager.setWifiEnabled(true);
            Log.d(TAG, "WifiEnableThread");
        }
    }

    class WifiDisableThread extends Thread {
        public void run() {
            if (mWifiManager == null) {
                mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            }
            mWifiManager.setWifiEnabled(false);
            Log.d(TAG, "WifiDiableThread");
        }

    }

    /**
     * The receiver is registered before Wi-Fi is switched on so that state and scan broadcasts
     * from the start are seen. resume() sends an immediate scan message, and the loop repeats
     * every 6 s, so scanning continues once Wi-Fi is up.
     */
    public void wifiEnable() throws RemoteException {
        mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.registerReceiver(mReceiver, mFilter);

        mWifiEnableThread = new WifiEnableThread();
        mWifiEnableThread.start();

        hScanner.resume();
    }

    /**
     * Unlike wifiEnable, this switches Wi-Fi on synchronously on the caller's thread, only when it
     * is off, and registers nothing and starts no scans.
     */
    public void enableWifi() {

        if (mWifiManager == null) {
            mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        }

        boolean isWifiEnabled = mWifiManager.isWifiEnabled();
        Log.e(TAG, "enableWifi");

        if (!isWifiEnabled) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void disableWifi() {
        enforceAccessPermission();

        if (mWifiManager == null) {
            mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        }

        // The ongoing flag is cleared right after the thread starts, before Wi-Fi has actually
        // turned off.
        mWifiDisableThread = new WifiDisableThread();
        mWifiDisableThread.start();
        setWifiOffloadOngoing(false);
    }

    /* WIFI ON/OFF */
    public void setisWifiOn(boolean value) {
        Log.e(TAG, "setisWifiOn" + value);
        enforceAccessPermission();
        misWifiOn = value;
    }

    /**
     * Returns the value stored by init() or setisWifiOn, not the live Wi-Fi state.
     */
    public boolean getisWifiOn() {
        Log.e(TAG, "getisWifiOn" + misWifiOn);
        enforceAccessPermission();
        return misWifiOn;
    }

    // WiFiAPOn
    public void setisWifiAPOn(boolean value) {
        Log.e(TAG, "setisWifiAPOn " + value);
        enforceAccessPermission();
        misWifiAPOn = value;
    }

    /**
     * Returns the snapshot taken in init(); isWifiAPOn() below reads the live state instead.
     */
    public boolean getisWifiAPOn() {
        enforceAccessPermission();
        return misWifiAPOn;
    }

    /**
     * True only when the active network is Wi-Fi and in the CONNECTED detailed state; a null
     * active network gives false.
     */
    public boolean isWifiAPOn() {
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info != null && info.getTypeName().equals("WIFI") &&
                info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
            return true;
        }
        return false;
    }

    // Notify me On/Off
    public boolean getisNotifyMe() {
        enforceAccessPermission();

        int noti = Settings.System.getInt(mContext.getContentResolver(), "com.lge.settings.wifi.wifiOffloadingNotifyMe",
                0);
        Log.e(TAG, "getisNotifyMe : " + noti);

        // Only 1 gives true; 0, a missing setting (default 0) and any other value give false.
        if (1 == noti) return true;
        else if (0 == noti) return false;

        return false;
    }

    // AuO On/Off
    public boolean getisAutoOn() {
        enforceAccessPermission();
        Log.d(TAG, "getisAutoOn => getAutoConnect() is called");
        // True only when the stored value is exactly 1; missing reads as 0.
        return Settings.System.getInt(mContext.getContentResolver(), "wifi_networks_available_auto_on", 0) == 1;
    }

    /**
     * Stores 1 or 0 and, unlike the getters, checks no permission.
     */
    public void setAutoOn(boolean value) {
        Log.d(TAG, "setAutoOn : " + value);
        if (value) {
            Settings.System.putInt(mContext.getContentResolver(), "wifi_networks_available_auto_on", 1);
        } else {
            Settings.System.putInt(mContext.getContentResolver(), "wifi_networks_available_auto_on", 0);
        }
    }

    // AuO connection type On/Off
    public boolean getisAutoConnect() {

        int noti = Settings.System.getInt(mContext.getContentResolver(), "wifi_networks_available_auto_connect", 0);
        Log.d(TAG, "getisAutoConnect : " + noti);

        int autoConnect = Settings.System.getInt(mContext.getContentResolver(), "wifi_networks_available_auto_connect",
                0);
        // True only for a stored 1, with a default of 0 when the setting is missing.
        return autoConnect == 1;
    }

    /**
     * Scan results: a null list ends the session through finalize, and updateAPState runs in both
     * cases. Supplicant changes other than GROUP_HANDSHAKE and COMPLETED are mapped to a
     * DetailedState and share the network-state handling. A network-state broadcast without
     * NetworkInfo is ignored.
     */
    private void handleEvent(Intent intent) {
        String action = intent.getAction();
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            List<ScanResult> results = mWifiManager.getScanResults();
            if (results != null) {
                Log.d(TAG, "SCAN_RESULTS_AVAILABLE_ACTION");
            } else {
                Log.d(TAG, "[DEVUSER],SCAN_RESULTS_AVAILABLE_ACTION null");
                try {
                    this.finalize();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            updateAPState();
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            Log.d(TAG, "SUPPLICANT_STATE_CHANGED_ACTION");
            SupplicantState new_supplicant_state = intent
                    .getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (SupplicantState.GROUP_HANDSHAKE != new_supplicant_state
                    && SupplicantState.COMPLETED != new_supplicant_state) {
                updateConnectionState(WifiInfo.getDetailedStateOf(new_supplicant_state));
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            Log.d(TAG, "NETWORK_STATE_CHANGED_ACTION");
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                updateConnectionState(networkInfo.getDetailedState());
            }
        }
    }

    private void updateConnectionState(NetworkInfo.DetailedState state) {
        Log.e(TAG, "updateConnectionState " + state);

        // With Wi-Fi off, scanning stops but the receiver stays registered and the ongoing flag is
        // unchanged.
        if (!mWifiManager.isWifiEnabled()) {
            hScanner.pause();
            return;
        }

        // Scanning is paused while an address is obtained and resumed for every other state.
        // resume() sends an immediate scan message each time.
        if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            // ipaddress is assigned from dhcp server
            Log.e(TAG, "OBTAINING_IPADDR PAUSE");
            hScanner.pause();
        } else {
            Log.e(TAG, "ELSE RESUME");
            hScanner.resume();
        }

        // IDLE, DISCONNECTING, DISCONNECTED and FAILED end the session through finalize: Wi-Fi is
        // turned back off if it was off at init, the receiver is unregistered and the ongoing flag
        // is cleared. SCANNING, CONNECTING, AUTHENTICATING and SUSPENDED only log.
        if (state == NetworkInfo.DetailedState.IDLE) {
            Log.d(TAG, "updateConnectionState IDLE");
            try {
                this.finalize();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } else if (state == NetworkInfo.DetailedState.SCANNING) {
            Log.d(TAG, "updateConnectionState SCANNING");
        } else if (state == NetworkInfo.DetailedState.CONNECTING) {
            Log.d(TAG, "updateConnectionState CONNECTING");
        } else if (state == NetworkInfo.DetailedState.AUTHENTICATING) {
            Log.d(TAG, "updateConnectionState AUTHENTICATING");
        } else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            Log.d(TAG, "updateConnectionState OBTAINING_IPADDR");
        } else if (state == NetworkInfo.DetailedState.CONNECTED) {
            // A connection ends the session through destroy and leaves Wi-Fi on. When auto-connect
            // is off, the notice activity is posted afterwards with the connected SSID.
            Log.d(TAG, "updateConnectionState CONNECTED");
            mScanCount = 0;
            boolean AutoConnect = getisAutoConnect();
            if (AutoConnect == true) {
                this.destroy();
            } else {
                this.destroy();
                mHandler.postDelayed(mWifiAuToDialogRunnable, WIFI_AUTO_DIALOG_DELAYED_MS);
            }
        } else if (state == NetworkInfo.DetailedState.SUSPENDED) {
            Log.d(TAG, "updateConnectionState SUSPENDED");
        } else if (state == NetworkInfo.DetailedState.DISCONNECTING) {
            Log.d(TAG, "updateConnectionState DISCONNECTING");
            try {
                this.finalize();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            Log.d(TAG, "updateConnectionState DISCONNECTED");
            try {
                this.finalize();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } else if (state == NetworkInfo.DetailedState.FAILED) {
            Log.d(TAG, "updateConnectionState FAILED");
            try {
                this.finalize();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * WIFI_STATE_ENABLED resumes the scan loop; every other state pauses it.
     */
    private void updateWifiState(int state) {
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            hScanner.resume();
        } else {
            hScanner.pause();
        }
        Log.d(TAG, "updateWifiState" + state);
    }

    /**
     * Runs once per scan-results broadcast. For each saved network it walks the scan results until
     * it finds one with the same SSID and security. founded means some network matched; not_find
     * means some result differed from some network.
     */
    private void updateAPState() {
        Log.d(TAG, "[DEVUSER], updateAPState");
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        List<ScanResult> results = mWifiManager.getScanResults();
        boolean founded = false;
        boolean not_find = false;

        if (configs != null) {
            Log.d(TAG, "Profiled AP exists" + configs.size());
            if (configs.size() > 0) {
                for (WifiConfiguration config : configs) {
                    Log.d(TAG, "[DEVUSER], WifiConfiguration :" + config.SSID);
                    // This rewrites status on the list entries only; nothing here hands the list
                    // back to WifiManager.
                    if (config.status == WifiConfiguration.Status.CURRENT) {
                        config.status = WifiConfiguration.Status.ENABLED;
                    } else if (config.status == WifiConfiguration.Status.DISABLED) {
                        config.status = WifiConfiguration.Status.CURRENT;
                    }
                    if (results != null) {
                        for (ScanResult result : results) {
                            Log.d(TAG, "[DEVUSER], scan result SSID: " + result.SSID);
                            Log.d(TAG, "[DEVUSER], scan result BSSID: " + result.BSSID);
                            Log.d(TAG, "[DEVUSER], scan result capabilities: " + result.capabilities);
                            Log.d(TAG, "[DEVUSER], scan result level: " + result.level);
                            Log.d(TAG, "[DEVUSER], scan result frequency: " + result.frequency);
                            if (update(config, result)) {
                                Log.d(TAG, "[DEVUSER], found profiled AP from scan result. level : "
                                        + result.level);
                                founded = true;
                                // Leaves only the inner loop, so the remaining saved networks are
                                // still checked. With saved A and B and results A and C, A sets
                                // founded, B sets not_find, and the count resets.
                                break;
                            } else {
                                Log.d(TAG,
                                        "[DEVUSER], not find any configured APs from scan result. level : "
                                                + result.level);
                                not_find = true;
                            }
                        }
                        Log.d(TAG, "[DEVUSER], not find any configured APs in for-loop ");
                    } else {
                        Log.e(TAG, "[DEVUSER], scan result is null ");
                    }
                }
                // Counted once per broadcast whenever at least one saved network exists.
                mScanCount++;
                Log.d(TAG, "[DEVUSER], founded: " + founded + ", not_find: " + not_find +
                        ", mScanCount: " + mScanCount);
                // Ends the session on the fourth miss in a row. Counts 1, 2 and 3 keep scanning;
                // at 4 finalize runs and the count returns to 0. If finalize throws, the count is
                // left at 4.
                if (!founded && not_find && mScanCount > 3) {
                    Log.e(TAG, "[DEVUSER], out of range :" + not_find);
                    Log.d(TAG, "[DEVUSER],out of range with profiled APs , not_find :" + not_find);
                    try {
                        this.finalize();
                        mScanCount = 0;
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
                if (founded) {
                    mScanCount = 0;
                }
                founded = false;
                not_find = false;
            } else {
                // An empty or null saved list means nothing can match, so the session ends at
                // once.
                Log.e(TAG, "AP does not exists");
                try {
                    this.finalize();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            Log.e(TAG, "Configured AP does not exists");
            try {
                this.finalize();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Saved SSIDs keep their double quotes, so they are stripped before the raw scan SSID is
     * compared. For example, saved "\"Home\"" matches scan Home, but only when both sides also map
     * to the same security value, so a PSK profile does not match an open Home.
     */
    boolean update(WifiConfiguration config, ScanResult result) {

        if (WifiInfo.removeDoubleQuotes(config.SSID).equals(result.SSID) &&
                (getSecurity(config) == getSecurity(result))) {
            return true;
        }

        return false;
    }

    /**
     * Substrings are tested in the order WEP, PSK, EAP, and the first hit wins.
     * "[WPA2-PSK-CCMP][ESS]" gives PSK, "[WPA2-EAP-CCMP]" gives EAP, and capabilities with none of
     * the three give NONE.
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
     * WPA_PSK is checked first, then WPA_EAP or IEEE8021X; otherwise a non-null WEP key slot 0
     * gives WEP, and anything else gives NONE.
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
     * When run, this gives the thread its own looper and replaces hScanner with a handler bound to
     * it, so later scan messages are handled on this thread. Looper.loop() blocks until the looper
     * quits.
     */
    private class Scanner extends Thread {
        public void run() {
            Looper.prepare();
            mLooper = Looper.myLooper();
            hScanner = new ScannerHandler();
            Looper.loop();
        }
    }

    /**
     * Runs a self-rescheduling loop. Each EVT_CHECK_SCANN message starts a scan and queues the
     * next one 6000 ms later, and pause() removes every pending message, which breaks the chain.
     * resume and pause act on the hScanner field rather than this, so they reach whichever handler
     * the field holds.
     */
    private class ScannerHandler extends Handler {

        void resume() {
            Log.d(TAG, "[DEVUSER], scan resume");
            hScanner.sendEmptyMessage(EVT_CHECK_SCANN);
        }

        void pause() {
            Log.d(TAG, "[DEVUSER],scan pause");
            hScanner.removeMessages(EVT_CHECK_SCANN);
        }

        public void handleMessage(Message message) {
            switch (message.what) {
                case EVT_CHECK_SCANN:
                    Log.d(TAG, "EVT_CHECK_SCANN");
                    Log.d(TAG, " mWifiManager.startScanActive");
                    mWifiManager.startScan();
                    hScanner.sendEmptyMessageDelayed(EVT_CHECK_SCANN, 6000);
                    break;
                default:
                    // Any other message code clears pending scan messages, stopping the loop.
                    Log.d(TAG, "remove remove");
                    hScanner.removeMessages(EVT_CHECK_SCANN);
                    break;
            }
        }
    }

    /**
     * Reads the connection info before the permission check and returns its SSID, or null when
     * there is no connection info; mWifiManager must already be set.
     */
    public String getAutoAP_ssid() {
        String ssid = null;
        WifiInfo winfo = mWifiManager.getConnectionInfo();
        enforceAccessPermission();
        if (winfo != null) {
            ssid = winfo.getSSID();
            return ssid;
        }
        return null;
    }

    /**
     * Ends a session and is also called directly by the event handlers. Wi-Fi is switched back off
     * only if it was off at init. If destroy throws because the receiver is not registered,
     * super.finalize is skipped and the caller's catch logs the error.
     */
    protected void finalize() throws Throwable {
        if (!this.getisWifiOn()) {
            disableWifi();
        }
        this.destroy();
        super.finalize();
    }

    /**
     * Stops scanning, unregisters the receiver and clears the ongoing flag, leaving Wi-Fi as it
     * is. An unregistered receiver makes unregisterReceiver throw before the flag is cleared.
     */
    private void destroy() {
        hScanner.pause();
        mContext.unregisterReceiver(mReceiver);
        setWifiOffloadOngoing(false);
    }

    public int isWifiOffloadingEnabled() {
        enforceAccessPermission();
        // Returns the raw stored value, with 0 when missing.
        return Settings.System.getInt(mContext.getContentResolver(),
                "Wifi_offloading_reminder",
                0);
    }

    public boolean isOffloadingTimer_on() {
        boolean ret = false;
        enforceAccessPermission();
        // True only for a stored 1.
        if (Settings.System.getInt(mContext.getContentResolver(),
                "wifi_offloading_timer_reminder",
                0) == 1) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    public int isOffloadingReminder_on() {
        enforceAccessPermission();
        return Settings.System.getInt(mContext.getContentResolver(),
                "wifi_offloading_reminder",
                0);
    }

    public void disableWifioffloadTimerReminder() {
        enforceAccessPermission();
        Settings.System.putInt(mContext.getContentResolver(),
                                            "wifi_offloading_timer_reminder", 0);
    }

    public void stopWifioffloadTimer() {
        enforceAccessPermission();
        // Broadcasts the stop action to all users; only ACCESS_WIFI_STATE is checked here.
        mContext.sendBroadcastAsUser(new Intent("com.lge.settings.wifi.WifiOffloadingTimeReceiver.stop"),
                UserHandle.ALL);
    }

    public boolean resetWifioffloadTimerReminder(int check) {
        boolean ret = false;
        enforceAccessPermission();
        // Stores the caller's value as given, then re-enables auto-on and clears the ongoing flag.
        // The return value reflects only the first write.
        ret = Settings.System.putInt(mContext.getContentResolver(),
                                "wifi_offloading_timer_reminder", check);
        setAutoOn(true);
        setWifiOffloadOngoing(false);
        return ret;
    }

    /**
     * Kept as a system property of "true" or "false" so other processes can read it. Without the
     * persist prefix, it resets on reboot.
     */
    public void setWifiOffloadOngoing(boolean OffloadOngoing) {
        enforceAccessPermission();

        if (OffloadOngoing) {
            Log.d(TAG, "[DEVUSER] setOffloadOngoing >> 1");
            SystemProperties.set("wifi.lge.offloading.ongoing", "true");
        } else {
            Log.d(TAG, "[DEVUSER] setOffloadOngoing >> 0");
            SystemProperties.set("wifi.lge.offloading.ongoing", "false");
        }
    }

    public void setWifiOffloadingStart(int WiFiOffloadingStart) {
        Log.e(TAG, "[W Offloading] setWifiOffloadingStart" + WiFiOffloadingStart);
        enforceAccessPermission();
        // Any int is stored; init() treats only 1 as a session already started.
        Settings.System.putInt(mContext.getContentResolver(), "Wifi_offloading_start", WiFiOffloadingStart);
    }

    public int getWifiOffloadingStart() {
        Log.e(TAG, "[W Offloading] getWifiOffloadingStart" + Settings.System.getInt(mContext.getContentResolver(), "Wifi_offloading_start", 0));
        enforceAccessPermission();
        // A missing setting reads as 0. The logging line above reads the same setting a separate
        // time.
        return Settings.System.getInt(mContext.getContentResolver(), "Wifi_offloading_start", 0);
    }

    public int getWifiOffloadOngoing() {
        // A missing property reads as false, so the result is 0. Unlike the setter, this checks no
        // permission.
        boolean OffloadOngoing = SystemProperties.getBoolean("wifi.lge.offloading.ongoing", false);

        Log.d(TAG, "[DEVUSER] getWifiOffloadOngoing() : " + OffloadOngoing);
        if (OffloadOngoing) return 1;
        else return 0;
    }

    /**
     * Matches every tethered interface against the USB and Bluetooth tetherable patterns and
     * returns true at the first match. Wi-Fi hotspot tethering is not counted here; init() checks
     * it separately.
     */
    public boolean isTethered() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;

        String[] tethered = cm.getTetheredIfaces();
        String[] Usbtetherable = cm.getTetherableUsbRegexs();
        String[] Bluetoothtetherable = cm.getTetherableBluetoothRegexs();
        for (String iface : tethered) {
            for (String regex : Usbtetherable) {
                if (iface.matches(regex)) {
                    Log.i(TAG, "Now USB Tethering is enabled!");

                    return true;
                }
            }
            for (String regex : Bluetoothtetherable) {
                if (iface.matches(regex)) {
                    Log.i(TAG, "Now Bluetooth Tethering is enabled!");
                    return true;
                }
            }
        }
        Log.i(TAG, "USB/Bluetooth Tethering is disabled!");

        return false;
    }

    /**
     * Throws SecurityException unless the binder caller, or this process when no call is in
     * progress, holds ACCESS_WIFI_STATE.
     */
    private void enforceAccessPermission() {
        mContext.enforceCallingOrSelfPermission(
                android.Manifest.permission.ACCESS_WIFI_STATE,
                "wifiOffloadingService");
    }

    private void enforceChangePermission() {
        mContext.enforceCallingOrSelfPermission(
                android.Manifest.permission.CHANGE_WIFI_STATE,
                "wifiOffloadingService");
    }
}
