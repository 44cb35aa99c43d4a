package com.lge.bluetooth.le;

import com.lge.systemservice.core.IBleQmManager;

/**
 * LE advertiser handle of BLE quiet mode, bound to the quiet-mode manager until cleanup().
 */
public final class LGBluetoothLeAdvertiser {
    private IBleQmManager mManagerService;

    public LGBluetoothLeAdvertiser(IBleQmManager managerService) {
        mManagerService = managerService;
    }

    public void cleanup() {
        mManagerService = null;
    }
}
