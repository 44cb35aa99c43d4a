/*
 * Declares what a floating window needs from its frame view: holding and swapping content and
 * title views, reporting the padding around content, refreshing layout and the resize handle,
 * relaying touches, focus and configuration changes, and exposing the real View behind the
 * interface.
 */
package com.lge.app.floating;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

interface IFrameView {

    public void addListenerToDefaultTouchListener(View.OnTouchListener l);

    public void setContentView(View v);

    public View getContentView();

    public Rect getPadding();

    public View removeTitleView();

    public void setTitleView(View titleView);

    public View findFocus();

    public void updateResizeHandle();

    public void update();

    public void doOnConfigurationChanged(Configuration newConfig);

    public View getRealView();

    public void setAsFocusable(boolean focusable);

    public long getAttachedTime();

    public boolean resetResizeFrame();

}
