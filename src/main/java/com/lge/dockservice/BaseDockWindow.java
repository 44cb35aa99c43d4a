package com.lge.dockservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lge.app.floating.FloatingFunction;

/**
 * Base for an edge-dockable window. Each construction creates a new DockWindowManager and
 * registers this window with it, and that manager starts binding the dock service.
 */
public abstract class BaseDockWindow extends IBaseDockWindow.Stub implements DockableWindow {
    private static final String TAG = "DockWindow";

    private final Context mContext;
    private final String mActivityName;
    private final DockWindowManager mDockWindowManager;
    private DisplayMetrics mDisplaymetrics = null;
    private Bitmap mDockIconBitmap = null;
    private int mDockState = STATE_UNDOCK;

    int mRequestedDockDirection = DIRECTION_INVALID;

    /**
     * Create an activity based dock Window, called by application
     */
    protected BaseDockWindow(Context context, String activityName) {
        Log.v(TAG, "create BaseDockWindow for " + activityName);
        mContext = context;
        mActivityName = activityName;

        // getDefault builds a fresh manager on every call. Until its service bind completes,
        // isDockServiceReady() stays false and handleTouch drops every event.
        mDockWindowManager = DockWindowManager.getDefault(context, this);
        mDockWindowManager.addDockableWindow(this);

        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mDisplaymetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplaymetrics);
    }

    /**
     * This is decided from geometry alone: the client rect must lie wholly beyond the berth at the
     * left or right edge. mDockState is not consulted.
     */
    public final boolean isDocked() {
        return mDockWindowManager.getDockDirection(this) != DIRECTION_INVALID;
    }

    private boolean mHasTouchDownConfirmed = false;
    public void handleTouch(MotionEvent ev) {
        if (!mDockWindowManager.isDockServiceReady()) {
            FloatingFunction.Log.w(TAG,"touch event is ignored before dock service becomes ready");
            return;
        }
        // Multi-touch gestures are ignored completely.
        if (ev.getPointerCount() >= 2) {
            return;
        }
        // If the first pointer's id is not 0, the event is rewritten in place as ACTION_UP, so the
        // drag ends instead of following another finger.
        if (ev.getPointerId(0) != 0) {
            ev.setAction(MotionEvent.ACTION_UP);
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The flag is set only once the client rect is available, and is cleared when the
            // gesture ends.
            mHasTouchDownConfirmed = false;
            final Rect cRect = getClientRect();
            if (cRect == null) {
                FloatingFunction.Log.e(TAG, "Cannot ACTION_DOWN - Fail to getClientRect == null");
                return;
            }
            mHasTouchDownConfirmed = true;
            break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!mHasTouchDownConfirmed) {
                FloatingFunction.Log.d(TAG, "ignore touch move without preceding touch down");
                break;
            }
            if (ev.getAction() != MotionEvent.ACTION_MOVE) {
                mHasTouchDownConfirmed = false;
            }
            // The window's prospective top-left is the raw touch point minus the touch offset,
            // keeping the current client size. For example, raw x 50 with offset 30 gives left 20.
            boolean isInDockArea = mDockWindowManager
                    .isInDockArea(this, (int) ev.getRawX() - getTouchOffsetX(),
                            (int) ev.getRawY() - getTouchOffsetY());
            FloatingFunction.Log.d(TAG, "Check current position is in dock area or not : "
                    + isInDockArea);
            // Outside the dock area, events are forwarded only while already docked, so ordinary
            // drags across the screen never reach the service.
            if (!isInDockArea && getDockState() != STATE_DOCK) {
                break;
            }

            // The icon is fetched once and cached for this window's lifetime. It is not refreshed
            // here.
            if (mDockIconBitmap == null) {
                mDockIconBitmap = getDockIconBitmap();
            }
            mDockWindowManager.handleDockTouchEvent(ev, mDockIconBitmap);
            break;
        default:
            break;
        }
    }

    /**
     * Request docked activity to launch it as maximized window
     */
    public void requestUndock(boolean resizing) {
        // With resizing true the service undocks at the centre; false removes the dock instead.
        // Nothing happens while the service is unbound.
        Log.d(TAG, "requestUndock");
        mDockWindowManager.requestUndock(mContext.getPackageName(), resizing);
    }

    /**
     * Terminate try to dock this activity
     */
    public final void terminate() {
        Log.d(TAG, "terminate Dock for " + mActivityName);
        // This also unbinds the dock service, but only if it is currently bound.
        mDockWindowManager.terminateDock(mContext.getPackageName());
    }

    /**
     * After this API is called, docking proxy icon is refreshed by given bitmap.
     */
    protected void updateDockIcon(Bitmap iconImage) {
        mDockWindowManager.updateDockIconImage(mContext.getPackageName(), iconImage);
    }

    /**
     * Try to restore previously docked activity, DockWindow won't be moved
     * until user touch the docked activity proxy icon
     */
    public void restoreDockWindow(int x, int y) {
        // If the service is not bound yet, x, y and visibility are held and applied when it
        // connects.
        mDockWindowManager.initDock(mActivityName, x, y, true);
    }

    /**
     * The labels are only for the log. An unknown value logs as "null" but is still stored and
     * passed on.
     */
    public final void updateDockState(int state) {
        String prevState = null;
        String newState = null;
        if (mDockState == STATE_INVALID)
            prevState = "STATE_INVALID";
        else if (mDockState == STATE_UNDOCK)
            prevState = "STATE_UNDOCK";
        else if (mDockState == STATE_DOCK)
            prevState = "STATE_DOCK";

        if (state == STATE_INVALID)
            newState = "STATE_INVALID";
        else if (state == STATE_UNDOCK)
            newState = "STATE_UNDOCK";
        else if (state == STATE_DOCK)
            newState = "STATE_DOCK";
        Log.d(TAG, "updateDockState : " + prevState + " to " + newState);
        mDockState = state;

        onDockStateChanged(state);
    }

    /**
     * Check given rectangle is in the dock area or not
     * @param activityRect rectangle to check, in screen coordinates
     * @return dock direction if the given activityRect is in dock area, DIRECTION_INVALID otherwise
     */
    public int isInDockArea(Rect activityRect) {
        return mDockWindowManager.isInDockArea(activityRect);
    }

    boolean isInDockArea() {
        return mDockWindowManager.isInDockArea(this);
    }

    public int getDockState() {
        FloatingFunction.Log.d(TAG, "getDockState : " + mDockState);
        return mDockState;
    }

    /**
     * Get dock direction for docked activity
     * @return dock direction related to the constants above
     */
    public final int getDockDirection() {
        FloatingFunction.Log.d(TAG, "getDockDirection");
        return mDockWindowManager.getDockDirection(this);
    }

    /**
     * Get dock window position object
     * @return dock position reported by the dock service, or null if the service is unavailable
     */
    public int[] getDockWindowPosition() {
        FloatingFunction.Log.d(TAG, "getDockWindowPosition");
        return mDockWindowManager.getDockWindowPosition(mContext.getPackageName());
    }

    /**
     * Get event when dock state is changed
     *
     * @param state
     */
    public void onDockStateChanged(int state) {
        // For STATE_DOCK, enter fires before completed, and the direction comes from the current
        // geometry. STATE_INVALID fires no callback.
        switch (state) {

        case STATE_DOCK:
            onEnterDockArea();
            onDockCompleted(getDockDirection());
            break;

        case STATE_UNDOCK:
            onLeaveDockArea();
            break;

        default:
            break;
        }
    }

    /**
     * Called right before drag docking window is paged in to dock area
     * @return false if drag docking window should not be docked
     */
    public boolean onDockStarting(boolean fromUser) {
        return true;
    }

    /**
     * Called right after drag docking window is paged in to dock area
     */
    public void onDockCompleted(int dockDirection) {
    }

    /**
     * Called right before drag undocking window is paged in
     * @return false if docked window should not be moved out
     */
    public boolean onUndockStarting(boolean fromUser) {
        return true;
    }

    /**
     * Called right after drag undocking window is paged in
     */
    public void onUndockCompleted() {
    }

    /**
     * Called right after drag docking window is entered in to dock area
     */
    public void onEnterDockArea() {
        Log.d(TAG, "onEnterDockArea");
    }

    /**
     * Called right after drag docking window is leaved out from dock area
     */
    public void onLeaveDockArea() {
    }

    /**
     * Should return DockWindow rectangle for drag docking window placement
     * @return rectangle about your DockWindow, in screen coordinates.
     */
    abstract public Rect getClientRect();

    /**
     * @return pacakge name of the client
     */
    abstract public String getClientPackageName();

    /**
     * Must provide bitmap for dock icon
     * @return Bitmap for dock icon of your activity
     */
    @Override
    abstract public Bitmap getDockIconBitmap();

    /**
     * Depth-first search in child order; the first SurfaceView found wins. A null or non-group,
     * non-surface view yields null.
     */
    public final static SurfaceView findSurfaceView(View aView) {
        if (aView instanceof SurfaceView) { return (SurfaceView) aView; }
        if (!(aView instanceof ViewGroup)) { return null; }
        final ViewGroup vg = (ViewGroup) aView;
        SurfaceView sv = null;
        for (int i = 0; i < vg.getChildCount(); i++) {
            sv = findSurfaceView(vg.getChildAt(i));
            if (sv != null) { return sv; }
        }
        return null;
    }
}
