/*
 * Acts as a per-context front end for the glance view. Every public method logs its arguments,
 * fetches GlanceViewManagerGlobal for the stored context, and forwards the call to it. The global
 * instance is fetched again on each call rather than kept in a field. When that instance is null,
 * listener registration and removal are skipped silently, while setVisibility and updateStatusBar
 * log a warning and skip.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lge.systemui.GlanceViewStatusBar;

/**
 * Client-side manager for the glance view service.
 *
 */

public class GlanceViewManager {
    private static final String TAG = GlanceViewManager.class.getSimpleName();

    /**
     * Set to true and private, so each method here logs its arguments at debug level.
     */
    private static boolean DEBUG = true;

    /**
     * glanceview manager service name
     */
    static final String SERVICE_NAME = "glanceview";

    /**
     * Mode for setVisibility. LCD off mode
     *
     */
    public static final int MODE_LCD_OFF = 0;

    /**
     * Listener for glance view visibility and status bar changes.
     *
     */
    public static interface GlanceViewListener {
        /**
         * Visibility changed callback
         */
        void onVisibilityChanged(int displayed, int mode);

        /**
         * Status bar changed callback
         */
        void onStatusBarChanged(GlanceViewStatusBar statusBar);
    }

    /**
     * The context given to the constructor; it is passed to GlanceViewManagerGlobal.getInstance on
     * every call.
     */
    private Context mContext;

    /**
     * GlanceViewManager constructor.
     */
    public GlanceViewManager(Context context) {
        if (DEBUG)
            Log.d(TAG, "GlanceViewManager(" + context + ") created.");

        mContext = context;
    }

    /**
     * Register GlanceViewListener.
     */
    public void registerGlanceViewListener(GlanceViewListener listener,
            Handler handler) {
        if (DEBUG)
            Log.d(TAG, "registerGlanceViewListener(" + listener + ", "
                    + handler + ")");

        GlanceViewManagerGlobal gvManager = GlanceViewManagerGlobal
                .getInstance(mContext);
        if (gvManager != null) {
            // The handler is forwarded along with the listener; how it is used is decided by
            // GlanceViewManagerGlobal.
            gvManager.registerGlanceViewListener(listener, handler);
        }
    }

    /**
     * Unregister GlanceViewListener.
     */
    public void unregisterGlanceViewListener(GlanceViewListener listener) {
        if (DEBUG)
            Log.d(TAG, "unregisterGlanceViewListener(" + listener + ")");

        GlanceViewManagerGlobal gvManager = GlanceViewManagerGlobal
                .getInstance(mContext);
        if (gvManager != null) {
            gvManager.unregisterGlanceViewListener(listener);
        }
    }

    /**
     * Set visibility of the glance view.
     */
    public void setVisibility(int visibility, int mode) {
        if (DEBUG)
            Log.d(TAG, "setVisibility(" + visibility + ", " + mode + ")");

        GlanceViewManagerGlobal gvManager = GlanceViewManagerGlobal
                .getInstance(mContext);
        if (gvManager != null) {
            // visibility and mode are forwarded as given; MODE_LCD_OFF is the only mode constant
            // defined in this class.
            gvManager.setVisibility(visibility, mode);
        } else {
            Log.w(TAG, "GlanceViewManagerGlobal instance is null. skip setVisibility");
        }
    }

    /**
     * Update the glance view status bar.
     */
    public void updateStatusBar(GlanceViewStatusBar bar) {
        if (DEBUG)
            Log.d(TAG, "updateStatusBar(" + bar + ")");

        GlanceViewManagerGlobal gvManager = GlanceViewManagerGlobal
                .getInstance(mContext);
        if (gvManager != null) {
            // The status bar object is handed over as is; a null bar is not filtered out here.
            gvManager.updateStatusBar(bar);
        } else {
            Log.w(TAG, "GlanceViewManagerGlobal instance is null. skip updateStatusBar");
        }
    }
}
