package com.lge.view;

import android.graphics.Rect;
import android.view.IWindow;
import android.view.IWindowSession;

/** The window manager service's extension, served on the "window" binder. */
interface IWindowManagerEx {
    boolean isWindowSplit(IWindowSession session, IWindow window, out Rect frame);
    void sendSplitWindowFocusChanged(IBinder token, boolean focused);
    void moveWindowTokenToTop(IBinder token);
    int getSystemBarShownState();
    int getLGSystemUiVisibility();
    void prepareWindowMove(IBinder token);
    void doWindowMove(IBinder token, float dx, float dy);
    void finishWindowMove(IBinder token);
}
