package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager for the "smartcover" service. LGContext only constructs it; no member is called.
 */
public class SmartCoverManager {
    SmartCoverManager(Context context) {
    }
}
