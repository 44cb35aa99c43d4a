package com.lge.nfcaddon;

interface ILGSharingMessageCallback {
    byte[] createPayload();
}
