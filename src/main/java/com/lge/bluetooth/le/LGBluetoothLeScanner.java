package com.lge.bluetooth.le;

import com.lge.systemservice.core.IBleQmManager;

/**
 * LE scanner handle of BLE quiet mode, bound to the quiet-mode manager until cleanup().
 */
public final class LGBluetoothLeScanner {
    private IBleQmManager mManagerService;

    public LGBluetoothLeScanner(IBleQmManager managerService) {
        mManagerService = managerService;
    }

    public void cleanup() {
        mManagerService = null;
    }
}
