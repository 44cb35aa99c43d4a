// Stand-in for the vendor WFDS file-send transmitter (/system/framework/com.lge.wfds.send.jar),
// which WfdsSendTransmitterFactory loads by name: it registers itself as the jar's class does.
// It finds no peer; a connect is completed at once with the id it was given.
package com.lge.wfds.send.transmitter;

import android.content.Context;
import com.lge.wfds.send.WfdsSendTransmitterFactory;
import java.util.ArrayList;

public class WfdsSendTransmitter implements WfdsSendTransmitterIface {
    static {
        WfdsSendTransmitterFactory.setInstance(new WfdsSendTransmitter());
    }

    private ITransmitterEventListener mListener;

    public void initialize(Context context, ITransmitterEventListener listener, boolean enable) {
        mListener = listener;
        listener.onInitialized(enable);
    }

    public int connect(ArrayList<String> deviceIds, int deviceIdType, String deviceName) {
        for (String id : deviceIds) mListener.onConnectCompleted(id, null, deviceIdType);
        return deviceIds.size();
    }

    public int serviceUnbind(boolean force) {
        if (mListener != null) mListener.onTerminated();
        mListener = null;
        return 0;
    }

    public int cancelConnect(int deviceIdType, String deviceId) {
        mListener.onCancelConnectCompleted(true);
        return 0;
    }

    public boolean isBinding() { return mListener != null; }
    public boolean isServiceAvailable() { return mListener != null; }
    public int cancelCurrentFileTx(String deviceId) { return 0; }
    public int connectIndLGP2p(String deviceId, String address) { return 0; }
    public int startFileTransfer(ArrayList<String> filePaths, String deviceId, String address, int deviceIdType) { return 0; }
    public int findService() { return 0; }
    public int stopFindService() { return 0; }
}
