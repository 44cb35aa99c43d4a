/*
 * Exposes the build flag that gates WFDS support as a constant.
 */
package com.lge.wfds;

import com.lge.config.ConfigBuildFlags;

public class WfdsLgeConfig {
    public static final boolean CONFIG_LGE_WFDS_FEATURE = ConfigBuildFlags.CAPP_WFDS_ASP;

    private WfdsLgeConfig() {}
}
