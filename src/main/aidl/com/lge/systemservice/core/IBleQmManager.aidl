package com.lge.systemservice.core;

import com.lge.bluetooth.le.quietmode.ILGBleQmManagerCallback;
import com.lge.bluetooth.le.quietmode.ILGBleQmService;

interface IBleQmManager {
    ILGBleQmService registerAdapter(ILGBleQmManagerCallback callback);
    void unregisterAdapter(ILGBleQmManagerCallback callback);
    boolean enable();
    boolean disable();
}
