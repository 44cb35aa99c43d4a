/*
 * Wraps a native action request handle: every accessor forwards straight to JNIActionReqInfo with
 * m_ObjId, so the error string, SOAP error code and the related action, device and service objects
 * are all read from or written to the native side, with nothing kept in Java.
 */
package com.lge.upnp.uda.service;

public class ActionReqInfo {

    private long m_ObjId;

    public ActionReqInfo(long ObjId) {
        m_ObjId = ObjId;
    }

    public String get_ErrorString() {
        return JNIActionReqInfo.get_ErrorString(m_ObjId);
    }

    public void set_ErrorString(String Error) {
        JNIActionReqInfo.set_ErrorString(m_ObjId, Error);
    }

    public int get_SoapErrorCode() {
        return JNIActionReqInfo.get_SoapErrorCode(m_ObjId);
    }

    public void set_SoapErrorCode(int SoapErrorCode) {
        JNIActionReqInfo.set_SoapErrorCode(m_ObjId, SoapErrorCode);
    }

    public ActionInfo getActionInfo() {
        return JNIActionReqInfo.GetActionInfo(m_ObjId);
    }

    public IDeviceInfo getDeviceInfo() {
        return JNIActionReqInfo.GetDeviceInfo(m_ObjId);
    }

    public IServiceInfo getServiceInfo() {
        return JNIActionReqInfo.GetServiceInfo(m_ObjId);
    }
}
