/*
 * Exposes soft access point controls (associated stations, hotspot configuration and monitoring,
 * transmit power, WPS by PIN, push button and NFC tokens, MAC filter lists and mode, station
 * disconnect and client limit) by forwarding each call to the WifiSapManager singleton. Some
 * methods fetch the singleton on every call, while others use the instance cached by the
 * constructor. When the manager is null, each method returns a fixed fallback of null, false, 0 or
 * -1. The integer filter mode is translated to and from WifiSapMacFilterMode, a few methods map
 * manager results to 0 or -1, and syncMacFilter chains count, entries and mode in that order.
 */
package com.lge.wifi.impl.wifiSap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.lge.wifi.extension.IWifiSoftAP;

import java.util.List;

public class WifiSoftAP implements IWifiSoftAP {
	
	private static final String TAG = "WifiSoftAP";
	/**
	 * Captured once at construction, so methods that read it keep using this instance; if
	 * getInstance returned null here, they fall back on every call without retrying.
	 */
	private final WifiSapManager mWifiSapManager;

	public WifiSoftAP() {
		mWifiSapManager = WifiSapManager.getInstance();
	}
	
	public List<ScanResult> getAllAssocMacListATT() {

		// Looks up the manager on every call instead of using mWifiSapManager, so a manager that
		// exists only after construction is still reached.
		if (WifiSapManager.getInstance() == null)
			return null;
		
		return WifiSapManager.getInstance().getAllAssocMacListATT();
	}
	
	
	
	public boolean setNstartMonitoring(boolean bEnable, WifiConfiguration wifiConfig, int channel, int iMacAddrFilterMode) {

		if (WifiSapManager.getInstance() == null)
			return false;

		return WifiSapManager.getInstance().setNstartMonitoring(bEnable, wifiConfig, channel, iMacAddrFilterMode);
	}
	
	
	
	public boolean setSoftApWifiCfg(WifiConfiguration wifiConfig, int channel, int iMacAddrFilterMode) {

		if (WifiSapManager.getInstance() == null)
			return false;

		// The trailing true is always passed, so callers of this method cannot choose that
		// argument.
		return WifiSapManager.getInstance().setSoftApWifiCfg(wifiConfig, channel, iMacAddrFilterMode, true);
	}

	

	public int setTxPower(int iTransmitPower) {

		// Returns 0 when there is no manager, which cannot be told apart from a manager result of
		// 0.
		if (WifiSapManager.getInstance() == null)
			return 0;

		return WifiSapManager.getInstance().setTxPower(iTransmitPower);
	}

	
	
	public int setWpsPin(String pin, int expirationTime) {

		if (WifiSapManager.getInstance() == null)
			return 0;

		return WifiSapManager.getInstance().setWpsPin(pin, expirationTime);
	}

	
	
	public int setWpsCancel() {

		if (WifiSapManager.getInstance() == null)
			return 0;

		return WifiSapManager.getInstance().setWpsCancel();
	}

	
	
	public int setWpsPbc() {

		if (WifiSapManager.getInstance() == null)
			return 0;

		return WifiSapManager.getInstance().setWpsPbc();
	}

	
	
	public int setWpsNfcPwToken(String ndef, int width, int passwordID) {

		if (WifiSapManager.getInstance() == null)
			return 0;

		return WifiSapManager.getInstance().setWpsNfcPwToken(ndef, width, passwordID);
	}

	
	
	public String getWpsNfcConfTokenFromAP(int width, int passwordID) {

		if (WifiSapManager.getInstance() == null)
			return null;

		return WifiSapManager.getInstance().getWpsNfcConfTokenFromAP(width, passwordID);
	}

	
	
	public String getWpsNfcHandoverSelect(int width) {

		if (WifiSapManager.getInstance() == null)
			return null;

		return WifiSapManager.getInstance().getWpsNfcHandoverSelect(width);
	}

	
	
	public int setWpsNfcReportHandover(String req, String sel) {

		if (WifiSapManager.getInstance() == null)
			return 0;

		return WifiSapManager.getInstance().setWpsNfcReportHandover(req, sel);
	}

	
	

	public boolean setMacaddracl(int oper) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.setMacaddracl(oper);
		}
		return false;
	}

	public String getAssocIPAddress(String mac) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.getAssocIPAddress(mac);
		}
		return null;
	}

	public boolean addMacFilterAllowList(String mac, int count) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.addMacFilterAllowList(mac, count);
		}
		return false;
	}

	public boolean addMacFilterDenyList(String mac, int count) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.addMacFilterDenyList(mac, count);
		}
		return false;
	}

	public int removeAlltheList() {

		if (WifiSapManager.getInstance() == null)
			return 0;
		
		return WifiSapManager.getInstance().removeAlltheList();
	}

	
	
	public int removeMacFilterAllowList() {

		if (WifiSapManager.getInstance() == null)
			return 0;
		
		return WifiSapManager.getInstance().removeMacFilterAllowList();
	}

	
	
	public boolean setMacFilterByIndex(int iIndex, String sMacAddr) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.setMacFilterByIndex(iIndex, sMacAddr);
		}
		return false;
	}

	public boolean setMacFilterCount(int iFilterCount) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.setMacFilterCount(iFilterCount);
		}
		return false;
	}

	/**
	 * Maps the integer code to a mode: 0 and 2 both give ACCEPT_UNLESS_IN_DENY_LIST, 1 gives
	 * DENY_UNLESS_IN_ACCEPT_LIST and 3 gives NUM_OF_MAC_FILTER_MODE. Any other value is logged and
	 * rejected before the manager is touched.
	 */
	public boolean setMacFilterMode(int iFilterMode) {
		WifiSapMacFilterMode mode;
		switch (iFilterMode) {
			case 0 :
				mode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
				break;
				
			case 1 :
				mode = WifiSapMacFilterMode.DENY_UNLESS_IN_ACCEPT_LIST;
				break;
			
			case 2 :
				mode = WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST;
				break;
				
			case 3 :
				mode = WifiSapMacFilterMode.NUM_OF_MAC_FILTER_MODE;
				break;
				
			default:
				Log.d(TAG, "setMacFilterMode unknown param ["+iFilterMode+"]");
				return false;
		}
		
		if (mWifiSapManager != null) {
			// The manager takes the mode wrapped in WifiSapMacFilterModeP rather than the bare
			// enum.
			WifiSapMacFilterModeP pMode = new WifiSapMacFilterModeP(mode);
			return mWifiSapManager.setMacFilterMode(pMode);
		}

		return false;
	}

	public String getMacFilterByIndex(int iIndex) {
		if (mWifiSapManager != null) {
			return mWifiSapManager.getMacFilterByIndex(iIndex);
		}
		return null;
	}

	public int getMacFilterCount() {
		if (mWifiSapManager != null) {
			return mWifiSapManager.getMacFilterCount();
		}
		// -1 marks that there is no manager, distinct from an empty filter list counted as 0.
		return -1;
	}
	
	/**
	 * Reverses setMacFilterMode: deny-unless-accepted gives 1, accept-unless-denied gives 0 for an
	 * empty list and 2 otherwise, and any other mode or a null result gives -1. For example,
	 * setMacFilterMode(2) with three entries reads back as 2, but with zero entries it reads back
	 * as 0.
	 */
	public int getMacFilterMode() {
		WifiSapMacFilterModeP 	mode = null;
		
		if (mWifiSapManager != null) {
			mode =  mWifiSapManager.getMacFilterMode();
		}
		
		Log.d(TAG, "getMacFilterMode ()");

		if (mode != null) {
			WifiSapMacFilterMode iMode = mode.getFilterMode();
			Log.d(TAG, "getMacFilterMode ():"+iMode);

			switch (iMode) {
				case DENY_UNLESS_IN_ACCEPT_LIST:
					Log.d(TAG, "getMacFilterMode : DENY_LIST ["+iMode+"]");
					return 1;

				case ACCEPT_UNLESS_IN_DENY_LIST:
					// Codes 0 and 2 are stored as the same mode, so the current entry count is the
					// only thing that tells them apart here.
					if (getMacFilterCount() == 0) {
						return 0;
					}
					Log.d(TAG, "getMacFilterMode : ACCEPT_UNLESS_IN_DENY_LIST ["+iMode+"]");
					return 2;

				default:
					Log.d(TAG, "getMacFilterMode not supported ["+iMode+"]");
					break;
			}
		}
		else {
			Log.d(TAG, "getMacFilterMode macFilterModeP is null");
		}

		Log.d(TAG, "getMacFilterMode (): return -1");
		return -1;
	}
	
	/**
	 * Writes the count first, then each address by index, then the mode. Each step runs only if
	 * every earlier one succeeded, and the loop stops at the first failed index. The returned flag
	 * reflects this chain alone.
	 */
	public boolean syncMacFilter(String[] macList, int mode) {

		int filterCnt = macList.length;
		boolean ret = false;

		ret = setMacFilterCount(filterCnt);
		Log.w(TAG, "setMacFilterCount Result : " + ret);
		Log.w(TAG, "Mac Filtered Device Count : " + filterCnt);

		if(ret) {
			for(int i=0; ret && i< filterCnt; i++) {
				ret = setMacFilterByIndex(i, macList[i]);
				Log.w(TAG, "setMacFilterByIndex Result : " + ret + " : Index ==> " + i + " Mac addr ==> " + macList[i]);
			}
		}

		if(ret) {
			ret = setMacFilterMode(mode);
			Log.w(TAG, "setMacFilterMode Result : " + ret);
		}

			// Reads the list back for logging whatever the outcome, so the count logged here can
			// differ from macList.length when a step failed.
			int temp = 0;
			String macAddr = null;

			temp = getMacFilterCount();
			Log.w(TAG, "MAC count : " + temp);

			for(int i=0; i < temp; i++) {
			macAddr = getMacFilterByIndex(i);
			Log.w(TAG, "[MAC List : " + macAddr );
		}
		return ret;
	}
	
	public int macFilterremoveAllowedList (String mac) {
		if (mWifiSapManager != null) {
			int ret = mWifiSapManager.MacFilterremoveAllowedList(mac);
			// The manager reports success as 1, which becomes 0; any other result, or a missing
			// manager, gives -1.
			if (ret == 1) {
				return 0;
			}
		}
		return -1;
	}

	public int macFilterremoveDeniedList (String mac) {
		if (mWifiSapManager != null) {
			int ret = mWifiSapManager.MacFilterremoveDeniedList(mac);
			if (ret == 1) {
				return 0;
			}
		}
		return -1;
	}

	public int deAuthMac(String mac) {
		if (mWifiSapManager != null) {
			// A true result becomes 0, and false or a missing manager becomes -1, the same 0/-1
			// convention as the filter removal methods.
			if(mWifiSapManager.setDisassociateStation(mac)) {
				return 0;
			}
		}
		return -1;
	}

	public int getAssocListCount() {
		if (mWifiSapManager != null) {
			return mWifiSapManager.getAssoStaMacListCount();
		}
		return -1;
	}
	
	
	public int setMaxAssoc(int max_assoc_num) {
		if (mWifiSapManager != null) {
			if (mWifiSapManager.setMaxNumOfClients(max_assoc_num)) {
				return 0;
			}
		}
		return -1;
	}
	
}
