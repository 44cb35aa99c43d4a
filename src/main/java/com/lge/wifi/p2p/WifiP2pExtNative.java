package com.lge.wifi.p2p;

/**
 * JNI bindings to the supplicant's P2P control interface. Every command runs while holding the
 * static sLock, so commands from all instances are serialized.
 * @hide
 */
public class WifiP2pExtNative {
    static final Object sLock = new Object();
    protected final String mInterfaceName;

    public WifiP2pExtNative(String iface) {
        mInterfaceName = iface;
    }

    static native boolean connectToSupplicant();

    static native void closeSupplicantConnection();

    static native String waitForEvent();

    private static native boolean doBooleanCommandNative(String iface, String command);

    private static native int doIntCommandNative(String iface, String command);

    private static native String doStringCommandNative(String iface, String command);

    protected boolean doBooleanCommand(String command) {
        synchronized (sLock) {
            return doBooleanCommandNative(mInterfaceName, command);
        }
    }

    protected int doIntCommand(String command) {
        synchronized (sLock) {
            return doIntCommandNative(mInterfaceName, command);
        }
    }

    protected String doStringCommand(String command) {
        synchronized (sLock) {
            return doStringCommandNative(mInterfaceName, command);
        }
    }
}
