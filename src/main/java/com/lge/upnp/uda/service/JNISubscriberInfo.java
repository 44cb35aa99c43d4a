/*
 * Static native bindings for a subscription addressed by a long id, with SetTimeout as the only
 * setter. GetHeaderValue looks up one header by name, while GetUserHeaderList returns all user
 * headers at once.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

class JNISubscriberInfo {
		
	public static native int GetTimeout(long ObjId);
	public static native void SetTimeout(long ObjId,int timeout);
	public static native int GetEventKeyValue(long ObjId);
	public static native IServiceInfo GetServiceInfo(long ObjId);
	public static native String GetSid(long ObjId);
	public static native IHttpHeader[] GetUserHeaderList(long ObjId);
	public static native String GetHeaderValue(long ObjId,String Headername);
	public static native IDeviceInfo GetDeviceInfo(long ObjId);
}
