/*
 * Package-private wrapper for a native HTTP response handle that turns each IHttpResponse call
 * into a JNIHttpResponse call keyed by m_ObjId. Unlike HttpRequest, it neither creates nor frees a
 * native object, so its handle must come from the long constructor. Null strings and null
 * listeners are skipped on the Java side, and enum arguments are sent as their int codes.
 */
package com.lge.upnp.uda.http;

class HttpResponse extends IHttpResponse
{
	long m_ObjId;
	
	/**
	 * Leaves m_ObjId at its default of 0, so no native object is attached.
	 */
	public HttpResponse()
	{
	}
	
	public HttpResponse(long ObjId)
	{
		m_ObjId											= ObjId;
	}

	public void addHeader(String httpHeader, String value)
	{
		JNIHttpResponse.AddHeader(m_ObjId, httpHeader, value);
	}

	public void removeHeader(String httpHeader)
	{
		JNIHttpResponse.RemoveHeader(m_ObjId, httpHeader);
	}
	
	public void setContent(byte[] contentBuffer)
	{
		JNIHttpResponse.SetContent(m_ObjId, contentBuffer);
	}

	public void setContent(String content)
	{
		if (content == null)
			return;
		
		// Converts the string with the platform default charset before handing it to native code.
		byte[] contentBuffer							= content.getBytes();
		if (contentBuffer != null)
		{
			JNIHttpResponse.SetContent(m_ObjId, contentBuffer);
		}
	}

	@Override
	public void setPartialContent(String content, long length)
	{
		if (content == null)
			return;
		
		byte[] contentBuffer							= content.getBytes();
		if (contentBuffer != null)
		{
		// Stores the content first and then writes the given length separately, without checking
		// it against the buffer. For example, 3 bytes with length 1000 declare 1000.
		JNIHttpResponse.SetContent(m_ObjId, contentBuffer);
		JNIHttpResponse.SetContentLength(m_ObjId, length);
		}
	}

	@Override
	public void setPartialContent(byte[] contentBuffer, long length)
	{
		if (contentBuffer != null)
		{
			JNIHttpResponse.SetContent(m_ObjId, contentBuffer);
			JNIHttpResponse.SetContentLength(m_ObjId, length);
		}
	}

	public void setContentType(String contentType)
	{
		if (contentType == null)
			return;
		
		JNIHttpResponse.SetContentType(m_ObjId, contentType);
	}

	public void setResponseCode(HTTP_RESPONSES response)
	{
		// Sends the enum's index, not the status number; HTTP_404_Page_Not_Found goes as 29 and
		// HTTP_200_OK as 1.
		JNIHttpResponse.SetResponseCode(m_ObjId, response.GetVal());
	}
	
	public void setQos(int qos)
	{
		JNIHttpResponse.SetQos(m_ObjId, qos);
	}
	
	public int getQos()
	{
		return JNIHttpResponse.GetQos(m_ObjId);
	}
	
	public void setContentFilePath(String filePath)
	{
		JNIHttpResponse.SetContentFilePath(m_ObjId, filePath);
	}
	
	public String getContentFilePath()
	{
		return JNIHttpResponse.GetContentFilePath(m_ObjId);
	}
	
	public void setHttpPayloadListner(IHttpPayloadListener payloadlistner)
	{
		if (payloadlistner == null)
			return;
		JNIHttpResponse.setHttpPayloadListner(m_ObjId,payloadlistner);
	}
	
	public long getContentLength()
	{
		return JNIHttpResponse.GetContentLength(m_ObjId);
	}

	public byte[] getContent()
	{
		return JNIHttpResponse.GetContent(m_ObjId);
	}
	
	public String getResponseStatus()
	{
		return JNIHttpResponse.GetResponseStatus(m_ObjId);
	}
	
	public String getReasonPhrase()
	{
		return JNIHttpResponse.GetReasonPhrase(m_ObjId);
	}

	public String getHeaderValue(String httpHeader)
	{
		return JNIHttpResponse.GetHeaderValue(m_ObjId, httpHeader);
	}

	public IHttpHeader[] getAllHeaders()
	{
		return JNIHttpResponse.GetAllHeaders(m_ObjId);
	}

	public boolean setContentLength(long length)
	{
		// A negative length returns false and makes no native call.
		if (length >= 0)
		{
			JNIHttpResponse.SetContentLength(m_ObjId, length);
			return true;
		}
		return false;
	}
}
