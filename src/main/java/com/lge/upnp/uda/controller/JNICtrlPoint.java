/*
 * Declares the native entry points for a UPnP control point as static methods, with no Java logic
 * of its own. Initialize takes a listener and returns a long handle, and every other method takes
 * a handle as its first argument, so Initialize must come first and destroy ends use of the
 * handle. Service description loads, subscriptions, actions, HTTP requests and device lookups
 * return a Result or a long request id. Each has a matching Cancel method that takes that id and
 * returns ResultData.
 */
package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ResultData;

class JNICtrlPoint {
	public static native long Initialize(IControlPointListener ctrlpointLinstner);
	public static native void FilterUUID(long nctrlPointId,String []strUUIDList);
	public static native void RemoveFilterUUID(long nctrlPointId,String []strUUIDList);
	public static native String[] Search(long nctrlPointId, String[] ipList,
			String type,int mx,boolean useKA, Object obtTag);
	public static native String[] ForceSearch(long nctrlPointId, String[] ipList,
			String type,int mx,boolean useKA, Object obtTag);
	public static native Result LoadServiceDescription(long nctrlPointId, long nServiceObjId, Object appData);
	public static native ResultData CancelLoadServiceDescription(long nctrlPointId, long nRequestId);
	public static native Result Subscribe(long nctrlPointId,long nServiceId, int nEventingTimeOut, Object appData);
	public static native ResultData CancelSubscribe(long nctrlPointId, long reqId);
	public static native Result UnSubscribe(long nctrlPointId,long nSubscriptionId, Object appData);
	public static native ResultData CancelUnSubscribe(long nctrlPointId, long nCancellationReqId);
	/**
	 * sendAction returns a bare long rather than a Result, and cancelSendAction takes a request
	 * id, so that long is the value a caller keeps in order to cancel.
	 */
	public static native long sendAction(long ctrlpointHandle,
			long deviceId,long actionId,Object strRecTag);
	public static native ResultData cancelSendAction(long nctrlPointId, long reqId);
	public static native Result Start(long dmId,int timeOut, boolean h2mode);
	public static native Result Start(long dmId,int timeOut, int nMType, boolean h2mode);
	public static native Result Stop(long nctrlPointId);
	public static native boolean FindDeviceByUuid(long nctrlPointId,String strUUID,IDeviceInfo deviceInfo);
	public static native IDeviceInfo[] getDevices(long nctrlPointId,String devtype,int nMType);
	public static native void releaseDevices(long nctrlPointId,long []nDeviceIdList);
	public static native void SetUserAgent(long ctrlPointId, String userAgent);
	public static native String GetUserAgent(long ctrlPointId);
	public static native long SendHttpReq(long ctrlPointId, long ifconfigId, NetworkInfo networkInfo, Object userObj);
	public static native ResultData CancelHttpReq(long ctrlPointId, long reqId);
	public static native long FindDevice(long ctrlPointId, String usn, NetworkInfo networkInfo, boolean isFromWeb);
	public static native ResultData CancelFindDevice(long ctrlPointId, long reqId);
	public static native void destroy(long ctrlPointId);
	public static native boolean IsSubscribed(long ctrlPointId, long serviceId);
	public static native boolean AddToSearchIPFilter(long ctrlPointId, String interfaceAddress);
	public static native boolean RemoveFromSearchIPFilter(long ctrlPointId, String interfaceAddress);
	public static native void ReleaseDevice(long ctrlPointId, String usn);
	public static native boolean IsRunning(long ctrlPointId);
	public static native boolean SetUserHeaderList(long ctrlPointId, IHttpHeader[] httpAddHeaderList);
	public static native IHttpHeader[] GetUserHeaderList(long ctrlPointId);
	public static native void RefreshNetworks(long ctrlPointId);
	/**
	 * size reaches native code as a short. The host-device wrapper checks an int against 1 to 255
	 * before narrowing it for its own call, but nothing in this class checks the range.
	 */
	public static native Result setSourcePortRange(long ctrlPointID, String localIPAddress, boolean isUDP, int startingPort, short size);
	public static native Result changePortRangeSize(long ctrlPointID, String localIPAddress, boolean isUDP, short size);

}
