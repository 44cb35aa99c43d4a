/*
 * Abstract local and remote endpoint view: IP addresses as strings, ports as ints, plus remote MAC
 * and interface name.
 */
package com.lge.upnp.uda.service;

public abstract class INetworkInfo {

	public abstract String getRemoteIPAddress();
	public abstract int getRemotePort();
	public abstract String getLocalIPAddress();
	public abstract int getLocalPort();
	public abstract String getRemoteMACAddress();
	public abstract String getInterfaceName();    
}
