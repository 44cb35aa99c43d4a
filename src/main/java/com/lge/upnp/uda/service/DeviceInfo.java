/*
 * Exposes a device's description, icons, services, child and parent devices and network data by
 * forwarding each call to JNIDeviceInfo with the handle m_ObjId; no value is cached in Java, so
 * every read reflects the native object at that moment. The handle can be given at construction or
 * assigned later with setDeviceInfoObjId, and each call uses the handle current at that time.
 * Identity in equals, hashCode and toString rests on the handle alone.
 */
package com.lge.upnp.uda.service;

import java.util.ArrayList;

public class DeviceInfo extends IDeviceInfo {

    /**
     * Handle of the native device; the no-argument constructor leaves it 0 until
     * setDeviceInfoObjId is called.
     */
    private long m_ObjId;

    public DeviceInfo() {
        m_ObjId = 0;
    }

    public DeviceInfo(long ObjId) {
        m_ObjId = ObjId;
    }

    public void setDeviceInfoObjId(long ObjId) {
        m_ObjId = ObjId;
    }

    public long getObjectId() {
        return m_ObjId;
    }

    public long getDevExpTime() {
        return JNIDeviceInfo.GetDevExpTime(m_ObjId);
    }

    public String getDeviceType() {
        return JNIDeviceInfo.GetDeviceType(m_ObjId);
    }

    /**
     * The friendly name comes back as bytes and is decoded with the platform default charset,
     * unlike the other string getters, which receive a String directly.
     */
    public String getFriendlyName() {
        byte[] arr = JNIDeviceInfo.GetFriendlyName(m_ObjId);
        return new String(arr);
    }

    public String getManfacturer() {
        return JNIDeviceInfo.GetManfacturer(m_ObjId);
    }

    public String getManfacutrerURL() {
        return JNIDeviceInfo.GetManfacutrerURL(m_ObjId);
    }

    public String getModelDescription() {
        return JNIDeviceInfo.GetModelDescription(m_ObjId);
    }

    public String getModelName() {
        return JNIDeviceInfo.GetModelName(m_ObjId);
    }

    public String getModelNumber() {
        return JNIDeviceInfo.GetModelNumber(m_ObjId);
    }

    public String getModelURL() {
        return JNIDeviceInfo.GetModelURL(m_ObjId);
    }

    public int getNumServices() {
        return JNIDeviceInfo.GetNumServices(m_ObjId);
    }

    public IDeviceInfo getParentDevice() {
        return JNIDeviceInfo.GetParentDevice(m_ObjId);
    }

    public String getPresentationURL() {
        return JNIDeviceInfo.GetPresentationURL(m_ObjId);
    }

    public String getSchemaName() {
        return JNIDeviceInfo.GetSchemaName(m_ObjId);
    }

    public String getSerialNum() {
        return JNIDeviceInfo.GetSerialNum(m_ObjId);
    }

    /**
     * Two lookups for one service: by the int index here, by the service id string in the overload
     * below.
     */
    public IServiceInfo getService(int iIndex) {
        return JNIDeviceInfo.GetService(m_ObjId, iIndex);
    }

    public IServiceInfo getService(String serviceId) {
        return JNIDeviceInfo.GetService(m_ObjId, serviceId);
    }

    public String getUPC() {
        return JNIDeviceInfo.GetUPC(m_ObjId);
    }

    public String getURLBase() {
        return JNIDeviceInfo.GetURLBase(m_ObjId);
    }

    public String getUniqueDeviceName() {
        return JNIDeviceInfo.GetUniqueDeviceName(m_ObjId);
    }

    public boolean hasChildren() {
        return JNIDeviceInfo.HasChildren(m_ObjId);
    }

    public boolean hasIcon() {
        return JNIDeviceInfo.HasIcon(m_ObjId);
    }

    public boolean hasServices() {
        return JNIDeviceInfo.HasServices(m_ObjId);
    }

    public boolean isRootDevice() {
        return JNIDeviceInfo.IsRootDevice(m_ObjId);
    }

    public IDeviceInfo[] getChildren() {
        return JNIDeviceInfo.GetChildren(m_ObjId);
    }

    public IServiceInfo[] getServices() {
        return JNIDeviceInfo.GetServiceList(m_ObjId);
    }

    public IIconInfo[] getIconList() {
        return JNIDeviceInfo.GetIconList(m_ObjId);
    }

    public IIconInfo getIcon(int iIndex) {
        return JNIDeviceInfo.GetIcon(m_ObjId, iIndex);
    }

    public INetworkInfo getNetworkInfo() {
        return JNIDeviceInfo.GetNetworkInfo(m_ObjId);
    }

    public String[] getDlnaDeviceNameList() {
        return JNIDeviceInfo.GetDlnaDeviceNameList(m_ObjId);
    }

    /**
     * These setters write only to the native object; nothing is stored in Java.
     */
    public void setFriendlyName(String friendlyName) {
        JNIDeviceInfo.SetFriendlyName(m_ObjId, friendlyName);
    }

    public void setUUID(String uuid){
        JNIDeviceInfo.SetUUID(m_ObjId, uuid);
    }

    public String getServerName() {
        return JNIDeviceInfo.GetServerName(m_ObjId);
    }

    public String getAbsPath() {
        return JNIDeviceInfo.GetAbsPath(m_ObjId);
    }

    public String getRelativeName() {
        return JNIDeviceInfo.GetRelativeName(m_ObjId);
    }

    public String getUniqueDeviceId() {
        return JNIDeviceInfo.GetUniqueDeviceId(m_ObjId);
    }

    /**
     * Copies the native string array into a new list sized to it; a null array from the native
     * side gives null, not an empty list.
     */
    @Override
    public ArrayList<String> getExtraTagList() {
        String []arrStr = JNIDeviceInfo.GetExtraTagList(m_ObjId);
        if (arrStr != null){
            ArrayList<String> tagList = new ArrayList<String>(arrStr.length);
            for (String str : arrStr) {
                tagList.add(str);
            }
            return tagList;
        }
        return null;
    }

    /**
     * Two wrappers are equal exactly when they are the same class and hold the same handle, so
     * separate wrappers over one native device compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DeviceInfo other = (DeviceInfo) obj;
        if (this.getObjectId() != other.getObjectId()) {
            return false;
        }
        return true;
    }

    /**
     * Uses the low 32 bits of the handle, which keeps equal handles at equal hash codes; handles
     * differing only in the high bits collide.
     */
    @Override
    public int hashCode() {
        return (int)m_ObjId;
    }

    /**
     * Shows only the handle, e.g. Device(42).
     */
    @Override
    public String toString(){
        return new StringBuilder("Device(").append(m_ObjId).append(")").toString();
    }

}
