package com.lge.wifi.impl.aggregation;

interface IWiFiAggregation {
    boolean init();
    void enable();
}
