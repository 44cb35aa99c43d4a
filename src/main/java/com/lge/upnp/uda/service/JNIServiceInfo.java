package com.lge.upnp.uda.service;

/**
 * Static native getters for a service addressed by a long id; ServiceInfo forwards each of its
 * getters here with its stored id, and the two list methods return Java view arrays directly.
 */
class JNIServiceInfo {

	public static native String GetServiceType(long ObjId);
	public static native String GetServiceId(long ObjId);
	public static native String GetSCPDURL(long ObjId);
	public static native String GetControlURL(long ObjId);
	public static native String GetEventSubURL(long ObjId);
	public static native int GetSubScriberCount(long ObjId);
	public static native IActionInfo[] GetActionInfoList(long ObjId);
	public static native IStateVarInfo[] GetStateVarInfoList(long ObjId);
}
