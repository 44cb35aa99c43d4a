/*
 * Loads a split-window bridge class from a framework jar and creates instances of it by
 * reflection. A static loader is built once for the jar. Each creator loads the class in its
 * constructor, but only when the build flag enables split window; otherwise it loads nothing.
 * newInstance calls the class's public no-argument constructor, and returns null if the flag was
 * off or loading failed.
 */
package com.lge.loader.splitwindow;

import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.loader.InstanceCreator;

import dalvik.system.PathClassLoader;

/**
 * The Class SplitWindowCreator.
 */
public class SplitWindowCreator extends InstanceCreator {
    /**
     * SplitWindow library path.
     */
    private static String SPLITWINDOW_SERVICE_LIB = "/system/framework/com.lge.zdi.splitwindow.jar";

    /**
     * SplitWindow Bridge class.
     */
    private static String SPLITWINDOW_MANAGER_CLASS =
            "com.lge.zdi.splitwindow.nativebridge.SplitWindowBridge";

    /**
     * SplitWindow Bridge class.
     */
    private Class mClass;

    /**
     * Is SplitWindow enabled value.
     */
    final static boolean CAPP_SPLITWINDOW = ConfigBuildFlags.CAPP_SPLITWINDOW;

    /**
     * String for log message.
     */
    private static final String TAG = "SplitWindowCreator";

    /**
     * Shared by every creator; set up once in the static block below.
     */
    private static ClassLoader cloader;

    static {
        // Uses this class's own loader as parent, so lookups go to the parent first and fall back
        // to the jar.
        cloader = new PathClassLoader(SPLITWINDOW_SERVICE_LIB,
                SplitWindowCreator.class.getClassLoader());
    }

    /**
     * Creator method.
     */
    public SplitWindowCreator(String serviceName) {
        // With the flag off, mClass stays null, so every later newInstance call returns null.
        if (!CAPP_SPLITWINDOW) {
            Log.i(TAG, "CAPP_SPLITWINDOW disabled");
            return;
        }

        Log.i(TAG, "CAPP_SPLITWINDOW = " + CAPP_SPLITWINDOW);

        try {
            // true runs the bridge class's static initializer during this call.
            mClass = Class
                    .forName(SPLITWINDOW_MANAGER_CLASS, true, cloader);

        } catch (ClassNotFoundException e) {
            Log.e(TAG, SPLITWINDOW_MANAGER_CLASS + "don't exist" + e);
        }
        Log.d(TAG, SPLITWINDOW_MANAGER_CLASS + " has been created.");
    }

    /*
     * (non-Javadoc)
     * @see com.lge.loader.InstanceCreator#newInstance(java.lang.Object)
     */
    @Override
    public Object newInstance(Object context) {

        try {
            // Null means the flag was off or the class was not found.
            if (mClass == null) {
                return null;
            }
            // Class.newInstance needs a public no-argument constructor; otherwise
            // InstantiationException or IllegalAccessException is printed and null returned.
            return mClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
