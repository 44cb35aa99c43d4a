/*
 * Abstract name/value pair for one HTTP header, implemented by HttpHeader.
 */
package com.lge.upnp.uda.http;

public abstract class IHttpHeader
{
	public abstract String getHeader();
	public abstract String getValue();
	
	public abstract void setHeader(String header);
	public abstract void setValue(String value);
}
