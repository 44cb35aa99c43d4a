/*
 * Loads a class from a framework jar when the CAPP_WFDS_SEND build flag is on, and holds one
 * process-wide WfdsSendMainIface. Callers store it with setWfdsSendMainInstance and read it with
 * getWfdsSendMainInstance. The static block runs once, when this class is first initialized, so
 * the load comes before either method runs. A failed load is only logged, and the getter still
 * returns whatever instance has been stored.
 */
package com.lge.wfds.send;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.wfds.send.main.WfdsSendMainIface;

import dalvik.system.PathClassLoader;

public class WfdsSendIfaceManager {
    private static final String TAG = "WfdsSendIfaceManager";
    private static Class mWfdsSendMainClass = null;
    private static WfdsSendMainIface sWfdsSendMainIface = null;

    static {
        if (ConfigBuildFlags.CAPP_WFDS_SEND) {
            try {
                if (mWfdsSendMainClass == null) {
                    Log.d(TAG, "Load Class");
                    // The class loader delegates to this class's own loader, so shared types such
                    // as WfdsSendMainIface resolve to the same classes this code uses.
                    ClassLoader cLoader = new PathClassLoader("/system/framework/com.lge.wfds.send.v2.jar", WfdsSendIfaceManager.class.getClassLoader());
                    // Passing true initializes the loaded class, so its static initializers run
                    // during this call.
                    mWfdsSendMainClass = Class.forName("com.lge.wfds.send.main.WfdsSendMain", true, cLoader);
                }
            } catch (Exception e) {
                Log.e(TAG, "Class not found: " + e);
            }
        } else {
            Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
        }
    }

    private WfdsSendIfaceManager() {

    }

    public static void setWfdsSendMainInstance(WfdsSendMainIface sendMain) {
        // The first stored instance wins: once the field is non-null, later calls only log.
        // Passing null leaves the field empty.
        if (ConfigBuildFlags.CAPP_WFDS_SEND && sWfdsSendMainIface == null) {
            sWfdsSendMainIface = sendMain;
        } else {
            Log.e(TAG, "can not set WfdsSendMainIface Instance!!!");
        }
    }

    public static WfdsSendMainIface getWfdsSendMainInstance() {
        // The same null comes back whether the flag is off or nothing has been stored yet, so
        // callers must null-check either way.
        if (!ConfigBuildFlags.CAPP_WFDS_SEND || sWfdsSendMainIface == null) {
            Log.e(TAG, "ConfigBuildFlags.CAPP_WFDS_SEND is not enabled!!!");
            return null;
        }
        return sWfdsSendMainIface;
    }
}
