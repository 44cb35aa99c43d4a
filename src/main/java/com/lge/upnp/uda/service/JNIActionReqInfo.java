/*
 * Static native bindings for an action request addressed by a long id: get and set its error
 * string and SOAP error code, and fetch its action, device and service. GetActionInfo returns the
 * concrete ActionInfo type, not IActionInfo.
 */
package com.lge.upnp.uda.service;

class JNIActionReqInfo {
	public static native String get_ErrorString(long ObjId);
	public static native void set_ErrorString(long ObjId,String ErrorString);
	public static native void set_SoapErrorCode(long ObjId,int ErrorCode);
	public static native ActionInfo GetActionInfo(long ObjId);
	public static native IDeviceInfo GetDeviceInfo(long ObjId);
	public static native IServiceInfo GetServiceInfo(long ObjId);
	public static native int get_SoapErrorCode(long ObjId);
}
