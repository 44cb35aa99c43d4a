/*
 * Wraps a native HTTP request identified by a long handle, and each getter and setter forwards to
 * a static JNIHttpRequest method with that handle. A request either owns its native object, when
 * built with the no-argument constructor, or borrows a handle passed in. Only an owned object is
 * released by destroy. Callers should call destroy once before dropping an owned request, because
 * the handle is not cleared afterwards and later calls still pass the old value.
 */
package com.lge.upnp.uda.http;

public class HttpRequest extends IHttpRequest
{
	/**
	 * Native handle passed as the first argument of every JNI call.
	 */
	private long m_ObjId;
	/**
	 * True only when this object created the native instance and so is responsible for releasing
	 * it.
	 */
	private boolean mInstantiated;
	
	public HttpRequest()
	{
		m_ObjId											= JNIHttpRequest.createNativeInstance();
		mInstantiated									= true;
	}
	
	public HttpRequest(long ObjId)
	{
		m_ObjId											= ObjId;
		mInstantiated									= false;
	}
	
	public void destroy()
	{
		// Only native instances created by this object are released here
		if(mInstantiated)
		{
			JNIHttpRequest.destroy(m_ObjId);
		}
	}
	
	public long getObjectId()
	{
		return m_ObjId;
	}
	
	public String getHttpVersion()
	{
		return JNIHttpRequest.GetHttpVersion(m_ObjId);
	}

	public String getRequestURI()
	{
		return JNIHttpRequest.GetRequestURI(m_ObjId);
	}

	@Override
	public IHttpHeader[] getAllHeaders()
	{
		return JNIHttpRequest.GetAllHeaders(m_ObjId);
	}

	@Override
	public byte[] getContent()
	{
		return JNIHttpRequest.GetContent(m_ObjId);
	}

	public long getContentLength()
	{
		return JNIHttpRequest.GetContentLength(m_ObjId);
	}
	
	@Override
	public String getHeaderValue(String HttpHeader)
	{
		return JNIHttpRequest.GetHeaderValue(m_ObjId, HttpHeader);
	}

	@Override
	public void addHeader(String header, String value)
	{
		JNIHttpRequest.AddHeader(m_ObjId, header, value);
	}
	
	@Override
	public void setContent(byte[] contentBuffer)
	{
		JNIHttpRequest.SetContent(m_ObjId, contentBuffer);
	}
	
	public void setContent(String conent)
	{
		// The string becomes bytes in the platform default charset before it reaches native code.
		byte[] contentBuffer							= conent.getBytes();
		if (contentBuffer != null)
		{
			JNIHttpRequest.SetContent(m_ObjId, contentBuffer);
		}
	}
	
	public boolean setContentLength(long length)
	{
		// Negative lengths are rejected without reaching native code; for example -1 returns
		// false, while 0 is accepted and stored.
		if (length >= 0)
		{
			JNIHttpRequest.SetContentLength(m_ObjId, length);
			return true;
		}
		return false;
	}

	@Override
	public String getRequestMethod()
	{
		return JNIHttpRequest.GetRequestMethod(m_ObjId);
	}
	
	@Override	
	public void setHttpPayloadListner(IHttpPayloadListener payloadlistner)
	{
		// A null listener is ignored and no native call is made.
		if (payloadlistner == null)
			return;
		JNIHttpRequest.setHttpPayloadListner(m_ObjId,payloadlistner);
	}

	@Override
	public void setRequestMethod(HTTP_REQUEST_METHODS req)
	{
		// Sends the enum's int code through the int overload of SetRequestMethod;
		// HTTP_REQUEST_HEAD goes as 7.
		JNIHttpRequest.SetRequestMethod(m_ObjId, req.getVal());
	}

	@Override
	public void setRequestURI(String requestUri)
	{
		JNIHttpRequest.SetRequestURI(m_ObjId, requestUri);
	}
}
