package com.lge.wifi.impl.wifiSap;

/**
 * Static native entry points to open, wait on, send commands over and close the netlink channel.
 */
public class WifiQsapNative {

    protected static native boolean QsapOpenNetlink();
    protected static native void QsapCloseNetlink();
    protected static native String QsapWaitForEvent();
    protected static native String QsapSendCommand(String command);
}
