package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager for the "volumevibrator" service. LGContext only constructs it; no member is called.
 */
public class VolumeVibratorManager {
    VolumeVibratorManager(Context context) {
    }
}
