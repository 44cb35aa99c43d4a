/*
 * Contract between a dock-aware window and DockWindowManager: state and direction constants, the
 * geometry and icon getters the manager queries, and callbacks invoked as docking proceeds.
 */
package com.lge.dockservice;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

public interface DockableWindow {
    public static final int STATE_INVALID = -1;
    public static final int STATE_UNDOCK = 0;
    public static final int STATE_DOCK = 2;

    /**
     * DockWindowManager's geometry checks produce only DIRECTION_LEFT, DIRECTION_RIGHT or
     * DIRECTION_INVALID.
     */
    public static final int DIRECTION_INVALID = -1;
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;

    boolean isDocked();
    void handleTouch(MotionEvent ev);

    int getTouchOffsetX();
    int getTouchOffsetY();
    Rect getClientRect();
    String getClientPackageName();

    Bitmap getDockIconBitmap();

    void onDockStateChanged(int state);
    boolean onDockStarting(boolean fromUser);
    void onDockCompleted(int dockDirection);
    boolean onUndockStarting(boolean fromUser);
    void onUndockCompleted();
    void onEnterDockArea();
    void onLeaveDockArea();

    int isCleanView();
}
