/*
 * Receiving side of the feature. It is set up with a context and listener in initialize, then
 * controls advertising, accepting, cancelling and receive settings. WfdsSendReceiverFactory holds
 * the instance.
 */
package com.lge.wfds.send.receiver;

import android.content.Context;

public interface WfdsSendReceiverIface {
    int advertiseService(boolean enable, String deviceName);

    void cancelCurrentFileRx();

    void confirmReceive(boolean accept);

    String getLocalUUID(Context context);

    long getTotalFileSize();

    void initialize(Context context, IReceiverEventListener listener, boolean enable);

    boolean isBinding();

    boolean isServiceAvailable();

    int serviceUnbind(boolean force);

    void setAutoAccept(boolean autoAccept);

    void setFileDir(String fileDir);

    void setTimeOut(int timeOut);
}
