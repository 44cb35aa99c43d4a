/*
 * Callback pair reporting when the send service finishes initializing and when it terminates.
 */
package com.lge.wfds.send.main;

public abstract class IWfdsSendMainEventListener {
    public abstract void onInitialized();

    public abstract void onTerminated();
}
