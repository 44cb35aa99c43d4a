/*
 * Callback contract for the sending side. It reports found devices from two sources, each with its
 * own removal callback, plus errors. onFinishConnect hands back the device, file list, address and
 * ID type needed to begin a transfer.
 */
package com.lge.wfds.send.main;

import com.lge.wfds.send.tx.SearchedData;

import java.util.ArrayList;

public abstract class IWfdsSendPushEventListener {
    public abstract void onError(String deviceId, int errorCode);

    public abstract void onSearchResult(SearchedData searchedData);

    public abstract void onUPnPDeviceRemoved(String deviceId);

    public abstract void onWIFISearchResult(SearchedData searchedData);

    public abstract void onWFDSDeviceRemoved(String deviceId);

    /**
     * These arguments match the parameters of WfdsSendMainIface.startFileTransferTx.
     */
    public abstract void onFinishConnect(String deviceId, ArrayList<String> filePaths, String address, int deviceIdType);
}
