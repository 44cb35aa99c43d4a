/*
 * Keeps soft access point settings and forwards station and access-list control to a
 * WifiHostapdNative bound to "wlan0". Channel, country and isolation values are stored as
 * Settings.System keys; the SSID, hidden flag, security triple and MAC filter state live in this
 * object's fields and in a WifiConfiguration it creates itself. Building a MAC filter takes a
 * fixed order of calls: SetMacFilterCount sizes macFilterLst with placeholder addresses,
 * SetMacFilterByIndex fills entries, and SetMacFilterMode clears the previous mode's native list
 * through UpdateMacFilterMode before sending macFilterLst as the white or the black list. WPS,
 * transmit power, disassociation and client-limit calls pass native return codes back, with 0
 * treated as success where a boolean is returned.
 */
package com.lge.wifi.impl.wifiSap;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Each instance owns its own native handle and its own in-memory filter and security state, so two
 * instances do not share those values, while the Settings.System keys are shared by all of them.
 */
public class WifiHostapdApi {
    private static final String TAG = "WifiHostapApi";
    private static final boolean LOCAL_LOGD = true;

    private final Context mContext;

    private final WifiManager mWifiManager;
    /**
     * Written by SetSsid and SetHiddenSsid and read by RetrieveSsid and GetHiddenSsid; it is
     * created fresh in the constructor, so it starts with WifiConfiguration defaults.
     */
    private final WifiConfiguration mWifiVZWConfig;
    /**
     * Created for interface "wlan0" in the constructor and used for isolation, disassociation, ACL
     * mode, client limit and the WPS calls.
     */
    private WifiHostapdNative mWifiHostapdNative;

    /** Used to decide whether sta mac address exist in the association list of AP  */
    private final ArrayList<String> associatedStaMacArrayLst;  /** Contains All of connected STA Mac Address  */
    /**
     * Sized by SetMacFilterCount with "00:00:00:00:00:00" placeholders; SetMacFilterByIndex
     * replaces entries, and the no-argument AddMacFilterAllowList and AddMacFilterDenyList send
     * the whole list, placeholders included.
     */
    private final ArrayList<String> macFilterLst;              /** Contains All of configured Mac Address to associate into AP  */
    /**
     * Starts as DENY_UNLESS_IN_ACCEPT_LIST; UpdateMacFilterMode reads it as the previous mode to
     * decide which native list to clear.
     */
    private WifiSapMacFilterMode mMacFilterMode;
    /**
     * Upper bound for SetMacFilterByIndex; after SetMacFilterCount(n) with n >= 0 it equals
     * macFilterLst.size().
     */
    private int mMacFilterCount;
    private String mSsid;
    private WifiSapAuthMode mAuthMode;
    private WifiSapSecurityMode mSecMode;
    private WifiSapEncryptionMode mEncMode;

    /**
     * ADD hands a whole list to the native setter, while DELETE removes the given MACs one at a
     * time, so callers pick ADD to replace and DELETE to prune.
     */
    private enum WifiQsapAclCmdType {
        CMD_TYPE_ADD,
        CMD_TYPE_DELETE,
    }

    /**
     * Maps to native list ids in two schemes: for getAccessControlLists and setAccessControlLists
     * BLACK is 0 and WHITE is 1, while HostapRemoveMacInList uses 1 for allow and 2 for deny.
     */
    private enum WifiQsapAclListType {
        LIST_TYPE_BLACK,    //Deny List
        LIST_TYPE_WHITE,    //Accept List
    }

    // Need to implement when we need to use hostapd.
    public boolean EnableSoftAp(boolean bEnable) {
        Log.e(TAG, "EnableSoftAp : bEnable " + bEnable);
        return true;
    }

    /**
     * Returns null rather than an empty array when no station is listed; the count call refreshes
     * the list again, so the copy reads the freshest contents.
     */
    public String[] GetAllAssocMacList() {
        /** If this code is not executed, associatedStaMacArrayLst will consist of previous one's STA mac address */
        RetrieveAssoStaMacList();

        int count = 0;
        count = GetAssoStaMacListCount();

        if (count == 0)
        {
            return null;
        }

        String[] items = new String[count];
        for (int i = 0; i < count; i++)
        {
            String macaddr = associatedStaMacArrayLst.get(i);
            items[i] = macaddr;

        }
        return items;
    }

    /**
     * Any nonzero stored value counts as enabled; the key is unset until SetApIsolation succeeds,
     * so the default 0 reads as false.
     */
    public boolean GetApIsolation()
    {
        int apIsolation = 0;
        apIsolation = Settings.System.getInt(mContext.getContentResolver(), "mhs_isolated", 0);
 
        if (apIsolation == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public int GetAssoStaMacListCount()
    {
        int count = 0;

        RetrieveAssoStaMacList();
        count = associatedStaMacArrayLst.size();

        Log.d(TAG, "GetAssoStaMacListCount : Assoc Count [" + count + "]");
        return count;

    }

    public int GetAutoShutOffTime()
    {
        return -1;
    }

    /**
     * A "mhs_frequency" of 0 selects the "mhs_2g_channel" key, where 0 (unset) and values outside
     * 1..14 give -1, so a stored 11 returns 11 and a stored 15 returns -1. Any other frequency
     * value returns "mhs_5g_channel" as stored, including 0, without range checks.
     */
    public int GetChannel()
    {
        int sReturnVal = 0;
        int sRet_frequency = Settings.System.getInt(mContext.getContentResolver(), "mhs_frequency", 0);

        if (sRet_frequency == 0)
        {
            sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_2g_channel", 0);

            if (sReturnVal == 0)
            {
                return -1;
            }
            else if ((sReturnVal < 0) || (sReturnVal > 14))
            {
                Log.e(TAG, "GetChannel unsupported channel [" + sReturnVal + "]");
                return -1;
            }

            Log.e(TAG, "GetChannel  [" + sReturnVal + "]");
        }
        else
        {
            sReturnVal = Settings.System.getInt(mContext.getContentResolver(), "mhs_5g_channel", 0);
            Log.e(TAG, "GetChannel    [" + sReturnVal + "]");
        }

        return sReturnVal;
    }

    /**
     * Settings.System.getString returns null when the key is absent, so this yields null until
     * SetCountryCode has stored a value; the "" initializer is always overwritten.
     */
    public String GetCountryCode()
    {
        String sReturnVal = "";
        sReturnVal = Settings.System.getString(mContext.getContentResolver(), "mhs_country");

        return sReturnVal;
    }

    /**
     * Reflects only the flag last set through SetHiddenSsid on this instance, false until then.
     */
    public boolean GetHiddenSsid()
    {
        boolean sReturnVal = mWifiVZWConfig.hiddenSSID;
        Log.e(TAG, "p2pGetHideSSID  [" + sReturnVal + "]");
        return sReturnVal;
    }

    // Need to implement when we need to use hostapd.
    // If there are some list of allowed mac address, should implement this code
    public String GetMacFilterByIndex(int index)
    {
        return null;
    }

    /**
     * Reports the count given to SetMacFilterCount, not the number of entries held by the native
     * lists.
     */
    public int GetMacFilterCount()
    {
        return mMacFilterCount;
    }

    public WifiSapMacFilterMode GetMacFilterMode()
    {
        Log.e(TAG, "GetMacFilterMode : " + mMacFilterMode);

        return mMacFilterMode;
    }

    // Need to implement when we need to use hostapd.
    public int GetMaxNumOfClients()
    {
        return -1;
    }

    /** Need to implement when we need to use hostapd */
    public WifiSapOperationMode GetOperationMode()
    {
        WifiSapOperationMode opMode = WifiSapOperationMode.IEEE802_11_MAX;

        return opMode;
    }

    /**
     * Builds a new object from the three fields on each call; they change together only through
     * UpdateSecurityType.
     */
    public WifiSapSecurityType GetSecurityType()
    {
        return new WifiSapSecurityType(mAuthMode, mSecMode, mEncMode);
    }

    /**
     * Only WIFI_AP_STATE_ENABLED counts; the enabling, disabling, disabled and failed states all
     * return false.
     */
    public boolean GetSoftApStatus()
    {
        if (mWifiManager.getWifiApState() == WifiManager.WIFI_AP_STATE_ENABLED)
        {
            Log.e(TAG, "GetSoftApStatus : " + mWifiManager.getWifiApState() );
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Holds the value passed to UpdateSsid, which SetSsid calls; "" until then.
     */
    public String GetSsid()
    {
        return mSsid;
    }

    public String GetWepKey1()
    {
        return null;
    }

    public String GetWepKey2()
    {
        return null;
    }

    public String GetWepKey3()
    {
        return null;
    }

    public String GetWepKey4()
    {
        return null;
    }

    public int GetWepKeyIndex()
    {
        int WepIndex = -1;
        return WepIndex;
    }

    public String GetWpaKey()
    {
        return null;
    }

    // List ids for HostapRemoveMacInList: 0 = all lists, 1 = allow list, 2 = deny list
    public int  MacFilterremoveAllowedList(String mac)
    {
        Log.d(TAG,"MacFilterremoveAllowedList [" + mac + "]");
        if(WifiHostapdNative.HostapRemoveMacInList(1, mac))
            return 1;
        else
            return 0;
    }

    /**
     * Same as the allowed-list removal but with list id 2, the deny list.
     */
    public int  MacFilterremoveDeniedList(String mac)
    {
        Log.d(TAG,"MacFilterremoveDeniedList [" + mac + "]");
        if(WifiHostapdNative.HostapRemoveMacInList(2, mac))
            return 1;
        else
            return 0;
    }

    /**
     * Passes "all" in place of a MAC together with list id 0.
     */
    public int  removeAlltheList()
    {
        Log.d(TAG,"removeAlltheList ");
        if(WifiHostapdNative.HostapRemoveMacInList(0, "all"))
            return 1;
        else
            return 0;
    }

    /**
     * Clears the whole allow list by passing "all" with list id 1.
     */
    public int  removeMacFilterAllowList()
    {
        Log.d(TAG,"removeMacFilterAllowList ");
        if(WifiHostapdNative.HostapRemoveMacInList(1, "all"))
            return 1;
        else
            return 0;
    }

    /**
     * Clears the whole deny list by passing "all" with list id 2.
     */
    public int  removeMacFilterDenyList()
    {
        Log.d(TAG,"removeMacFilterDenyList ");
        if(WifiHostapdNative.HostapRemoveMacInList(2, "all"))
            return 1;
        else
            return 0;
    }


    private boolean ResetToDefault()
    {
        return false;
    }

    // Need to implement when we need to use hostapd.
    public boolean RetrieveAssoStaMacList()
    {
        associatedStaMacArrayLst.clear();
  
        return false;
    }

    private WifiSapAuthMode RetrieveAuthMode()
    {
        WifiSapAuthMode authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
        return authMode;
    }

    /**
     * The native side returns newline-separated text for list id 1; a null result makes split
     * throw NullPointerException, which is caught so an empty list comes back. For example
     * "aa:bb:cc:dd:ee:01\naa:bb:cc:dd:ee:02" gives two entries, and an empty string gives one
     * empty entry.
     */
    private ArrayList<String> RetrieveMacFilterAllowList()
    {
        ArrayList<String> macAllowLst = new ArrayList<String>();
        String maclists[] = null;

        try
        {
                        maclists = WifiHostapdNative.getAccessControlLists(1).split("\\n");
        }catch(NullPointerException e)
        {
                Log.e(TAG, "RetrieveMacFilterAllowList There is no client ");
        }


        if (null != maclists) {
            for (String list : maclists) {
                macAllowLst.add(list);
            }
        }

        Log.e(TAG, "RetrieveMacFilterAllowList ");
        return macAllowLst;
    }

    /**
     * Same parsing as the allow list, but reads list id 0, the deny list in this numbering.
     */
    private ArrayList<String> RetrieveMacFilterDenyList()
    {
        ArrayList<String> macDenyLst = new ArrayList<String>();
        String maclists[] = null;

	try
	{
                maclists = WifiHostapdNative.getAccessControlLists(0).split("\\n");
	}catch(NullPointerException e)
	{
		Log.e(TAG, "RetrieveMacFilterDenyList There is no client ");
	}

        if (null != maclists) {
            for (String list : maclists) {
                macDenyLst.add(list);
            }
        }

        Log.e(TAG, "RetrieveMacFilterDenyList ");
        return macDenyLst;
    }

    private WifiSapSecurityMode RetrieveSecurityMode()
    {
        WifiSapSecurityMode secMode = WifiSapSecurityMode.NO_SECURITY;

        return secMode;
    }

    /**
     * The 32 limit counts encoded bytes from getBytes(), not characters, so 11 characters of three
     * bytes each (33 bytes) are rejected; null and over-long values both yield null.
     */
    private String RetrieveSsid()
    {
        String sReturnVal = mWifiVZWConfig.SSID;

        if(sReturnVal != null)
        {
            if (sReturnVal.getBytes().length <= 32)
            {
                return sReturnVal;
            }
            else
            {
                Log.e(TAG, "RetrieveSsid : not supported ssid length [" + sReturnVal + "]");
            }
        }

        return null;
    }

    /** ADD sends the whole filter list to hostapd; DELETE removes each listed MAC from the list */
    private boolean SetAccessControlLists(WifiQsapAclListType listType, WifiQsapAclCmdType cmdType, ArrayList<String> filterLst)
    {
        Log.d(TAG,"SetAccessControlLists : [" + listType + "]" + cmdType );
        if (cmdType == WifiQsapAclCmdType.CMD_TYPE_DELETE && listType != null)
        {
            boolean removed = true;
            for (String mac : filterLst)
            {
                // The non-short-circuit &= means every MAC gets a removal attempt even after one
                // fails; an empty filterLst leaves removed true.
                removed &= 1 == ((listType == WifiQsapAclListType.LIST_TYPE_WHITE)
                        ? MacFilterremoveAllowedList(mac) : MacFilterremoveDeniedList(mac));
            }
            return removed;
        }
        // The native setter takes an array, so the list is copied at its exact size.
        String filter[] = filterLst.toArray(new String[filterLst.size()]);

        if (listType == WifiQsapAclListType.LIST_TYPE_BLACK) // Deny List
        {
            return WifiHostapdNative.setAccessControlLists(0, filter);
        }
        else if (listType == WifiQsapAclListType.LIST_TYPE_WHITE) // Accept list
        {
            return WifiHostapdNative.setAccessControlLists(1, filter);
        }
        return false;

    }

    /**
     * The setting is written only after the native call accepts the value, so GetApIsolation never
     * reports a state the driver refused.
     */
    public boolean SetApIsolation(boolean apIsolation)
    {
        int ap_int = 0;
 
        if(apIsolation == true){
            ap_int = 1;
        }else{
            ap_int = 0;
        }
 
        // The native side takes "1" or "0" as text. "mhs_isolated" keeps it for GetApIsolation.
        String isolate = Integer.toString(ap_int);

        if (!mWifiHostapdNative.setApIsolation(isolate))
            return false;
        Settings.System.putInt(mContext.getContentResolver(), "mhs_isolated", ap_int);
        return true;
    }

    private boolean SetAuthMode(WifiSapAuthMode authMode)
    {
        String sCmdVal = "auth_algs=";

        if (WifiSapAuthMode.OPEN_SYSTEM_AUTH == authMode)
        {
            sCmdVal = sCmdVal + "1";
        }
        else if (WifiSapAuthMode.SHARED_KEY_AUTH == authMode)
        {
            sCmdVal = sCmdVal + "2";
        }
        else
        {
            sCmdVal = sCmdVal + "3";
        }

        return false;
    }
    /**
     * Accepts only the listed values; for example 15 or -1 returns false.
     */
    private boolean CheckAutoShutOffTimeValidity(int time)
    {
        switch (time)
        {
            case 0: case 5: case 10: case 20: case 30: case 40: case 50: case 60: case 90: case 120:
                break;
            default:
                return false;
        }

        return true;
    }

    /** Need to be implemented when we use hostapd */
    public boolean SetAutoShutOffTime(int time)
    {
        if (!CheckAutoShutOffTimeValidity(time))
        {
            Log.e(TAG, "SetAutoShutOffTime : unsupported time [" + time + "]");
            return false;
        }

        return false;
    }

    /**
     * Uses the same "mhs_frequency" switch as GetChannel; for that 0 branch only 0..14 is
     * accepted, and other frequency values store any channel unchecked.
     */
    public boolean SetChannel(int channel)
    {
        int sRet_frequency = Settings.System.getInt(mContext.getContentResolver(), "mhs_frequency", 0);

        if (sRet_frequency == 0)
        {
            if ((channel < 0) || (channel > 14))
            {
                Log.e(TAG, "SetChannel : unsupported channel [" + channel + "]");
                return false;
            }

            // Requesting 0 leaves 6 stored, because the second put overwrites the first, so
            // GetChannel later returns 6 rather than -1.
            if (channel == 0)
            {
                Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", channel);
                Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", 6);
            }
            else
            {
                Settings.System.putInt(mContext.getContentResolver(), "mhs_2g_channel", channel);
                Log.e(TAG, "p2pSetSocialChannel : [" + channel + "]" );
            }
            Log.e(TAG, "SetChannel : [" + channel + "]");
        }
        else
        {
            Settings.System.putInt(mContext.getContentResolver(), "mhs_5g_channel", channel);
            Log.e(TAG, "SetChannel    [" + channel + "]");
        }
        return true;
    }

    // Need to implement when we need to use hostapd.
    public boolean SetCommit()
    {
        Log.e(TAG, "SetCommit ----");
        return false;
    }

    /**
     * Null is refused; any other string, including an empty one, is stored unchecked.
     */
    public boolean SetCountryCode(String countryCode)
    {
        if (countryCode != null)
        {
            Settings.System.putString(mContext.getContentResolver(), "mhs_country", countryCode);
            Log.e(TAG, "p2pSetCountryCode : ["  + countryCode +  "]" );
            return true;
        }
        return false;
    }

    /**
     * The native call receives only the bare MAC; the "DISASSOCIATE" string is built only for
     * logging. A native result of 0 means success.
     */
    public boolean SetDisassociateStation(String staMac)
    {
        String sCmdVal = "DISASSOCIATE " + staMac;
        Log.d(TAG, "SetDisassociateStation : [" + sCmdVal + "]");

        if(mWifiHostapdNative.setApDiassoc(staMac) == 0)
            return true;
        else
            return false;
    }

    // Need to implement when we need to use hostapd.
    private boolean SetEncryptionMode(WifiSapEncryptionMode encMode, WifiSapSecurityMode secMode)
    {
        return true;
    }

    /**
     * Changes only the in-memory WifiConfiguration read by GetHiddenSsid.
     */
    public boolean SetHiddenSsid(boolean hiddenSsid)
    {
        Log.d(TAG, "p2pSetHideSSID: " + hiddenSsid );
        mWifiVZWConfig.hiddenSSID = hiddenSsid;
        return true;
    }

    /**
     * The value goes to the native side as a decimal string, and a native result of 0 maps to
     * true.
     */
    public boolean setMacaddracl(int value)
    {
        String addr_acl = Integer.toString(value);

        Log.e(TAG, "setMacaddracl : [" + value + "]");
 
        if(mWifiHostapdNative.setMacaddracl(addr_acl) == 0)
            return true;
        else
            return false;
    }

    /**
     * Checks run in order: index against mMacFilterCount, then against the list size, then the MAC
     * format. With a count of 3, index 3 fails the first check; a badly formed MAC fails without a
     * range log. After SetMacFilterCount with a negative count every index fails, since index >= 0
     * is never below the count.
     */
    public boolean SetMacFilterByIndex(int index, String bssid)
    {
        Log.d(TAG, "setMacFilterByIndex [" + index + "][" + bssid + "]");

        if ((index < 0) || (index >= GetMacFilterCount()))
        {
            Log.e(TAG, "SetMacFilterByIndex failure : Out of index range[" + index + "]");
            return false;
        }
        else if (index < macFilterLst.size())
        {
            if ( CheckMacAddressValidity(bssid) )
            {
                macFilterLst.set(index, bssid);
                return true;
            }
        }
        else
        {
            Log.e(TAG, "SetMacFilterByIndex failure : Out of list size[" + index + "]" );
        }
        return false;
    }

    /**
     * Discards every earlier entry and refills with placeholders, so entries must be set again
     * after each count change; a negative count leaves the list empty.
     */
    public boolean SetMacFilterCount(int filterCount)
    {
        Log.d(TAG, "SetMacFilterCount [" + filterCount + "]");

        mMacFilterCount = filterCount;
        macFilterLst.clear();

        for (int i = 0; i < mMacFilterCount; i++)
        {
            macFilterLst.add("00:00:00:00:00:00");
        }

        return true;
    }

    /**
     * UpdateMacFilterMode runs first so that the native list tied to the old mode is pruned before
     * macFilterLst is sent; the new mode decides whether it goes to the white or the black list.
     * Setting the current mode again prunes nothing but still sends the list.
     */
    public boolean SetMacFilterMode(WifiSapMacFilterMode filterMode)
    {
        Log.d(TAG, "SetMacFilterMode : [" + filterMode +  "]");
        UpdateMacFilterMode(filterMode);

        if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == filterMode)
        {
            AddMacFilterAllowList();
        }
        else
        {
            AddMacFilterDenyList();
        }

        return false;
    }

    /**
     * Accepts 0..10 only, sent as a decimal string; a native result of 0 maps to true.
     */
    public boolean SetMaxNumOfClients(int numClients)
    {
        if ((numClients < 0) || (numClients > 10))
        {
            Log.e(TAG, "SetMaxNumOfClients : unsupported num [" + numClients + "]");
            return false;
        }

        String max = Integer.toString(numClients);

        if (mWifiHostapdNative.setMaxClients(max) == 0)
            return true;
        else
            return false;
    }

    //Need to be implemented when we use hostapd
    public boolean SetOperationMode(WifiSapOperationMode opMode)
    {
        Log.e(TAG, "SetOperationMode  [" + opMode + "]");

        return false;
    }

    /** Need to implement when we need to use hostapd */
    private boolean SetSecurityMode(WifiSapSecurityMode secMode)
    {
        return false;
    }

    private boolean CheckSecurityTypeValidity(WifiSapAuthMode authMode, WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode)
    {
        boolean bCheckValue = true;

        return bCheckValue;
    }

    public boolean SetSecurityType(WifiSapSecurityType secType)
    {
        return true;
    }

    /**
     * Uses the same 32-byte limit as RetrieveSsid; null returns false without touching either the
     * configuration or mSsid.
     */
    public boolean SetSsid(String ssid)
    {
        if (ssid != null && ssid.getBytes().length > 32)
        {
            Log.e(TAG, "SetSsid : not supported ssid length [" + ssid + "]");
            return false;
        }

        if (ssid != null)
        {

            mWifiVZWConfig.SSID = ssid;

            Log.e(TAG, "SetSsid : [" + ssid + "]");
            UpdateSsid(ssid);

            return true;
        }
        return false;
    }

    /** Need to implement when we need to use hostapd */
    public boolean SetWepKey1(String wepKey)
    {
        return false;
    }

    /** Need to implement when we need to use hostapd */
    public boolean SetWepKey2(String wepKey)
    {
        return false;
    }

    /** Need to implement when we need to use hostapd */
    public boolean SetWepKey3(String wepKey)
    {
        return false;
    }

    /** Need to implement when we need to use hostapd */
    public boolean SetWepKey4(String wepKey)
    {
        return false;
    }

    /** Need to implement when we need to use hostapd */
    private boolean CheckWepKeyValidity(String wepKey){

        return false;

    }

    /** Need to implement when we need to use hostapd */
    public boolean SetWepKeyIndex(int index)
    {
        return false;
    }

    public boolean SetWpaKey(String phassphrase)
    {
        return false;
    }

    public void SyncConfigVaules()
    {
        Log.v(TAG, "SyncConfigVaules");
    }

    public void SyncConfigVaulesWithDriver()
    {
        Log.v(TAG, "SyncConfigVaulesWithDriver");
    }

    /**
     * Forces ACCEPT_UNLESS_IN_DENY_LIST through UpdateMacFilterMode, so the previous mode's list
     * is pruned, then returns the stored mode.
     */
    private WifiSapMacFilterMode SyncMacFilterMode()
    {
        WifiSapMacFilterMode filterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;


        UpdateMacFilterMode(filterMode);

        return GetMacFilterMode();
    }

    private void UpdateAuthMode(WifiSapAuthMode authMode)
    {
        mAuthMode = authMode;
    }

    private void UpdateEncryptionMode(WifiSapEncryptionMode encMode)
    {
        mEncMode = encMode;
    }

    /**
     * Acts only when the mode changes; if the previous mode was ACCEPT_UNLESS_IN_DENY_LIST it
     * reads and prunes the white list, and for any other previous mode it prunes the black list.
     * Failures are only logged and the new mode is stored anyway, so the method returns true on
     * every path.
     */
    private boolean UpdateMacFilterMode(WifiSapMacFilterMode filterMode)
    {
        ArrayList<String> filterLst;

        Log.d(TAG, "UpdateMacFilterMode [" + filterMode + "] <- [" + mMacFilterMode + "]");

        if (filterMode != mMacFilterMode)
        {
            // When the previous mode is NUM_OF_MAC_FILTER_MODE no native list is read or pruned.
            // From the constructor's DENY_UNLESS_IN_ACCEPT_LIST, the first change takes the
            // black-list branch.
            if (WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE != mMacFilterMode)
            {
                if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == mMacFilterMode)
                {
                    filterLst = RetrieveMacFilterAllowList();
                    if(!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_DELETE, filterLst))
                    {
                        Log.e(TAG,  "UpdateMacFilterMode : SetAccessControlLists(WHITE) Failed" );      
                    }
                }
                else
                {

                    filterLst = RetrieveMacFilterDenyList();
                    if(!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, WifiQsapAclCmdType.CMD_TYPE_DELETE, filterLst))
                    {
                        Log.e(TAG,  "UpdateMacFilterMode : SetAccessControlLists(BLACK) Failed" );      
                    }
                }
            }

            mMacFilterMode = filterMode;

            Log.e(TAG, "UpdateMacFilterMode : " + mMacFilterMode);
        }

        return true;
    }

    private void UpdateSecurityMode(WifiSapSecurityMode secMode)
    {
        mSecMode = secMode;
    }

    /**
     * All three modes are checked before any is stored, so they change together; a null secType
     * throws NullPointerException at getAuthMode.
     */
    public boolean UpdateSecurityType(WifiSapSecurityType secType)
    {
        WifiSapAuthMode authMode = secType.getAuthMode();
        WifiSapSecurityMode secMode = secType.getSecMode();
        WifiSapEncryptionMode encMode = secType.getEncMode();

        if (!CheckSecurityTypeValidity(authMode, secMode, encMode))
        {
            return false;
        }

        UpdateAuthMode(authMode);
        UpdateSecurityMode(secMode);
        UpdateEncryptionMode(encMode);
        return true;

    }

    public void UpdateSsid(String ssid)
    {
        mSsid = ssid;
    }

    /**
     * Passes the native return value through unchanged.
     */
    public int setTxPower(int txPower)
    {
        return WifiHostapdNative.setTxPower(txPower);
    }

    /**
     * The expiration time is only logged here before both values go to the native call, whose
     * result is returned unchanged.
     */
    public int setWpsPin(String PinNum, int expirationTime)
    {

        Log.d(TAG, "WPS : setWpsPin expiretime is[" + expirationTime +"]");
        return mWifiHostapdNative.setWpsPin(PinNum, expirationTime);
    }

    public int setWpsCancel()
    {

        Log.d(TAG, "WPS : setWpsCancel");
        return  mWifiHostapdNative.setWpsCancel();
    }

    public int setWpsPbc()
    {
        Log.d(TAG, "WPS : setWpsPbc");
                return mWifiHostapdNative.setWpsPbc();
    }

    public int setWpsNfcPwToken(String NDEF, int isEnabled, int isNDEF)
    {
        Log.d(TAG, "WPS : setWpsNfcPwToken");
        return mWifiHostapdNative.setWpsNfcPwToken(NDEF, isEnabled, isNDEF);
    }

    public String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF)
    {
        Log.d(TAG, "WPS : getWpsNfcConfTokenFromAP");
        return mWifiHostapdNative.getWpsNfcConfTokenFromAP(isEnabled, isNDEF);
    }

    public String getWpsNfcHandoverSelect(int isNDEF)
    {
        Log.d(TAG, "WPS : getWpsNfcHandoverSelect");
        return mWifiHostapdNative.getWpsNfcHandoverSelect(isNDEF);
    }

    public int setWpsNfcReportHandover(String reqNDEF, String selNDEF)
    {
        Log.d(TAG, "WPS : setWpsNfcReportHandover");
        return mWifiHostapdNative.setWpsNfcReportHandover(reqNDEF, selNDEF);
    }


    /**
     * Obtains WifiManager from the context, so the context must provide Context.WIFI_SERVICE for
     * GetSoftApStatus to work.
     */
    public WifiHostapdApi(Context context)
    {
        mContext = context;
        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiVZWConfig = new WifiConfiguration();

        mWifiHostapdNative = new WifiHostapdNative("wlan0");

        associatedStaMacArrayLst = new ArrayList<String>();
        macFilterLst = new ArrayList<String>();
        // This starting mode means the first switch to another mode prunes the black list, as
        // traced in UpdateMacFilterMode.
        mMacFilterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
        mMacFilterCount = 0;
        mSsid = "";
        mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
        mSecMode = WifiSapSecurityMode.NO_SECURITY;
        mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION;
    }

    /**
     * Sends all of macFilterLst, placeholders for unset indices included, and returns true whether
     * or not the native call succeeded.
     */
    private boolean AddMacFilterAllowList()
    {
        Log.e(TAG,"AddMacFilterAllowList : ");

        if(!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_ADD, macFilterLst))
        {
            Log.e(TAG,  "AddMacFilterAllowList : SetAccessControlLists() Failed" );
        }

        return true;
    }

    public boolean AddMacFilterAllowList(String mac, int addORdel)
    {
        ArrayList<String> macList = new ArrayList<String>();

        // Lowercases before sending, so "AA:BB:CC:DD:EE:FF" reaches the native side as
        // "aa:bb:cc:dd:ee:ff"; a null mac throws here.
        mac = mac.toLowerCase();
        Log.e(TAG,"AddMacFilterAllowList : " + mac);

        macList.add(mac);

        // addORdel 0 selects ADD, which sends the one-element list as the allow list, and any
        // other value DELETE, which removes the MAC from it.
        if(!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE,
                                  (addORdel == 0)  ? WifiQsapAclCmdType.CMD_TYPE_ADD : WifiQsapAclCmdType.CMD_TYPE_DELETE,
                                  macList))
        {
            Log.e(TAG,  "AddMacFilterAllowList : SetAccessControlLists() Failed" );
        }

        return true;
    }

    /**
     * Sends all of macFilterLst as the black list; a native failure is only logged and true is
     * returned.
     */
    private boolean AddMacFilterDenyList()
    {
        if(!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, WifiQsapAclCmdType.CMD_TYPE_ADD, macFilterLst))
        {
            Log.e(TAG,  "AddMacFilterDenyList : SetAccessControlLists() Failed" );
        }

        return true;
    }

    /**
     * With addORdel 0 the one-element list is sent as the black list, and any other value removes
     * that MAC from it; the MAC is sent as given, and the result is true even when the native call
     * fails.
     */
    public boolean AddMacFilterDenyList(String mac, int addORdel)
    {
        ArrayList<String> macList = new ArrayList<String>();

        macList.add(mac);
        Log.e(TAG,"AddMacFilterDenyList : " + mac);

        if(!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, (addORdel == 0)
                                ? WifiQsapAclCmdType.CMD_TYPE_ADD : WifiQsapAclCmdType.CMD_TYPE_DELETE,
                                macList))
        {
            Log.e(TAG,  "AddMacFilterDenyList : SetAccessControlLists() Failed" );
        }

        return true;
    }

    private boolean CheckMacAddressValidity(String macAdd)
    {
        boolean bIsMacAdd ;

        // Pattern.matches must match the whole string: six colon-separated hex pairs in either
        // case, so "aa:BB:cc:dd:ee:01" passes and "aa-bb-cc-dd-ee-01" fails.
        bIsMacAdd = Pattern.matches("(([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2})", macAdd);
        if (bIsMacAdd == false)
        {
            Log.e(TAG, "CheckMacAddressValidity not MAC add [" + macAdd + "]");
            return false;
        }
        else
        {
            Log.e(TAG, "CheckMacAddressValidity true [" + macAdd + "]");
        }

        return true;
    }

}
