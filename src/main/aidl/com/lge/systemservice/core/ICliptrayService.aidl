package com.lge.systemservice.core;

interface ICliptrayService {
    void showCliptraycue();
    void showCliptraycueClose();
    void hideCliptraycue();
    void hideCliptrayIfNeeded();
    boolean isCliptraycueShowing();
    int getVisibility();
    void setInputType(int inputType);
    boolean isAvailable(boolean isOwner);
    void doCopyAnimation();
    void cleanClipTrayItems();
    void showImageLimitReachedToast();
    void showCliptrayCopiedToast();
    void showCopyFailedToast();
    void showDecodeErrorToast();
}
