/*
 * Reaches LG system services by reflection: the static block looks up the LGContext class, its
 * getLGSystemService(String) method and its Context constructor once per class load, logging any
 * failure. getLGSystemService builds one LGContext on first use, stores it in a static field
 * shared by every helper, and invokes the lookup with the service name.
 */
package com.lge.loader;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Obtains LG system services through LGContext, loaded by reflection.
 */
public class LGContextHelper {
    private final static String TAG = "LGContextHelper";

    private static Class cls = null;
    private static Constructor constructor = null;
    /**
     * Static, so the Context of whichever helper first constructs it successfully is the one every
     * later helper uses.
     */
    private static Object mLGContext = null;
    private static Method getLGSystemServiceMethod = null;
    private Context mContext;

    private static String LG_CONTEXT_CLASS = "com.lge.systemservice.core.LGContext";
    private static String LG_SYSTEM_SERVICE = "getLGSystemService";

    static {
        try {
            cls = Class.forName(LG_CONTEXT_CLASS);
            getLGSystemServiceMethod = cls.getMethod(LG_SYSTEM_SERVICE, String.class);
            constructor = cls.getConstructor(Context.class);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Class Not Found - " + e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException - " + e);
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException - " + e);
        }
    }

    public LGContextHelper(Context context) {
        mContext = context;
    }

    public Object getLGSystemService(String serviceName) {
        if (null == mLGContext) {
            try {
                mLGContext = constructor.newInstance(mContext);
            } catch (InstantiationException e) {
                Log.e(TAG, "InstantiationException " + e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "IllegalAccessException " + e);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "InvocationTargetException " + e);
            }
        }

        try {
            // If construction failed, mLGContext is still null and invoke throws
            // NullPointerException, which is caught so the method returns null; later calls retry
            // the construction.
            return getLGSystemServiceMethod.invoke(mLGContext, serviceName);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }
}
