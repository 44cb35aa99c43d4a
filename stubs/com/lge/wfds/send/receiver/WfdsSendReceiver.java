// Stand-in for the vendor WFDS file-send receiver (/system/framework/com.lge.wfds.send.jar),
// which WfdsSendReceiverFactory loads by name: it registers itself as the jar's class does and
// keeps the plain state its callers set and read. No peer ever sends a file to it.
package com.lge.wfds.send.receiver;

import android.content.Context;
import com.lge.wfds.send.WfdsSendReceiverFactory;
import java.util.UUID;

public class WfdsSendReceiver implements WfdsSendReceiverIface {
    static {
        WfdsSendReceiverFactory.setInstance(new WfdsSendReceiver());
    }

    private IReceiverEventListener mListener;
    private boolean mAdvertising;
    private final String mUuid = UUID.randomUUID().toString();

    public void initialize(Context context, IReceiverEventListener listener, boolean enable) {
        mListener = listener;
        listener.onInitialized(enable);
    }

    public int advertiseService(boolean enable, String deviceName) {
        mAdvertising = enable;
        return 0;
    }

    public int serviceUnbind(boolean force) {
        if (mListener != null) mListener.onTerminated();
        mListener = null;
        return 0;
    }

    public String getLocalUUID(Context context) { return mUuid; }
    public boolean isBinding() { return mListener != null; }
    public boolean isServiceAvailable() { return mAdvertising; }
    public long getTotalFileSize() { return 0; }
    public void cancelCurrentFileRx() {}
    public void confirmReceive(boolean accept) {}
    public void setAutoAccept(boolean autoAccept) {}
    public void setFileDir(String fileDir) {}
    public void setTimeOut(int timeOut) {}
}
