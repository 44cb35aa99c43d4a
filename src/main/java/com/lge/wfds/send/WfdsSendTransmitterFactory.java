/*
 * Loads a transmitter class from a framework jar when the CAPP_WFDS_SEND build flag is on, and
 * keeps a single static WfdsSendTransmitterIface for the process. The static block runs once, at
 * class initialization, before setInstance or getInstance can run. A failed load is logged and
 * otherwise ignored. The stored instance can be replaced any number of times while the flag is on.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.transmitter.WfdsSendTransmitterIface;

import dalvik.system.PathClassLoader;

public class WfdsSendTransmitterFactory {
    private static final String TAG = "WfdsSendTransmitterFactory";
    private static Class mWfdsSendTransmitterClass = null;
    private static WfdsSendTransmitterIface sWfdsSendTransmitterIface = null;

    static {
        if (ConfigBuildFlags.CAPP_WFDS_SEND) {
            try {
                if (mWfdsSendTransmitterClass == null) {
                    Log.d(TAG, "Load Class");
                    // This is the same jar that WfdsSendReceiverFactory loads from, but each
                    // factory creates its own PathClassLoader for it.
                    ClassLoader cLoader = new PathClassLoader("/system/framework/com.lge.wfds.send.jar", WfdsSendTransmitterFactory.class.getClassLoader());
                    // Initializing with true runs the transmitter class's static initializers
                    // here.
                    mWfdsSendTransmitterClass = Class.forName("com.lge.wfds.send.transmitter.WfdsSendTransmitter", true, cLoader);
                }
            } catch (Exception e) {
                Log.e(TAG, "Class not found: " + e);
            }
        } else {
            Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
        }
    }

    private WfdsSendTransmitterFactory() {

    }

    public static void setInstance(WfdsSendTransmitterIface sendTransmitter) {
        // Each call overwrites the previous instance, and passing null clears it, so the last
        // caller wins.
        if (ConfigBuildFlags.CAPP_WFDS_SEND) {
            sWfdsSendTransmitterIface = sendTransmitter;
        } else {
            Log.e(TAG, "can not set WfdsSendTransmitterInstance Instance!!!");
        }
    }

    public static WfdsSendTransmitterIface getInstance() {
        // A null result means the flag is off or nothing is set yet.
        if (!ConfigBuildFlags.CAPP_WFDS_SEND || sWfdsSendTransmitterIface == null) {
            Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
            return null;
        }
        return sWfdsSendTransmitterIface;
    }
}
