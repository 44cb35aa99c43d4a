/*
 * Horizontal scroller for a bubble popup that fades left and right arrow images in and out to show
 * which way more content lies. The arrow views come from registerImageView and must be registered
 * before any arrow is shown or hidden. ArrowHandler runs the timing: MSG_SHOW turns on arrow
 * checks and schedules MSG_HIDE, MSG_HIDE fades out whatever arrows are up, and MSG_UPDATE steps a
 * programmatic fling. While mSkipCheckArrow is false, each draw recomputes the arrows from the
 * scroll position.
 */
package android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class BubblePopupHorizontalScrollView extends HorizontalScrollView {
    private static final String TAG = "BubblePopupHorizontalScrollView";

    private static final int MSG_SHOW = 0x01;
    private static final int MSG_HIDE = 0x02;
    private static final int MSG_UPDATE = 0x03;
    private static final int SCROLL_POS = 400;

    /**
     * Wanted arrow states from the latest drawArrow. The mOld pair holds what is currently shown,
     * so animations start only when the two differ.
     */
    private boolean mLeftVisible = false;
    private boolean mRightVisible = false;
    private boolean mOldLeftVisible = false;
    private boolean mOldRightVisible = false;
    private boolean mFirstDrawArrow = false;
    private ImageView mLeftVisibleArrowView;
    private ImageView mRightVisibleArrowView;
    /**
     * Starts true, so drawing leaves the arrows alone until a touch or MSG_SHOW enables checks;
     * MSG_HIDE and hideArrow set it back.
     */
    private boolean mSkipCheckArrow = true;
    private Context mContext;
    private ArrowHandler mHandler;
    private OverScroller mFlingScroller;

    public BubblePopupHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubblePopupHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mHandler = new ArrowHandler();
        mFlingScroller = new OverScroller(getContext());
        initScrollPos();
    }

    public void initScrollPos() {
        scrollTo(0, 0);
    }

    public void moveScroll() {
        // The fling starts at x = 400 moving left at 2100 px/s and is clamped to 0..scroll range,
        // so the view moves from 400 toward 0. The first MSG_UPDATE starts the stepping loop.
        int velocityX = -2100;
        mFlingScroller.fling(SCROLL_POS, 0, velocityX, 0, 0, getScrollRange(),
                 0, 0);
        Message msg = mHandler.obtainMessage(MSG_UPDATE);
        mHandler.sendMessage(msg);
        Log.d(TAG, "moveScroll() : velocityX = " + velocityX);
    }

    public void registerImageView(ImageView leftVisibleArrowView, ImageView rightVisibleArrowView) {
        this.mLeftVisibleArrowView = leftVisibleArrowView;
        this.mRightVisibleArrowView = rightVisibleArrowView;
    }

    @Override
    public void draw(Canvas canvas) {
        // Arrow state is updated before the content draws, on every frame while checks are
        // enabled.
        if (!mSkipCheckArrow) {
            drawArrow();
        }
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mSkipCheckArrow = false;
        mHandler.removeMessages(MSG_HIDE);
        // The pending hide is removed first, so it always fires 1800 ms after the latest touch.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE, 1800);
        mFlingScroller.abortAnimation();//We should call this API for stopping to compute a scroll offset
        return super.onTouchEvent(event);
    }

    public void hideArrow() {
        // Hides at once without animation and resets both state pairs, so the next drawArrow
        // treats any needed arrow as new; a pending MSG_SHOW is dropped.
        mLeftVisibleArrowView.setVisibility(View.INVISIBLE);
        mRightVisibleArrowView.setVisibility(View.INVISIBLE);
        mRightVisible = mOldRightVisible = false;
        mLeftVisible = mOldLeftVisible = false;
        mSkipCheckArrow = true;
        mHandler.removeMessages(MSG_SHOW);
    }

    public void enableDrawArrow() {
        mHandler.removeMessages(MSG_SHOW);
        // Removing before sending means a burst of calls yields a single MSG_SHOW 100 ms after the
        // last one.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the first draw schedules the arrows; later updates come from touches and handler
        // messages.
        if (!mFirstDrawArrow) {
            enableDrawArrow();
            mFirstDrawArrow = true;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Arrow checks run again because a new configuration can change widths and so the scroll
        // range.
        enableDrawArrow();
    }

    public void drawArrow() {
        int scrollRange = getScrollRange();
        // A range of 0 or 1 pixel hides both arrows. With a range of 220: at scroll 0 only the
        // right arrow shows, at 220 only the left, and at 100 both.
        if (scrollRange == 0 || scrollRange ==1) {
            mLeftVisible = mRightVisible = false;
        } else {
            if (mScrollX == 0) {
                mLeftVisible = false;
                mRightVisible = true;
            } else if (mScrollX == scrollRange){
                mLeftVisible = true;
                mRightVisible = false;
            } else {
                mLeftVisible = true;
                mRightVisible = true;
            }
        }
        // Animations fire only on a change, so repeated draws at one position do not restart the
        // fades.
        if (mOldLeftVisible != mLeftVisible) {
            if (mLeftVisible) {
                showLeftArrow();
            } else {
                hideLeftArrow();
            }
            mOldLeftVisible = mLeftVisible;
        }
        if (mOldRightVisible != mRightVisible) {
            if (mRightVisible) {
                showRightArrow();
            } else {
                hideRightArrow();
            }
            mOldRightVisible = mRightVisible;
        }
    }

    private void hideLeftArrow() {
        Animation.AnimationListener arrowListener = new Animation.AnimationListener() {
            public void onAnimationEnd(Animation a) {
                // Visibility changes only when the fade ends, so the arrow keeps its earlier
                // visibility while the animation runs.
                mLeftVisibleArrowView.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationStart(Animation a) {
            }
        };

        try {
            // If the animation cannot be loaded, the exception is logged and the arrow's
            // visibility is left unchanged.
            mLeftVisibleArrowView.startAnimation(loadAnim(com.lge.internal.R.anim.bubble_popup_arrow_fade_out, arrowListener));
        } catch (Exception e) {
            Log.d(TAG, "Can't start animation. Because Fail to load it.");
        }
    }

    private void showLeftArrow() {
        Animation.AnimationListener arrowListener = new Animation.AnimationListener() {
            public void onAnimationEnd(Animation a) {
                mLeftVisibleArrowView.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationStart(Animation a) {
            }
        };

        try {
            mLeftVisibleArrowView.startAnimation(loadAnim(com.lge.internal.R.anim.bubble_popup_arrow_fade_in, arrowListener));
        } catch (Exception e) {
            Log.d(TAG, "Can't start animation. Because Fail to load it.");
        }
    }

    private void hideRightArrow() {
        Animation.AnimationListener arrowListener = new Animation.AnimationListener() {
            public void onAnimationEnd(Animation a) {
                mRightVisibleArrowView.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationStart(Animation a) {
            }
        };

        try {
            mRightVisibleArrowView.startAnimation(loadAnim(com.lge.internal.R.anim.bubble_popup_arrow_fade_out, arrowListener));
        } catch (Exception e) {
            Log.d(TAG, "Can't start animation. Because Fail to load it.");
        }
    }

    private void showRightArrow() {
        Animation.AnimationListener arrowListener = new Animation.AnimationListener() {
            public void onAnimationEnd(Animation a) {
                mRightVisibleArrowView.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationStart(Animation a) {
            }
        };

        try {
            mRightVisibleArrowView.startAnimation(loadAnim(com.lge.internal.R.anim.bubble_popup_arrow_fade_in, arrowListener));
        } catch (Exception e) {
            Log.d(TAG, "Can't start animation. Because Fail to load it.");
        }
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child != null) {
                // The range is the first child's width beyond the inner width (view width minus
                // horizontal padding), floored at 0. For example, a 300-pixel view with 10-pixel
                // paddings and a 500-pixel child gives 500 - 280 = 220.
                scrollRange = Math.max(0,
                        child.getWidth() - (getWidth() - mPaddingLeft - mPaddingRight));
            }
        }
        return scrollRange;
    }

    private Animation loadAnim(int id, Animation.AnimationListener listener) {
        Animation anim = AnimationUtils.loadAnimation(mContext, id);
        if (listener != null && anim != null) {
            anim.setAnimationListener(listener);
        }
        return anim;
    }

    private class ArrowHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SHOW:
                mSkipCheckArrow = false;
                drawArrow();
                mHandler.removeMessages(MSG_HIDE);
                // Arrows stay for 2000 ms after being shown unless a touch or another MSG_SHOW
                // moves the hide.
                mHandler.sendEmptyMessageDelayed(MSG_HIDE, 2000);
                break;
            case MSG_HIDE:
                mSkipCheckArrow = true;
                // Only arrows that are up are faded. Clearing the old flags lets the next
                // drawArrow show them again.
                if (mOldLeftVisible) {
                    hideLeftArrow();
                    mOldLeftVisible = false;
                }

                if (mOldRightVisible) {
                    hideRightArrow();
                    mOldRightVisible = false;
                }
                break;

             case MSG_UPDATE:
                 // Each pass advances the fling, scrolls to its x and reposts itself with no
                 // delay. The loop stops once the scroller finishes, including after a touch
                 // aborts it.
                 if (!mFlingScroller.isFinished()) {
                     mFlingScroller.computeScrollOffset();
                     scrollTo(mFlingScroller.getCurrX(), 0);
                     invalidate();

                     Message updateMsg = mHandler.obtainMessage(MSG_UPDATE);
                     mHandler.sendMessage(updateMsg);
                 }
                break;
            }
        }
    }
}
