/*
 * Implements INetworkInfo in two modes chosen by the stored object id. With id 0 it is a plain
 * Java value holder: getters return whatever the setters stored, and the MAC and interface getters
 * return null. With a nonzero id every getter forwards to JNINetworkInfo and the Java fields are
 * not read.
 */
package com.lge.upnp.uda.service;

public class NetworkInfo extends INetworkInfo{
    private long m_ObjId;
    private String mLocalIPAddr; // Local IP
    private String mRemoteIPAddr; // Remote IP
    private int mLocalPort; // Local Port
    private int mRemotePort;

    public NetworkInfo() {
        mLocalIPAddr = "0";
        mRemoteIPAddr = "0";
        mLocalPort = 0;
        mRemotePort = 0;
        m_ObjId = 0;
    }

    /**
     * Passing 0 gives the same state as the no-argument constructor. A nonzero id leaves the Java
     * fields at their language defaults (null strings, 0 ports), which the getters then never
     * read.
     */
    public NetworkInfo(long ObjId) {

        if (ObjId == 0) {
            mLocalIPAddr = "0";
            mRemoteIPAddr = "0";
            mLocalPort = 0;
            mRemotePort = 0;
            m_ObjId = 0;
        } else {
            m_ObjId = ObjId;
        }
    }

    public String getLocalIPAddress() {

        // Every getter repeats this check: id 0 means answer from the Java field, anything else
        // means ask the native object.
        if (m_ObjId == 0)
            return mLocalIPAddr;
        else
            return JNINetworkInfo.GetLocalIPAddress(m_ObjId);
    }

    public int getLocalPort() {

        if (m_ObjId == 0)
            return mLocalPort;
        else
            return JNINetworkInfo.GetLocalPort(m_ObjId);
    }

    public String getRemoteIPAddress() {
        if (m_ObjId == 0)
            return mRemoteIPAddr;
        else
            return JNINetworkInfo.GetRemoteIPAddress(m_ObjId);
    }

    /**
     * No Java field holds a MAC address, so in id-0 mode this returns null.
     */
    public String getRemoteMACAddress() {
        if (m_ObjId == 0)
            return null;
        else
            return JNINetworkInfo.GetRemoteMACAddress(m_ObjId);
    }

    /**
     * Same as the MAC getter: no Java field exists, so id-0 mode returns null.
     */
    public String getInterfaceName() {
        if (m_ObjId == 0)
            return null;
        else
            return JNINetworkInfo.GetInterfaceName(m_ObjId);
    }

    public int getRemotePort() {
        if (m_ObjId == 0)
            return mRemotePort;
        else
            return JNINetworkInfo.GetRemotePort(m_ObjId);
    }

    /**
     * Setters always write the Java fields, even with a nonzero id; in that mode the stored value
     * is never returned, because the getters read the native object instead.
     */
    public void setRemoteIPAddress(String remoteIP) {
        mRemoteIPAddr = remoteIP;
    }

    public void setRemotePort(int port) {
        mRemotePort = port;
    }

    public void setLocalIPAddress(String localIP) {
        mLocalIPAddr = localIP;
    }

    public void setLocalPort(int port) {
        mLocalPort = port;
    }
}
