package com.lge.os;

import android.os.SystemProperties;

/**
 * Information about the maker's build.
 */
public class Build {
    /** The version of the maker's UI on this build (3 and above: UI 4.2 and later). */
    public static class LGUI_VERSION {
        public static final int RELEASE = SystemProperties.getInt("ro.lge.lguiversion", 3);
    }
}
