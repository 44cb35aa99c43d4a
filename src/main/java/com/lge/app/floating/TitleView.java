/*
 * Builds and drives the title bar of a floating window: it inflates a layout with close, custom
 * and full-screen buttons, a title text and an opacity slider, then keeps their visibility,
 * dividers and slider state in step with the owning FloatingWindow. Touches reach it through
 * dispatchTouchEvent, which records the down position for window dragging, turns a redirected MOVE
 * into DOWN and forwards events to the window's update listener before normal dispatch.
 * onInterceptTouchEvent takes over once the pointer passes a touch gap. The slider widens and
 * narrows through two ValueAnimators whose shared listener interpolates its width, while
 * onProgressChanged maps progress to window opacity and overlay mode. Flags such as
 * mTouchOnSliderIgnored, mActivateAnimationOnSliderIgnored and the reserved overlay values tie
 * touch handling, the width animation and progress changes together.
 */
package com.lge.app.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lge.dockservice.DockableWindow;

import java.util.Locale;

class TitleView extends QslideView
    implements ITitleView, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private final LayoutInflater mInflater;
    private final Resources mResources;

    private final ImageButton mCloseButton;
    private final ImageButton mCustomButton;
    private final ImageButton mFullscreenButton;
    private final ImageView mTitleDivider;
    private final TextView mTitleText;
    private final SeekBar mOpacitySlider;

    /**
     * Progress value that stands for full opacity; progress divided by it gives the window
     * opacity, so with 100 steps a progress of 40 gives 0.4.
     */
    private final int mOpacitySteps;
    /**
     * When true, button and slider visibility follow the window layout params, and moving the
     * slider below full opacity puts the window into overlay.
     */
    private final boolean mSupportsQuickOverlay;
    /**
     * Fed every title-bar event by TitleViewTouchListener, whose return value is this detector's
     * result.
     */
    private final GestureDetector mGestureDetector;
    /**
     * Drag listener installed on the title view itself; dispatchTouchEvent writes the down
     * coordinates into it.
     */
    private final FloatingWindow.DefaultTouchListener mDefaultTouchListener;

    /**
     * Background of mTitleDivider last copied to the three dividers, compared by reference so the
     * copy runs only when the drawable object changes.
     */
    private Drawable mLastDividerDrawable = null;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; read through isSliderOnTracking.
     */
    private boolean mSliderOnTracking = false;

    /**
     * Holds the inactive and active widths from the latest createSliderAnimators call;
     * calSliderWidth reads it, so animators must be created before any width update runs.
     */
    private SliderAnimationListener mSliderAnimationlistener;

    TitleView(FloatableActivity context, FloatingWindow floatingWindow) {
        super(context, floatingWindow);
        mActivity          = context;
        mResources         = Res.getResources(context);
        mInflater          = LayoutInflater.from(Res.getResPackageContext(context));

        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below depend on.
        mInflater.inflate(R.layout.window_title, this);

        mDefaultTouchListener = new TitleViewTouchListener();
        // Touches on the bar background go to the drag listener; the close and full-screen buttons
        // and the slider get this view's own onTouch instead.
        this.setOnTouchListener(mDefaultTouchListener);

        mCloseButton       = (ImageButton)findViewById(R.id.floating_button_close);
        mCloseButton.setOnTouchListener(this);

        mCustomButton      = (ImageButton)findViewById(R.id.floating_button_custom);
        mTitleText         = (TextView)findViewById(R.id.floating_title);
        // Selecting the text is what lets a marquee ellipsize, if the layout sets one, scroll a
        // long title.
        getTitleText().setSelected(true);
        getTitleText().setContentDescription(getTitleText().getText());
        mOpacitySlider     = (SeekBar)findViewById(R.id.floating_slider);
        getOpacitySlider().setOnSeekBarChangeListener(this);
        getOpacitySlider().setOnTouchListener(this);
        // With split track off, the track is drawn continuously under the thumb instead of leaving
        // a gap around it.
        getOpacitySlider().setSplitTrack(false);

        mFullscreenButton  = (ImageButton)findViewById(R.id.floating_button_open_full);
        mFullscreenButton.setOnTouchListener(this);

        mTitleDivider      = (ImageView)findViewById(R.id.float_title_divider_01);

        mOpacitySteps      = mResources.getInteger(R.integer.opacity_steps);
        mSupportsQuickOverlay = mResources.getBoolean(R.bool.supports_quick_slider);

        mGestureDetector = new GestureDetector(mActivity, new DoubleTapListener());

        // Forced left-to-right so the button order stays the same in right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        // Returns at once while the window is not yet attached, so nothing is applied here before
        // attachment.
        update();
    }

    /**
     * Default path, which uses the window animation style.
     */
    public void update() {
        update(false);
    }

    /**
     * UNSPECIFIED specs in both axes give the height the content wants with no parent limit, and
     * this works before the view has been laid out.
     */
    public int measureAndGetHeight() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /**
     * Re-reads window state and applies it: window animation style, button and slider visibility,
     * divider look, slider progress and the bar's own visibility.
     */
    void update(boolean noAnimation) {
        if (!isWindowAttached()) return;

        final android.view.WindowManager.LayoutParams params = getLayoutParams();

        if (noAnimation) {
            // noAnimation clears the window animation style; otherwise the platform's zoom-buttons
            // animation style is looked up by name.
            params.windowAnimations = -1;
        } else {
            // select the proper animation section resource
            params.windowAnimations = mActivity.getResources().getIdentifier(
                "Animation.ZoomButtons", "style", "android");
        }

        // Three cases: with quick overlay, visibility follows the layout params; in overlay
        // without it, full-screen is hidden and the slider shows the current opacity; otherwise
        // the slider is INVISIBLE so it keeps its space.
        if (mSupportsQuickOverlay) {
            mFullscreenButton.setVisibility(
                getWindowLayoutParams().hideFullScreenButton ? View.INVISIBLE : View.VISIBLE);

            getOpacitySlider().setVisibility(
                getWindowLayoutParams().useOverlay ? View.VISIBLE : View.GONE);
        } else if (getFloatingWindow().isInOverlay()) {
            mFullscreenButton.setVisibility(View.GONE);

            getOpacitySlider().setVisibility(View.VISIBLE);
            // For example, opacity 0.4 with 100 steps sets progress 40.
            getOpacitySlider().setProgress((int)(getFloatingWindow().getOpacity() * mOpacitySteps) );
        } else {
            mFullscreenButton.setVisibility(
                getWindowLayoutParams().hideFullScreenButton ? View.INVISIBLE : View.VISIBLE);

            //  If this view is INVISIBLE, then this view's measured dimension value is [maintained].
            // in contrast, if this view is Gone, then this view's measured dimension value is computed just [current contents].
            getOpacitySlider().setVisibility(View.INVISIBLE);
        }

        // Runs after button visibility is settled, because updateDividers copies each button's
        // visibility onto a divider.
        this.updateDividers();

        // Runs in every branch, scaling mAlpha by the slider max: a max of 100 and mAlpha 0.5 give
        // progress 50.
        getOpacitySlider().setProgress((int)(getOpacitySlider().getMax() * getFloatingWindow().mAlpha));

        final int oldVisibility = getVisibility();
        // The bar is gone when mAlpha is exactly 0 or the window asks for a hidden title, and
        // visible otherwise.
        final int newVisibility = (Float.compare(getFloatingWindow().mAlpha, 0.0f) == 0) ? GONE :
            getFloatingWindow().titleShouldBeHidden() ? GONE : VISIBLE;

        // The window layout is updated, and visibility set, only when visibility actually changes.
        if (oldVisibility != newVisibility) {
            getFloatingWindow().updateViewLayoutInSafety(this, params);
            setVisibility(newVisibility);
        }
    }

    /**
     * Sums the widths of visible children. The slider counts its layout-params width, which is its
     * target or mid-animation width. Before the first layout, getWidth returns 0, so only the
     * slider adds anything then.
     */
    public int getMinimumWidth() {
        int minWidth = 0;
        ImageView divider1 = (ImageView)findViewById(R.id.float_title_divider_01);
        ImageView divider2 = (ImageView)findViewById(R.id.float_title_divider_02);
        ImageView divider3 = (ImageView)findViewById(R.id.float_title_divider_03);
        if(mFullscreenButton.getVisibility() == View.VISIBLE)
            minWidth += mFullscreenButton.getWidth();
        if(divider1.getVisibility() == View.VISIBLE)
            minWidth += divider1.getWidth();
        if(divider2.getVisibility() == View.VISIBLE)
            minWidth += divider2.getWidth();
        if(divider3.getVisibility() == View.VISIBLE)
            minWidth += divider3.getWidth();
        if(mCloseButton.getVisibility() == View.VISIBLE)
            minWidth += mCloseButton.getWidth();
        if(getOpacitySlider().getVisibility() == View.VISIBLE)
            minWidth += getOpacitySlider().getLayoutParams().width;
        if(mCustomButton.getVisibility() == View.VISIBLE)
            minWidth += mCustomButton.getWidth();

        return minWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // When bounds change, animators are rebuilt, because SliderAnimationListener sizes the
        // active width from the children's current right edges.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            this.createSliderAnimators();

            // Keep the opacity slider active while the window is translucent and not docked
            FloatingFunction.Log.d(TAG, "TitleView onLayout");

            // A slider left below 100 on a window that is neither low profile nor docked is
            // widened again, and layout is run once more with the same bounds.
            if (!getFloatingWindow().isInLowProfile() 
                    && getOpacitySlider().getProgress() != 100
                    && getFloatingWindow().getDockState() != DockableWindow.STATE_DOCK) {
                this.activateOpacitySlider(true);
                layout(left, top, right, bottom);
            }
        }
    }

    /**
     * divider1 is the same view as mTitleDivider, so its background is the source copied to the
     * other two.
     */
    public void updateDividers() {
        if (mTitleDivider != null) {
            Drawable curDivider = mTitleDivider.getBackground();

            ImageView divider1 = (ImageView)findViewById(R.id.float_title_divider_01);
            ImageView divider2 = (ImageView)findViewById(R.id.float_title_divider_02);
            ImageView divider3 = (ImageView)findViewById(R.id.float_title_divider_03);
            if ((divider1 == null) || (divider2 == null) || (divider3 == null)) {
                FloatingFunction.Log.e(TAG, "Cannot updateDividers. - Fail to findViewById(titlsDivider)"); 
                return;
            }

            if (mLastDividerDrawable != curDivider) {
                FloatingFunction.Log.d(TAG, "update title divider with " + curDivider);
                divider1.setBackgroundDrawable(curDivider);
                divider2.setBackgroundDrawable(curDivider);
                divider3.setBackgroundDrawable(curDivider);
                mLastDividerDrawable = curDivider;
            }

            try {
                // In overlay, alpha is overlay_divider_alpha over 255, so a value of 128 gives
                // about 0.5; otherwise dividers are fully opaque.
                final float alpha = getFloatingWindow().isInOverlay() ?
                    ((float)mResources.getInteger(R.integer.overlay_divider_alpha) / 0xFF) : 1.0f;
                if(alpha < 0 || alpha > 0xFF) {
                    FloatingFunction.Log.e(TAG, "Invalid divider Alpha value : " + alpha);
                } else {
                    divider1.setAlpha(alpha);
                    divider2.setAlpha(alpha);
                    divider3.setAlpha(alpha);
                    
                    // Dividers 1, 2 and 3 take the visibility of the full-screen, custom and close
                    // buttons respectively.
                    divider1.setVisibility(mFullscreenButton.getVisibility());
                    divider2.setVisibility(mCustomButton.getVisibility());
                    divider3.setVisibility(mCloseButton.getVisibility());
                }
            } catch(Exception e) {
                FloatingFunction.Log.e(TAG, "Cannot updateDividers completly - " + e.getMessage());
            }

        }
    }

    /**
     * Returning true marks a double tap as handled; nothing else is done with it.
     */
    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }

    private ValueAnimator mAnimatorEnableSlider = null;
    private ValueAnimator mAnimatorDisableSlider = null;
    /**
     * The slider's original progress drawable, saved the first time activation replaces it and
     * restored on deactivation.
     */
    private Drawable mBackupOpacitySliderProgressInactiveDrawable = null;

    /**
     * Widens (flag true) or narrows the slider. Because fresh animators are built on each call,
     * the listener added below attaches to a new animator every time, so listeners don't pile up.
     */
    public void activateOpacitySlider(final boolean flag, final boolean withAnimation) {
        final ViewGroup.LayoutParams params = this.getOpacitySlider().getLayoutParams();
        ValueAnimator va = null;
        ValueAnimator vaOpposite = null;

        // Animators from an earlier call are cancelled before they are replaced, so that none
        // keeps driving the slider width.
        if (mAnimatorEnableSlider != null)
            mAnimatorEnableSlider.cancel();
        // Cancelling a running animator from an earlier call runs that call's end handling, which
        // can apply a pending reserved overlay.
        if (mAnimatorDisableSlider != null)
            mAnimatorDisableSlider.cancel();

        this.createSliderAnimators();

        FloatingFunction.Log.i(TAG, "activateOpacitySlider flag : " + flag + ", withAnimation :" + withAnimation);

        if (flag) {
            final Drawable d = mResources.getDrawable(R.drawable.float_provider_seekbar_thumb_active);
            // Saved only once, so repeated activations keep the first inactive drawable.
            mBackupOpacitySliderProgressInactiveDrawable =
                (mBackupOpacitySliderProgressInactiveDrawable != null) ? 
                    mBackupOpacitySliderProgressInactiveDrawable : mOpacitySlider.getProgressDrawable();

            mOpacitySlider.setProgressDrawable(d);
            // Index 0 is the widening animator and 1 the narrowing one.
            va = this.getSliderAnimator(0);
            vaOpposite = this.getSliderAnimator(1);
        } else {
            final Drawable d = 
                (mBackupOpacitySliderProgressInactiveDrawable != null) ? 
                    mBackupOpacitySliderProgressInactiveDrawable : 
                    mResources.getDrawable(R.drawable.float_provider_seekbar_thumb_inactive);
            mOpacitySlider.setProgressDrawable(d);
            va = this.getSliderAnimator(1);
            vaOpposite = this.getSliderAnimator(0);
        }

        // At start, mActivateAnimationOnSliderIgnored is set to flag, so progress changes during a
        // widening are only reserved. At end or cancel of a widening, any reservation is applied
        // (a reserved 30 with 100 steps gives opacity 0.3) and then reset.
        va.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
                this.onAnimationEnd(animation);
            }

            public void onAnimationEnd(Animator animation) {
                if (mReservedOverlay && flag) {
                    getFloatingWindow().runVibrate();
                    getFloatingWindow().setOpacity((float)mReservedProgress / mOpacitySteps);
                    getFloatingWindow().setOverlay(true);
                }

                mActivateAnimationOnSliderIgnored = false;
                mReservedOverlay = false;
                mReservedProgress = 100;
            }

            public void onAnimationRepeat(Animator animation) {}

            public void onAnimationStart(Animator animation) {
                mActivateAnimationOnSliderIgnored = flag;
                // Without animation, the width is taken once from the animator's value at start.
                if (!withAnimation)
                    calSliderWidth(animation);
            }
        });

        // The opposite direction is stopped so two animators don't drive the width at once.
        if (vaOpposite.isStarted() || vaOpposite.isRunning())
            vaOpposite.cancel();

        if (!va.isStarted() && !va.isRunning())
            va.start();
            
        // Reassigning the params requests a new layout.
        mOpacitySlider.setLayoutParams(params);
        final int progress = mOpacitySlider.getProgress();
        // Setting an unchanged progress does nothing, so a detour through 50 makes the SeekBar
        // refresh with the new drawable and report the value again.
        if (progress != 100) {
            mOpacitySlider.setProgress(50);
        }
        mOpacitySlider.setProgress(progress);

        invalidate();
    }
    
    public void activateOpacitySlider(final boolean flag) {
        this.activateOpacitySlider(flag, true);
    }

    /**
     * Builds the animators if missing; 0 returns the widening one, and any other value the
     * narrowing one.
     */
    private ValueAnimator getSliderAnimator(int flag) {
        // Make sure that the slider animators are initialized
        if (mAnimatorEnableSlider == null || mAnimatorDisableSlider == null) {
            this.createSliderAnimators();
        }

        if (flag == 0)
            return mAnimatorEnableSlider;

        if (flag == 1)
            return mAnimatorDisableSlider;

        return mAnimatorDisableSlider;
    }

    /**
     * Both animators share one interpolator, duration and listener. Widening runs 0 to 1 and
     * narrowing 1 to 0, and calSliderWidth maps that value between the inactive and active widths.
     */
    private void createSliderAnimators() {
        mSliderAnimationlistener = new SliderAnimationListener(
            mResources.getDimensionPixelSize(R.dimen.float_slider_width_inactive),
            mResources.getDimensionPixelSize(R.dimen.float_slider_width_active));

        final DecelerateInterpolator interpolator = new DecelerateInterpolator();
        final int anim_duration = mResources.getInteger(R.integer.slider_animation_duration);

        mAnimatorEnableSlider = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        mAnimatorEnableSlider.setInterpolator(interpolator);
        mAnimatorEnableSlider.setDuration(anim_duration);
        mAnimatorEnableSlider.addUpdateListener(mSliderAnimationlistener);
        mAnimatorEnableSlider.addListener(mSliderAnimationlistener);

        mAnimatorDisableSlider = ValueAnimator.ofFloat(new float[] { 1.0f, 0.0f });
        mAnimatorDisableSlider.setInterpolator(interpolator);
        mAnimatorDisableSlider.setDuration(anim_duration);
        mAnimatorDisableSlider.addUpdateListener(mSliderAnimationlistener);
        mAnimatorDisableSlider.addListener(mSliderAnimationlistener);
    }

    private class SliderAnimationListener extends AnimatorListenerAdapter
        implements ValueAnimator.AnimatorUpdateListener {
        private final int mSliderWidthInactive;
        private final int mSliderWidthActive;

        /**
         * Shrinks the active width so a slider keeping its right edge never reaches past the left
         * boundary. For example, with slider right 400, left 150 and active 300: 400-300=100 is
         * under 150, and the room of 250 is at least an inactive 80, so the active width becomes
         * 250. With less room than the inactive width, the slider stays at the inactive width.
         */
        public SliderAnimationListener(int widthInactive, int widthActive) {
            int rightFullscreenButton = mFullscreenButton.getRight();
            int rightCustomButton = mCustomButton.getRight();
            int rightOpacitySlider = TitleView.this.getOpacitySlider().getRight();

            int left = Math.max(rightFullscreenButton, rightCustomButton);
            Locale locale = mResources.getConfiguration().locale;
            // In a right-to-left default locale, the boundary is the close button's right edge
            // instead.
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)  {
                left = mCloseButton.getRight();
            }
            if(mTitleDivider.getVisibility() == VISIBLE)
                left += mTitleDivider.getWidth();

            if((rightOpacitySlider - widthActive) < left){
                if((rightOpacitySlider - left) < widthInactive){
                    widthActive = widthInactive;
                } else
                    widthActive = rightOpacitySlider - left;
            }
            mSliderWidthInactive = widthInactive;
            mSliderWidthActive = widthActive;
        }

        public int getSliderWidthInactive() {
            return mSliderWidthInactive;
        }

        public int getSliderWidthActive() {
            return mSliderWidthActive;
        }

        /**
         * Resizes the slider on each animation frame.
         */
        public void onAnimationUpdate(ValueAnimator animation) {
            calSliderWidth(animation);
        }

        public void onAnimationEnd(Animator animation) {

        }
    }

    /**
     * Width is inactive + f*(active - inactive); with 80, 250 and f 0.5 it becomes 165. The title
     * fades as 1-f while the slider widens. A null animated value counts as 0.
     */
    public void calSliderWidth(Animator animation) {
        Object obj = ((ValueAnimator)animation).getAnimatedValue();
        float f = 0.0f;
        if (obj != null)
            f = (Float) obj;
        final ViewGroup.LayoutParams params = getOpacitySlider().getLayoutParams();
        params.width = (int)(mSliderAnimationlistener.getSliderWidthInactive() +
                f * (mSliderAnimationlistener.getSliderWidthActive() - mSliderAnimationlistener.getSliderWidthInactive()));
        getOpacitySlider().setLayoutParams(params);

        getTitleText().setAlpha(1.0f - f);
    }

    /**
     * Starts true; only a DOWN close to the thumb clears it, and UP sets it back.
     */
    private boolean mTouchOnSliderIgnored = true;
    /**
     * True while a widening animation runs; onProgressChanged then only reserves values.
     */
    private boolean mActivateAnimationOnSliderIgnored = false;
    /**
     * Raw screen position of the last DOWN, used by onInterceptTouchEvent for the drag gap.
     */
    private float mDownX;
    private float mDownY;

    /**
     * Closes only when there is no update listener or it agrees; for one specific package, the
     * close is posted 300 ms later on the window's handler.
     */
    public void performClose() {
        if (getFloatingWindow().mUpdateListener == null || getFloatingWindow().mUpdateListener.onCloseRequested(getFloatingWindow())) {
            String pkgName = mActivity.getPackageName();
            if (pkgName.equals("com.lge.ltecall")) {
                getFloatingWindow().mHandler.postDelayed(new Runnable(){
                    public void run() {
                        getFloatingWindow().closeInner();
                    }
                }, 300);
            } else {
                getFloatingWindow().closeInner();
            } 
        }
    }

    private class TitleViewTouchListener extends FloatingWindow.DefaultTouchListener {
        public TitleViewTouchListener() {
            super(TitleView.this.getFloatingWindow());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                // we will avoid ACTION_DOWN event here, because we knows nothing about touch down position
                super.onTouch(v, event);
                // The drag listener is marked as having a confirmed touch-down once a non-DOWN
                // event has reached it.
                super.mHasTouchDownConfirmed = true;
            }

            // Every event, DOWN included, feeds the gesture detector.
            return mGestureDetector.onTouchEvent(event);
        }

    }

    /**
     * Handles the buttons and slider. In full low profile at exactly zero opacity, every touch is
     * consumed without action. Button handlers leave the result false, so each button's own press
     * handling still runs and sets the pressed state checked on UP.
     */
    public boolean onTouch(View v, MotionEvent event) {
        FloatingFunction.Log.d(TAG, "on touch TitleView : " + event.toString());

        boolean ret = false;
        if (getFloatingWindow().mIsInLowProfile && Float.compare(getFloatingWindow().getOpacity(), 0.0f) == 0) {
            FloatingFunction.Log.d(TAG, "LowProfile - Completly. Do not perform by touch Event.");
            ret = true;
        } else if (v == getOpacitySlider()) {
            ret = this.handleTouchOpacitySlider(event);
        } else if (v == mCloseButton) {
            this.handleTouchCloseButton(v, event);
        } else if (v == mFullscreenButton) {
            this.handleTouchFullscreenButton(v, event);
        } else {
            // do nothing
        }
        return ret;
    }

    /**
     * Acts on UP only while pressed. Without a listener, or when the listener agrees, the window
     * closes with true.
     */
    private void handleTouchFullscreenButton(View v, MotionEvent event) {
        // open full screen button clicked.
        if (event.getAction() == MotionEvent.ACTION_UP && v.isPressed()) {
            v.playSoundEffect(SoundEffectConstants.CLICK);
            if (getFloatingWindow().mUpdateListener == null) {
                getFloatingWindow().closeInner(true);
            } else if (getFloatingWindow().mUpdateListener.onSwitchFullRequested(getFloatingWindow())) {
                getFloatingWindow().closeInner(true);
            } else {
                // this is exceptional case for Richnote
                if (mActivity.getPackageName().equalsIgnoreCase("com.lge.app.richnote") && getFloatingWindow().mUpdateListener instanceof FloatingWindow.OnUpdateListener3) {
                    FloatingFunction.Log.d(TAG, "Exceptional case : "+mActivity.getPackageName());
                    getFloatingWindow().mSwitchingFull = true;
                    getFloatingWindow().closeInner(false);
                    ((FloatingWindow.OnUpdateListener3)getFloatingWindow().mUpdateListener).onSwitchingFullByApp();
                } else { //do nothing - onSwitchFullRequested false
                    FloatingFunction.Log.d(TAG, "Do Nothing - onSwitchFullRequested false");
                }
            }
            // Pressed state is cleared by hand once the release has been handled.
            v.setPressed(false);
        }
        return;
    }

    private void handleTouchCloseButton(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v.isPressed()) {
            v.playSoundEffect(SoundEffectConstants.CLICK);
            this.performClose();
            v.setPressed(false);
        }
        return;
    }

    /**
     * Returning true swallows an event, while false lets the SeekBar track it.
     */
    private boolean handleTouchOpacitySlider(MotionEvent event) {
        // A CANCEL arrives when onInterceptTouchEvent takes over a drag. The slider narrows if it
        // sits at 100, and the redirect flag makes the next MOVE reach dispatchTouchEvent as a
        // DOWN.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mTouchOnSliderIgnored) return true;
            if (mOpacitySlider.getProgress() == 100) {
                FloatingFunction.Log.d(TAG, "slider becomes inactive");
                this.activateOpacitySlider(false);
            }
            getFloatingWindow().mRedirectMoveToDown = true;

            FloatingFunction.Log.d(TAG, "cancel on slider");
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit test for the thumb. With width 300 and offset 20, the bar is 260; progress 50 of
            // 100 puts the thumb at 130. A touch at x 160 gives 140, which is within 20 and
            // accepted, while x 200 gives 180 and is ignored.
            final int offset = mOpacitySlider.getThumbOffset();
            final int barWidth = mOpacitySlider.getWidth() - offset * 2;

            final int thumbX = (int)((float)mOpacitySlider.getProgress() / mOpacitySlider.getMax() * barWidth);
            final int touchX = (int)event.getX() - offset;

            if (Math.abs(thumbX - touchX) > offset) {
                mTouchOnSliderIgnored = true;
                FloatingFunction.Log.d(TAG, "down on slider is ignored");
                return true;
            }

            mTouchOnSliderIgnored = false;
            if (mOpacitySlider.getProgress() == 100) {
                FloatingFunction.Log.d(TAG, "slider becomes active");
                // a slider becomes active when a user touches or clicks the slider.
                this.activateOpacitySlider(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mTouchOnSliderIgnored) return true;

            // Just make seekbar pressed
            mOpacitySlider.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mTouchOnSliderIgnored) return true;
            mOpacitySlider.setPressed(false);

            mTouchOnSliderIgnored = true;

            // Disable Opacity Slider if an End user set 100% progress.
            if (mOpacitySlider.getProgress() == 100) {
                FloatingFunction.Log.d(TAG, "slider becomes inactive");
                FloatingFunction.Log.d(TAG, "User Touched up Opacity slider. Clear clear LowProfile Request List.");
                FloatingWindowManager manager = FloatingWindowManager.getDefault(null);
                manager.clearLowProfileRequestList();
                getFloatingWindow().mIsInLowProfile = false;
                this.activateOpacitySlider(false);
            }
        }

        return false;
    }

    /**
     * DOWN records the raw position and gives the window the local touch offset. A MOVE past
     * touch_gap_xy on either axis is intercepted; with a gap of 10, a 12 px move takes over and
     * the child then receives CANCEL.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        FloatingFunction.Log.e(TAG, "TitleView onInterceptTouchEvent  : " + event);

        // Intercept only once the pointer has moved farther than the touch gap
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getRawX();
            mDownY = event.getRawY();

            getFloatingWindow().setTouchOffsetX(event.getX());
            getFloatingWindow().setTouchOffsetY(event.getY());
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final int deltaX = (int) Math.abs(event.getRawX() - mDownX);
            final int deltaY = (int) Math.abs(event.getRawY() - mDownY);
            final int gapXY = mResources.getDimensionPixelSize(R.dimen.touch_gap_xy);
            if (deltaX > gapXY || deltaY > gapXY) {
                FloatingFunction.Log.e(TAG, "TitleView onInterceptTouchEvent  intercepted");
                return true;
            }
        }
        return false;
    }

    /**
     * History-free copy of the latest event dispatched to this view.
     */
    MotionEvent mLastEvent = null;
    boolean mDispathchTitleViewActionDown = false;

    /**
     * Returns true for every event except ACTION_OUTSIDE on a non-focusable frame, so the title
     * window consumes the whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mLastEvent = MotionEvent.obtainNoHistory(event);

        FloatingFunction.Log.d(TAG, "dispatch at title. " + getFloatingWindow().mWindowName + " " + event.toString());
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // if the frame window has the 'FLAG_NOT_FOCUSABLE' flag, we don't consume event
            android.view.WindowManager.LayoutParams attribute = (android.view.WindowManager.LayoutParams) getFloatingWindow().getFrameView().getLayoutParams();
            if ((attribute.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                return false;
            }
        } 
        if (getFloatingWindow().mRedirectMoveToDown) {
            // Intercept MOVE event and redirect to Title view.
            if ((event.getAction() == MotionEvent.ACTION_MOVE)) {
                // The copy keeps the caller's event unchanged. Because the conversion comes before
                // the DOWN block below, a redirected MOVE also records the drag start.
                event = MotionEvent.obtainNoHistory(event);
                // just change MOVE to DOWN
                event.setAction(MotionEvent.ACTION_DOWN);
                FloatingFunction.Log.d(TAG, "Handle MOVE touch event");
            }
            // Cleared on the next event of any kind, so only the first event after a cancel can be
            // converted.
            getFloatingWindow().mRedirectMoveToDown = false;
        }

        if(event.getAction() == MotionEvent.ACTION_MOVE){
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // move window to top if a user move up a pointer
            getFloatingWindow().moveToTop();
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // calculate mDownX and Y with Window position 
            int[] ret = getFloatingWindow().convertViewPositionToWindowPosition(this, (int)event.getX(), (int)event.getY());
            // Window-relative coordinates go to mDownX/mDownY, and raw screen coordinates to
            // mTouchDownX/mTouchDownY.
            mDefaultTouchListener.mDownX = ret[0];
            mDefaultTouchListener.mDownY = ret[1];
            mDefaultTouchListener.mTouchDownX = event.getRawX();
            mDefaultTouchListener.mTouchDownY = event.getRawY();

            // clear resize, drag count.
            getFloatingWindow().clearLayoutLimit();

            // prepare to move
            getFloatingWindow().prepareMoveWindow();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // move window to top again if it is at a correct position and size
            Rect r = getFloatingWindow().calculateCorrectPosition(getWindowLayoutParams().x, getWindowLayoutParams().y);
            if (getFloatingWindow().isInCorrectPositionAndSize(r)) {
                getFloatingWindow().moveToTop();
            }
        }

        // An implementing class lacking onTitleViewTouch raises AbstractMethodError at this call;
        // it is printed and dispatch goes on.
        if (getFloatingWindow().mUpdateListener != null) {
            try {
                getFloatingWindow().mUpdateListener.onTitleViewTouch(getFloatingWindow(), event);
            } catch (java.lang.AbstractMethodError e) {
                e.printStackTrace();
            }
        }

        // The children's result is ignored; true is returned regardless.
        super.dispatchTouchEvent(event);
        return true;
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FloatingFunction.Log.i(TAG, "TitleView onConfigurationChagned invalidate");
        this.invalidate();
    }

    /**
     * Progress caught during a widening animation, applied by that animation's end handler and
     * then reset to false and 100.
     */
    private boolean mReservedOverlay = false;
    private int mReservedProgress = 100;

    /**
     * Checks run in order. For example, if overlay_opacity were 90 and min_opacity 20, then during
     * a widening a 50 would reserve overlay at 50, a 10 would reserve 20, and a 95 would reserve
     * nothing.
     */
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if(getFloatingWindow().isWindowDocked()) {
            FloatingFunction.Log.d(TAG, " Window Docked. Ignore onProgressChanged");
            return;
        }
        if (mActivateAnimationOnSliderIgnored) {
            if (progress <= mResources.getInteger(R.integer.overlay_opacity) && progress >= mResources.getInteger(R.integer.min_opacity)) {
                mReservedOverlay = true;
                mReservedProgress = progress;
            } else if (progress < mResources.getInteger(R.integer.min_opacity)) {
                mReservedOverlay = true;
                mReservedProgress = mResources.getInteger(R.integer.min_opacity);
            } else {
                mReservedOverlay = false;
                mReservedProgress = 100;
            }
            return;
        }

        // Values between overlay_opacity and mOpacitySteps, exclusive, snap to 100 and leave
        // overlay with a vibration.
        if (progress < mOpacitySteps && progress > mResources.getInteger(R.integer.overlay_opacity)) {
            seekbar.setProgress(100);
            if (getFloatingWindow().isInOverlay()) {
                getFloatingWindow().setOverlay(false);
                getFloatingWindow().runVibrate();
            }
            return;
        }

        // A user value below the minimum is clamped, and that call re-enters this method with the
        // minimum.
        if (progress < mResources.getInteger(R.integer.min_opacity) && fromUser) {
            seekbar.setProgress(mResources.getInteger(R.integer.min_opacity));
            return;
        }

        // The first value below full opacity enters overlay, focuses the slider and vibrates.
        if (mSupportsQuickOverlay &&
            progress < mOpacitySteps &&
            !getFloatingWindow().isInOverlay()) {

            FloatingFunction.Log.d(TAG, "entering overlay");

            getFloatingWindow().setOverlay(true);
            seekbar.requestFocus();
            getFloatingWindow().runVibrate();
        }

        getFloatingWindow().setOpacity((float)progress / mOpacitySteps);
        FloatingFunction.Log.d(TAG, "slider " + seekbar.getProgress() + " "
            + seekbar.getThumbOffset() + " " + fromUser);
    }

    /**
     * Moving 100 to 99 changes the value, so onProgressChanged runs at the start of a drag from
     * full opacity.
     */
    public void onStartTrackingTouch(SeekBar seekbar) {
        mSliderOnTracking = true;
        final Drawable d = mResources.getDrawable(R.drawable.float_provider_seekbar_thumb_active);
        seekbar.setProgressDrawable(d);
        getFloatingWindow().mIsInLowProfile = false;
        if(seekbar.getProgress() == 100){
            seekbar.setProgress(99);
        }else{
            seekbar.setProgress(seekbar.getProgress());
        }
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        mSliderOnTracking = false;
        // Stopping at full steps leaves overlay and restores the inactive drawable.
        if (seekbar.getProgress() == mOpacitySteps) {
            getFloatingWindow().setOverlay(false);
            final Drawable d = (mBackupOpacitySliderProgressInactiveDrawable != null) ?
                mBackupOpacitySliderProgressInactiveDrawable : mResources.getDrawable(R.drawable.float_provider_seekbar_thumb_inactive);
            seekbar.setProgressDrawable(d);
        }

        seekbar.setProgress(seekbar.getProgress());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Normal dispatch runs first, and its result is still returned after the focus change
        // below.
        final boolean consumed = super.dispatchKeyEvent(event);

        // Give up focus on BACK or MENU key down
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                getFloatingWindow().setLayoutLimit(false);
                getFloatingWindow().looseFocus();
            }
        }
        return consumed;
    }

    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);

        FloatingFunction.Log.d(TAG, "on populate accessibility event. event=" + event.toString());
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        FloatingFunction.Log.d(TAG, "on request send accessibility. child=" + child.toString() + " event=" + event.toString());

        // block reporting during 1sec from attaching view
        if((getFloatingWindow().getFrameViewInterface().getAttachedTime()+1000) > System.currentTimeMillis()) return false;

        return super.onRequestSendAccessibilityEvent(child, event);
    }

    // Create a InputConnection for handling key event.
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Keeps the input method out of extract and fullscreen modes.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI |
          EditorInfo.IME_FLAG_NO_FULLSCREEN;
        return super.onCreateInputConnection(outAttrs);
    }

    /* Getters */

    public SeekBar getOpacitySlider() {
        return mOpacitySlider;
    }

    public boolean isSliderOnTracking() {
        return mSliderOnTracking;
    }

    boolean isTouchOnSliderIgnored() {
        return mTouchOnSliderIgnored;
    }

    /**
     * Lets other code reset the slider hit-test state that handleTouchOpacitySlider keeps.
     */
    public void setTouchOnSliderIgnored(boolean flag) {
        mTouchOnSliderIgnored = flag;
    }

    @Override
    public TextView getTitleText() {
        return mTitleText;
    }

    public View getRealView() {
        return this;
    }

    @Override
    public android.view.WindowManager.LayoutParams getLayoutParams() {
        // Throws ClassCastException if the params are not WindowManager.LayoutParams; update and
        // dispatchTouchEvent rely on this cast.
        return (android.view.WindowManager.LayoutParams) super.getLayoutParams();
    }

    @Override
    public void addListenerToDefaultTouchListener(View.OnTouchListener listener) {
        FloatingFunction.Log.d(TAG, "addListenerToDefaultTouchListener for TitleView");
        // The move listener is stored on the title bar's drag listener.
        mDefaultTouchListener.setMoveTouchListener(listener);
    }

}
