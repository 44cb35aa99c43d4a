/*
 * Tracks WFDS peer devices in a WfdsDeviceList, and every read or change of that list holds a lock
 * on it. updatePeerList reconciles the stored peers with a fresh WifiP2pDeviceList.
 * clearAndNotifyPeerDevice drops all peers. Both report each lost peer the same way: a peer with
 * WFDS info is marked lost and passed to the event object, then a sticky DEVICE_LOST broadcast
 * carries its address. getP2pPeerDevice builds a standalone device from the native P2P_PEER reply
 * without adding it to the list.
 */
package com.lge.wfds;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.os.SystemClock;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WfdsPeerList {
	private static final String TAG = "WfdsPeerList";
	private WfdsDeviceList mPeers;
	private Context mContext;
	private WfdsEvent mWfdsEvent = null;
	private WfdsNative mWfdsNative = null;

	public WfdsPeerList(Context context, WfdsEvent wfdsEvent, WfdsNative wfdsNative) {
		mContext = context;
		mWfdsEvent = wfdsEvent;
		mWfdsNative = wfdsNative;
		mPeers = new WfdsDeviceList();
	}

	public WfdsDevice getPeerDevice(String deviceAddress) {
		if (deviceAddress == null) return null;
		synchronized (mPeers) {
			return mPeers.get(deviceAddress);
		}
	}

	public void addPeerDevice(WfdsDevice wfdsDevice) {
		if (wfdsDevice == null) return;

		synchronized (mPeers) {
				mPeers.update(wfdsDevice);
		}
	}

	public void removePeerDevice(WfdsDevice wfdsDevice) {
		if (wfdsDevice == null) return;

		synchronized (mPeers) {
			mPeers.remove(wfdsDevice);
		}
	}

	public void clearPeerDevice() {
		synchronized (mPeers) {
			mPeers.clear();
		}
	}

	public void clearAndNotifyPeerDevice() {
		// Every stored peer is reported lost before the list is emptied; peers without wfdsInfo
		// get only the broadcast.
		synchronized (mPeers) {
			for (WfdsDevice devEx : mPeers.getDeviceList()) {
				Log.d(TAG, "clearAndNotifyPeerDevice [" + devEx.deviceAddress + "]");
				if (devEx.wfdsInfo != null){
					devEx.wfdsInfo.mWfdsServiceStatus = WfdsInfo.WFDS_SERVICE_STATUS_LOST;
					mWfdsEvent.notifySearchResultToService(1, devEx);
				}
				sendWfdsPeerLostBroadcast(devEx.deviceAddress);
			}
			mPeers.clear();
		}
	}

	public void updatePeerList(WifiP2pDeviceList peers) {
		synchronized (mPeers) {
			// Only peers already stored are visited; devices in the given list that are not stored
			// yet are not added here.
			for (WfdsDevice devEx : mPeers.getDeviceList()) {
				WifiP2pDevice dev = peers.get(devEx.deviceAddress);
						if (dev == null) {
							// Report as lost only when missing for more than 2 seconds since found
							long timeDiff = SystemClock.elapsedRealtime() - devEx.wfdsDeviceFound;
							if (timeDiff > 2 * 1000) {
								Log.d(TAG, "WFDS device is lost (updatePeersList) [" + devEx.deviceAddress + "]");
								mPeers.remove(devEx);
								if (devEx.wfdsInfo != null){
									devEx.wfdsInfo.mWfdsServiceStatus = WfdsInfo.WFDS_SERVICE_STATUS_LOST;
									mWfdsEvent.notifySearchResultToService(1, devEx);
								}
								sendWfdsPeerLostBroadcast(devEx.deviceAddress);
							}
						} else {
							// A peer still present is refreshed with the new device data.
							mPeers.update(dev);
						}
					}

			}
	}

	/**
	 * Returns null when the address or the native reply is null. Throws IllegalArgumentException
	 * when the reply does not match the expected field layout.
	 */
	public WfdsDevice getP2pPeerDevice(String peerAddress) throws IllegalArgumentException {
		if (peerAddress == null) {
		   return null;
		}
		String info = mWfdsNative.p2pPeer(peerAddress);
		if (info == null) {
			return null;
		}

		// The fields must appear in exactly this order, one per line. The address must be
		// lower-case hex.
		Pattern detailedDevicePattern = Pattern.compile(
		  "((?:[0-9a-f]{2}:){5}[0-9a-f]{2})\n" +
		  "pri_dev_type=(\\d+-[0-9a-fA-F]+-\\d+)\n" +
		  "device_name=(.*)\n" +
		  "manufacturer=(.*)\n" +
		  "model_name=(.*)\n" +
		  "model_number=(.*)\n" +
		  "serial_number=(.*)\n" +
		  "config_methods=(0x[0-9a-fA-F]+)\n" +
		  "dev_capab=(0x[0-9a-fA-F]+)\n" +
		  "group_capab=(0x[0-9a-fA-F]+)($|\n.*)");

		String[] tokens = info.split("[ \n]");

		if (tokens.length < 1) {
		   throw new IllegalArgumentException("Malformed Peer Info");
		}

		Matcher match = detailedDevicePattern.matcher(info);
		if (!match.find()) {
		   throw new IllegalArgumentException("Malformed Peer Info Pattern");
		}
		WfdsDevice dev = new WfdsDevice();
		// Only groups 1 to 3 and 8 to 10 are stored; manufacturer, model and serial number are
		// matched but dropped.
		dev.deviceAddress = match.group(1);
		dev.primaryDeviceType = match.group(2);
		dev.deviceName = match.group(3);
		dev.wpsConfigMethodsSupported = parseHex(match.group(8));
		dev.deviceCapability =  parseHex(match.group(9));
		dev.groupCapability = parseHex(match.group(10));
		Log.d(TAG, "Get Device Info: "+dev.toString());
		return dev;
	}

	/**
	 * Strips an optional 0x or 0X prefix and parses base 16, so "0x188" gives 392. A null or
	 * unparsable string gives 0, and a parse failure is also logged.
	 */
	private int parseHex(String hexString) {
			int num = 0;

			if (hexString == null) {
				return 0;
			}
			if (hexString.startsWith(("0x")) || hexString.startsWith("0X")) {
				hexString = hexString.substring(2);
			}
			try {
				num = Integer.parseInt(hexString, 16);
			} catch(NumberFormatException e) {
				Log.e(TAG, "Failed to parse hex string " + hexString);
			}

			return num;
		}

	private void sendWfdsPeerLostBroadcast(String deviceAddr) {
		if(deviceAddr == null) return;
		Log.d(TAG,"WfdsPeersLostBroadcast");
		// The extra holds only the address string, not a device object. Being sticky, the
		// broadcast is also delivered to receivers registered later.
		Intent intent = new Intent("com.lge.wfds.DEVICE_LOST");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("wifiP2pDevice", deviceAddr);
		mContext.sendStickyBroadcast(intent);
	}
}
