/*
 * Bridges an integer-coded hotspot control interface to Android soft-AP calls, a WifiSapManager
 * singleton and Settings.System keys, and relays soft-AP broadcasts back to an
 * IMHPNotificationReceiver. Start and stop go through WifiManager when that service was obtained
 * and fall back to WifiSapManager otherwise. MAC filtering, client limits, isolation and TX power
 * are stored as settings and then passed to WifiSapManager. SSID, hidden flag, WEP keys and
 * passphrase live only in an in-memory WifiConfiguration, while band, channel, country,
 * authentication, security and encryption are kept as "mhs_" settings that the getters decode
 * again. Encryption can be set only directly after p2pSetAuthentication, whose chosen mode
 * p2pSetEncryption consumes.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.lge.wifi.impl.wifiSap.WifiSapAuthMode;
import com.lge.wifi.impl.wifiSap.WifiSapEncryptionMode;
import com.lge.wifi.impl.wifiSap.WifiSapMHPCmd;
import com.lge.wifi.impl.wifiSap.WifiSapMacFilterMode;
import com.lge.wifi.impl.wifiSap.WifiSapMacFilterModeP;
import com.lge.wifi.impl.wifiSap.WifiSapManager;
import com.lge.wifi.impl.wifiSap.WifiSapSecurityMode;

import java.util.List;

public class WifiHostapdWrapperBcm {
    private static final String TAG = "WifiHostapdWrapperBcm";
    private static final boolean LOCAL_LOGD = true;

    /**
     * Supplies the ContentResolver for every Settings.System read and write, the WifiManager
     * lookup and receiver registration.
     */
    private final Context mContext;
    /**
     * Fetched once in the constructor; every use is guarded by a null check, so a null manager
     * makes the delegating methods return false, null or -1 instead of throwing.
     */
    private final WifiSapManager mWifiSapManager;
    /**
     * When non-null, createSoftAP and destroySoftAP go through it and the WifiSapManager-only
     * branch is skipped.
     */
    private final WifiManager mWifiManager;
    /**
     * Holds SSID, hidden flag, WEP keys, WEP index and passphrase in memory only; none of these
     * are written to Settings.System, and createSoftAP hands this profile to startSoftAp.
     */
    private final WifiConfiguration mWifiVZWConfig;
    /**
     * Set by a valid p2pSetAuthentication and cleared by the next p2pSetEncryption, so each
     * encryption call needs its own preceding authentication call.
     */
    private boolean mIsSetAuthenticationCalled;
    /**
     * Last accepted authentication code (1, 2, 3, 4 or 128); p2pSetEncryption checks it to decide
     * which encryption codes are allowed.
     */
    private int mAuthenticationMode = 0;
    /**
     * May be null; every notification in the receiver checks it before sending.
     */
    private final IMHPNotificationReceiver mMhpManager;

    /**
     * The default ACL file name
     */
    private static final String HOSTAPD_ACCEPT_MAC_FILE = "/data/misc/wifi/hostapd.accept";
    /**
     * Both paths are written to Settings.System by every accepted p2pSetMacFilterMode call.
     */
    private static final String HOSTAPD_DENY_MAC_FILE = "/data/misc/wifi/hostapd.deny";

    /**
     * Maps each soft-AP action to a notification code; a code of 0 is never sent, and a
     * RemoteException is only printed, so one failed delivery does not affect later broadcasts.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int notivalue = 0;

            if( action.equals("com.lge.wifi.sap.ENABLED") ) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_ENABLED_ACTION");
                if ( mMhpManager != null ) {
                    notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal();
                    try {
                        if( notivalue != 0 )
                            mMhpManager.sendP2PNotificaiton(notivalue);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            else if( action.equals("com.lge.wifi.sap.DISABLED") ) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_DISABLED_ACTION");
                if ( mMhpManager != null ) {
                    notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal();
                    try {
                        if( notivalue != 0 )
                            mMhpManager.sendP2PNotificaiton(notivalue);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            else if( action.equals("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC") ) {
                // Association is only logged; no notification is sent for it.
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_STATION_ASSOC_ACTION");
            }
            else if( action.equals("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC") ) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_STATION_DISASSOC_ACTION");
                if ( mMhpManager != null ) {
                    notivalue =  WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC.getVal();
                    try {
                        if( notivalue != 0 )
                            mMhpManager.sendP2PNotificaiton(notivalue);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            else if( action.equals("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED") ) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_DHCP_INFO_CHANGED_ACTION");
                if ( mMhpManager != null ) {
                    notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_CREATE_LINK_COMPLETE.getVal();
                    try {
                        if( notivalue != 0 )
                            mMhpManager.sendP2PNotificaiton(notivalue);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            else if( action.equals("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED") ) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_HOSTAPD_CONNECTED_ACTION");
                if ( mMhpManager != null ) {
                    notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED.getVal();
                    try {
                        if( notivalue != 0 )
                            mMhpManager.sendP2PNotificaiton(notivalue);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            else if( action.equals("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED") ) {
                Log.e(TAG, "BroadcastReceiver : WIFI_SAP_MAX_REACHED_ACTION");
                if ( mMhpManager != null ) {
                    // Reaching the client limit is reported with the same code as a station
                    // disassociation.
                    notivalue = WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC.getVal();
                    try {
                        if( notivalue != 0 )
                            mMhpManager.sendP2PNotificaiton(notivalue);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            else {
                // Any other action is only logged.
                Log.e(TAG, "BroadcastReceiver : unknown Intent ["+action+"]");
            }
        }
    };

    /**
     * Builds the default profile before registering the receiver; mIsSetAuthenticationCalled
     * starts false, so p2pSetEncryption fails until p2pSetAuthentication has been called.
     */
    public WifiHostapdWrapperBcm(Context context, IMHPNotificationReceiver mMhpNotiReceiver) {
        mContext = context;
        mMhpManager=mMhpNotiReceiver;
        mIsSetAuthenticationCalled = false;
        mWifiSapManager = WifiSapManager.getInstance();
        mWifiManager = (WifiManager) mContext.getSystemService (Context.WIFI_SERVICE );

        mWifiVZWConfig = new WifiConfiguration();
        // Stored with surrounding quotes, so the default SSID is an 11-character string (9 letters
        // plus 2 quotes), whereas p2pSetSSID later stores its argument unquoted.
        mWifiVZWConfig.SSID = convertToQuotedString("AndroidAP");
        Log.e(TAG, "WifiHostapdWrapperBcm "+mWifiVZWConfig.SSID);
        // The default profile is open, with no key management.
        mWifiVZWConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        registerBroadcastReceiver();
    }

    /**
     * Always returns 0 without doing anything; stopping is done by destroySoftAP.
     */
    public int closeSoftAP() {
        if (LOCAL_LOGD)
            Log.v(TAG, "closeSoftAP : nothing to do...");
        return 0;
    }

    private String convertToQuotedString(String string) {
        return "\"" + string + "\"";
    }

    private String convertToWifiCfgWepKey(String wepKey) {
        // A null key throws NullPointerException here. Ten or 26 hex digits such as "0123456789"
        // come back unchanged; a 5- or 13-character key such as "abcde" is wrapped in quotes; any
        // other length, including 10 or 26 characters with a non-hex digit, yields null.
        int len = wepKey.length();
        // WEP-40 and WEP-104, as hex digits or as ASCII
        if ((len == 10 || len == 26) && wepKey.matches("[0-9A-Fa-f]*")) {
            return wepKey;
        } else if (len == 5 || len == 13) {
            return convertToQuotedString(wepKey);
        } else {
            return null;
        }
    }

    /**
     * With WifiManager present this returns 0 even when startSoftAp throws SecurityException, so 0
     * means the request was issued; the running state is read separately through isEnabledSoftAp.
     */
    public int createSoftAP() {
        Log.d(TAG, "createSoftAP");

        if ( mWifiManager != null ){
            Log.i(TAG, "mWifiManager setWifiAPEnabledr");
            try {
                mWifiManager.startSoftAp(mWifiVZWConfig);
            } catch (SecurityException se) {
                Log.e(TAG, "SecurityException : " + se.toString());
            }
            return 0;
        }

        // Reached only when the WifiManager lookup returned null; then enableSoftAp's result alone
        // decides between 0 and -1.
        if (mWifiSapManager != null) {
            if (mWifiSapManager.enableSoftAp(true)) {
                return 0;
            }
        }
        return -1;
    }

    public int destroySoftAP() {
        Log.d(TAG, "destroySoftAP");

        // Stops through WifiManager and also disables through WifiSapManager, returning 0 whatever
        // either call does.
        if ( mWifiManager != null ){
            Log.i(TAG, "mWifiManager setWifiApEnabledr");
             try {
                mWifiManager.stopSoftAp();
            } catch (SecurityException se) {
                Log.e(TAG, "SecurityException : " + se.toString());
            }
            if (mWifiSapManager != null)
                mWifiSapManager.enableSoftAp(false);
            return 0;
        }

        // Reached only without WifiManager; -1 when the manager is missing or refuses.
        if (mWifiSapManager != null) {
            if (mWifiSapManager.enableSoftAp(false)) {
                return 0;
            }
        }
        return -1;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            unregisterBroadcastReceiver();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns false when no manager is available, the same as a stopped AP.
     */
    public boolean isEnabledSoftAp() {
        if (mWifiSapManager != null) {
            return mWifiSapManager.getSoftApStatus();
        }
        return false;
    }

    /**
     * Always returns 0 without work, like unloadP2PDriver.
     */
    public int loadP2PDriver() {
        if (LOCAL_LOGD)
            Log.v(TAG, "loadP2PDriver : nothing to do...");
        return 0;
    }

    /**
     * Always returns 0 without work.
     */
    public int openSoftAP() {
        Log.d(TAG, "openSoftAP : nothing to do...");
        return 0;
    }

    /**
     * Forwards both arguments unchanged; false when no manager is available.
     */
    public boolean p2pAddMacFilterAllowList(String bss, int trans_eth) {

        if (mWifiSapManager != null) {
            return mWifiSapManager.addMacFilterAllowList(bss, trans_eth);
        }
        return false;
    }

    public boolean p2pAddMacFilterDenyList(String bss, int trans_eth) {

        if (mWifiSapManager != null) {
            return mWifiSapManager.addMacFilterDenyList(bss, trans_eth);
        }
        return false;
    }

    /**
     * 0 when the manager disassociates the station, -1 when it refuses or is missing.
     */
    public int p2pDeAuthMac(String bss) {
        if (mWifiSapManager != null) {
            if(mWifiSapManager.setDisassociateStation( bss ))
                return 0;
        }

        return -1;
    }

    /**
     * Null when no manager is available, so callers must handle a null array.
     */
    public String[] p2pGetAllAssocMac() {
        if (mWifiSapManager != null) {
            return mWifiSapManager.getAllAssocMacList();
        }
        return null;
    }

    /**
     * Null when no manager is available; otherwise whatever list the manager returns.
     */
    public List<ScanResult> p2pGetAllAssocMacVZW() {
        List<ScanResult> softapClientList = null;

        if (mWifiSapManager != null) {
            softapClientList = mWifiSapManager.getAllAssocMacListVZW();
        }
        return softapClientList;
    }

    /**
     * Decodes the pair written by p2pSetAllow11B: "b" gives 0 whatever the mhs_ieee_80211n flag
     * is, "g" with flag 0 gives 1, "g" with flag 1 gives 2. The "a" mode written for a non-zero
     * frequency, an unset mode or any other combination gives -1.
     */
    public int p2pGetAllow11B() {
        String sReturnVal = Settings.System.getString(mContext.getContentResolver(), "mhs_hw_mode");
        int ieee_mode = Settings.System.getInt(mContext.getContentResolver(), "mhs_ieee_80211n" , 0);

        if( "b".equals(sReturnVal)) {
            return 0;
        } else if( "g".equals(sReturnVal) && ieee_mode == 0) {
            return 1;
        } else if( "g".equals(sReturnVal) && ieee_mode == 1) {
            return 2;
        }
        return -1;
    }

    public int p2pGetAssocListCount() {
        if (mWifiSapManager != null) {
            // The count is fetched twice, once for the log and once for the result, so the two
            // values come from separate calls; -1 without a manager.
            Log.d(TAG, "p2pGetAssocListCount: " + mWifiSapManager.getAssoStaMacListCount());

            return mWifiSapManager.getAssoStaMacListCount();
        }
        return -1;
    }

    /**
     * Derived from Settings.System, not from mAuthenticationMode. Example: after
     * p2pSetAuthentication(4) and p2pSetEncryption(2), "wpa_psk" decodes to SHARED_KEY_AUTH and
     * "WPA_PSK" to WPA_PSK, so 4 is returned; the encryption mode is only logged.
     */
    public int p2pGetAuthentication() {
        WifiSapAuthMode authMode;
        WifiSapSecurityMode secMode;
        WifiSapEncryptionMode encMode;


        authMode = WifiVZWConfigCovertToSapAuthMode();
        secMode =  WifiVZWConfigCovertToSapSecurityMode();
        encMode = WifiVZWConfigCovertToSapEncryptionMode();

        Log.e(TAG, "p2pGetAuthentication authMode : " + authMode);
        Log.e(TAG, "p2pGetAuthentication secMode : " + secMode);
        Log.e(TAG, "p2pGetAuthentication encMode : " + encMode);

        // Open-system auth returns 1 for both no security and WEP, so authentication code 1 with
        // encryption 3 also reads back as 1.
        if ( WifiSapAuthMode.OPEN_SYSTEM_AUTH == authMode ) {
            if ( WifiSapSecurityMode.NO_SECURITY == secMode ) {
                return 1;
            }
            else if ( WifiSapSecurityMode.WEP == secMode ) {
                return 1;
            }
            Log.e(TAG, "p2pGetAuthentication : unkown sec mode [" + secMode+ "]");
        }
        else if ( WifiSapAuthMode.SHARED_KEY_AUTH == authMode ) {
            if ( WifiSapSecurityMode.WPA_PSK == secMode ) {
                return 4;
            }
            else if ( WifiSapSecurityMode.WPA2_PSK == secMode ) {
                return 128;
            }
            else if ( WifiSapSecurityMode.WEP == secMode ) {
                return 2;
            }
            Log.e(TAG, "p2pGetAuthentication : unkown sec mode [" + secMode+ "]");
        }
        else {
            Log.e(TAG, "p2pGetAuthentication : unkown auth mode [" + authMode+ "]");
        }
        return -1;
    }

    /**
     * An unset or unrecognised country reads as 0, the same as "US".
     */
    public int p2pGetCountryCode() {
        String sReturnVal = Settings.System.getString(mContext.getContentResolver(), "mhs_country");

        if ( sReturnVal != null) {
            Log.e(TAG, "GetCountryCode  [" + sReturnVal +"]");
            if( sReturnVal.equals("US")) {
                return 0;
            }
            else if( sReturnVal.equals("FR")) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Security decides first: no security gives 0 and WEP gives 3 whatever cipher is stored;
     * otherwise TKIP gives 2, CCMP gives 4 and anything else -1. Example: after
     * p2pSetAuthentication(128) and p2pSetEncryption(4), security is WPA2_PSK and the cipher
     * "CCMP", so 4 is returned.
     */
    public int p2pGetEncryption() {
        WifiSapAuthMode authMode;
        WifiSapSecurityMode secMode;
        WifiSapEncryptionMode encMode;

        authMode = WifiVZWConfigCovertToSapAuthMode();
        secMode =  WifiVZWConfigCovertToSapSecurityMode();
        encMode = WifiVZWConfigCovertToSapEncryptionMode();

        Log.e(TAG, "p2pGetEncryption authMode : " + authMode);
        Log.e(TAG, "p2pGetEncryption secMode : " + secMode);
        Log.e(TAG, "p2pGetEncryption encMode : " + encMode);

        if( WifiSapSecurityMode.NO_SECURITY == secMode ) {
            Log.e(TAG, "p2pGetEncryption WifiSapSecurityMode.NO_SECURITY:0");
            return 0;
        }
        else if ( WifiSapSecurityMode.WEP == secMode ){
            Log.e(TAG, "p2pGetEncryption WifiSapSecurityMode.WEP:3");
            return 3;
        }
        else {
            if( WifiSapEncryptionMode.TKIP == encMode ) {
                Log.e(TAG, "p2pGetEncryption WifiSapEncryptionMode.TKIP:2");
                return 2;
            }
            else if ( WifiSapEncryptionMode.CCMP == encMode ){
                Log.e(TAG, "p2pGetEncryption WifiSapEncryptionMode.CCMP:4");
                return 4;
            }
            Log.e(TAG, "p2pGetEncryption : unkown enc mode [" + encMode+ "]");
        }
        return -1;
    }

    public int p2pGetHideSSID() {
        // Read from the in-memory profile, which p2pSetHideSSID writes.
        boolean sReturnVal = mWifiVZWConfig.hiddenSSID;

        Log.e(TAG, "p2pGetHideSSID  [" + sReturnVal +"]");

        if( sReturnVal == true) {
            return 1;
        }
        return 0;
    }

    public String p2pGetMacFilterByIndex(int iIndex) {
        // Null when no manager is available.
        return ((mWifiSapManager != null) ? mWifiSapManager.getMacFilterByIndex(iIndex) : null);
    }

    public int p2pGetMacFilterCount() {
        // -1 when no manager is available; p2pGetMacFilterMode uses this count to tell mode 0 from
        // mode 2.
        return ((mWifiSapManager != null) ? mWifiSapManager.getMacFilterCount() : -1);
    }

    public int p2pGetMacFilterMode() {
        WifiSapMacFilterModeP macFilterModeP = null;

        if (mWifiSapManager != null) {
            macFilterModeP = mWifiSapManager.getMacFilterMode();
        }

        Log.e(TAG, "p2pGetMacFilterMode ()");
        if(macFilterModeP != null)  {
            WifiSapMacFilterMode macFilterMode =  macFilterModeP.getFilterMode();
            Log.e(TAG, "p2pGetMacFilterMode ():"+macFilterMode);

            // Accept-unless-deny with an empty list reads as 0, matching p2pSetMacFilterMode(0),
            // which zeroes the count; with entries it reads as 2. Deny-unless-accept reads as 1,
            // and any other mode, such as the one set by command 3, falls through to -1.
            switch( macFilterMode) {
                case ACCEPT_UNLESS_IN_DENY_LIST:
                if( p2pGetMacFilterCount() == 0 ) {
                    return 0;
                }
                Log.e(TAG, "p2pGetMacFilterMode : ACCEPT_UNLESS_IN_DENY_LIST ["+macFilterMode+"]");
                    return 2; //Deny
                case DENY_UNLESS_IN_ACCEPT_LIST:
                    Log.e(TAG, "p2pGetMacFilterMode : DENY_LIST ["+macFilterMode+"]");
                    return 1; //accept
                default:
                    Log.e(TAG, "p2pGetMacFilterMode not supported [" + macFilterMode + "]");
            }
        } else {
            Log.e(TAG, "p2pGetMacFilterMode macFilterModeP is null");
        }
        Log.e(TAG, "p2pGetMacFilterMode (): return -1");
        return -1;
    }

    public int p2pGetMaxClients() {
        // Read from the setting written by p2pSetMaxAssoc or p2pSetMaxClients, not from
        // WifiSapManager; 0 when never set.
        int sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_max_client" , 0);

        Log.e(TAG, "p2pGetMaxClients  [" + sReturnVal +"]");
        return sReturnVal;
    }

    public int p2pGetSocialChannel() {
        int sReturnVal;

        // Frequency 0 selects mhs_2g_channel with default 0; any other frequency selects
        // mhs_5g_channel with default 149.
        if (p2pGetFrequency() == 0) {
            sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_2g_channel" , 0);
        }
        else {
            sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_5g_channel" , 149);
        }

        Log.d(TAG, "p2pGetSocialChannel  [" + sReturnVal +"]");
        return sReturnVal;
    }

    public boolean p2pGetSoftapIsolation() {
        int sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_isolated" , 0);

        // Any non-zero stored value counts as isolated; an unset key reads as 0, not isolated.
        if ( sReturnVal != 0) {
            Log.e(TAG, "p2pGetSoftapIsolation isolated [" +sReturnVal+"]");
            return true;
        }
        else {
            Log.e(TAG, "p2pGetSoftapIsolation not isolated [" +sReturnVal+"]");
            return false;
        }
    }

    public int p2pGetFrequency() {
        // Defaults to 0 when unset; 0 selects the mhs_2g_channel and b/g paths elsewhere, any
        // other value the mhs_5g_channel and "a" paths.
        int sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_frequency" , 0);

        return sReturnVal;
    }

    public String p2pGetSSID() {
        String sReturnVal = mWifiVZWConfig.SSID;
        if ( sReturnVal !=  null ) {
            // Measured in bytes of the platform default charset, including any stored quotes; the
            // default SSID is 11 bytes and passes, while a value over 32 bytes returns null.
            if ( sReturnVal.getBytes().length <= 32 ) {
                Log.e(TAG, "p2pGetSSID :  [" + sReturnVal+"]");
                return sReturnVal;
            }
            Log.e(TAG, "p2pGetSSID : not supported ssid length [" + sReturnVal +"]");
        }
        return null;
    }

    public int p2pGetWEPIndex() {
        if (mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPIndex  [" + mWifiVZWConfig.wepTxKeyIndex+"]");
            // Returns the in-memory index last set by p2pSetWEPIndex, unchecked for range.
            return mWifiVZWConfig.wepTxKeyIndex;
        }
        return -1;
    }

    public String p2pGetWEPKey1() {
        if (mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPKey  [" + 0 + "]");
            // p2pGetWEPKey1 to p2pGetWEPKey4 read slots 0 to 3 in converted form, so an ASCII key
            // set as "abcde" comes back wrapped in quotes.
            return mWifiVZWConfig.wepKeys[0];
        }
        return null;
    }

    public String p2pGetWEPKey2() {
        if (mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPKey  [" + 1 + "]");
            return mWifiVZWConfig.wepKeys[1];
        }

        return null;
    }

    public String p2pGetWEPKey3() {
        if (mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPKey  [" + 2 + "]");
            return mWifiVZWConfig.wepKeys[2];
        }

        return null;

    }

    public String p2pGetWEPKey4() {
        if (mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWEPKey  [" + 3 + "]");
            return mWifiVZWConfig.wepKeys[3];
        }

        return null;
    }

    public String p2pGetWPAKey() {
        if (mWifiVZWConfig != null) {
            Log.e(TAG, "p2pGetWPAKey");
            // Returned exactly as stored; p2pSetEncryption(0) clears it to null.
            return mWifiVZWConfig.preSharedKey;
        }

        return null;
    }

    public boolean p2pMacaddracl(int value) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pMacaddracl: " + value);
        // Stored before the manager call, so the setting persists even when the manager is missing
        // or refuses and false is returned.
        Settings.System.putInt(mContext.getContentResolver(), "mhs_mac_acl" , value);

        if (mWifiSapManager != null) {
            if(mWifiSapManager.setMacaddracl(value))
                return true;
        }

        return false;
    }

    public int p2pMacFilterremoveAllowedList(String bss) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pMacFilterremoveAllowedList: " + bss);

        if (mWifiSapManager != null) {
            // A manager result of 1 means success and maps to 0; any other result or a missing
            // manager gives -1, as in p2pMacFilterremoveDeniedList.
            if(1 == mWifiSapManager.MacFilterremoveAllowedList(bss))
                return 0;
        }
        return -1;
    }

    public int p2pMacFilterremoveDeniedList(String bss) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pMacFilterremoveDeniedList: " + bss);

        if (mWifiSapManager != null) {
            if(1 == mWifiSapManager.MacFilterremoveDeniedList(bss))
                return 0;
        }
        return -1;
    }

    public int p2premoveAlltheList() {
        if (mWifiSapManager != null) {
            // The manager's code is passed through unchanged; -1 here only means no manager.
            return mWifiSapManager.removeAlltheList();
        }
        return -1;
    }

    public int p2pSetAllow11B(int flag_set11b) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetAllow11B: " + flag_set11b);

        // On frequency 0, flags 0, 1 and 2 set "b", "g" and "g" with mhs_ieee_80211n on, and an
        // unknown flag returns -1 with settings unchanged. On any other frequency the flag is
        // ignored: "a" with mhs_ieee_80211n 1 is stored and 0 returned.
        if ( p2pGetFrequency() == 0 ) {
            switch (flag_set11b) {
            case 0: //11b
                Settings.System.putString(mContext.getContentResolver(), "mhs_hw_mode" , "b");
                Settings.System.putInt(mContext.getContentResolver(), "mhs_ieee_80211n" , 0);
                return 0;
            case 1: //11g
                Settings.System.putString(mContext.getContentResolver(), "mhs_hw_mode" , "g");
                Settings.System.putInt(mContext.getContentResolver(), "mhs_ieee_80211n" , 0);
                return 0;
            case 2: //11g with 11n
                Settings.System.putString(mContext.getContentResolver(), "mhs_hw_mode" , "g");
                Settings.System.putInt(mContext.getContentResolver(), "mhs_ieee_80211n" , 1);
                return 0;
            default:
                Log.e(TAG, "p2pSetAllow11B unknown param ["+flag_set11b+"]");
                break;
            }
        }
        else {
            Settings.System.putString(mContext.getContentResolver(), "mhs_hw_mode" , "a");
            Settings.System.putInt(mContext.getContentResolver(), "mhs_ieee_80211n" , 1);
            return 0;
        }

        return -1;
    }

    public int p2pSetAuthentication(int iCommand) {
        // Codes 1, 2, 3, 4 and 128 are recorded before the setting is written; an invalid code
        // returns -1 and leaves both fields untouched, so an earlier valid call still enables
        // p2pSetEncryption.
        if (1 == iCommand ||
                2 == iCommand ||
                4 == iCommand ||
                128 == iCommand ||
                3 == iCommand) {
            mIsSetAuthenticationCalled = true;
            mAuthenticationMode = iCommand;
        }
        else {
            Log.e(TAG, "p2pSetAuthentication unknown auth mode ["+iCommand+"]");
            return -1;
        }

        // Each code is stored as the string WifiVZWConfigCovertToSapAuthMode reads back: 1
        // "auth_none", 2 "auth_shared", 4 "wpa_psk", 128 "wpa_psk2", 3 "wpa_wpa2_mixed".
        switch( iCommand ) {
            case 1: //OPEN
                Settings.System.putString(mContext.getContentResolver(), "mhs_authentication" , "auth_none");
            break;
            case 2: //WEP
                Settings.System.putString(mContext.getContentResolver(), "mhs_authentication" , "auth_shared");
            break;
            case 4: //WPACLIENT
                Settings.System.putString(mContext.getContentResolver(), "mhs_authentication" , "wpa_psk");
            break;
            case 128: //WPACLIENT
                Settings.System.putString(mContext.getContentResolver(), "mhs_authentication" , "wpa_psk2");
            break;
            case 3: //WPAMIXED
            default:
                Settings.System.putString(mContext.getContentResolver(), "mhs_authentication" , "wpa_wpa2_mixed");
            break;
        }
        return 0;
    }

    public int p2pSetCountryCode(int iCommand) {
        String sCommand = null;
        // Only 0 ("US") and 1 ("FR") are accepted; any other code returns -1 without writing.
        switch (iCommand) {
            case 0:
                sCommand = "US";
                break;
            case 1:
                sCommand = "FR";
                break;
            default:
                return -1;
        }

        if (sCommand != null) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_country" , sCommand);
            Log.e(TAG, "p2pSetCountryCode : [" + sCommand + "]");
            return 0;
        }
        return -1;
    }

    public int p2pSetEncryption(int iCommand) {
        /* p2pSetAuthentication must be called before this */
        if(!mIsSetAuthenticationCalled) {
            Log.e(TAG, "p2pSetEncryption : call p2pSetAuthentication() first");
            return -1;
        }
        // Cleared before the encryption code is checked, so a rejected combination still needs a
        // new p2pSetAuthentication before retrying.
        mIsSetAuthenticationCalled = false;

        // Overwritten by each accepted case; every rejecting path returns before these are used.
        WifiSapAuthMode authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
        WifiSapSecurityMode secMode = WifiSapSecurityMode.NO_SECURITY;
        WifiSapEncryptionMode encMode = WifiSapEncryptionMode.NO_ENCRYPTION;

        // Allowed pairs: 0 only with authentication 1, 2 and 4 with 4 or 128, 3 with 1 or 2, 5
        // only with 3.
        switch( iCommand ) {
            case 0: //NONE, only with OPEN auth mode
                if( 1 == mAuthenticationMode) {
                    authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                    secMode = WifiSapSecurityMode.NO_SECURITY;
                    encMode = WifiSapEncryptionMode.NO_ENCRYPTION;

                // Open with no encryption wipes the four WEP slots and the passphrase from the
                // in-memory profile; other cases leave keys in place.
                if( mWifiVZWConfig.wepKeys !=  null) {
                    for (int i = 0; i < 4; i++) {
                        mWifiVZWConfig.wepKeys[i] = null;
                    }
                }

                mWifiVZWConfig.preSharedKey = null;
            }
            else {
                Log.e(TAG, "p2pSetEncryption : unkown auth mode ["+mAuthenticationMode+"] [ALGO_OFF]");
                return -1;
            }
            break;
            case 2: //TKIP
                // Authentication 128 gives WPA2_PSK and 4 gives WPA_PSK; both keep open-system
                // auth.
                if( 128 == mAuthenticationMode) {
                    authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                    secMode = WifiSapSecurityMode.WPA2_PSK;
                    encMode = WifiSapEncryptionMode.TKIP;
                }
                else if( 4 == mAuthenticationMode) {
                    authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                    secMode = WifiSapSecurityMode.WPA_PSK;
                    encMode = WifiSapEncryptionMode.TKIP;
                }
                else {
                    Log.e(TAG, "p2pSetEncryption : unkown auth mode ["+mAuthenticationMode+"] [ALGO_TKIP]");
                    return -1;
                }
            break;
            case 3: //WEP128
                // WEP uses open-system auth with code 1 and shared-key auth with code 2; the
                // cipher stays NO_ENCRYPTION, and p2pGetEncryption reports it as 3 from the
                // security mode.
                if( 1 == mAuthenticationMode) {
                    authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                    secMode = WifiSapSecurityMode.WEP;
                    encMode = WifiSapEncryptionMode.NO_ENCRYPTION;
                }
                else if( 2 == mAuthenticationMode) {
                    authMode = WifiSapAuthMode.SHARED_KEY_AUTH;
                    secMode = WifiSapSecurityMode.WEP;
                    encMode = WifiSapEncryptionMode.NO_ENCRYPTION;
                }
                else {
                    Log.e(TAG, "p2pSetEncryption : unkown auth mode ["+mAuthenticationMode+"] [ALGO_WEP128]");
                    return -1;
                }
            break;
            case 4: //AES
                if( 128 == mAuthenticationMode) {
                    authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                    secMode = WifiSapSecurityMode.WPA2_PSK;
                    encMode = WifiSapEncryptionMode.CCMP;
                }
                else if( 4 == mAuthenticationMode) {
                    authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                    secMode = WifiSapSecurityMode.WPA_PSK;
                    encMode = WifiSapEncryptionMode.CCMP;
                }
                else {
                    Log.e(TAG, "p2pSetEncryption : unkown auth mode ["+mAuthenticationMode+"] [ALGO_AES]");
                    return -1;
                }
            break;
            case 5: //MIXED MODE
                // Only authentication 3 accepts this code, pairing WPA_WPA2_MIXED with TKIP_CCMP.
                if( 3 == mAuthenticationMode) {
                    authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
                    secMode = WifiSapSecurityMode.WPA_WPA2_MIXED;
                    encMode = WifiSapEncryptionMode.TKIP_CCMP;
                }
                else {
                    Log.e(TAG, "p2pSetEncryption : unkown auth mode ["+mAuthenticationMode+"] [ALGO_AES]");
                    return -1;
                }
            break;
           default:
                Log.e(TAG, "p2pSetEncryption : unkown enc mode [" + iCommand + "]");
                return -1;
        }

        Log.e(TAG, "p2pSetEncryption authMode : " + authMode);
        Log.e(TAG, "p2pSetEncryption secMode : " + secMode);
        Log.e(TAG, "p2pSetEncryption encMode : " + encMode);

        // Security is written before encryption. Example: authentication 3 then encryption 5 store
        // "WPA_WPA2_MIXED" in mhs_security, "TKIP CCMP" in mhs_encryption and "WPA RSN" in
        // mhs_protocol.
        if (mWifiVZWConfig != null) {
            //Security mode
            setWifiCfgSecurity(authMode,secMode,encMode);
            //Encryption protocols
            SetEncryptionMode(encMode,secMode);
            return 0;
        }

        return -1;
    }

    public int p2pSetHideSSID(int iCommand) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetHideSSID: " + iCommand);

        boolean hiddenSsid = false;
        // Only 1 hides the SSID; any other value, such as 2, shows it, and 0 is always returned.
        if( 1 == iCommand ) {
            hiddenSsid = true;
        }
        mWifiVZWConfig.hiddenSSID = hiddenSsid;
        Log.e(TAG, "p2pSetHideSSID : [" + hiddenSsid + "]");
        return 0;
    }

    public int p2pSetMacFilterByIndex(int iIndex, String BSSID) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetMacFilterByIndex: " + iIndex + " bssid: " + BSSID);
        int ret = -1;

        if (mWifiSapManager != null) {
            // -1 when the manager is missing or refuses the entry.
            if(mWifiSapManager.setMacFilterByIndex(iIndex, BSSID))
                return 0;
        }
        return ret;
    }

    public int p2pSetMacFilterCount(int iCount) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetMacFilterCount: " + iCount);
        int ret = -1;

        if (mWifiSapManager != null) {
            // Also called by p2pSetMacFilterMode(0) to empty the list; -1 when the manager is
            // missing or refuses.
            if(mWifiSapManager.setMacFilterCount(iCount))
                return 0;
        }
        return ret;
    }

    public int p2pSetMacFilterMode(int iCommand) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetMacFilterMode: " + iCommand);
        WifiSapMacFilterMode macFilterMode ;

        // Commands 0 and 2 both select accept-unless-deny, but 0 also zeroes the filter count so
        // it reads back as 0. Settings are written before the manager call and persist even when
        // -1 is returned; an unknown command returns before writing anything.
        switch(iCommand) {
            case 0: //ACCEPT_UNLESS_IN_DENY_LIST with an empty list
                macFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
                p2pSetMacFilterCount(0);
                Settings.System.putString(mContext.getContentResolver(), "mhs_accept_file" , HOSTAPD_ACCEPT_MAC_FILE);
                Settings.System.putString(mContext.getContentResolver(), "mhs_deny_file" , HOSTAPD_DENY_MAC_FILE);
            break;
            case 1: //DENY_UNLESS_IN_ACCEPT_LIST
                macFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
                Settings.System.putString(mContext.getContentResolver(), "mhs_accept_file" , HOSTAPD_ACCEPT_MAC_FILE);
                Settings.System.putString(mContext.getContentResolver(), "mhs_deny_file" , HOSTAPD_DENY_MAC_FILE);
            break;
            case 2: //ACCEPT_UNLESS_IN_DENY_LIST
                macFilterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
                Settings.System.putString(mContext.getContentResolver(), "mhs_accept_file" , HOSTAPD_ACCEPT_MAC_FILE);
                Settings.System.putString(mContext.getContentResolver(), "mhs_deny_file" , HOSTAPD_DENY_MAC_FILE);
            break;
            case 3: //MAX
                macFilterMode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
                Settings.System.putString(mContext.getContentResolver(), "mhs_accept_file" , HOSTAPD_ACCEPT_MAC_FILE);
                Settings.System.putString(mContext.getContentResolver(), "mhs_deny_file" , HOSTAPD_DENY_MAC_FILE);
                break;
            default:
                Log.e(TAG, "p2pSetMacFilterMode unknown param ["+iCommand+"]");
                return -1;
        }

        if (mWifiSapManager != null) {
            if(mWifiSapManager.setMacFilterMode(new WifiSapMacFilterModeP(macFilterMode))) {
                return 0;
            }
        }
        return -1;
    }

    public int p2pSetMaxAssoc(int max_assoc_num) {
        // Behaves like p2pSetMaxClients and differs only in returning 0 or -1; the setting is
        // stored even when the manager refuses.
        Settings.System.putInt(mContext.getContentResolver(), "mhs_max_client" , max_assoc_num);

        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetMaxAssoc: " + max_assoc_num);

        if (mWifiSapManager != null) {
            if(mWifiSapManager.setMaxNumOfClients(max_assoc_num))
                return 0;
        }
        return -1;
    }

    public boolean p2pSetMaxClients(int Num) {
        Settings.System.putInt(mContext.getContentResolver(), "mhs_max_client" , Num);

        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetMaxClients: " + Num);

        if (mWifiSapManager != null) {
            if(mWifiSapManager.setMaxNumOfClients(Num))
                return true;
        }
        return false;
    }

    public int p2pSetSocialChannel(int iCommand) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetSocialChannel: " + iCommand);


        // On frequency 0 any value is stored as given in mhs_2g_channel. Otherwise 0 is stored as
        // 149, the same as the read default, and other values as given; 0 is always returned.
        if ( p2pGetFrequency() == 0 ) {
            Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel" , iCommand);
            Log.e(TAG, "p2pSetSocialChannel : [" + iCommand + "]");
            return 0;
        }

        switch(iCommand) {
            case 0:
                Settings.System.putInt(mContext.getContentResolver(), "mhs_5g_channel" , 149);
                Log.e(TAG, "p2pSetSocialChannel : [" + iCommand + "]");
            return 0;
            case 1:
            default:
                Settings.System.putInt(mContext.getContentResolver(), "mhs_5g_channel" , iCommand);
                 Log.e(TAG, "p2pSetSocialChannel : [" + iCommand + "]");
            return 0;
        }
    }

    public boolean p2pSetSoftapIsolation(boolean isolated){
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetSoftapIsolation: " + isolated);

        // Stored as 1 or 0 before the manager call, so the setting survives a refused or missing
        // manager.
        if( isolated  == true)
            Settings.System.putInt(mContext.getContentResolver(), "mhs_isolated" , 1);
        else
            Settings.System.putInt(mContext.getContentResolver(), "mhs_isolated" , 0);

        if (mWifiSapManager != null) {
            if(mWifiSapManager.setPrivacySeparator(isolated))
                return true;
        }
        return false;
    }

    public void p2pSetFrequency(int iCommand) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetFrequency: " + iCommand);
        // No validation: any int is stored, and every non-zero value counts as the mhs_5g_channel
        // band in the getters.
        Settings.System.putInt(mContext.getContentResolver(), "mhs_frequency" , iCommand);
    }

    public int p2pSetTxPower(int iMode) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetTxPower: " + iMode);
        // Stored first; without a manager 0 is returned, so 0 does not confirm that the power was
        // applied.
        Settings.System.putInt(mContext.getContentResolver(), "transmit_power_mode" , iMode);

        if (mWifiSapManager != null) {
            return mWifiSapManager.setTxPower(iMode);
        }
        return 0;
    }

    public int p2pSetSSID(String SSID) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetSSID: " + SSID);

        // Null gives -1. More than 32 bytes in the default charset, such as 33 ASCII characters,
        // also gives -1; accepted values are stored without the quotes used for the default.
        if ( SSID != null && SSID.getBytes().length > 32 ) {
            Log.e(TAG, "p2pSetSSID : not supported ssid length [" + SSID +"]");
            return -1;
        }

        if (SSID != null) {
            mWifiVZWConfig.SSID = SSID;
            Log.e(TAG, "p2pSetSSID : [" + SSID+ "]");
            return 0;
        }
        return -1;
    }

    public int p2pSetWEPIndex(int index) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetWEPIndex: " + index);
        int iRet = -1;

        // Success depends on the WifiManager lookup, not on the profile; the index is stored
        // without range checking.
        if (mWifiManager != null) {
            setWifiCfgWepKeyIndex(index);
            iRet = 0;
        }
        return iRet;
    }

    public int p2pSetWEPKey1(String wepKey) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetWEPKey1");

        // p2pSetWEPKey1 to p2pSetWEPKey4 fill slots 0 to 3 through convertToWifiCfgWepKey; a key
        // of unsupported length stores null and still returns 0, and a null key throws.
        if (mWifiVZWConfig != null) {
            setWifiCfgWepKey(0, wepKey);
            return 0;
        }
        return -1;
    }

    public int p2pSetWEPKey2(String wepKey) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetWEPKey1");

        if (mWifiVZWConfig != null) {
            setWifiCfgWepKey(1, wepKey);
            return 0;
        }

        return -1;
    }

    public int p2pSetWEPKey3(String wepKey) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetWEPKey1");

        if (mWifiVZWConfig != null) {
            setWifiCfgWepKey(2, wepKey);
            return 0;
        }

        return -1;
    }

    public int p2pSetWEPKey4(String wepKey) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetWEPKey1");

        if (mWifiVZWConfig != null) {
            setWifiCfgWepKey(3, wepKey);
            return 0;
        }

        return -1;
    }

    public int p2pSetWPAKey(String wpaKey) {
        if (LOCAL_LOGD)
            Log.d(TAG, "p2pSetWPAKey");

        if (mWifiVZWConfig != null) {
            setWifiCfgWpaKey(wpaKey);
            return 0;
        }
        return -1;
    }

    private void registerBroadcastReceiver() {
        // Registers exactly the seven actions the receiver branches on; called once, from the
        // constructor.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.wifi.sap.ENABLED");
        filter.addAction("com.lge.wifi.sap.DISABLED");
        filter.addAction("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC");
        filter.addAction("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC");
        filter.addAction("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
        filter.addAction("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED");
        filter.addAction("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED");
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }

    private boolean SetEncryptionMode(WifiSapEncryptionMode encMode, WifiSapSecurityMode secMode) {
        WifiSapEncryptionMode encModeWpa = WifiSapEncryptionMode.NO_ENCRYPTION;
        WifiSapEncryptionMode encModeRsn = WifiSapEncryptionMode.NO_ENCRYPTION;

        // WPA_PSK puts the cipher on WPA only, WPA2_PSK on RSN only, and every other security
        // mode, including mixed, WEP and none, on both.
        if (WifiSapSecurityMode.WPA_PSK == secMode) {
            encModeWpa = encMode;
        } else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
            encModeRsn = encMode;
        } else {// WPA_WPA2_MIXED and any other mode
            encModeWpa = encMode;
            encModeRsn = encMode;
        }
        String pairwise = null;

        // The cipher name is stored as WifiVZWConfigCovertToSapEncryptionMode parses it;
        // TKIP_CCMP, for instance, becomes "TKIP CCMP".
        if (WifiSapEncryptionMode.NO_ENCRYPTION == encMode){
            pairwise = "NO_ENCRYPTION";
        }
        else if ( WifiSapEncryptionMode.TKIP == encMode )
            pairwise = "TKIP";
        else if ( WifiSapEncryptionMode.CCMP == encMode )
            pairwise = "CCMP";
        else pairwise = "TKIP CCMP";
        Settings.System.putString(mContext.getContentResolver(), "mhs_encryption" , pairwise);

        if( pairwise != null ) {
            String enc1 = null;
            String enc2 = null;

            // mhs_protocol is written in order: "WPA", then "RSN" overwrites it, then "WPA RSN"
            // when both apply. WPA2_PSK with CCMP ends as "RSN"; with NO_ENCRYPTION, as for open
            // or WEP, no write happens and the old value stays.
            if( WifiSapEncryptionMode.NO_ENCRYPTION != encModeWpa) {
                enc1 = "WPA";
                Settings.System.putString(mContext.getContentResolver(), "mhs_protocol" , "WPA");
            }
            if( WifiSapEncryptionMode.NO_ENCRYPTION != encModeRsn) {
                enc2 = "RSN";
                Settings.System.putString(mContext.getContentResolver(), "mhs_protocol" , "RSN");
            }
            if( enc1 != null && enc2 != null) {
                Settings.System.putString(mContext.getContentResolver(), "mhs_protocol" , "WPA RSN");
            }
        }

        Log.e(TAG, "SetEncryptionMode:encModeWpa : "+encModeWpa);
        Log.e(TAG, "SetEncryptionMode:encModeRsn : "+encModeRsn);

        // Always returns true.
        return true;
    }

    private void setWifiCfgHidden(boolean bHidden) {
        mWifiVZWConfig.hiddenSSID = bHidden;
    }

    private boolean setWifiCfgSecurity(WifiSapAuthMode authMode, WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode) {
        // No security is stored as "OPEN", which the reader maps to NO_SECURITY through its
        // fallback; any mode not matched here, including mixed, is stored as "WPA_WPA2_MIXED".
        // Always returns true.
        if ( WifiSapSecurityMode.NO_SECURITY == secMode ){
            Settings.System.putString(mContext.getContentResolver(), "mhs_security" , "OPEN");
        }
        else if ( WifiSapSecurityMode.WEP == secMode ) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security" , "WEP");
        }
        else if ( WifiSapSecurityMode.WPA_PSK == secMode ) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security" , "WPA_PSK");
        }
        else if ( WifiSapSecurityMode.WPA2_PSK == secMode ) {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security" , "WPA2_PSK");
        }
        else {
            Settings.System.putString(mContext.getContentResolver(), "mhs_security" , "WPA_WPA2_MIXED");
        }

        Log.e(TAG, "WifiSapSecurityMode secMode : " + secMode);
        return true;
    }

    private void setWifiCfgSsid(String ssid) {
        mWifiVZWConfig.SSID = ssid;
    }

    private boolean setWifiCfgWepKey(int index, String wepKey) {
        // The index must be within the wepKeys array; the public setters pass fixed indices 0 to
        // 3, and a null conversion result empties the slot.
        String convertedWepKey = convertToWifiCfgWepKey(wepKey);

        mWifiVZWConfig.wepKeys[index] = convertedWepKey;

        return true;
    }

    private void setWifiCfgWepKeyIndex(int index) {
        // Stored unchecked; p2pGetWEPIndex returns it as is.
        mWifiVZWConfig.wepTxKeyIndex = index;
    }

    private void setWifiCfgWpaKey(String wpaKey) {
        mWifiVZWConfig.preSharedKey = wpaKey;
    }

    public int unloadP2PDriver() {
        if (LOCAL_LOGD)
            Log.v(TAG, "unloadP2PDriver : nothing to do...");
        return 0;
    }

    private void unregisterBroadcastReceiver() {
        // Throws IllegalArgumentException if the receiver is no longer registered, which
        // finalize's try block tolerates by still running the superclass finalizer.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    public int WifiSapAutModeCovertToVZWConfig(WifiSapAuthMode authMode) {
        // Open is 0, shared key 1, mixed 2; any other value, null included, also gives 0, the same
        // as open.
        if (authMode == WifiSapAuthMode.OPEN_SYSTEM_AUTH) {
            return 0;
        }
        else if (authMode == WifiSapAuthMode.SHARED_KEY_AUTH) {
            return 1;
        }
        else if (authMode == WifiSapAuthMode.MIXED_MODE_AUTH) {
            return 2;
        }
        return 0;
    }

    public int WifiSapEncryptionModeCovertToVZWConfig(WifiSapEncryptionMode encMode) {
        // Maps the four ciphers to 0 to 3; anything unmatched gives 0, the same as no encryption.
        if (encMode == WifiSapEncryptionMode.NO_ENCRYPTION) {
            return 0;
        }
        else if (encMode == WifiSapEncryptionMode.TKIP) {
            return 1;
        }
        else if (encMode == WifiSapEncryptionMode.CCMP) {
            return 2;
        }
        else if (encMode == WifiSapEncryptionMode.TKIP_CCMP) {
            return 3;
        }
        return 0;
    }

    public int WifiSapSecurityModeCovertToVZWConfig(WifiSapSecurityMode secMode) {
        // Maps the five security modes to 0 to 4; anything unmatched gives 0, the same as no
        // security.
        if (secMode == WifiSapSecurityMode.NO_SECURITY) {
            return 0;
        }
        else if (secMode == WifiSapSecurityMode.WEP) {
            return 1;
        }
        else if (secMode == WifiSapSecurityMode.WPA_PSK) {
            return 2;
        }
        else if (secMode == WifiSapSecurityMode.WPA2_PSK) {
            return 3;
        }
        else if (secMode == WifiSapSecurityMode.WPA_WPA2_MIXED) {
            return 4;
        }
        return 0;
    }

    public WifiSapAuthMode WifiVZWConfigCovertToSapAuthMode() {
        String auth;
        WifiSapAuthMode sapAuthMode;
        sapAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;

        // Unset or unrecognised strings leave the open-system default; "auth_shared", "wpa_psk"
        // and "wpa_psk2" all collapse to SHARED_KEY_AUTH.
        auth = Settings.System.getString(mContext.getContentResolver(), "mhs_authentication");
        if( auth != null) {
            if( auth.equals("auth_none") ) {
                sapAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            }
            else if( auth.equals("auth_shared") ) {
                sapAuthMode = WifiSapAuthMode.SHARED_KEY_AUTH;
            }
            else if( auth.equals("wpa_psk") ) {
                sapAuthMode = WifiSapAuthMode.SHARED_KEY_AUTH;
            }
            else if( auth.equals("wpa_psk2") ) {
                sapAuthMode = WifiSapAuthMode.SHARED_KEY_AUTH;
            }
            else if( auth.equals("wpa_wpa2_mixed") ) {
                sapAuthMode = WifiSapAuthMode.MIXED_MODE_AUTH;
            }
        }
        return sapAuthMode;
    }

    public WifiSapEncryptionMode WifiVZWConfigCovertToSapEncryptionMode() {
        String enc;
        WifiSapEncryptionMode sapEncryptionMode;
        sapEncryptionMode = WifiSapEncryptionMode.NO_ENCRYPTION;

        // Recognises exactly the four strings SetEncryptionMode writes; unset or any other value
        // gives NO_ENCRYPTION.
        enc = Settings.System.getString(mContext.getContentResolver(), "mhs_encryption");
        if( enc != null) {
            if( enc.equals("NO_ENCRYPTION") ) {
                sapEncryptionMode = WifiSapEncryptionMode.NO_ENCRYPTION;
            }
            else if( enc.equals("TKIP") ) {
                sapEncryptionMode = WifiSapEncryptionMode.TKIP;
            }
            else if( enc.equals("CCMP") ) {
                sapEncryptionMode = WifiSapEncryptionMode.CCMP;
            }
            else if( enc.equals("TKIP CCMP") ) {
                sapEncryptionMode = WifiSapEncryptionMode.TKIP_CCMP;
            }
            else {
                sapEncryptionMode = WifiSapEncryptionMode.NO_ENCRYPTION;
            }
        }
        return sapEncryptionMode;
    }

    public WifiSapSecurityMode WifiVZWConfigCovertToSapSecurityMode() {
        String sec;
        WifiSapSecurityMode sapSecurityMode;
        sapSecurityMode = WifiSapSecurityMode.NO_SECURITY;

        // "OPEN", which setWifiCfgSecurity writes for no security, is not matched and falls to the
        // else branch, giving NO_SECURITY just like an unset key.
        sec = Settings.System.getString(mContext.getContentResolver(), "mhs_security");
        if( sec != null) {
            if( sec.equals("NO_SECURITY") ) {
                sapSecurityMode = WifiSapSecurityMode.NO_SECURITY;
            }
            else if( sec.equals("WEP") ) {
                sapSecurityMode = WifiSapSecurityMode.WEP;
            }
            else if( sec.equals("WPA_PSK") ) {
                sapSecurityMode = WifiSapSecurityMode.WPA_PSK;
            }
            else if( sec.equals("WPA2_PSK") ) {
                sapSecurityMode = WifiSapSecurityMode.WPA2_PSK;
            }
            else if( sec.equals("WPA_WPA2_MIXED") ) {
                sapSecurityMode = WifiSapSecurityMode.WPA_WPA2_MIXED;
            }
            else {
                sapSecurityMode = WifiSapSecurityMode.NO_SECURITY;
            }
        }
        return sapSecurityMode;
    }

}
