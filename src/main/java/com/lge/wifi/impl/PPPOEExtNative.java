package com.lge.wifi.impl;

/**
 * Native entry points. Only startPppoe takes an argument: the PPPoE command line.
 */
public class PPPOEExtNative {
    public static native boolean startPppoe(String command);
    public static native boolean stopPppoe();
    public static native int getPppoeErrorCode();
}
