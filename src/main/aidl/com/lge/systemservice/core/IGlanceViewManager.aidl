package com.lge.systemservice.core;

import com.lge.systemservice.core.IGlanceViewManagerCallback;
import com.lge.systemui.GlanceViewStatusBar;

interface IGlanceViewManager {
    void registerCallback(IGlanceViewManagerCallback callback);
    void setVisibility(int lcdType, int status);
    void updateStatusBar(in GlanceViewStatusBar statusBar);
}
