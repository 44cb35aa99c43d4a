/*
 * Bridges one host-device callback: it builds an empty list, lets the listener fill it, and keeps
 * the result as an array.
 */
package com.lge.upnp.uda.device;

import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;

import java.util.ArrayList;

class JNIHostDeviceListener {
	
	/**
	 * Replaced on every call, so it holds only the latest call's variables.
	 */
	public IStateVarInfo[] stVarArr = null;
	
	public void onSubscriptionRequested(IHostDeviceListener listner, EError eError, ISubscriberInfo subInfo, INetworkInfo networkInfo)
	{
		ArrayList<IStateVarInfo> stVarList = new ArrayList<IStateVarInfo>();
		listner.onSubscriptionRequested(eError, subInfo,networkInfo, stVarList);
		// An empty list gives a zero-length array, not null.
		stVarArr = new IStateVarInfo[stVarList.size()];
		stVarList.toArray(stVarArr);
	}

}
