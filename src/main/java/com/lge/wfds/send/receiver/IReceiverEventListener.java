/*
 * Callbacks from a receiver: start and end of its life, incoming transfer requests, per-file
 * progress and completion, errors, status text, timer expiry, and whether progress UI should show.
 */
package com.lge.wfds.send.receiver;

import java.util.ArrayList;

public abstract class IReceiverEventListener {
    /**
     * success reports whether initialization worked; a false value still ends initialization.
     */
    public abstract void onInitialized(boolean success);

    public abstract void onTerminated();

    public abstract void onStartReceiver(String deviceName, ArrayList<String> fileNames, long totalSize);

    public abstract void onRequestTransfer(String deviceName, ArrayList<String> fileNames, long totalSize);

    public abstract void onTimerExpired();

    public abstract void onError(String deviceName, int errorCode);

    public abstract void onTransferStatus(String deviceName, String status);

    public abstract void onProgressEvent(String deviceName, String fileName, int progress, long transferredSize);

    /**
     * Called once per file, before onAllFileTransfered.
     */
    public abstract void onSingleFileTransfered(String deviceName, String fileName, String filePath);

    public abstract void onAllFileTransfered(String deviceName);

    public abstract void onProgressUIStatus(boolean show);
}
