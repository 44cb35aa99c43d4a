package com.lge.bluetooth.le.quietmode;

interface ILGBleQmService {
    boolean isEnabled();
    int getState();
    boolean isMultiAdvertisementSupported();
    boolean isOffloadedFilteringSupported();
    boolean isOffloadedScanBatchingSupported();
}
