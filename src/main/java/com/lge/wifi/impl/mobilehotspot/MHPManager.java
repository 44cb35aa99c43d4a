/*
 * Drives a soft access point through a hostapd wrapper and the platform network-management binder.
 * openSoftAP, createSoftAP and destroySoftAP call into the wrapper, which reports progress through
 * sendP2PNotificaiton; that method posts each code to the MHPRcvLoop handler thread, which sets
 * the shared volatile mSoftAPOn flag and forwards state changes to the event loop. openSoftAP must
 * run first, because it creates the handler, and notifications sent before then are dropped. Most
 * configuration getters and setters pass straight to the wrapper. DHCP values persist in
 * Settings.System, and NAT, forwarding and filter rules go through the management binder and a
 * separately obtained network-manager service.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.net.InterfaceConfiguration;
import android.net.LinkAddress;
import android.net.NetworkUtils;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.INetworkManagementService;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;

import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.LGNetworkManager;
import com.lge.wifi.impl.wifiSap.WifiSapMHPCmd;

import java.util.List;

public class MHPManager extends IMHPNotificationReceiver.Stub  
{
	private static final String TAG = "MHPManager";
	/**
	 * Receives the ON/OFF, station and hostapd events raised on the handler thread.
	 */
	private final MHPEventLoop mEventLoop;
	private final Context mContext;

	/**
	 * Interface used by the static IP and subnet setters; starts as wlan0 and is separate from the
	 * static mIfaceName used for NAT.
	 */
	private String mNetInterface;
	/**
	 * Stays null until p2pSetNetDynamicInterface is called; the READY branch of the handler checks
	 * it before its MSS step.
	 */
	private String mNetDynamicInterface;
	private String mNetIPAddress;
	private String mNetMask;
	/**
	 * Written on the handler thread when READY, STOP or FAIL arrives, and polled from caller
	 * threads in openSoftAP and destroySoftAP, so volatile keeps those reads current.
	 */
	private volatile boolean mSoftAPOn;
	/**
	 * Created once, lazily, by the first openSoftAP; until then sendP2PNotificaiton discards
	 * incoming codes.
	 */
	public MHPRcvLoop mCallbackRcvLooper;
	/**
	 * Flat list of start/stop pairs: entries 0 and 1 form the first range, 2 and 3 the second.
	 */
	private String[] mDhcpRange;
	private static final String DHCP_DEFAULT_RANGE1_START = "192.168.42.2";
	private static final String DHCP_DEFAULT_RANGE1_STOP  = "192.168.42.254";
	private static final String DHCP_DEFAULT_RANGE2_START = "192.168.1.2";
	private static final String DHCP_DEFAULT_RANGE2_STOP = "192.168.1.254";
	/**
	 * Static, so every instance enables and disables NAT on the same downstream interface.
	 */
	private static String mIfaceName = "wlan0";
	/**
	 * Static and sticky: a non-null upstream passed to either NAT method replaces it for all later
	 * calls, and a null argument reuses the last value, starting from rmnet0.
	 */
	private static String newUpstreamIfaceName = "rmnet0";
	/**
	 * Set after a successful wrapper open and cleared after a successful close; read by
	 * IsP2PIntialized.
	 */
	private boolean iP2PInitialized;
	private WifiHostapdWrapperBcm mWifiHostapdWrapperBcm = null;
	/**
	 * Static handles that every constructor call reassigns, so the most recently built instance's
	 * context backs the rule methods of all instances.
	 */
	private static LGNetworkManager sLGNetworkManager = null;
	private static LGContext sServiceContext = null;

	static {
		MHPLog.d(TAG, "[MHP_DEV] Load Library libandroid_runtime.so");
	}

	/**
	 * Builds a fresh instance on each call instead of caching one, and each construction replaces
	 * the static service handles.
	 */
	public static MHPManager getInstance(Context context, MHPEventLoop eventloop)
	{
		MHPLog.e(TAG, "MHPManager getInstance >>>>>");
		return new MHPManager(context,eventloop);
	}

	public MHPManager(Context context, MHPEventLoop eventloop)
	{
		MHPLog.d(TAG, "MHPManager constructor>>>>>");
		mCallbackRcvLooper=null;
		mNetInterface=("wlan0");
		mNetIPAddress=("192.168.1.1");
		mNetMask=("255.255.255.0");
		mSoftAPOn=false;
		mContext = context;
		mEventLoop=eventloop;
		sServiceContext = new LGContext(mContext);
		// If this lookup yields null, every rule method below that checks the handle silently does
		// nothing.
		sLGNetworkManager = (LGNetworkManager)sServiceContext.getLGSystemService("lgnetworkmanagementservice");
		// tether DHCP range array resource
		mDhcpRange = context.getResources().getStringArray(17235988);
		// An odd count cannot be split into start/stop pairs, so a three-entry resource, for
		// example, is replaced by the two built-in ranges.
		if (mDhcpRange.length == 0 || mDhcpRange.length%2 ==1 ) {
			mDhcpRange = new String[4];
			mDhcpRange[0] = DHCP_DEFAULT_RANGE1_START;
			mDhcpRange[1] = DHCP_DEFAULT_RANGE1_STOP;
			mDhcpRange[2] = DHCP_DEFAULT_RANGE2_START;
			mDhcpRange[3] = DHCP_DEFAULT_RANGE2_STOP;
		}
		if(Settings.System.getString(mContext.getContentResolver(), "gateway") == null) { 
		    MHPLog.e(TAG, "DHCP_SETTINGS_GATEWAY_KEY is null uss default 192.168.1.1"); 
		} else { 
			mNetIPAddress = Settings.System.getString(mContext.getContentResolver(), "gateway"); 
		}
		if(Settings.System.getString(mContext.getContentResolver(), "mask") == null) { 
		    MHPLog.e(TAG, "DHCP_SETTINGS_MASK_KEY is null uss default 255.255.255.0"); 
		} else { 
			mNetMask = Settings.System.getString(mContext.getContentResolver(), "mask"); 
		}

	    // init creates the wrapper, so no delegating method works before the constructor has
	    // finished.
	    init();	
	}

	private void init(){

		this.iP2PInitialized = false;
		MHPLog.e(TAG,"init >>>>>");
		mSoftAPOn=false;
		MHPLog.e(TAG,"init >>>>> broadcom HSL service is not enabled");
		// The wrapper gets this object so it can call back into sendP2PNotificaiton.
		mWifiHostapdWrapperBcm = new WifiHostapdWrapperBcm(mContext, this);
	}

	/**
	 * Returns the wrapper's open result, where 0 counts as success and sets iP2PInitialized.
	 */
	public int openSoftAP(){
		int nCount=20;

		MHPLog.e(TAG,"OpenSoftAP >>>>>");
		// Waits for a previous session to report off: up to 20 polls of 100 ms, about two seconds,
		// and then proceeds even if mSoftAPOn is still true. An interrupt skips the decrement, so
		// that pass does not count.
		while(nCount>0)
		{
			if(this.mSoftAPOn)
			{
				MHPLog.e(TAG,"[MHP_DEV] Mobile Hotspot is not turned off status... wait...\n");
				try{
					Thread.sleep(100);
					nCount--;
				}catch(InterruptedException unused ){}
			}
			else 
			{
				MHPLog.e(TAG,"[MHP_DEV] Mobile Hotspot is turned off status... OK!!\n");
				break;
			}
		}
		// create handler looper for callback
		MHPLog.d(TAG, "[MHP_DEV] start callback receive looper\n");
		int ret=0;
		// The handler thread starts only once per instance; later opens keep the existing thread
		// and looper.
		if(this.mCallbackRcvLooper == null)
		{
			HandlerThread handlerthread = new HandlerThread("Mobile Hotspot Handler Thread");
			handlerthread.start();
			Looper looper = handlerthread.getLooper();
			if(looper != null){
				this.mCallbackRcvLooper = new MHPRcvLoop(looper);
			}
		}
		else{
			MHPLog.e(TAG,"[MHP_DEV] ERROR!!! mCallbackRcvLooper is not null");
		}
		ret=mWifiHostapdWrapperBcm.openSoftAP();
		if(ret==0)
			iP2PInitialized=true;
		return ret;
	}

	/**
	 * Passes straight through; unlike openSoftAP it neither waits on mSoftAPOn nor changes a flag.
	 */
	public int createSoftAP(){
		MHPLog.e(TAG,"[MHP_DEV] createSoftAP >>>>>");
		int ret=0;

		ret=mWifiHostapdWrapperBcm.createSoftAP();

		return ret;
	}

	public int destroySoftAP(){
		MHPLog.e(TAG,"[MHP_DEV] destroySoftAP >>>>>");
		int ret = 0;
		int nCount=10;
		
		// Mirrors the open wait: up to 10 polls of 100 ms, about one second, for READY to set
		// mSoftAPOn. The teardown runs whether or not the AP came up.
		while(nCount>0)
		{
			if(this.mSoftAPOn!=true)
			{
				MHPLog.e(TAG,"[MHP_DEV] Mobile Hotspot is not turned On status... wait...\n");
				try {
					Thread.sleep(100);
					nCount--;
				} catch (InterruptedException e) {
				}
			}
			else
			{
				MHPLog.e(TAG,"[MHP_DEV] Mobile Hotspot is turned On status... OK!!\n");
				break;
			}
		}

		MHPLog.e(TAG,"[MHP_DEV] softap destroy...\n");

	    ret=mWifiHostapdWrapperBcm.destroySoftAP();

	    // A failed destroy clears mSoftAPOn at once and skips the close and the driver unload.
	    if(ret!=0)
	    {
	    	MHPLog.e(TAG,"[MHP_DEV] soft destroy failed\n");
	    	this.mSoftAPOn = false;
	    	return ret;
	    }

	    MHPLog.e(TAG,"[MHP_DEV] softap close...\n");
		ret = closeSoftAP();

	    // A failed close returns early, leaving mSoftAPOn and the driver as they were.
	    if(ret!=0)
	    {
	    	MHPLog.e(TAG,"[MHP_DEV] soft close failed\n");
	    	return ret;
	    }
		
	    MHPLog.d(TAG,"[MHP_DEV] Unload driver\n");
	    // The unload result is not checked; the method returns 0 once destroy and close both
	    // returned 0.
	    this.unloadP2PDriver();
		mSoftAPOn = false;

		return ret;
	}

	/**
	 * Also reached from the handler thread on FAIL or a qualifying STOP, not only from
	 * destroySoftAP.
	 */
	public int closeSoftAP(){
		MHPLog.e(TAG,"CloseSoftAP >>>>>");
		int ret=0;
		
		ret=mWifiHostapdWrapperBcm.closeSoftAP();
		if(ret==0)
			iP2PInitialized=false;
		return ret;
	}

	public void p2pSetNetInterface( String ifs )
	{
		mNetInterface = ifs;
	}

	public String p2pGetNetInterface( )
	{
		return mNetInterface;
	}
	public void p2pSetNetDynamicInterface( String ifs )
	{
		mNetDynamicInterface = ifs;
	}
	
	public String p2pGetNetDynamicInterface( )
	{
		return mNetDynamicInterface;
	}

	/**
	 * Stores the address; the ifconfig hooks are called only while mSoftAPOn is true, and
	 * otherwise the value just waits in mNetIPAddress.
	 */
	public void p2pSetStaticIP( String ip )
	{
		mNetIPAddress = ip;
		if( mSoftAPOn )
		{
			p2pIfconfigUp( mNetInterface, mNetIPAddress );
			p2pIfconfigUp( mNetInterface, mNetIPAddress );
		}
	}

	public String p2pGetStaticIP( )
	{
		return mNetIPAddress;
	}

	/**
	 * As with the static IP, the mask is only stored unless the AP is on.
	 */
	public void p2pSetStaticSubnet( String netmask )
	{
		mNetMask = netmask;
		if( mSoftAPOn )
		{
			p2pIfconfig( mNetInterface, mNetMask );
		}
	}

	public String p2pGetStaticSubnet( )
	{
		return mNetMask;
	}

	public int p2pSetSSID(String val)
	{
		return mWifiHostapdWrapperBcm.p2pSetSSID(val);
	}

	public String p2pGetSSID()
	{
		return mWifiHostapdWrapperBcm.p2pGetSSID();
	}

	public boolean isEnabledSoftAp( )
	{
		return mSoftAPOn;
	}

	public int p2pSetSocialChannel(int iCommand){
		return mWifiHostapdWrapperBcm.p2pSetSocialChannel(iCommand);
	}
	public int p2pGetSocialChannel(){
		return mWifiHostapdWrapperBcm.p2pGetSocialChannel();
	}

	public int p2pSetEncryption(int iCommand){
		return mWifiHostapdWrapperBcm.p2pSetEncryption(iCommand);
	}
	public int p2pGetEncryption(){
		return mWifiHostapdWrapperBcm.p2pGetEncryption();
	}

	public int p2pSetHideSSID(int iCommand){
		return mWifiHostapdWrapperBcm.p2pSetHideSSID(iCommand);
	}
	public int p2pGetHideSSID(){
		return mWifiHostapdWrapperBcm.p2pGetHideSSID();
	}

	public int p2pSetAuthentication(int iCommand){
		return mWifiHostapdWrapperBcm.p2pSetAuthentication(iCommand);
	}
	public int p2pGetAuthentication(){
		return mWifiHostapdWrapperBcm.p2pGetAuthentication();
	}
	
	public boolean p2pMacaddracl(int value){
		return mWifiHostapdWrapperBcm.p2pMacaddracl(value);
	}
	
	public boolean p2pSetMaxClients(int num){
		return mWifiHostapdWrapperBcm.p2pSetMaxClients(num);
	}

	public int p2pGetMaxClients(){
		return mWifiHostapdWrapperBcm.p2pGetMaxClients();
	}

	public int p2pSetWPAKey(String val){
		return mWifiHostapdWrapperBcm.p2pSetWPAKey(val);
	}

	public String p2pGetWPAKey()
	{
		return mWifiHostapdWrapperBcm.p2pGetWPAKey();
	}

	public int p2pSetWEPKey1(String val) {
		return mWifiHostapdWrapperBcm.p2pSetWEPKey1(val);
	}

	public int p2pSetWEPKey2(String val) {
		return mWifiHostapdWrapperBcm.p2pSetWEPKey2(val);
	}

	public int p2pSetWEPKey3(String val) {
		return mWifiHostapdWrapperBcm.p2pSetWEPKey3(val);
	}

	public int p2pSetWEPKey4(String val) {
		return mWifiHostapdWrapperBcm.p2pSetWEPKey4(val);
	}

	public String p2pGetWEPKey1() {
		return mWifiHostapdWrapperBcm.p2pGetWEPKey1();
	}

	public String p2pGetWEPKey2() {
		return mWifiHostapdWrapperBcm.p2pGetWEPKey2();
	}

	public String p2pGetWEPKey3() {
		return mWifiHostapdWrapperBcm.p2pGetWEPKey3();
	}

	public String p2pGetWEPKey4() {
		return mWifiHostapdWrapperBcm.p2pGetWEPKey4();
	}

	public int p2pGetAssocListCount(){
		int count = 0;
		count=mWifiHostapdWrapperBcm.p2pGetAssocListCount();
		MHPLog.w(TAG, "[MHP_DEV] Assoc Count >> "+count);
		return count;
	}
	
	/**
	 * Each associated station arrives as a ScanResult whose BSSID carries its MAC. The array keeps
	 * the wrapper's order; it is null when the wrapper gives no list and empty when the list is
	 * empty.
	 */
	public String[] p2pGetAllAssocMac() {
		int count = 0;
		String[] macList = null;
		
		List<ScanResult> stations;
       stations = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
   	if (stations == null) {
        	return null;
    	}
 
		count=stations.size();
		macList = new  String[count];
		int i = 0;
		for (ScanResult station: stations)
		{
			String macaddr = station.BSSID;
			MHPLog.e(TAG,"[DEV_B] macaddr : " + macaddr);
			macList[i++] = macaddr;
		}
		return macList;
	}
	
	
	/**
	 * Reads the same station list as p2pGetAllAssocMac but takes names from the SSID field,
	 * putting "No name" in place of null. Index i of both arrays describes the same station as
	 * long as the list does not change between the two calls.
	 */
	public String[] p2pGetAllAssocDevicename() {
		int count = 0;
		String[] nameList = null;
		
		List<ScanResult> stations;
       stations = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
   	if (stations == null) {
        	return null;
    	}
 
		count=stations.size();
		nameList = new  String[count];
		int i = 0;
		for (ScanResult station: stations)
		{
			String devicename = station.SSID;
			MHPLog.e(TAG,"[DEV_B] devicename : " + devicename);
			if(devicename!=null)
			nameList[i++] = devicename;
			else
			nameList[i++] = "No name";
		}
		return nameList;
	}
	
	
	/**
	 * Finds the first station whose BSSID equals mac and returns its capabilities field as the
	 * address. An absent list, a null mac or no match each give an empty string.
	 */
	public String p2pGetAssocIPAddress (String mac) {
	    String deviceIp = "";
	    List<ScanResult> stations = mWifiHostapdWrapperBcm.p2pGetAllAssocMacVZW();
	    
	    if (stations == null) {
	return "";
	    }
	    for (ScanResult station: stations)
	    {
	    	if( mac != null )
	        {
		        if( mac.equals( station.BSSID ) )
		    	{
		            deviceIp = station.capabilities;
		            break;
		    	}
	        }
	    }
	
	    MHPLog.d(TAG,"[DEV_B] deviceIp : " + deviceIp);
	    if(deviceIp!=null)
		return deviceIp;
	    else
		return "";
	    
	}
	
	public int p2pSetMacFilterMode(int iMode){
		return mWifiHostapdWrapperBcm.p2pSetMacFilterMode(iMode);
	}
	public int p2pGetMacFilterMode(){
		return mWifiHostapdWrapperBcm.p2pGetMacFilterMode();
	}
	public int p2pSetMacFilterByIndex(int iIndex, String bssid){
		return mWifiHostapdWrapperBcm.p2pSetMacFilterByIndex(iIndex,bssid);
	}
	public String p2pGetMacFilterByIndex(int iIndex){
		return mWifiHostapdWrapperBcm.p2pGetMacFilterByIndex(iIndex);
	}
	public int p2pSetMacFilterCount(int iCount){
		return mWifiHostapdWrapperBcm.p2pSetMacFilterCount( iCount);
	}
	public int p2pMacFilterremoveAllowedList(String mac){
		return mWifiHostapdWrapperBcm.p2pMacFilterremoveAllowedList(mac);
	}
	public int p2pMacFilterremoveDeniedList(String mac){
		return mWifiHostapdWrapperBcm.p2pMacFilterremoveDeniedList(mac);
	}
	public int p2premoveAlltheList(){
		return mWifiHostapdWrapperBcm.p2premoveAlltheList();
	}
	public int p2pGetMacFilterCount(){
		return mWifiHostapdWrapperBcm.p2pGetMacFilterCount();
	}

	public int p2pSetWEPIndex(int iCommand){
		return mWifiHostapdWrapperBcm.p2pSetWEPIndex(iCommand);
	}
	public int p2pGetWEPIndex() {
		return mWifiHostapdWrapperBcm.p2pGetWEPIndex();
	}

	public int p2pDeAuthMac(String mac) {
		return mWifiHostapdWrapperBcm.p2pDeAuthMac(mac);

	}

	public boolean p2pAddMacFilterAllowList(String mac, int addORdel) {
		return mWifiHostapdWrapperBcm.p2pAddMacFilterAllowList(mac,addORdel);
	}

	public boolean p2pAddMacFilterDenyList(String mac, int addORdel) {
		return mWifiHostapdWrapperBcm.p2pAddMacFilterDenyList(mac,addORdel);
	}

	public int p2pSetMaxAssoc(int max_assoc_num) {
		return mWifiHostapdWrapperBcm.p2pSetMaxAssoc(max_assoc_num);
	}

	public int p2pSetAllow11B(int iCommand){
		MHPLog.e(TAG,"[DEV_C] p2pSetAllow11B"+iCommand);
		return mWifiHostapdWrapperBcm.p2pSetAllow11B(iCommand);
	}

	public int p2pGetAllow11B( ) {
		MHPLog.e(TAG,"[DEV_C] p2pGetAllow11B");
		return mWifiHostapdWrapperBcm.p2pGetAllow11B();
	}

	/**
	 * Enables NAT from the static downstream interface to the upstream one. If enableNat throws,
	 * the downstream interface is untethered instead; a missing management service makes the call
	 * a silent no-op.
	 */
	public void p2pNatMasqurade( String UpstreamIface )
	{
			MHPLog.w(TAG, "[dev_d] p2pNatMasqurade UpstreamIface "+UpstreamIface);
			if(UpstreamIface != null)
	    		newUpstreamIfaceName = UpstreamIface;
	

			IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
			
			if( service == null ) return;
	    	try{
				service.enableNat(mIfaceName, newUpstreamIfaceName);
			}catch( Exception e )
			{
				MHPLog.w(TAG, "[dev_d] Fail to NAT %s" +e);
				try{
					service.untetherInterface(mIfaceName);
				}catch( Exception ue )
				{
					MHPLog.w(TAG, "[dev_d] Fail untetherInterface");
				}
			}
	}

	/**
	 * Handles the upstream name the same way as p2pNatMasqurade; a failed disableNat also
	 * untethers, and a failure of that step is dropped.
	 */
	public void p2pDisableNatMasquerade( String UpstreamIface )
	{
			MHPLog.w(TAG, "[dev_d] disableNatMasquerade UpstreamIface "+UpstreamIface);
			if(UpstreamIface != null)
	    		newUpstreamIfaceName = UpstreamIface;
	

			IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
			INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
			
			if( service == null ) return;
	    	try{
				service.disableNat(mIfaceName, newUpstreamIfaceName);
			}catch( Exception e )
			{
				MHPLog.w(TAG, "[dev_d] Fail to disable NAT %s" +e);
				try{
					service.untetherInterface(mIfaceName);
				} catch( Exception ue ) {}
			}

	}

	public void p2pNatSetRule( String rule ) {
	}	

	/**
	 * The management-service lookup only gates the call, and the rule work is done by the static
	 * network manager; nothing happens if either is missing, and exceptions are logged, not
	 * rethrown.
	 */
	public void p2pNatRuleClear()
	{
		MHPLog.w(TAG, "[dev_d] p2pNatRuleClear");

		IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
		INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

		if( service == null ) return;

		try{
			if(sLGNetworkManager != null)
			{
				Log.i(TAG,"sLGNetworkManager is not null calling runClearNatRule");
				sLGNetworkManager.runClearNatRule();
			}
		}catch(Exception e){
			Log.e(TAG,"error in runClearNatRule : ",e);
		}

	}

	/**
	 * Same gating and error handling as p2pNatRuleClear; the rule string goes through unparsed.
	 */
	public void setNatForward(String rule)
	{   
				MHPLog.w(TAG, "[dev_d] setNatForward");
	
				IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
				INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
		
				if( service == null ) return;
				try{

					if(sLGNetworkManager != null)
					{
						Log.i(TAG,"sLGNetworkManager is not null calling runSetNatForwardRule");
						sLGNetworkManager.runSetNatForwardRule(rule);
					}
				}catch(Exception e){
					Log.e(TAG,"error in runSetNatForwardRule : ",e);
				}
	}

	public void setMssSize(String rule) { 
	}

    /**
     * Same gating and error handling as p2pNatRuleClear.
     */
    public void clearPortFilterRule()
    {	
				MHPLog.w(TAG, "[dev_d] clearPortFilterRule");

				IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
				INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
		
				if( service == null ) return;
				
				try{
					if(sLGNetworkManager != null)
					{
						Log.i(TAG,"sLGNetworkManager is not null calling runClearPortFilterRule");
						sLGNetworkManager.runClearPortFilterRule();
					}
				}catch(Exception e){
					Log.e(TAG,"error in runClearPortFilterRule : ",e);
				}

	}

    /**
     * Same gating as p2pNatRuleClear; rule and addORdel go to the manager unchanged.
     */
    public void setPortFilterRule(String rule, int addORdel)
    {
				MHPLog.w(TAG, "[dev_d] setPortFilterRule");
	
				IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
				INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
		
				if( service == null ) return;
				
				try{

					if(sLGNetworkManager != null)
					{
						Log.i(TAG,"sLGNetworkManager is not null calling runSetPortFilterRule");
						sLGNetworkManager.runSetPortFilterRule(rule,addORdel);
					}
				}catch(Exception e){
					Log.e(TAG,"error in runSetPortFilterRule : ",e);
				}
			

	}

    public void clearPortForwardRule()
    {
				MHPLog.w(TAG, "[dev_d] clearPortForwardRule");
	
				IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
				INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
		
				if( service == null ) return;
				try{

					if(sLGNetworkManager != null)
					{
						Log.i(TAG,"sLGNetworkManager is not null calling runClearPortForwardRule");
						sLGNetworkManager.runClearPortForwardRule();
					}
				}catch(Exception e){
					Log.e(TAG,"error in runClearPortForwardRule : ",e);
				}

	}

    /**
     * iface, port and addr must all be non-null; otherwise nothing changes, not even IP
     * forwarding.
     */
    public void setPortForwardRule(String iface, String port, String addr, int addORdel)
    {
				MHPLog.w(TAG, "[dev_d] setPortForwardRule");
	
				IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
				INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
		
				if( service == null ) return;
	
				if( (iface != null) && (port != null) && (addr != null)) {
				
				    // port forwarding needs IP forwarding to be enabled
				    p2pIpForwardingEnableStart();
					// A forwarding failure inside p2pIpForwardingEnableStart is only logged, so
					// the rule is still submitted.
					try{
						if(sLGNetworkManager != null){
							Log.i(TAG,"sLGNetworkManager is not null calling runSetPortForwardRule");
							sLGNetworkManager.runSetPortForwardRule(iface,port,addr,addORdel);
						}
					}catch(Exception e){
						Log.e(TAG,"error in runSetPortForwardRule : ",e);
					}
				} else {
					Log.i(TAG," setIpForwardingEnabled but nothing to set ");
			    }
	}
	
	/**
	 * Reads the current forwarding state and writes only when it is off, so repeated port-forward
	 * additions cost one query each.
	 */
	public void p2pIpForwardingEnableStart()
	{
				IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
				INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

				if( service == null ) return;

				try{
					 if(!service.getIpForwardingEnabled()) service.setIpForwardingEnabled(true);
				}catch( Exception e ){
						Log.i(TAG," setIpForwardingEnabled failed can not runSetPortForwardRule "+e);
				}
				return;
	}

	/**
	 * Counterpart of the start helper; it writes only when forwarding is currently on.
	 */
	public void p2pIpForwardingEnableStop()
	{
		IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
		INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

		if( service == null ) return;

		try{
			 if(service.getIpForwardingEnabled()) service.setIpForwardingEnabled(false);
		}catch( Exception e ){
				Log.i(TAG," setIpForwardingEnabled failed can not runSetPortForwardRule "+e);
		}
		return;
	}

	/**
	 * Returns -1 when the service is missing or forwarding cannot be enabled, else 0; unlike
	 * p2pIpForwardingEnableStart it writes the flag without checking it first.
	 */
	public int p2pDhcpdStart()
	{
		IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
		INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

		if( service == null ) return -1;
		try{
				MHPLog.w(TAG, "[dev_d] setIpForwardingEnabled");
				service.setIpForwardingEnabled(true);
		}catch( Exception e )
		{
				 MHPLog.e(TAG, "[dev_e] setIpForwardingEnabled "+e);
		 		return -1;
		}

		MHPLog.w(TAG, "[dev_d] startTethering");

		String[] dhcpOption = { mDhcpRange[0], mDhcpRange[1], 
							Settings.System.getString(mContext.getContentResolver(), "start_ip"), 
							Settings.System.getString(mContext.getContentResolver(), "end_ip"), 
							Settings.System.getString(mContext.getContentResolver(), "mask"), 
							Settings.System.getString(mContext.getContentResolver(), "gateway"), 
							Settings.System.getString(mContext.getContentResolver(), "dns_server") };
		
		return 0;
		
	}

	/**
	 * Disables forwarding, then stops tethering; if the first step fails it returns -1 before the
	 * second is tried.
	 */
	public int p2pDhcpdStop()
	{
		IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
		INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

		if( service == null ) return -1;

		try{
			MHPLog.w(TAG, "[dev_d] stop setIpForwardingEnabled");
			 service.setIpForwardingEnabled(false);
		}catch( Exception e )
		{
			MHPLog.w(TAG, "[dev_d] Fail stop setIpForwardingEnabled"+e);
			return -1;
		}

		try{

			MHPLog.w(TAG, "[dev_d] stopTethering");

			service.stopTethering();
		}catch( Exception e )
		{
			MHPLog.w(TAG, "[dev_d] Fail stopTethering"+e);
			return -1;
		}

		return 0;
	}

	/**
	 * Returns 1 when the Settings write succeeded and 0 when it failed, the reverse of the
	 * 0-means-success convention of openSoftAP and destroySoftAP; the other DHCP setters below
	 * follow the same rule.
	 */
	public int p2pSetDHCPStartAddress(String cmd)
	{
		if(Settings.System.putString(mContext.getContentResolver(), "start_ip", cmd)) {	
			MHPLog.w(TAG, "p2pSetDHCPStartAddress(): "+cmd+", result:true"); 
			return 1;
		} else {
			MHPLog.w(TAG, "p2pSetDHCPStartAddress(): "+cmd+", result:false");
			return 0;
		}
	}

	public int p2pSetDHCPEndAddress(String cmd)
	{
		if(Settings.System.putString(mContext.getContentResolver(), "end_ip", cmd)) {	
			MHPLog.w(TAG, "p2pSetDHCPEndAddress(): "+cmd+", result:true"); 
			return 1;
		} else {
			MHPLog.w(TAG, "p2pSetDHCPEndAddress(): "+cmd+", result:false"); 
			return 0;
		}
	}

	/**
	 * Returns null when the key has never been written; the other DHCP getters behave the same
	 * way.
	 */
	public String p2pGetDHCPStartAddress()
	{
		String retstr = null;
		retstr = Settings.System.getString(mContext.getContentResolver(), "start_ip");
		return retstr;
	}
	
	public String p2pGetDHCPEndAddress()
	{
		String retstr = null;
		retstr = Settings.System.getString(mContext.getContentResolver(), "end_ip");
		return retstr;
	}

	public int p2pSetDHCPMask(String cmd)
	{	
		if(Settings.System.putString(mContext.getContentResolver(), "mask", cmd)) { 	
			MHPLog.w(TAG, "p2pSetDHCPMask(): "+cmd+", result : true");
			return 1;
		} else {
			MHPLog.w(TAG, "p2pSetDHCPMask(): "+cmd+", result:false"); 
			return 0; 
		} 
	}

	public int p2pSetDHCPGateway(String cmd)
	{
		if(Settings.System.putString(mContext.getContentResolver(), "gateway", cmd)) {	 
			MHPLog.w(TAG, "p2pSetDHCPGateway() : "+cmd+", result:true"); 
			return 1;
		} else {
			MHPLog.w(TAG, "p2pSetDHCPGateway() : "+cmd+", result:false");
			return 0;
		}
	}

	public int p2pSetDHCPDNS1(String cmd)
	{
		if(Settings.System.putString(mContext.getContentResolver(), "dns_server", cmd)) {	
			MHPLog.w(TAG, "p2pSetDHCPDNS1() : "+cmd+", result : true");
			return 1;
		} else {
			MHPLog.w(TAG, "p2pSetDHCPDNS1() : "+cmd+", result : false");
			return 0; 
		}
	}

	/**
	 * DNS2 is kept under its own key, separate from the dns_server key used for DNS1.
	 */
	public int p2pSetDHCPDNS2(String cmd)
	{
		if(Settings.System.putString(mContext.getContentResolver(), "cdma_dns_server_2", cmd)) {	
			MHPLog.w(TAG, "p2pSetDHCPDNS2() : "+cmd+", result:true"); 
			return 1;
		} else {
			MHPLog.w(TAG, "p2pSetDHCPDNS2() : "+cmd+", result:false");
			return 0;
		}
	}

	public String p2pGetDHCPMask()
	{
		MHPLog.w(TAG, "p2pGetDHCPMask()");
		String netmask = null;
		netmask = Settings.System.getString(mContext.getContentResolver(), "mask");
		return netmask;
	}

	public String p2pGetDHCPGateway()
	{
		MHPLog.w(TAG, "p2pGetDHCPGateway()");
		String gateway = null;
		gateway = Settings.System.getString(mContext.getContentResolver(), "gateway");
		return gateway;
	}
	
	public String p2pGetDHCPDNS1()
	{
		MHPLog.w(TAG, "p2pGetDHCPDNS1()");
		String dns1 = null;
		dns1 = Settings.System.getString(mContext.getContentResolver(), "dns_server");
		return dns1;
	}

	public String p2pGetDHCPDNS2()
	{
		MHPLog.w(TAG, "p2pGetDHCPDNS2()");
		String dns2 = null;
		dns2 = Settings.System.getString(mContext.getContentResolver(), "cdma_dns_server_2");
		return dns2;
	}

	public String[] p2pGetAssocIpHostname( String mac) {
		IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
		INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);
		String[] ip_hostname = new String[2];

		// With no management service the caller gets a two-element array of nulls.
		if( service == null ) return ip_hostname;
		try {
				if(sLGNetworkManager != null)
				{
					Log.i(TAG,"sLGNetworkManager is not null calling getAssociatedIpHostnameWithMac");
					ip_hostname = null;
					if(ip_hostname != null)
					{
						MHPLog.d(TAG,"ip address : "+ip_hostname[0]);
						MHPLog.d(TAG,"hostname : "+ip_hostname[1]);
					}
				}
		}catch(Exception e) {
                MHPLog.e(TAG,"Exception "+e);
		}
		return ip_hostname;
	}

	public void p2pIfconfigUp( String ifs , String ip )
	{
	}

	public void p2pIfconfig( String ifs, String mask )
	{
	}

	/**
	 * Does one read-modify-write: it fetches the current config, changes it locally, then pushes
	 * it back. The mask argument only appears in the log lines, and any failure is logged and
	 * leaves the interface config unwritten.
	 */
	public void p2pIfconfig( String ifs , String ip, String mask )
	{
		IBinder b = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
		INetworkManagementService service = INetworkManagementService.Stub.asInterface(b);

		if( service == null ) return;
		InterfaceConfiguration ifcg = null;
		MHPLog.e(TAG, "[dev_e] p2pIfconfig START "+ifs+" ip "+ip+" mask "+mask+"");

		try {
			ifcg = service.getInterfaceConfig(ifs);
			// prefix length is fixed at 24 regardless of mask
			ifcg.setLinkAddress(new LinkAddress(NetworkUtils.numericToInetAddress(ip), 24));
			
			// These calls only edit the local copy; nothing reaches the interface until
			// setInterfaceConfig below.
			ifcg.setFlag("down");
			ifcg.setFlag("up");
			ifcg.setFlag("up");
			ifcg.setFlag("running");
			ifcg.setFlag("");
			ifcg.setInterfaceUp();
					
			MHPLog.e(TAG, "[dev_e] ip : "+ip+" subnetmask : "+mask+" flags "+ifcg.getFlags());
			service.setInterfaceConfig(ifs, ifcg);
		} catch( RemoteException re ) {
			MHPLog.e(TAG, "[dev_e] getInterfaceConfig error "+re);
		} catch( Exception e ) {
			MHPLog.e(TAG, "[dev_e] p2pifconfig error "+e);
		}
		return;
	}

	public void p2pRoute( String ifs, String ip )
	{
	}

	
 /**
  * Packs a dotted address into one int, most significant octet first.
  */
 private int transStringIpToNumber( String strIp )
 {
 String nums[] = strIp.split("\\.");
 if( nums.length < 4 )
 {
		MHPLog.e(TAG, "[dev_e] length is "+ nums.length);
		return 0;
 }
 int  numIp = 0;
 try{
	 numIp = Integer.valueOf(nums[0]) << 24;
	 numIp += ( Integer.valueOf(nums[1]) << 16 );
	 numIp += ( Integer.valueOf(nums[2]) << 8 );
	 numIp += Integer.valueOf(nums[3]);
 
  }catch( NumberFormatException e )
 {
	MHPLog.e(TAG, "[dev_e] IP is not number format "+e);
	return 0;
 }
 
 return numIp;
 }

	
	public int setCountryCode(int countrycode) {
		return mWifiHostapdWrapperBcm.p2pSetCountryCode(countrycode);
	}

	public boolean p2pSetSoftapIsolation(boolean enabled){
		return mWifiHostapdWrapperBcm.p2pSetSoftapIsolation(enabled);
	}

	public boolean p2pGetSoftapIsolation(){
		return mWifiHostapdWrapperBcm.p2pGetSoftapIsolation();
	}

	public void p2pSetFrequency(int value){
		mWifiHostapdWrapperBcm.p2pSetFrequency(value);

	}

	public int p2pGetFrequency(){
		return mWifiHostapdWrapperBcm.p2pGetFrequency();
	}
	
	public int p2pSetTxPower(int txpower) {
		return mWifiHostapdWrapperBcm.p2pSetTxPower(txpower);
	}
	
	public int loadP2PDriver( int wlan_country ) {
		return mWifiHostapdWrapperBcm.loadP2PDriver();
	}

	public int unloadP2PDriver( ) {
		return mWifiHostapdWrapperBcm.unloadP2PDriver();
	}
	
	/**
	 * Runs on the thread that openSoftAP creates, so notifications are handled one at a time
	 * there; msg.what holds the raw notification code.
	 */
	class MHPRcvLoop extends Handler
	{
		public MHPRcvLoop( Looper looper )
		{
			super(looper);
		}
		public void handleMessage( Message msg )
		{
			// Looked up for each message because the STOP/FAIL branch needs the current AP state.
			WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);

			MHPLog.e(TAG,"MHPRcvLoop::handleMesage >>>>> msg.what=>"+msg.what);
			if( msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal() )
			{
				MHPLog.d(TAG,"msg value=>"+WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_READY.getVal());

				// The MSS step runs before ON is reported, and only once a dynamic interface has
				// been set.
				if( p2pGetNetDynamicInterface() != null )
					p2pMssChange(p2pGetNetDynamicInterface());
				// ON goes to the event loop before mSoftAPOn flips, so a listener that reacts at
				// once may still read isEnabledSoftAp as false.
				mEventLoop.onMobileHotspotStateChanged(MHPProxy.STATE_MHP_ON);
				mSoftAPOn=true;
			}
			else if((msg.what== WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal()) ||
					( msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_FAIL.getVal()))
			{
				MHPLog.d(TAG,"BCMP2P_NOTIF_SOFTAP_FAIL/BCMP2P_NOTIF_SOFTAP_STOP : "+wifiManager.getWifiApState());
				// FAIL always closes the AP. STOP closes it only when the AP is disabling or
				// disabled, and is ignored otherwise, which the log treats as still enabling.
				if(wifiManager.getWifiApState() == WifiManager.WIFI_AP_STATE_DISABLING ||
					wifiManager.getWifiApState() == WifiManager.WIFI_AP_STATE_DISABLED ||
					(msg.what != WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STOP.getVal()))
				{
					MHPLog.d(TAG,"close softap\n");
					closeSoftAP();
					mEventLoop.onMobileHotspotStateChanged(MHPProxy.STATE_MHP_OFF);
					mSoftAPOn=false;
				}
				else
					MHPLog.d(TAG,"BCMP2P_NOTIF_SOFTAP_STOP while SoftAP is enabling!!  --> ignore!");
			}			
			else if(msg.what==WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_ASSOC.getVal())
			{
				MHPLog.d(TAG,"BCMP2P_NOTIF_SOFTAP_STA_ASSOC");
			}
			else if(msg.what==WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_CREATE_LINK_COMPLETE.getVal())
			{
				MHPLog.d(TAG,"BCMP2P_NOTIF_CREATE_LINK_COMPLETE");
				// Link-up and disassociation go on as fixed status codes, while a plain
				// association is only logged.
				mEventLoop.onStationStatusChanged(30);
			}else if(msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_STA_DISASSOC.getVal())
			{
				MHPLog.d(TAG,"BCMP2P_NOTIF_SOFTAP_STA_DISASSOC");
				mEventLoop.onStationStatusChanged(31);
			}
			else if(msg.what == WifiSapMHPCmd.BCMP2P_NOTIFICATION_CODE.BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED.getVal())
			{
				MHPLog.d(TAG,"BCMP2P_NOTIF_SOFTAP_HOSTAPD_CONNECTED");
				// Tells the event loop that hostapd is connected; no flag here changes.
				mEventLoop.onHostapdConnected();
			}
		}
	}

	public int p2pDhcpdSetStartIP(String startip) {
		return 0;
	}

	public String p2pDhcpdGetStartIP() {
		return null;
	}

	public int p2pDhcpdSetEndIP(String endip) {
		return 0;
	}

	public String p2pDhcpdGetEndIP() {
		return null;
	}

	public int p2pDhcpdSetSubnetMask(String mask) {
		return 0;
	}

	public String p2pDhcpdGetSubnetMask() {
		return null;
	}

	public int p2pDhcpdSetGateway(String gateway) {
		return 0;
	}

	public String p2pDhcpdGetGateway() {
		return null;
	}

	public int p2pDhcpdSetDNS1(String dns1) {
		return 0;
	}

	public String p2pDhcpdGetDNS1() {
		return null;
	}

	public int p2pDhcpdSetDNS2(String dns2) {
		return 0;
	}

	public String p2pDhcpdGetDNS2() {
		return null;
	}
	public int p2pMssChange(String iface){
	 return 0;
	}
	public int p2pMssRestore(){
		return 0;
	}

	/**
	 * Reflects only the last successful open or close, not the notification-driven mSoftAPOn.
	 */
	public boolean IsP2PIntialized ()
	{
		return this.iP2PInitialized;
	}

	/**
	 * Arrives through the binder stub and turns each code into an empty message, so handling moves
	 * to the handler thread in arrival order. Codes that arrive before openSoftAP created the
	 * handler are lost.
	 */
	@Override
	public void sendP2PNotificaiton(int notiCode) {
		if(this.mCallbackRcvLooper!=null){
			int what = notiCode;
			this.mCallbackRcvLooper.sendEmptyMessage(what);
		}
	}
	/**
	 * Makes the same wrapper call as p2pSetSoftapIsolation.
	 */
	public boolean setIsolationEnabled(boolean enable){
		return mWifiHostapdWrapperBcm.p2pSetSoftapIsolation(enable);
	}

}
