/*
 * Static native entry points for request objects. Each takes a handle returned by
 * createNativeInstance or supplied to HttpRequest, and destroy releases a created instance. Every
 * call throws UnsatisfiedLinkError if its native implementation is not linked.
 */
package com.lge.upnp.uda.http;

class JNIHttpRequest
{
	public native static long createNativeInstance();
	public native static String GetHttpVersion(long objId);
	public native static String GetRequestURI(long objId);
	public native static IHttpHeader[] GetAllHeaders(long objId);
	public native static byte[] GetContent(long objId);
	public native static long GetContentLength(long objId);
	public native static String GetHeaderValue(long objId, String header);
	public native static void AddHeader(long objId, String header, String value);
	public native static void SetContent(long objId, byte[] contentBuffer);
	public native static void SetContentLength(long objId, long length);
	public native static String GetRequestMethod(long objId);   
	
	public native static void destroy(long objId);
	
	public native static void setHttpPayloadListner(long objId,IHttpPayloadListener payloadlistner);
	
	public native static void SetRequestURI(long objId, String requestUri);
	/**
	 * Accepts a method name, while the int overload below takes an enum code; HttpRequest uses
	 * only the int form.
	 */
	public native static void SetRequestMethod(long objId, String methodName);
	public native static void SetRequestMethod(long objId, int methodValue);
}
