package com.lge.upnp.uda.service;

/** Native interface to enable and disable the debug messages of the sdk.
 */
public class JNITraceService {
	
	/**
	 * EnableTrace and DisableTrace take the same int level argument.
	 */
	public static native void EnableTrace(int Level);
	
	public static native void DisableTrace(int Level);
	
	public static native String GetCompileDateTime();
}
