/*
 * Sending side of the feature: discovery start and stop, connect and cancel, and file transfer,
 * with integer results. It is set up through initialize, and WfdsSendTransmitterFactory holds the
 * instance.
 */
package com.lge.wfds.send.transmitter;

import android.content.Context;

import java.util.ArrayList;

public interface WfdsSendTransmitterIface {
    /**
     * These two values tell methods taking deviceIdType whether deviceId is a UUID or a MAC
     * address.
     */
    int UUID_DEVICE_ID = 1;
    int MAC_DEVICE_ID = 2;
    int cancelConnect(int deviceIdType, String deviceId);

    int cancelCurrentFileTx(String deviceId);

    int connect(ArrayList<String> deviceIds, int deviceIdType, String deviceName);

    int connectIndLGP2p(String deviceId, String address);

    void initialize(Context context, ITransmitterEventListener listener, boolean enable);

    boolean isBinding();

    boolean isServiceAvailable();

    int serviceUnbind(boolean force);

    int startFileTransfer(ArrayList<String> filePaths, String deviceId, String address, int deviceIdType);

    int findService();

    int stopFindService();
}
