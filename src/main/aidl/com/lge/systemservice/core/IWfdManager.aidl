package com.lge.systemservice.core;

import com.lge.systemservice.core.IWfdMediaCmdListener;
import com.lge.systemservice.core.IWfdServiceListener;

interface IWfdManager {
    boolean setWifiDisplayEnabled(boolean enable);
    boolean setWifiDisplayEnabledWithPopUp(boolean enable);
    boolean setWfdSinkEnabled(boolean enable);
    boolean cancelWifiDisplayConnect();
    void informConnectionRequstedUdn(String udn);
    void discoverWfdPeers(IWfdServiceListener listener);
    void requestConnect(String address, int type, IWfdServiceListener listener);
    void cancelP2pConnect(IWfdServiceListener listener);
    int setUiStateOn();
    void setUiStateOff(int uiId);
    boolean checkIfInSavedList(String address);
    boolean setTransportType(int type);
    int getWfdMode();
    int getWfdState();
    int getRtspState();
    boolean registerWfdMediaController(IWfdMediaCmdListener listener);
    void releaseWfdMediaController();
}
