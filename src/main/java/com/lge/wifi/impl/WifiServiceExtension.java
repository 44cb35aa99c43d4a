/*
 * Extends the platform Wi-Fi service with vendor rules for extended connection info, hotspot
 * provisioning, client limits and security flags. initWifiServiceExt must run first: it stores the
 * Context that every later lookup uses and registers the receiver that feeds mWifiExtInfo and the
 * provisioning flag. WifiManager and ConnectivityManager are fetched lazily from that Context and
 * cached. The security type and the VHT flag share one persisted system property, split by bit
 * masks. Hotspot client limits come from a settings value, the operator and small carrier files,
 * and are capped by the caller's own limit.
 */
package com.lge.wifi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.lge.internal.R;
import com.lge.wifi.config.LgeServiceExtConstant;
import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.extension.IWifiMobileHotspot;
import com.lge.wifi.extension.IWifiServiceExtension;
import com.lge.wifi.extension.LgWifiManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The live instance is held by LgWifiManager, and getInstance hands back that object, so all
 * callers share one set of fields.
 */
public class WifiServiceExtension implements IWifiServiceExtension {
    private final static String TAG = "WifiServiceExtension";

    private static final boolean DBG = false;

    /**
     * Indices run consecutively from PEAP = 0 to AKA_PRIME = 8, and strings lists the names in
     * that order, so strings[i] names constant i; NONE (-1) has no entry.
     */
    public static final class EapExt {

        public static final int NONE = -1;
        public static final int PEAP = 0;
        public static final int TLS = PEAP + 1;
        public static final int TTLS = TLS + 1;
        public static final int PWD = TTLS + 1;
        public static final int SIM = PWD + 1;
        public static final int AKA = SIM + 1;

        public static final int FAST = AKA + 1;
        public static final int LEAP = FAST + 1;
        public static final int AKA_PRIME = LEAP + 1;

        private EapExt() {
        };

        /**
         * A new constant must be appended here too, or index-to-name lookups shift.
         */
        public static final String strings[] = {"PEAP", "TLS", "TTLS", "PWD", "SIM",
                "AKA", "FAST", "LEAP", "AKA'"};
    }

    /**
     * The cast throws ClassCastException if LgWifiManager returns some other IWifiServiceExtension
     * implementation.
     */
    public static WifiServiceExtension getInstance() {
        return (WifiServiceExtension) LgWifiManager.getWifiServiceExtIface();
    }

    private Context mContext;
    private BroadcastReceiver mWifiExtBroadcastReceiver = null;
    /**
     * Starts as a default object and is only replaced by a non-null WifiExtInfo, so
     * getConnectionExtInfo never returns null.
     */
    private WifiExtInfo mWifiExtInfo = new WifiExtInfo();
    private WifiManager mWifiManager = null;

    private TelephonyManager mTelephonyManager;
    private ConnectivityManager mCM;
    /**
     * Static, so the value read in initWifiServiceExt is seen by every instance; it lets
     * isInternetCheckAvailable skip the SIM-presence test.
     */
    private static boolean mUiccNotSupported = false;

    @Override
    public void initWifiServiceExt(Context context) {
        // mContext must be set before registering, because registerWifiExtBroadcastReceiver calls
        // mContext.registerReceiver.
        mContext = context;
        registerWifiExtBroadcastReceiver();
        
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mUiccNotSupported = mContext.getResources().getBoolean(R.bool.config_uicc_simnotsupported);
        Log.d(TAG, "initWifiServiceExt done mUiccNotSupported = " + mUiccNotSupported);
    }

    /*
     * add for 4G Mobile Hotspot Provision support
     */
    private static boolean mIsProvisioned = false;
    /**
     * -1 means no uid has been recorded yet through setCallingWifiUid.
     */
    private static int sCallingWifiUid = -1;

    private class WifiExtBroadcastReceiver extends BroadcastReceiver {

        public WifiExtBroadcastReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO")) {
                Parcelable extInfo = intent.getParcelableExtra("wifi_extinfo");
                // The instanceof test drops a missing or wrongly typed extra and keeps the
                // previous info.
                if (extInfo instanceof WifiExtInfo) {
                    mWifiExtInfo = (WifiExtInfo) extInfo;
                }
                // Returning here keeps the update broadcast out of the provisioning branch below.
                return;
            }
            if (action.equals("com.lge.hotspotprovision.hotspot.STATE_CHANGED")) {
                Log.i(TAG, "HotspotProvision.STATE_CHANGED : "
                      + intent.getIntExtra("result", 0));
                // A missing result extra reads as 0, so only an explicit 1 marks the hotspot as
                // provisioned; any other value clears the flag.
                if (intent.getIntExtra("result", 0) == 1) {
                    Log.i(TAG, "4G MOBILE HOTSPOT PROVISION OK.");
                    setProvisioned(true);
                } else {
                    Log.i(TAG, "4G MOBILE HOTSPOT PROVISION FAIL.");
                    setProvisioned(false);
                }
            }
        }
    }

    private void registerWifiExtBroadcastReceiver() {
        // The null check prevents a second registration; unregisterWifiExtBroadcastReceiver clears
        // the field, so registering again afterwards works.
        if (mWifiExtBroadcastReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lge.hotspotprovision.hotspot.STATE_CHANGED");
            filter.addAction("com.lge.wifi.WIFI_UPDATE_WIFI_EXTINFO");
            mWifiExtBroadcastReceiver = new WifiExtBroadcastReceiver();
            mContext.registerReceiver(mWifiExtBroadcastReceiver, filter);
        } else {
            Log.d(TAG, "register : alread registered");
        }
    }

    private void unregisterWifiExtBroadcastReceiver() {
        if (mWifiExtBroadcastReceiver != null) {
            mContext.unregisterReceiver(mWifiExtBroadcastReceiver);
            mWifiExtBroadcastReceiver = null;
        } else {
            Log.d(TAG, "unregister : we don't need to unregister");
        }
    }

    /**
     * Returns the shared object itself, which is swapped whenever an update broadcast arrives.
     */
    public WifiExtInfo getConnectionExtInfo() {
        return mWifiExtInfo;
    }

    @Override
    public void setSecurityType(int type) {
        try
        {
            // persist.sys.security keeps the security type in its low four bits and the Giga/VHT
            // flag in bit 0x10. Exceptions from reading or writing the property are swallowed.
            int value = SystemProperties.getInt("persist.sys.security", 0);
            // Only the 0x10 flag survives and type is ORed in as given. Example: stored 19 (0x13),
            // type 2 gives 0x10 | 2 = 18. A type above 15 would also set bit 0x10.
            value &= 0x10;
            value = value | type;
            String set = Integer.toString(value);
            Log.i(TAG, "setSecurityType  : " + type);
            SystemProperties.set("persist.sys.security", set);
        }
        catch (Exception e1)
        {
        }
    }

    @Override
    public int getSecurityType()
    {
        // Outside country KR this always yields 0, whatever the property holds.
        if (!LgeWifiConfig.getCountry().equals("KR"))
            return 0;
        else
            return SystemProperties.getInt("persist.sys.security", 0) & 0xf;
    }

    @Override
    public void setVhtCapabilityType(boolean type)
    {
        try
        {
            int value = SystemProperties.getInt("persist.sys.security", 0);
            // Clears the flag bit and keeps the type bits. Example: stored 18 with type false
            // gives 2, and with type true gives 18 again.
            value &= 0xf;
            if (type)
                value = value | 0x10;
            String set = Integer.toString(value);
            Log.i(TAG, "setVHTCapabilityType  : " + (type?"true":"false") );
            SystemProperties.set("persist.sys.security", set);
        }
        catch (Exception e1)
        {
        }
    }

    @Override
    public boolean isGigaWifi()
    {
        // Unlike getSecurityType, this test is not limited by country.
        return (SystemProperties.getInt("persist.sys.security", 0) & 0x10) == 0x10;
    }

    @Override
    public boolean isUPlusAP(String ssidName)
    {
        // The operator must be LGU, the security type must be MSCHAP_AP or AKA_AP, and the
        // lowercased SSID must contain one of four markers. For example, "U+Zone_5G" becomes
        // "u+zone_5g" and matches.
        if (!LgeWifiConfig.getOperator().equals("LGU"))
            return false;
        int secureCase = getSecurityType();
        Log.i(TAG, "isUPlusAP   ssid : " + ssidName + "  getSecurityType : " + secureCase);
        return ((secureCase == LgeServiceExtConstant.MSCHAP_AP)
                    || (secureCase == LgeServiceExtConstant.AKA_AP))
                && ((ssidName.toLowerCase().contains("u+acn"))
                        || (ssidName.toLowerCase().contains("u+zone"))
                        || (ssidName.toLowerCase().contains("u+ acn"))
                        || (ssidName.toLowerCase().contains("u+ zone")));
    }

    /* 4G WIFI PROVISION */
    @Override
    public boolean isProvisioned()
    {
        // With the mobile hotspot feature off, every caller sees provisioned. Otherwise the static
        // flag starts false and changes only through setProvisioned, which the STATE_CHANGED
        // broadcast also calls.
        if (LgeWifiConfig.useMobileHotspot())
            return mIsProvisioned;
        else
            return true;
    }

    // for 4G hotspot provision
    @Override
    public void setProvisioned(boolean v) {
        mIsProvisioned = v;
    }

    /* 4G Hotspot Provisioning APP end */

    private int getWifiState() {
        // WIFI_STATE_UNKNOWN is returned when no WifiManager is available, so callers comparing
        // against WIFI_STATE_ENABLED treat it as disabled.
        return checkWifiManager() ? mWifiManager.getWifiState() : WifiManager.WIFI_STATE_UNKNOWN;
    }

    private void enforceAccessPermission() {
        mContext.enforceCallingOrSelfPermission(
                android.Manifest.permission.ACCESS_WIFI_STATE,
                "WifiServiceExtension");
    }

    @Override
    public boolean setDlnaUsing(boolean set) {
        // Only the true path enforces ACCESS_WIFI_STATE. DLNA use turns dynamic beacon wakeup off
        // and ending it turns wakeup back on. The native call runs only while Wi-Fi is enabled;
        // otherwise only the property changes. The method returns true even when the native call
        // fails.
        if (true == set) {
            enforceAccessPermission();
            Log.d(TAG, "setDlnaUsing(true) is called.");
            try {
                SystemProperties.set("dhcp.dlna.using", "true");
            } catch (Exception e1) {
            }
            if (WifiManager.WIFI_STATE_ENABLED == getWifiState()) {
                if (WifiLgeExtNative.setDynamicBeaconWakeup(false) == false) {
                    Log.e(TAG, "setDynamicBeaconWakeup is failed");
                }
            } else {
                Log.d(TAG, "setDlnaUsing() : Wifi is not Enabled yet");
            }
        } else {
            Log.d(TAG, "setDlnaUsing(false) is called.");
            try {
                SystemProperties.set("dhcp.dlna.using", "false");
            } catch (Exception e1) {
            }
            if (WifiManager.WIFI_STATE_ENABLED == getWifiState()) {
                if (WifiLgeExtNative.setDynamicBeaconWakeup(true) == false) {
                    Log.e(TAG, "setDynamicBeaconWakeup is failed");
                }
            } else {
                Log.d(TAG, "setDlnaUsing() : Wifi is not Enabled yet");
            }
        }
        return true;
    }

    private void checkAndSetConnectivityInstance() {
        // Fetched once and cached; it stays null if the service lookup returns null.
        if (mCM == null) {
            mCM = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    @Override
    public boolean isInternetCheckAvailable() {
        // Reads 1 as enabled; a missing setting defaults to 0, which disables the check.
        boolean tmpPoorCondition = Settings.System.getInt(mContext.getContentResolver(),
                "wifi_data_continuity_enabled", 0) == 1 ? true : false;
        boolean roaming = false;
        
        if (mTelephonyManager != null) {
            roaming = mTelephonyManager.isNetworkRoaming();
        }

        checkAndSetConnectivityInstance();

        // Every condition must hold: the DCF build flag, mobile data on, a SIM present, the
        // setting enabled and no roaming. A null ConnectivityManager counts as data enabled. The
        // SIM test is skipped when UICC is unsupported or no TelephonyManager exists.
        boolean returnValue = LgeWifiConfig.CONFIG_LGE_WLAN_DCF
                && (mCM == null || mCM.getMobileDataEnabled())
                && (mUiccNotSupported || mTelephonyManager == null || mTelephonyManager.hasIccCard())
                && tmpPoorCondition && !roaming;

        if (!returnValue) {
            Log.d(TAG, "isInternetCheckAvailable return false");
        }
        return returnValue;
    }

    @Override
    public boolean isHotspotSSIDKSC5601(StringBuilder firstString) {
        // True only in KR, only for commands containing "softap set", and only when
        // persist.sys.hotssid.ksc5601 is true.
        if (LgeWifiConfig.getCountry().equals("KR")
                && firstString.toString().contains("softap set")) {
            if (SystemProperties.getBoolean(
                "persist.sys.hotssid.ksc5601", false) == true) {
                Log.d(TAG, "isHotspotKSC5601 is true ==> ksc5601");
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isShowKTPayPopup() {
        // For any operator other than KT, CMCC and CMO the popup is always shown; for those three,
        // persist.sys.ktpopup decides, defaulting to true.
        if (!LgeWifiConfig.getOperator().equals("KT")
                && !LgeWifiConfig.getOperator().equals("CMCC")
                && !LgeWifiConfig.getOperator().equals("CMO")) {
            return true;
        } else {
            return SystemProperties.getBoolean("persist.sys.ktpopup",
                    true);
        }
    }

    private boolean checkWifiManager()
    {
        // Looked up once; it stays null if the service lookup returns null, and then every call
        // retries the lookup.
        if (mWifiManager == null)
            mWifiManager = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null)
            return true;
        else
            return false;
    }

    /**
     * Linear search by networkId. Returns null when the manager or its list is unavailable or when
     * no entry matches.
     */
    private WifiConfiguration getWifiConfiguration(int id) {
        List<WifiConfiguration> wifiConfigList = null;
        if (checkWifiManager())
            wifiConfigList = mWifiManager.getConfiguredNetworks();
        if (wifiConfigList != null) {
            for (WifiConfiguration config : wifiConfigList) {
                if (config.networkId == id) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first whitespace-separated token on the file's first line, parsed as an int, or
     * def. Examples: a line "8 clients" gives 8, while a missing file, an empty first line, an
     * IOException or a token like "abc" gives def.
     */
    private int readChameleonIntValue(String filename, int def) {
        File fn;
        FileReader freader = null;
        String tmp_str = null;
        int ret_int = def;

        fn = new File(filename);

        if (!fn.exists())
            return ret_int;

        try {
            freader = new FileReader(filename);
            BufferedReader inFile = new BufferedReader(freader);
            String s = inFile.readLine();

            if(s != null && s.length() > 0)
            {
                StringTokenizer st = new StringTokenizer(s);
                tmp_str = st.nextToken();
            }
        } catch (IOException ioe) {
        } finally {
            // Closing the FileReader in finally releases the file whether or not reading
            // succeeded.
            try {
                if(freader != null)
                {
                    freader.close();
                    freader = null;
                }
            } catch (Exception e2) {
            }
        }

        try {
            if (tmp_str != null) {
                ret_int = Integer.parseInt(tmp_str);
            } else
                ret_int = def;
        } catch (Exception e) {
            ret_int = def;
        }
        return ret_int;
    }

    private int getSoftApMaxuserInRoaming() {
        // A missing setting defaults to 1. Value 1 selects the hm file, 3 selects dm and 2 selects
        // im; any other value keeps the operator default (8 for SPR, otherwise 5).
        int chameleon_state = Settings.System.getInt(mContext.getContentResolver(),
                "wifi_chameleon_roaming_type", 1);
        int maxScb = LgeWifiConfig.getOperator().equals("SPR") ? 8 : 5;

        String cmln_sap_h_maxuser = "/carrier/wifi/hm";
        String cmln_sap_d_maxuser = "/carrier/wifi/dm";
        String cmln_sap_g_maxuser = "/carrier/wifi/gm";
        String cmln_sap_i_maxuser = "/carrier/wifi/im";

        if (1 == chameleon_state)
            maxScb = readChameleonIntValue(cmln_sap_h_maxuser, maxScb);
        else if (3 == chameleon_state)
            maxScb = readChameleonIntValue(cmln_sap_d_maxuser, maxScb);
        else if (2 == chameleon_state)
            maxScb = readChameleonIntValue(cmln_sap_i_maxuser, maxScb);

        // On a GSM-family network the gm file overrides every earlier result, with a default of 1.
        // Example: setting 3 with dm holding "4" gives 4, but on HSPA with no gm file the result
        // becomes 1.
        if (isNetworkTypeGSM()) maxScb = readChameleonIntValue(cmln_sap_g_maxuser, 1);
        Log.i(TAG,"Hotspot roaming type : " + chameleon_state + " max user : " + maxScb);
        return maxScb;
    }

    private boolean isNetworkTypeGSM() {
        ITelephony phone = ITelephony.Stub.asInterface(ServiceManager
                .getService(Context.TELEPHONY_SERVICE));
        // Stays 0 when the telephony service is absent or the call throws, and 0 falls to the
        // default case, so the result is false.
        int iNetworkType = 0;
        try {
            if (phone != null) {
                iNetworkType = phone.getNetworkTypeForSubscriber(
                        SubscriptionManager.getDefaultSubscriptionId(), mContext.getOpPackageName(), null);
                Log.e(TAG, "isNetworkTypeGSM(), networkType = " + iNetworkType);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        switch (iNetworkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getSoftApMaxScb(int maxScb) {
        // Only featured carriers get a cap, and the smaller value wins. Example: maxScb 10 with a
        // computed limit of 5 returns 5, while maxScb 3 returns 3.
        if (LgeWifiConfig.isWifiChameleonFeaturedCarrier()) {
            int maxScbChameleon = getSoftApMaxuserInRoaming();
            if (maxScbChameleon < maxScb)
                return maxScbChameleon;
            else
                return maxScb;
        } else {
            return maxScb;
        }
    }

    /* VZW MOBILE HOTSPOT */
    public boolean isVZWMobileHotspotEnabled() {
        // The wifi.lge.mhp property chooses the source. When it is true, the vendor mobile hotspot
        // interface is asked. Otherwise the platform soft-AP state is used. Either path returns
        // false when its service is unavailable.
        if (SystemProperties.getBoolean("wifi.lge.mhp", false)) {
            IWifiMobileHotspot lgWifiMobileHotspot;
            lgWifiMobileHotspot = LgWifiManager.getWifiMobileHotspotIface();
            if (lgWifiMobileHotspot != null)
                return lgWifiMobileHotspot.isMHPEnabled();
            else
                return false;
        } else {
            if (checkWifiManager())
                return mWifiManager.isWifiApEnabled();
            else
                Log.e(TAG, "isn't isWifiApEnabled()");
            return false;
        }
    }

    public boolean setVZWMobileHotspot(boolean enable) {
        IWifiMobileHotspot lgWifiMobileHotspot;

        // Only disabling is handled: enable == true returns false and does nothing.
        if (enable)
            return false;

        lgWifiMobileHotspot = LgWifiManager.getWifiMobileHotspotIface();
        if (lgWifiMobileHotspot != null) {
            lgWifiMobileHotspot = LgWifiManager.getWifiMobileHotspotIface();
            if (lgWifiMobileHotspot != null)
                lgWifiMobileHotspot.disableMobileHotspot();
            else
                return false;
        } else {
            return false;
        }
        // True means disableMobileHotspot was called; false means the hotspot interface was
        // unavailable.
        return true;
    }

    @Override
    public void setCallingWifiUid(int uid) {
        // Static, so the last uid set from any instance is the one getCallingWifiUid returns.
        sCallingWifiUid = uid;
        Log.i(TAG, "setCallingWifiUid = " + uid);
    }

    @Override
    public int getCallingWifiUid() {
        Log.i(TAG, "getCallingWifiUid = " + sCallingWifiUid);
        return sCallingWifiUid;
    }
}
