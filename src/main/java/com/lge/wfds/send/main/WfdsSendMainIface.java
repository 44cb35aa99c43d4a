/*
 * Single entry point to the send feature. It takes three listener objects at initialize and covers
 * sending, receiving, cancelling, binding and receive settings. WfdsSendIfaceManager holds the one
 * instance that the rest of the program reaches.
 */
package com.lge.wfds.send.main;

import android.content.Context;

import java.util.ArrayList;

public interface WfdsSendMainIface {
    void cancelCurrentFile(String deviceId);

    void closeSendService();

    void closeSendServiceAndReStart();

    long getTotFileSize();

    /**
     * The main, push and beam listeners passed here are the ones that later receive this
     * interface's events.
     */
    void initialize(Context context, IWfdsSendMainEventListener mainListener, IWfdsSendPushEventListener pushListener, IWfdsSendBeamEventListener beamListener);

    boolean isBinding();

    boolean isFileSending();

    boolean isPushMode();

    void receiverCancelCurrentFile();

    int sendFiles(ArrayList<String> filePaths, String deviceId);

    int sendFilesFromMac(String macAddress, ArrayList<String> filePaths);

    void serviceUnbind();

    void setAutoAccept(boolean autoAccept);

    void setFileDir(String fileDir);

    void setTimeOut(int timeOut);

    void setUserInputResult(boolean accepted);

    void smartShareBeamOff();

    void smartShareBeamOn();

    /**
     * The parameters match IWfdsSendPushEventListener.onFinishConnect, so that callback's values
     * can be passed straight through.
     */
    void startFileTransferTx(String deviceId, ArrayList<String> filePaths, String address, int deviceIdType);

    void startReceiver(boolean enable, String deviceName);

    int startTransmitter();
}
