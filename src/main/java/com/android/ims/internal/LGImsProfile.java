/*
 * Records once per process whether the device declares the system feature named by FEATURE_LG_IMS,
 * and reports that answer through isLGImsStackSupported.
 */
package com.android.ims.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.Rlog;

public class LGImsProfile {
    private static final String TAG = "LGImsProfile";
    private static boolean sInitialized = false;
    private static boolean sLGImsStackSupported = false;

    private static final String FEATURE_LG_IMS = "com.lge.server.ims";


    // Query LG IMS stack support once via the system feature flag
    public static void init(Context context) {
        // Later calls return at once, so the first context that gets through decides the result. A
        // null context returns before sInitialized is set, leaving room for a later call to retry.
        if (sInitialized) return;
        if (context == null) return;

        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            sLGImsStackSupported = packageManager.hasSystemFeature(FEATURE_LG_IMS);
        }
        if (isLGImsStackSupported()) {
            log("LG-IMS :: Stack is supported");
        }

        sInitialized = true;
    }

    /**
     * Returns false until init has read the feature.
     */
    public static boolean isLGImsStackSupported() {
        return sLGImsStackSupported;
    }

    private static void log(String s) {
        Rlog.d(TAG, s);
    }
}
