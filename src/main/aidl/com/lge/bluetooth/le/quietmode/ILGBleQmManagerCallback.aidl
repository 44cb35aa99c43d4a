package com.lge.bluetooth.le.quietmode;

import com.lge.bluetooth.le.quietmode.ILGBleQmService;

interface ILGBleQmManagerCallback {
    void onBleQmServiceUp(ILGBleQmService bleQmService);
    void onBleQmServiceDown();
}
