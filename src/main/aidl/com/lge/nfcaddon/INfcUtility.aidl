package com.lge.nfcaddon;

import com.lge.nfcaddon.INfcUtilityCallback;

interface INfcUtility {
    boolean waitSimBootCallback(INfcUtilityCallback callback, boolean isLock);
    boolean isNfcLock();
    boolean isNfcRecoveryMode();
    boolean setCashbeeMode(int state);
    int getCashbeeState();
    boolean getPollingData();
}
