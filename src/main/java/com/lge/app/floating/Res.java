/*
 * Loads resources from a separate resource package through a package context that is created once
 * and cached in a static field, and reports that package's installed version name and code through
 * the package manager.
 */
package com.lge.app.floating;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

class Res {

    private static final String TAG = Res.class.getSimpleName();

    /**
     * Stays null until a createPackageContext call succeeds; a failed attempt leaves it null, so
     * the next call with a Context tries again.
     */
    private static Context resPackageContext = null;

    private static final String RES_PACKAGE_NAME = "com.lge.app.floating.res";

    /**
     * Relies on the resource package being installed: when it is not, the context is null and the
     * getResources call throws.
     */
    static Resources getResources(Context c) {
        return getResPackageContext(c).getResources();
    }

    /**
     * package context를 cache해놓고 사용한다. 이렇게 하지 않으면 매번 새로 만들어야 해서
     * exception처리를 해주어야만한다.
     */
    static Context getResPackageContext(Context c) {

        if (resPackageContext != null) {
            return resPackageContext;
        }

        try {
            resPackageContext = c.createPackageContext(RES_PACKAGE_NAME,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            FloatingFunction.Log.e(TAG, "Cannot find Resources object for package "
                    + RES_PACKAGE_NAME);
        }
        return resPackageContext;
    }

    /**
     * Returns only what an earlier getResPackageContext(Context) call cached, or null if none has
     * succeeded yet.
     */
    static Context getResPackageContext() {

        if (resPackageContext != null) {
            return resPackageContext;
        }

        return null;
    }

    /**
     * Returns "unknown" when c is null or the package is not installed, otherwise the installed
     * versionName.
     */
    static String getVersion(Context c) {

        String versionName = "unknown";

        if (c != null) {
            try {
                PackageInfo pi = c.getPackageManager()
                        .getPackageInfo(RES_PACKAGE_NAME, 0);
                return pi.versionName;

            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return versionName;
    }

    static int getVersionCode(Context c) {

        int versionCode = -1;

        if (c != null) {
            try {
                PackageInfo pi = c.getPackageManager().getPackageInfo(
                        RES_PACKAGE_NAME, 0);
                versionCode = pi.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                FloatingFunction.Log.e(TAG, "Exception in getVersionCode : " + e.getMessage());
            }
        }
        return versionCode;
    }
}
