package com.lge.wifi.impl;

/**
 * Native entry points. Only startPppoe takes an interface name.
 */
public class PPPOEExtNative {
    public static native boolean startPppoe(String interfaceName);
    public static native boolean stopPppoe();
    public static native int getPppoeErrorCode();
}
