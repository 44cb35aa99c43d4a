/*
 * Abstract read-only view of one device description. Devices form a tree: getChildren goes down,
 * getParentDevice goes up, and isRootDevice marks the top. Services and icons can be read as whole
 * arrays or one at a time, and services also by id. Descriptive fields come back as strings.
 */
package com.lge.upnp.uda.service;

import java.util.ArrayList;

/**
 * 
 * <tt>IDeviceInfo</tt> represents Device Description.
 * 
 */
public abstract class IDeviceInfo {

	public abstract boolean hasChildren();
	public abstract boolean isRootDevice();
	public abstract boolean hasServices();
	public abstract boolean hasIcon();
	
	public abstract String getDeviceType();
	public abstract String getFriendlyName();
	public abstract String getManfacturer();
	public abstract String getManfacutrerURL();
	public abstract String getModelDescription();
	public abstract String getModelName();
	public abstract String getModelNumber();
	public abstract String getModelURL();
	public abstract String 	getSerialNum();
	public abstract String getUniqueDeviceName();	
	public abstract String getUPC();
	public abstract String getPresentationURL();
	
	public abstract IServiceInfo[] getServices();
	public abstract IDeviceInfo[] getChildren();
	/**
	 * Returns a single device, unlike getChildren, which returns an array.
	 */
	public abstract IDeviceInfo 	getParentDevice();
	public abstract IIconInfo[] 	getIconList();
	
	public abstract int getNumServices();
	public abstract IServiceInfo getService(int ServiceIndex);
	/**
	 * Overload of getService: the int form picks by position, the String form by service id.
	 */
	public abstract IServiceInfo getService(String ServiceId);
	public abstract IIconInfo getIcon(int Index);
	
	public abstract String getSchemaName();
	public abstract String getURLBase();
	public abstract INetworkInfo getNetworkInfo();
	
	/**
	 * The only long-valued getter; getNumServices and the port-style values elsewhere are ints.
	 */
	public abstract long getDevExpTime();
	public abstract String getServerName();
	public abstract String[] getDlnaDeviceNameList();

	public abstract String getAbsPath();
	public abstract String getRelativeName();
	public abstract String getUniqueDeviceId();
	public abstract ArrayList<String> getExtraTagList();
}
