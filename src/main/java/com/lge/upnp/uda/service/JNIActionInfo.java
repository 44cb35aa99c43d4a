/*
 * Static native bindings for an action object addressed by a long id. CreateNativeInstance takes a
 * name, an array of argument ids, a service id, a QoS int and headers, and returns a long; every
 * other method here takes such a long as its first parameter, either to read the action or to
 * change its name, QoS, arguments or headers.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

class JNIActionInfo {

	public static native String GetActionName(long ObjId);
	public static native IArgument[] GetArgumentList(long ObjId);
	public static native long CreateNativeInstance(String name,long[] Arg,long ServiceId,int Qos,IHttpHeader[] Header);
	public static native void AddActnInfoArgument(long ObjId,long ArgId);
	public static native void SetActionName(long ObjId,String name);
	public static native void SetQos(long ObjId,int val);
	public static native int GetQos(long ObjId);
	public static native IHttpHeader[] GetHeaderList(long ObjId);
	public static native boolean SetUserHeaderList(long ObjId, IHttpHeader [] Header);	
	public static native String GetHeaderValue(long ObjId,String header);
	public static native void AddUserHttpHeader(long ObjId,String header,String value);
	
}
