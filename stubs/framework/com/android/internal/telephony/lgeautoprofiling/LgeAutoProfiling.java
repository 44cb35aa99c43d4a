// Stand-in for the vendor framework's operator profile (not in android-all): operator and country are
// the build's target properties; a feature's value is the system property "lge.profile.<feature>".
package com.android.internal.telephony.lgeautoprofiling;

import android.content.Context;
import android.os.SystemProperties;

public final class LgeAutoProfiling {
    private LgeAutoProfiling() {
    }

    public static String getFeatureInfo(Context context, String feature) {
        return SystemProperties.get("lge.profile." + feature, null);
    }

    public static boolean isSupportedFeature(Context context, String feature) {
        return "true".equals(getFeatureInfo(context, feature));
    }

    public static boolean isOperator(String operator) {
        return operator.equals(SystemProperties.get("ro.build.target_operator"));
    }

    public static boolean isCountry(String country) {
        return country.equals(SystemProperties.get("ro.build.target_country"));
    }

    public static boolean isOperatorCountry(String country, String operator) {
        return isCountry(country) && isOperator(operator);
    }

    public static boolean isLogBlocked(int type) {
        return isSupportedFeature(null, "log_blocked");
    }
}
