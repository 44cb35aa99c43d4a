/*
 * Abstract icon view; width, height and depth come back as strings, not numbers.
 */
package com.lge.upnp.uda.service;

public abstract class IIconInfo {

	public abstract String getMimeType();
	public abstract String getWidth();
	public abstract String getHeight();
	public abstract String getDepth();
	public abstract String getUrl();
}
