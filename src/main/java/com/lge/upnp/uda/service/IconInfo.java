/*
 * Implements IIconInfo as a thin handle: it stores one native object id, and every getter passes
 * that id to the matching static JNIIconInfo method, so nothing is cached on the Java side.
 */
package com.lge.upnp.uda.service;

class IconInfo extends IIconInfo{
	
	private long m_ObjId;
	public IconInfo(long ObjId)
	{
		m_ObjId = ObjId;
	}
	
	public String getMimeType()
	{		
		return JNIIconInfo.GetMimeType(m_ObjId);
	}
	public String getWidth()
	{
		return JNIIconInfo.GetWidth(m_ObjId);
	}
	public String getHeight()
	{
		return JNIIconInfo.GetHeight(m_ObjId);
	}
	public String getDepth()
	{
		return JNIIconInfo.GetDepth(m_ObjId);
	}
	public String getUrl()
	{
		return JNIIconInfo.GetUrl(m_ObjId);
	}
}
