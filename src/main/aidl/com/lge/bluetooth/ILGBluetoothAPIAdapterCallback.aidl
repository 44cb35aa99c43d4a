package com.lge.bluetooth;

import com.lge.bluetooth.ILGBluetoothAPIAdapter;

interface ILGBluetoothAPIAdapterCallback {
    void onBluetoothServiceUp(ILGBluetoothAPIAdapter bluetoothService);
    void onBluetoothServiceDown();
}
