/*
 * Serves as the root view of a floating window: it inflates the frame layout holding a title slot,
 * a content container and a resize handle, and it decides where each touch goes. On each DOWN a
 * touch is classed as belonging to the title area (handed to the normal view tree), the top moving
 * strip (intercepted for the move listener), the resize handle (driven through onTouch, which
 * shows a ResizeFrame outline and applies its refined size on release) or the content (which
 * raises and focuses the window). A focus monitor and the key and inset callbacks keep the
 * FloatingWindow's IME flags in step with the keyboard, and in portrait the window is lifted when
 * the keyboard covers it. On rotation the window size and position are recomputed from saved
 * centre points and pushed to the window manager.
 */
package com.lge.app.floating;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * The view which has the same size as the window. It holds the title, the contents and the resize handle. It also
 * receives touch events first and distributes them at its own decision.
 */
class FrameView extends QslideView implements IFrameView, View.OnTouchListener {

    /**
     * Display size captured at construction and refreshed after each handled rotation, so during
     * onConfigurationChanged it still holds the dimensions of the orientation being left.
     */
    private final DisplayMetrics mDisplay = new DisplayMetrics();

    private View mContent;
    private final View mResizeHandle;
    private final ViewGroup mContentParent;

    /**
     * Padding to restore on the outgoing content view when setContentView replaces it; it is
     * cleared once applied.
     */
    private Rect mSavedContentPadding;
    /**
     * Padding of the frame background drawable, read once in the constructor; getPadding returns
     * this same instance, and callers add it to the on-screen location to get the window x/y.
     */
    private final Rect mPadding;

    private FrameMoveTouchListener mFrameMoveTouchListener;
    private FloatingWindow.DefaultTouchListener mDefaultTouchListener;

    boolean mIsFocusable = false;

    private final Resources mResources;

    /**
     * Raw screen X of the DOWN on the resize handle; each MOVE adds its offset from here to the
     * window width.
     */
    private int mWidthDown;

    /**
     * Raw screen Y of the DOWN on the resize handle, used like mWidthDown for the height.
     */
    private int mHeightDown;

    /**
     * Counts MOVE events during a resize so that only one in three updates the outline.
     */
    private int mActionMoveCount;

    /**
     * Non-null only while a resize drag is in progress; resetResizeFrame dismisses it and sets it
     * back to null.
     */
    private ResizeFrame mResizeFrame;

    private final LayoutInflater mInflater;

    /**
     * Fade animation of the resize handle; it is kept so that a later visibility change can cancel
     * a fade still in progress.
     */
    private ObjectAnimator mResizeAnimator;
    private final GestureDetector mGestureDetector;

    FrameView(FloatableActivity context, FloatingWindow window) {
        super(context, window);
        mActivity = context;
        mResources = Res.getResources(mActivity);
        mInflater = LayoutInflater.from(Res.getResPackageContext(context));
        // The layout must be inflated before any findViewById below, and the inflater is built
        // from the resource package context so that R.layout resolves there.
        mInflater.inflate(R.layout.frame_view, this);

        mContentParent = (ViewGroup) findViewById(R.id.content);

        // Taken from the activity's current metrics; these values are later used as the old
        // orientation's size when a rotation is handled.
        mDisplay.widthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;
        mDisplay.heightPixels = mActivity.getResources().getDisplayMetrics().heightPixels;

        mResizeHandle = findViewById(R.id.resize);
        // Forcing LTR stops the handle's layout from being mirrored under right-to-left locales.
        mResizeHandle.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Touches on the handle reach onTouch of this class, which runs the resize drag.
        mResizeHandle.setOnTouchListener(this);
        mResizeHandle.setFocusable(false);

        mPadding = new Rect();

        mGestureDetector = new GestureDetector(mActivity, new MyGestureListener());

        mDefaultTouchListener = new FloatingWindow.DefaultTouchListener(context);
        mFrameMoveTouchListener = new FrameMoveTouchListener();
        this.setOnTouchListener(mFrameMoveTouchListener);
        // The frame background's drawable padding becomes mPadding, the inset between the window
        // edge and the visible frame.
        findViewById(R.id.frame).getBackground().getPadding(mPadding);
        // With this set, super.fitSystemWindows applies insets as padding; the override below
        // resets that padding to zero after using the insets.
        setFitsSystemWindows(true);
        this.getViewTreeObserver().addOnGlobalFocusChangeListener(new ImeMonitor());

        // update() returns straight away unless the window is attached, so this call only has an
        // effect if attachment has already happened.
        update();
    }

    /**
     * Registers an extra listener on the default touch listener, which FrameMoveTouchListener
     * forwards frame touches to under some layout options.
     */
    public void addListenerToDefaultTouchListener(View.OnTouchListener listener) {
        FloatingFunction.Log.d(TAG, "addListenerToDefaultTouchListener for FrameView");
        mDefaultTouchListener.setMoveTouchListener(listener);
    }

    @Override
    public void setTitleView(View tv) {
        // Adds the title view to the title container and sizes it to full width with wrap-content
        // height.
        ViewGroup vg = (ViewGroup) findViewById(R.id.title);
        tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        vg.addView(tv);
    }

    @Override
    public View removeTitleView() {
        // Removes and returns the first child of the title container, cast to TitleView; when the
        // container is empty it returns null and removes nothing.
        ViewGroup vg = (ViewGroup) findViewById(R.id.title);
        TitleView tv = (TitleView) vg.getChildAt(0);
        if (tv != null) {
            vg.removeViewAt(0);
        }
        return tv;
    }

    @Override
    public void setContentView(View v) {
        // The outgoing content is detached first, and any padding that was saved for it is put
        // back, so it can be reused elsewhere with its own padding.
        if (mContent != null) {
            mContentParent.removeView(mContent);
            if (mSavedContentPadding != null) {
                mContent.setPaddingRelative(mSavedContentPadding.left, mSavedContentPadding.top, mSavedContentPadding.right,
                        mSavedContentPadding.bottom);
                mSavedContentPadding = null;
            }
        }
        if (v != null) {
            mContentParent.addView(v);
            // Moves the handle to the end of its parent's child order, so it is drawn and
            // hit-tested after its siblings once new content is added.
            mResizeHandle.bringToFront();
        }
        mContent = v;
    }

    @Override
    public View getContentView() {
        return mContent;
    }

    @Override
    public void update() {
        // Until the window is attached there are no window layout params to read, so every step
        // below depends on this guard.
        if (!isWindowAttached()) {
            return;
        }
        setOverlappingTitle(getWindowLayoutParams().useOverlappingTitle);
        updateResizeHandle();
        // The title is shown or hidden from the window's current state; a separate title window
        // then overrides this to GONE, and full screen strips the frame root's background and
        // padding so the content fills the window.
        findViewById(R.id.title).setVisibility(getFloatingWindow().titleShouldBeHidden() ? View.GONE : View.VISIBLE);

        if (getFloatingWindow().mUseSeparateWindow) {
            findViewById(R.id.title).setVisibility(View.GONE);
        }

        if (getWindowLayoutParams().fullScreen) {
            View child = this.getChildAt(0);
            if (child != null) {
                child.setBackgroundDrawable(null);
                child.setPaddingRelative(0, 0, 0, 0);
            } else {
                FloatingFunction.Log.e(TAG, "this.getChildAt(0) == null");
            }
        }
    }

    /**
     * Switches the content between sitting below the title and filling the whole frame from the
     * top with the title drawn over it.
     */
    private void setOverlappingTitle(boolean enable) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.content).getLayoutParams();
        if (params == null) {
            FloatingFunction.Log.e(TAG, "Cannot setOverlappingTitle - Fail to findViewById");
            return;
        }
        if (enable) {
            // In RelativeLayout an anchor of 0 removes a rule, so this clears the BELOW rule that
            // the non-overlapping case sets.
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.title);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        // The params are set back on the view so that the changed rules trigger a new layout pass.
        findViewById(R.id.content).setLayoutParams(params);

        // Keeps the title drawn above the content, which matters when the two overlap.
        findViewById(R.id.title).bringToFront();
    }

    @Override
    public void updateResizeHandle() {
        // An animation that is started or running always forces a new one, even if the target
        // visibility is unchanged, so it cannot be left half faded.
        final int oldVis = mResizeHandle.getVisibility();
        final boolean animRunning = mResizeAnimator != null && (mResizeAnimator.isStarted() || mResizeAnimator.isRunning());

        final int newVis;
        // The handle is shown only when one of the two low resize option bits is set and the
        // window is not in overlay mode; in every other case it is hidden.
        if ((getWindowLayoutParams().resizeOption & 3) != 0) {
            newVis = getFloatingWindow().mIsInOverlayMode ? View.GONE : View.VISIBLE;
        } else {
            newVis = View.GONE;
        }

        if (oldVis != newVis || animRunning) {
            if (animRunning) {
                // Cancelling an ObjectAnimator also calls onAnimationEnd, so the cancelled fade
                // still applies its own target visibility before the new fade starts.
                mResizeAnimator.cancel();
            }
            if (newVis == View.VISIBLE) {
                // When fading in, the handle is made visible first so that the alpha change from 0
                // to 1 can be seen.
                mResizeHandle.setVisibility(newVis);
                mResizeAnimator = ObjectAnimator.ofFloat(mResizeHandle, "alpha", 0f, 1f);
                mResizeAnimator.setInterpolator(new DecelerateInterpolator());
            } else {
                mResizeAnimator = ObjectAnimator.ofFloat(mResizeHandle, "alpha", 1f, 0f);
                mResizeAnimator.setInterpolator(new AccelerateInterpolator());
            }
            mResizeAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The final visibility is applied at the end, so a fade-out only turns the
                    // handle GONE after it reaches alpha 0.
                    mResizeHandle.setVisibility(newVis);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Makes sure the handle can be seen while a fade-out plays, even if it had
                    // been set INVISIBLE by a resize drag.
                    mResizeHandle.setVisibility(View.VISIBLE);
                }
            });
            mResizeAnimator.setDuration(mResources.getInteger(android.R.integer.config_longAnimTime));
            mResizeAnimator.start();
        }
    }

    @Override
    public Rect getPadding() {
        return mPadding;
    }

    /**
     * Drives the resize drag from the handle: DOWN creates the ResizeFrame outline, MOVE resizes
     * it, UP applies its refined size to the window, and CANCEL drops it; events from any other
     * view using this listener are sent to the title view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With the title hidden no resize is allowed, and any outline left from an earlier drag is
        // removed; returning false lets the event pass on.
        if (getFloatingWindow().getTitleView().getVisibility() != VISIBLE) {
            resetResizeFrame();
            return false;
        }

        if (v == mResizeHandle) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // proportional resizing is not allowed while the keyboard is shown
                if (((getWindowLayoutParams().resizeOption & 7) == 7)
                        && (getFloatingWindow().mIsImeVisible && (getWindowLayoutParams().dontUseIme == false))) {
                    FloatingFunction.Log.d(TAG, "Resize Option is PROPORTIONAL. Do not show & resize.");
                    getFloatingWindow().setLayoutLimit(false, false);
                    return true;
                }
                mWidthDown = (int) event.getRawX();
                mHeightDown = (int) event.getRawY();
                mResizeFrame = new ResizeFrame(mActivity, mInflater, getFloatingWindow());
                // The real handle is hidden while the outline follows the finger.
                mResizeHandle.setVisibility(View.INVISIBLE);
                if (getFloatingWindow().mUpdateListener != null) {
                    getFloatingWindow().mUpdateListener.onResizeStarted(getFloatingWindow());
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mResizeFrame != null) {
                    if (mResizeHandle.getVisibility() == VISIBLE) {
                        mResizeHandle.setVisibility(View.INVISIBLE);
                    }
                    // The outline is updated on count 0 only, and the count wraps at 3, so moves
                    // 1, 4, 7 and so on update it. New width is the window width plus the
                    // horizontal drag: width 400, DOWN at raw x 500, MOVE at 560 gives 460.
                    if (mActionMoveCount++ == 0) {
                        mResizeFrame.setSize((getWindowLayoutParams().width + (int) event.getRawX() - mWidthDown),
                                (getWindowLayoutParams().height + (int) event.getRawY() - mHeightDown));
                        if (getFloatingWindow().mUpdateListener != null) {
                            getFloatingWindow().mUpdateListener.onResizing(getFloatingWindow(), getWindowLayoutParams().x,
                                    getWindowLayoutParams().y);
                        }
                    }
                    if (mActionMoveCount == 3) {
                        mActionMoveCount = 0;
                    }
                }
                // This flag is set on every MOVE, even when no ResizeFrame exists, and it is
                // cleared on UP or CANCEL.
                getFloatingWindow().mIsResizing = true;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mResizeFrame != null) {
                    // getRefinedSize may return null, in which case the window keeps its size and
                    // no finish callback is sent.
                    Point newSize = mResizeFrame.getRefinedSize();
                    if (newSize != null) {
                        getFloatingWindow().setSize(newSize.x, newSize.y);
                        if (getFloatingWindow().mUpdateListener != null) {
                            getFloatingWindow().mUpdateListener.onResizeFinished(getFloatingWindow(), getWindowLayoutParams().width,
                                    getWindowLayoutParams().height);
                        }
                    }
                    resetResizeFrame();
                }
                getFloatingWindow().mIsResizing = false;

                // The layout params are pushed again and the handle is faded back in, because it
                // was set INVISIBLE during the drag.
                getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());
                updateResizeHandle();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled drag leaves the window size unchanged: only the outline is
                // dismissed, the handle restored and the listener told.
                updateResizeHandle();
                resetResizeFrame();
                if (getFloatingWindow().mUpdateListener != null) {
                    getFloatingWindow().mUpdateListener.onResizeCanceled(getFloatingWindow());
                }
                getFloatingWindow().mIsResizing = false;
                getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());
            }

        } else {
            getFloatingWindow().getTitleView().dispatchTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // HOME only drops the window's focus; returning false means this view does not dispatch
        // the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            getFloatingWindow().looseFocus();
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

            FloatingFunction.Log.d(TAG, "Get event ACTION_DOWN - KEYCODE_MENU");

            // MENU on key down clears the layout limit and drops focus without handing the key to
            // children.
            getFloatingWindow().setLayoutLimit(false);
            getFloatingWindow().looseFocus();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Runs before the IME sees the key. When the keyboard is up, BACK only clears the layout
        // limit and the window keeps focus; otherwise focus is dropped as well. The key still goes
        // to super so the IME can close itself.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FloatingFunction.Log.d(TAG, "dispatchKeyEventPreIme");
            FloatingFunction.Log.d(TAG, "Get event ACTION_UP - KEYCODE_BACK");
            if (getFloatingWindow().mIsImeVisible == false) {
                getFloatingWindow().setLayoutLimit(false);
                getFloatingWindow().looseFocus();
            } else {
                getFloatingWindow().setLayoutLimit(false);
            }
            // The keyboard is taken as gone after any BACK release, so ImeMonitor will set the
            // layout limit again on the next text focus.
            getFloatingWindow().mIsImeVisible = false;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // These flags keep the IME from switching to a full-screen extract editor, which would
        // hide the small floating window.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return super.onCreateInputConnection(outAttrs);
    }

    /** Check if touch position is inside titleView. */
    boolean checkPointInsideTitleView(FrameView view, float x, float y) {
        final int[] frameViewLocation = new int[2];
        final int[] titleViewLocation = new int[2];
        view.getLocationOnScreen(frameViewLocation);
        titleViewLocation[0] = frameViewLocation[0];
        titleViewLocation[1] = frameViewLocation[1] - getFloatingWindow().getTitleWindowH();
        if (x >= titleViewLocation[0] && x <= titleViewLocation[0] + getFloatingWindow().getTitleWindowW()
                && y >= titleViewLocation[1] && y <= titleViewLocation[1] + getFloatingWindow().getTitleWindowH()) {
            return true;
        }
        return false;
    }

    // true while a touch that began in the moving area at the top of the frame is in progress
    private boolean moveEnabled = false;

    /**
     * Claims a gesture whose DOWN lands in a strip at the top of the frame, as tall as the
     * moving-area dimension and as wide as the view, so the move listener gets it instead of the
     * children. Touch offsets are stored on every DOWN for use in moving.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The raw DOWN position is the reference for the slop test on MOVE.
            mDownX = event.getRawX();
            mDownY = event.getRawY();
            // Offsets within the view are handed to the window, most likely so a move can keep the
            // finger at the same point on the frame.
            getFloatingWindow().setTouchOffsetX(event.getX());
            getFloatingWindow().setTouchOffsetY(event.getY());

            final int[] frameViewLocation = new int[2];
            final Rect moveEnabledLocation = new Rect();
            final int moving_area_height = Math.round(mResources
                    .getDimensionPixelSize(R.dimen.entire_title_view_height_for_show_device_moving_area));
            getLocationOnScreen(frameViewLocation);
            moveEnabledLocation.left = frameViewLocation[0];
            moveEnabledLocation.top = frameViewLocation[1];
            moveEnabledLocation.right = frameViewLocation[0] + getWidth();
            moveEnabledLocation.bottom = frameViewLocation[1] + moving_area_height;

            if (moveEnabledLocation.contains((int) event.getRawX(), (int) event.getRawY())) {
                moveEnabled = true;
                return true;
            }
            moveEnabled = false;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final int xMove = (int) Math.abs(event.getRawX() - mDownX);
            final int yMove = (int) Math.abs(event.getRawY() - mDownY);
            final int slop = mResources.getDimensionPixelSize(R.dimen.handle_min_move_dist_for_show_device_moving);

            // A move past the slop, in either axis, is claimed only when the gesture started in
            // the moving strip.
            if ((xMove > slop || yMove > slop) && moveEnabled == true) {
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (moveEnabled == true) {
                moveEnabled = false;
                return true;
            }
        }
        return false;
    }

    /**
     * mIsTouchInTitleView is set on each DOWN and kept for the rest of the gesture, so later
     * events of that gesture take the same path.
     */
    boolean mDispathchFrameViewActionDown = false;
    boolean mIsTouchInTitleView = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        FloatingFunction.Log.d(TAG, "dispatch at frame. " + mActivity.getPackageName() + " " + event.toString());
        // An outside touch is ignored when the window is not focusable; when it is focusable, it
        // goes on to close the keyboard and drop focus below.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            FloatingFunction.Log.e(TAG, "dispatchTouchEvent ACTION_OUTSIDE");
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FloatingFunction.Log.e(TAG, "dispatchTouchEvent ACTION_DOWN - moveToTop");
            getFloatingWindow().moveToTop();
            mIsTouchInTitleView = checkPointInsideTitleView(this, event.getRawX(), event.getRawY());
        }
        if (mIsTouchInTitleView) {
            // Touches in the title area skip the gesture detector, the IME checks and focus
            // handling; returning false reports them as not handled by the frame.
            super.dispatchTouchEvent(event);
            return false;
        }
        mGestureDetector.onTouchEvent(event);

        if (getFloatingWindow().mIsImeVisible) {
            // Only an ACTION_OUTSIDE touch closes the keyboard; touches inside the window leave it
            // open.
            if (checkImeWillBeClosed(event)) {
                FloatingFunction.Log.d(TAG, "user has touched outside of the window and keyboard will be dismissed.");
                getFloatingWindow().clearLayoutLimit();
                getFloatingWindow().hideIme();
            } else {
                FloatingFunction.Log.d(TAG, "user has touched inside of the window and keyboard will remain.");
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isResizeHandleTouched = false;
            int[] resizeHandleLocation = new int[2];
            if (mResizeHandle != null) {
                mResizeHandle.getLocationOnScreen(resizeHandleLocation);
                Rect resizeHandleRect = new Rect(resizeHandleLocation[0], resizeHandleLocation[1],
                        resizeHandleLocation[0] + mResizeHandle.getWidth(), resizeHandleLocation[1] + mResizeHandle.getHeight());
                // A DOWN on the resize handle must not raise or focus the window here, so the
                // handle's own onTouch handles that touch alone.
                if (resizeHandleRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    isResizeHandleTouched = true;
                }
            }

            if (!isResizeHandleTouched) {
                getFloatingWindow().moveToTop();
                getFloatingWindow().gainFocus();
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // An outside touch on a focusable window gives up focus after the keyboard has been
            // handled above.
            getFloatingWindow().looseFocus();
        }

        // The event always goes to the children, and returning true keeps the rest of the gesture
        // coming to this view.
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Receives every non-title touch event; its callbacks only log, and onSingleTapUp returns
     * false so taps are not reported as consumed.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            View v = getFloatingWindow().getFrameView().findFocus();
            FloatingFunction.Log.d(TAG, "onLongPress. V=" + v);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            FloatingFunction.Log.d(TAG, "onDoubleTap : " + getWindowLayoutParams().useDoubleTapMinimize);
            return super.onDoubleTap(e);
        }
    }

    /**
     * Only touches outside the window count as closing the keyboard.
     */
    private boolean checkImeWillBeClosed(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
            return true;
        }
        return false;
    }

    /**
     * Set as this view's OnTouchListener. It forwards frame touches to the default touch listener
     * when the move option is 3, double-tap minimize is on, or the title is hidden. It returns
     * false so the view's own touch handling still runs.
     */
    private class FrameMoveTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (getFloatingWindow().getLayoutParam().moveOption == 3
                    || getFloatingWindow().getLayoutParam().useDoubleTapMinimize == true
                    || getFloatingWindow().getLayoutParam().hideTitle == true) {
                mDefaultTouchListener.onTouch(v, event);
            }

            return false;
        }
    }

    /**
     * Watches focus changes in this view tree and, when an enabled text field (any TextView except
     * a Button) gains focus, sets the layout limit and the IME visible flag once, then shows the
     * keyboard if the window can already take focus.
     */
    private class ImeMonitor implements ViewTreeObserver.OnGlobalFocusChangeListener {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            Log.d(TAG, "focus changed from " + oldFocus + " to " + newFocus);
            if (newFocus != null && newFocus instanceof TextView && !(newFocus instanceof Button)) {
                final TextView tv = (TextView) newFocus;
                InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                FloatingFunction.Log.d(TAG, "tv.isEnabled=" + tv.isEnabled() + " tv.isIputMethodTarget=" + tv.isInputMethodTarget()
                        + " im.isActive=" + im.isActive() + " mIsImeVisible=" + getFloatingWindow().mIsImeVisible);

                // No keyboard action is taken when the window opts out of the IME or is in low
                // profile or overlay.
                if (tv.isEnabled() && !getWindowLayoutParams().dontUseIme && !getFloatingWindow().isInLowProfile()
                        && !getFloatingWindow().isInOverlay()) {

                    FloatingFunction.Log.d(TAG, "focus is given to text view");

                    // The layout limit is set only on the first text focus while the flag is
                    // false, so moving between text fields does not set it again.
                    if (getFloatingWindow().mIsImeVisible == false) {
                        getFloatingWindow().setLayoutLimit(true, true);
                        getFloatingWindow().mIsImeVisible = true;
                    }
                    final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                    // A window still marked not focusable cannot show the keyboard yet, so the
                    // show is left to whatever makes it focusable later.
                    if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        FloatingFunction.Log.d(TAG, "window already has FOCUSABLE state. Force show IME");
                        getFloatingWindow().requestFocusAndShowKeyboard(newFocus);
                    }
                }
            }
            boolean isShowSoftInputOnFocus = true;
            if (newFocus instanceof EditText) {
                try {
                    Method getShowSoftInputOnFocus = newFocus.getClass().getMethod("getShowSoftInputOnFocus");
                    isShowSoftInputOnFocus = (Boolean) getShowSoftInputOnFocus.invoke(newFocus);
                    FloatingFunction.Log.d(TAG, "isShowSoftInputOnFocus : " + isShowSoftInputOnFocus);
                } catch (Exception e) {
                    FloatingFunction.Log.e(TAG, "getShowSoftInputOnFocus() - reflection fail, " + e);
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bounce animator would keep moving the window while it is being repositioned here, so
        // it is cancelled first.
        if (getFloatingWindow().getBounceAnimator().isRunning()) {
            Log.d(TAG, "configuration changed : cancel bounceAnimator");
            getFloatingWindow().getBounceAnimator().cancel();
        }

        if (isWindowAttached()) {
            View view = findFocus();
            if (view != null) {
                // With the IME turned off, the frame's current layout params are applied again
                // while an EditText has focus.
                if (getWindowLayoutParams().dontUseIme == true && view instanceof EditText) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.getLayoutParams();
                    getFloatingWindow().updateViewLayoutInSafety(this, params);
                }
                if (view instanceof EditText) {
                    adjustSoftInputOnConfigurationChange(newConfig);
                    // mSavedConfig holds the previous orientation, so the broadcast is sent only
                    // on an actual rotation; a failed send is logged and ignored.
                    if (getFloatingWindow().mSavedConfig.orientation != newConfig.orientation) {
                        Intent intent = new Intent("com.lge.systemservice.core.cliptray.INPUTTYPE_CLIPTRAY");
                        intent.putExtra("Inputtype", 10);
                        try {
                            Res.getResPackageContext().sendBroadcast(intent);
                        } catch (Exception e) {
                            FloatingFunction.Log.e(TAG, "Exception occured in send Broadcast CLIPTRAY_INPUTTYPE : " + e.getMessage());
                        }
                    }
                }
            }
        }

        final boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        final DisplayMetrics display = mActivity.getResources().getDisplayMetrics();
        int newX = 0;
        int newY = 0;

        // window size is changed as orientation
        if (isPortrait != getFloatingWindow().isPortrait()) {
            Log.d(TAG, "onConfigurationChanged");
            Log.d(TAG, "getWindowLayoutParams=" + getWindowLayoutParams().toString());
            int floatingWindowSize[] = getFloatingWindow().calculateFloatingWindowSize(getWindowLayoutParams());
            // The listener hears of the new size only when it differs from the current one.
            if (floatingWindowSize[0] != getWindowLayoutParams().width || floatingWindowSize[1] != getWindowLayoutParams().height) {
                if (getFloatingWindow().mUpdateListener != null) {
                    getFloatingWindow().mUpdateListener.onResizeFinished(getFloatingWindow(), floatingWindowSize[0], floatingWindowSize[1]);
                }
            }

            // while the keyboard is shown, take the current on-screen position of the frame
            if (getFloatingWindow().mIsImeVisible) {
                final Rect padding = this.getPadding();
                final int[] frameLocation = new int[2];
                getFloatingWindow().getFrameView().getLocationOnScreen(frameLocation);
                getWindowLayoutParams().x = frameLocation[0] + padding.left;
                getWindowLayoutParams().y = frameLocation[1] + padding.top;
            }

            // The window centre, x plus half the width (x 100, width 400 gives 300), is mapped
            // using the old display size from mDisplay, and half the new width is subtracted so
            // the new window is centred on the mapped point; y is done the same way with the axes
            // swapped.
            newX = getFloatingWindow().calculateLocationRatio(mDisplay.widthPixels, mDisplay.heightPixels,
                    getWindowLayoutParams().x + getWindowLayoutParams().width / 2);
            newX -= floatingWindowSize[0] / 2;
            newY = getFloatingWindow().calculateLocationRatio(mDisplay.heightPixels, mDisplay.widthPixels,
                    getWindowLayoutParams().y + getWindowLayoutParams().height / 2);
            newY -= floatingWindowSize[1] / 2;

            // The candidate y and then the whole position are passed through the window's own
            // limits before use.
            newY = getFloatingWindow().calculateFloatingWindowLocationY(newY);
            Rect rect = getFloatingWindow().calculateCorrectPosition(newX, newY);
            newX = rect.left;
            newY = rect.top;

            // The current params still describe the orientation being left, so rotating to
            // landscape saves the portrait centre and rotating to portrait saves the landscape
            // centre.
            if (!isPortrait) {
                getFloatingWindow().mSavedPortraitX = getWindowLayoutParams().x + getWindowLayoutParams().width / 2;
                getFloatingWindow().mSavedPortraitY = getWindowLayoutParams().y + getWindowLayoutParams().height / 2;
            } else {
                getFloatingWindow().mSavedLandscapeX = getWindowLayoutParams().x + getWindowLayoutParams().width / 2;
                getFloatingWindow().mSavedLandscapeY = getWindowLayoutParams().y + getWindowLayoutParams().height / 2;
            }

            // Once a location has been saved and the keyboard is not up, the saved centre of the
            // target orientation is restored and clamped the same way, in place of the mapped
            // position.
            if (getFloatingWindow().sSavedLocation && !getFloatingWindow().mIsImeVisible) {
                if (isPortrait) {
                    getWindowLayoutParams().x = getFloatingWindow().mSavedPortraitX - (floatingWindowSize[0] / 2);
                    getWindowLayoutParams().y = getFloatingWindow().mSavedPortraitY - (floatingWindowSize[1] / 2);
                } else {
                    getWindowLayoutParams().x = getFloatingWindow().mSavedLandscapeX - (floatingWindowSize[0] / 2);
                    getWindowLayoutParams().y = getFloatingWindow().mSavedLandscapeY - (floatingWindowSize[1] / 2);
                }
                getWindowLayoutParams().y = getFloatingWindow().calculateFloatingWindowLocationY(getWindowLayoutParams().y);
                Rect r = getFloatingWindow().calculateCorrectPosition(getWindowLayoutParams().x, getWindowLayoutParams().y);
                getWindowLayoutParams().x = r.left;
                getWindowLayoutParams().y = r.top;
            } else {
                getWindowLayoutParams().x = newX;

                // With the keyboard up in portrait, the window goes to a fixed offset from the top
                // instead of the mapped y.
                if (getFloatingWindow().mIsImeVisible && isPortrait) {
                    getWindowLayoutParams().y = mResources.getDimensionPixelSize(R.dimen.pos_from_statusbar);
                } else {
                    getWindowLayoutParams().y = newY;
                }
            }

            // The size is applied after the position code, which needs the old width and height to
            // find the old centre.
            getWindowLayoutParams().width = floatingWindowSize[0];
            getWindowLayoutParams().height = floatingWindowSize[1];

            // set opacity Slider min size
            if (getFloatingWindow().getTitleViewInterface().getMinimumWidth() > getWindowLayoutParams().width) {
                int diff = getFloatingWindow().getTitleViewInterface().getMinimumWidth() - getWindowLayoutParams().width;
                ViewGroup.LayoutParams sliderParams = getFloatingWindow().getTitleViewInterface().getOpacitySlider().getLayoutParams();
                sliderParams.width = sliderParams.width - diff;
                getFloatingWindow().getTitleViewInterface().getOpacitySlider().setLayoutParams(sliderParams);
            }
            getFloatingWindow().clearLayoutLimit();
            FloatingFunction.Log.d(TAG, "getWindowLayoutParams=" + getWindowLayoutParams().toString());

            getFloatingWindow().updateLayoutParamsInner(getWindowLayoutParams());

            // From now on rotations restore saved centres instead of the mapped position.
            getFloatingWindow().sSavedLocation = true;

            // A resize outline left open during the rotation is dismissed, and the handle is
            // updated only if one existed.
            if (resetResizeFrame()) {
                updateResizeHandle();
            }

            // mDisplay is refreshed only here, so the next rotation maps from these dimensions.
            mDisplay.widthPixels = display.widthPixels;
            mDisplay.heightPixels = display.heightPixels;
        }
        getFloatingWindow().mIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // If the window bounces, that path moves it; otherwise both the frame and title windows
        // get their current params and the frame redraws.
        boolean isBounce = getFloatingWindow().bounceFloatingWindow();

        if (!isBounce) {
            getFloatingWindow().updateViewLayoutInSafety( this, (WindowManager.LayoutParams) getLayoutParams() );
            getFloatingWindow().updateViewLayoutInSafety( getFloatingWindow().getTitleView(),
                    (WindowManager.LayoutParams) getFloatingWindow().getTitleView().getLayoutParams() );
            postInvalidate();
        }
    }

    /**
     * On a real rotation the keyboard is hidden and marked for showing again, leaving it to the
     * window to bring it back in the new orientation.
     */
    private void adjustSoftInputOnConfigurationChange(Configuration newConfig) {
        if (getFloatingWindow().mSavedConfig.orientation == newConfig.orientation) {
            return;
        }

        getFloatingWindow().hideIme();
        getFloatingWindow().mImeShouldBeReShown = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d(TAG, "[" + mActivity.getPackageName() + "]" + "onWindowFocusChanged : " + hasWindowFocus);
        // Both title and content are redrawn on any focus change; on gain, the keyboard is
        // requested for whatever findFocus returns, which may be null on old platform versions.
        if (hasWindowFocus == false) {
            FloatingFunction.Log.w(TAG, "onWindowFocusChanged hasWindowFocus: " + hasWindowFocus);
            findViewById(R.id.title).postInvalidate();
            findViewById(R.id.content).postInvalidate();
        } else {
            findViewById(R.id.title).postInvalidate();
            findViewById(R.id.content).postInvalidate();
            getFloatingWindow().requestFocusAndShowKeyboard(findFocus());
        }
    }

    long mAttachedWhen = -1;

    @Override
    protected void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        getFloatingWindow().onAttachedToWindowFrameView();
        // The window is told first, then the decor gets a content description and a window-state
        // accessibility event announces the window.
        mActivity.getWindow().getDecorView().setContentDescription("Qwindow");
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        // The attach time starts the window in which onRequestSendAccessibilityEvent drops child
        // events.
        mAttachedWhen = System.currentTimeMillis();
    }

    /**
     * Key callbacks that reach this view are handed straight to the activity, so it handles keys
     * as if the view were its own window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mActivity.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mActivity.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mActivity.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return mActivity.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        FloatingFunction.Log.d(TAG, "fitSystemWindows insets=" + insets);
        // super may change the insets, so the incoming values are copied first and the bottom
        // inset is put back for the caller.
        Rect receiveRect = new Rect(insets.left, insets.top, insets.right, insets.bottom);
        boolean result = super.fitSystemWindows(insets);
        if (receiveRect.bottom != insets.bottom) {
            FloatingFunction.Log.d(TAG, "fitSystemWindows bottom changed : " + insets.bottom);
            insets.bottom = receiveRect.bottom;
        }

        // The lifting applies only in portrait with the keyboard shown for a window that uses the
        // IME, is not full screen and has a non-voice input subtype, and only once attached.
        if (mResources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            return result;
        }

        if (getFloatingWindow().mIsImeVisible == false) {
            FloatingFunction.Log.d(TAG, "fitSystemWindows mIsImeVisible : " + getFloatingWindow().mIsImeVisible);
            return result;
        }

        if (getWindowLayoutParams().dontUseIme) {
            FloatingFunction.Log.d(TAG, "getWindowLayoutParams().dontUseIme");
            return result;
        }

        if (getWindowLayoutParams().fullScreen) {
            FloatingFunction.Log.e(TAG, "cannot happen.");
            return result;
        }

        InputMethodSubtype subType = getFloatingWindow().mInputMethodManager.getCurrentInputMethodSubtype();
        if (subType != null) {
            final String type = subType.getMode();
            if (type.equals("voice")) {
                FloatingFunction.Log.d(TAG, type);
                return result;
            }
        }

        if (!isWindowAttached()) {
            return result;
        }

        final int screenHeight = mResources.getDisplayMetrics().heightPixels;
        final int statusBarHeight = mResources.getDimensionPixelOffset(R.dimen.status_bar_height);

        int windowBottom = getFloatingWindow().getFrameWindowY() + getFloatingWindow().getFrameWindowH();

        // Example: screen height 1920, frame y 1000 and height 800 give bottom 1800 and no screen
        // overlap; an IME inset of 700 gives an upward shift of 700.
        int overlapWithIME = Math.max(insets.bottom, 0);
        int overlapWithScreenBottom = Math.max(windowBottom - screenHeight, 0);

        int totalOffsetY = overlapWithIME + overlapWithScreenBottom;
        FloatingFunction.Log.d(TAG, "fitSystemWindows windowBottom=" + windowBottom + " overlapIME=" + overlapWithIME + " overlapScreenBottom="
                + overlapWithScreenBottom);

        // The title's top after the shift is compared with the status bar: title y 600 minus 700
        // is -100, and a 75 pixel bar gives 175, so the window moves up 525 and loses 175 in
        // height.
        int windowTop = getFloatingWindow().getTitleWindowY() - totalOffsetY;
        int overlapWithStatusBar = Math.max(statusBarHeight - windowTop, 0);
        int totalOffsetH = overlapWithStatusBar;
        FloatingFunction.Log.d(TAG, "fitSystemWindows windowTop=" + windowTop + " overlapStatusBar=" + overlapWithStatusBar);

        int newY = getWindowLayoutParams().y - totalOffsetY + totalOffsetH;
        int newH = getWindowLayoutParams().height - totalOffsetH;
        FloatingFunction.Log.d(TAG, "fitSystemWindows offsetY=" + totalOffsetY + " offsetH=" + totalOffsetH);
        // The new y is kept even when the check below returns early, whereas the height and x
        // change only after it.
        getWindowLayoutParams().y = newY;

        if (getFloatingWindow().getTitleWindowY() <= 0) {
            FloatingFunction.Log.d(TAG, "fitSystemWindows getFloatingWindow().getTitleWindowY() <= 0");
            return result;
        }

        getWindowLayoutParams().height = newH;
        {
            final Rect padding = this.getPadding();
            final int[] frameLocation = new int[2];
            getLocationOnScreen(frameLocation);
            // x is resynced from the frame's real screen location plus padding before the window's
            // stored real position and size are recomputed.
            getWindowLayoutParams().x = frameLocation[0] + padding.left;
        }
        getFloatingWindow().updateRealPositionAndSize();

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        // Undoes the padding that super.fitSystemWindows applied from the insets, since the window
        // has been moved instead.
        setPaddingRelative(0, 0, 0, 0);

        // The window manager is updated only when the frame's y or height really changed, and the
        // title window only when its y did.
        if (params.y != getFloatingWindow().getFrameWindowY() || params.height != getFloatingWindow().getFrameWindowH()) {
            params.y = getFloatingWindow().getFrameWindowY();
            params.height = getFloatingWindow().getFrameWindowH();
            getFloatingWindow().updateViewLayoutInSafety( this, params );
            FloatingFunction.Log.d(TAG, "fitSystemWindows update frame view");
        }
        if (getFloatingWindow().mIsTitleInSeparateWindow) {
            WindowManager.LayoutParams titleParams = (WindowManager.LayoutParams) getFloatingWindow().getTitleView().getLayoutParams();

            if (titleParams.y != getFloatingWindow().getTitleWindowY()) {
                titleParams.y = getFloatingWindow().getTitleWindowY();
                getFloatingWindow().updateViewLayoutInSafety( getFloatingWindow().getTitleView(), titleParams );
                FloatingFunction.Log.d(TAG, "fitSystemWindows update title view");
            }

        }
        invalidate();
        getFloatingWindow().getTitleView().invalidate();
        return result;
    }

    /**
     * Former parent of the action mode bar while the bar is moved into the decor view;
     * onDetachedFromWindow puts the bar back here.
     */
    private ViewGroup mActionModeBarParent = null;

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {

        if (isWindowAttached()) {
            final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();

            if (decorView != null) {

                final View actionBarView;
                int idActionmodeBar = mActivity.getResources().getIdentifier("action_mode_bar_stub", "id", "android");
                actionBarView = findViewById(idActionmodeBar);

                // move the action mode bar into the decor view
                if (actionBarView != null && actionBarView.getParent() != null) {

                    mActionModeBarParent = (ViewGroup) actionBarView.getParent();
                    mActionModeBarParent.removeView(actionBarView);
                    decorView.addView(actionBarView);
                }

                return decorView.startActionModeForChild(originalView, callback);
            }
        }
        // Without an attached window or a decor view, the action mode is started the usual way.
        return super.startActionModeForChild(originalView, callback);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Finds the first decor child whose class simple name is ActionBarContextView and moves it
        // back to the parent saved by startActionModeForChild, or just removes it when none was
        // saved.
        super.onDetachedFromWindow();

        final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();

        // return the first action bar context view from the decor view to its former parent
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View child = decorView.getChildAt(i);
            if (child != null) {
                String childName = child.getClass().getSimpleName();
                if (childName == null) {
                    FloatingFunction.Log.e(TAG, "Cannot onDetachedFromWindow - Fail to getSimpleName");
                    return;
                } else if (childName.equals("ActionBarContextView")) {

                    decorView.removeView(child);

                    if (mActionModeBarParent != null) {
                        mActionModeBarParent.addView(child);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        FloatingFunction.Log.d(TAG, "on populate accessibility event. event=" + event.toString());
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        FloatingFunction.Log.d(TAG, "on request send accessibility. child=" + child.toString() + " event=" + event.toString());
        // For 1000 ms after attach, child accessibility events are dropped. Before any attach
        // mAttachedWhen is -1, so -1 + 1000 is far below the current time and nothing is dropped.
        if (mAttachedWhen + 1000 > System.currentTimeMillis()) {
            return false;
        }
        return super.onRequestSendAccessibilityEvent(child, event);
    }

    int getResizeHandleVisibility() {
        return mResizeHandle.getVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            FloatingFunction.Log.d(TAG, "FrameView onLayout changed : " + changed);
        }
    }

    @Override
    public void doOnConfigurationChanged(Configuration config) {
        this.onConfigurationChanged(config);
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public void setAsFocusable(boolean getFocus) {
        mIsFocusable = getFocus;
    }

    @Override
    public long getAttachedTime() {
        return mAttachedWhen;
    }

    private float mDownX;
    private float mDownY;

    @Override
    public boolean resetResizeFrame() {
        if (mResizeFrame != null) {
            mResizeFrame.dismiss();
            mResizeFrame = null;
            return true;
        }
        return false;
    }

    @Override
    public View findFocus() {
        // Callers here, such as the keyboard request on focus gain, get this filtered result and
        // must cope with null.
        View f = super.findFocus();
        // Up to Android 4.1.2 (API 16), focus on anything other than a TextView or WebView is
        // reported as null.
        if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ) {
            if( f != null && !(f instanceof TextView) && !(f instanceof WebView) ) {
                return null;
            }
        }
        return f;
    }
}
