package com.lge.upnp.uda.service;

/**
 * Static native getters for an icon addressed by a long id; IconInfo calls each one with its
 * stored id.
 */
class JNIIconInfo {

	public static native String GetMimeType(long ObjId);
	public static native String GetWidth(long ObjId);
	public static native String GetHeight(long ObjId);
	public static native String GetDepth(long ObjId);
	public static native String GetUrl(long ObjId);
}
