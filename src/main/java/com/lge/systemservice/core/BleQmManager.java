package com.lge.systemservice.core;

import android.content.Context;

/**
 * BLE Quiet Mode manager.
 *
 */

public class BleQmManager {
    private static final String TAG = BleQmManager.class.getSimpleName();

    /**
     * The name of the service.
     */
    public static final String SERVICE_NAME = "ble_quietmode";
    /**
     * The name of the feature
     */
    public static final String FEATURE_NAME = "com.lge.software.bleqm";

    /**
     * The context is not kept. The class only publishes the service and feature names.
     */
    BleQmManager(Context context) {
    }

}
