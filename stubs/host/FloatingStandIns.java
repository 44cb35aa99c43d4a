// Stand-in for the phone's separately installed QSlide resource package com.lge.app.floating.res:
// the host installs it under that name with the project's resource APK, so that
// createPackageContext("com.lge.app.floating.res") gives a context holding the floating and
// dock resources, as on the phone.
package host;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import static org.robolectric.Shadows.shadowOf;

public final class FloatingStandIns {
    public static final String RES_PACKAGE = "com.lge.app.floating.res";

    private FloatingStandIns() {}

    public static void install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = RES_PACKAGE;
        info.applicationInfo = new ApplicationInfo(app.getApplicationInfo());
        info.applicationInfo.packageName = RES_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
