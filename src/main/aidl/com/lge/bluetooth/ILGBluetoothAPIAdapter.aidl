package com.lge.bluetooth;

import android.bluetooth.BluetoothDevice;

interface ILGBluetoothAPIAdapter {
    boolean a2dpSetContentProtectionType(int cpType);
    void onProfileConnectionStateChanged(in BluetoothDevice device, int profileId, int state, int prevState);
    boolean getTrustState(in BluetoothDevice device);
    boolean setTrustState(in BluetoothDevice device, boolean value);
}
