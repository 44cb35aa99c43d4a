/*
 * Static native bindings for a device object addressed by a long id. Most members read the
 * description: text fields as strings, flags as booleans, and related services, icons, children,
 * parent and network data as Java view objects returned directly from native code. Only
 * SetFriendlyName and SetUUID write, both returning void.
 */
package com.lge.upnp.uda.service;

class JNIDeviceInfo {

	public static native long GetDevExpTime(long ObjId);
	public static native String GetDeviceType(long ObjId);
	public static native String[] GetDlnaDeviceNameList(long ObjId);
	/**
	 * Unlike the other text fields, the friendly name comes back as bytes, so decoding is left to
	 * the caller; SetFriendlyName still takes a String.
	 */
	public static native byte[] GetFriendlyName(long ObjId);
	public static native String GetManfacturer(long ObjId);
	public static native String GetManfacutrerURL(long ObjId);
	public static native String GetModelDescription(long ObjId);
	public static native String GetModelName(long ObjId);
	public static native String GetModelNumber(long ObjId);
	public static native String GetModelURL(long ObjId);
	public static native int GetNumServices(long ObjId);
	public static native IDeviceInfo GetParentDevice(long ObjId);
	public static native String GetPresentationURL(long ObjId);
	public static native String GetSchemaName(long ObjId);
	public static native String GetSerialNum(long ObjId);
	/**
	 * Overloaded: the int form selects by position, the String form by service id.
	 */
	public static native IServiceInfo GetService(long ObjId,int Index);
	public static native IServiceInfo GetService(long ObjId,String ServiceId);
	public static native String GetUPC(long ObjId);
	public static native String GetURLBase(long ObjId);
	public static native String GetUniqueDeviceName(long ObjId);
	public static native String GetServerName(long ObjId);
	public static native boolean HasChildren(long ObjId);
	public static native boolean HasIcon(long ObjId) ;
	public static native boolean HasServices(long ObjId);
	public static native boolean IsRootDevice(long ObjId);
	/**
	 * GetChildren, GetServiceList and GetIconList return whole arrays, whereas GetService and
	 * GetIcon return one element.
	 */
	public static native IDeviceInfo[] GetChildren(long ObjId);
	public static native IServiceInfo[] GetServiceList(long ObjId);
	public static native IIconInfo[] GetIconList(long ObjId);
	public static native IIconInfo GetIcon(long ObjId,int index);
	public static native INetworkInfo GetNetworkInfo(long ObjId);
	public static native void SetFriendlyName(long ObjId,String FriendlyName);
	public static native void SetUUID(long ObjId,String UUID);
	public static native String GetAbsPath(long ObjId);
	public static native String GetRelativeName(long ObjId);
	public static native String GetUniqueDeviceId(long ObjId);
	public static native String[] GetExtraTagList(long ObjId);
}
