/*
 * Declares an aggregation service that starts with a Context, then processes.
 */
package com.lge.wifi.extension;

import android.content.Context;

public interface IWifiAggregation {
    public void startService(Context context);
    public void processingAggregation();
}
