/*
 * Runs a 0-to-1 ValueAnimator and turns each frame into an integer position between start and end
 * coordinates, which it reports to a single UpdateListener. Callers set the ranges with setRangeX
 * and setRangeY, optionally set the interpolator and duration, and then call start. Start, end and
 * cancel events go to the same listener. The range fields are read on every frame, so changing
 * them while the animation runs moves the remaining frames.
 */
package com.lge.dockservice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.lge.app.floating.FloatingFunction;

public class TransitionAnimator {
    private static final String TAG = DockWindowService.class.getSimpleName();

    public interface UpdateListener {
        void onAnimationStart();
        void onAnimationUpdate(int x, int y);
        void onAnimationEnd();
        void onAnimationCancel();
    }

    /**
     * Created once in the constructor and reused for every run; its animated value is the
     * interpolated fraction from 0 to 1.
     */
    private ValueAnimator mProxyAnimator = null;
    private UpdateListener mUpdateListener = null;

    private int mStartX = 0;
    private int mEndX = 0;
    private int mStartY = 0;
    private int mEndY = 0;

    /**
     * Set by the range setters when start and end differ; an axis that does not move stays at its
     * start value on every frame.
     */
    private boolean mIsMovingX = false;
    private boolean mIsMovingY = false;

    public void setRangeX(int startX, int endX) {
        mStartX = startX;
        mEndX = endX;
        if (endX - startX != 0) {
            FloatingFunction.Log.d(TAG, "transition animation x from " + startX + " to " + endX);
            mIsMovingX = true;
        } else {
            mIsMovingX = false;
        }
    }

    public void setRangeY(int startY, int endY) {
        mStartY = startY;
        mEndY = endY;
        if (endY - startY != 0) {
            FloatingFunction.Log.d(TAG, "transition animation y from " + startY + " to " + endY);
            mIsMovingY = true;
        } else {
            mIsMovingY = false;
        }
    }

    public void setUpdateListener(UpdateListener listener) {
        mUpdateListener = listener;
    }

    public TransitionAnimator() {
        FloatingFunction.Log.d(TAG, "create TransitionAnimator");
        mProxyAnimator = ValueAnimator.ofFloat(0f, 1f);
        FloatingFunction.Log.d(TAG, "mProxyAnimator = " + mProxyAnimator);
        mProxyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animation == null) {
                    return;
                }
                // Events that arrive before a listener is set are dropped, not queued.
                if (mUpdateListener != null) {
                    mUpdateListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == null) {
                    return;
                }
                if (mUpdateListener != null) {
                    mUpdateListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animation == null) {
                    return;
                }
                if (mUpdateListener != null) {
                    mUpdateListener.onAnimationCancel();
                }
            }
        });

        mProxyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                if (mUpdateListener != null) {
                    final Object v = animation.getAnimatedValue();
                    if (v == null) {
                        FloatingFunction.Log
                                .e(TAG, "Cannot onAnimationUpdate - Fail to getAnimatedValue == null");
                        return;
                    }

                    // Example: start 100, end 300 and fraction 0.5 give 100 + 100 = 200. Fraction
                    // 0.333 gives 66.6, which the int cast truncates to 66, so positions fall on
                    // whole pixels and reach the end value only at fraction 1.
                    final float proximity = (Float) v;
                    int nextX = mStartX;
                    int nextY = mStartY;

                    if (mIsMovingX) {
                        nextX += (int) (proximity * (mEndX - mStartX));
                    }
                    if (mIsMovingY) {
                        nextY += (int) (proximity * (mEndY - mStartY));
                    }
                    mUpdateListener.onAnimationUpdate(nextX, nextY);
                }
            }
        });
    }

    public void setInterpolator(DecelerateInterpolator decelerateInterpolator) {
        mProxyAnimator.setInterpolator(decelerateInterpolator);
    }

    public void setDuration(int duration) {
        mProxyAnimator.setDuration(duration);
    }

    /**
     * isStarted is already true during a start delay; isRunning becomes true only once frames are
     * produced.
     */
    public boolean isStarted() {
        return mProxyAnimator.isStarted();
    }

    public boolean isRunning() {
        return mProxyAnimator.isRunning();
    }

    /**
     * The platform reports a cancel to onAnimationCancel and then to onAnimationEnd, so the
     * listener receives both.
     */
    public void cancel() {
        mProxyAnimator.cancel();
    }

    public void start() {
        mProxyAnimator.start();
    }

    /**
     * Jumps to the final fraction, so one last update at the end coordinates comes before
     * onAnimationEnd.
     */
    public void end() {
        mProxyAnimator.end();
    }
}
