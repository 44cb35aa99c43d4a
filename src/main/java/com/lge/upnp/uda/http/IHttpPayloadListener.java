/*
 * Callback receiving PayloadInfo objects, registered through setHttpPayloadListner on requests and
 * responses.
 */
package com.lge.upnp.uda.http;

public interface IHttpPayloadListener
{
	public boolean nextPayloadBufferInfo(PayloadInfo payinfo);
}
