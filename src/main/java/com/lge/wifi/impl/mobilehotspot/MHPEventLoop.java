/*
 * Turns hotspot callbacks into broadcasts sent to all users through mContext. The state callbacks
 * put the int state into the matching extra key from MHPIntent. onConnectedRequest first records
 * the device in mProxy before broadcasting. Three callbacks have empty bodies.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

public class MHPEventLoop {
	private final String TAG = "MHPEventLoop";
	private MHPProxy mProxy = null;
	private Context mContext = null;
	
	public MHPEventLoop(Context context, MHPProxy proxy) {
		mProxy = proxy;
		mContext = context;
	}
	
	public void onDisabled() {
		
	}
	
	public void onAddAllowedDevice() {
	    Intent intent = new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_DONE_ADD_ALLOWED_DEVCIE);
	    // The intent carries no extras, so receivers learn only that the add finished.
	    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);			
	}

	public void onConnectedRequest(String macAddr, String ipAddr) {
		// The device is stored before the broadcast goes out, and the broadcast itself carries
		// neither address.
		mProxy.addConnectedDevice(macAddr, ipAddr);
		
		Intent intent = new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_CONNECTION_REQUEST);
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}
	
	public void onMobileHotspotStateChanged(int state) {
		MHPLog.w(TAG, "[MHP_GOOKY] onMobileHotspotStateChanged >> (state : " + state + ")");
	    Intent intent = new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_STATE_CHANGED);
	    // The state is put in as an int extra, so receivers read it with getIntExtra.
	    intent.putExtra(MHPIntent.EXTRA_MOBILEHOTSPOT_STATE, state);
	    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);			
	}
	
	public void onDHCPStateChanged(int state) {
		MHPLog.w(TAG, "[MHP_GOOKY] onDHCPStateChanged >> (state : " + state + ")");
	    Intent intent = new Intent(MHPIntent.ACTION_DHCP_STATE_CHANGED);
	    intent.putExtra(MHPIntent.EXTRA_DHCP_STATE, state);
	    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);		
	}

	public void onStationStatusChanged(int state) {
		MHPLog.w(TAG, "[MHP_GOOKY] onStationStatusChanged >> (state : " + state + ")");
	    Intent intent = new Intent(MHPIntent.ACTION_STATION_STATE_CHANGED);
	    intent.putExtra(MHPIntent.EXTRA_STATION_STATE, state);
	    mContext.sendBroadcastAsUser(intent, UserHandle.ALL);		
	}

	public void onDhcpEnabled() {
	}

	public void onDhcpDisabled() {
	}

	public void onHostapdConnected() {
		MHPLog.d(TAG, "[MHP_GOOKY] onHostapdConnected");
		Intent intent = new Intent(MHPIntent.ACTION_MOBILEHOTSPOT_HOSTAPD_CONNECTED_EVENT);
		mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
	}
}
