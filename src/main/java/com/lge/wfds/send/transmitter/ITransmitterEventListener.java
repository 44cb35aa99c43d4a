/*
 * Callbacks from a transmitter. They cover initialization and termination, search results and
 * removals for two kinds of discovery, connection and cancel results, errors, status, per-file
 * progress and completion, and progress-UI visibility.
 */
package com.lge.wfds.send.transmitter;

public abstract class ITransmitterEventListener {
    public abstract void onInitialized(boolean success);

    public abstract void onTerminated();

    public abstract void onWFDSSearchResult(SearchedData searchedData);

    public abstract void onWFDSDeviceRemoved(String deviceId);

    public abstract void onAPModeSearchResult(SearchedData searchedData);

    public abstract void onAPModeDeviceRemoved(String deviceId);

    /**
     * deviceIdType carries one of the ID constants declared on WfdsSendTransmitterIface.
     */
    public abstract void onConnectCompleted(String deviceId, String address, int deviceIdType);

    public abstract void onError(String deviceId, int errorCode);

    public abstract void onTransferStatus(String deviceId, String status);

    public abstract void onProgressEvent(String deviceId, String fileName, int progress, long transferredSize);

    public abstract void onSingleFileTransfered(String deviceId, String fileName, String filePath);

    public abstract void onAllFileTransfered(String deviceId);

    public abstract void onProgressUIStatus(boolean show);

    public abstract void onCancelConnectCompleted(boolean success);
}
