/*
 * Static native bindings for an argument addressed by a long id: getters, two setters, and a
 * factory returning a long.
 */
package com.lge.upnp.uda.service;

class JNIArgument {
	
	public static native String GetArgumentName(long ObjId);
	public static native String GetDirection(long ObjId);
	/**
	 * Returns raw bytes rather than a String, so the caller picks the character decoding;
	 * SetArgumentValue still takes a String.
	 */
	public static native byte[] GetArgumentValue(long ObjId);    
	public static native String GetRelatedStateVariable(long ObjId);
	public static native IStateVarInfo GetRelatedStateVarInfo(long ObjId);
	public static native long CreateNativeInstance(String Name,String Dir,String value,String related,long StateVar );
	public static native void SetArgumentName(long ObjId,String Name);
	public static native void SetArgumentValue(long ObjId,String Value);
}
