/*
 * Callback contract for a receiving transfer session. Implementers get the incoming request with
 * its file names and total size, then progress per file, a completion call per file and a final
 * all-done call. Errors, status text and timeout start and end notices come on separate calls.
 */
package com.lge.wfds.send.main;

import java.util.ArrayList;

public abstract class IWfdsSendBeamEventListener {
    /**
     * The totalSize argument covers every name in fileNames together.
     */
    public abstract void onRequestTransfer(String deviceName, ArrayList<String> fileNames, long totalSize);

    public abstract void onProgressStatus(String deviceName, String fileName, int progress, long transferredSize);

    public abstract void onSendFileComplete(String deviceName, String fileName, String filePath);

    public abstract void onAllFileComplete(String deviceName);

    public abstract void onError(String deviceName, int errorCode);

    public abstract void onTransferStatus(String deviceName, String status);

    public abstract void onStartReceiver(String deviceName, ArrayList<String> fileNames, long totalSize);

    public abstract void onStartTimeOut();

    public abstract void onEndTimeOut();
}
