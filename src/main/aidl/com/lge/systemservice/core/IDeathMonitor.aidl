package com.lge.systemservice.core;

import com.lge.systemservice.core.DeathMonitorResponse;

interface IDeathMonitor {
    void register(IBinder who, in DeathMonitorResponse response);
    boolean unregister(IBinder who);
}
