/*
 * Abstract view of one service description: type, id and three URLs as strings, a subscriber
 * count, and arrays of its actions and state variables.
 */
package com.lge.upnp.uda.service;

public abstract class IServiceInfo {

    public abstract String getServiceType();
    public abstract String getServiceId();
    public abstract String getSCPDURL();
    public abstract String getControlURL();
    public abstract String getEventSubURL();
    public abstract int getSubScriberCount();
    public abstract IActionInfo[] getActionInfoList();
    public abstract IStateVarInfo[] getStateVarInfoList();
}
