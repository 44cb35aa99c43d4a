/*
 * Plain mutable holder for one header name and value; fields are public and every setter stores
 * its argument as given, without validation.
 */
package com.lge.upnp.uda.http;

public class HttpHeader extends IHttpHeader
{
	public String m_header;
	public String m_value;
	
	public HttpHeader(String header, String value)
	{
		m_header										= header;
		m_value											= value;
	}

	public String getHeader()
	{
		return m_header;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setHeader(String header)
	{
		m_header										= header;
	}

	public void setValue(String value)
	{
		m_value											= value;
	}

}
