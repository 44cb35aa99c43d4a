/*
 * Abstract contract for an HTTP request, plus int-coded enums for common request headers and
 * methods. The enum codes, not the names, are what the native layer receives. HttpRequest
 * implements every abstract method by delegating to JNIHttpRequest.
 */
package com.lge.upnp.uda.http;

public abstract class IHttpRequest
{

	public enum HTTP_REQUEST_HEADER
	{
		HTTP_REQUEST_HEADER_ACCEPT(0),
		HTTP_REQUEST_HEADER_ACCEPT_LANGUAGE(1),
		HTTP_REQUEST_HEADER_CACHE_CONTROL(2),
		HTTP_REQUEST_HEADER_CONNECTION(3),
		HTTP_REQUEST_HEADER_HOST(4),

		HTTP_REQUEST_HEADER_PRAGMA(5),
		HTTP_REQUEST_HEADER_USER_AGENT(6),
		HTTP_REQUEST_HEADER_LOCATION(7),
		HTTP_REQUEST_HEADER_RANGE(8),
		HTTP_REQUEST_HEADER_EXPECT(9);

		private int m_val;

		HTTP_REQUEST_HEADER(int val)
		{
			m_val = val;
		}

		/**
		 * Protected, so only this package and subclasses can read it. Each code equals the
		 * constant's declaration position, counting from 0.
		 */
		protected int getVal()
		{
			return m_val;
		}
	}

	public enum HTTP_REQUEST_METHODS
	{
		HTTP_REQUEST_GET(0),
		HTTP_REQUEST_POST(1),
		HTTP_REQUEST_M_POST(2),
		HTTP_REQUEST_NOTIFY(3),
		HTTP_REQUEST_SUBSCRIBE(4),
		HTTP_REQUEST_UNSUBSCRIBE(5),
		HTTP_REQUEST_MSEARCH(6),
		HTTP_REQUEST_HEAD(7);

		private int m_val;

		HTTP_REQUEST_METHODS(int val)
		{
			m_val = val;
		}

		/**
		 * Read by HttpRequest.setRequestMethod; for example, HTTP_REQUEST_POST yields 1.
		 */
		protected int getVal()
		{
			return m_val;
		}
	}

	public abstract String getRequestURI();
	public abstract String getHttpVersion();
	public abstract IHttpHeader[] getAllHeaders();
	public abstract String getHeaderValue(String HttpHeader);
	public abstract byte[] getContent();
	public abstract long getContentLength();
	public abstract String getRequestMethod();
	public abstract void addHeader(String header, String value);
	public abstract void setContent(byte[] contentBuffer);
	public abstract void setContent(String content);
	/**
	 * Returns false when the length is not accepted; HttpRequest rejects negative values.
	 */
	public abstract boolean setContentLength(long len);
	public abstract void setHttpPayloadListner(IHttpPayloadListener payloadlistner);
	public abstract void setRequestURI(String requestUri);
	public abstract void setRequestMethod(HTTP_REQUEST_METHODS req);
}
