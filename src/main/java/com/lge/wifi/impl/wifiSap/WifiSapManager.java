/*
 * Forwards soft access point configuration and control calls to a binder service registered under
 * SERVICE_NAME. The calls cover MAC allow/deny filtering, SSID, channel, security and WEP/WPA
 * keys, client limits, station listing and disconnection, and WPS including NFC tokens.
 * getInstance builds one shared manager around the looked-up IWifiSapManager, and each remote
 * method reaches the service through getService(), which repeats the lookup while the static
 * mService is still null. Each remote method follows one pattern: return a fixed value if no
 * service is available, otherwise forward its arguments unchanged, and turn a RemoteException into
 * that same value. The value is false for boolean results and null for objects, arrays and lists;
 * int getters return -1, and the int-returning removal, tx-power and WPS calls return 0.
 */
package com.lge.wifi.impl.wifiSap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.List;

/**
 * {@label hide}
 * 
 * 
 * This class provides the API for managing SoftAp configuration and operation
 *
 */

public class WifiSapManager {
    /**
     * Set by the first getInstance call and returned by later ones; it is cached even when that
     * call's lookup produced no service, because retrying is left to getService().
     */
    private static WifiSapManager mWifiSapManager = null;
    /**
     * Intent action strings for soft AP events; this class only declares them and neither sends
     * nor filters on any of them.
     */
    public static final String WIFI_SAP_ENABLED_ACTION              = "com.lge.wifi.sap.ENABLED";
    public static final String WIFI_SAP_DISABLED_ACTION             = "com.lge.wifi.sap.DISABLED";
    public static final String WIFI_SAP_STATION_ASSOC_ACTION        = "com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC";
    public static final String WIFI_SAP_STATION_DISASSOC_ACTION     = "com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC";
    public static final String WIFI_SAP_DHCP_INFO_CHANGED_ACTION    = "com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED";
    public static final String WIFI_SAP_MAX_REACHED_ACTION          = "com.lge.wifi.sap.WIFI_SAP_MAX_REACHED";
    public static final String WIFI_SAP_HOSTAPD_CONNECTED_ACTION    = "com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED";
    public static final String WIFI_SAP_WPS_PBC_ACTIVE              = "com.lge.wifi.sap.WIFI_SAP_WPS_PBC_ACTIVE";
    public static final String WIFI_SAP_WPS_EVENT_DISABLE           = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_DISABLE";
    public static final String WIFI_SAP_WPS_EVENT_TIMEOUT           = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_TIMEOUT";
    public static final String WIFI_SAP_WPS_EVENT_SUCCESS           = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_SUCCESS";
    public static final String WIFI_SAP_WPS_EVENT_FAIL              = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_FAIL";
    public static final String WIFI_SAP_WPS_EVENT_REG_SUCCES        = "com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_REG_SUCCES";
    public static final String WIFI_SAP_HUNG_EVENT                  = "com.lge.wifi.sap.WIFI_SAP_DRIVER_HUNG_EVENT";
    /**
     * Static, so it is shared by every WifiSapManager; the constructor's write through
     * this.mService lands here, and getService() reads and fills it.
     */
    private static IWifiSapManager mService     = null;
    /**
     * Registry name used by both getInstance and getService for the binder lookup.
     */
    public static final String SERVICE_NAME             = "wifiSapService";
    /**
     * On the first call this looks up the binder, wraps it and builds the manager; later calls
     * skip the lookup and return the same object. If the first lookup yields no service, the
     * manager is still created with a null mService, and each later call retries the lookup
     * through getService(), so a caller need not call getInstance again after the service
     * registers.
     */
    public static WifiSapManager getInstance(){
        if(mWifiSapManager ==null ){
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWifiSapManager service = IWifiSapManager.Stub.asInterface(b);
            mWifiSapManager = new WifiSapManager(service);
        }
        return mWifiSapManager;       
    }
    
    /**
     * While the cached proxy is null, each call repeats the registry lookup and stores the result,
     * so a missing service is retried on the next call instead of being remembered. Once the
     * lookup succeeds, that proxy is returned as is.
     */
    private static IWifiSapManager getService() {
        if (mService == null) {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWifiSapManager service = IWifiSapManager.Stub.asInterface(b);
            mService = service;
        }
        return mService;
    }
    
    /**
     * Private, so instances come only from getInstance; assigning the static mService here means
     * getService() finds the proxy without a second lookup.
     */
    private WifiSapManager(IWifiSapManager service) {
        this.mService = service; 
    }

    /**
     * Forwards the MAC and the addORdel flag unchanged. A false result can mean there is no
     * service, a RemoteException occurred, or the service answered false, and callers cannot tell
     * these apart.
     */
    public boolean addMacFilterAllowList(String mac, int addORdel) {
        if (getService() == null)
            return false;
        try {
            // getService() is called again instead of reusing the checked value; by this point the
            // constructor or an earlier getService() call has stored a proxy, so single-threaded
            // use gets the same non-null one.
            return getService().addMacFilterAllowList(mac, addORdel);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Deny-list counterpart of addMacFilterAllowList; it forwards the same arguments and fails the
     * same way.
     */
    public boolean addMacFilterDenyList(String mac, int addORdel) {
        if (getService() == null)
            return false;
        try {
            return getService().addMacFilterDenyList(mac, addORdel);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Switches the soft AP by flag alone, without the configuration and interface names that
     * enableSoftApWifiCfg also carries.
     */
    public boolean enableSoftAp(boolean bEnable) {
        if (getService() == null)
            return false;
        try {
            return getService().enableSoftAp(bEnable);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * All four arguments go to the service unchanged; a null configuration or interface name is
     * not rejected here.
     */
    public boolean enableSoftApWifiCfg(boolean bEnable, WifiConfiguration wifiConfig, String wlanIface, String softapIface) {
        if (getService() == null)
            return false;
        try {
            return getService().enableSoftApWifiCfg(bEnable, wifiConfig, wlanIface, softapIface);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The service's array of associated station MACs, or null on failure, so callers must check
     * for null before iterating.
     */
    public String[] getAllAssocMacList() {
        if (getService() == null)
            return null;
        try {
            return getService().getAllAssocMacList();
        } catch (RemoteException e) {
            return null;
        }
    }
    /**
     * Like getAllAssocMacList, but entries come back typed as ScanResult; null marks failure,
     * which differs from an empty list the service might return.
     */
    public List<ScanResult> getAllAssocMacListATT() {
    	if (getService() == null)
    		return null;

    	try {
            return getService().getAllAssocMacListATT();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Same handling as the ATT variant; only the service method called differs.
     */
    public List<ScanResult> getAllAssocMacListVZW() {
        if (getService() == null)
    		return null;

    	try {
            return getService().getAllAssocMacListVZW();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * The IP address the service holds for this station MAC, or null on failure.
     */
    public String getAssocIPAddress(String mac) {
        if (getService() == null)
    		return null;
        try {
            return getService().getAssocIPAddress(mac);
        } catch (RemoteException e) {
            return null;
        }
    }
    /**
     * -1 marks failure, so it cannot be mistaken for a count: a service reporting no stations
     * would give 0, while an unreachable one gives -1.
     */
    public int getAssoStaMacListCount() {
        if (getService() == null)
    		return -1;
        try {
            return getService().getAssoStaMacListCount();
        } catch (RemoteException e) {
            return -1;
        }
    }    
    /**
     * -1 on failure; a value from the service is returned unchanged.
     */
    public int getAutoShutOffTime() {
        if (getService() == null)
    		return -1;
        try {
            return getService().getAutoShutOffTime();
        } catch (RemoteException e) {
            return -1;
        }
    }
    public int getChannel() {
        if (getService() == null)
    		return -1;
        try {
            return getService().getChannel();
        } catch (RemoteException e) {
            return -1;
        }
    }
    public String getCountryCode() {
        if (getService() == null)
    		return null;
        try {
            return getService().getCountryCode();
        } catch (RemoteException e) {
            return null;
        }
    }
    /**
     * False also covers failure, so a false result does not prove that the SSID is visible.
     */
    public boolean getHiddenSsid() {
        if (getService() == null)
    		return false;
        try {
            return getService().getHiddenSsid();
        } catch (RemoteException e) {
            return false;
        }
    }
    /**
     * The index is forwarded without any range check here; getMacFilterCount gives the count that
     * callers can bound it with.
     */
    public String getMacFilterByIndex(int index) {
        if (getService() == null)
    		return null;
        try {
            return getService().getMacFilterByIndex(index);
        } catch (RemoteException e) {
            return null;
        }
    }
    /**
     * -1 on failure, so it can be told apart from a count of 0.
     */
    public int getMacFilterCount() {
        if (getService() == null)
    		return -1;
        try {
            return getService().getMacFilterCount();
        } catch (RemoteException e) {
            return -1;
        }
    }    
    /**
     * The mode wrapper as rebuilt from the service's reply, or null on failure.
     */
    public WifiSapMacFilterModeP getMacFilterMode() {
        if (getService() == null)
    		return null;
        try {
            return getService().getMacFilterMode();
        } catch (RemoteException e) {
            return null;
        }
    }
    public int getMaxNumOfClients() {
        if (getService() == null)
    		return -1;
        try {
            return getService().getMaxNumOfClients();
        } catch (RemoteException e) {
            return -1;
        }
    }
    /**
     * Null here means no service, a RemoteException, or a null reply; a returned wrapper can still
     * hold a null mode, since its parcel format allows one.
     */
    public WifiSapOperationModeP getOperationMode() {
        if (getService() == null)
    		return null;
        try {
            return getService().getOperationMode();
        } catch (RemoteException e) {
            return null;
        }
    }
    public boolean getPrivacySeparator() {
        if (getService() == null)
    		return false;
        try {
            return getService().getPrivacySeparator();
        } catch (RemoteException e) {
            return false;
        }
    }    
    /**
     * Each of the three modes inside the returned wrapper can be null on its own, following its
     * parcel format.
     */
    public WifiSapSecurityTypeP getSecurityType() {
        if (getService() == null)
    		return null;
        try {
            return getService().getSecurityType();
        } catch (RemoteException e) {
            return null;
        }
    }    
    /**
     * False covers both an AP reported off and a failed call.
     */
    public boolean getSoftApStatus() {
        if (getService() == null)
    		return false;
        try {
            return getService().getSoftApStatus();
        } catch (RemoteException e) {
            return false;
        }
    }    
    public String getSsid() {
        if (getService() == null)
    		return null;
        try {
            return getService().getSsid();
        } catch (RemoteException e) {
            return null;
        }
    }    
    /**
     * The four WEP key getters differ only in key slot, and each returns null when the service
     * cannot be reached.
     */
    public String getWepKey1() {
        if (getService() == null)
    		return null;
        try {
            return getService().getWepKey1();
        } catch (RemoteException e) {
            return null;
        }
    }    
    public String getWepKey2() {
        if (getService() == null)
    		return null;
        try {
            return getService().getWepKey2();
        } catch (RemoteException e) {
            return null;
        }
    }    
    public String getWepKey3() {
        if (getService() == null)
    		return null;
        try {
            return getService().getWepKey3();
        } catch (RemoteException e) {
            return null;
        }
    }    
    public String getWepKey4() {
        if (getService() == null)
    		return null;
        try {
            return getService().getWepKey4();
        } catch (RemoteException e) {
            return null;
        }
    }    
    /**
     * -1 on failure, so it can be told apart from a key index the service reports.
     */
    public int getWepKeyIndex() {
        if (getService() == null)
    		return -1;
        try {
            return getService().getWepKeyIndex();
        } catch (RemoteException e) {
            return -1;
        }
    }    
    /**
     * Null on failure, so it cannot be told apart from the service returning no key.
     */
    public String getWpaKey() {
        if (getService() == null)
    		return null;
        try {
            return getService().getWpaKey();
        } catch (RemoteException e) {
            return null;
        }
    }
    /**
     * The removal calls return 0 on failure; any other result is the service's own value, passed
     * through.
     */
    public int MacFilterremoveAllowedList(String mac) {
        if (getService() == null)
    		return 0;
        try {
            return getService().MacFilterremoveAllowedList(mac);
        } catch (RemoteException e) {
            return 0;
        }
    }    
    public int MacFilterremoveDeniedList(String mac) {
        if (getService() == null)
    		return 0;
        try {
            return getService().MacFilterremoveDeniedList(mac);
        } catch (RemoteException e) {
            return 0;
        }
    }    
    /**
     * The service's int result passed through, or 0 when there is no service or a RemoteException
     * occurs.
     */
    public int removeAlltheList() {
        if (getService() == null)
    		return 0;
        try {
            return getService().removeAlltheList();
        } catch (RemoteException e) {
            return 0;
        }
    }    
    public int removeMacFilterAllowList() {
        if (getService() == null)
    		return 0;
        try {
            return getService().removeMacFilterAllowList();
        } catch (RemoteException e) {
            return 0;
        }
    }    
    /**
     * time is forwarded as given; its unit and range are not checked here.
     */
    public boolean setAutoShutOffTime(int time) {
        if (getService() == null)
    		return false;
        try {
            return getService().setAutoShutOffTime(time);
        } catch (RemoteException e) {
            return false;
        }
    }


    
    /**
     * The channel is not validated here; the result is the service's answer, or false on failure.
     */
    public boolean setChannel(int channel) {
        if (getService() == null)
    		return false;
        try {
            return getService().setChannel(channel);
        } catch (RemoteException e) {
            return false;
        }
    }
    public boolean setCountryCode(String countryCode) {
        if (getService() == null)
    		return false;
        try {
            return getService().setCountryCode(countryCode);
        } catch (RemoteException e) {
            return false;
        }
    }
    /**
     * Asks the service to drop the station with this MAC, such as one taken from
     * getAllAssocMacList.
     */
    public boolean setDisassociateStation(String staMac) {
        if (getService() == null)
    		return false;
        try {
            return getService().setDisassociateStation(staMac);
        } catch (RemoteException e) {
            return false;
        }
    }    
    public boolean setHiddenSsid(boolean hiddenSsid) {
        if (getService() == null)
    		return false;
        try {
            return getService().setHiddenSsid(hiddenSsid);
        } catch (RemoteException e) {
            return false;
        }
    }
    /**
     * value is forwarded unchanged.
     */
    public boolean setMacaddracl(int value) {
        if (getService() == null)
    		return false;
        try {
            return getService().setMacaddracl(value);
        } catch (RemoteException e) {
            return false;
        }
    }    
    /**
     * Writes the entry at index with the given MAC string; getMacFilterByIndex reads entries back
     * by the same index.
     */
    public boolean setMacFilterByIndex(int index, String bssid) {
        if (getService() == null)
    		return false;
        try {
            return getService().setMacFilterByIndex(index, bssid);
        } catch (RemoteException e) {
            return false;
        }
    }
    public boolean setMacFilterCount(int filterCount) {
        if (getService() == null)
    		return false;
        try {
            return getService().setMacFilterCount(filterCount);
        } catch (RemoteException e) {
            return false;
        }
    }    
    /**
     * filterMode travels as a parcelable, and a null argument is not rejected here.
     */
    public boolean setMacFilterMode(WifiSapMacFilterModeP filterMode) {
        if (getService() == null)
            return false;
        try {
            return getService().setMacFilterMode(filterMode);
        } catch (RemoteException e) {
            return false;
        }
    }     
    public boolean setMaxNumOfClients(int numClient) {
        if (getService() == null)
    		return false;
        try {
            return getService().setMaxNumOfClients(numClient);
        } catch (RemoteException e) {
            return false;
        }
    }  
    /**
     * Carries the enable flag, configuration, channel and maxScb in one call; setSoftApWifiCfg
     * takes the same channel and maxScb pair.
     */
    public boolean setNstartMonitoring(boolean bEnable, WifiConfiguration wifiConfig, int channel, int maxScb) {
        if (getService() == null)
    		return false;
        try {
            return getService().setNstartMonitoring(bEnable, wifiConfig, channel, maxScb);
        } catch (RemoteException e) {
            return false;
        }
    }    
    /**
     * The wrapper is marshalled by WifiSapOperationModeP.writeToParcel, so the mode reaches the
     * service as its enum name.
     */
    public boolean setOperationMode(WifiSapOperationModeP opMode) {
    	if (getService() == null)
    		return false;
    	
    	try {
            return getService().setOperationMode(opMode);
        } catch (RemoteException e) {
            return false;
        }
	}
    public boolean setPrivacySeparator(boolean privacySep) {
        if (getService() == null)
    		return false;
        try {
            return getService().setPrivacySeparator(privacySep);
        } catch (RemoteException e) {
            return false;
        }
    }
    /**
     * The three modes are sent as enum names and rebuilt through WifiSapSecurityTypeP.CREATOR,
     * whose valueOf throws for a name the receiving enum lacks.
     */
    public boolean setSecurityType(WifiSapSecurityTypeP secType) {
        if (getService() == null)
    		return false;
        try {
            return getService().setSecurityType(secType);
        } catch (RemoteException e) {
            return false;
        }
    }
    /**
     * bWoNmService and the other three arguments are forwarded unchanged.
     */
    public boolean setSoftApWifiCfg(WifiConfiguration wifiConfig, int channel, int maxScb, boolean bWoNmService) {
        if (getService() == null)
    		return false;
        try {
            return getService().setSoftApWifiCfg(wifiConfig, channel, maxScb, bWoNmService);
        } catch (RemoteException e) {
            return false;
        }
    }
    public boolean setSsid(String ssid) {
        if (getService() == null)
    		return false;
        try {
            return getService().setSsid(ssid);
        } catch (RemoteException e) {
            return false;
        }
    }
    /**
     * Selects which of the four WEP key slots is used; no range check is made here.
     */
    public boolean setWepKeyIndex(int index) {
        if (getService() == null)
    		return false;
        try {
            return getService().setWepKeyIndex(index);
        } catch (RemoteException e) {
            return false;
        }
    }    
    public boolean setWepKey1(String key) {
        if (getService() == null)
    		return false;
        try {
            return getService().setWepKey1(key);
        } catch (RemoteException e) {
            return false;
        }
    }    
    public boolean setWepKey2(String key) {
        if (getService() == null)
    		return false;
        try {
            return getService().setWepKey2(key);
        } catch (RemoteException e) {
            return false;
        }
    }    
    public boolean setWepKey3(String key) {
        if (getService() == null)
    		return false;
        try {
            return getService().setWepKey3(key);
        } catch (RemoteException e) {
            return false;
        }
    }    
    public boolean setWepKey4(String key) {
        if (getService() == null)
    		return false;
        try {
            return getService().setWepKey4(key);
        } catch (RemoteException e) {
            return false;
        }
    }    
    /**
     * The passphrase is forwarded as given, without length or content checks.
     */
    public boolean setWpaKey(String phassphrase) {
        if (getService() == null)
    		return false;
        try {
            return getService().setWpaKey(phassphrase);
        } catch (RemoteException e) {
            return false;
        }
    }
    /**
     * Returns the service's int result, or 0 on failure.
     */
    public int setTxPower(int txPower) {
        if (getService() == null)
    		return 0;
        try {
            return getService().setTxPower(txPower);
        } catch (RemoteException e) {
            return 0;
        }
    }

    /**
     * PinNum and expirationTime go to the service unchanged; 0 on failure.
     */
    public int setWpsPin(String PinNum, int expirationTime) {
        if (getService() == null)
    		return 0;
        try {
            return getService().setWpsPin(PinNum, expirationTime);
        } catch (RemoteException e) {
            return 0;
        }
    }
    /**
     * Takes no arguments; 0 on failure, like the other int-returning WPS calls.
     */
    public int setWpsCancel()
    {
        if (getService() == null)
    		return 0;
        try {
            return getService().setWpsCancel();
        } catch (RemoteException e) {
            return 0;
        }
    }
    public int setWpsPbc()
    {
        if (getService() == null)
    		return 0;
        try {
            return getService().setWpsPbc();
        } catch (RemoteException e) {
            return 0;
        }
    }
    /**
     * The NFC WPS calls pass their int flags through untouched; this one returns 0 on failure.
     */
    public int setWpsNfcPwToken(String NDEF, int isEnabled, int isNDEF){
        if (getService() == null)
    		return 0;
        try {
            return getService().setWpsNfcPwToken(NDEF, isEnabled, isNDEF);
        } catch (RemoteException e) {
            return 0;
        }
    }
    /**
     * Null on failure, so it cannot be told apart from the service returning no token.
     */
    public String getWpsNfcConfTokenFromAP(int isEnabled, int isNDEF){
        if (getService() == null)
    		return null;
        try {
            return getService().getWpsNfcConfTokenFromAP(isEnabled, isNDEF);
        } catch (RemoteException e) {
            return null;
        }
    }
    /**
     * isNDEF is forwarded as given; null on failure.
     */
    public String getWpsNfcHandoverSelect(int isNDEF){
        if (getService() == null)
    		return null;
        try {
            return getService().getWpsNfcHandoverSelect(isNDEF);
        } catch (RemoteException e) {
            return null;
        }
    }
    /**
     * Sends the request and select NDEF strings in one call; 0 on failure.
     */
    public int setWpsNfcReportHandover(String reqNDEF, String selNDEF ){
        if (getService() == null)
    		return 0;
        try {
            return getService().setWpsNfcReportHandover(reqNDEF, selNDEF);
        } catch (RemoteException e) {
            return 0;
        }
    }
}
