package com.lge.systemservice.core;

import com.lge.systemservice.core.IQuickToolsManagerCallback;

interface IQuickToolsManager {
    void registerCallback(IQuickToolsManagerCallback callback);
    void setVisibility(int visibility, int mode);
}
