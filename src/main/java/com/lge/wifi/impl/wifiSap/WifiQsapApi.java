/*
 * Configures a soft access point over a text command channel. Each public getter or setter builds
 * a "get <key>" or "set <key>=<value>" string, passes it to the inherited QsapSendCommand, and
 * counts the call as successful only when the reply contains "success". Values read back are
 * range-checked and mapped to the WifiSap enums, with -1, null or a default enum standing for a
 * failed or unknown reply. The object also keeps local state: the associated-station list, a MAC
 * filter list with its count and mode, and cached SSID and auth, security and encryption modes.
 * SyncConfigVaules refreshes that state from the device, and the Set and Update methods change it.
 * MAC filter lists go to the device as space-separated addresses through modify_acl and the add
 * and remove list commands.
 */
package com.lge.wifi.impl.wifiSap;

import android.util.Log;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Relies on the inherited QsapSendCommand, QsapOpenNetlink, QsapCloseNetlink and QsapWaitForEvent
 * for all device traffic. None of the methods here are synchronized, so callers that share one
 * instance must order their calls themselves.
 */
public class WifiQsapApi extends WifiQsapNative {
    private static final boolean LOCAL_LOGD = true;
    private static final String TAG = "WifiQsapApi";

    /**
     * Chooses add or delete in the modify_acl command. SetAccessControlLists maps ADD to "0" and
     * anything else to "1" by comparison, not by ordinal.
     */
    private enum WifiQsapAclCmdType {
        CMD_TYPE_ADD, // Value 0
        CMD_TYPE_DELETE; // Value 1
    }

    /**
     * Chooses which access control list modify_acl targets. SetAccessControlLists sends "0" for
     * BLACK and "1" for any other value.
     */
    private enum WifiQsapAclListType {
        LIST_TYPE_BLACK, // Value 0
        LIST_TYPE_WHITE; // Value 1
    }

    /**
     * Local list of associated station MACs. RetrieveAssoStaMacList refills it from
     * "sta_mac_list", addMacToAssoStaMacList and delMacFromAssoStaMacList edit it directly, and
     * GetAllAssocMacList copies it out. Only its contents ever change, never the list object.
     */
    private final ArrayList<String> associatedStaMacArrayLst = new ArrayList<String>();
    /**
     * Working MAC filter list that the add, remove and sync methods push to the device.
     * SyncConfigVaules may replace it with the list read from the device, which is why it is not
     * final.
     */
    private ArrayList<String> macFilterLst = new ArrayList<String>();
    /**
     * NUM_OF_MAC_FILTER_MODE marks that no mode is known yet. While the field holds it,
     * UpdateMacFilterMode skips deleting the old list from the device ACL.
     */
    private WifiSapMacFilterMode mMacFilterMode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
    /**
     * Reported by GetMacFilterCount and used as the upper bound for index access.
     * SetMacFilterCount and SyncConfigVaules set it to the list size.
     */
    private int mMacFilterCount = 0;
    /**
     * Cached SSID, set by SetSsid, UpdateSsid and SyncConfigVaules. SyncConfigVaules stores null
     * when the device read fails or the SSID exceeds 32 bytes.
     */
    private String mSsid = "";
    /**
     * These three cached modes feed GetSecurityType. They change only through the Update helpers,
     * which run after a successful set, a device sync or UpdateSecurityType.
     */
    private WifiSapAuthMode mAuthMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH; // default open
    private WifiSapSecurityMode mSecMode = WifiSapSecurityMode.NO_SECURITY; // default no security
    private WifiSapEncryptionMode mEncMode = WifiSapEncryptionMode.NO_ENCRYPTION; // default no encryption

    /**
     * Sends the whole macFilterLst twice: once as "add_to_allow_list=" followed by the addresses,
     * then as a modify_acl white-list add. Each failure is only logged and true is returned either
     * way. An empty list sends nothing for both.
     */
    private boolean AddMacFilterAllowList() {
        if (!SendMacFilterRelatedSetCmd("add_to_allow_list=", this.macFilterLst)) {
            Log.e(TAG, "AddMacFilterAllowList : SendMacFilterRelatedSetCmd() Failed");
        }

        if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_ADD, this.macFilterLst)) {
            Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
        }
        return true;
    }

    /**
     * Adds one MAC to the device white list when addORdel is 0, and deletes it for any other
     * value, returning false if the send fails. The MAC is not format-checked and macFilterLst is
     * untouched. Example: ("aa:bb:cc:dd:ee:ff", 1) sends "set modify_acl=1 1 aa:bb:cc:dd:ee:ff ".
     */
    public boolean AddMacFilterAllowList(String mac, int addORdel) {
        ArrayList<String> macList = new ArrayList<String>();
        macList.add(mac);

        if (addORdel == 0) {
            if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_ADD, macList)) {
                Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
                return false;
            }
        } else {
            if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_DELETE, macList)) {
                Log.e(TAG, "AddMacFilterAllowList : SetAccessControlLists() Failed");
                return false;
            }
        }
        return true;
    }

    /**
     * Deny-list counterpart of the allow-list push: "add_to_deny_list=" with the addresses, then a
     * modify_acl black-list add. Failures are logged and true is returned regardless.
     */
    private boolean AddMacFilterDenyList() {
        if (!SendMacFilterRelatedSetCmd("add_to_deny_list=", this.macFilterLst)) {
            Log.e(TAG, "AddMacFilterDenyList : SendMacFilterRelatedSetCmd() Failed");
        }

        if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, WifiQsapAclCmdType.CMD_TYPE_ADD, this.macFilterLst)) {
            Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");
        }

        return true;
    }

    /**
     * Single-MAC black-list edit: 0 adds and any other value deletes. Unlike the allow-list form,
     * it logs a failed send but still returns true. Example: ("aa:bb:cc:dd:ee:ff", 0) sends "set
     * modify_acl=0 0 aa:bb:cc:dd:ee:ff ".
     */
    public boolean AddMacFilterDenyList(String mac, int addORdel) {
        ArrayList<String> macList = new ArrayList<String>();
        macList.add(mac);

        if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK,
                (addORdel == 0) ? WifiQsapAclCmdType.CMD_TYPE_ADD : WifiQsapAclCmdType.CMD_TYPE_DELETE,
                macList)) {
            Log.e(TAG, "AddMacFilterDenyList : SetAccessControlLists() Failed");
        }
        return true;
    }

    /**
     * Appends mac only if no equal string is already cached, so repeated reports of one station
     * keep a single entry. The comparison is exact, so the same address in different letter case
     * counts as a new entry.
     */
    public void addMacToAssoStaMacList(String mac) {
        int sizeOfMacLst = this.associatedStaMacArrayLst.size();

        for (int loop = 0; loop < sizeOfMacLst; loop++) {
            if (this.associatedStaMacArrayLst.get(loop).equals(mac)) {
                Log.d(TAG, "addMacToAssoStaMacList : same Associated Mac address [" + mac + "]");
                return;
            }
        }

        this.associatedStaMacArrayLst.add(mac);
    }

    /**
     * Accepts only 0, 5, 10, 20, 30, 40, 50, 60, 90 and 120. SetAutoShutOffTime and
     * GetAutoShutOffTime both use it, so a device value outside this set reads back as -1.
     */
    private boolean CheckAutoShutOffTimeValidity(int time) {
        switch (time) {
            case 0:
            case 5:
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
            case 60:
            case 90:
            case 120: {
                return true;
            }
            default: { //false if not matched
                return false;
            }
        }
    }

    /**
     * Requires exactly six colon-separated pairs of hex digits in either case. Pattern.matches
     * must cover the whole string, so a trailing space or a dash-separated form fails.
     */
    private boolean CheckMacAddressValidity(String macAdd) {
        boolean bIsMacAdd = Pattern.matches("(([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2})", macAdd);

        if (!bIsMacAdd) {
            Log.e(TAG, "CheckMacAddressValidity not MAC add [" + macAdd + "]");
            return false;
        }
        return true;
    }

    /**
     * Shared key auth must be paired with WEP, mixed auth is always rejected, and NO_ENCRYPTION is
     * allowed only with NO_SECURITY or WEP. Every other combination passes. Example:
     * OPEN_SYSTEM_AUTH with WPA2_PSK and CCMP passes, while WPA2_PSK with NO_ENCRYPTION fails on
     * the last rule.
     */
    private boolean CheckSecurityTypeValidity(WifiSapAuthMode authMode, WifiSapSecurityMode secMode, WifiSapEncryptionMode encMode) {
        if (WifiSapAuthMode.SHARED_KEY_AUTH == authMode) {
            if (WifiSapSecurityMode.WEP != secMode) {
                Log.e(TAG, "SHARED_KEY_AUTH does not support" + secMode);
                return false;
            }
        } else if (WifiSapAuthMode.MIXED_MODE_AUTH == authMode) {
            Log.e(TAG, "MIXED_MODE_AUTH is not supported");
            return false; //does not support the mixed mode
        }

        if (WifiSapEncryptionMode.NO_ENCRYPTION == encMode) {
            if ((WifiSapSecurityMode.NO_SECURITY != secMode) && (WifiSapSecurityMode.WEP != secMode)) {
                Log.e(TAG, "NO_ENCRYPTION does not support" + secMode);
                return false;
            }
        }

        return true;
    }

    /**
     * Length is counted in bytes of the platform default charset, so non-ASCII characters change
     * the count. A 5- or 13-byte key must be all ASCII, a 10- or 26-byte key must be all hex
     * digits, and every other length is rejected. Example: "0123456789" is 10 hex bytes and
     * passes, while "abcdefghij" is also 10 bytes but fails, because at that length only hex is
     * accepted.
     */
    private boolean CheckWepKeyValidity(String wepKey) {
        boolean bIsAscii;
        boolean bIsHexa;

        int keyLength = wepKey.getBytes().length;

        if ((5 == keyLength) || (13 == keyLength)) { // Ascii Key
            bIsAscii = Pattern.matches("\\p{ASCII}++", wepKey);

            if (!bIsAscii) {
                Log.e(TAG, "CheckWepKeyValidity not ASCII key");
                return false;
            }
        } else if ((10 == keyLength) || (26 == keyLength)) { // Hexa Key
            bIsHexa = Pattern.matches("\\p{XDigit}++", wepKey);

            if (!bIsHexa) {
                Log.e(TAG, "CheckWepKeyValidity not HEXA key");
                return false;
            }
        } else {
            Log.e(TAG, "CheckWepKeyValidity unsupported key length [" + keyLength + "]");
            return false;
        }

        return true;
    }

    public void clearAssoStaMacList() {
        this.associatedStaMacArrayLst.clear();
    }

    /**
     * Delegates to the inherited QsapCloseNetlink and reports nothing back.
     */
    public void CloseNetlink() {
        QsapCloseNetlink();
    }

    /**
     * Escapes backslashes first and then double quotes, so a"b\c becomes a\"b\\c. In the reverse
     * order, the backslashes added for the quotes would be doubled as well. Null is returned
     * unchanged.
     */
    private String convertString(String s) {
        if (s == null) { // null ptr check
            return s;
        }
        return s.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
    }

    /**
     * Removes the first cached entry equal to mac, if there is one. An address that is not cached
     * is ignored.
     */
    public void delMacFromAssoStaMacList(String mac) {
        this.associatedStaMacArrayLst.remove(mac);
    }

    /**
     * Sends "set enable_softap=1" or "=0" and reports whether the reply contained "success".
     */
    public boolean EnableSoftAp(boolean bEnable) {
        String cmdValue;

        if (bEnable) {
            cmdValue = "1";
        } else {
            cmdValue = "0";
        }

        if (SendBasicSetCmd("enable_softap=" + cmdValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null, not an empty array, when no stations are cached, so callers must null-check.
     * The array is copied from the cached list and makes no device query, so call
     * RetrieveAssoStaMacList first for fresh data.
     */
    public String[] GetAllAssocMacList() {
        int i, count = 0;
        String macaddr;

        count = this.GetAssoStaMacListCount();
        if (count == 0) {
            return null;
        }

        String[] items = new String[count];
        for (i = 0; i < count; i++) {
            macaddr = this.associatedStaMacArrayLst.get(i);
            items[i] = macaddr;
        }
        return items;
    }

    /**
     * Reads "ap_isolate". A value containing "1" means true and is tested before "0". A failed
     * read and an unrecognised value both give false, so false does not prove isolation is off.
     */
    public boolean GetApIsolation() {
        boolean apIsolation = false;
        String sReturnVal = SendBasicGetCmd("ap_isolate");

        if (sReturnVal != null) {
            if (sReturnVal.contains("1")) {
                apIsolation = true;
            } else if (sReturnVal.contains("0")) {
                apIsolation = false;
            } else {
                Log.e(TAG, "ap_isolate unknown return [" + sReturnVal + "]");
            }
        }

        return apIsolation;
    }

    /**
     * Size of the cached station list, logged at debug level on every call.
     */
    public int GetAssoStaMacListCount() {
        int count = 0;
        count = this.associatedStaMacArrayLst.size();
        Log.d(TAG, "GetAssoStaMacListCount : Assoc Count [" + count + "]");
        return count;
    }

    /**
     * Parses the value after '=' as a decimal int, then filters it through
     * CheckAutoShutOffTimeValidity. Returns -1 for a failed read, a non-numeric value (including
     * one with surrounding spaces) or a number outside the accepted set, such as 15.
     */
    public int GetAutoShutOffTime() {
        String sReturnVal = SendBasicGetCmd("auto_shut_off_time");

        if (sReturnVal != null) {
            int time = -1;

            try {
                time = Integer.parseInt(sReturnVal);
            } catch (NumberFormatException nfe) {
                Log.e(TAG, "GetChannel NumberFormatException [" + nfe + "]");
                return -1;
            }

            if (CheckAutoShutOffTimeValidity(time)) {
                return time;
            } else {
                Log.e(TAG, "GetAutoShutOffTimel unsupported time [" + time + "]");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Any value containing ",0" is taken as channel 0 without parsing; otherwise the whole value
     * must parse as an int. Only 0 to 14 is returned, so "6" gives 6 and "36" gives -1. A failed
     * read or parse also gives -1.
     */
    public int GetChannel() {
        String sReturnVal = SendBasicGetCmd("channel");

        if (sReturnVal != null) {
            int channel = -1;
            if (sReturnVal.contains(",0")) {
                channel = 0;
            } else {
                try {
                    channel = Integer.parseInt(sReturnVal);
                } catch (NumberFormatException nfe) {
                    Log.e(TAG, "GetChannel NumberFormatException [" + nfe + "]");
                    return -1;
                }
            }

            if ((0 <= channel) && (channel <= 14)) {
                return channel;
            } else {
                Log.e(TAG, "GetChannel unsupported channel [" + channel + "]");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Passes the device string through with no checks. Null means the read failed.
     */
    public String GetCountryCode() {
        String sReturnVal = SendBasicGetCmd("country_code");
        if (sReturnVal != null) {
            return sReturnVal;
        }
        return null;
    }

    /**
     * Reads "ignore_broadcast_ssid". "1" is tested first and means the SSID is hidden. Read
     * failures and unknown values fall back to false.
     */
    public boolean GetHiddenSsid() {
        boolean bHiddenSsid = false;

        String sReturnVal = SendBasicGetCmd("ignore_broadcast_ssid");
        if (sReturnVal != null) {
            if (sReturnVal.contains("1")) {
                bHiddenSsid = true; // Do not broadcast SSID
            } else if (sReturnVal.contains("0")) {
                bHiddenSsid = false; // Broadcast SSID
            } else {
                Log.e(TAG, "GetHiddenSsid unknown return [" + sReturnVal + "]");
            }
        }

        return bHiddenSsid;
    }

    /**
     * Checks the index against both mMacFilterCount and the actual list size before reading. An
     * index outside either range is logged and returns null. Reads only the local list, never the
     * device.
     */
    public String GetMacFilterByIndex(int index) {
        if ((index >= 0) && (index < GetMacFilterCount())) {
            if (index < this.macFilterLst.size()) {
                String macFilter = this.macFilterLst.get(index);
                return macFilter;
            } else {
                Log.e(TAG, "getMacFilterByIndex failure : Out of list size[" + index + "]");
            }
        } else {
            Log.e(TAG, "getMacFilterByIndex failure : Out of index range[" + index + "]");
        }

        return null;
    }

    /**
     * Returns the cached count, not a length read from the device.
     */
    public int GetMacFilterCount() {
        return this.mMacFilterCount;
    }

    /**
     * Queries "macaddr_acl" on every call and never touches mMacFilterMode. "0" is tested before
     * "1", so a value containing both maps to ACCEPT_UNLESS_IN_DENY_LIST. That mode is also the
     * result for a failed read or an unknown value.
     */
    public WifiSapMacFilterMode GetMacFilterMode() {
        WifiSapMacFilterMode filterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
        String sReturnVal = SendBasicGetCmd("macaddr_acl");

        if (sReturnVal != null) {
            if (sReturnVal.contains("0")) {
                filterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
            } else if (sReturnVal.contains("1")) {
                filterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
            } else {
                Log.e(TAG, "SyncMacFilterMode : unknown returned value");
            }
        }

        return filterMode;
    }

    /**
     * Reads "max_assoc" and accepts 0 to 10 inclusive. Returns -1 for a failed read, a non-numeric
     * value or anything out of range. SetMaxNumOfClients enforces the same range on write.
     */
    public int GetMaxNumOfClients() {
        String sReturnVal = SendBasicGetCmd("max_assoc");

        if (sReturnVal != null) {
            int numClients = -1;

            try {
                numClients = Integer.parseInt(sReturnVal);
            } catch (NumberFormatException nfe) {
                Log.e(TAG, "GetChannel NumberFormatException [" + nfe + "]");
                return -1;
            }

            if ((0 <= numClients) && (numClients <= 10)) {
                return numClients;
            } else {
                Log.e(TAG, "GetMaxNumOfClients unsupported num [" + numClients + "]");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Unlike the flag getters, this compares the whole value exactly: "n_only", "g_only", "n", "g"
     * and "b" map to their modes. Anything else, or a failed read, leaves IEEE802_11_MAX as the
     * unknown marker. SetOperationMode uses the inverse mapping.
     */
    public WifiSapOperationMode GetOperationMode() {
        WifiSapOperationMode opMode = WifiSapOperationMode.IEEE802_11_MAX;
        String sReturnVal = SendBasicGetCmd("hw_mode");

        if (sReturnVal != null) {
            if (sReturnVal.equals("n_only")) {
                opMode = WifiSapOperationMode.IEEE802_11_n_only;
            } else if (sReturnVal.equals("g_only")) {
                opMode = WifiSapOperationMode.IEEE802_11_g_only;
            } else if (sReturnVal.equals("n")) {
                opMode = WifiSapOperationMode.IEEE802_11_bgn;
            } else if (sReturnVal.equals("g")) {
                opMode = WifiSapOperationMode.IEEE802_11_bg;
            } else if (sReturnVal.equals("b")) {
                opMode = WifiSapOperationMode.IEEE802_11_b;
            } else {
                Log.e(TAG, "GetOperationMode unknown return [" + sReturnVal + "]");
            }
        }

        return opMode;
    }

    /**
     * Builds a new value from the cached fields only. It reflects the last sync or successful set,
     * not a fresh device read.
     */
    public WifiSapSecurityType GetSecurityType() {
        return new WifiSapSecurityType(this.mAuthMode, this.mSecMode, this.mEncMode);
    }

    /**
     * True only when the "enable_softap" value contains "1". Read failures and unrecognised values
     * give false.
     */
    public boolean GetSoftApStatus() {
        String sReturnVal = SendBasicGetCmd("enable_softap");
        if (sReturnVal != null) {
            if (sReturnVal.contains("1")) {
                return true;
            } else if (sReturnVal.contains("0")) {
                return false;
            } else {
                Log.e(TAG, "GetSoftApStatus : unknown returned value");
            }
        }
        return false;
    }

    /**
     * Returns the cached SSID without a device read. It may be null after a SyncConfigVaules whose
     * SSID read failed.
     */
    public String GetSsid() {
        return this.mSsid;
    }

    /**
     * Key numbering is shifted by one: GetWepKey1 reads wep_key0, and GetWepKey2 to GetWepKey4
     * read wep_key1 to wep_key3. A stored key that fails CheckWepKeyValidity is returned as null,
     * the same as a failed read.
     */
    public String GetWepKey1() {
        String sReturnVal = SendBasicGetCmd("wep_key0");
        if (sReturnVal != null) {
            if (CheckWepKeyValidity(sReturnVal)) {
                return sReturnVal;
            } else {
                Log.e(TAG, "GetWepKey1 unsupported key");
                return null;
            }
        }
        return null;
    }

    /**
     * Reads wep_key1 through the same validity filter as GetWepKey1.
     */
    public String GetWepKey2() {
        String sReturnVal = SendBasicGetCmd("wep_key1");
        if (sReturnVal != null) {
            if (CheckWepKeyValidity(sReturnVal)) {
                return sReturnVal;
            } else {
                Log.e(TAG, "GetWepKey2 unsupported key");
                return null;
            }
        }
        return null;
    }

    /**
     * Reads wep_key2 through the same validity filter as GetWepKey1.
     */
    public String GetWepKey3() {
        String sReturnVal = SendBasicGetCmd("wep_key2");
        if (sReturnVal != null) {
            if (CheckWepKeyValidity(sReturnVal)) {
                return sReturnVal;
            } else {
                Log.e(TAG, "GetWepKey3 unsupported key");
                return null;
            }
        }
        return null;
    }

    /**
     * Reads wep_key3 through the same validity filter as GetWepKey1.
     */
    public String GetWepKey4() {
        String sReturnVal = SendBasicGetCmd("wep_key3");
        if (sReturnVal != null) {
            if (CheckWepKeyValidity(sReturnVal)) {
                return sReturnVal;
            } else {
                Log.e(TAG, "GetWepKey4 unsupported key");
                return null;
            }
        }
        return null;
    }

    /**
     * Parses "wep_default_key" and accepts only 0 to 3, the index range of wep_key0 to wep_key3.
     * Returns -1 for a failed read, a parse error or an out-of-range value.
     */
    public int GetWepKeyIndex() {
        String sReturnVal = SendBasicGetCmd("wep_default_key");

        if (sReturnVal != null) {
            int index = -1;
            try {
                index = Integer.parseInt(sReturnVal);
            } catch (NumberFormatException nfe) {
                Log.e(TAG, "GetWepKeyIndex NumberFormatException [" + nfe + "]");
                return -1;
            }

            if ((0 <= index) && (index <= 3)) {
                return index;
            } else {
                Log.e(TAG, "GetWepKeyIndex unsupported key index [" + index + "]");
                return -1;
            }
        }
        return -1;
    }

    /**
     * Accepts 8 to 63 bytes in the default charset, matching the check in SetWpaKey. Other lengths
     * and failed reads return null. No unescaping is applied to the value.
     */
    public String GetWpaKey() {
        String sReturnVal = SendBasicGetCmd("wpa_passphrase");

        if (sReturnVal != null) {
            int wpaKeyLength = sReturnVal.getBytes().length;

            if ((8 <= wpaKeyLength) && (wpaKeyLength <= 63)) {
                return sReturnVal;
            } else {
                Log.e(TAG, "GetWpaKey unsupported key length [" + wpaKeyLength + "]");
                return null;
            }
        }
        return null;
    }

    /**
     * Delegates to the inherited QsapOpenNetlink and returns its result unchanged.
     */
    public boolean OpenNetlink() {
        return QsapOpenNetlink();
    }

    /**
     * Reads the current device allow list and sends it back under "remove_from_allow_list=", then
     * sends a modify_acl white-list delete built from the local macFilterLst. If the read fails,
     * the null list makes the first send log and return false. The second send still runs, and the
     * method returns true either way.
     */
    private boolean RemoveMacFilterAllowList() {
        ArrayList<String> filterLst = RetrieveMacFilterAllowList();
        if (!SendMacFilterRelatedSetCmd("remove_from_allow_list=", filterLst)) {
            Log.e(TAG, "RemoveMacFilterAllowList : SendMacFilterRelatedSetCmd() Failed");
        }

        if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_DELETE, macFilterLst)) {
            Log.e(TAG, "RemoveMacFilterAllowList : SetAccessControlLists() Failed");
        }
        return true;
    }

    /**
     * Deny-list counterpart: removes the device deny list read from "deny_list", then sends a
     * modify_acl black-list delete of the local list. Failures are only logged.
     */
    private boolean RemoveMacFilterDenyList() {
        ArrayList<String> filterLst = RetrieveMacFilterDenyList();
        if (!SendMacFilterRelatedSetCmd("remove_from_deny_list=", filterLst)) {
            Log.e(TAG, "RemoveMacFilterDenyList : SendMacFilterRelatedSetCmd() Failed");
        }

        if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, WifiQsapAclCmdType.CMD_TYPE_DELETE, macFilterLst)) {
            Log.e(TAG, "RemoveMacFilterDenyList : SetAccessControlLists() Failed");
        }
        return true;
    }

    /**
     * Sends "set reset_to_default". The command has no '=', so it is logged in full.
     */
    private boolean ResetToDefault() {
        return SendBasicSetCmd("reset_to_default");
    }

    /**
     * Clears the cache before the read, so a failed or empty reply leaves it empty rather than
     * stale. On success it holds only the tokens that pass the MAC format check.
     */
    public boolean RetrieveAssoStaMacList() {
        this.associatedStaMacArrayLst.clear();
        return SendMacRelatedGetCmd("sta_mac_list", this.associatedStaMacArrayLst);
    }

    /**
     * Maps "auth_algs" to a mode by substring, testing "1" before "2" and "3". A failed read or an
     * unknown value keeps OPEN_SYSTEM_AUTH. SetAuthMode writes the same 1, 2 and 3 codes.
     */
    private WifiSapAuthMode RetrieveAuthMode() {
        WifiSapAuthMode authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
        String sReturnVal = SendBasicGetCmd("auth_algs");

        if (sReturnVal != null) {
            if (sReturnVal.contains("1")) // default: OPEN mode
            {
                authMode = WifiSapAuthMode.OPEN_SYSTEM_AUTH;
            } else if (sReturnVal.contains("2")) {
                authMode = WifiSapAuthMode.SHARED_KEY_AUTH;
            } else if (sReturnVal.contains("3")) {
                authMode = WifiSapAuthMode.MIXED_MODE_AUTH;
            } else {
                Log.e(TAG, "RetrieveAuthMode : unknown returned value [" + sReturnVal + "]");
            }
        }

        return authMode;
    }

    /**
     * The key that holds the cipher depends on the security mode: wpa_pairwise for WPA_PSK, and
     * rsn_pairwise for WPA2_PSK and the mixed mode. For any other security mode, such as
     * NO_SECURITY or WEP, nothing is read and NO_ENCRYPTION is returned. It must therefore run
     * after the security mode is known, as in SyncConfigVaules.
     */
    private WifiSapEncryptionMode RetrieveEncryptionMode(WifiSapSecurityMode secMode) {
        WifiSapEncryptionMode encMode = WifiSapEncryptionMode.NO_ENCRYPTION;
        String sReturnVal = null;

        if (WifiSapSecurityMode.WPA_PSK == secMode) {
            sReturnVal = SendBasicGetCmd("wpa_pairwise");
        } else if ((WifiSapSecurityMode.WPA2_PSK == secMode) || (WifiSapSecurityMode.WPA_WPA2_MIXED == secMode)) {
            sReturnVal = SendBasicGetCmd("rsn_pairwise");
        }

        // The combined "TKIP CCMP" test has to come first: that string also contains "TKIP", so it
        // would otherwise map to TKIP. Unknown values keep NO_ENCRYPTION.
        if (sReturnVal != null) {
            // CCMP is AES
            if (sReturnVal.contains("TKIP CCMP")) {
                encMode = WifiSapEncryptionMode.TKIP_CCMP;
            } else if (sReturnVal.contains("TKIP")) {
                encMode = WifiSapEncryptionMode.TKIP;
            } else if (sReturnVal.contains("CCMP")) {
                encMode = WifiSapEncryptionMode.CCMP;
            } else {
                Log.e(TAG, "RetrieveEncryptionMode : unknown returned value [" + sReturnVal + "]");
            }
        }

        return encMode;
    }

    /**
     * Returns a new list of the valid MACs from "allow_list", or null when the read fails. An
     * empty list means the device replied with no valid addresses.
     */
    private ArrayList<String> RetrieveMacFilterAllowList() {
        ArrayList<String> macAllowLst = new ArrayList<String>();

        if (SendMacRelatedGetCmd("allow_list", macAllowLst)) {
            return macAllowLst;
        } else {
            return null;
        }
    }

    /**
     * Same as the allow-list read but for "deny_list": a new list on success, null on failure.
     */
    private ArrayList<String> RetrieveMacFilterDenyList() {
        ArrayList<String> macDenyLst = new ArrayList<String>();

        if (SendMacRelatedGetCmd("deny_list", macDenyLst)) {
            return macDenyLst;
        } else {
            return null;
        }
    }

    /**
     * Maps "security_mode" codes 0 to 4 by substring, in ascending order, matching the codes
     * SetSecurityMode writes. A failed read or an unknown value gives NO_SECURITY.
     */
    private WifiSapSecurityMode RetrieveSecurityMode() {
        WifiSapSecurityMode secMode = WifiSapSecurityMode.NO_SECURITY;
        String sReturnVal = SendBasicGetCmd("security_mode");

        if (sReturnVal != null) {
            if (sReturnVal.contains("0")) {
                secMode = WifiSapSecurityMode.NO_SECURITY;
            } else if (sReturnVal.contains("1")) {
                secMode = WifiSapSecurityMode.WEP;
            } else if (sReturnVal.contains("2")) {
                secMode = WifiSapSecurityMode.WPA_PSK;
            } else if (sReturnVal.contains("3")) {
                secMode = WifiSapSecurityMode.WPA2_PSK;
            } else if (sReturnVal.contains("4")) {
                secMode = WifiSapSecurityMode.WPA_WPA2_MIXED;
            } else {
                Log.e(TAG, "RetrieveSecurityMode : unknown returned value [" + sReturnVal + "]");
            }
        }

        return secMode;
    }

    /**
     * Returns the SSID only if it fits in 32 bytes of the default charset, the same limit SetSsid
     * applies. Otherwise, and on a failed read, returns null.
     */
    private String RetrieveSsid() {
        String sReturnVal = SendBasicGetCmd("ssid");

        if (sReturnVal != null) {
            if (sReturnVal.getBytes().length <= 32) {
                return sReturnVal;
            } else {
                Log.e(TAG, "RetrieveSsid : not supported ssid length [" + sReturnVal + "]");
                return null;
            }
        }
        return null;
    }

    /**
     * Sends "get <key>" and succeeds only if the reply contains "success" and an '='. The result
     * is everything after the first '=', so a reply such as "success ssid=Home=1" gives "Home=1".
     * Exceptions from QsapSendCommand are logged and become null, so callers see null for every
     * kind of failure.
     */
    private String SendBasicGetCmd(String getCmd) {
        String sCmdVal = "get " + getCmd;
        String sReturnVal = null;

        Log.d(TAG, "[" + sCmdVal + "]");

        try {
            sReturnVal = QsapSendCommand(sCmdVal);
        } catch (Exception e) {
            Log.d(TAG, "Exception:" + e);
            return null;
        }

        // the returned value may hold a key or passphrase, so only the part before '=' is logged
        Log.d(TAG, "[" + ((sReturnVal == null || sReturnVal.indexOf("=") == -1)
                ? sReturnVal : sReturnVal.substring(0, sReturnVal.indexOf("="))) + "]");

        if (sReturnVal != null && sReturnVal.contains("success")) {
            int index = sReturnVal.indexOf("=");

            // A success reply with no '=' carries no value, so it is treated as a failure.
            if (-1 == index) {
                return null;
            }

            return sReturnVal.substring(index + 1);
        } else {
            Log.e(TAG, "SendBasicGetCmd : returned failure [" + sReturnVal + "]");
            return null;
        }
    }

    /**
     * Sends "set <setCmd>" and returns true only when the reply contains "success"; a thrown
     * exception or a null reply gives false. The check is a substring test, so any reply text
     * containing that word counts as success.
     */
    private boolean SendBasicSetCmd(String setCmd) {
        String sCmdVal = "set " + setCmd;
        String sReturnVal = null;
        int valueIndex = sCmdVal.indexOf("=");

        // the value may hold a key or passphrase, so only the command name is logged
        Log.d(TAG, "[" + ((-1 == valueIndex) ? sCmdVal : sCmdVal.substring(0, valueIndex)) + "]");

        try {
            sReturnVal = QsapSendCommand(sCmdVal);
        } catch (Exception e) {
            Log.d(TAG, "Exception:" + e);
            return false;
        }

        Log.d(TAG, "[" + sReturnVal + "]");

        if (sReturnVal != null && sReturnVal.contains("success")) {
            return true;
        } else {
            Log.e(TAG, "SendBasicSetCmd : returned failure [" + sReturnVal + "]");
            return false;
        }
    }

    /**
     * A non-empty list is sent as one command: "set " + setCmd, then each entry followed by a
     * space. An empty list returns true with nothing sent, and a null list logs and returns false.
     * Example: setCmd "add_to_deny_list=" with MACs a and b sends "set add_to_deny_list=a b ",
     * ending with a space.
     */
    private boolean SendMacFilterRelatedSetCmd(String setCmd, ArrayList<String> filterLst) {
        if ((filterLst != null) && (filterLst.size() > 0)) {
            String sCmdVal = "set " + setCmd;
            String sReturnVal = null;

            for (int i = 0; i < filterLst.size(); i++) {
                sCmdVal += filterLst.get(i);
                sCmdVal += " ";
            }

            Log.d(TAG, "[" + sCmdVal + "]");

            try {
                sReturnVal = QsapSendCommand(sCmdVal);
            } catch (Exception e) {
                Log.d(TAG, "Exception:" + e);
                return false;
            }

            Log.d(TAG, "[" + sReturnVal + "]");

            if (sReturnVal != null && sReturnVal.contains("success")) {
                return true;
            } else {
                Log.e(TAG, "SendMacFilterRelatedSetCmd : returned failure [" + sReturnVal + "]");
                return false;
            }
        } else if ((filterLst != null) && (filterLst.size() == 0)) {
            return true;
        } else {
            Log.e(TAG, "SendMacFilterRelatedSetCmd : filterLst null error");
            return false;
        }
    }

    /**
     * Sends "get <getCmd>" and hands the text after the first '=' to UpdateMacStringToArrayList,
     * which clears macLst before refilling it.
     */
    private boolean SendMacRelatedGetCmd(String getCmd, ArrayList<String> macLst) {
        String sCmdVal = "get " + getCmd;
        String sReturnVal = null;

        Log.d(TAG, "[" + sCmdVal + "]");

        try {
            sReturnVal = QsapSendCommand(sCmdVal);
        } catch (Exception e) {
            Log.d(TAG, "Exception:" + e);
            return false;
        }

        Log.d(TAG, "[" + sReturnVal + "]");

        // A null or empty reply, or one without "success", returns false and leaves macLst as it
        // was. On success macLst is replaced by the valid MACs in the reply.
        if (sReturnVal != null && !sReturnVal.equals("")) {
            if (sReturnVal.contains("success")) {
                int index = sReturnVal.indexOf("=");

                // A missing '=' and a null macLst both take the false branch, although the log
                // text names only the list.
                if ((-1 != index) && (macLst != null)) {
                    UpdateMacStringToArrayList(sReturnVal.substring(index + 1), macLst);
                    return true;
                } else {
                    Log.e(TAG, "SendMacRelatedGetCmd : macLst null error");
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Builds the prefix "modify_acl=<list> <cmd> ", with list 0 for black and 1 for white, and cmd
     * 0 for add and 1 for delete. SendMacFilterRelatedSetCmd then appends the MACs. Example: white
     * list, add, one MAC m gives "set modify_acl=1 0 m ". An empty list sends nothing and returns
     * true.
     */
    private boolean SetAccessControlLists(WifiQsapAclListType listType, WifiQsapAclCmdType cmdType, ArrayList<String> filterLst) {
        String cmdValue = "modify_acl=";

        if (listType == WifiQsapAclListType.LIST_TYPE_BLACK) {
            cmdValue += "0 ";
        } else {
            cmdValue += "1 ";
        }

        if (cmdType == WifiQsapAclCmdType.CMD_TYPE_ADD) {
            cmdValue += "0 ";
        } else {
            cmdValue += "1 ";
        }

        return SendMacFilterRelatedSetCmd(cmdValue, filterLst);
    }

    /**
     * Writes "ap_isolate" as 1 or 0, the values GetApIsolation reads back.
     */
    public boolean SetApIsolation(boolean apIsolation) {
        String cmdValue;

        if (apIsolation) {
            cmdValue = "1";
        } else {
            cmdValue = "0";
        }

        if (SendBasicSetCmd("ap_isolate=" + cmdValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes auth_algs as 1 for open, 2 for shared key and 3 for any other value. The cached mode
     * is updated only after the device reports success. Here only SetSecurityType calls it, and
     * CheckSecurityTypeValidity has already rejected the mixed mode by then.
     */
    private boolean SetAuthMode(WifiSapAuthMode authMode) {
        String sCmdVal = "auth_algs=";
        if (WifiSapAuthMode.OPEN_SYSTEM_AUTH == authMode) {
            sCmdVal += "1";
        } else if (WifiSapAuthMode.SHARED_KEY_AUTH == authMode) {
            sCmdVal += "2";
        } else {
            sCmdVal += "3";
        }

        if (SendBasicSetCmd(sCmdVal)) {
            UpdateAuthMode(authMode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Values outside the accepted set are rejected before anything is sent, so an invalid time
     * never reaches the device.
     */
    public boolean SetAutoShutOffTime(int time) {
        if (!CheckAutoShutOffTimeValidity(time)) {
            Log.e(TAG, "SetAutoShutOffTime : unsupported time [" + time + "]");
            return false;
        }

        if (SendBasicSetCmd("auto_shut_off_time=" + String.valueOf(time))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts 0 to 14, the same range GetChannel reports, and sends the number in decimal.
     */
    public boolean SetChannel(int channel) {
        if ((0 <= channel) && (channel <= 14)) {
            if (SendBasicSetCmd("channel=" + String.valueOf(channel))) {
                return true;
            } else {
                return false;
            }
        } else {
            Log.e(TAG, "SetChannel : unsupported channel [" + channel + "]");
            return false;
        }
    }

    /**
     * Sends "set commit" with no value.
     */
    public boolean SetCommit() {
        return SendBasicSetCmd("commit");
    }

    /**
     * Sends the code as given, with no format check or escaping. A null argument is sent as the
     * text "null" through string concatenation.
     */
    public boolean SetCountryCode(String countryCode) {
        if (SendBasicSetCmd("country_code=" + countryCode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The address must pass CheckMacAddressValidity before "disassoc_sta=" is sent. The cached
     * station list is not changed here.
     */
    public boolean SetDisassociateStation(String staMac) {
        if (CheckMacAddressValidity(staMac)) {
            if (SendBasicSetCmd("disassoc_sta=" + staMac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the pairwise keys to write from the security mode: WPA_PSK writes wpa_pairwise,
     * WPA2_PSK writes rsn_pairwise, and the mixed mode writes both with the same cipher. For
     * NO_ENCRYPTION, or any other security mode, nothing is sent, yet the cache is still set and
     * true returned. Example: mixed mode with CCMP sends "wpa_pairwise=CCMP", then
     * "rsn_pairwise=CCMP". If the first send fails, the second is skipped and the cache is left
     * unchanged.
     */
    private boolean SetEncryptionMode(WifiSapEncryptionMode encMode, WifiSapSecurityMode secMode) {
        WifiSapEncryptionMode encModeWpa = WifiSapEncryptionMode.NO_ENCRYPTION;
        WifiSapEncryptionMode encModeRsn = WifiSapEncryptionMode.NO_ENCRYPTION;

        if (WifiSapSecurityMode.WPA_PSK == secMode) {
            encModeWpa = encMode;
        } else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
            encModeRsn = encMode;
        } else if (WifiSapSecurityMode.WPA_WPA2_MIXED == secMode) {
            encModeWpa = encMode;
            encModeRsn = encMode;
        }

        String pairwise = null;

        if (WifiSapEncryptionMode.NO_ENCRYPTION != encMode) {
            if (WifiSapEncryptionMode.TKIP == encMode) {
                pairwise = "TKIP";
            } else if (WifiSapEncryptionMode.CCMP == encMode) {
                pairwise = "CCMP";
            } else if (WifiSapEncryptionMode.TKIP_CCMP == encMode) {
                pairwise = "TKIP CCMP";
            }
        }

        if (pairwise != null) {
            if (WifiSapEncryptionMode.NO_ENCRYPTION != encModeWpa) {
                if (!SendBasicSetCmd("wpa_pairwise=" + pairwise)) {
                    return false;
                }
            }

            if (WifiSapEncryptionMode.NO_ENCRYPTION != encModeRsn) {
                if (!SendBasicSetCmd("rsn_pairwise=" + pairwise)) {
                    return false;
                }
            }
        }

        UpdateEncryptionMode(encMode);
        return true;
    }

    /**
     * Writes ignore_broadcast_ssid as 1 to hide the SSID and 0 to broadcast it.
     */
    public boolean SetHiddenSsid(boolean hiddenSsid) {
        String cmdValue;

        if (hiddenSsid) {
            cmdValue = "1";
        } else {
            cmdValue = "0";
        }

        if (SendBasicSetCmd("ignore_broadcast_ssid=" + cmdValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces one entry of the local filter list after the same bounds checks as
     * GetMacFilterByIndex and a MAC format check. Nothing is sent, so the device ACL changes only
     * when a later sync or add call pushes the list.
     */
    public boolean SetMacFilterByIndex(int index, String bssid) {
        Log.d(TAG, "setMacFilterByIndex [" + index + "][" + bssid + "]");

        if ((index >= 0) && (index < GetMacFilterCount())) {
            if (index < this.macFilterLst.size()) {
                if (CheckMacAddressValidity(bssid)) {
                    this.macFilterLst.set(index, bssid);
                    return true;
                }
            } else {
                Log.e(TAG, "SetMacFilterByIndex failure : Out of list size[" + index + "]");
            }
        } else {
            Log.e(TAG, "SetMacFilterByIndex failure : Out of index range[" + index + "]");
        }
        return false;
    }

    /**
     * Resets the local filter list to filterCount placeholder entries and discards any addresses
     * it held, so call it before filling slots with SetMacFilterByIndex. A negative count leaves
     * the list empty and makes every index fail the range checks.
     */
    public boolean SetMacFilterCount(int filterCount) {
        Log.d(TAG, "SetMacFilterCount [" + filterCount + "]");
        this.mMacFilterCount = filterCount;
        this.macFilterLst.clear();
        for (int i = 0; i < this.mMacFilterCount; i++)
            this.macFilterLst.add("00:00:00:00:00:00");
        return true;
    }

    /**
     * ACCEPT_UNLESS_IN_DENY_LIST writes macaddr_acl=0, and every other value, including
     * NUM_OF_MAC_FILTER_MODE, writes 1. The cached mMacFilterMode is not changed here.
     */
    public boolean SetMacFilterMode(WifiSapMacFilterMode filterMode) {
        if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == filterMode) {
            if (SendBasicSetCmd("macaddr_acl=0")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (SendBasicSetCmd("macaddr_acl=1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Allows 0 to 10 inclusive and writes max_assoc, the key that GetMaxNumOfClients reads.
     */
    public boolean SetMaxNumOfClients(int numClients) {
        if ((0 <= numClients) && (numClients <= 10)) {
            if (SendBasicSetCmd("max_assoc=" + String.valueOf(numClients))) {
                return true;
            } else {
                return false;
            }
        } else {
            Log.e(TAG, "SetMaxNumOfClients : unsupported num [" + numClients + "]");
            return false;
        }
    }

    /**
     * Applies the same 0 to 10 check but writes the separate key max_num_sta, which no getter here
     * reads.
     */
    public boolean SetMaxNumOfStation(int numClients) {
        if ((0 <= numClients) && (numClients <= 10)) {
            if (SendBasicSetCmd("max_num_sta=" + String.valueOf(numClients))) {
                return true;
            } else {
                return false;
            }
        } else {
            Log.e(TAG, "SetMaxNumOfClients : unsupported num [" + numClients + "]");
            return false;
        }
    }

    /**
     * Inverse of the mapping in GetOperationMode. IEEE802_11_MAX and any other unlisted value
     * return false before anything is sent, and a null opMode throws from the switch.
     */
    public boolean SetOperationMode(WifiSapOperationMode opMode) {
        String cmdValue;

        switch (opMode) {
            case IEEE802_11_n_only: {
                cmdValue = "n_only";
                break;
            }
            case IEEE802_11_g_only: {
                cmdValue = "g_only";
                break;
            }
            case IEEE802_11_bgn: {
                cmdValue = "n";
                break;
            }
            case IEEE802_11_bg: {
                cmdValue = "g";
                break;
            }
            case IEEE802_11_b: {
                cmdValue = "b";
                break;
            }
            default: {
                Log.e(TAG, "SetOperationMode unknown opMode [" + opMode + "]");
                return false;
            }
        }
        if (SendBasicSetCmd("hw_mode=" + cmdValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes security_mode codes 0 to 4 in the order RetrieveSecurityMode reads them, and updates
     * the cached mode only on success.
     */
    private boolean SetSecurityMode(WifiSapSecurityMode secMode) {
        String sCmdVal = "security_mode=";
        if (WifiSapSecurityMode.NO_SECURITY == secMode) {
            sCmdVal += "0";
        } else if (WifiSapSecurityMode.WEP == secMode) {
            sCmdVal += "1";
        } else if (WifiSapSecurityMode.WPA_PSK == secMode) {
            sCmdVal += "2";
        } else if (WifiSapSecurityMode.WPA2_PSK == secMode) {
            sCmdVal += "3";
        } else if (WifiSapSecurityMode.WPA_WPA2_MIXED == secMode) {
            sCmdVal += "4";
        }

        if (SendBasicSetCmd(sCmdVal)) {
            UpdateSecurityMode(secMode);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Validates the combination, then sets auth, security and encryption in that order;
     * SetEncryptionMode needs secMode to pick its pairwise keys. The first failing step ends the
     * chain. Earlier steps stay applied on the device and in the cache, so a false return can
     * leave a partly changed configuration.
     */
    public boolean SetSecurityType(WifiSapSecurityType secType) {
        WifiSapAuthMode authMode = secType.getAuthMode();
        WifiSapSecurityMode secMode = secType.getSecMode();
        WifiSapEncryptionMode encMode = secType.getEncMode();

        if (!CheckSecurityTypeValidity(authMode, secMode, encMode)) {
            return false;
        }

        if (!SetAuthMode(authMode)) {
            Log.e(TAG, "SetAuthMode failed");
            return false;
        }

        if (!SetSecurityMode(secMode)) {
            Log.e(TAG, "SetSecurityMode failed");
            return false;
        }

        if (!SetEncryptionMode(encMode, secMode)) {
            Log.e(TAG, "SetEncryptionMode failed");
            return false;
        }

        return true;
    }

    /**
     * The 32-byte limit is measured on the raw SSID, before convertString adds escapes, and the
     * cache stores the unescaped form. A null ssid throws from getBytes. Example: a 32-byte SSID
     * holding one quote is accepted and sent as 33 bytes.
     */
    public boolean SetSsid(String ssid) {
        if (ssid.getBytes().length <= 32) {
            if (SendBasicSetCmd("ssid=" + convertString(ssid))) {
                UpdateSsid(ssid);
                return true;
            } else {
                return false;
            }
        } else {
            Log.e(TAG, "SetSsid : not supported ssid length [" + ssid + "]");
            return false;
        }
    }

    /**
     * Validates the key, then writes it to wep_key0; SetWepKey2 to SetWepKey4 follow the same
     * shift to wep_key1 to wep_key3. The key is sent without convertString escaping.
     */
    public boolean SetWepKey1(String wepKey) {
        if (CheckWepKeyValidity(wepKey)) {
            if (SendBasicSetCmd("wep_key0=" + wepKey)) {
                return true;
            }
        }
        return false;
    }

    public boolean SetWepKey2(String wepKey) {
        if (CheckWepKeyValidity(wepKey)) {
            if (SendBasicSetCmd("wep_key1=" + wepKey)) {
                return true;
            }
        }
        return false;
    }

    public boolean SetWepKey3(String wepKey) {
        if (CheckWepKeyValidity(wepKey)) {
            if (SendBasicSetCmd("wep_key2=" + wepKey)) {
                return true;
            }
        }
        return false;
    }

    public boolean SetWepKey4(String wepKey) {
        if (CheckWepKeyValidity(wepKey)) {
            if (SendBasicSetCmd("wep_key3=" + wepKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the default key slot 0 to 3, which corresponds to SetWepKey1 through SetWepKey4.
     */
    public boolean SetWepKeyIndex(int index) {
        if ((0 <= index) && (index <= 3)) {
            if (SendBasicSetCmd("wep_default_key=" + String.valueOf(index))) {
                return true;
            } else {
                return false;
            }
        } else {
            Log.e(TAG, "SetWepKeyIndex unsupported key index [" + index + "]");
            return false;
        }
    }

    /**
     * Length is checked in bytes before escaping, so the escaped value that is sent can exceed 63
     * bytes. A null argument throws from getBytes.
     */
    public boolean SetWpaKey(String phassphrase) {
        int wpaKeyLength = phassphrase.getBytes().length;

        if ((8 <= wpaKeyLength) && (wpaKeyLength <= 63)) {
            if (SendBasicSetCmd("wpa_passphrase=" + convertString(phassphrase))) {
                return true;
            } else {
                return false;
            }
        } else {
            Log.e(TAG, "SetWpaKey unsupported key length [" + wpaKeyLength + "]");
            return false;
        }
    }

    /**
     * Order matters. SyncMacFilterMode runs first and may delete the current list from the old
     * mode's ACL before macFilterLst is replaced. The device list replaces the local one only when
     * non-empty, so an empty or failed read keeps the old addresses, and the count is then reset
     * to the list size. The encryption read uses mSecMode, so it must follow the security mode
     * update.
     */
    public void SyncConfigVaules() {
        Log.v(TAG, "SyncConfigVaules");
        WifiSapMacFilterMode iMacFilterMode = SyncMacFilterMode();

        if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == iMacFilterMode) {
            ArrayList<String> denyMacList = RetrieveMacFilterDenyList();
            if ((denyMacList != null) && (denyMacList.size() > 0)) {
                this.macFilterLst = denyMacList;
            }
        } else {
            ArrayList<String> allowMacList = RetrieveMacFilterAllowList();
            if ((allowMacList != null) && (allowMacList.size() > 0)) {
                this.macFilterLst = allowMacList;
            }
        }
        this.mMacFilterCount = this.macFilterLst.size();
        this.mSsid = RetrieveSsid();

        UpdateAuthMode(RetrieveAuthMode());
        UpdateSecurityMode(RetrieveSecurityMode());
        UpdateEncryptionMode(RetrieveEncryptionMode(this.mSecMode));
    }

    /**
     * Queries the device filter mode again rather than using mMacFilterMode, then pushes the whole
     * local list as a modify_acl add to the matching list. Failures are only logged, and an empty
     * list sends nothing.
     */
    public void SyncConfigVaulesWithDriver() {
        Log.v(TAG, "SyncConfigVaulesWithDriver");
        WifiSapMacFilterMode iMacFilterMode = GetMacFilterMode();

        if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == iMacFilterMode) {
            if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, WifiQsapAclCmdType.CMD_TYPE_ADD, this.macFilterLst)) {
                Log.e(TAG, "SyncConfigVaulesWithDriver : SetAccessControlLists() Failed");
            }
        } else {
            if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_ADD, this.macFilterLst)) {
                Log.e(TAG, "SyncConfigVaulesWithDriver : SetAccessControlLists() Failed");
            }
        }
    }

    /**
     * Reads macaddr_acl and records the result through UpdateMacFilterMode. It then returns
     * GetMacFilterMode, which queries the device a second time instead of returning the cached
     * value.
     */
    private WifiSapMacFilterMode SyncMacFilterMode() {
        WifiSapMacFilterMode filterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
        String sReturnVal = SendBasicGetCmd("macaddr_acl");

        if (sReturnVal != null) {
            if (sReturnVal.contains("0")) {
                filterMode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
            } else if (sReturnVal.contains("1")) {
                filterMode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
            } else {
                Log.e(TAG, "SyncMacFilterMode : unknown returned value");
            }
        }

        UpdateMacFilterMode(filterMode);
        return GetMacFilterMode();
    }

    private void UpdateAuthMode(WifiSapAuthMode authMode) {
        this.mAuthMode = authMode;
    }

    private void UpdateEncryptionMode(WifiSapEncryptionMode encMode) {
        this.mEncMode = encMode;
    }

    /**
     * When the mode changes from a known one, deletes the current macFilterLst from the old mode's
     * ACL before storing the new mode. Starting from NUM_OF_MAC_FILTER_MODE, it only stores the
     * new mode. Delete failures are logged and true is always returned. Example: going from
     * ACCEPT_UNLESS_IN_DENY_LIST to DENY_UNLESS_IN_ACCEPT_LIST sends a black-list delete.
     */
    private boolean UpdateMacFilterMode(WifiSapMacFilterMode filterMode) {
        Log.d(TAG, "UpdateMacFilterMode [" + filterMode + "] <- [" + this.mMacFilterMode + "]");
        if (filterMode != this.mMacFilterMode) {
            if (WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE != this.mMacFilterMode) {
                if (WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST == this.mMacFilterMode) {
                    if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_BLACK, WifiQsapAclCmdType.CMD_TYPE_DELETE, macFilterLst)) {
                        Log.e(TAG, "UpdateMacFilterMode : SetAccessControlLists(BLACK) Failed");
                    }
                } else {
                    if (!SetAccessControlLists(WifiQsapAclListType.LIST_TYPE_WHITE, WifiQsapAclCmdType.CMD_TYPE_DELETE, macFilterLst)) {
                        Log.e(TAG, "UpdateMacFilterMode : SetAccessControlLists(WHITE) Failed");
                    }
                }
            }

            this.mMacFilterMode = filterMode;
        }

        return true;
    }

    /**
     * Clears arrayLst and refills it with the whitespace-separated tokens of sStringLst that pass
     * CheckMacAddressValidity. Invalid tokens are logged and skipped. Example: "aa:bb:cc:dd:ee:ff
     * junk" yields one entry.
     */
    private void UpdateMacStringToArrayList(String sStringLst, ArrayList<String> arrayLst) {
        arrayLst.clear();
        StringTokenizer sToken = new StringTokenizer(sStringLst);

        while (sToken.hasMoreTokens()) {
            String sString = sToken.nextToken();
            Log.v(TAG, "UpdateStringToArrayList : add [" + sString + "]");

            if (CheckMacAddressValidity(sString)) {
                arrayLst.add(sString);
            } else {
                Log.e(TAG, "UpdateStringToArrayList : not MAC add [" + sString + "]");
            }
        }
    }

    private void UpdateSecurityMode(WifiSapSecurityMode secMode) {
        this.mSecMode = secMode;
    }

    /**
     * Validates the combination and updates only the cached modes, with no device command.
     * SetSecurityType is the method that writes to the device.
     */
    public boolean UpdateSecurityType(WifiSapSecurityType secType) {
        WifiSapAuthMode authMode = secType.getAuthMode();
        WifiSapSecurityMode secMode = secType.getSecMode();
        WifiSapEncryptionMode encMode = secType.getEncMode();

        if (!CheckSecurityTypeValidity(authMode, secMode, encMode)) {
            return false;
        }

        UpdateAuthMode(authMode);
        UpdateSecurityMode(secMode);
        UpdateEncryptionMode(encMode);

        return true;
    }

    /**
     * Sets the cache only and sends nothing. SetSsid calls it after a successful write.
     */
    public void UpdateSsid(String ssid) {
        this.mSsid = ssid;
    }

    /**
     * Passes through the result of the inherited QsapWaitForEvent with no parsing.
     */
    public String WaitForEvent() {
        return QsapWaitForEvent();
    }
}
