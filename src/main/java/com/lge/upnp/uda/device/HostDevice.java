package com.lge.upnp.uda.device;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ServiceInfo;
import com.lge.upnp.uda.service.StateVarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Java wrapper around one native host device held by m_ObjId. A value of 0 means not initialized
 * or already destroyed; each method then returns a fallback value instead of calling native code.
 */
public class HostDevice {
	
	static {
		// Loads the native library when the class is first used, before any JNIHostDevice native
		// call.
		System.loadLibrary("lgupnp");
	}
	
	private AtomicLong m_ObjId = new AtomicLong(0);



	public HostDevice(IHostDeviceListener hdListner)
	{
		// A null listener leaves the handle at 0, so every later call returns its fallback.
		if(hdListner != null)
			m_ObjId.set(JNIHostDevice.Initialize(hdListner));
	}
        
        

	public Result start(int timeOut, boolean h2mode) {
		if(m_ObjId.get() != 0)
			return JNIHostDevice.Start(m_ObjId.get(), timeOut, h2mode);
		else {
			Result result = new Result();
			// Without a handle, only h2mode with a zero timeout is reported as -6; any other input
			// gets a default Result.
			if(h2mode && timeOut == 0)
				result.setResultCode(Result.E_UPNP_INVALID_PORT);
			return result;
		}

	}

	public Result stop() {
		if(m_ObjId.get() != 0)
			return JNIHostDevice.Stop(m_ObjId.get());
		else
			return new Result();
		
	}

	public ArrayList<String> announce(List<String> ipAddressList, int freq, int maxage)
	{
		// A null or empty list, or a negative freq or maxage, skips the native call and returns
		// null, the same as a null native result.
		if (m_ObjId.get() != 0 && ipAddressList != null && ipAddressList.size() > 0 && freq >= 0 && maxage >= 0) {
			String[] arrIpList = new String[ipAddressList.size()];
			ipAddressList.toArray(arrIpList);
			arrIpList = JNIHostDevice.Announce(m_ObjId.get(), arrIpList, freq, maxage);
			if (arrIpList != null) {
				ArrayList<String> ipList = new ArrayList<String>();
				for (String ip:arrIpList)
					ipList.add(ip);
				return ipList;
			}
		}
		return null;
	}


	public ArrayList<String> announce(List<String> ipAddressList, IHttpHeader[] httpheaders, int freq)
	{
		if (m_ObjId.get() != 0 && ipAddressList != null && ipAddressList.size() > 0 && freq >= 0 && httpheaders != null) {
			String[] arrIpList = new String[ipAddressList.size()];
			ipAddressList.toArray(arrIpList);
			arrIpList = JNIHostDevice.Announce(m_ObjId.get(), arrIpList, httpheaders, freq);
			if (arrIpList != null) {
				ArrayList<String> ipList = new ArrayList<String>();
				for (String ip:arrIpList)
					ipList.add(ip);
				return ipList;
			}
		}
		return null;
	}

	public Result byebye(List<String> ipAddressList)
	{
		if (m_ObjId.get() != 0 && ipAddressList != null && ipAddressList.size() > 0) {
			String[] arrIpList = new String[ipAddressList.size()];
			ipAddressList.toArray(arrIpList);
			return JNIHostDevice.ByeBye(m_ObjId.get(), arrIpList);
		}
		else
			return new Result();
		
	}

	public Result sendEventNotification(IServiceInfo serviceInfo, IStateVarInfo[] stateVarInfoList, Object AppData)
	{
		
		if(m_ObjId.get() != 0 && serviceInfo != null && stateVarInfoList != null)
		{
			int length = stateVarInfoList.length;
			long[] stVarInfoListObjId = new long[length];
			for(int idx = 0; idx < length; idx++)
				stVarInfoListObjId[idx] = ((StateVarInfo)stateVarInfoList[idx]).GetObjectId();
			return JNIHostDevice.SendEventNotification(m_ObjId.get(), ((ServiceInfo)serviceInfo).getObjectId(), stVarInfoListObjId, AppData);
		}
		else
			return new Result();
		

	}

	public Result loadDeviceDescription(String url, String descriptionXml)
	{
		// Empty strings are rejected like nulls and give a default Result.
		if(m_ObjId.get() != 0 && url != null && url.length() > 0 && descriptionXml != null && descriptionXml.length() > 0)
			return JNIHostDevice.loadDeviceDescription(m_ObjId.get(), url, descriptionXml);
		else
			return new Result();
		
	}

	public Result loadServiceDescription(String serviceId, String serviceXml)
	{
		if(m_ObjId.get() != 0 && serviceId != null && serviceId.length() > 0 && serviceXml != null && serviceXml.length() > 0)
			return JNIHostDevice.loadServiceDescription(m_ObjId.get(), serviceId, serviceXml);
		else
			return new Result();
		
	}

	public IDeviceInfo getDeviceInfo() 
	{
		
		if(m_ObjId.get() != 0)
			return JNIHostDevice.GetDeviceInfo(m_ObjId.get());
		else
			return null;
		
	}

	public boolean isMediaTransferInProgress()
	{
		if(m_ObjId.get() != 0)
			return JNIHostDevice.IsMediaTransferInProgress(m_ObjId.get());
		else
			return false;

	}

	public boolean isRunning() {
		if(m_ObjId.get() != 0)
			return JNIHostDevice.IsRunning(m_ObjId.get());
		else
			return false;

	}

	public void setServerName(String strServerName)
	{
		if(m_ObjId.get() != 0)
			JNIHostDevice.SetServerName(m_ObjId.get(),strServerName);
	}
        
	public String getServerName()
	{
		if(m_ObjId.get() != 0)
			return JNIHostDevice.GetServerName(m_ObjId.get());
		else
			return null;
	}
        
        /**
         * Clears the handle before the native destroy, so later calls on this object fall back
         * instead of using a released handle. A second destroy does nothing.
         */
        public synchronized void destroy(){
                if (m_ObjId.get() != 0){
                        long objId = m_ObjId.get();
                        m_ObjId.set(0);
                        
                        JNIHostDevice.destroy(objId);
                }
                
        }
	
	
	@Override
	protected void finalize() throws Throwable {
		try{
        	if(m_ObjId.get() != 0)
        	{
        	    long objId = m_ObjId.get();
        	    m_ObjId.set(0);
        		JNIHostDevice.destroy(objId);
        	}
        } 
        finally {
            super.finalize();
        }
	}
	
	
	/**
	 * Start upnp device.
	 * @return Result of the native start, or a result with code -1 if the device was not initialized. 
	 */
	public Result start()
	{
		if(m_ObjId.get() != 0)
			return JNIHostDevice.Start(m_ObjId.get());
		// Returns E_UPNP_FAILURE without a handle, as the default Result of start(int, boolean) does.
		return new Result(Result.E_UPNP_FAILURE);
	}

	

	/**
	 * Set source port range for device's ssdp and event source port
	 * @param localIPAddress Local address for port range
	 * @param isUDP 		 Set true if you want to set ssdp, else false
	 * @param startingPort   A starting port for port range (0 to 65535)
	 * @param size 			 Size of port range (1 to 255)
	 * @return Success if port range applied successfully, otherwise return a defined error code. 
	 */
	public Result setSourcePortRange(String localIPAddress, boolean isUDP, int startingPort, int size)
	{
		// The range check runs before the cast to short. Without it a size of 70000 would reach
		// native code as 4464.
		if(m_ObjId.get() != 0 && localIPAddress != null && startingPort >= 0 && startingPort <= 65535
				&& size >= 1 && size <= 255)
		{
			return JNIHostDevice.setSourcePortRange(m_ObjId.get(), localIPAddress, isUDP, startingPort, (short) size);
		}
		return new Result(Result.E_UPNP_FAILURE);
		
	}
	
	/**
	 * Change port range size for device's ssdp and event source port
	 * @param localIPAddress Local address for port range
	 * @param isUDP 		 Set true if you want to set ssdp, else false
	 * @param size 			 Size of port range (1 to 255)
	 * @return Result Success if port range applied successfully, otherwise return a defined error code. 
	 */
	public Result changePortRangeSize(String localIPAddress, boolean isUDP, int size)
	{
		// Same 1 to 255 bound as setSourcePortRange, checked before narrowing to short.
		if(m_ObjId.get() != 0 && localIPAddress != null &&
				size >= 1 && size <= 255)
		{
			return JNIHostDevice.changePortRangeSize(m_ObjId.get(), localIPAddress, isUDP, (short) size);
		}
		return new Result(Result.E_UPNP_FAILURE);
	}
	
	

}
