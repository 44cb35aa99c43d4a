/*
 * Wraps a native UPnP control point from the lgupnp library behind Java methods. The constructor
 * obtains a native object id from JNICtrlPoint.Initialize with the given listener. Every later
 * call passes that id, together with the native object ids of the device, service or HTTP request
 * involved. An id of 0, meaning the listener was null or destroy has run, makes each method skip
 * the native call and return an empty Result or ResultData, null, false or 0. Both destroy and
 * finalize zero the id before the native destroy call, so any call made afterwards falls into the
 * 0 case.
 */
package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.HttpRequest;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.DeviceInfo;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.Result;
import com.lge.upnp.uda.service.ResultData;
import com.lge.upnp.uda.service.ServiceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class ControlPoint {
    static {
        // Runs once when the class loads; if the library cannot be loaded, an UnsatisfiedLinkError
        // is thrown before any instance exists.
        System.loadLibrary("lgupnp");
    }

    /**
     * Native object id, where 0 means there is no native object. An AtomicLong makes the reset
     * done by destroy visible to threads calling the other methods.
     */
    private AtomicLong m_ObjId = new AtomicLong();

    /**
     * A null listener skips native initialisation, which leaves every method in its fallback path.
     */
    public ControlPoint(IControlPointListener cpListner) {
        if (cpListner != null) {
            m_ObjId.set(JNICtrlPoint.Initialize(cpListner));
        }
    }

    public Result start(int port, boolean autoDetect) {
        if (m_ObjId.get() != 0) {
            return JNICtrlPoint.Start(m_ObjId.get(), port, autoDetect);
        }

        // Returned when no native object exists: a default Result, whose code is E_UPNP_FAILURE
        // like the port-range setters'.
        return new Result();
    }

    /**
     * Same as the single-port start, but gives the native side separate event and HTTP ports.
     */
    public Result start(int evtPort, int httpPort, boolean autoDetect) {
        if (m_ObjId.get() != 0) {
            return JNICtrlPoint.Start(m_ObjId.get(), evtPort, httpPort, autoDetect);
        }

        return new Result();
    }

    public Result stop() {
        if (m_ObjId.get() != 0) {
            return JNICtrlPoint.Stop(m_ObjId.get());
        } else {
            return new Result();
        }
    }

    public void setUserAgent(String sUserAgent) {
        if (m_ObjId.get() != 0) {
            JNICtrlPoint.SetUserAgent(m_ObjId.get(), sUserAgent);
        }
    }

    public String getUserAgent() {
        if (m_ObjId.get() != 0) {
            return JNICtrlPoint.GetUserAgent(m_ObjId.get());
        } else {
            return null;
        }
    }

    /**
     * Copies the interface list into an array, which is then replaced by the array the native
     * Search call returns. Rejected arguments give null: no id, a null or empty list or scope, or
     * nMx outside 1 to 120. A null native result also gives null.
     */
    public ArrayList<String> search(List<String> interfaceList, String szScope, int nMx,
            boolean bLoadDevDesc, Object param) {
        if (m_ObjId.get() != 0 && interfaceList != null && interfaceList.size() > 0
                && szScope != null && szScope.length() > 0 && nMx > 0 && nMx <= 120) {
            String[] arrIpList = interfaceList.toArray(new String[interfaceList.size()]);
            arrIpList = JNICtrlPoint.Search(m_ObjId.get(), arrIpList, szScope, nMx, bLoadDevDesc, param);

            if (arrIpList != null) {
                ArrayList<String> ipList = new ArrayList<String>(Arrays.asList(arrIpList));

                return ipList;
            }
        }

        return null;
    }

    /**
     * Takes the same arguments and limits as search, but calls the native ForceSearch.
     */
    public ArrayList<String> forceSearch(List<String> interfaceList, String szScope, int nMx,
            boolean bLoadDevDesc, Object param) {
        if (m_ObjId.get() != 0 && interfaceList != null && interfaceList.size() > 0
                && szScope != null && szScope.length() > 0 && nMx > 0 && nMx <= 120) {
            String[] arrIpList = interfaceList.toArray(new String[interfaceList.size()]);
            arrIpList = JNICtrlPoint.ForceSearch(m_ObjId.get(), arrIpList, szScope, nMx, bLoadDevDesc, param);

            if (arrIpList != null) {
                ArrayList<String> ipList = new ArrayList<String>(Arrays.asList(arrIpList));

                return ipList;
            }
        }

        return null;
    }

    /**
     * partialDevInfo must be a DeviceInfo, since its object id is read through a cast; any other
     * IDeviceInfo implementation throws ClassCastException.
     */
    public Result loadServiceDescription(IDeviceInfo partialDevInfo, Object param) {
        if (m_ObjId.get() != 0 && partialDevInfo != null) {
            return JNICtrlPoint.LoadServiceDescription(m_ObjId.get(),
                    ((DeviceInfo) partialDevInfo).getObjectId(), param);
        } else {
            return new Result();
        }
    }

    public ResultData cancelLoadServiceDescription(IDeviceInfo partialDevInfo) {
        if (m_ObjId.get() != 0 && partialDevInfo != null) {
            return JNICtrlPoint.CancelLoadServiceDescription(m_ObjId.get(),
                    ((DeviceInfo) partialDevInfo).getObjectId());
        } else {
            return new ResultData();
        }
    }

    /**
     * service must be a ServiceInfo for the same cast reason; a timeout of 0 is accepted and
     * negative values are rejected.
     */
    public Result subscribe(IServiceInfo service, int timeout, Object param) {
        if (m_ObjId.get() != 0 && service != null && timeout >= 0) {
            return JNICtrlPoint.Subscribe(m_ObjId.get(), ((ServiceInfo) service).getObjectId(),
                    timeout, param);
        } else {
            return new Result();
        }
    }

    public ResultData cancelSubscribe(IServiceInfo service) {
        if (m_ObjId.get() != 0 && service != null) {
            return JNICtrlPoint.CancelSubscribe(m_ObjId.get(),
                    ((ServiceInfo) service).getObjectId());
        } else {
            return new ResultData();
        }
    }

    public Result unSubscribe(IServiceInfo service, Object param) {
        if (m_ObjId.get() != 0 && service != null) {
            return JNICtrlPoint.UnSubscribe(m_ObjId.get(), ((ServiceInfo) service).getObjectId(),
                    param);
        } else {
            return new Result();
        }
    }

    public ResultData cancelUnSubscribe(IServiceInfo service) {
        if (m_ObjId.get() != 0 && service != null) {
            return JNICtrlPoint.CancelUnSubscribe(m_ObjId.get(),
                    ((ServiceInfo) service).getObjectId());
        } else {
            return new ResultData();
        }
    }

    /**
     * Converts the ActionInfo to a native instance and returns the native handle for the request,
     * or 0 when arguments are rejected. That handle has the type cancelSendAction takes.
     */
    public long sendAction(IServiceInfo service, ActionInfo action, Object param) {
        if (m_ObjId.get() != 0 && service != null && action != null) {
            return JNICtrlPoint.sendAction(m_ObjId.get(), ((ServiceInfo) service).getObjectId(),
                    action.createNativeInstance(), param);
        } else {
            return 0;
        }
    }

    /**
     * Only positive handles are forwarded here, whereas cancelHttpReq and cancelFindDevice forward
     * any non-zero handle.
     */
    public ResultData cancelSendAction(long hAction) {
        if (m_ObjId.get() != 0 && hAction > 0) {
            return JNICtrlPoint.cancelSendAction(m_ObjId.get(), hAction);
        } else {
            return new ResultData();
        }
    }

    /**
     * nSearchType must be 0 to 6 inclusive; szFilter is passed through without checks, null
     * included.
     */
    public IDeviceInfo[] getDevices(String szFilter, int nSearchType) {
        if (m_ObjId.get() != 0 && nSearchType >= 0 && nSearchType <= 6) {
            return JNICtrlPoint.getDevices(m_ObjId.get(), szFilter, nSearchType);
        } else {
            return null;
        }
    }

    /**
     * Collects each device's object id, in list order, into one array for a single native call.
     * Every element must be a DeviceInfo, and a null or empty list does nothing.
     */
    public void releaseDevices(List<IDeviceInfo> devInfoList) {
        if (m_ObjId.get() != 0 && devInfoList != null && devInfoList.size() > 0) {
            long[] arrDevInfo = new long[devInfoList.size()];

            int idx = 0;
            for (IDeviceInfo devInfo : devInfoList) {
                arrDevInfo[idx++] = ((DeviceInfo) devInfo).getObjectId();
            }

            JNICtrlPoint.releaseDevices(m_ObjId.get(), arrDevInfo);
        } else {
            return;
        }
    }

    public void releaseDevice(String szDevName) {
        if (m_ObjId.get() != 0 && szDevName != null) {
            JNICtrlPoint.ReleaseDevice(m_ObjId.get(), szDevName);
        }
    }

    /**
     * Returns the native request handle, or 0 when there is no id or an argument is null.
     */
    public long sendHttpReq(HttpRequest HttpReq, NetworkInfo niHttpInfo, Object param) {
        if (m_ObjId.get() != 0 && HttpReq != null && niHttpInfo != null) {
            return JNICtrlPoint.SendHttpReq(m_ObjId.get(), HttpReq.getObjectId(), niHttpInfo,
                    param);
        }

        return 0;
    }

    public ResultData cancelHttpReq(long hHttpReq) {
        if (m_ObjId.get() != 0 && hHttpReq != 0) {
            return JNICtrlPoint.CancelHttpReq(m_ObjId.get(), hHttpReq);
        } else {
            return new ResultData();
        }
    }

    /**
     * szHttpUrlStr is dereferenced without a null check, so it must be non-null; an empty URL
     * returns 0 like the other rejected cases.
     */
    public long findDevice(String szHttpUrlStr, NetworkInfo niHttpInfo, boolean bLoadServDesc) {
        if (m_ObjId.get() != 0 && szHttpUrlStr.length() != 0 && niHttpInfo != null) {
            return JNICtrlPoint.FindDevice(m_ObjId.get(), szHttpUrlStr, niHttpInfo, bLoadServDesc);
        }

        return 0;
    }

    public ResultData cancelFindDevice(long iHandle) {
        if (m_ObjId.get() != 0 && iHandle != 0) {
            return JNICtrlPoint.CancelFindDevice(m_ObjId.get(), iHandle);
        } else {
            return new ResultData();
        }
    }

    /**
     * Synchronized, so two concurrent destroy calls cannot both read the same non-zero id. The id
     * is zeroed before the native destroy so other methods stop using it.
     */
    public synchronized void destroy() {
        if (m_ObjId.get() != 0) {
            long lId = m_ObjId.get();
            m_ObjId.set(0);
            JNICtrlPoint.destroy(lId);
        }
    }

    public boolean isSubscribed(IServiceInfo service) {
        if (m_ObjId.get() != 0 && service != null) {
            return JNICtrlPoint.IsSubscribed(m_ObjId.get(), ((ServiceInfo) service).getObjectId());
        } else {
            return false;
        }
    }

    public boolean isRunning() {
        if (m_ObjId.get() != 0) {
            return JNICtrlPoint.IsRunning(m_ObjId.get());
        } else {
            return false;
        }
    }

    public boolean addToSearchIPFilter(String szIp) {
        if (m_ObjId.get() != 0 && szIp != null) {
            return JNICtrlPoint.AddToSearchIPFilter(m_ObjId.get(), szIp);
        }
        return false;
    }

    public boolean removeFromSearchIPFilter(String szIp) {
        if (m_ObjId.get() != 0 && szIp != null) {
            return JNICtrlPoint.RemoveFromSearchIPFilter(m_ObjId.get(), szIp);
        }
        return false;
    }

    /**
     * Sets a user defined HTTP header list.
     * @param[in] usrHdrList - User defined HTTP header list, or null if not used.
     * @return true if successful.
     */
    public boolean setUserHeaderList(List<IHttpHeader> usrHdrList) {
        if (m_ObjId.get() != 0) {
            IHttpHeader[] arrHdrList = null;

            // A null list reaches the native side as a null array; otherwise the headers are
            // copied into an array in list order.
            if (usrHdrList != null) {
                arrHdrList = new IHttpHeader[usrHdrList.size()];
                usrHdrList.toArray(arrHdrList);
            }

            return JNICtrlPoint.SetUserHeaderList(m_ObjId.get(), arrHdrList);
        }

        return false;
    }

    /**
     * Returns null when there is no id or the native side returns null. Otherwise it returns a new
     * list without the native array's null entries, which may be empty.
     */
    public ArrayList<IHttpHeader> getUserHeaderList() {
        ArrayList<IHttpHeader> tmpHdrList = null;

        if (m_ObjId.get() != 0) {
            IHttpHeader[] arrHdrList = JNICtrlPoint.GetUserHeaderList(m_ObjId.get());

            if (arrHdrList != null) {
                tmpHdrList = new ArrayList<IHttpHeader>();

                for (IHttpHeader hdr : arrHdrList) {
                    if (hdr != null) {
                        tmpHdrList.add(hdr);
                    }
                }

                return tmpHdrList;
            }
        }

        return tmpHdrList;
    }
    
    public void refreshNetworks() {
        if (m_ObjId.get() != 0) {
            JNICtrlPoint.RefreshNetworks(m_ObjId.get());
        }
    }

    /**
     * Set the port range to use as source port in UPnP packets.
     * Allows to set the boundaries of the range to be used to set the source port for packets sent by UPnP.
     *
     * @param [in] localIPAddress - Local IP for which the source port range will be set.
     * @param [in] isUDP - If true it will configure the range for UDP packets, if false it will configure the range for TCP packets
     * @param [in] startingPort - Minimum port number to use (0 to 65535).
     * @param [in] size Size of the range (1 to 255), the maximum port used will be startingPort + size -1.
     *
     * @return Result object. An error result is returned if any parameter is invalid.
     */
    public Result setSourcePortRange(String localIPAddress, boolean isUDP, int startingPort, int size) {
        if (m_ObjId.get() != 0 && localIPAddress != null && startingPort >= 0 && startingPort <= 65535 &&
            size >= 1 && size <= 255) {

            // size is narrowed to short for the native call; the 1 to 255 check keeps its value
            // unchanged by that cast.
            return JNICtrlPoint.setSourcePortRange(m_ObjId.get(), localIPAddress, isUDP, startingPort, (short) size);
        }

        return new Result(Result.E_UPNP_FAILURE);
    }

    /**
     * Applies the same 1 to 255 size check and short narrowing as setSourcePortRange, but takes no
     * starting port.
     */
    public Result changePortRangeSize(String localIPAddress, boolean isUDP, int size) {
        if (m_ObjId.get() != 0 && localIPAddress != null && size >= 1 && size <= 255) {
            return JNICtrlPoint.changePortRangeSize(m_ObjId.get(), localIPAddress, isUDP, (short) size);
        }

        return new Result(Result.E_UPNP_FAILURE);
    }
    
    @Override
    protected void finalize() throws Throwable {
        // Frees the native object when the instance is collected without destroy having run.
        // super.finalize still runs in the finally block if the native call throws.
        try { if (m_ObjId.get() != 0) {
                long lId = m_ObjId.get();
                m_ObjId.set(0);
                JNICtrlPoint.destroy(lId);
            }
        } finally { super.finalize(); }
    }

}
