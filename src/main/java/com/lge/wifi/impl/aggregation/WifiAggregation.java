/*
 * Publishes a WiFiAggregationService under the name "wifiAggregationService" and forwards
 * processing requests to the WiFiAggregationManager singleton when one exists.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.wifi.extension.IWifiAggregation;

public class WifiAggregation implements IWifiAggregation {
    private static final String TAG = "WifiAggregation";

    /**
     * Any Throwable from construction or registration is logged and swallowed; init() and enable()
     * are not called here.
     */
    public void startService(Context context) {
        Log.e(TAG, "startService");
        try {
            WiFiAggregationService wifiAggregationService = new WiFiAggregationService(context);
            ServiceManager.addService("wifiAggregationService", wifiAggregationService);
        } catch (Throwable e) {
            Log.e(TAG, "Failure starting WiFi Aggregation Service", e);
        }
    }

    public void processingAggregation() {
        if(WiFiAggregationManager.getInstance() == null){
            return;
        }
        Log.e(TAG, "processinAggregation");
        WiFiAggregationManager.getInstance().processingAggregation();
    }
}
