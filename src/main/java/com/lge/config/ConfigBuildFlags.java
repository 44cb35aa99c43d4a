package com.lge.config;

/**
 * Build-time feature flags of the maker's framework. This build turns every feature on.
 */
public final class ConfigBuildFlags {
    public static final boolean CAPP_BUBBLE_POPUP = true;
    public static final boolean CAPP_CLIPTRAY = true;
    public static final boolean CAPP_DRM = true;
    public static final boolean CAPP_EMOJI = true;
    public static final boolean CAPP_OPTIMUSUI = true;
    public static final boolean CAPP_SPLITWINDOW = true;
    public static final boolean CAPP_WFDS_ASP = true;
    public static final boolean CAPP_WFDS_SEND = true;

    private ConfigBuildFlags() {
    }
}
