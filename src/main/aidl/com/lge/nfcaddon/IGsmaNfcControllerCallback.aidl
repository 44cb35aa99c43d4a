package com.lge.nfcaddon;

oneway interface IGsmaNfcControllerCallback {
    void onResult(boolean success);
}
