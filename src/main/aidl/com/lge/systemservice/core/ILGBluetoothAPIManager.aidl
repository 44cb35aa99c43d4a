package com.lge.systemservice.core;

import com.lge.bluetooth.ILGBluetoothAPIAdapter;
import com.lge.bluetooth.ILGBluetoothAPIAdapterCallback;

interface ILGBluetoothAPIManager {
    ILGBluetoothAPIAdapter registerAdapter(ILGBluetoothAPIAdapterCallback callback);
    void unregisterAdapter(ILGBluetoothAPIAdapterCallback callback);
}
