// Stand-in for the vendor WFDS file-send engine v2 (/system/framework/com.lge.wfds.send.v2.jar),
// which WfdsSendIfaceManager loads by name: it registers itself as the jar's class does and keeps
// the plain state its callers set and read. Sending hands the files to no peer.
package com.lge.wfds.send.main;

import android.content.Context;
import com.lge.wfds.send.WfdsSendIfaceManager;
import java.io.File;
import java.util.ArrayList;

public class WfdsSendMain implements WfdsSendMainIface {
    static {
        WfdsSendIfaceManager.setWfdsSendMainInstance(new WfdsSendMain());
    }

    private IWfdsSendMainEventListener mMainListener;
    private long mTotalSize;
    private boolean mAutoAccept;
    private boolean mPushMode;

    public void initialize(Context context, IWfdsSendMainEventListener mainListener,
            IWfdsSendPushEventListener pushListener, IWfdsSendBeamEventListener beamListener) {
        mMainListener = mainListener;
        mainListener.onInitialized();
    }

    public int sendFiles(ArrayList<String> filePaths, String deviceId) {
        mTotalSize = 0;
        for (String path : filePaths) mTotalSize += new File(path).length();
        return filePaths.size();
    }

    public int sendFilesFromMac(String macAddress, ArrayList<String> filePaths) { return sendFiles(filePaths, macAddress); }
    public long getTotFileSize() { return mTotalSize; }
    public void closeSendService() { if (mMainListener != null) mMainListener.onTerminated(); }
    public void closeSendServiceAndReStart() { closeSendService(); }
    public void cancelCurrentFile(String deviceId) {}
    public boolean isBinding() { return mMainListener != null; }
    public boolean isFileSending() { return false; }
    public boolean isPushMode() { return mPushMode; }
    public void receiverCancelCurrentFile() {}
    public void serviceUnbind() { mMainListener = null; }
    public void setAutoAccept(boolean autoAccept) { mAutoAccept = autoAccept; }
    public void setFileDir(String fileDir) {}
    public void setTimeOut(int timeOut) {}
    public void setUserInputResult(boolean accepted) {}
    public void smartShareBeamOff() {}
    public void smartShareBeamOn() {}
    public void startFileTransferTx(String deviceId, ArrayList<String> filePaths, String address, int deviceIdType) { sendFiles(filePaths, deviceId); }
    public void startReceiver(boolean enable, String deviceName) { mPushMode = enable; }
    public int startTransmitter() { return 0; }
}
