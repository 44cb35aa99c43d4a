package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager for the "osservice" service. LGContext only constructs it; no member is called.
 */
public class OsManager {
    OsManager(Context context) {
    }
}
