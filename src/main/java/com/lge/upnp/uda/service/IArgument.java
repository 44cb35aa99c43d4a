/*
 * Abstract argument view: name, direction, value, and its related state variable both by name and
 * as an IStateVarInfo.
 */
package com.lge.upnp.uda.service;

public abstract class IArgument {

	public abstract String getArgumentName();
	public abstract String getDirection();
	public abstract String getArgumentValue();
	public abstract String getRelatedStateVariable();
	public abstract IStateVarInfo getRelStateVarInfo();
}
