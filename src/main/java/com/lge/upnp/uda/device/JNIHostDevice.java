/*
 * Declares the native calls behind HostDevice. Initialize returns a handle that HostDevice keeps,
 * with 0 meaning none, and every other method takes that handle first. HostDevice skips these
 * calls while its handle is 0.
 */
package com.lge.upnp.uda.device;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.Result;

class JNIHostDevice {
	public static native long Initialize(IHostDeviceListener hostDeviceListner);
	public static native Result Start(long nHostDeviceId,int timeOut, boolean h2mode);
	public static native Result Start(long nHostDeviceId);
	public static native Result Stop(long nHostDeviceId);
	public static native String[] Announce(long nHostDeviceId,String[] ipAddressList,int freq,int maxage);
	public static native String[] Announce(long nHostDeviceId,String[] ipAddressList,IHttpHeader[] httpheaders,int freq);
	public static native Result ByeBye(long nHostDeviceId, String[] ipAddressList); 
	/**
	 * HostDevice passes the object id read from a ServiceInfo, then the id of each StateVarInfo in
	 * the caller's array order.
	 */
	public static native Result SendEventNotification(long nHostDeviceId, long nServiceInfoId,
			long[] sttVarId, Object appData);
	/**
	 * HostDevice sets its stored handle to 0 before calling this, so its later methods no longer
	 * reach native code.
	 */
	public static native void destroy(long nHostDeviceId);
	public static native Result loadDeviceDescription(long nHostDeviceId, String deviceInfoId,String path);
	public static native Result loadServiceDescription(long nHostDeviceId, String serviceInfoId,String path);
	public static native IDeviceInfo GetDeviceInfo(long nHostDeviceId);
	public static native boolean IsMediaTransferInProgress(long nHostDeviceId);
	public static native void SetServerName(long nHostDeviceId, String strServerName);
	public static native String GetServerName(long nHostDeviceId);
	public static native boolean IsRunning(long nHostDeviceId);
	/**
	 * HostDevice checks startingPort against 0 to 65535 and size against 1 to 255 before narrowing
	 * size to a short.
	 */
	public static native Result setSourcePortRange(long hostDeviceID, String localIPAddress, boolean isUDP, int startingPort, short size);
	public static native Result changePortRangeSize(long hostDeviceID, String localIPAddress, boolean isUDP, short size);


}
