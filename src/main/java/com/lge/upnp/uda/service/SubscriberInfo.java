package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

/**
 * Represents the information of the Subscriber.
 *
 */
class SubscriberInfo extends ISubscriberInfo
{
	/**
	 * Native handle. Zero means there is no native object, and getDeviceInfo checks for that case.
	 */
	private long m_ObjId;
	
	/**
	 * Creates SubscriberInfo.
	 * It is used internally for JNI. Do not call this method.
	 */	
	public SubscriberInfo() {
		// The handle stays zero, so getDeviceInfo returns null. The other getters still pass zero
		// to the native side.
		this.m_ObjId = 0;
	}
	/**
	 * It is used internally for JNI. Do not call this method.
	 */	
	public SubscriberInfo( long ObjId ) {
		this.m_ObjId = ObjId;
	}
	/** 
	 * Gets the timeout value of the Subscriber.
	 *		   
	 * @return timeout value in seconds
	 */
	public int getTimeout()
	{
		return JNISubscriberInfo.GetTimeout(m_ObjId);
	}
	
	/**
	 * Gets the eventKey value of the Subscriber.
	 * 
	 * @return the eventKey value of the Subscriber.
	 */
	public int getEventKeyValue()
	{
		return JNISubscriberInfo.GetEventKeyValue(m_ObjId);
	}
	
	/** 
	 * Gets the service of the Subscriber.
	 *  
	 * @return the service to which the Subscriber is subscribed.
	 */
	public IServiceInfo getServiceInfo()
	{
		return JNISubscriberInfo.GetServiceInfo(m_ObjId);
	}
	
	
	/**
	 *
	 * Returns the Subscription ID(SID) which is used to uniquely 
	 * identify a subscriber. 
	 * 
	 * @return the SID of the subscriber.
	 */
	public String getSid()
	{
		return JNISubscriberInfo.GetSid(m_ObjId);
	}
	
	/**
	 *
	 * Sets the timeout value to be used in the Subscription.
	 * 
	 * @param timeout [in] the timeout in seconds. -1 represents an infinite value.
	 *        Any other negative value is changed to 1800.
	 */
	public void setTimeout(int timeout)
	{
		// Among negative values only -1 (infinite) passes through. For example, -5 becomes 1800,
		// while 0 and positive values are sent unchanged.
		if( timeout != -1 && timeout < 0 ) {
			timeout = 1800;
		}
		
		JNISubscriberInfo.SetTimeout(m_ObjId,timeout);
	}

	/**
	 * Returns an array of IHttpHeader.
	 * 
	 * @return the user-defined headers of the Subscriber.
	 */
	public IHttpHeader[] getUserHeaderList()
	{
		return JNISubscriberInfo.GetUserHeaderList(m_ObjId);
	}

	/**
	 *
	 * Returns the header value of user-defined header fields set to the
	 * Subscriber.
	 * 
	 * @param headerName [in] the name of the header field to retrieve
	 * @return the value of the header field, or null if headerName is null.
	 */
	
	public String getHeaderValue(String headerName)
	{
		// A null name is answered here without calling the native side.
		if(headerName == null)
		{
			return null;
		}
		return JNISubscriberInfo.GetHeaderValue(m_ObjId, headerName);
	}
	/**
	 * Returns the device info associated with the Subscriber.
	 * 
	 * @return the device info, or null if there is no native object.
	 */
	public IDeviceInfo getDeviceInfo() {
		// A zero handle means no native object is bound, so null is returned without a native
		// call.
		if(m_ObjId != 0)
		{
			return JNISubscriberInfo.GetDeviceInfo(m_ObjId);
		}
		else
		{
			return null;
		}
	}
}
