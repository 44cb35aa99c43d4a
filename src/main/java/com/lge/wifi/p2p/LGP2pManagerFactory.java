/*
 * Loads the LGP2pManager implementation class from a separate jar once, while this class
 * initializes, and hands out one shared instance of it. isEnabled reports whether that load
 * worked, getInstance creates the instance by reflection on first call, and resetInstance drops it
 * so the next getInstance call builds a new one.
 */
package com.lge.wifi.p2p;

import android.util.Log;

import dalvik.system.PathClassLoader;

public class LGP2pManagerFactory {
    private static final String TAG = LGP2pManagerFactory.class.getSimpleName();
    private static Class mLGP2pManagerImplClass = null;
    private static LGP2pManager sLGP2pManager = null;

    static {
        try {
            if(mLGP2pManagerImplClass == null) {
                Log.d(TAG, "Load Class");
                // The parent loader is the one that loaded LGP2pManager, so the class found in the
                // jar can be cast to LGP2pManager.
                ClassLoader cLoader = new PathClassLoader("/system/framework/LGP2pManager.jar", LGP2pManager.class.getClassLoader());
                mLGP2pManagerImplClass = Class.forName("com.lge.wifi.p2p.LGP2pManagerImpl", true, cLoader);
            }
        } catch (Exception e) {
            // Any load failure leaves mLGP2pManagerImplClass null, so isEnabled returns false and
            // getInstance returns null.
            Log.e(TAG, "Class not found: " + e);
        }
    }

    private LGP2pManagerFactory() {
    }

    public static void resetInstance() {
        sLGP2pManager = null;
    }

    public static boolean isEnabled() {
        if(mLGP2pManagerImplClass != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the shared LGP2pManager instance, creating it on first use.
     * @return LGP2pManager, or null if the implementation is unavailable
     */
     public static LGP2pManager getInstance() {
         if(sLGP2pManager == null  && mLGP2pManagerImplClass != null) {
             Log.d(TAG, "getInstance - sLGP2pManager == null");
             try {
                 sLGP2pManager = (LGP2pManager)mLGP2pManagerImplClass.newInstance();
             } catch (IllegalAccessException e) {
                 Log.e(TAG, "newInstance fail: " + e);
             } catch (InstantiationException e) {
                 Log.e(TAG, "newInstance fail: " + e);
             }
         }
         if(sLGP2pManager != null) {
             return sLGP2pManager;
         } else {
            Log.e(TAG, "getInstance - sLGP2pManager is null.");
            return null;
         }
     }
}
