package com.lge.upnp.uda.service;

/**
 * Static native getters for a connection's endpoints; NetworkInfo calls them only when its stored
 * id is nonzero.
 */
class JNINetworkInfo {

	public static native String GetLocalIPAddress(long ObjId);
	public static native int GetLocalPort(long ObjId);
	public static native String GetRemoteIPAddress(long ObjId);
	public static native int GetRemotePort(long ObjId);
	public static native String GetRemoteMACAddress(long ObjId);
	public static native String GetInterfaceName(long ObjId); 
}
