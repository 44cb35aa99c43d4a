/*
 * Runs the binder service behind a mobile hotspot interface. It keeps the hotspot's on/off state,
 * reacts to system and hotspot broadcasts, and forwards nearly every configuration call to a
 * manager object created in init(). A broadcast receiver registered in the constructor drives the
 * state: state-changed broadcasts set the on flag and state code, airplane-mode and
 * emergency-callback events switch the hotspot off and later back on, and data-connection
 * broadcasts track the upstream interface name that the NAT methods read. enable() and disable()
 * start worker threads that create or destroy the soft AP. Allowed and connected clients live in
 * two in-memory maps keyed by MAC address and are pushed to the MAC filter through
 * syncMacFilter(). init() must run before broadcasts or binder calls reach the fields it assigns,
 * because the constructor leaves them null.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.lge.wifi.extension.IWifiServiceExtension;
import com.lge.wifi.extension.LgWifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The generated binder stub supplies the IPC plumbing, so each public method here can be reached
 * from another process.
 */
public class MHPService extends IMobileHotspot.Stub {

    private final String TAG = "MobileHotspotService";
    /**
     * Clients the user has added to the allow filter, keyed by MAC. This map is only changed by
     * the methods below and is never read back from the driver.
     */
    private DeviceListManager mAllowedDeviceListManager = null;
    /**
     * Clients reported as associated. syncAllConectedDevices() clears and rebuilds it, and
     * connectFromRemoteDevice() and disconnectDevice() add or remove single entries.
     */
    private DeviceListManager mConnectedDeviceListManager = null;

    /**
     * Per-MAC property cache, filled only through addNetworkDeviceProperties().
     */
    private HashMap<String, HashMap<String, String>> mDeviceProperies;
    /**
     * Set to true only when the log property reads "1" at the moment a log broadcast arrives.
     */
    private boolean mIsLoging;
    private final String MHP_LOG = "persist.service.mhp.log";
    /**
     * The event loop, proxy, manager and battery enabler are all assigned in init() and stay null
     * until then.
     */
    private MHPEventLoop mEventLoop = null;
    private Context mContext = null;
    private MHPProxy mProxy = null;
    private MHPManager mMHPManager = null;
    private MHPBatteryUsageEnabler mBatteryUsageEnabler;
    /**
     * Reset to false in init() and set to true by the first enable(). isUsed() reports it.
     */
    private boolean mOnOffWlP2pService;
    /**
     * Changes only when a state-changed broadcast carries the ON or OFF code. isEnabled() returns
     * it, and the airplane, emergency and reconfigure paths test it.
     */
    private boolean mIsMobileHotspotOn;
    /**
     * The receiver writes 10 when the AP reports disabled and 12 when it reports enabled, so this
     * start value matches the disabled code used there.
     */
    private int mMobileHotspotState = 10;
    /**
     * Set when airplane mode switched off a running hotspot. It is the only case in which leaving
     * airplane mode turns the hotspot back on.
     */
    private boolean mOffByAirplaneMode;

    /**
     * Each field holds the most recently started worker. No method joins or interrupts these
     * threads, so a second call simply replaces the reference.
     */
    private Thread mMhpEnableThread;
    private Thread mMhpDisableThread;
    private Thread mDhcpEnableThread;
    private Thread mDhcpDisableThread;
    private Thread mDhcpRestartThread;
    /**
     * Looked up again on every telephony call instead of being cached from the constructor.
     */
    private ITelephony phone;
    protected String[] dnsServers;
    /**
     * Upstream interface name taken from data-state broadcasts. It stays null until the first
     * non-trivial name arrives and returns to null when a broadcast comes without one.
     */
    private String mIFace = null;
    /**
     * MACs queued for the deny filter. The list is cleared whenever the hotspot reports OFF and is
     * pushed to the driver only by addMacFilter() in deny mode.
     */
    private ArrayList<String> mDeniedList;
    private ArrayList<String> allowedlist;
    /**
     * Tracks whether the phone is in emergency callback mode.
     */
    private boolean isECM;
    /**
     * Records that the hotspot was on when emergency mode began, so it is re-enabled when the mode
     * ends.
     */
    private boolean isRecoverAfterECM;
    /**
     * Mirrors the airplane-mode setting, but only the airplane broadcast updates it, so it reads
     * false until that broadcast first arrives.
     */
    private boolean isAirplaneModeOn;
    /**
     * Marks the first half of a reconfigure cycle: the hotspot was switched off to apply new
     * settings and should come back on once the OFF state is reported.
     */
    private boolean isChangedConfigure = false;

    /**
     * Settings.System key holding the default country code that loadDriverService() passes to the
     * driver.
     */
    public static final String SETTINGS_MHP_COUNTRY = "mhp_country";
    /**
     * Settings.System key read by getAllowedAllDevcie(). 1, also the default, means every device
     * may connect.
     */
    public static final String ALLOWED_ALL_DEVCIE = "mhp_allowed_all_device";
    /**
     * Settings.System flag that enable() sets to 1 and disable() sets to 0, both before the worker
     * thread has finished.
     */
    public static final String VZW_MOBILEHOTSPOT_ON = "wifi_vzw_mobile_hotspot_on";

    /**
     * Registers for all hotspot, airplane, data, emergency, DHCP and AP-state broadcasts before
     * init() has built the lists and manager, then turns the persistent log property on.
     */
    public MHPService(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.mobilehotspot.action.STATE_CHANGED");
        filter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_NATIVE_EVENT");
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_LOG");
        filter.addAction("android.intent.action.ANY_DATA_STATE");
        filter.addAction("android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED");
        filter.addAction("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
        filter.addAction("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG");
        filter.addAction("com.lge.mobilehotspot.action.MOBILEHOTSPOT_EMC_EVENT");
        filter.addAction(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);

        mContext.registerReceiver(mReceiver, filter);

        // Because the property is written as "1" here, the next log broadcast turns mIsLoging on
        // unless something resets the property first.
        SystemProperties.set(MHP_LOG, "1");
    }

    /**
     * Runs on the thread the context uses to deliver broadcasts. Each branch below handles one
     * registered action and reads or updates the shared state fields.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.lge.mobilehotspot.action.STATE_CHANGED")) {
                // A missing extra gives -1. That matches neither ON nor OFF, yet it still
                // overwrites mMobileHotspotState.
                int state = intent.getIntExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT_STATE", -1);
                MHPLog.d(TAG, " ACTION_MOBILEHOTSPOT_STATE_CHANGED :" + state);
                mMobileHotspotState = state;

                if (state == MHPProxy.STATE_MHP_ON) {
                    mIsMobileHotspotOn = true;
                } else if (state == MHPProxy.STATE_MHP_OFF) {
                    mIsMobileHotspotOn = false;
                    // Denied MACs are forgotten on every switch-off, so the deny filter starts
                    // empty on the next start.
                    mDeniedList.clear();
                    try {
                        // Zero is passed to the battery usage enabler when the hotspot goes off. A
                        // RemoteException is only printed.
                        setBatteryUsageTime(0);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                    // Second half of the reconfigure cycle. For example, the config broadcast sees
                    // the hotspot on, sets the flag and disables it; when OFF arrives, this
                    // re-sends the config broadcast, which now takes the enable branch and clears
                    // the flag.
                    if (isChangedConfigure) {
                        Intent intentCmd =
                                new Intent("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG");
                        MHPLog.w(TAG,
                                "[MHP_CONFIG] AP_POWER_ONOF_CONFIG " +
                                        "send in ACTION_MOBILEHOTSPOT_STATE_CHANGED");
                        mContext.sendBroadcast(intentCmd);
                    }
                }
            } else if (action.equals("com.lge.mobilehotspot.action.MOBILEHOTSPOT_LOG")) {

                mIsLoging = (SystemProperties.get(MHP_LOG, "0")).equals("1");
                Log.w(TAG,
                        "[MHS_HOTSPOT] 3G Mobile Hotspot Logging On >> " + mIsLoging);

            } else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                // Reads the global setting instead of an intent extra, and stores it so that
                // enable() can refuse while airplane mode is on.
                boolean enabled = isAirPlaneModeOn();
                isAirplaneModeOn = enabled;

                if (enabled == true) {
                    // mOffByAirplaneMode is set only after disable() returns. disable() just
                    // starts the worker, so the flag is set before the AP is actually torn down.
                    if (mIsMobileHotspotOn) {
                        try {
                            MHPLog.w(TAG,
                                    "[MHS_HOTSPOT] Airplane mode On, Hotspot off ==> " + action);
                            disable(true);

                            mOffByAirplaneMode = true;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Restarts only if this service stopped the hotspot for airplane mode and
                    // station Wi-Fi is still off, because the hotspot and station mode are not
                    // brought up together here.
                    if (mOffByAirplaneMode == true && (!wifiManager.isWifiEnabled())) {
                        IWifiServiceExtension wssEx = LgWifiManager.getWifiServiceExtIface();

                        if (wssEx != null) {
                            // Marks provisioning as done through the Wi-Fi extension, when one is
                            // present, before the hotspot is re-enabled.
                            wssEx.setProvisioned(true);
                        }

                        try {
                            // Blocks the receiver thread for 2000 ms before restarting. Other
                            // broadcasts wait behind this delay.
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }

                        try {
                            MHPLog.w(TAG,
                                    "[MHS_HOTSPOT] Airplane mode Off, Restart Hotspot by previos state ==> "
                                            + action);
                            // isAirplaneModeOn was set to false a few lines above, so enable()'s
                            // airplane guard lets this restart through.
                            enable(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Cleared even if enable() threw, so a failed restart is not retried on
                        // the next airplane toggle.
                        mOffByAirplaneMode = false;
                    } else {
                        MHPLog.w(TAG,
                                "[MHS_HOTSPOT] Don't turn on by airplane off(wifi enabled or previous state off)");
                    }
                }

            } else if (action.equals("android.intent.action.ANY_DATA_STATE")) {
                // Only the default and internet APN types can change the upstream interface. Other
                // data connections, such as MMS, are ignored.
                final String apnType = intent.getStringExtra("apnType");
                if ((apnType == null) ||
                        (!apnType.equals("default") &&
                                !apnType.equals("internet"))) {
                    return;
                }

                String state = intent.getStringExtra("state");
                // A missing extra reads as true, meaning data is treated as unavailable. The value
                // is only logged.
                boolean dataConnectivityImpossible = intent.getBooleanExtra(
                        "networkUnvailable", true);
                String ipVersion = "INET";
                String iface = intent.getStringExtra("iface");
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] ACTION_ANY_DATA_CONNECTION_STATE_CHANGED "
                                + "dataConnectivityImpossible : "
                                + dataConnectivityImpossible);
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] Change network interface (state : " + state
                                + ", iface : "
                                + intent.getStringExtra("iface") + ")");
                if (apnType == null || ipVersion == null ||
                        (!apnType.equals("default") &&
                                !apnType.equals("internet")) || !ipVersion.equals("INET")) {
                    return;
                }

                // A broadcast without an interface name while one is stored means the upstream
                // link went away, so the stored name is dropped and nothing else is done.
                if (mIFace != null && iface == null) {
                    MHPLog.w(TAG,
                            "[MHS_HOTSPOT]  reset interface for MHP");
                    mIFace = null;
                    return;
                }

                if (iface != null) {

                    // The first usable name, longer than one character, is only recorded. The
                    // manager is not told even if the hotspot is on; setNetworkIFace() or a later
                    // change pushes it.
                    if ((iface.length() > 1) && (mIFace == null)) {
                        MHPLog.w(TAG,
                                "[MHS_HOTSPOT] initial set network interface (old iface : "
                                        + mIFace + ", new iface : " + iface + ")");
                        mIFace = iface;
                    } else {
                        try {
                            // Past this point the manager is updated only while the hotspot is on.
                            // An interface change while off just leaves mIFace as it was.
                            if (isEnabled() == false) {
                                return;
                            }

                            MHPLog.w(TAG,
                                    "[MHS_HOTSPOT]  MobileHotSpot Currenttly On. Lets check if we change the upstreaming interface");
                            // For example, with "rmnet0" stored and "rmnet1" received, the
                            // upstream link changed: the new name is stored and pushed. Receiving
                            // "rmnet0" again takes the unchanged branch.
                            if ((iface.length() <= 1) || (mIFace == null)
                                    || (!iface.equals(mIFace))) {
                                if ((iface.length() > 1) && (mIFace == null)) {

                                    MHPLog.w(TAG,
                                            "[MHS_HOTSPOT] Initial set network interface (iface : "
                                                    + iface + ")");
                                }
                                if (!iface.equals(mIFace)) {

                                    MHPLog.w(TAG,
                                            "[MHS_HOTSPOT] Change network interface (old iface : "
                                                    + mIFace + ", new iface : " + iface + ")");
                                }
                                mIFace = iface;
                                MHPLog.w(TAG,
                                        "[MHS_HOTSPOT] p2pSetNetDynamicInterface (iface : " +
                                                iface + ")");

                                // Points the hotspot at the new upstream interface. NAT rules are
                                // not reapplied here, unlike in
                                // MobileHotspotNetworkInterfaceThread.
                                mMHPManager.p2pSetNetDynamicInterface(mIFace);

                                isEnabled();

                            } else {

                                MHPLog.w(TAG,
                                        "[MHS_HOTSPOT] Unchange network interface (old iface : "
                                                + mIFace + ", new iface : " + iface + ")");
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            } else if (action.equals("android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED")) {
                // Only leaving emergency callback mode is handled here. Entering it arrives as the
                // separate EMC event below, or through setEmergencyCall().
                final boolean isInEcm = intent.getBooleanExtra("phoneinECMState",
                        false);
                if(!isInEcm){
                    MHPLog.w(TAG, "[MHS_HOTSPOT] Exit Emergency call mode)");
                    isECM = false;
                    if (isRecoverAfterECM) {
                        try {
                            // Cleared before enable() so the restore runs at most once per
                            // emergency episode, even if enable() throws.
                            isRecoverAfterECM = false;
                            enable(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else if (action.equals("com.lge.mobilehotspot.action.MOBILEHOTSPOT_EMC_EVENT")) {

                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] Enter Emergency call mode)");
                // While in emergency mode, a hotspot that is on is switched off and marked for
                // restore. If it was off, any earlier restore mark is cancelled.
                isECM = true;
                if (mIsMobileHotspotOn) {
                    isRecoverAfterECM = true;
                    try {
                        disable(true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    isRecoverAfterECM = false;
                }

            } else if (action.equals("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED")) {
                MHPLog.d(TAG, " WIFI_SAP_DHCP_INFO_CHANGED_ACTION");
                try {
                    // New DHCP lease information triggers a rebuild of the connected list, but
                    // only while the hotspot is on.
                    if (isEnabled())
                        syncAllConectedDevices();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("com.lge.mobilehotspot.action.AP_POWER_ONOFF_CONFIG")) {

                try {
                    // Acts as a toggle. When the flag is clear and the hotspot is on, it switches
                    // off and sets the flag. In every other case it clears the flag and enables,
                    // including when the hotspot is simply off and no reconfigure was pending.
                    if (!isChangedConfigure && isEnabled()) {
                        MHPLog.w(TAG,
                                "[MHS_HOTSPOT] Hotspot off because of re-setting configure");
                        isChangedConfigure = true;
                        disable(true);
                    } else {
                        MHPLog.w(TAG,
                                "[MHS_HOTSPOT] Hotspot on because of re-setting configure");
                        isChangedConfigure = false;
                        enable(true);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)) {
                // A missing extra defaults to FAILED, which matches neither branch, so the state
                // code is left alone.
                int newWifiApState = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE,
                        WifiManager.WIFI_AP_STATE_FAILED);
                MHPLog.d(TAG, "[MHS_HOTSPOT] WIFI_AP_STATE_CHANGED_ACTION : " + newWifiApState);
                if (newWifiApState == WifiManager.WIFI_AP_STATE_DISABLED) {
                    mMobileHotspotState = 10;
                } else if (newWifiApState == WifiManager.WIFI_AP_STATE_ENABLED ) {
                    mMobileHotspotState = 12;
                }
            }
        } // onReceive
    }; // mReceiver

    /**
     * Pushes the stored upstream interface and its NAT rules on a worker thread, so the manager
     * calls stay off the caller's thread.
     */
    private void setNetworkIFace() {
        MobileHotspotNetworkInterfaceThread thread = new MobileHotspotNetworkInterfaceThread();
        thread.start();
    }

    /**
     * Takes a snapshot of mIFace, then in order sets the manager's dynamic interface, the
     * masquerade rule and the MSS adjustment for it.
     */
    class MobileHotspotNetworkInterfaceThread extends Thread {
        public void run() {
            String iface = null;

            // Copied once so that a concurrent change by the receiver cannot swap the name between
            // the null check and the manager call.
            iface = mIFace;
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Stored iface iface : "
                            + iface);

            if (iface == null) {
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] Not yet assign network interface (iface : " + iface + ")");
                return;
            }
            // The local copy and the field differ only if the receiver changed mIFace after the
            // snapshot. These two checks just log that case.
            if ((iface.length() > 1) && (mIFace == null)) {
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] Initial set network interface (iface : " + iface + ")");
            }
            if (!iface.equals(mIFace)) {
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] Change network interface (old iface : " + mIFace
                                + ", new iface : " + iface + ")");
            }
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] p2pSetNetDynamicInterface (iface : " + iface + ")");

            mMHPManager.p2pSetNetDynamicInterface(iface);
            // setMasquerade() and setMssChange() re-read mIFace through getNetworkIface(), so they
            // may see a newer value than the one just pushed. Any exception here is ignored.
            try {
                setMasquerade();
                setMssChange();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads Settings.System.AIRPLANE_MODE_ON. A missing value counts as 0, meaning off.
     */
    private final boolean isAirPlaneModeOn() {
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Passing true behaves like the emergency event in the receiver: a running hotspot is disabled
     * and marked for restore. Passing false only clears isECM and does not restart anything.
     */
    public void setEmergencyCall(boolean _isECM){
        isECM = _isECM;
        if (isECM) {
            MHPLog.w(TAG, "[MHS_HOTSPOT] Exit Emergency call mode)");
            if (mIsMobileHotspotOn) {
                isRecoverAfterECM = true;
                try {
                    disable(true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                isRecoverAfterECM = false;
            }
        }
    }

    /**
     * Maps each MAC to a one-entry map from its NetworkDevice to a state code. Only one device per
     * MAC is kept.
     */
    class DeviceListManager {
        private final HashMap<String, HashMap<NetworkDevice, Integer>> mList =
                new HashMap<String, HashMap<NetworkDevice, Integer>>();

        private void putList(String macAddr, String name, int state) {
            MHPLog.w(TAG, "[MHS_HOTSPOT] Added Deive Mac ADDR : " + macAddr);
            putList(macAddr, name, "000.000.000.000", state);
        }

        private void putList(String macAddr, String name, String ipAddr, int state) {
            NetworkDevice nDevice = new NetworkDevice(macAddr, name, ipAddr);
            HashMap<NetworkDevice, Integer> value = new HashMap<NetworkDevice, Integer>();

            value.put(nDevice, state);
            // Storing under a MAC that already exists replaces the earlier device and state.
            mList.put(macAddr, value);
        }

        private void updateList(String oldMacAddr, String newMacAddr, String newName, int state) {
            MHPLog.w(TAG, "[MHS_HOTSPOT] Updated Mac addr of Device from " + oldMacAddr + " to "
                    + newMacAddr);
            updateList(oldMacAddr, newMacAddr, newName, "000.000.000.000", state);
        }

        private void updateList(String oldMacAddr, String newMacAddr, String newName,
                String newIpAddr, int state) {
            // The old key is removed before the new one is added. When the two MACs are equal, the
            // entry is simply replaced.
            mList.remove(oldMacAddr);
            putList(newMacAddr, newName, newIpAddr, state);
        }

        private HashMap<NetworkDevice, Integer> getListItem(String macAddr) {
            return mList.get(macAddr);
        }

        private void removeAtList(String macAddr) {
            mList.remove(macAddr);
        }

        private void clear() {
            mList.clear();
        }

        private HashMap<String, HashMap<NetworkDevice, Integer>> getList() {
            // Returns the backing map itself. Callers iterate it directly, so it must not be
            // changed during their loops.
            return mList;
        }

        private int getSize() {
            return mList.size();
        }

    }

    /**
     * True when any property map is stored for the MAC.
     */
    private boolean isNetworkDeviceCached(String macAddr) {
        if (mDeviceProperies.get(macAddr) != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null, so updateNetworkDeviceProperty() adds nothing to the cache.
     */
    private String[] getNetworkDeviceProperties(String macAddr) {
        return null;
    }

    private String getNetworkDeviceProperty(String macAddr, String property) {
        HashMap<String, String> properties = mDeviceProperies.get(macAddr);
        if (properties != null) {
            return properties.get(property);
        }
        updateNetworkDeviceProperty(macAddr);
        getNetworkDeviceProperty(macAddr, property);
        return null;
    }

    private void updateNetworkDeviceProperty(String macAddr) {
        String[] properties = getNetworkDeviceProperties(macAddr);
        if (properties != null) {
            addNetworkDeviceProperties(macAddr, properties);
        }
    }

    private void addNetworkDeviceProperties(String macAddr, String[] properties) {
    }

    /**
     * Builds the proxy, event loop, device lists, denied list, property cache, manager and battery
     * enabler in that order. The event loop must exist before the manager, which receives it.
     * Always returns true.
     */
    public boolean init() {
        MHPLog.w(TAG, "[MHS_HOTSPOT] Mobile Hotspot Service Init!!");

        mProxy = MHPProxy.getMobileHotspotServiceProxy();
        mEventLoop = new MHPEventLoop(mContext, mProxy);
        mDeniedList = new ArrayList<String>();
        mAllowedDeviceListManager = new DeviceListManager();
        mConnectedDeviceListManager = new DeviceListManager();
        mDeviceProperies = new HashMap<String, HashMap<String, String>>();
        mMHPManager = MHPManager.getInstance(mContext, mEventLoop);
        mBatteryUsageEnabler = new MHPBatteryUsageEnabler(mContext, mProxy);
        mOnOffWlP2pService = false;

        return true;
    }

    /**
     * Stays true from the first enable() until init() runs again, whether or not the hotspot is
     * currently on.
     */
    public boolean isUsed() {
        return mOnOffWlP2pService;
    }

    public void clearNATRule() {
        mMHPManager.p2pNatRuleClear();
    }

    /**
     * Runs the disable phase and then the enable phase, each with up to three attempts that stop
     * at the first success. A RemoteException ends only the phase it occurs in. Returns false only
     * when the telephony service is missing.
     */
    public boolean mhsCdmaDataRestart() throws RemoteException {
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        if (phone == null)
            return false;
        // The data state is only logged. A RemoteException from this call propagates to the
        // caller.
        int state = phone.getDataState();
        MHPLog.w(TAG, "[DATA]phone.getDataState" + state);
        try {
            boolean result = false;
            int retry_count;
            // retry_count counts 3, 2, 1, so at most three disable requests are made, each logged
            // on failure.
            for (retry_count = 3; retry_count > 0; retry_count--) {
                result = phone.disableDataConnectivity(mContext.getOpPackageName());
                if (result) {
                    MHPLog.w(TAG, "[DATA]Data Call Disabled");
                    break;
                }
                MHPLog.w(TAG, "[DATA]Data Call Not Disabled");
            }
        } catch (RemoteException e) {
            MHPLog.e(TAG, "Exception - Data Call Not Disabled");
        }

        // Enable the Data connectivity
        try {
            boolean result = false;
            int retry_count;
            for (retry_count = 3; retry_count > 0; retry_count--) {
                result = phone.enableDataConnectivity(mContext.getOpPackageName());
                if (result) {
                    MHPLog.w(TAG, "[DATA]Data Call Enabled");
                    break;
                }
                MHPLog.w(TAG, "[DATA]Data Call Not Enabled");
            }
        } catch (RemoteException e) {
            MHPLog.e(TAG, "Exception - Data Call Not Enabled");
        }
        return true;
    }

    /**
     * Reports data as unavailable for a GSM phone type or while roaming, and as available
     * otherwise. The data state is only logged.
     */
    public boolean isMhsDataAvailable() throws RemoteException {
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        if (phone == null)
            return false;
        TelephonyManager tm = TelephonyManager.getDefault();
        int state = phone.getDataState();
        boolean isRoaming = tm.isNetworkRoaming();

        MHPLog.w(TAG, "[DATA]phone.getDataState" + state);
        MHPLog.w(TAG, "[DATA]phone.isNetworkRoaming" + isRoaming);

        if ((tm.getPhoneType() == android.telephony.TelephonyManager.PHONE_TYPE_GSM) || isRoaming)
            return false;
        return true;

    }

    /**
     * Only the disable phase of mhsCdmaDataRestart(), with the same three attempts. Returns true
     * once the telephony service exists, even if every attempt failed.
     */
    public boolean mhsCdmaDataDisconnect() throws RemoteException {
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        if (phone == null)
            return false;
        int state = phone.getDataState();
        MHPLog.w(TAG, "[DATA]phone.getDataState" + state);

        // Disable the Data connectivity
        try {
            boolean result = false;
            int retry_count;
            for (retry_count = 3; retry_count > 0; retry_count--) {
                result = phone.disableDataConnectivity(mContext.getOpPackageName());
                if (result) {
                    MHPLog.w(TAG, "[DATA]Data Call Disabled");
                    break;
                }
                MHPLog.w(TAG, "[DATA]Data Call Not Disabled");
            }
        } catch (RemoteException e) {
            MHPLog.e(TAG, "Exception - Data Call Not Disabled");
        }
        return true;
    }

    /**
     * Only the enable phase of mhsCdmaDataRestart(). As there, the result is true whenever the
     * telephony service was found.
     */
    public boolean mhsCdmaDataConnect() throws RemoteException {
        phone = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
        if (phone == null)
            return false;
        int state = phone.getDataState();
        MHPLog.w(TAG, "[DATA]phone.getDataState" + state);

        // Enable the Data connectivity
        try {
            boolean result = false;
            int retry_count;
            for (retry_count = 3; retry_count > 0; retry_count--) {
                result = phone.enableDataConnectivity(mContext.getOpPackageName());
                if (result) {
                    MHPLog.w(TAG, "[DATA]Data Call Enabled");
                    break;
                }
                MHPLog.w(TAG, "[DATA]Data Call Not Enabled");
            }
        } catch (RemoteException e) {
            MHPLog.e(TAG, "Exception - Data Call Not Enabled");
        }
        return true;
    }

    /**
     * Returns false without doing anything while the stored airplane flag is set. Otherwise it
     * opens the soft AP on the caller's thread, announces TURNING_ON, creates the AP on a worker
     * and records the setting. A true result means the start was requested, not that it succeeded.
     */
    public boolean enable(boolean persistSetting) throws RemoteException {

        if (isAirplaneModeOn) {
            MHPLog.d(TAG, "[MHS_HOTSPOT] Airplane mode is on, so return enabling");
            return false;
        }

        MHPLog.w(TAG, "[MHS_HOTSPOT] Mobile Hotspot enable");

        // openSoftAP() runs before the TURNING_ON event so that the worker's createSoftAP() finds
        // the AP already opened.
        mMHPManager.openSoftAP();
        mEventLoop.onMobileHotspotStateChanged(MHPProxy.STATE_MHP_TURNING_ON);
        if (!mOnOffWlP2pService) {
            mOnOffWlP2pService = true;
        }
        mMhpEnableThread = new MobileHotspotEnableThread(persistSetting);
        mMhpEnableThread.start();
        // The setting is written right away, before createSoftAP() finishes on the worker.
        Settings.System.putInt(mContext.getContentResolver(), VZW_MOBILEHOTSPOT_ON, 1);

        return true;
    }

    /**
     * Creates the soft AP off the binder thread.
     */
    class MobileHotspotEnableThread extends Thread {

        public MobileHotspotEnableThread(boolean saveSetting) {
        }

        @Override
        public void run() {
            mMHPManager.createSoftAP();
        }
    }

    /**
     * Stops IP forwarding before announcing TURNING_OFF and destroying the AP, so traffic stops
     * before the interface goes away. A result of 0 from destroySoftAP() is logged as success.
     */
    class MobileHotspotDisableThread extends Thread {

        public MobileHotspotDisableThread(boolean saveSetting) {
        }

        @Override
        public void run() {

            mMHPManager.p2pIpForwardingEnableStop();
            mEventLoop.onMobileHotspotStateChanged(MHPProxy.STATE_MHP_TURNING_OFF);
            int ret = mMHPManager.destroySoftAP();

            if (ret == 0)
                MHPLog.e(TAG, "[softap-dbg] destroySoftAP success\n");
            else
                MHPLog.e(TAG, "[softap-dbg] destroySoftAP failed\n");
        }
    }

    /**
     * Always returns true, because the stop and start run later on DhcpRestartThread.
     */
    public boolean dhcpRestart() {

        mDhcpRestartThread = new DhcpRestartThread();
        mDhcpRestartThread.start();

        return true;
    }

    /**
     * dhcpDisable() and dhcpEnable() each start their own worker, so the 100 ms sleep separates
     * the two starts, not the stop finishing and the start beginning.
     */
    class DhcpRestartThread extends Thread {

        @Override
        public void run() {
            try {
                dhcpDisable(true);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                dhcpEnable(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the DHCP server through the manager on its own thread.
     */
    class DhcpEnableThread extends Thread {

        public DhcpEnableThread(boolean saveSetting) {
        }

        @Override
        public void run() {
            mMHPManager.p2pDhcpdStart();
        }
    }

    /**
     * Stops the DHCP server through the manager on its own thread.
     */
    class DhcpDisableThread extends Thread {

        public DhcpDisableThread(boolean saveSetting) {
        }

        @Override
        public void run() {
            mMHPManager.p2pDhcpdStop();
        }
    }

    /**
     * Starts the teardown worker and records the setting as off at once. Always returns false,
     * whatever the outcome.
     */
    public boolean disable(boolean persistSetting) throws RemoteException {
        mMhpDisableThread = new MobileHotspotDisableThread(persistSetting);
        mMhpDisableThread.start();
        Settings.System.putInt(mContext.getContentResolver(), VZW_MOBILEHOTSPOT_ON, 0);

        return false;
    }

    /**
     * Starts a worker that stops the DHCP server and returns false without waiting for it.
     */
    public boolean dhcpDisable(boolean persistSetting) throws RemoteException {
        mDhcpEnableThread = new DhcpDisableThread(persistSetting);
        mDhcpEnableThread.start();
        return false;
    }

    /**
     * Starts a worker that starts the DHCP server and returns false without waiting for it.
     */
    public boolean dhcpEnable(boolean persistSetting) throws RemoteException {
        mDhcpDisableThread = new DhcpEnableThread(persistSetting);
        mDhcpDisableThread.start();
        return false;
    }

    public int getDataUsageTime() throws RemoteException {
        return 0;
    }

    public String getIPAddress() throws RemoteException {
        return null;
    }

    public String getMacAddress() throws RemoteException {
        return null;
    }

    /**
     * Sets the SSID through the manager and returns true whatever the manager reports.
     * setSSIDService() is the variant that returns the manager's result.
     */
    public boolean setName(String name) throws RemoteException {
        mMHPManager.p2pSetSSID(name);
        return true;
    }

    public String getName() throws RemoteException {

        return mMHPManager.p2pGetSSID();
    }

    public boolean isDhcpEnabled() throws RemoteException {
        return false;
    }

    /**
     * Reflects the last ON or OFF state broadcast, not a live query of the AP.
     */
    public boolean isEnabled() throws RemoteException {
        MHPLog.d(TAG, "[HOTSPOT] isEnabled : " + mIsMobileHotspotOn);
        return mIsMobileHotspotOn;
    }

    /**
     * Holds either a code from a state broadcast or 10 or 12 from the AP-state broadcast,
     * whichever arrived last, unless setMobileHotspotState() overwrote it.
     */
    public int getMobileHotspotState() throws RemoteException {
        return mMobileHotspotState;
    }

    public void setMobileHotspotState(int state) throws RemoteException {
        mMobileHotspotState = state;
    }

    /**
     * Rebuilds the connected list from the driver's association data. The list is cleared first,
     * so if either array is null it stays empty.
     */
    private void syncAllConectedDevices() {
        MHPLog.d(TAG, "syncAllConectedDevices ");
        mConnectedDeviceListManager.clear();
        String[] items_mac = mMHPManager.p2pGetAllAssocMac();
        String[] items_dname = mMHPManager.p2pGetAllAssocDevicename();

        if (items_mac == null)
            return;
        if (items_dname == null)
            return;

        MHPLog.e(TAG,
                "[MHS_HOTSPOT] Assoc list[mac] : " + items_mac.toString());
        MHPLog.e(TAG,
                "[MHS_HOTSPOT] Assoc list[dname] : " + items_dname.toString());

        // Bounded by the smallest of the association count and both array lengths. For example, a
        // count of 3 with 3 MACs and 2 names stores 2 devices. The count is queried again on every
        // iteration.
        for (int i = 0; i < mMHPManager.p2pGetAssocListCount()
                && i < items_mac.length && i < items_dname.length; i++) {
            // state 3: connected device
            mConnectedDeviceListManager.putList(items_mac[i], items_dname[i], NetworkDevice.CONNECTED);
        }
    }

    /**
     * Writes the filter count, then each MAC by index, then the filter mode, and stops writing at
     * the first false result. An empty list writes a count of 0 and then the mode. Returns the
     * last result.
     */
    private boolean syncMacFilter(String[] macList, int mode) {
        int filterCnt = macList.length;
        boolean ret = false;

        try {
            ret = setMacFilterCount(filterCnt);
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] setMacFilterCount Result : " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        MHPLog.w(TAG,
                "[MHS_HOTSPOT] Mac Filtered Device Count : " + filterCnt);

        if (ret) {
            for (int i = 0; ret && i < filterCnt; i++) {
                try {
                    ret = setMacFilterByIndex(i, macList[i]);
                    MHPLog.w(TAG,
                            "[MHS_HOTSPOT] setMacFilterByIndex Result : " + ret
                                    + " : Index ==> " + i + " Mac addr ==> "
                                    + macList[i]);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ret) {
            try {
                ret = setMacFilterMode(mode);
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] setMacFilterMode Result : " + ret);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Reads the filter back and only logs it, so the readback never changes the return value.
        int temp = 0;

        try {
            temp = getMacFilterCount();
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] MAC count : " + temp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        for (int j = 0; j < temp; j++) {
            try {
                String macAddr = getMacFilterByIndex(j);
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] MAC List : " + macAddr);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Rebuilds the allowedlist field on each call and returns only MACs whose stored state is
     * NetworkDevice.ALLOWED. Entries added by addMacFilter() carry the filter mode as their state,
     * so they appear only when that mode equals ALLOWED.
     */
    public String[] listAllowedDevices() throws RemoteException {
        allowedlist = new ArrayList<String>();

        MHPLog.e(TAG,
                "[MHS_HOTSPOT] listAllowedDevices.getSize(): " +
                        mAllowedDeviceListManager.getSize());

        for (Map.Entry<String, HashMap<NetworkDevice, Integer>> item : mAllowedDeviceListManager
                .getList().entrySet()) {
            for (Map.Entry<NetworkDevice, Integer> device : item.getValue()
                    .entrySet()) {
                // state 2: allowed device
                if (device.getValue().intValue() == NetworkDevice.ALLOWED) {

                    MHPLog.e(TAG,
                            "[MHS_HOTSPOT] listAllowedDevices: " +
                                    device.getKey().getMacAddress());

                    allowedlist.add(device.getKey().getMacAddress());
                }
            }
        }
        MHPLog.w(TAG,
                "[MHS_HOTSPOT] Allowed list : "
                        + allowedlist.toString());

        return allowedlist.toArray(new String[allowedlist.size()]);
    }

    /**
     * 1, which is also the default when the setting is absent, selects deny mode in
     * getConnectedDeviceKeyList(). Any other value selects allow mode.
     */
    public int getAllowedAllDevcie() {
        return Settings.System.getInt(mContext.getContentResolver(), ALLOWED_ALL_DEVCIE, 1);
    }

    /**
     * Each call first sets the proxy's MAC filter mode with a null MAC according to the allow-all
     * setting, then resyncs the connected list from the driver, and finally collects devices whose
     * state is CONNECTED.
     */
    private ArrayList<NetworkDevice> getConnectedDeviceKeyList()
            throws RemoteException {
        ArrayList<NetworkDevice> connectedDeviceKeylist = new ArrayList<NetworkDevice>();

        if (getAllowedAllDevcie() == 1) {
            mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
        } else {
            mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
        }
        syncAllConectedDevices();

        for (Map.Entry<String, HashMap<NetworkDevice, Integer>> item : mConnectedDeviceListManager
                .getList().entrySet()) {
            for (Map.Entry<NetworkDevice, Integer> device : item.getValue()
                    .entrySet()) {
                if (device.getValue().intValue() == NetworkDevice.CONNECTED) {
                    connectedDeviceKeylist.add(device.getKey());
                }
            }
        }
        return connectedDeviceKeylist;
    }

    /**
     * Each call pushes the filter mode and resyncs. Calling this and listConnectedDevicesname()
     * one after the other can therefore return lists taken from different snapshots.
     */
    public String[] listConnectedDevices() throws RemoteException {

        ArrayList<String> connectedDeviceMaclist = new ArrayList<String>();
        ArrayList<NetworkDevice> connectedDevicelist = getConnectedDeviceKeyList();

        for (NetworkDevice device : connectedDevicelist) {
            connectedDeviceMaclist.add(device.getMacAddress());
        }

        return connectedDeviceMaclist.toArray(new String[connectedDeviceMaclist
                .size()]);
    }

    /**
     * Same path as listConnectedDevices(), but returns the names stored by the resync, in the
     * map's iteration order.
     */
    public String[] listConnectedDevicesname() throws RemoteException {

        ArrayList<String> connectedDeviceNamelist = new ArrayList<String>();
        ArrayList<NetworkDevice> connectedDevicelist = getConnectedDeviceKeyList();

        for (NetworkDevice device : connectedDevicelist) {
            connectedDeviceNamelist.add(device.getDeviceName());
        }

        return connectedDeviceNamelist
                .toArray(new String[connectedDeviceNamelist.size()]);
    }

    /**
     * Clears only the in-memory allowed list. The driver's filter entries stay until the next
     * syncMacFilter().
     */
    public boolean removeAllAllowedDevices() throws RemoteException {

        mAllowedDeviceListManager.clear();

        return true;
    }

    /**
     * Clears only the in-memory connected list. The next listing rebuilds it from the driver.
     */
    public boolean removeAllConnectedDevices() throws RemoteException {

        mConnectedDeviceListManager.clear();

        return true;
    }

    /**
     * Duplicates are kept. The MAC reaches the driver only when addMacFilter() is next called in
     * deny mode.
     */
    public boolean insertDeniedList(String mac) throws RemoteException {
        mDeniedList.add(mac);
        MHPLog.w(TAG,
                "[MHS_HOTSPOT] Current denied list(inserted) : "
                        + mDeniedList);
        return true;
    }

    /**
     * ArrayList.remove(Object) drops only the first matching entry. The manager is told to remove
     * the MAC from its deny list either way.
     */
    public boolean removeDeniedList(String mac) throws RemoteException {
        mDeniedList.remove(mac);
        MHPLog.w(TAG,
                "[MHS_HOTSPOT] Current denied list(removed) : "
                        + mDeniedList);
        mMHPManager.p2pMacFilterremoveDeniedList(mac);
        return true;
    }

    /**
     * Removes all filter lists through the manager. The in-memory allowed, connected and denied
     * lists are not touched.
     */
    public boolean removeAlltheList() throws RemoteException {

        mMHPManager.p2premoveAlltheList();

        return true;
    }

    /**
     * Filter OFF stores the device with the mode as its state and pushes nothing. DENY pushes the
     * whole denied list and ignores macAddr and name. Any other mode with a null MAC re-pushes the
     * stored allowed list; a new MAC is stored and the list pushed; a MAC already stored returns
     * false with no change.
     */
    public boolean addMacFilter(String macAddr, String name, int mode)
            throws RemoteException {

        MHPLog.w(TAG,
                "[MHS_HOTSPOT] Add Mac Filter Info"
                        + " >> Mac Addr : " + macAddr + " - mode : " + mode
                        + " - exist : " + mAllowedDeviceListManager.getListItem(macAddr));

        if (mode == MHPCommand.BCMP2P_MAC_FILTER_OFF) {
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Add New MAC filter : " + macAddr);
            mAllowedDeviceListManager.putList(macAddr, name, mode);
            MHPLog.w(TAG, "[MHS_HOTSPOT] Filter Mode : Off, Add New Mac : " + listAllowedDevices());
        } else if (mode == MHPCommand.BCMP2P_MAC_FILTER_DENY) {
            syncMacFilter(mDeniedList.toArray(new String[mDeniedList.size()]), mode);
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Filter Mode : Deny, Filter List : "
                            + mDeniedList.toString());

        } else {
            if (macAddr == null) {
                syncMacFilter(listAllowedDevices(), mode);
                MHPLog.w(TAG, "[MHS_HOTSPOT] Filter Mode : Allow, Filter List is existed list : " +
                        listAllowedDevices());
                return true;
            } else if (macAddr != null
                    && mAllowedDeviceListManager.getListItem(macAddr) == null) {
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] Add New MAC filter : " + macAddr);
                mAllowedDeviceListManager.putList(macAddr, name, mode);
                MHPLog.w(TAG,
                        "[MHS_HOTSPOT] Filter Mode : Allow, Add New Mac : " +
                                listAllowedDevices());

                syncMacFilter(listAllowedDevices(), mode);
                return true;
            } else {
                return false;
            }

        }
        return true;
    }

    /**
     * Replaces the stored entry under the new MAC with state ALLOWED, removes the old MAC from the
     * manager's allow list and adds the new one with addORdel 0. Returns false when the old MAC is
     * null or not stored.
     */
    public boolean updateAllowedDevice(String oldMacAddr, String newMacAddr,
            String newName) throws RemoteException {
        MHPLog.w(TAG,
                "[MHS_HOTSPOT] Check exist device : "
                        + mAllowedDeviceListManager.getListItem(oldMacAddr));

        if (oldMacAddr != null
                && mAllowedDeviceListManager.getListItem(oldMacAddr) != null) {
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Update >>" + " from " + oldMacAddr
                            + "to " + newMacAddr);
            mAllowedDeviceListManager.updateList(oldMacAddr, newMacAddr,
                    newName, NetworkDevice.ALLOWED);
            mMHPManager.p2pMacFilterremoveAllowedList(oldMacAddr);

            addMacFilterAllowList(newMacAddr, 0);
            return true;
        }
        return false;
    }

    /**
     * Returns true for any non-null MAC, even one that was never stored, and asks the manager to
     * remove it from its allow list.
     */
    public boolean removeAllowedDevice(String macAddr) throws RemoteException {

        if (macAddr != null) {
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Remove allowed device >>"
                            + " item : " + macAddr);
            mAllowedDeviceListManager.removeAtList(macAddr);
            mMHPManager.p2pMacFilterremoveAllowedList(macAddr);
            return true;
        }
        return false;
    }

    /**
     * Removes the MAC from the connected list and from the manager's allow list. A later resync
     * adds it back if the driver still reports it associated.
     */
    public boolean disconnectDevice(String macAddr) throws RemoteException {
        if (macAddr != null) {
            mConnectedDeviceListManager.removeAtList(macAddr);
            mMHPManager.p2pMacFilterremoveAllowedList(macAddr);
            return true;
        }
        return false;
    }

    /**
     * Passes the mode to the manager's 11b allow setting and returns true whatever happens.
     */
    public boolean set802Mode(int mode) throws RemoteException {
        MHPLog.w(TAG, "[MODE] set802Mode : " + mode);
        mMHPManager.p2pSetAllow11B(mode);
        return true;
    }

    public int get802Mode() {
        return mMHPManager.p2pGetAllow11B();
    }

    /**
     * Hands the time to the battery usage enabler. The receiver calls this with 0 when the hotspot
     * goes off.
     */
    public boolean setBatteryUsageTime(int time) throws RemoteException {
        mBatteryUsageEnabler.setUsageTime(time);
        return true;
    }

    public boolean setBroadcastChannel(int channel) throws RemoteException {
        mMHPManager.p2pSetSocialChannel(channel);
        return true;
    }

    public int getBroadcastChannel() {
        return mMHPManager.p2pGetSocialChannel();
    }

    /**
     * Unlike the neighbouring setters, this returns the manager's own result.
     */
    public int setBroadcastSSID(int command) throws RemoteException {
        return mMHPManager.p2pSetHideSSID(command);
    }

    public int getBroadcastSSID() {
        return mMHPManager.p2pGetHideSSID();
    }

    /**
     * These key and security setters return true regardless of the manager's result.
     */
    public boolean setWPAKey(String key) throws RemoteException {
        mMHPManager.p2pSetWPAKey(key);
        return true;
    }

    public String getWPAKey() {
        return mMHPManager.p2pGetWPAKey();
    }

    public int getWEPKeyIndex() {
        return mMHPManager.p2pGetWEPIndex();
    }

    public boolean setWEPKeyIndex(int index) {
        mMHPManager.p2pSetWEPIndex(index);
        return true;
    }

    public String getWEPKey1() throws RemoteException {
        return mMHPManager.p2pGetWEPKey1();
    }

    public String getWEPKey2() throws RemoteException {
        return mMHPManager.p2pGetWEPKey2();
    }

    public String getWEPKey3() throws RemoteException {
        return mMHPManager.p2pGetWEPKey3();
    }

    public String getWEPKey4() throws RemoteException {
        return mMHPManager.p2pGetWEPKey4();
    }

    public boolean setWEPKey1(String key) throws RemoteException {
        mMHPManager.p2pSetWEPKey1(key);
        return true;
    }

    public boolean setWEPKey2(String key) throws RemoteException {
        mMHPManager.p2pSetWEPKey2(key);
        return true;
    }

    public boolean setWEPKey3(String key) throws RemoteException {
        mMHPManager.p2pSetWEPKey3(key);
        return true;
    }

    public boolean setWEPKey4(String key) throws RemoteException {
        mMHPManager.p2pSetWEPKey4(key);
        return true;
    }

    public boolean setAuthentication(int option) throws RemoteException {
        mMHPManager.p2pSetAuthentication(option);
        return true;
    }

    public boolean setEncryption(int command) {
        mMHPManager.p2pSetEncryption(command);
        return true;
    }

    public int getEncryption() {
        return mMHPManager.p2pGetEncryption();
    }

    public int getAuthentication() {
        return mMHPManager.p2pGetAuthentication();
    }

    public boolean setMacaddracl(int value) {
        mMHPManager.p2pMacaddracl(value);
        return true;
    }

    public boolean setMaxClients(int value) {
        mMHPManager.p2pSetMaxClients(value);
        return true;
    }

    public boolean setMaxAssoc(int value) {
        mMHPManager.p2pSetMaxAssoc(value);
        return true;
    }

    public int getMaxClients() {
        return mMHPManager.p2pGetMaxClients();
    }

    /**
     * The MAC filter accessors pass straight through to the manager. syncMacFilter() builds on
     * them.
     */
    public String getMacFilterByIndex(int index) throws RemoteException {
        return mMHPManager.p2pGetMacFilterByIndex(index);
    }

    public int getMacFilterCount() throws RemoteException {
        return mMHPManager.p2pGetMacFilterCount();
    }

    public int getMacFilterMode() throws RemoteException {
        return mMHPManager.p2pGetMacFilterMode();
    }

    public boolean setMacFilterByIndex(int index, String bssid)
            throws RemoteException {
        mMHPManager.p2pSetMacFilterByIndex(index, bssid);
        return true;
    }

    public boolean setMacFilterCount(int count) throws RemoteException {
        mMHPManager.p2pSetMacFilterCount(count);
        return true;
    }

    public boolean addMacFilterAllowList(String mac, int addORdel)
            throws RemoteException {
        return mMHPManager.p2pAddMacFilterAllowList(mac, addORdel);
    }

    public boolean addMacFilterDenyList(String mac, int addORdel)
            throws RemoteException {
        return mMHPManager.p2pAddMacFilterDenyList(mac, addORdel);
    }

    public boolean setMacFilterMode(int mode) throws RemoteException {
        mMHPManager.p2pSetMacFilterMode(mode);
        return true;
    }

    /**
     * True only when the manager returns 0.
     */
    public boolean deAuthMac(String mac) throws RemoteException {
        return (0 == mMHPManager.p2pDeAuthMac(mac)) ? true : false;
    }

    public boolean setAllowAll(boolean persistSetting) throws RemoteException {
        return false;
    }

    /**
     * Adds the MAC as connected with no name and the placeholder address; ipAddr only has to be
     * non-null. It then broadcasts the current association count.
     */
    public boolean connectFromRemoteDevice(String macAddr, String ipAddr)
            throws RemoteException {
        if (macAddr != null && ipAddr != null) {
            MHPLog.w(
                    TAG,
                    "[MHS_HOTSPOT] Add connected device >>"
                            + " item : " + macAddr);
            mConnectedDeviceListManager.putList(macAddr, null, NetworkDevice.CONNECTED);
            addConnectedNotification();
        }
        return false;
    }

    /**
     * The count comes from the driver's association list, not from mConnectedDeviceListManager.
     */
    private void addConnectedNotification() {
        Intent intent = new Intent("com.lge.mobilehotspot.action.MOBILEHOTSPOT_CONNECTED");
        intent.putExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT_CONNECTION_COUNT_NOTIFICATION",
                mMHPManager.p2pGetAssocListCount());
        mContext.sendBroadcast(intent);
    }

    /**
     * Broadcasts the current on flag to listeners of the on/off action.
     */
    private void addOnOffNotification() {
        Intent intent = new Intent("com.lge.mobilehotspot.action.MOBILEHOTSPOT_ONOFF");
        intent.putExtra("com.lge.mobilehotspot.extra.MOBILEHOTSPOT", mIsMobileHotspotOn);
        mContext.sendBroadcast(intent);
    }

    /**
     * The DHCP setters report success only when the manager returns 1, whereas deAuthMac() treats
     * 0 as success.
     */
    public boolean setDhcpStartIp(String ipaddr) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPStartAddress(ipaddr);
        return (ret == 1);
    }

    public boolean setDhcpEndIp(String ipaddr) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPEndAddress(ipaddr);
        return (ret == 1);
    }

    public boolean setDhcpGateway(String gateway) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPGateway(gateway);
        return (ret == 1);
    }

    public boolean setDhcpMask(String mask) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPMask(mask);
        return (ret == 1);
    }

    public boolean setDhcpDNS1(String dns1) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPDNS1(dns1);
        return (ret == 1);
    }

    public boolean setDhcpDNS2(String dns2) throws RemoteException {
        int ret = mMHPManager.p2pSetDHCPDNS2(dns2);
        return (ret == 1);
    }

    public String getDhcpStartIp() throws RemoteException {
        return mMHPManager.p2pGetDHCPStartAddress();
    }

    public String getDhcpEndIp() throws RemoteException {
        return mMHPManager.p2pGetDHCPEndAddress();
    }

    public String getDhcpGateway() throws RemoteException {
        return mMHPManager.p2pGetDHCPGateway();
    }

    public String getDhcpMask() throws RemoteException {
        return mMHPManager.p2pGetDHCPMask();
    }

    public String getDhcpDNS1() throws RemoteException {
        return mMHPManager.p2pGetDHCPDNS1();
    }

    public String getDhcpDNS2() throws RemoteException {
        return mMHPManager.p2pGetDHCPDNS2();
    }

    public void setNetInterface(String ifs) {
        mMHPManager.p2pSetNetInterface(ifs);
    }

    public String getNetInterface() {
        return mMHPManager.p2pGetNetInterface();
    }

    public void setStaticIp(String ip) throws RemoteException {
        mMHPManager.p2pSetStaticIP(ip);
    }

    public void setStaticSubnet(String netmask) throws RemoteException {
        mMHPManager.p2pSetStaticSubnet(netmask);
    }

    public String getStaticIp() throws RemoteException {
        return mMHPManager.p2pGetStaticIP();
    }

    public String getStaticSubnet() throws RemoteException {
        return mMHPManager.p2pGetStaticSubnet();
    }

    public int getAssocListCount() throws RemoteException {
        return mMHPManager.p2pGetAssocListCount();
    }

    public String getAssocIPAddress(String mac) throws RemoteException {
        return mMHPManager.p2pGetAssocIPAddress(mac);
    }

    public String[] getAssocIpHostname(String mac) throws RemoteException {
        return mMHPManager.p2pGetAssocIpHostname(mac);
    }

    public String[] getAllAssocMac() {
        return mMHPManager.p2pGetAllAssocMac();
    }

    public String[] getAllAssocDevicename() {
        return mMHPManager.p2pGetAllAssocDevicename();
    }

    /**
     * Unregisters the receiver only when the object is garbage collected, so the broadcasts keep
     * arriving for as long as the service object lives.
     */
    @Override
    protected void finalize() throws Throwable {
        mContext.unregisterReceiver(mReceiver);
        super.finalize();
    }

    // [START NAT rule]
    @Override
    public void initIpTable() throws RemoteException {
        iptables.initIptables();
    }

    @Override
    public String[] getPortFilteringList() throws RemoteException {
        return null;
    }

    @Override
    public String[] getPortforwardingList() throws RemoteException {
        return null;
    }

    @Override
    public void clearPortFilterRule() {
        mMHPManager.clearPortFilterRule();
    }

    /**
     * portType 1 selects udp and any other value selects tcp. The protocol is written twice, then
     * the port range. For example, start 1000, end 2000 and type 1 give the rule "udp udp 1000
     * 2000".
     */
    @Override
    public boolean setPortFiltering(int start, int end, int portType, int addORdel)
            throws RemoteException {
        String protocol = null;
        String rule = null;
        if (1 == portType)
            protocol = "udp";
        else
            protocol = "tcp";

        // rule protocol low high
        rule = protocol + " " + protocol + " " + start + " " + end;
        mMHPManager.setPortFilterRule(rule, addORdel);

        MHPLog.w(TAG, "[NAT] Port Filter Rule : " + rule);

        return true;
    }

    @Override
    public void clearPortForwardingrRule() {
        mMHPManager.clearPortForwardRule();
    }

    /**
     * Needs the upstream interface. It returns false and sets no rule until a data broadcast has
     * supplied one.
     */
    @Override
    public boolean setMasquerade() {
        // nat
        if (getNetworkIface() == null) {
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Can't get network iface!!");
            return false;
        }
        mMHPManager.p2pNatMasqurade(getNetworkIface());
        return true;
    }

    /**
     * Uses the same interface guard as setMasquerade(). It returns false when no upstream
     * interface is known.
     */
    @Override
    public boolean disableNatMasquerade() {
        // nat
        if (getNetworkIface() == null) {
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Can't get network iface!!");
            return false;
        }
        mMHPManager.p2pDisableNatMasquerade(getNetworkIface());
        return true;
    }

    /**
     * Forwarding needs a known upstream interface as well. The call returns false without one.
     */
    @Override
    public boolean setForward() {
        if (getNetworkIface() == null) {
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Can't get network iface!!");
            return false;
        }
        mMHPManager.setNatForward(getNetworkIface());

        return true;
    }

    /**
     * Applies the MSS setting to the upstream interface and returns false when none is known.
     */
    @Override
    public boolean setMssChange() {
        if (getNetworkIface() == null) {
            MHPLog.w(TAG,
                    "[MHS_HOTSPOT] Can't get network iface!!");
            return false;
        }

        mMHPManager.setMssSize(getNetworkIface());
        return true;
    }

    /**
     * The port is passed as a decimal string, so 8080 becomes "8080", together with the current
     * upstream interface.
     */
    @Override
    public boolean setPortforwarding(int port, String addr, int addORdel) throws RemoteException {
        String strport = Integer.toString(port);
        mMHPManager.setPortForwardRule(getNetworkIface(), strport, addr, addORdel);
        MHPLog.w(TAG, "[NAT] Port Filter Rule >>  %d %s " +
                port + addr);
        return true;
    }

    // [END NAT rule]
    private String getNetworkIface() {
        MHPLog.w(TAG,
                "[MHS_HOTSPOT] Available network interface : " + mIFace);

        return mIFace;
    }

    /**
     * Loads the driver with the stored country code, or with 0 when the setting is absent.
     */
    public int loadDriverService() {
        return mMHPManager.loadP2PDriver(getDefaultCountryCode());
    }

    public int unloadDriverService() {
        return mMHPManager.unloadP2PDriver();
    }

    /**
     * The same openSoftAP() step that enable() runs, but without the state event or the worker
     * thread.
     */
    public int initHSLService() {
        return mMHPManager.openSoftAP();
    }

    public int createSoftAPService() {
        return mMHPManager.createSoftAP();
    }

    public int destroySoftAPService() {
        return mMHPManager.destroySoftAP();
    }

    public int setSSIDService(String ssid) {
        return mMHPManager.p2pSetSSID(ssid);
    }

    public String getSSIDService() {
        return mMHPManager.p2pGetSSID();
    }

    /**
     * The Sample accessors go through the manager's dhcpd calls and return its raw results, unlike
     * setDhcpStartIp() and its siblings, which map the result to a boolean.
     */
    public int setStartIPSample(String startip) throws RemoteException {
        return mMHPManager.p2pDhcpdSetStartIP(startip);
    }

    public String getStartIPSample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetStartIP();
    }

    public int setEndIPSample(String endip) throws RemoteException {
        return mMHPManager.p2pDhcpdSetEndIP(endip);
    }

    public String getEndIPSample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetEndIP();
    }

    public int setSubnetMaskSample(String mask) throws RemoteException {
        return mMHPManager.p2pDhcpdSetSubnetMask(mask);
    }

    public String getSubnetMaskSample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetSubnetMask();
    }

    public int setGatewaySample(String gateway) throws RemoteException {
        return mMHPManager.p2pDhcpdSetGateway(gateway);
    }

    public String getGatewaySample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetGateway();
    }

    public int setDNS1Sample(String dns1) throws RemoteException {
        return mMHPManager.p2pDhcpdSetDNS1(dns1);
    }

    public String getDNS1Sample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetDNS1();
    }

    public int setDNS2Sample(String dns2) throws RemoteException {
        return mMHPManager.p2pDhcpdSetDNS2(dns2);
    }

    public String getDNS2Sample() throws RemoteException {
        return mMHPManager.p2pDhcpdGetDNS2();
    }

    public boolean setIsolationEnabled(boolean enable) {

        return mMHPManager.setIsolationEnabled(enable);
    }

    public int setCountryCode(int countrycode) {
        return mMHPManager.setCountryCode(countrycode);
    }

    public boolean setSoftapIsolation(boolean enabled) throws RemoteException {
        return mMHPManager.p2pSetSoftapIsolation(enabled);
    }

    public boolean getSoftapIsolation() throws RemoteException {
        return mMHPManager.p2pGetSoftapIsolation();
    }

    /**
     * Stored in Settings.System. Only the next loadDriverService() passes it to the driver.
     */
    public void setDefaultCountryCode(int wlan_country) {
        Settings.System.putInt(mContext.getContentResolver(), SETTINGS_MHP_COUNTRY, wlan_country);
    }

    public int getDefaultCountryCode() {
        return Settings.System.getInt(mContext.getContentResolver(), SETTINGS_MHP_COUNTRY, 0);
    }

    public void setFrequency(int value) {
        mMHPManager.p2pSetFrequency(value);
    }

    public int getFrequency() {
        return mMHPManager.p2pGetFrequency();
    }

    /**
     * Returns the manager's result unchanged.
     */
    public int setTxPower(int txPower){
        return mMHPManager.p2pSetTxPower(txPower);
    }
}
