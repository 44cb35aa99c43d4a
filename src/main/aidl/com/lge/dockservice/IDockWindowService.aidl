package com.lge.dockservice;

import android.graphics.Bitmap;
import android.view.MotionEvent;

interface IDockWindowService {
    void undock(String activityName, int undockPosX, int undockPosY);
    void undockAtCenter(String activityName);
    void killdockIfExists(String packageName);
    int[] getDockPosition(String packageName);
    void updateIconImage(String packageName, in Bitmap icon);
    void handleDockTouchEvent(String packageName, IBinder token, in Bitmap icon, in MotionEvent event);
    void initDockWindow(String packageName, IBinder token, in Bitmap icon, int initPointX, int initPointY, boolean initToShow);
}
