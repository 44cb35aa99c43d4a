/*
 * Static native bindings for a state variable addressed by a long id: getters for its description
 * and current value, plus setters for its name and value.
 */
package com.lge.upnp.uda.service;

class JNIStateVarInfo {
	
	/**
	 * Takes no arguments and returns a long, the same type every other method here takes as ObjId.
	 */
	public static native long CreateNativeMethod();
	public static native String GetStateVariableName(long ObjId);
	public static native String GetDataType(long ObjId);
	public static native String GetDefaultValue(long ObjId);
	public static native boolean GetSendEvents(long ObjId);
	public static native String[] GetAllowedValueList(long ObjId);
	public static native IAllowedValueRange GetAllowedValueRange(long ObjId);
	public static native String GetStateVariableValue(long ObjId);
	public static native void SetStateVariableName(long ObjId,String Name);
	public static native void SetStateVariableValue(long ObjId,String value);
}
