package com.lge.config;

import android.os.SystemProperties;

/**
 * Both flags are read once, at class load, and default to false when the property is unset.
 */
public final class ThreelmMdmConfig {
    /**
     * LG MDM 3LM build?
     */
    public static final boolean
                THREELM_MDM = SystemProperties.getBoolean("ro.3lm.build.lg", false);
       
    /**
     * Whether the MDM 3LM sdcard encryption configuration is enabled.
     */
    public static final boolean
                THREELM_MDM_SDENCRYPTION = SystemProperties.getBoolean("ro.3lm.build.sdencryption", false);

}
