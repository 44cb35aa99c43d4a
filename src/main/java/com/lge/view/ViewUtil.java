/*
 * Static entry points that set or read a view's LG system UI visibility through ViewAO's dispatch
 * methods.
 */
package com.lge.view;

import android.view.View;

public class ViewUtil {

    /**
     * Last value any view's getter returned; the setter leaves it alone.
     */
    static int mLGSystemUiVisibility = 0;

    public static void setLGSystemUiVisibility(View view, int lgSystemUiVisibility) {
        ViewAO.ajc$interMethodDispatch1$com_lge_view_ViewAO$android_view_View$setSystemUiVisibilityLG(view, lgSystemUiVisibility);
    }

    public static int getLGSystemUiVisibility(View view) {
        mLGSystemUiVisibility = ViewAO.ajc$interMethodDispatch1$com_lge_view_ViewAO$android_view_View$getSystemUiVisibilityLG(view);
        return mLGSystemUiVisibility;
    }
}
