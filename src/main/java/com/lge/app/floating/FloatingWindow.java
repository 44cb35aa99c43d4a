/*
 * Shows an activity's content in two system windows, a frame and a title, and keeps their
 * geometry, focus, opacity, touch pass-through and dock state in step. attach moves the content
 * view into the frame, fixes size and position, adds both windows and registers with the
 * FloatingWindowManager; closeInner reverses this. Geometry changes go through mLayoutParams and
 * updateLayoutParamsInner, which recomputes the frame and title rects with
 * updateRealPositionAndSize and pushes them to the WindowManager. Drags arrive from
 * DefaultTouchListener, which also feeds the FloatingDockWindow, and the bounce animator slides a
 * stray window back on screen. Most operations do nothing while mAttached is false.
 */
package com.lge.app.floating;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.lge.dockservice.BaseDockWindow;
import com.lge.dockservice.DockWindowService;
import com.lge.dockservice.DockableWindow;

/**
 * A QSlide window: the content of a {@link FloatableActivity} shown in a frame window with a
 * title window above it, both added to the WindowManager. The window can be moved, resized, made
 * translucent, put in low profile and docked to a screen edge.
 *
 * Geometry: {@link LayoutParams} x, y, width and height give the content area on screen. The
 * frame window adds the frame padding around it, and the title window sits directly above the
 * frame.
 */
public class FloatingWindow {
    private static final String TAG = FloatingWindow.class.getSimpleName();
    /**
     * Milliseconds of vibration requested from the dock service by runVibrate.
     */
    private static final int VIBRATE_MS = 30;

    /**
     * Placement and behaviour of a floating window. resizeOption bits: 1 width, 2 height, 7 keeps
     * the aspect ratio, 0x10 snaps to a grid. moveOption 3 lets the content be dragged too.
     */
    public static class LayoutParams {
        public int x;
        public int y;
        public int width;
        public int height;
        /**
         * The default of 3 sets both the width bit and the height bit, so either side can be
         * resized.
         */
        public int resizeOption = 3;
        public int moveOption = 0;
        public boolean useOverlappingTitle = false;
        public boolean fullScreen = false;
        public boolean dontUseIme = false;
        public boolean useDoubleTapMinimize = false;
        public boolean hideTitle = false;
        public boolean hideFullScreenButton = false;
        public boolean useOverlay = true;
        /**
         * Size limits as fractions of the short screen side, applied by
         * calculateFloatingWindowSize. For example, 0.3 of a 1080-pixel side gives a 324-pixel
         * minimum.
         */
        public float minWidthWeight = 0.3f;
        public float maxWidthWeight = 1.0f;
        public float minHeightWeight = 0.3f;
        public float maxHeightWeight = 1.0f;

        @Override
        public String toString() {
            // Only position, size and the two options are printed; the flags and weights are left
            // out.
            return "LayoutParams{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height
                    + ", resizeOption=" + resizeOption + ", moveOption=" + moveOption + "}";
        }
    }

    /**
     * Callbacks from a floating window to its activity.
     */
    public interface OnUpdateListener {
        void onResizeStarted(FloatingWindow window);

        void onResizing(FloatingWindow window, int x, int y);

        void onResizeFinished(FloatingWindow window, int width, int height);

        void onResizeCanceled(FloatingWindow window);

        /** @return false to keep the window open */
        boolean onCloseRequested(FloatingWindow window);

        /** @return false to keep the window floating */
        boolean onSwitchFullRequested(FloatingWindow window);

        void onTitleViewTouch(FloatingWindow window, MotionEvent event);
    }

    public interface OnUpdateListener3 extends OnUpdateListener {
        void onSwitchingFullByApp();
    }

    /**
     * Drags the floating window: mDownX/mDownY hold the touch point relative to the content
     * origin, mTouchDownX/mTouchDownY the raw point of the touch-down. Moves are passed on to the
     * dock window, and a window let go off screen bounces back.
     */
    public static class DefaultTouchListener implements View.OnTouchListener {
        /**
         * Exactly one of mActivity and mWindow is set, depending on which constructor ran.
         */
        private final FloatableActivity mActivity;
        private final FloatingWindow mWindow;
        private View.OnTouchListener mMoveTouchListener;
        /**
         * The touch point minus the content origin at touch-down. Because lp.x becomes rawX minus
         * mDownX, the finger stays on the same spot of the content while dragging.
         */
        int mDownX;
        int mDownY;
        float mTouchDownX;
        float mTouchDownY;
        /**
         * False until a gesture's first event has been seen. This lets a gesture whose down event
         * was missed still start a dock drag.
         */
        boolean mHasTouchDownConfirmed = false;

        public DefaultTouchListener(FloatableActivity activity) {
            mActivity = activity;
            mWindow = null;
        }

        public DefaultTouchListener(FloatingWindow window) {
            mActivity = null;
            mWindow = window;
        }

        public void setMoveTouchListener(View.OnTouchListener listener) {
            mMoveTouchListener = listener;
        }

        /**
         * The activity form looks the window up on each touch. A listener made before
         * switchToFloatingMode therefore still finds the window once it exists.
         */
        private FloatingWindow window() {
            return mWindow != null ? mWindow : mActivity.mFloatingWindow;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final FloatingWindow w = window();
            // Events are consumed only while a window is attached. Otherwise false is returned, so
            // the view handles them itself.
            if (w == null || !w.isAttached()) {
                return false;
            }
            final LayoutParams lp = w.getLayoutParam();
            final int action = event.getActionMasked();
            // Runs on a real down and on the first event of a gesture whose down never arrived.
            // Either way the dock window first sees a down, made from a history-free copy of the
            // current event.
            if (action == MotionEvent.ACTION_DOWN || !mHasTouchDownConfirmed) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // Only a real down records the offsets. A synthesised down keeps the values
                    // from the previous gesture.
                    int[] down = w.convertViewPositionToWindowPosition(v, (int) event.getX(),
                            (int) event.getY());
                    mDownX = down[0];
                    mDownY = down[1];
                    mTouchDownX = event.getRawX();
                    mTouchDownY = event.getRawY();
                }
                mHasTouchDownConfirmed = true;
                MotionEvent down = MotionEvent.obtainNoHistory(event);
                down.setAction(MotionEvent.ACTION_DOWN);
                w.handleDockTouch(down);
            }
            // The window's own params object is changed in place. For example, mDownX 40 and a raw
            // x of 300 put the content origin at x 260, and updateLayoutParamsInner then moves
            // both windows there.
            if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                lp.x = (int) event.getRawX() - mDownX;
                lp.y = (int) event.getRawY() - mDownY;
                w.updateLayoutParamsInner(lp);
            }
            // The real down was already passed to the dock window above, so it is not sent twice.
            if (action != MotionEvent.ACTION_DOWN) {
                w.handleDockTouch(event);
            }
            // Ends the gesture, so the next event must confirm a new down. An undocked window
            // released off screen bounces back.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHasTouchDownConfirmed = false;
                if (!w.isWindowDocked()) {
                    w.bounceFloatingWindow();
                }
            }
            // The extra listener sees every event after the window has handled it, and its return
            // value is ignored.
            if (mMoveTouchListener != null) {
                mMoveTouchListener.onTouch(v, event);
            }
            return true;
        }
    }

    /**
     * The dock client of this window: its rect is the frame and title, and docking hides both.
     */
    class FloatingDockWindow extends BaseDockWindow {
        FloatingDockWindow() {
            super(mActivity, mWindowName);
        }

        @Override
        public Rect getClientRect() {
            // Spans from the title's top to the frame's bottom. A frame at x 100, y 300, width
            // 500, height 400 with a 60-pixel title gives (100, 240, 600, 700).
            return new Rect(getFrameWindowX(), getTitleWindowY(),
                    getFrameWindowX() + getFrameWindowW(), getFrameWindowY() + getFrameWindowH());
        }

        @Override
        public String getClientPackageName() {
            return mActivity.getPackageName();
        }

        @Override
        public Bitmap getDockIconBitmap() {
            // Draws the application icon into a new ARGB bitmap at its intrinsic size, clamped to
            // at least 1x1. Drawables without an intrinsic size report -1, and createBitmap
            // rejects sizes below 1.
            Drawable icon = mActivity.getApplicationInfo().loadIcon(mActivity.getPackageManager());
            int w = Math.max(icon.getIntrinsicWidth(), 1);
            int h = Math.max(icon.getIntrinsicHeight(), 1);
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, w, h);
            icon.draw(new Canvas(b));
            return b;
        }

        @Override
        public int getTouchOffsetX() {
            // Truncates the float offset stored by setTouchOffsetX; getTouchOffsetY does the same
            // with the Y offset.
            return (int) mTouchOffsetX;
        }

        @Override
        public int getTouchOffsetY() {
            return (int) mTouchOffsetY;
        }

        @Override
        public int isCleanView() {
            return 0;
        }

        @Override
        public String getAppName() {
            // String.valueOf turns a null title into the text "null" rather than failing.
            return String.valueOf(mActivity.getTitle());
        }

        @Override
        public void onFinishingUndockAt(int x, int y) {
            // Posted to the main-looper handler, so the state changes and WindowManager calls run
            // on the main thread whichever thread delivers the callback. Visibility is restored
            // before the move, and the bounce corrects a release point off the screen.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLayoutParams.x = x;
                    mLayoutParams.y = y;
                    setWindowsVisibility(View.VISIBLE);
                    updateLayoutParamsInner(mLayoutParams);
                    bounceFloatingWindow();
                    moveToTop();
                }
            });
        }

        @Override
        public void onDockStateChanged(int state) {
            super.onDockStateChanged(state);
            // Only entering the docked state is handled here; leaving it goes through
            // onFinishingUndockAt, which shows the windows again.
            if (state == DockableWindow.STATE_DOCK) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The keyboard is hidden and focus is dropped before the windows go, so no
                        // input stays with invisible windows.
                        hideIme();
                        looseFocus();
                        setWindowsVisibility(View.GONE);
                    }
                });
            }
        }
    }

    FloatableActivity mActivity;
    String mWindowName;
    OnUpdateListener mUpdateListener;
    /**
     * Main-looper handler through which the dock callbacks run their work on the main thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    InputMethodManager mInputMethodManager;
    /**
     * Copy of the configuration last applied, replaced by configurationChangeforWindow.
     */
    Configuration mSavedConfig;
    FloatingDockWindow mDockWindow;

    /**
     * Frame window alpha as last set, kept even while detached.
     */
    float mAlpha = 1.0f;
    boolean mIsImeVisible = false;
    boolean mIsResizing = false;
    boolean mRedirectMoveToDown = false;
    boolean mIsInLowProfile = false;
    boolean mIsInOverlayMode = false;
    // The title always has a window of its own, above the frame window.
    boolean mUseSeparateWindow = true;
    boolean mIsTitleInSeparateWindow = true;
    boolean mSwitchingFull = false;
    boolean mImeShouldBeReShown = false;
    /**
     * Set once from the configuration at creation.
     */
    boolean mIsPortrait;

    boolean sSavedLocation = false;
    int mSavedPortraitX;
    int mSavedPortraitY;
    int mSavedLandscapeX;
    int mSavedLandscapeY;

    private LayoutParams mLayoutParams;
    private FrameView mFrameView;
    private TitleView mTitleView;
    private boolean mAttached = false;
    private ValueAnimator mBounceAnimator;
    /**
     * Touch offsets handed to the dock window through getTouchOffsetX and getTouchOffsetY.
     */
    private float mTouchOffsetX;
    private float mTouchOffsetY;
    /**
     * Alpha and overlay state saved on entering low profile and restored by exitLowProfile.
     */
    private float mAlphaBeforeLowProfile = 1.0f;
    private boolean mOverlayBeforeLowProfile = false;
    /**
     * Content y before the keyboard moved the window up. Integer.MIN_VALUE means there is no move
     * to undo.
     */
    private int mYBeforeIme = Integer.MIN_VALUE;

    /**
     * Frame window rect and title height, derived from mLayoutParams by updateRealPositionAndSize.
     * They stay stale until it runs again.
     */
    private int mFrameX;
    private int mFrameY;
    private int mFrameW;
    private int mFrameH;
    private int mTitleH;

    FloatingWindow(FloatableActivity activity, String windowName, LayoutParams params) {
        mActivity = activity;
        mWindowName = windowName;
        // Null params become defaults with size 0, which attach turns into three quarters of the
        // short screen side.
        mLayoutParams = params != null ? params : new LayoutParams();
        mInputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A copy, so later changes to the resources' configuration object do not alter the saved
        // one.
        mSavedConfig = new Configuration(activity.getResources().getConfiguration());
        // Any orientation other than landscape, including undefined, counts as portrait.
        mIsPortrait = mSavedConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mUpdateListener = listener;
    }

    /**
     * Both getters return the live object. Changes made to it take effect on the next
     * updateLayoutParamsInner.
     */
    public LayoutParams getLayoutParam() {
        return mLayoutParams;
    }

    public LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public String getWindowName() {
        return mWindowName;
    }

    public FloatableActivity getActivity() {
        return mActivity;
    }

    public boolean isAttached() {
        return mAttached;
    }

    WindowManager getRealWindowManager() {
        return FloatingWindowManager.getDefault(mActivity).getRealWindowManager();
    }

    /**
     * Moves the activity's content into a new frame window and adds the frame and title windows.
     *
     * @throws IllegalStateException when already attached or the WindowManager refuses a window
     */
    void attach() {
        if (mAttached) {
            throw new IllegalStateException(mWindowName + " is already attached");
        }
        // New views are made on every attach. The FrameView padding they provide is needed by the
        // size and position math below.
        mFrameView = new FrameView(mActivity, this);
        mTitleView = new TitleView(mActivity, this);
        mTitleView.getTitleText().setText(mActivity.getTitle());
        // Only the first child of the activity's content view is moved. With no child, the frame
        // stays empty.
        final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            final View v = content.getChildAt(0);
            content.removeView(v);
            mFrameView.setContentView(v);
        }

        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        final int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // A missing size becomes three quarters of the short side, for example 810 on a 1080x1920
        // screen.
        if (mLayoutParams.width <= 0) mLayoutParams.width = shortSide * 3 / 4;
        if (mLayoutParams.height <= 0) mLayoutParams.height = shortSide * 3 / 4;
        mAttached = true;
        updateRealPositionAndSize(); // the title height, which the placement below keeps in view
        // Size is clamped before position, because the position limits depend on the final width
        // and height.
        final int[] size = calculateFloatingWindowSize(mLayoutParams);
        mLayoutParams.width = size[0];
        mLayoutParams.height = size[1];
        // y is first raised to clear the status bar, then x and y are clamped to the screen.
        final Rect r = calculateCorrectPosition(mLayoutParams.x,
                calculateFloatingWindowLocationY(mLayoutParams.y));
        mLayoutParams.x = r.left;
        mLayoutParams.y = r.top;
        // A second pass picks up the corrected position and size.
        updateRealPositionAndSize();

        try {
            // The frame window covers the content plus padding. The title window shares the
            // frame's x and width, sits just above it and wraps its own height.
            getRealWindowManager().addView(mFrameView, createWindowParams("Floating:", mFrameY, mFrameH));
            getRealWindowManager().addView(mTitleView, createWindowParams("Floating title:",
                    getTitleWindowY(), WindowManager.LayoutParams.WRAP_CONTENT));
        } catch (RuntimeException e) {
            // Resets the early mAttached so that a later attach can try again.
            mAttached = false;
            throw new IllegalStateException("cannot add the windows of " + mWindowName, e);
        }
        mFrameView.update();
        mTitleView.update();
        // The dock window is created only here, so before attach handleDockTouch drops events and
        // getDockState reports undocked.
        initFloatingDockWindow();
        final FloatingWindowManager manager = FloatingWindowManager.getDefault(mActivity);
        // The new window becomes the top window and then takes focus.
        manager.onTopWindowChanged(mWindowName);
        manager.notifyNewTopWindow(this);
        gainFocus();
    }

    private WindowManager.LayoutParams createWindowParams(String title, int y, int height) {
        final WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // TYPE_PHONE is a system window shown over other apps. Both windows start not focusable,
        // and gainFocus clears that on the frame. NOT_TOUCH_MODAL passes outside touches to the
        // windows behind, WATCH_OUTSIDE_TOUCH still reports them, and LAYOUT_NO_LIMITS lets the
        // window extend past the screen.
        p.type = WindowManager.LayoutParams.TYPE_PHONE;
        p.format = PixelFormat.TRANSLUCENT;
        p.gravity = Gravity.TOP | Gravity.START;
        p.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        p.x = mFrameX;
        p.y = y;
        p.width = mFrameW;
        p.height = height;
        p.setTitle(title + mWindowName);
        return p;
    }

    private WindowManager.LayoutParams frameParams() {
        // The params object the WindowManager holds for the frame. Callers edit it in place, then
        // push it with updateViewLayoutInSafety.
        return (WindowManager.LayoutParams) mFrameView.getLayoutParams();
    }

    /**
     * Recomputes the frame and title window geometry from the layout params. The windows
     * themselves are not updated.
     */
    void updateRealPositionAndSize() {
        final Rect padding = mFrameView.getPadding();
        // Example: content at (200, 400) sized 500x300 with padding 10 on each side gives a frame
        // at (190, 390) sized 520x320.
        mFrameX = mLayoutParams.x - padding.left;
        mFrameY = mLayoutParams.y - padding.top;
        mFrameW = mLayoutParams.width + padding.left + padding.right;
        mFrameH = mLayoutParams.height + padding.top + padding.bottom;
        // A hidden title counts as 0 pixels high, so the title window's y then equals the frame's
        // y.
        mTitleH = titleShouldBeHidden() ? 0 : mTitleView.measureAndGetHeight();
    }

    /**
     * Takes new layout params and moves and resizes both windows to them.
     */
    void updateLayoutParamsInner(LayoutParams params) {
        // Stored even while detached, so a later attach uses these params.
        mLayoutParams = params;
        if (!mAttached) {
            return;
        }
        updateRealPositionAndSize();
        final WindowManager.LayoutParams frame = frameParams();
        frame.x = mFrameX;
        frame.y = mFrameY;
        frame.width = mFrameW;
        frame.height = mFrameH;
        // WindowManager errors are logged rather than thrown for both windows.
        updateViewLayoutInSafety(mFrameView, frame);
        final WindowManager.LayoutParams title = mTitleView.getLayoutParams();
        title.x = mFrameX;
        // The title's height is not set here, because its window wraps its content.
        title.y = getTitleWindowY();
        title.width = mFrameW;
        updateViewLayoutInSafety(mTitleView, title);
    }

    void setSize(int width, int height) {
        mLayoutParams.width = width;
        mLayoutParams.height = height;
        updateLayoutParamsInner(mLayoutParams);
    }

    /**
     * Logs and swallows any exception from updateViewLayout, so the caller carries on with the
     * rest of its update.
     */
    void updateViewLayoutInSafety(View view, WindowManager.LayoutParams params) {
        try {
            getRealWindowManager().updateViewLayout(view, params);
        } catch (Exception e) {
            FloatingFunction.Log.e(TAG, "Exception in updateViewLayout - view : " + view + " " + e);
        }
    }

    int getFrameWindowX() {
        return mFrameX;
    }

    int getFrameWindowY() {
        return mFrameY;
    }

    int getFrameWindowW() {
        return mFrameW;
    }

    int getFrameWindowH() {
        return mFrameH;
    }

    int getTitleWindowW() {
        return mFrameW;
    }

    int getTitleWindowH() {
        return mTitleH;
    }

    int getTitleWindowY() {
        // The title window ends where the frame starts: a frame y of 390 and a 60-pixel title give
        // 330.
        return mFrameY - mTitleH;
    }

    boolean titleShouldBeHidden() {
        // Full screen hides the title as well.
        return mLayoutParams.hideTitle || mLayoutParams.fullScreen;
    }

    ITitleView getTitleViewInterface() {
        return mTitleView;
    }

    IFrameView getFrameViewInterface() {
        return mFrameView;
    }

    View getTitleView() {
        return mTitleView;
    }

    View getFrameView() {
        return mFrameView;
    }

    void setTouchOffsetX(float x) {
        mTouchOffsetX = x;
    }

    void setTouchOffsetY(float y) {
        mTouchOffsetY = y;
    }

    /** Offset of a point of v from the content origin of this window. */
    int[] convertViewPositionToWindowPosition(View v, int x, int y) {
        final int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Screen location of v plus the point, minus the content origin. With v at screen (210,
        // 460), a touch at (15, 20) and content at (200, 400), the result is (25, 80).
        return new int[] { location[0] + x - mLayoutParams.x, location[1] + y - mLayoutParams.y };
    }

    void prepareMoveWindow() {
        // Stops a running bounce so it does not fight a new drag.
        if (getBounceAnimator().isRunning()) {
            getBounceAnimator().cancel();
        }
    }

    boolean isPortrait() {
        return mIsPortrait;
    }

    /** Position scaled from one screen length to another, e.g. 540 of 1080 to 960 of 1920. */
    int calculateLocationRatio(int oldLength, int newLength, int position) {
        // The long product avoids int overflow, and a zero old length leaves the position
        // unchanged. Example: 540 * 1920 / 1080 = 960.
        return oldLength == 0 ? position : (int) ((long) position * newLength / oldLength);
    }

    private int getMinContentY() {
        // The smallest content y is the status bar height plus the title height plus the top
        // padding. The title height must be current, which is why attach computes it first.
        return Res.getResources(mActivity).getDimensionPixelOffset(R.dimen.status_bar_height)
                + getTitleWindowH() + mFrameView.getPadding().top;
    }

    /** Keeps the title below the status bar. */
    int calculateFloatingWindowLocationY(int y) {
        return Math.max(y, getMinContentY());
    }

    /** The content rect nearest to (x, y) at which the frame and title stay on screen. */
    Rect calculateCorrectPosition(int x, int y) {
        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        final Rect padding = mFrameView.getPadding();
        final int minX = padding.left;
        // Each maximum is raised to its minimum. A window larger than the screen therefore lands
        // at the minimum instead of producing an inverted range.
        final int maxX = Math.max(minX, dm.widthPixels - mLayoutParams.width - padding.right);
        final int minY = getMinContentY();
        final int maxY = Math.max(minY, dm.heightPixels - mLayoutParams.height - padding.bottom);
        // Example: on a 1080-wide screen, a 500-wide window with padding 10 may take x from 10 to
        // 570, so an x of 700 becomes 570.
        x = Math.min(Math.max(x, minX), maxX);
        y = Math.min(Math.max(y, minY), maxY);
        return new Rect(x, y, x + mLayoutParams.width, y + mLayoutParams.height);
    }

    boolean isInCorrectPositionAndSize(Rect r) {
        // True means the window already stands at the corrected rect, so no bounce is needed.
        return r.left == mLayoutParams.x && r.top == mLayoutParams.y
                && r.width() == mLayoutParams.width && r.height() == mLayoutParams.height;
    }

    /**
     * The size the window takes on the current screen: each side within its weights of the short
     * screen side and within the screen.
     */
    int[] calculateFloatingWindowSize(LayoutParams params) {
        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        final int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        final Rect padding = mFrameView.getPadding();
        // Each maximum is the weighted short side, capped by the room the screen leaves. Each
        // minimum is capped by its maximum, so the clamps below cannot invert.
        final int maxW = Math.min((int) (params.maxWidthWeight * shortSide),
                dm.widthPixels - padding.left - padding.right);
        final int maxH = Math.min((int) (params.maxHeightWeight * shortSide),
                dm.heightPixels - getMinContentY() - padding.bottom);
        final int minW = Math.min((int) (params.minWidthWeight * shortSide), maxW);
        final int minH = Math.min((int) (params.minHeightWeight * shortSide), maxH);
        // Example: short side 1080, weights 0.3 and 1.0, padding 10 on each side give width bounds
        // of 324 to 1060, so a requested 200 becomes 324.
        return new int[] { Math.min(Math.max(params.width, minW), maxW),
                Math.min(Math.max(params.height, minH), maxH) };
    }

    ValueAnimator getBounceAnimator() {
        // Created lazily and reused, with the platform's short animation time as its duration.
        if (mBounceAnimator == null) {
            mBounceAnimator = ValueAnimator.ofFloat(0f, 1f);
            mBounceAnimator.setDuration(mActivity.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
            mBounceAnimator.setInterpolator(new DecelerateInterpolator());
        }
        return mBounceAnimator;
    }

    /**
     * Slides the window back onto the screen when it stands partly off it.
     *
     * @return true when a bounce was started
     */
    boolean bounceFloatingWindow() {
        if (!mAttached) {
            return false;
        }
        // The target is computed once, from where the window stands now.
        final Rect target = calculateCorrectPosition(mLayoutParams.x, mLayoutParams.y);
        if (isInCorrectPositionAndSize(target)) {
            return false;
        }
        final int fromX = mLayoutParams.x;
        final int fromY = mLayoutParams.y;
        final ValueAnimator animator = getBounceAnimator();
        // Cancels any bounce in progress and drops its listener, so only this bounce moves the
        // window.
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float f = animation.getAnimatedFraction();
                // Interpolates from the start to the target. At fraction 0.5, going from x 700 to
                // 570 gives 635.
                mLayoutParams.x = fromX + Math.round((target.left - fromX) * f);
                mLayoutParams.y = fromY + Math.round((target.top - fromY) * f);
                updateLayoutParamsInner(mLayoutParams);
            }
        });
        animator.start();
        return true;
    }

    void configurationChangeforWindow(Configuration newConfig) {
        if (mAttached) {
            // The frame view is told only while attached, but the saved copy is replaced either
            // way.
            mFrameView.doOnConfigurationChanged(newConfig);
        }
        mSavedConfig = new Configuration(newConfig);
    }

    void configurationChangeForActivity(Configuration newConfig) {
        mActivity.onConfigurationChanged(newConfig);
    }

    /** Clears or sets the window's focusable flag. */
    private void setFocusable(boolean focusable) {
        if (!mAttached) {
            return;
        }
        final WindowManager.LayoutParams p = frameParams();
        // Focusable means the FLAG_NOT_FOCUSABLE bit is cleared. The view is told every time, but
        // the window is updated only when the flags actually change.
        final int flags = focusable ? p.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                : p.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mFrameView.setAsFocusable(focusable);
        if (flags != p.flags) {
            p.flags = flags;
            updateViewLayoutInSafety(mFrameView, p);
        }
    }

    boolean hasFocus() {
        // True when the frame window is attached and focusable, as setFocusable left it.
        return mAttached && (frameParams().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    void gainFocus() {
        // A low-profile or docked window stays unfocusable.
        if (mIsInLowProfile || isWindowDocked()) {
            return;
        }
        setFocusable(true);
    }

    void looseFocus() {
        setFocusable(false);
    }

    /**
     * Raises the frame and title windows above the other windows, and tells the other floating
     * windows about it.
     */
    void moveToTop() {
        if (!mAttached) {
            return;
        }
        final FloatingWindowManager manager = FloatingWindowManager.getDefault(mActivity);
        // Read before any change, so a window already on top is neither re-added nor announced
        // again.
        final boolean isTop = manager.isTopWindow(this);
        // Tries the token move first. If that fails and the window is not on top, each window is
        // removed and re-added with the same params, which places it above the others. The frame
        // goes first, so the title ends up above it.
        if (!FloatingFunctionReflect.moveWindowTokenToTopEx(mFrameView.getWindowToken()) && !isTop) {
            final WindowManager wm = getRealWindowManager();
            for (View v : new View[] { mFrameView, mTitleView }) {
                final ViewGroup.LayoutParams p = v.getLayoutParams();
                wm.removeViewImmediate(v);
                wm.addView(v, p);
            }
        }
        if (!isTop) {
            manager.onTopWindowChanged(mWindowName);
            manager.notifyNewTopWindow(this);
        }
    }

    boolean isInLowProfile() {
        return mIsInLowProfile;
    }

    /**
     * Makes way for another app: the window turns see-through and lets touches pass (overlay),
     * and with hide it turns fully transparent.
     */
    void enterLowProfile(boolean hide) {
        // The state is saved only on first entry, so a repeated call does not overwrite it with
        // low-profile values.
        if (!mIsInLowProfile) {
            mAlphaBeforeLowProfile = mAlpha;
            mOverlayBeforeLowProfile = mIsInOverlayMode;
        }
        mIsInLowProfile = true;
        hideIme();
        looseFocus();
        // The floor is min_opacity divided by opacity_steps, and the float cast keeps the fraction
        // that integer division would drop. The window takes the lower of that floor and its old
        // alpha.
        final float min = (float) Res.getResources(mActivity).getInteger(R.integer.min_opacity)
                / Res.getResources(mActivity).getInteger(R.integer.opacity_steps);
        setOpacity(hide ? 0f : Math.min(mAlphaBeforeLowProfile, min));
        // Overlay lets touches pass through while the window is in low profile.
        setOverlay(true);
    }

    void exitLowProfile() {
        if (!mIsInLowProfile) {
            return;
        }
        mIsInLowProfile = false;
        setOverlay(mOverlayBeforeLowProfile);
        setOpacity(mAlphaBeforeLowProfile);
    }

    /** The user took the window out of low profile by the opacity slider. */
    void callBackOnExitingLowProfileMode() {
        // Forgets the low-profile state, so a later exitLowProfile returns at once and restores
        // nothing.
        mIsInLowProfile = false;
        mAlphaBeforeLowProfile = 1.0f;
        mOverlayBeforeLowProfile = false;
    }

    float getOpacity() {
        return mAlpha;
    }

    void setOpacity(float alpha) {
        final float old = mAlpha;
        // Stored before the attached check, so the value survives calls made while detached.
        mAlpha = alpha;
        if (!mAttached) {
            return;
        }
        final WindowManager.LayoutParams p = frameParams();
        p.alpha = alpha;
        updateViewLayoutInSafety(mFrameView, p);
        // The title is refreshed only when the alpha crosses zero, that is, when the window turns
        // invisible or visible again.
        if ((old == 0f) != (alpha == 0f)) {
            mTitleView.update(true);
        }
    }

    boolean isInOverlay() {
        return mIsInOverlayMode;
    }

    /** In overlay the frame lets touches through to the windows below it. */
    void setOverlay(boolean overlay) {
        mIsInOverlayMode = overlay;
        if (!mAttached) {
            return;
        }
        final WindowManager.LayoutParams p = frameParams();
        if (overlay) {
            // FLAG_NOT_TOUCHABLE lets touches fall through to the windows below. The resize handle
            // and title dividers are then refreshed to match.
            p.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            p.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        updateViewLayoutInSafety(mFrameView, p);
        mFrameView.updateResizeHandle();
        mTitleView.updateDividers();
    }

    /** Asks the dock service, the one vibrator user of QSlide, for a short buzz. */
    void runVibrate() {
        final Intent intent = new Intent();
        // An explicit component: the service is addressed by the resource package's name together
        // with the DockWindowService class name.
        intent.setComponent(new ComponentName(Res.getResPackageContext(mActivity).getPackageName(),
                DockWindowService.class.getName()));
        intent.putExtra(DockWindowService.EXTRA_SERVICE_VIBRATE, VIBRATE_MS);
        mActivity.startService(intent);
    }

    void setLayoutLimit(boolean limit) {
        setLayoutLimit(limit, false);
    }

    /**
     * With a limit the frame window is kept within the screen and, for the keyboard, resized
     * above it; without one it may stand partly off the screen.
     */
    void setLayoutLimit(boolean limit, boolean forIme) {
        if (!mAttached) {
            return;
        }
        final WindowManager.LayoutParams p = frameParams();
        if (limit) {
            p.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            p.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        // ADJUST_RESIZE is set only when forIme is true. Every other call sets ADJUST_NOTHING,
        // replacing the ADJUST_RESIZE that attach set.
        p.softInputMode = forIme ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        updateViewLayoutInSafety(mFrameView, p);
    }

    /**
     * Same as setLayoutLimit(false): no screen limit and no resize for the keyboard.
     */
    void clearLayoutLimit() {
        setLayoutLimit(false, false);
    }

    /**
     * The focused window makes room for the keyboard: in portrait it moves up to its place under
     * the status bar, and goes back when the keyboard hides.
     */
    void handleImeVisibilityChanged(boolean visible) {
        // Recorded even while detached.
        mIsImeVisible = visible;
        if (!mAttached) {
            return;
        }
        if (visible) {
            // Only the focusable window reacts to the keyboard appearing.
            if (!hasFocus()) {
                return;
            }
            setLayoutLimit(true, true);
            // The target y is the configured distance below the status bar, raised to at least the
            // minimum content y.
            final int top = calculateFloatingWindowLocationY(Res.getResources(mActivity)
                    .getDimensionPixelSize(R.dimen.pos_from_statusbar));
            // The window only moves up, and only in portrait, remembering its old y. A window
            // already above the target stays where it is.
            if (isPortrait() && mLayoutParams.y > top) {
                mYBeforeIme = mLayoutParams.y;
                mLayoutParams.y = top;
                updateLayoutParamsInner(mLayoutParams);
            }
        } else {
            clearLayoutLimit();
            // MIN_VALUE marks that no y is saved. It is set again after the restore, so a second
            // hide does nothing.
            if (mYBeforeIme != Integer.MIN_VALUE) {
                mLayoutParams.y = mYBeforeIme;
                mYBeforeIme = Integer.MIN_VALUE;
                updateLayoutParamsInner(mLayoutParams);
            }
        }
    }

    void hideIme() {
        if (mAttached && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mFrameView.getWindowToken(), 0);
        }
    }

    void requestFocusAndShowKeyboard(View v) {
        // Needs a view; a null from findFocus leads to no action.
        if (v == null || mInputMethodManager == null) {
            return;
        }
        v.requestFocus();
        mInputMethodManager.showSoftInput(v, 0);
    }

    void onAttachedToWindowFrameView() {
        // One-shot: the flag is cleared before the keyboard is shown on the frame's focused view.
        if (mImeShouldBeReShown) {
            mImeShouldBeReShown = false;
            requestFocusAndShowKeyboard(mFrameView.findFocus());
        }
    }

    private void setWindowsVisibility(int visibility) {
        if (mAttached) {
            mFrameView.setVisibility(visibility);
            // A title that should be hidden stays GONE even when the frame is shown.
            mTitleView.setVisibility(titleShouldBeHidden() ? View.GONE : visibility);
        }
    }

    void initFloatingDockWindow() {
        mDockWindow = new FloatingDockWindow();
    }

    void handleDockTouch(MotionEvent event) {
        if (mDockWindow != null) {
            // Events are dropped until the dock window exists.
            mDockWindow.handleTouch(event);
        }
    }

    int getDockState() {
        // Without a dock window, the window counts as undocked.
        return mDockWindow != null ? mDockWindow.getDockState() : DockableWindow.STATE_UNDOCK;
    }

    boolean isWindowDocked() {
        return getDockState() == DockableWindow.STATE_DOCK;
    }

    /** Brings a docked window back, to the screen centre when animated. */
    void releaseDockInner(String activityName, boolean animation) {
        // Only a docked window is asked to undock.
        if (mDockWindow != null && isWindowDocked()) {
            mDockWindow.requestUndock(animation);
        }
    }

    void closeInner() {
        closeInner(false);
    }

    /**
     * Removes the windows. Switching to full mode gives the content back to the activity and
     * brings it to the front; a plain close finishes the activity.
     */
    void closeInner(boolean switchToFull) {
        if (!mAttached) {
            return;
        }
        // The keyboard and any bounce are stopped before the views leave the WindowManager. The
        // title is removed before the frame.
        hideIme();
        if (getBounceAnimator().isRunning()) {
            getBounceAnimator().cancel();
        }
        mFrameView.resetResizeFrame();
        final WindowManager wm = getRealWindowManager();
        wm.removeViewImmediate(mTitleView);
        wm.removeViewImmediate(mFrameView);
        // Cleared before the manager is told, so any call it makes back into this window finds it
        // detached.
        mAttached = false;
        // mSwitchingFull also counts as a switch for the reason given to the manager, but only
        // switchToFull puts the content back.
        final boolean full = switchToFull || mSwitchingFull;
        FloatingWindowManager.getDefault(mActivity).removeFloatingWindow(this, full
                ? FloatingWindowManager.REASON_SWITCH_TO_FULLMODE
                : FloatingWindowManager.REASON_FORCE_CLOSE);
        if (switchToFull) {
            // The content view moves back under android.R.id.content, reversing what attach did.
            final View content = mFrameView.getContentView();
            mFrameView.setContentView(null);
            if (content != null) {
                ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(content);
            }
            final ActivityManager am = (ActivityManager) mActivity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Brings the activity's task to the front with no flags.
            am.moveTaskToFront(mActivity.getTaskId(), 0);
        } else if (!mSwitchingFull) {
            // A close while mSwitchingFull is set only removes the windows and leaves the activity
            // running.
            mActivity.finish();
        }
    }
}
