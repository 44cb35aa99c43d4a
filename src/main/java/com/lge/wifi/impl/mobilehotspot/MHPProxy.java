/*
 * Wraps the remote mobile hotspot service so callers can make plain method calls.
 * getMobileHotspotServiceProxy looks up the binder registered under SERVICE_NAME and keeps one
 * wrapper for the whole process. Most public methods forward a single call to the held
 * IMobileHotspot and turn a RemoteException into a fallback result: false, -1, null or 0, or
 * nothing for void methods. Device lists arrive as parallel arrays of MAC strings and names, which
 * are paired by index into sets of NetworkDevice. Successful changes made through addMacFilter,
 * updateAllowedDevice and removeAllowedDevice notify the listeners added with registCallback, in
 * the order they were added.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MHPProxy {
	/**
	 * Log tag for this instance. Several methods log under literal tags instead, so the log output
	 * uses more than one tag.
	 */
	public final String TAG = "MobileHotspotProxy";
	/**
	 * The key passed to ServiceManager.getService. The service must be registered under exactly
	 * this name, or no proxy can be created.
	 */
	public static final String SERVICE_NAME = "mobilehotspot";
	/**
	 * Shared by the whole process and set by getMobileHotspotServiceProxy when it first finds the
	 * service or finds it under a new binder.
	 */
	private static MHPProxy mProxy = null;

	/**
	 * The binder is looked up on every call and used when mProxy is null or holds a different
	 * binder than the one returned. If the service is not registered, the cached proxy is
	 * returned, or null when there is none, as callers expect, and the next call looks the service
	 * up again.
	 */
	public static MHPProxy getMobileHotspotServiceProxy() {
		IBinder b = ServiceManager.getService(SERVICE_NAME);
		// Binders are compared by object identity. A service that registers again gives a new
		// binder, so a new proxy replaces the cached one. That new proxy starts with an empty
		// callback list, and listeners registered on the old proxy are not carried over.
		if (mProxy == null || (b != null && mProxy.mService.asBinder() != b)) {
			MHPLog.w("MHPProxy", "[MHP_GOOKY] Create Proxy Object..");
			// By the AIDL Stub contract, a null binder yields null. A binder for an object in this
			// same process yields that object itself, and any other binder is wrapped in a remote
			// proxy.
			IMobileHotspot service = IMobileHotspot.Stub.asInterface(b);
			if (service == null) {
				return null;
			}
			mProxy = new MHPProxy(service);
		}
		return mProxy;
	}

	/**
	 * Only the IMobileHotspot constructor sets this field. Every forwarding method dereferences it
	 * and catches only RemoteException, so each method needs a non-null service.
	 */
	private IMobileHotspot mService = null;
	/**
	 * Listeners are kept per proxy instance, in a plain unsynchronized list. Duplicates are kept,
	 * so a callback registered twice is called twice on each change.
	 */
	private ArrayList<Callback> mCallback = new ArrayList<Callback>();

	/////////////////////////////////////////////////////////////////////
	// Mobile Hotspot Service state
	/////////////////////////////////////////////////////////////////////
	public static final int STATE_MHP_ERROR = -1;
	/**
	 * The three groups of constants use separate ranges (10 to 15, 20 to 21 and 30 to 31), so any
	 * positive value tells which group it belongs to. -1 is also the fallback that
	 * getMobileHotspotState returns when the remote call fails.
	 */
	public static final int STATE_MHP_OFF = 10;
	public static final int STATE_MHP_TURNING_OFF = 11;
	public static final int STATE_MHP_ON = 12;
	public static final int STATE_MHP_TURNING_ON = 13;
	public static final int STATE_MHP_SUSPEND = 14;
	public static final int STATE_MHP_RESUME = 15;

	/////////////////////////////////////////////////////////////////////
	// DHCP Server state
	/////////////////////////////////////////////////////////////////////
	public static final int STATE_DHCP_ERROR = -1;
	/**
	 * This shares -1 with STATE_MHP_ERROR, so -1 alone does not tell which group reported the
	 * error.
	 */
	public static final int STATE_DHCP_ON = 20;
	public static final int STATE_DHCP_OFF = 21;
	
	
	///////////////////////////////////////////////////
	// Station association state
	////////////////////////////////////////////////////
	public final static int STATE_STATION_ASSOC = 30;
	public final static int STATE_STATION_DISASSOC = 31;

	/**
	 * The context is ignored and mService stays null, so the forwarding methods can't be used on
	 * an instance built this way.
	 */
	public MHPProxy(Context context) {

	}

	/**
	 * Rejecting null here means every instance stored by getMobileHotspotServiceProxy holds a
	 * usable service reference.
	 */
	public MHPProxy(IMobileHotspot service) {
		if (service == null) {
			throw new IllegalArgumentException("service is null");
		}
		mService = service;
	}
	/**
	 * A remote failure reads as disabled, and unlike most methods here nothing is printed.
	 */
	public boolean isMHPEnabled(){
		try{
			return mService.isEnabled();
		}catch(RemoteException e){
			return false;
		}
	}
	
	/**
	 * The value is passed through unchecked. On failure, -1 is returned, which equals
	 * STATE_MHP_ERROR.
	 */
	public  int getMobileHotspotState(){
		try{	
			return mService.getMobileHotspotState();
		}catch(RemoteException e){
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Any int is forwarded, whether or not it matches one of the STATE_MHP constants.
	 */
	public  void setMobileHotspotState( int state){
		try{	
			 mService.setMobileHotspotState(state);
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * False is returned both when the service says false and when the call fails.
	 */
	public  boolean isUsed(){
		try{
			return mService.isUsed();
		}catch(RemoteException e){
			e.printStackTrace();
			return false;
		}
	}

	/////////////////////////////////////////////////////////////////////
	// get All AllowedDeviceList
	/////////////////////////////////////////////////////////////////////
	
	public Set<NetworkDevice> getAllowedDevicesList() {
		// Names are known only for connected devices, so each allowed MAC takes the name of the
		// connected device with the same MAC, or none. If a call fails, the result is null, not
		// an empty set.
		try {
			String[] allowed = mService.listAllowedDevices();
			// The three arrays are used as returned. indexOf compares with String.equals, so a MAC
			// must match its connected entry exactly, including letter case and separators.
			List<String> connected = Arrays.asList(mService.listConnectedDevices());
			String[] connectedNames = mService.listConnectedDevicesname();
			String[] names = new String[allowed.length];
			for (int i = 0; i < allowed.length; i++) {
				// For example, allowed {A, B}, connected {B, C} and connected names {phone, tab}:
				// A is not found (-1), so its name is null. B is found at 0, so its name is phone.
				int at = connected.indexOf(allowed[i]);
				// The bounds check covers a connected-names array shorter than the connected-MAC
				// array; past its end, the name stays null.
				names[i] = (at >= 0 && at < connectedNames.length) ? connectedNames[at] : null;
			}
			// names is built with exactly allowed.length entries, so createDevice keeps every
			// allowed MAC. Whether repeated MACs collapse in the set depends on how NetworkDevice
			// defines equality.
			return this.createDevice(allowed, names);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/////////////////////////////////////////////////////////////////////
	// get All connceted devices list
	/////////////////////////////////////////////////////////////////////
	public Set<NetworkDevice> getAllConnectedDeviceList() {
		try {
			// Names are matched to MACs by position. Returns null on remote failure.
			return this.createDevice(mService.listConnectedDevices(),mService.listConnectedDevicesname());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The MAC and name arrays are paired by index. A MAC is kept only if a name exists at the same
	 * index. For example, 3 MACs and 2 names give at most 2 devices, and the third MAC is dropped.
	 * Null names are passed through as they are.
	 */
	private Set<NetworkDevice> createDevice(String[] devicelistmac,String[] devicename) {
		Set<NetworkDevice> devices = new HashSet<NetworkDevice>();

		for (int i = 0; i < devicelistmac.length; i++) {
			if(i<devicename.length){
				devices.add(getRemoteDevice(devicelistmac[i],devicename[i]));
			}
		}
		MHPLog.w(TAG,"[MHP_GOOKY] create device >> "+devices.toString());
		return devices;
	}

	/**
	 * Each call builds a new NetworkDevice. Nothing is cached or looked up.
	 */
	private NetworkDevice getRemoteDevice(String macAddr,String devicename) {
		return new NetworkDevice(macAddr,devicename);
	}
	
	////////////////////////////////////////////////////////
	// Block and Unblock Device Mac
	///////////////////////////////////////////////////////// 
	
	public void insertDeniedList(String macaddr){
		try{
			 mService.insertDeniedList(macaddr);
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	public void removeDeniedList(String macaddr){
		try{
			 mService.removeDeniedList(macaddr);
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Forwarded without notifying callbacks, even though the service may clear lists that
	 * listeners track.
	 */
	public void removeAlltheList(){
		try{
			mService.removeAlltheList();
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}

	/////////////////////////////////////////////////////////////////////
	// Add AllowedDevice
	/////////////////////////////////////////////////////////////////////
	public boolean addMacFilter(String mac, String name,int mode) {
		// Callbacks fire and true is returned only when the remote call succeeds.
		try {
			mService.addMacFilter(mac, name,mode);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		// Callbacks run on the calling thread after the remote change has been made. If a callback
		// throws, the exception reaches the caller even though the service was already updated.
		changedAllowedDevice();
		return true;
	}

	/////////////////////////////////////////////////////////////////////
	// Update AllowedDevice
	/////////////////////////////////////////////////////////////////////
	public boolean updateAllowedDevice(String oldMacAddr, String newMacAddr, String newName) {
		// Like addMacFilter, this notifies callbacks and returns true only when the remote call
		// succeeds.
		try {
			mService.updateAllowedDevice(oldMacAddr, newMacAddr, newName);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		changedAllowedDevice();
		return true;
	}

	/////////////////////////////////////////////////////////////////////
	// Remove AllowedDevice
	/////////////////////////////////////////////////////////////////////
	public boolean removeAllowedDevice(String macAddr) {
		// Like addMacFilter and updateAllowedDevice, a successful removal notifies registered
		// callbacks.
		try {
			// Every removal attempt is logged at error level before the remote call, whether or
			// not it later succeeds.
			MHPLog.e(TAG,"[MHP_GOOKY] removeAllowedDevice >> "+macAddr);
			boolean removed = mService.removeAllowedDevice(macAddr);
			if (removed) {
				changedAllowedDevice();
			}
			return removed;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/////////////////////////////////////////////////////////////////////
	// Remove All AllowedDevice
	/////////////////////////////////////////////////////////////////////
	public boolean removeAllAllowedDevices() {
		try {
			// Unlike removeAllowedDevice, a true result here does not notify callbacks.
			return mService.removeAllAllowedDevices();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/////////////////////////////////////////////////////////////////////
	// Remove All ConnectedDevice
	/////////////////////////////////////////////////////////////////////
	public boolean removeAllConnectedDevices() {
		try {
			// The service's result is returned as is. False also stands for a failed call.
			return mService.removeAllConnectedDevices();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/////////////////////////////////////////////////////////////////////
	// get ConnectedDevice String
	/////////////////////////////////////////////////////////////////////
	public String[] getConnecteddDevicesList(){
		try{
			// Gives the raw MAC array from the same service call that getAllConnectedDeviceList
			// pairs with names. Null is returned on failure.
			return mService.listConnectedDevices();
		}catch(RemoteException e){
			e.printStackTrace();
			return null;
		}
	}
	/////////////////////////////////////////////////////////////////////
	// Changed Allowd Device 
	/////////////////////////////////////////////////////////////////////
	public void changedAllowedDevice() {
		for (int i = 0; i < mCallback.size(); i++) {
			mCallback.get(i).onChangedAllowedDevice();
		}
	}

	/////////////////////////////////////////////////////////////////////
	// start / stop dhcp server
	/////////////////////////////////////////////////////////////////////
	public void enableDhcpServer(boolean ipReset) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Dhcp Power on >> " + ipReset);
			// The ipReset flag is passed through unchanged. Its effect is decided by the service.
			mService.dhcpEnable(ipReset);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public void diableDhcpServer(boolean ipReset) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Dhcp Power off >> " + ipReset);
			// This mirrors enableDhcpServer: the value is logged, then dhcpDisable is called with
			// the same flag.
			mService.dhcpDisable(ipReset);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public boolean dchpRestart(){
		boolean retval = false;
		try{
			// False covers both a restart that the service reports as failed and a call that
			// threw.
			retval= mService.dhcpRestart();
		}catch(RemoteException e){
			e.printStackTrace();
			retval = false;
		}
		return retval;
	}
	/////////////////////////////////////////////////////////////////////
	// Set dhcp server IP
	/////////////////////////////////////////////////////////////////////
	public void setDhcpServerStartIp(String IP) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Start IP >> " + IP);
			// Each DHCP address setter sends the string unvalidated, after logging it. Format
			// checks, if any, happen in the service.
			mService.setDhcpStartIp(IP);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setDhcpServerEndIp(String IP) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp End IP >> " + IP);
			mService.setDhcpEndIp(IP);
		} catch (RemoteException e) {
			e.printStackTrace();

		}
	}

	public void setDhcpServerMask(String IP) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Mask >> " + IP);
			// The value is a dotted mask string, even though the parameter is named IP.
			mService.setDhcpMask(IP);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setDhcpServerGateway(String IP) {
		try {
			MHPLog.w(TAG, "[MHP_GOOKY] Set Dhcp Gateway >> " + IP);
			mService.setDhcpGateway(IP);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/////////////////////////////////////////////////////////////////////
	// enable / disable mobileHotspot
	/////////////////////////////////////////////////////////////////////
	public synchronized boolean enableMobileHotspot(boolean en) {
		// Synchronized on this proxy, so it cannot run at the same time as disableMobileHotspot or
		// the other synchronized setters on the same instance. A false argument also goes through
		// service.enable.
		boolean retvalue = false;
		
		try {
			MHPLog.w("MobileHotspotProxy", "[MHP_GOOKY] Enable MobileHotspot >> " + en);
			retvalue=mService.enable(en);
		} catch (RemoteException e) {
			retvalue=false;
			e.printStackTrace();
		}
		return retvalue;
	}

	public void doDisableNATMasq(){
		try{
			MHPLog.w("MobileHotspotProxy", "[antonio] MobileHotspot Clear NAT Rule");
			// Calls the service's disableNatMasquerade. doClearNATRule below calls the separate
			// clearNATRule.
			mService.disableNatMasquerade();;
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	public void doClearNATRule(){
		try{
			MHPLog.w("MobileHotspotProxy", "[MHP_GOOKY] MobileHotspot Clear NAT Rule");
			mService.clearNATRule();;
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}

	public void enableMhsCdmaDataRestart(){
		try{
			MHPLog.w("MobileHotspotProxy", "[MHP_GOOKY] MobileHotspot 3GData Restart");
			// This and the two methods below each trigger one service action and report no result.
			// A failure is visible only as a printed stack trace.
			mService.mhsCdmaDataRestart();
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	
	public void doMhsCdmaDataDisconnect(){
		try{
			MHPLog.w("MobileHotspotProxy", "[MHP_GOOKY] MobileHotspot 3GData MhsCdmaDataDisconnect");
			mService.mhsCdmaDataDisconnect();
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	public void doMhsCdmaDataConnect(){
		try{
			MHPLog.w("MobileHotspotProxy", "[MHP_GOOKY] MobileHotspot 3GData MhsCdmaDataConnect");
			mService.mhsCdmaDataConnect();
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	public boolean isMhsAvailable(){
		try{
			MHPLog.w("MobileHotspotProxy", "[MHP_GOOKY] MobileHotspot isMhsDataAvailable");
			// Logged on every call. False is returned both when data is unavailable and when the
			// call fails.
			return mService.isMhsDataAvailable();
		}catch(RemoteException e){
			e.printStackTrace();
			return false;
		}
	}
	public synchronized void disableMobileHotspot() {
		try {
			// Always passes true. A remote failure is logged, but no result is returned.
			mService.disable(true);
		} catch (RemoteException e) {
			e.printStackTrace();

		}
	}

	public void setEmergencyCall(boolean iECM) {
		try {
			// The flag is forwarded unchanged, and nothing is returned.
			mService.setEmergencyCall(iECM);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void addConnectedDevice(String MacAddr, String Ip) {
		try {
			// Reports a station to the service through connectFromRemoteDevice. No allowed-device
			// callbacks are fired.
			mService.connectFromRemoteDevice(MacAddr, Ip);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean deAuthMac(String macaddr) {
		try {
			// False is returned both when the service refuses and when the call fails.
			return mService.deAuthMac(macaddr);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/////////////////////////////////////////////////////////////////////
	// Set/Get Mobile Hotspot Name
	/////////////////////////////////////////////////////////////////////
	public void setName(String name) {
		try {
			mService.setName(name);
		} catch (RemoteException e) {
			e.printStackTrace();

		}
	}
	public String getName() {
		try {
			// Null is returned on a remote failure.
			return mService.getName();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/////////////////////////////////////////////////////////////////////
	// Set SSID broadcasting
	/////////////////////////////////////////////////////////////////////
	public synchronized void setBroadcastSSID(int sec) {
		try {
			// This and getBroadcastSSID are synchronized on the instance. The int is forwarded
			// without interpretation.
			mService.setBroadcastSSID(sec);
		} catch (RemoteException e) {
			e.printStackTrace();

		}
	}
	public synchronized int getBroadcastSSID(){
		try{
			// -1 is returned on failure.
			return mService.getBroadcastSSID();
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return -1;
	}
	/////////////////////////////////////////////////////////////////////
	// Security
	/////////////////////////////////////////////////////////////////////
	// option: 0 = open, 1 = WEP, 2 = WPA2-PSK
	public void setSecurity(int cmd) {
		int temp = MHPCommand.BCMP2P_WPA_AUTH_SHARED;
		try {
			// A cmd other than 0, 1 or 2 matches no case, so nothing is sent and no error is
			// reported. Case 0 sets authentication only, so the service's current encryption
			// setting is left as it was. The booleans returned by setAuthentication and
			// setEncryption are not checked.
			switch (cmd) {
			case 0:
				temp = MHPCommand.BCMP2P_WPA_AUTH_NONE;
				mService.setAuthentication(temp);
				break;
			case 1:
				// Authentication is set before encryption. If the first remote call throws, the
				// second one is skipped and the failure is logged.
				temp = MHPCommand.BCMP2P_WPA_AUTH_SHARED;
				mService.setAuthentication(temp);
				mService.setEncryption(MHPCommand.BCMP2P_ALGO_WEP128);
				break;
			case 2:
				temp = MHPCommand.BCMP2P_WPA_AUTH_WPA2PSK;
				mService.setAuthentication(temp);
				// For cmd 2, the service first gets WPA2-PSK authentication, then AES encryption.
				mService.setEncryption(MHPCommand.BCMP2P_ALGO_AES);
				break;
			}
		} catch (RemoteException e) {
			e.printStackTrace();

		}
	}
	public boolean setEncryption(int encryption) {
		try {
			// Unlike setSecurity, this passes the caller's value straight through and reports the
			// service's result, or false on failure.
			return mService.setEncryption(encryption);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setAuthentication(int authentication) {
		try {
			return mService.setAuthentication(authentication);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void setWPAKey(String key) {
		try {
			// A remote failure is logged, as in setName, setBroadcastSSID,
			// setBroadcastChannel and setFrequency.
			mService.setWPAKey(key);
		} catch (RemoteException e) {
			e.printStackTrace();

		}
	}
	
	public int getAuthentication() {
		try {
			// -1 on failure, here and in getEncryption.
			return mService.getAuthentication();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int getEncryption() {
		try {
			return mService.getEncryption();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public boolean setWEPKey1(String key1) {
		try {
			// Each of the four WEP slots has its own setter and getter. A setter returns false on
			// failure, and a getter returns null.
			return mService.setWEPKey1(key1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setWEPKey2(String key1) {
		try {
			return mService.setWEPKey2(key1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setWEPKey3(String key1) {
		try {
			return mService.setWEPKey3(key1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setWEPKey4(String key1) {
		try {
			return mService.setWEPKey4(key1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getWEPKey1() {
		try {
			return mService.getWEPKey1();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getWEPKey2() {
		try {
			return mService.getWEPKey2();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getWEPKey3() {
		try {
			return mService.getWEPKey3();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getWEPKey4() {
		try {
			return mService.getWEPKey4();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean setWEPKeyIndex(int s) {
		try {
			// The index is forwarded unchecked, and false is returned on failure.
			return mService.setWEPKeyIndex(s);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getWPAKey() {
		try {
			// Null is returned on a remote failure.
			return mService.getWPAKey();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getWEPKeyIndex() {
		try {
			// -1 is returned on a remote failure.
			return mService.getWEPKeyIndex();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	/////////////////////////////////////////////////////////////////////
	// Set/Get BroadCastChannel
	/////////////////////////////////////////////////////////////////////

	public void setBroadcastChannel(int Channel) {
		try {
			// The channel number is forwarded unchecked.
			mService.setBroadcastChannel(Channel);
		} catch (RemoteException e) {
			e.printStackTrace();

		}
	}

	public int getBroadcastChannel() {
		try {
			// -1 is returned on a remote failure.
			return mService.getBroadcastChannel();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	/////////////////////////////////////////////////////////////////////
	// Set/Get 802.11 Mode
	/////////////////////////////////////////////////////////////////////

	public void set80211Mode(int mode) {
		try {
			 // Forwarded to the service's set802Mode. The mode values are defined by the service.
			 mService.set802Mode(mode); 
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int get80211Mode() {
		try {
			// -1 is returned on a remote failure.
			return mService.get802Mode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public String getDhcpStartIp(){
		try{
			// The DHCP getters below return null on failure and print nothing.
			return mService.getDhcpStartIp();
		}catch(RemoteException e){
			return null;
		}
	}
	
	public String getDhcpEndIp(){
		try{
		 return mService.getDhcpEndIp();
		}catch(RemoteException e){
			return null;
		}
	}
	
	public String getDhcpMask(){
		try{
			return mService.getDhcpMask();
		}catch(RemoteException e){
			return null;
		}
	}
	
	public String getDhcpGateway(){
		try{
			return mService.getDhcpGateway();
		}catch(RemoteException e){
			return null;
		}
	}
	
	public String getDhcpDns1(){
		try{
			return mService.getDhcpDNS1();
		}catch(RemoteException e){
			return null;
		}
	}
	
	public String getDhcpDns2(){
		try{
			return mService.getDhcpDNS2();
		}catch(RemoteException e){
			return null;
		}
	}
	
	public boolean setDhcpDns1(String ipaddress){
		try{
			// The service's boolean is returned. A failed call gives false without a printed
			// trace.
			return mService.setDhcpDNS1(ipaddress);
		}catch(RemoteException e){
			return false;
		}
	}

	public String getStaticIp() {
		try {
			// Null on failure, with no trace printed. The setters below print a trace instead.
			return mService.getStaticIp();
		} catch (RemoteException e) {
			return null;
		}
	}

	public void setStaticIp(String ip_address) {
		try {
			mService.setStaticIp(ip_address);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getStaticSubnet() {
		try {
			return mService.getStaticSubnet();
		} catch (RemoteException e) {
			return null;
		}
	}

	public void setStaticSubnet(String ip_address) {
		try {
			mService.setStaticSubnet(ip_address);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public boolean setMacaddracl(int num){
		try{
			// The number is forwarded unchanged, and false is returned on failure.
			return mService.setMacaddracl(num);
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return false;
	}

	public synchronized boolean setMaxClients(int Maxconnect) {
		try {
			// This and setMaxAssoc are synchronized on the proxy. getMaxClients is not, and
			// returns -1 on failure.
			return mService.setMaxClients(Maxconnect);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public synchronized boolean setMaxAssoc(int num){
		try{
			return mService.setMaxAssoc(num);
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return false;
	}
	
	public int getMaxClients(){
		try{
			return mService.getMaxClients();
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return -1;
	}
	
	public synchronized boolean addMacFilterAllowList(String mac,int addORdel){
		try{
			// addORdel selects adding or removing the MAC, with values defined by the service.
			// Neither list method notifies allowed-device callbacks.
			return mService.addMacFilterAllowList(mac,addORdel);
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return false;
	}
	
	public synchronized boolean addMacFilterDenyList(String mac,int addORdel){
		try{
			return mService.addMacFilterDenyList(mac,addORdel);
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return false;
	}
	
	public synchronized boolean setMacFilterByIndex(int index,String mac){
		try{
			// Writes one MAC filter entry by index. Index range checks, if any, are done by the
			// service.
			return mService.setMacFilterByIndex(index,mac);
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return false;
	}

	public String getMacFilterByIndex(int index) {
		try {
			// Null is returned on failure.
			return mService.getMacFilterByIndex(index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public synchronized boolean setMacFilterMode(int mode){
		try{
			// Both mode methods are synchronized. getMacFilterMode returns -1 on failure.
			return mService.setMacFilterMode(mode);
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return false;
	}
	
	public synchronized int getMacFilterMode(){
		try{
			return mService.getMacFilterMode();
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return -1;
	}
	
	public boolean setMacFilterCount(int count){
		try{
			// false on failure, and getMacFilterCount returns -1.
			return mService.setMacFilterCount(count);
		}catch(RemoteException e){
			e.printStackTrace();
		}	
		return false;
	}

	public int getMacFilterCount() {
		try {
			return mService.getMacFilterCount();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	
	public void setUsageTime(int usageTime) {
		try {
			// Forwarded to the service's setBatteryUsageTime. The unit is defined by the service.
			mService.setBatteryUsageTime(usageTime);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public int getAssocListCount() {
		try {
			// Returns 0 on failure, unlike the -1 used by the other int getters. A failed call
			// therefore reads as no associated stations.
			return mService.getAssocListCount();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public String getAssocIPAddress(String mac) {
		try {
			// Null is returned on failure, and so is getAssocIpHostname.
			return mService.getAssocIPAddress(mac);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String[] getAssocIpHostname(String addr) {
		try {
			return mService.getAssocIpHostname(addr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	
	/////////////////////////////////////////////////////////////////////
	// iptables / port filtering and forwarding
	/////////////////////////////////////////////////////////////////////
	public void initIpTable() {
		try {
			// Forwarded with no result. A failure is only printed.
			mService.initIpTable();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public void clearPortFilterRule(){
		try{
			mService.clearPortFilterRule();
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	public boolean setPortFiltering(int start , int end , int type , int addORdel){
		try{
			// The port range and type are passed to the service as given. False is returned on
			// failure.
			return mService.setPortFiltering(start,end,type,addORdel);
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return false;
	}
	
	public void clearPortForwardingrRule(){
		try {
			// Clears forwarding rules, separately from clearPortFilterRule. There is no result.
			mService.clearPortForwardingrRule();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public String[] getPortFilteringList(){
		try{
			// Null is returned on failure, so callers must tell it apart from an empty array.
			return mService.getPortFilteringList();
		}catch(RemoteException e){
			e.printStackTrace();
			return null;
		}
	}
	
	public boolean setAllowAllPort(boolean change){
		try{
			// Forwarded to the service's setAllowAll.
			return mService.setAllowAll(change);
		}catch(RemoteException e){
			e.printStackTrace();
			return false;
		}
	}

	public boolean setMasquerade() {
		try {
			// Takes no arguments. false on failure, as with setForward.
			return mService.setMasquerade();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean setForward() {
		try {
			return mService.setForward();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setPortforwarding(int port, String ipaddr,
			int addORdelete) {
		try {
			// One port is mapped to one address. addORdelete selects adding or removing the rule.
			return mService.setPortforwarding(port, ipaddr ,	addORdelete);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean setMssChange(){
		try{
	
			// The service's result is returned, or false on failure.
			return mService.setMssChange();
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return false;
	}

		
	public String[] getPortforwardingList() {
		try {
			// Null is returned on failure.
			return mService.getPortforwardingList();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	////////////////////////////////////////////////
	// registCallback
	////////////////////////////////////////////////
	public void registCallback(Callback cb) {
		// No null check or duplicate check is made. The callback stays for the life of this proxy
		// instance only.
		mCallback.add(cb);
	}
	
	///////////////////////////////////////////////////////////
	// set country code
	///////////////////////////////////////////////////////////
	public int setCountryCode(int cc){
		try{
			// Returns 0 on failure, so a failure can't be told apart from a service result of 0.
			return mService.setCountryCode(cc);
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return 0;
	}
	
	public boolean setSoftapIsolation(boolean cc){
		try{
			return mService.setSoftapIsolation(cc);
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean getSoftapIsolation(){
		try{
			// False is returned both for isolation off and for a failed call.
			return mService.getSoftapIsolation();
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return false;
	}
	
	public void setFrequency(int value){
		try{
			// The value is forwarded unchanged. A failure is only printed.
			mService.setFrequency(value);
		}catch(RemoteException e){
			e.printStackTrace();
			
		}
	}
	
	
	public int getFrequency(){
		try{
			// -1 is returned on failure.
			return mService.getFrequency();
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return -1;
	}
	
	///////////////////////////////////////////////////////////
	// Set tx power
	///////////////////////////////////////////////////////////
	public int setTxPower(int max_tx){
		try{
			// The catch is empty, so a failure prints nothing and returns -1.
			return mService.setTxPower(max_tx);
		}catch(RemoteException e){
			
		}
		return -1;
	}

	//////////////////////////////////////////////////
	// interface callback
	//////////////////////////////////////////////////
	public interface Callback {
		void onChangedAllowedDevice();
	}
	
	

}
