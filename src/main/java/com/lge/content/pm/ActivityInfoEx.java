package com.lge.content.pm;

import android.content.pm.ActivityInfo;

/** @hide */
public class ActivityInfoEx extends ActivityInfo {
    /** @hide Theme package changed */
    public static final int CONFIG_THEME_PACKAGE = 0x10000000;
    /** @hide Font type index changed */
    public static final int CONFIG_FONT_TYPE_INDEX = 0x20000000;
    /** @hide Navigation color changed */
    public static final int CONFIG_LAYOUT_NAVIGATION_COLOR = 0x80000000;
}
