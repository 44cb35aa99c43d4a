/*
 * Implements IServiceInfo as a thin wrapper around a native service id: each getter passes m_ObjId
 * to the matching JNIServiceInfo method and returns its answer unchanged, with no Java-side copy.
 */
package com.lge.upnp.uda.service;

/**
 * 
 * <tt>ServiceInfo</tt> represents Service Description.
 * 
 */
public class ServiceInfo extends IServiceInfo{
    private long m_ObjId;

    /**
     * Leaves the id at 0. Unlike NetworkInfo, there is no id-0 fallback, so getters still pass 0
     * to the native methods.
     */
    public ServiceInfo() {
        m_ObjId = 0;
    }

    public ServiceInfo(long Id) {
        m_ObjId = Id;
    }

    /**
     * Returns the stored id unchanged; this accessor is not part of IServiceInfo.
     */
    public long getObjectId() {
        return m_ObjId;
    }

    public String getServiceType() {
        return JNIServiceInfo.GetServiceType(m_ObjId);
    }

    public String getServiceId() {
        return JNIServiceInfo.GetServiceId(m_ObjId);
    }

    public String getSCPDURL() {
        return JNIServiceInfo.GetSCPDURL(m_ObjId);
    }

    public String getControlURL() {
        return JNIServiceInfo.GetControlURL(m_ObjId);
    }

    public String getEventSubURL() {
        return JNIServiceInfo.GetEventSubURL(m_ObjId);
    }

    public int getSubScriberCount() {
        return JNIServiceInfo.GetSubScriberCount(m_ObjId);
    }

    public IActionInfo[] getActionInfoList() {
        return JNIServiceInfo.GetActionInfoList(m_ObjId);
    }

    public IStateVarInfo[] getStateVarInfoList() {
        return JNIServiceInfo.GetStateVarInfoList(m_ObjId);
    }
}
