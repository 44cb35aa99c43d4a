/*
 * Shows a separate overlay window that outlines a floating window's frame while it is resized. The
 * constructor derives minimum and maximum content sizes from the screen size, layout weights,
 * screen edges, title width and an optional fixed aspect ratio, then adds the overlay at the
 * frame's screen position. setSize turns a requested size into a clamped one, resizes the overlay
 * and keeps the result for getRefinedSize; dismiss removes the overlay.
 */
package com.lge.app.floating;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

class ResizeFrame extends QslideView {

    private final LayoutInflater mInflater;

    private final int mMinHeight;
    private final int mMinWidth;
    private final int mMaxHeight;
    private final int mMaxWidth;

    /**
     * Height divided by width of the window when all bits of mask 7 are set, otherwise 0.
     */
    private final float mCurrentRatio;

    private Point mRefinedSize;

    private final int mResizeOption;

    public ResizeFrame(final FloatableActivity activity,
            final LayoutInflater inflater, final FloatingWindow window) {
        super(activity, window);

        mActivity = activity;
        mInflater = inflater;

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // All limits scale with the shorter screen side, e.g. 1080 on a 1080x1920 display, so a
        // weight of 0.3 gives 324 pixels in either orientation.
        int shortPixels = Math.min(dm.heightPixels, dm.widthPixels);

        int minHeight = (int) (getWindowLayoutParams().minHeightWeight * shortPixels);
        int minWidth = (int) (getWindowLayoutParams().minWidthWeight * shortPixels);
        int maxHeight = (int) (getWindowLayoutParams().maxHeightWeight * shortPixels);
        int maxWidth = (int) (getWindowLayoutParams().maxWidthWeight * shortPixels);
        mResizeOption = getWindowLayoutParams().resizeOption;

        // fix aspect ratio
        if ((mResizeOption & 7) == 7) {
            mCurrentRatio = (float) getWindowLayoutParams().height
                    / (float) getWindowLayoutParams().width;
            minHeight = Math.max(minHeight, (int) (minWidth * mCurrentRatio));
            minWidth = (int) (minHeight / mCurrentRatio);
            maxHeight = Math.min(maxHeight, (int) (maxWidth * mCurrentRatio));
            maxWidth = (int) (maxHeight / mCurrentRatio);
        } else {
            mCurrentRatio = 0;
        }

        // check for screen!
        if (getFloatingWindow().getFrameWindowX() + maxWidth > dm.widthPixels) {
            maxWidth = dm.widthPixels - getFloatingWindow().getFrameWindowX();
        }

        if (getFloatingWindow().getFrameWindowX() + minWidth > dm.widthPixels) {
            minWidth = dm.widthPixels - getFloatingWindow().getFrameWindowX();
        }

        if (getFloatingWindow().getFrameWindowY() + maxHeight > dm.heightPixels) {
            maxHeight = dm.heightPixels - getFloatingWindow().getFrameWindowY();
        }

        if (getFloatingWindow().getFrameWindowY() + minHeight > dm.heightPixels) {
            minHeight = dm.heightPixels - getFloatingWindow().getFrameWindowY();
        }

        // re-check
        if ((mResizeOption & 7) == 7) {
            minHeight = Math.max(minHeight, (int) (minWidth * mCurrentRatio));
            minWidth = (int) (minHeight / mCurrentRatio);
            maxHeight = Math.min(maxHeight, (int) (maxWidth * mCurrentRatio));
            maxWidth = (int) (maxHeight / mCurrentRatio);
        }

        // title width
        minWidth = Math.max(minWidth, getFloatingWindow().getTitleViewInterface()
                .getMinimumWidth());

        maxWidth = (maxWidth < minWidth) ? minWidth : maxWidth;

        // re-check aspect ratio
        if ((mResizeOption & 7) == 7) {
            minHeight = (int) (minWidth * mCurrentRatio);

            if (maxHeight < minHeight || maxWidth < minWidth) {
                maxWidth = minWidth;
                maxHeight = minHeight;
            }
        }
        // re-check aspect ratio end

        mMaxWidth = maxWidth;
        mMinWidth = minWidth;
        mMaxHeight = maxHeight;
        mMinHeight = minHeight;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.START | Gravity.TOP;

        Rect padding = getFloatingWindow().getFrameViewInterface().getPadding();

        params.width = getWindowLayoutParams().width + padding.left
                + padding.right;
        params.height = getWindowLayoutParams().height + padding.top
                + padding.bottom;

        int[] location = new int[2];
        getFloatingWindow().getFrameView().getLocationOnScreen(location);
        params.x = location[0];
        params.y = location[1];

        // With a visible title the overlay grows by the title height and moves up by the same
        // amount, so it also covers the title bar above the frame.
        if (!getWindowLayoutParams().hideTitle) {
            int titleHeight = getFloatingWindow().getTitleViewInterface()
                    .measureAndGetHeight();
            params.height += titleHeight;
            params.y -= titleHeight;
        }

        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE make the overlay purely visual: touches and
        // key focus go to the windows beneath it.
        params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.setTitle("Floating resize:" + getFloatingWindow().mWindowName);
        mInflater.inflate(R.layout.inc_frame_resize_frame, this);

        // setPaddingRelative then insets the inflated outline by the same padding as the frame
        // view.
        getRealWindowManager().addView(ResizeFrame.this, params);

        // set padding
        setPaddingRelative(padding.left, padding.top, padding.right,
                padding.bottom);
    }

    /**
     * Sets size of the resize frame from outside.
     */
    void setSize(int width, int height) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();

        // Kept for getRefinedSize, which returns null until the first setSize. The overlay adds
        // padding and, with a visible title, the title height, but unlike the constructor leaves
        // its y position unchanged.
        mRefinedSize = refineSize(width, height);

        Rect padding = getFloatingWindow().getFrameViewInterface().getPadding();
        params.width = mRefinedSize.x + padding.left + padding.right;
        params.height = mRefinedSize.y + padding.top + padding.bottom;

        if (!getWindowLayoutParams().hideTitle) {
            params.height += getFloatingWindow().getTitleViewInterface()
                    .measureAndGetHeight();
        }

        getFloatingWindow().updateViewLayoutInSafety(this, params);
    }

    /**
     * Dismisses the resize frame. This method should be called only by
     * FloatingWindow
     * 
     * @usage FloatingWindow 내부적으로만 불려야 한다.
     */
    void dismiss() {
        // removeViewImmediate takes the overlay off the screen synchronously, before this method
        // returns.
        getRealWindowManager().removeViewImmediate(this);
    }

    Point getRefinedSize() {
        return mRefinedSize;
    }

    /**
     * Starts from the window's current size, so an axis whose option bit is off (1 for width, 2
     * for height) keeps its current value; enabled axes are clamped to the constructor's limits.
     */
    private Point refineSize(int width, int height) {
        Point refinedSize = new Point(getWindowLayoutParams().width,
                getWindowLayoutParams().height);

        // snap the size to a grid of quarters of 90% of the screen
        if ((mResizeOption & 0x10) == 0x10) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            int unitWidth = (int) (0.9f * dm.widthPixels) / 4;
            int unitHeight = (int) (0.9f * dm.heightPixels) / 4;
            width = unitWidth * Math.round(width / (float) unitWidth);
            height = unitHeight * Math.round(height / (float) unitHeight);
            if (width == 0)
                width = unitWidth;
            if (height == 0)
                height = unitHeight;
        }

        float targetRatio;

        // The dimension that is too small is enlarged: with ratio 0.5, a 400x300 request has ratio
        // 0.75, so width becomes 300 / 0.5 = 600; a 400x100 request has ratio 0.25, so height
        // becomes 200.
        if ((mResizeOption & 7) == 7) {
            targetRatio = (float) height / (float) width;
            if (targetRatio < mCurrentRatio) {
                height = (int) (width * mCurrentRatio);
            } else {
                width = (int) (height / mCurrentRatio);

            }
        }

        if ((mResizeOption & 1) != 0) {
            refinedSize.x = (width > mMaxWidth) ? mMaxWidth
                    : (width < mMinWidth ? mMinWidth : width);
        }
        if ((mResizeOption & 2) != 0) {
            refinedSize.y = (height > mMaxHeight) ? mMaxHeight
                    : (height < mMinHeight ? mMinHeight : height);
        }

        return refinedSize;
    }
}
