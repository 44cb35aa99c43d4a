package com.lge.app.floating;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * An activity that can run as a floating (QSlide) window. switchToFloatingMode moves its content
 * into a {@link FloatingWindow}, registers the window with the {@link FloatingWindowManager} and
 * starts the {@link FloatingWindowService}, which attaches the window.
 */
public class FloatableActivity extends Activity {
    static boolean mIsInGuestMode = false;
    /** The application whose receiver keeps mIsInGuestMode, for the life of its process. */
    private static Context sGuestModeContext;

    FloatingWindow mFloatingWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context app = getApplicationContext();
        if (sGuestModeContext != app) {
            sGuestModeContext = app;
            IntentFilter filter = new IntentFilter(FloatingWindowManager.ACTION_ENTER_GUEST_MODE);
            filter.addAction(FloatingWindowManager.ACTION_EXIT_GUEST_MODE);
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    mIsInGuestMode = FloatingWindowManager.ACTION_ENTER_GUEST_MODE.equals(intent.getAction());
                }
            }, filter);
        }
    }

    public FloatingWindow getFloatingWindow() {
        return mFloatingWindow;
    }

    public boolean isInFloatingMode() {
        return mFloatingWindow != null;
    }

    /**
     * @return false when the service is not declared, QSlide is off or too many QSlide windows
     *         run; a toast tells the user why in the last two cases
     */
    public boolean switchToFloatingMode(FloatingWindow.LayoutParams params) {
        if (mFloatingWindow != null) {
            return true;
        }
        if (!FloatingWindowService.checkExistence(this)
                || !FloatingWindowManager.isQSlideModeEnabled(this, true)
                || FloatingWindowManager.isTooManyFloatingWindows(this, true)) {
            return false;
        }
        final String name = getComponentName().flattenToString();
        mFloatingWindow = new FloatingWindow(this, name, params);
        FloatingWindowManager.getDefault(getApplicationContext()).addFloatingWindowFor(name, mFloatingWindow);
        startService(new Intent(this, FloatingWindowService.class)
                .putExtra(FloatingWindowService.EXTRA_ACTIVITY_NAME, name));
        return true;
    }
}
