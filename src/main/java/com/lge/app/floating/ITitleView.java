/*
 * Declares what a floating window needs from its title bar: the real View and its window layout
 * parameters, the title text, an opacity slider that can be shown with or without animation and
 * whose touches can be ignored, size queries used for layout, and a close action.
 */
package com.lge.app.floating;

import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

interface ITitleView {

    public View getRealView();

    public WindowManager.LayoutParams getLayoutParams();

    public void activateOpacitySlider(boolean alwaysVisible);

    public void update();

    public void setTouchOnSliderIgnored(boolean state);

    public void updateDividers();

    public void addListenerToDefaultTouchListener(View.OnTouchListener l);

    public TextView getTitleText();

    public void activateOpacitySlider(boolean alwaysVisible, boolean useAnimation);

    public SeekBar getOpacitySlider();

    public boolean isSliderOnTracking();

    /**
     * Returns title view's height
     */
    public int measureAndGetHeight();

    public void performClose();

    public int getPaddingTop();

    public int getPaddingBottom();

    public int getMinimumWidth();
}
