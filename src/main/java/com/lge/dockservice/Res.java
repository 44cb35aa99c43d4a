/*
 * Loads resources from the separate resource package by creating a context for that package,
 * cached in a static field for the life of the process.
 */
package com.lge.dockservice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.lge.app.floating.FloatingFunction;

class Res {
    private static final String TAG = Res.class.getSimpleName();

    private static Context resPackageContext = null;

    private static final String RES_PACKAGE_NAME = "com.lge.app.floating.res";

    static Resources getResources(Context c) {
        return getResPackageContext(c).getResources();
    }

    static Context getResPackageContext(Context c) {
        // A failed lookup leaves the cache null, so the next call tries again, and this call
        // returns null.
        if (resPackageContext != null) {
            return resPackageContext;
        }
        try {
            resPackageContext = c.createPackageContext(RES_PACKAGE_NAME,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            FloatingFunction.Log.e(TAG, "Cannot find Resources object for package " + RES_PACKAGE_NAME);
        }
        return resPackageContext;
    }

    /**
     * Returns the resource package's versionName, or "unknown" when the context is null or the
     * package is not installed.
     */
    static String getVersion(Context c) {
        if (c != null) {
            try {
                PackageInfo packageInfo = c.getPackageManager().getPackageInfo(RES_PACKAGE_NAME,
                        0);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "unknown";
            }
        }
        return "unknown";
    }
}
