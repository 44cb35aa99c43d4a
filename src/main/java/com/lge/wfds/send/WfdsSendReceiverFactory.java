/*
 * Loads a receiver class from a framework jar when the CAPP_WFDS_SEND build flag is on, and keeps
 * a single static WfdsSendReceiverIface. Callers set it with setInstance and read it with
 * getInstance. The load runs once, in the static block, when the class is first initialized. A
 * failure there is only logged and does not block the setter or getter.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.receiver.WfdsSendReceiverIface;

import dalvik.system.PathClassLoader;

public class WfdsSendReceiverFactory {
    private static final String TAG = "WfdsSendReceiverFactory";
    private static Class mWfdsSendReceiverClass = null;
    private static WfdsSendReceiverIface sWfdsSendReceiverIface = null;

    static {
        if (ConfigBuildFlags.CAPP_WFDS_SEND) {
            try {
                if (mWfdsSendReceiverClass == null) {
                    Log.d(TAG, "Load Class");
                    // This jar path differs from the one WfdsSendIfaceManager loads.
                    ClassLoader cLoader = new PathClassLoader("/system/framework/com.lge.wfds.send.jar", WfdsSendReceiverFactory.class.getClassLoader());
                    // The true argument runs the loaded class's static initializers right away.
                    mWfdsSendReceiverClass = Class.forName("com.lge.wfds.send.receiver.WfdsSendReceiver", true, cLoader);
                }
            } catch (Exception e) {
                Log.e(TAG, "Class not found: " + e);
            }
        } else {
            Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
        }
    }

    private WfdsSendReceiverFactory() {

    }

    public static void setInstance(WfdsSendReceiverIface sendReceiver) {
        // Unlike WfdsSendIfaceManager.setWfdsSendMainInstance, each call here replaces the stored
        // instance, and passing null clears it.
        if (ConfigBuildFlags.CAPP_WFDS_SEND) {
            sWfdsSendReceiverIface = sendReceiver;
        } else {
            Log.e(TAG, "can not set WfdsSendReceiverInstance Instance!!!");
        }
    }

    public static WfdsSendReceiverIface getInstance() {
        // The result is null when the flag is off or no instance is set, and the log text is the
        // same in both cases.
        if (!ConfigBuildFlags.CAPP_WFDS_SEND || sWfdsSendReceiverIface == null) {
            Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
            return null;
        }
        return sWfdsSendReceiverIface;
    }
}
