package com.lge.nfcaddon;

interface INfcUtilityCallback {
    void SimBootComplete();
}
