/*
 * Declares the abstract view of one action: its name, its arguments both as an ordered list and as
 * a name-keyed map, a QoS int, and HTTP headers with lookup by name.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class IActionInfo {
	
	public abstract String getActionName();
	public abstract ArrayList<IArgument> getArgumentList();
	public abstract int getQos();
	public abstract ArrayList<IHttpHeader> getHeaderList();
	public abstract String getHeaderValue(String name);
	public abstract HashMap<String,IArgument> getArgumentMap();
	public abstract String getArgumentValue(String name);
	public abstract IArgument getArgument(String name);
}
