/*
 * Base RelativeLayout for views tied to one FloatingWindow: the constructor stores the window, and
 * the helpers forward layout-parameter, window-manager and attach-state queries to it. mActivity
 * is not set here; subclasses such as ResizeFrame assign it themselves.
 */
package com.lge.app.floating;

import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

abstract class QslideView extends RelativeLayout {

    protected static final String TAG = FloatingWindow.class.getSimpleName();
    protected FloatableActivity mActivity;
    protected FloatingWindow mWindow;

    public QslideView(final Context context, final FloatingWindow window) {
        super(context);
        mWindow = window;
    }

    /**
     * Returns the floating window this view belongs to.
     * 
     * @return Floating Window.
     */
    protected FloatingWindow getFloatingWindow() {
        return mWindow;
    }

    protected FloatingWindow.LayoutParams getWindowLayoutParams() {
        return mWindow.getLayoutParam();
    }

    protected WindowManager getRealWindowManager() {
        return mWindow.getRealWindowManager();
    }

    protected boolean isWindowAttached() {
        return mWindow.isAttached();
    }
}
