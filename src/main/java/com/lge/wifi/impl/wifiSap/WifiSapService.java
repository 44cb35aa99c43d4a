/*
 * Runs a binder service that controls the soft access point (hotspot) through hostapd and keeps a
 * list of associated client stations. Configuration getters and setters are passed to
 * WifiHostapdApi. AP state broadcasts and the WifiHostapdMonitor, which is given the handler, feed
 * messages to a dedicated HandlerThread, and the handler rebroadcasts them as intents. The client
 * list mStations is rebuilt by updateApClientList from the native station list joined with the
 * dnsmasq lease file. The list is shared by the handler thread, the file observer thread and
 * binder callers, so most reads and writes go through methods synchronized on the service.
 * Monitoring must be started through enableSoftAp or setNstartMonitoring before hostapd events or
 * lease changes refresh the list.
 */
package com.lge.wifi.impl.wifiSap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.net.wifi.WifiSsidEx;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Slog;

import com.lge.wifi.config.LgeWifiConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiSapService extends IWifiSapManager.Stub {
	private static final String TAG = "WifiSapService";
	private static final boolean LOCAL_LOGD = true;

	private final Context mContext;
	/**
	 * Client stations held as ScanResult entries, as updateApClientList fills them: wifiSsid
	 * carries the host name, BSSID the MAC address and capabilities the IP address string. It is
	 * guarded by the service's monitor.
	 */
	private final List<ScanResult> mStations;
	private final WifiManager mWifiManager;
	private TelephonyManager mTelephonyManager;
	/**
	 * Last AP state taken from WIFI_AP_STATE_CHANGED_ACTION. It is written on the receiver's
	 * thread and read by the handler thread when deciding whether to refresh the list after a
	 * disassociation.
	 */
	private int mWifiApState = WifiManager.WIFI_AP_STATE_DISABLED;
	private WifiSapHandler mWifiSapHandler;
	private final DhcpInfoFileObserver mDhcpInfoFileObserver;

	/**
	 * Watches the lease directory for MODIFY events. Only a change to the named lease file
	 * refreshes the client list and sends a DHCP-info broadcast.
	 */
	private class DhcpInfoFileObserver extends FileObserver {
		private String mDhcpInfoFilePath;
		private String mDhcpInfoFileName;

		public DhcpInfoFileObserver(String dhcpInfoPath, String dhcpInfoName) {
			// The directory, not the file, is watched, so onEvent receives the changed file's name
			// relative to it and must filter by that name.
			super(dhcpInfoPath, FileObserver.MODIFY);
			mDhcpInfoFilePath = dhcpInfoPath;
			mDhcpInfoFileName = dhcpInfoName;
			if (LOCAL_LOGD) {
				Slog.v(TAG, new StringBuilder().append("DhcpInfoFileObserver [")
						.append(mDhcpInfoFilePath).append("]").toString());
			}
		}

		@Override
		public void onEvent(int event, String path) {
			// FileObserver can deliver events with no file name; these are logged and otherwise
			// ignored.
			if (path == null) {
				Log.d(TAG, new StringBuilder()
						.append("DhcpInfoFileObserver onEvent(").append(event)
						.append(", null)").toString());
				return;
			}

			if ((FileObserver.MODIFY & event) != 0) {
				if (LOCAL_LOGD) {
					Slog.v(TAG, new StringBuilder()
							.append("DhcpInfoFileObserver [")
							.append(mDhcpInfoFilePath).append(path)
							.append(" is modified").append("]").toString());
				}
				// Other files in the same directory also raise MODIFY events; they fall through
				// here without any action.
				if (path.equals(mDhcpInfoFileName)) {
					if (LOCAL_LOGD) {
						Log.d(TAG, "DhcpInfoFile is changed");
					}
					if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
						// Runs on the observer's own thread and holds the service lock for at
						// least the one-second nap inside updateApClientList.
						updateApClientList();
					}
					// Sent on every lease file change, even when neither flag allows a list
					// refresh.
					Intent intentDhcpInfo = new Intent("com.lge.wifi.sap.WIFI_SAP_DHCP_INFO_CHANGED");
					mContext.sendBroadcastAsUser(intentDhcpInfo, UserHandle.ALL);
				}
			}
		}

		/**
		 * enableSoftAp and setNstartMonitoring pair this with stopMonitoring for both the hostapd
		 * monitor and this observer.
		 */
		public void startMonitoring() {
			if (LOCAL_LOGD) {
				Log.d(TAG, "DhcpInfoFileObserver startMonitoring()");
			}
			startWatching();
		}

		public void stopMonitoring() {
			if (LOCAL_LOGD) {
				Log.d(TAG, "DhcpInfoFileObserver stopMonitoring()");
			}
			stopWatching();
		}
	}

	private WifiHostapdApi mWifiHostapdApi;
	private WifiHostapdMonitor mWifiHostapdMonitor;

	public WifiSapService(Context context) {
		mContext = context;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
		intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		intentFilter.addAction(ConnectivityManager.ACTION_TETHER_STATE_CHANGED);

		// System services are fetched by their string names; the receiver checks mWifiManager and
		// the handler checks mTelephonyManager for null before use.
		mWifiManager = (WifiManager) mContext.getSystemService("wifi");
		mTelephonyManager = (TelephonyManager) mContext.getSystemService("phone");
		mWifiHostapdApi  = new WifiHostapdApi(context);
		// All handler messages, from the receiver below and from the hostapd monitor, run one at a
		// time on this thread.
		HandlerThread wifiSapThread = new HandlerThread(TAG);
		wifiSapThread.start();
		Looper looper = wifiSapThread.getLooper();
		// The handler and the hostapd monitor are created only when the thread's looper is
		// available; later calls on mWifiHostapdMonitor assume both were created.
		if (looper != null) {
			mWifiSapHandler = new WifiSapHandler(looper);
			mWifiHostapdMonitor = new WifiHostapdMonitor(mWifiSapHandler);
		}
		// Watches the same lease file that readDHCPInfo later parses.
		mDhcpInfoFileObserver = new DhcpInfoFileObserver(Environment.getDataDirectory() + "/misc/dhcp/",
				"dnsmasq.leases");

		// Registered without a handler, so onReceive runs on the main thread for the three actions
		// added to intentFilter.
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String str = intent.getAction();

				if (str.equals(Intent.ACTION_BOOT_COMPLETED)) {
					if (LOCAL_LOGD) {
						Slog.v(TAG, "WifiSapService [ACTION_BOOT_COMPLETED]");
					}
					// Stored settings are synced at boot only when the configured operator and
					// country both match these values.
					if (LgeWifiConfig.getOperator().equals("VZW")&& LgeWifiConfig.getCountry().equals("US")) {
						mWifiHostapdApi.SyncConfigVaules();
					}
				}
				else if (str.equals(WifiManager.WIFI_AP_STATE_CHANGED_ACTION)) {
					Log.d(TAG, "BroadcastReceiver : WIFI_AP_STATE_CHANGED_ACTION");
					// A missing extra is read as the disabled state.
					mWifiApState = intent.getIntExtra(
							WifiManager.EXTRA_WIFI_AP_STATE,
							WifiManager.WIFI_AP_STATE_DISABLED);
					// Only the enabled and disabled transitions post messages; other states are
					// stored in mWifiApState but post nothing.
					if (mWifiApState == WifiManager.WIFI_AP_STATE_ENABLED) {
						Message.obtain(mWifiSapHandler, 0)
								.sendToTarget();
					} else if (mWifiApState == WifiManager.WIFI_AP_STATE_DISABLED) {
						Message.obtain(mWifiSapHandler, 1)
								.sendToTarget();
					}
				} else if (str.equals(ConnectivityManager.ACTION_TETHER_STATE_CHANGED)) {
					// Deny-list cleanup runs only when the wifi.lge.mhp property is false (its
					// default here) and the AP state read from WifiManager is one of the two
					// values checked.
					if (SystemProperties.getBoolean("wifi.lge.mhp",
							false) == false && mWifiManager != null) {
						if (10 == mWifiManager.getWifiApState()
								|| 11 == mWifiManager.getWifiApState()) {
							removeMacFilterDenyList();
						}
					}
				} else {
					Log.d(TAG, new StringBuilder()
							.append("BroadcastReceiver : unknown Intent [")
							.append(str).append("]").toString());
				}
			}
		}, intentFilter);

		// Assigned once and final; every later change clears and refills this same list in place.
		mStations = new ArrayList<ScanResult>();
	}

	/**
	 * Dispatches message codes from WifiSapTypes. Most cases only rebroadcast a hostapd or AP
	 * event as an intent to all users; others also refresh or clear the client list or adjust data
	 * and transmit power, depending on configuration flags. Unknown codes are ignored.
	 */
	private class WifiSapHandler extends Handler implements WifiSapTypes {
		public WifiSapHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
			case MESSAGE_SAP_AP_ENABLED:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_AP_ENABLED]");
				}
				// For operators matching these two values, bringing the hotspot up also switches
				// mobile data on if it is off. Any failure is only logged, and the enabled
				// broadcast still goes out.
				if (LgeWifiConfig.getOperator().equals("CMCC") || LgeWifiConfig.getOperator().equals("CMO")) {
					if (mTelephonyManager != null && !mTelephonyManager.getDataEnabled()) {
						if (LOCAL_LOGD) {
							Slog.v(TAG, "Enable Mobile Data");
						}
						try {
							mTelephonyManager.setDataEnabled(true);
						} catch (Exception e) {
							Slog.i(TAG, "Enable Mobile Data Exception");
						}
					}
				}
				intent = new Intent("com.lge.wifi.sap.ENABLED");
				mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
				break;
			case MESSAGE_SAP_AP_DISABLED:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_AP_DISABLED]");
				}
				intent = new Intent("com.lge.wifi.sap.DISABLED");
				mContext.sendBroadcastAsUser(intent, UserHandle.ALL);

				// Under either condition the client list is emptied, so stations from the last
				// session are not reported while the AP is down. Clearing twice when both hold has
				// no further effect.
				if (LgeWifiConfig.useCommonHotspotAPI()) {
					if (LOCAL_LOGD) {
						Slog.v(TAG, "[LG Common UI] mStations.clear()");
					}
					clearStations();
				}
				if ((LgeWifiConfig.getOperator().equals("VZW") || LgeWifiConfig.doesSupportHotspotList()) && LgeWifiConfig.getCountry().equals("US")) {
					clearStations();
				}
				break;
			case MESSAGE_SAP_STA_ASSOCIATED:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_STA_ASSOCIATED]");
				}
				// The list is refreshed before broadcasting, so receivers that query
				// getAllAssocMacList on the intent already see the new station.
				if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
					if (LOCAL_LOGD && LgeWifiConfig.useCommonHotspotAPI()) {
						Slog.v(TAG, "[LG Common UI] handleMessage [MESSAGE_STA_ASSOCIATED]");
					}
					updateApClientList();
					intent = new Intent("com.lge.wifi.sap.WIFI_SAP_STATION_ASSOC");
					mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
				}
				break;
			case MESSAGE_SAP_STA_DISASSOCIATED:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_STA_DISASSOCIATED]");
				}
				if (LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) {
					if (WifiManager.WIFI_AP_STATE_DISABLING != mWifiApState) {// Avoid to updating if Mobile AP is disabling. 
						updateApClientList();
					}
					intent = new Intent("com.lge.wifi.sap.WIFI_SAP_STATION_DISASSOC");
					mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
				}
				break;
			case MESSAGE_SAP_STA_MAX_REACHED:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_SAP_STA_MAX_REACHED]");
				}
				// Only the hotspot list flag, not the common hotspot API flag, reacts to the
				// client limit being reached.
				if (LgeWifiConfig.doesSupportHotspotList()) {
					updateApClientList();
					intent = new Intent("com.lge.wifi.sap.WIFI_SAP_MAX_REACHED");
					mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
				}
				break;
			case MESSAGE_SAP_HOSTAPD_CONNECTED:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_CONNECTED]");
				}
				// Transmit power is set after hostapd connects, and only for these operator values
				// with the US country.
				if ((LgeWifiConfig.getOperator().equals("TMO") || LgeWifiConfig.getOperator().equals("MPCS")) && LgeWifiConfig.getCountry().equals("US")) {

					int txPowerMode = 0, txPowerChannel = 0;
					// The broadcast channel comes from settings and is 0 when the setting is
					// unset.
					txPowerChannel = Settings.System.getInt(mContext.getContentResolver(),
							"wifi_ap_broadcast_channel", 0);

					IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED); //Intent.ACTION_BATTERY_CHANGED (Charging Status)
					// Registering a null receiver returns the last sticky battery broadcast
					// without subscribing to later ones.
					Intent batteryState = mContext.registerReceiver(null, intentFilter);
					int intPlugState = batteryState.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
					Log.d(TAG, "[txPowerMode] Charging : 2 FULL : 5");
					Log.d(TAG, "[txPowerMode] Current State : " + intPlugState);

					// Full or charging reads the high-power-with-USB setting (default 1); any
					// other status reads the plain high-power setting (default 0). For example,
					// charging with neither setting stored gives mode 1, and an unset channel
					// gives 0, so getTxPowerValue(1, 0) is passed to setTxPower.
					switch(intPlugState) {
					case BatteryManager.BATTERY_STATUS_FULL:
					case BatteryManager.BATTERY_STATUS_CHARGING:
						Log.d(TAG, "[txPowerMode]Charging : 2 FULL : 5");
						// Charging mode
						txPowerMode = android.provider.Settings.System.getInt(mContext.getContentResolver(), "wifi_ap_power_mode_high_with_usb", 1);
						break;

					default:
						Log.d(TAG, "[txPowerMode] Current State : " + intPlugState);
						txPowerMode = android.provider.Settings.System.getInt(mContext.getContentResolver(), "wifi_ap_power_mode_high", 0);
						break;
					}
					Log.d(TAG, "[txPowerMode] : " + txPowerMode);
					setTxPower(LgeWifiConfig.getTxPowerValue(txPowerMode, txPowerChannel));
				}

				// Sent under every configuration, whether or not transmit power was adjusted.
				intent = new Intent("com.lge.wifi.sap.WIFI_SAP_HOSTAPD_CONNECTED");
				mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
				break;
			// This case and the WPS cases below carry no data; each turns one hostapd WPS event
			// into one intent.
			case MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_PBC_ACTIVE]");
				}
				Intent intentpbcActive = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_PBC_ACTIVE");
				mContext.sendBroadcastAsUser(intentpbcActive, UserHandle.ALL);
				break;
			case MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_DISABLE]");
				}
				Intent intentEventDisable = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_DISABLE");
				mContext.sendBroadcastAsUser(intentEventDisable, UserHandle.ALL);
				break;
			case MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_TIMEOUT]");
				}
				Intent intentEventTimeout = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_TIMEOUT");
				mContext.sendBroadcastAsUser(intentEventTimeout, UserHandle.ALL);
				break;
			case MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_SUCCESS]");
				}
				Intent intentEventSuccess = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_SUCCESS");
				mContext.sendBroadcastAsUser(intentEventSuccess, UserHandle.ALL);
				break;
			case MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_FAIL]");
				}
				Intent intentEventFail = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_FAIL");
				mContext.sendBroadcastAsUser(intentEventFail, UserHandle.ALL);
				break;
			case MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS:
				if (LOCAL_LOGD) {
					Slog.v(TAG, "handleMessage [MESSAGE_SAP_HOSTAPD_WPS_EVENT_REG_SUCCESS]");
				}
				Intent intentRegSuccess = new Intent("com.lge.wifi.sap.WIFI_SAP_WPS_EVENT_REG_SUCCES");
				mContext.sendBroadcastAsUser(intentRegSuccess, UserHandle.ALL);
				break;
            // Logged without the LOCAL_LOGD check and broadcast unconditionally.
            case MESSAGE_SAP_DRIVER_HUNG_EVENT:
                Slog.v(TAG, "handleMessage [MESSAGE_SAP_DRIVER_HUNG_EVENT]");
                Intent hangEvent = new Intent("com.lge.wifi.sap.WIFI_SAP_DRIVER_HUNG_EVENT");
                mContext.sendBroadcastAsUser(hangEvent, UserHandle.ALL);
                break;
			}
		}
	}

	/**
	 * The hotspot's keys and settings are read and changed here, so every call from another app
	 * needs the Wi-Fi change permission.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// enforceCallingOrSelfPermission throws SecurityException, so a denied call never reaches
		// super's dispatch to the interface methods.
		mContext.enforceCallingOrSelfPermission(android.Manifest.permission.CHANGE_WIFI_STATE, TAG);
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * MAC filter edits go straight to WifiHostapdApi, and its result is returned unchanged.
	 */
	@Override
	public boolean addMacFilterAllowList(String bssid, int state) {
		return mWifiHostapdApi.AddMacFilterAllowList(bssid, state);
	}

	@Override
	public boolean addMacFilterDenyList(String bssid, int state) {
		return mWifiHostapdApi.AddMacFilterDenyList(bssid, state);
	}

	@Override
	public boolean enableSoftAp(boolean enable) {
		// Both monitors start before hostapd is touched, so events raised while the AP comes up
		// are already being watched for.
		if (enable) {
			Log.d(TAG, "enableSoftAp startMonitoring");
			mWifiHostapdMonitor.startMonitoring();
			mDhcpInfoFileObserver.startMonitoring();
		} else {
			Log.d(TAG, "enableSoftAp stopMonitoring");
			mWifiHostapdMonitor.stopMonitoring();
			mDhcpInfoFileObserver.stopMonitoring();
		}

		// If the AP is already running, enabling commits the current settings with SetCommit
		// instead of calling the native enable again.
		if (enable && getSoftApStatus() == true)
			return mWifiHostapdApi.SetCommit();
		else {
			// When disabling, both monitors are stopped before the native call and again after it.
			boolean ret = mWifiHostapdApi.EnableSoftAp(enable);
			if (!enable) {
				mWifiHostapdMonitor.stopMonitoring();
				mDhcpInfoFileObserver.stopMonitoring();
			}
			return ret;
		}
	}

	@Override
	public boolean enableSoftApWifiCfg(boolean enable, WifiConfiguration wifiConfig, String ifnameWlan0, String ifnameSoftAp0) {
		boolean ret;

		if (enable) {
			if (wifiConfig != null) {
				ret = setSoftApWifiCfg(wifiConfig, -1, -1, false);
				if (!ret)
					return ret;
			}
			ret = enableSoftAp(true);
			if (!ret)
				return ret;
		} else {
			ret = enableSoftAp(false);
			if (!ret)
				return ret;
		}
		return true;
	}

	/**
	 * Returns the first lease line containing the lower-cased MAC as a substring, or "void" when
	 * none does. A null array or MAC raises NullPointerException inside the try and also yields
	 * "void". For example, AA:BB:CC:DD:EE:FF matches a line containing aa:bb:cc:dd:ee:ff; the
	 * lines themselves are not lower-cased.
	 */
	private String findDhcpAttribute(String[] DhcpInfos, String MacAddress) {
		String result = "void";
		String dhcpInfo;
		try {
			Log.d(TAG, new StringBuilder().append("[LGE_WLAN] findDhcpAttribute Mac=").append(MacAddress)
				.toString());
			for (String str : DhcpInfos) {
				dhcpInfo = str;
				Log.d(TAG, new StringBuilder().append("[LGE_WLAN] findDhcpAttribute dhcpInfo").append(dhcpInfo)
						.toString());
				if (dhcpInfo.indexOf(MacAddress.toLowerCase()) > -1) {
					return dhcpInfo;
				}
			}
			return result;
		} catch (NullPointerException e) {
			Log.d(TAG, new StringBuilder()
					.append("[LGE_WLAN] findDhcpAttribute NullPointerException =  ")
					.append(e).toString());
		}
		return result;
	}

	@Override
	public synchronized String[] getAllAssocMacList() {
		int count = 0;
		count = getAssoStaMacListCount();
		String[] macList = new String[count];
		int i = 0;
		for (Iterator<ScanResult> it = mStations.iterator(); it.hasNext();) {
			ScanResult client = it.next();
			String macaddr = client.BSSID;
			macList[i++] = macaddr;
		}
		return macList;
	}

	@Override
	public synchronized List<ScanResult> getAllAssocMacListATT() {
		// Returns a copy, so a later clear or refill does not change what the caller holds.
		return new ArrayList<ScanResult>(mStations);
	}

	@Override
	public synchronized List<ScanResult> getAllAssocMacListVZW() {
		// Same copy as getAllAssocMacListATT.
		return new ArrayList<ScanResult>(mStations);
	}

	@Override
	public synchronized String getAssocIPAddress(String clientMac) {
		String deviceIp = "";

		if(mStations == null)	return "";
		for (Iterator<ScanResult> it = mStations.iterator(); it.hasNext();) {
			ScanResult client = it.next();
			if(clientMac == null) continue;
			if(clientMac.equals(client.BSSID)) {
				deviceIp = client.capabilities;
				break;
			}
		}
		Log.d(TAG, new StringBuilder().append("[NEZZIMOM] deviceIp : ").append(deviceIp).toString());
		if(deviceIp != null)
			return deviceIp;
		else
			return "";
	}

	@Override
	public int getAssoStaMacListCount() {
		// Not synchronized itself; getAllAssocMacList calls it while already holding the lock.
		return mStations.size();
	}

	@Override
	public int getAutoShutOffTime() {
		// These getters return WifiHostapdApi's values unchanged, except where a value is wrapped
		// into its parcelable P type for the binder interface.
		return mWifiHostapdApi.GetAutoShutOffTime();
	}
	@Override
	public int getChannel() {
		return mWifiHostapdApi.GetChannel();
	}
	@Override
	public String getCountryCode() {
		return mWifiHostapdApi.GetCountryCode();
	}

	@Override
	public boolean getHiddenSsid() {
		return mWifiHostapdApi.GetHiddenSsid();
	}

	@Override
	public String getMacFilterByIndex(int filterIndex) {
		return mWifiHostapdApi.GetMacFilterByIndex(filterIndex);
	}

	@Override
	public int getMacFilterCount() {
		return mWifiHostapdApi.GetMacFilterCount();
	}

	@Override
	public WifiSapMacFilterModeP getMacFilterMode() {
		return new WifiSapMacFilterModeP(mWifiHostapdApi.GetMacFilterMode());
	}

	@Override
	public int getMaxNumOfClients() {
		return mWifiHostapdApi.GetMaxNumOfClients();
	}

	@Override
	public WifiSapOperationModeP getOperationMode() {
		return new WifiSapOperationModeP(mWifiHostapdApi.GetOperationMode());
	}

	@Override
	public boolean getPrivacySeparator() {
		return mWifiHostapdApi.GetApIsolation();
	}

	@Override
	public WifiSapSecurityTypeP getSecurityType() {
		WifiSapSecurityType secType = mWifiHostapdApi.GetSecurityType();
		// Copies the three modes field by field from the internal security type into its
		// parcelable form.
		return new WifiSapSecurityTypeP(secType.getAuthMode(), secType.getSecMode(), secType.getEncMode());
	}

	@Override
	public boolean getSoftApStatus() {
		return mWifiHostapdApi.GetSoftApStatus();
	}

	@Override
	public String getSsid() {
		return mWifiHostapdApi.GetSsid();
	}

	@Override
	public String getWepKey1() {
		return mWifiHostapdApi.GetWepKey1();
	}

	@Override
	public String getWepKey2() {
		return mWifiHostapdApi.GetWepKey2();
	}

	@Override
	public String getWepKey3() {
		return mWifiHostapdApi.GetWepKey3();
	}

	@Override
	public String getWepKey4() {
		return mWifiHostapdApi.GetWepKey4();
	}

	@Override
	public int getWepKeyIndex() {
		return mWifiHostapdApi.GetWepKeyIndex();
	}

	@Override
	public String getWpaKey() {
		return mWifiHostapdApi.GetWpaKey();
	}

	@Override
	public int MacFilterremoveAllowedList(String bssid) {
		return mWifiHostapdApi.MacFilterremoveAllowedList(bssid);
	}

	@Override
	public int MacFilterremoveDeniedList(String bssid) {
		return mWifiHostapdApi.MacFilterremoveDeniedList(bssid);
	}

	private String[] readDHCPInfo() {
		// Reads the whole lease file line by line, in file order. An empty file or any exception
		// returns null, which updateApClientList treats as having no lease data.
		Log.d(TAG, "[LGE_WLAN]  readDHCPInfo");
		List<String> dhcpInfoList = new ArrayList<String>();
		String path = Environment.getDataDirectory() + "/misc/dhcp/dnsmasq.leases";
		String tmp;
		BufferedReader br = null;
		FileReader fr = null;

		String[] result;
		try {
			fr = new FileReader(path);
			br = new BufferedReader(fr);

			while ((tmp = br.readLine()) != null) {
				Log.d(TAG, new StringBuilder().append("[LGE_WLAN]  ").append(tmp).toString());
				dhcpInfoList.add(tmp);
			}

			if (dhcpInfoList.size() < 1) {
				return null;
			}

			result = new String[dhcpInfoList.size()];
			result = dhcpInfoList.toArray(result);

			return result;
		} catch (IOException e) {
			Log.d(TAG, new StringBuilder()
					.append("[LGE_WLAN] readDHCPInfo1 = ").append(e)
					.toString());
			return null;
		} catch (NullPointerException e) {
			Log.d(TAG, new StringBuilder()
					.append("[LGE_WLAN] readDHCPInfo2 = ").append(e)
					.toString());
			return null;
		} catch (Exception e) {
			Log.d(TAG, new StringBuilder()
					.append("[LGE_WLAN] readDHCPInfo3= ").append(e)
					.toString());
			return null;
		} finally {
			// Both readers are closed on every path, including the early returns; a close failure
			// is only logged.
			try {
				if (br != null)
					br.close();
				if (fr != null)
					fr.close();
			} catch (Exception e) {
				Log.d(TAG, new StringBuilder()
						.append("[LGE_WLAN] readDHCPInfo close = ").append(e)
						.toString());
			}
		}

	}

	@Override
	public int removeAlltheList() {
		return mWifiHostapdApi.removeAlltheList();
	}

	@Override
	public int removeMacFilterAllowList() {
		return mWifiHostapdApi.removeMacFilterAllowList();
	}

	/**
	 * Also called by the tether-state receiver in the constructor.
	 */
	public int removeMacFilterDenyList() {
		return mWifiHostapdApi.removeMacFilterDenyList();
	}

	@Override
	public boolean setAutoShutOffTime(int time) {
		return mWifiHostapdApi.SetAutoShutOffTime(time);
	}

	@Override
	public boolean setChannel(int channel) {
		return mWifiHostapdApi.SetChannel(channel);
	}

	@Override
	public boolean setCountryCode(String country_code) {
		return mWifiHostapdApi.SetCountryCode(country_code);
	}

	@Override
	public boolean setDisassociateStation(String bssid) {
		return mWifiHostapdApi.SetDisassociateStation(bssid);
	}

	@Override
	public boolean setHiddenSsid(boolean enable) {
		return mWifiHostapdApi.SetHiddenSsid(enable);
	}

	@Override
	public boolean setMacaddracl(int Macaddracl_enable) {
		// The value is stored in system settings before hostapd is updated, so the stored value
		// changes even if the hostapd call fails.
		android.provider.Settings.System.putInt(mContext.getContentResolver(), "mhs_mac_acl", Macaddracl_enable);
		return mWifiHostapdApi.setMacaddracl(Macaddracl_enable);
	}

	@Override
	public boolean setMacFilterByIndex(int index, String value) {
		return mWifiHostapdApi.SetMacFilterByIndex(index, value);
	}

	@Override
	public boolean setMacFilterCount(int count) {
		return mWifiHostapdApi.SetMacFilterCount(count);
	}

	@Override
	public boolean setMacFilterMode(WifiSapMacFilterModeP filterMode) {
		return mWifiHostapdApi.SetMacFilterMode(filterMode.getFilterMode());
	}
	@Override
	public boolean setMaxNumOfClients(int max_num) {
		return mWifiHostapdApi.SetMaxNumOfClients(max_num);
	}

	@Override
	public boolean setNstartMonitoring(boolean enable, WifiConfiguration wifiCfg, int channel, int maxScb) {
		if ((LgeWifiConfig.doesSupportHotspotList() || LgeWifiConfig.useCommonHotspotAPI()) && mStations != null) {
			clearStations();
		}
		if (enable) {
			mWifiHostapdMonitor.startMonitoring();
			mDhcpInfoFileObserver.startMonitoring();
		} else {
			mWifiHostapdMonitor.stopMonitoring();
			mDhcpInfoFileObserver.stopMonitoring();
		}
		return true;
	}

	@Override
	public boolean setOperationMode(WifiSapOperationModeP opMode) {
		return mWifiHostapdApi.SetOperationMode(opMode.getOpMode());
	}

	@Override
	public boolean setPrivacySeparator(boolean privSep) {
		return mWifiHostapdApi.SetApIsolation(privSep);
	}

	@Override
	public boolean setSecurityType(WifiSapSecurityTypeP secType) {
		return mWifiHostapdApi.SetSecurityType(new WifiSapSecurityType(secType.getAuthMode(), secType.getSecMode(), secType.getEncMode()));
	}

	@Override
	public boolean setSoftApWifiCfg(WifiConfiguration wifiConfig, int channel, int maxScb, boolean bWoNetworkManagerService) {
		boolean ret = true;
		if (wifiConfig != null) {
			String phranse = null;
			WifiSapSecurityTypeP secTypeP;

			if (bWoNetworkManagerService) {
				mWifiHostapdApi.UpdateSsid(wifiConfig.SSID);
			} else {
				ret = setSsid(wifiConfig.SSID);
				if (!ret)
					return ret;
			}

			// Key management bit 1 maps to WPA-PSK with TKIP, and bit 4 maps to WPA2-PSK with
			// CCMP. Bit 1 is tested first, so a configuration with both bits set gets WPA-PSK.
			if (wifiConfig.allowedKeyManagement.get(1)) {
				secTypeP = new WifiSapSecurityTypeP(
						WifiSapAuthMode.OPEN_SYSTEM_AUTH,
						WifiSapSecurityMode.WPA_PSK,
						WifiSapEncryptionMode.TKIP);
				phranse = wifiConfig.preSharedKey;
			} else if (wifiConfig.allowedKeyManagement.get(4)) {
				secTypeP = new WifiSapSecurityTypeP(
						WifiSapAuthMode.OPEN_SYSTEM_AUTH,
						WifiSapSecurityMode.WPA2_PSK,
						WifiSapEncryptionMode.CCMP);
				phranse = wifiConfig.preSharedKey;
			} else {
				// With neither PSK bit set, a non-null first WEP key selects WEP and anything else
				// an open network; phranse stays null in both cases.
				if (wifiConfig.wepKeys[0] != null) {
					secTypeP = new WifiSapSecurityTypeP(
							WifiSapAuthMode.OPEN_SYSTEM_AUTH,
							WifiSapSecurityMode.WEP,
							WifiSapEncryptionMode.NO_ENCRYPTION);
				} else {
					secTypeP = new WifiSapSecurityTypeP(
							WifiSapAuthMode.OPEN_SYSTEM_AUTH,
							WifiSapSecurityMode.NO_SECURITY,
							WifiSapEncryptionMode.NO_ENCRYPTION);
				}
			}

			if (bWoNetworkManagerService) {
				mWifiHostapdApi.UpdateSecurityType(new WifiSapSecurityType(
						secTypeP.getAuthMode(),
						secTypeP.getSecMode(),
						secTypeP.getEncMode()));
			} else {
				ret = setSecurityType(secTypeP);
				if (!ret)
					return ret;
			}

			if (phranse != null) {
				if (!bWoNetworkManagerService) {
					ret = setWpaKey(phranse);
					if (!ret)
						return ret;
				}

			} else {
				// For WEP, the transmit index is stored and only the key at that index is written
				// into the matching slot. For example, wepTxKeyIndex 2 with wepKeys[2] set calls
				// setWepKey3.
				if (WifiSapSecurityMode.WEP == secTypeP.getSecMode()) {
					setWepKeyIndex(wifiConfig.wepTxKeyIndex);
					if (wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex] != null) {
						if (wifiConfig.wepTxKeyIndex == 0)
							setWepKey1(wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex]);
						else if (wifiConfig.wepTxKeyIndex == 1)
							setWepKey2(wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex]);
						else if (wifiConfig.wepTxKeyIndex == 2)
							setWepKey3(wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex]);
						else if (wifiConfig.wepTxKeyIndex == 3)
							setWepKey4(wifiConfig.wepKeys[wifiConfig.wepTxKeyIndex]);
					}
				}
			}

			if (wifiConfig.hiddenSSID) {
				setHiddenSsid(true);
			} else {
				setHiddenSsid(false);
			}

			// -1 leaves the channel untouched and 0 is replaced by 6; for example, channel 0 sends
			// 6 and channel 11 sends 11.
			if (-1 != channel) {
				if (channel == 0)
					setChannel(6);
				else
					setChannel(channel);
			}
			// In the same way, -1 keeps the client limit and 0 becomes 5.
			if (-1 != maxScb) {
				if (maxScb == 0)
					setMaxNumOfClients(5);
				else
					setMaxNumOfClients(maxScb);
			}
		}
		return ret;
	}

	@Override
	public boolean setSsid(String ssid) {
		return mWifiHostapdApi.SetSsid(ssid);
	}

	@Override
	public boolean setWepKey1(String key) {
		return mWifiHostapdApi.SetWepKey1(key);
	}

	@Override
	public boolean setWepKey2(String key) {
		return mWifiHostapdApi.SetWepKey2(key);
	}

	@Override
	public boolean setWepKey3(String key) {
		return mWifiHostapdApi.SetWepKey3(key);
	}

	@Override
	public boolean setWepKey4(String key) {
		return mWifiHostapdApi.SetWepKey4(key);
	}

	@Override
	public boolean setWepKeyIndex(int index) {
		return mWifiHostapdApi.SetWepKeyIndex(index);
	}

	@Override
	public boolean setWpaKey(String key) {
		return mWifiHostapdApi.SetWpaKey(key);
	}

	/**
	 * Blocks the calling thread for secs seconds; an interrupt ends the sleep early and is only
	 * logged.
	 */
	private static void nap(int secs) {
		try {
			Thread.sleep(secs * 1000);
		} catch (InterruptedException localInterruptedException) {
			Log.d(TAG, "nap error");
		}
	}

	/**
	 * Synchronized, so a clear cannot interleave with a rebuild or a read of the list.
	 */
	private synchronized void clearStations() {
		mStations.clear();
	}

	/**
	 * Rebuilds mStations from hostapd's current stations. It copies the old list, pings the native
	 * interface, reads the leases, waits one second, then clears and refills the list. It returns
	 * false only when no station list could be read, which leaves the list empty. The handler
	 * thread and the file observer thread both call it, and the lock makes them run one at a time.
	 */
	public synchronized boolean updateApClientList() {
		String[] stations;
		String reply = null;
		// Snapshot taken before clearing, used to restore a host name when the lease shows "*".
		List<ScanResult> tmpStations = new ArrayList<ScanResult>(mStations);
		Log.d(TAG, "[LGE_WLAN] updateApClientList  ");
		reply = WifiHostapdNative.doStringCommandNative("PING");
		Log.d(TAG, new StringBuilder().append("reply: ").append(reply).toString());

		String[] dhcpInfos = readDHCPInfo();
		// Missing lease data is not fatal; stations are still listed, but without names or IPs
		// from the leases.
		if ((dhcpInfos == null)) {
			Log.d(TAG, "Read Failed to DHCP Info file");
		}

		/* dnsmasq.leases line: <expiry> <mac> <ip> <host name> <client id> */
		Log.d(TAG, "[LGE_WLAN] getAllSta  ");

		stations = null;
		Log.d(TAG, "[LGE_WLAN] updateApClientList  ");
		nap(1);
		try {
			// One MAC per line. A null result from getAllSta throws NullPointerException on split,
			// which is treated as having no clients.
			stations = WifiHostapdNative.getAllSta().split("\\n");
		} catch (NullPointerException e) {
			Log.d(TAG,"[LGE_WLAN] There is no client ");
		}

		// Cleared even when the native call failed, so a failed refresh leaves an empty list.
		mStations.clear();

		if (stations == null) {
			return false;
		} else {
			Log.d(TAG, new StringBuilder().append("[LGE_WLAN] getAllSta count = ").append(stations.length).toString());
			for (String mac : stations) {
				String devName = "Unknown host name";
				String ipAddress = "Unknown";
				WifiSsid wifiSsid = null;
				Log.d(TAG, new StringBuilder().append("[LGE_WLAN] StationList =  ").append(mac).toString());

				if (dhcpInfos != null) {
					String dhcpInfo = findDhcpAttribute(dhcpInfos, mac);
					String[] dhcpInfoElement = dhcpInfo.split(" ");
					// Field 1 must equal the MAC exactly, which rejects lines where the MAC
					// appeared only as a substring elsewhere.
					if ((dhcpInfoElement.length >= 4) && (dhcpInfoElement[1].equals(mac.toLowerCase()))) {
						Log.d(TAG, "[LGE_WLAN] Found dhcpinfo matched to Mac");
						devName = dhcpInfoElement[3];	//device name
						Log.d(TAG, new StringBuilder().append("[LGE_WLAN] devName =  ").append(devName)
								.toString());
						// A "*" name is replaced by the name from the previous list for the same
						// MAC when that entry's wifiSsid is non-null; if several entries match,
						// the last one wins.
						if(devName.equals("*")) {
							for(int i =0; i < tmpStations.size(); i++) {
								if(tmpStations.get(i).BSSID.equals(mac) && tmpStations.get(i).wifiSsid != null) {
									devName = String.valueOf(tmpStations.get(i).wifiSsid.getUtf8Text());
									Log.d(TAG, "[LGE_WLAN] devName is changed to \"*\" so restore prev name");
								}
							}
						}
						ipAddress = dhcpInfoElement[2]; //Ip address
						wifiSsid = WifiSsidEx.createFromAsciiEncoded(devName);

					}
				}
				// When no lease matched, wifiSsid stays null and the IP is "Unknown"; the default
				// devName is never stored.
				ScanResult client = new ScanResult(wifiSsid, mac, ipAddress, 0, 0, 0, 0, 0);
				mStations.add(client);
			}
		}
		tmpStations.clear();
		return true;

	}

	@Override
	public int setTxPower(int txpower) {
		return mWifiHostapdApi.setTxPower(txpower);
	}
	
	@Override
	public int setWpsPin(String PinNum, int expirationTime) {
		Log.d(TAG, new StringBuilder().append("WPS : setWpsPin expiretime is[")
				.append(expirationTime).append("]").toString());
		return mWifiHostapdApi.setWpsPin(PinNum, expirationTime);
	}

	@Override
	public int setWpsCancel() {
		Log.d(TAG, "WPS : setWpsCancel");
		return mWifiHostapdApi.setWpsCancel();
	}

	@Override
	public int setWpsPbc() {
		Log.d(TAG, "WPS : setWpsPbc");
		return mWifiHostapdApi.setWpsPbc();
	}

	@Override
	public int setWpsNfcPwToken(String PwToken, int FmtVer, int PwId) {
		Log.d(TAG, "WPS : setWpsNfcPwToken");
		return mWifiHostapdApi.setWpsNfcPwToken(PwToken, FmtVer, PwId);
	}

	@Override
	public String getWpsNfcConfTokenFromAP(int FmtVer, int PwId) {
		Log.d(TAG, "WPS : getWpsNfcConfTokenFromAP");
		return mWifiHostapdApi.getWpsNfcConfTokenFromAP(FmtVer, PwId);
	}

	@Override
	public String getWpsNfcHandoverSelect(int FmtVer) {
		Log.d(TAG, "WPS : getWpsNfcHandoverSelect");
		return mWifiHostapdApi.getWpsNfcHandoverSelect(FmtVer);
	}

	@Override
	public int setWpsNfcReportHandover(String ReqMsg, String SelMsg) {
		Log.d(TAG, "WPS : setWpsNfcReportHandover");
		return mWifiHostapdApi.setWpsNfcReportHandover(ReqMsg, SelMsg);
	}
}
