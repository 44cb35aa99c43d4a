package com.lge.dockservice;

import android.graphics.Rect;

interface IBaseDockWindow {
    void updateDockState(int state);
    void onFinishingUndockAt(int x, int y);
    String getAppName();
    Rect getClientRect();
    int isInDockArea(in Rect activityRect);
}
