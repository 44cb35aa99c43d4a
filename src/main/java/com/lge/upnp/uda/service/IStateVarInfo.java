/*
 * Abstract view of one state variable: name, data type, default and current value as strings, an
 * event flag, and allowed values as a list or range.
 */
package com.lge.upnp.uda.service;

public abstract class IStateVarInfo {

	public abstract String getStateVariableName();
	public abstract String getDataType();
	public abstract String getDefaultValue();
	public abstract boolean getSendEvents();
	public abstract String[] getAllowedValueList();
	public abstract IAllowedValueRange getAllowedValueRange();
	public abstract String getStateVariableValue();
}
