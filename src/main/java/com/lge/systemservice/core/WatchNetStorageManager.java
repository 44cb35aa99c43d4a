package com.lge.systemservice.core;

import android.content.Context;

/**
 * Manager for the "watchnetstorage" service. LGContext only constructs it; no member is called.
 */
public class WatchNetStorageManager {
    WatchNetStorageManager(Context context) {
    }
}
