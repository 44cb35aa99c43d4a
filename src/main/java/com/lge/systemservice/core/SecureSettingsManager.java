package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager for the "SecureSettingsService" service. LGContext only constructs it; no member is called.
 */
public class SecureSettingsManager {
    SecureSettingsManager(Context context) {
    }
}
