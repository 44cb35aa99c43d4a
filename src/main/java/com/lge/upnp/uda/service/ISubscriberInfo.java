/*
 * Abstract view of one event subscription: its SID, a timeout that setTimeout can change, an event
 * key value, user headers with lookup by name, and the owning service and device.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

public abstract class ISubscriberInfo {

	public abstract String getSid();
	public abstract int getTimeout();
	public abstract void setTimeout(int Seconds);
	public abstract IServiceInfo getServiceInfo();
	public abstract int getEventKeyValue();
	public abstract IHttpHeader[] getUserHeaderList();
	public abstract String getHeaderValue(String header);
	public abstract IDeviceInfo getDeviceInfo();
}
