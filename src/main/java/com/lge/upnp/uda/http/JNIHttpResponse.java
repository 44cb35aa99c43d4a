/*
 * Static native entry points for response objects, each addressed by the handle held in
 * HttpResponse.m_ObjId. Nothing here creates or releases a native response, so a handle must
 * already exist when these are called.
 */
package com.lge.upnp.uda.http;

class JNIHttpResponse
{
	public native static void AddHeader(long objId, String httpHeader, String value);
	public native static void RemoveHeader(long objId, String httpHeader);
	public native static void SetContent(long objId, byte[] contentBuffer);
	public native static void SetContentType(long objId, String contentType);
	/**
	 * Receives an HTTP_RESPONSES index, not a numeric HTTP status.
	 */
	public native static void SetResponseCode(long objId, int response);
	public native static void SetQos(long objId, int qos);
	public native static int GetQos(long objId);
	public native static void SetContentFilePath(long objId, String filePath);
	public native static String GetContentFilePath(long objId);
	public native static void setHttpPayloadListner(long objId,IHttpPayloadListener payloadlistner);

	public native static byte[] GetContent(long objId);
	public native static long GetContentLength(long objId);
	public native static String GetResponseStatus(long objId);
	public native static String GetReasonPhrase(long objId);
	public native static IHttpHeader[] GetAllHeaders(long objId);
	public native static String GetHeaderValue(long objId, String httpHeader);
	public native static void SetContentLength(long objId, long length);
	public native static void SetPartialContent(long objId, byte[] content, long length);
}
