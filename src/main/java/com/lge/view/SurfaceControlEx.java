package com.lge.view;

import android.graphics.SurfaceTexture;
import android.os.IBinder;

/**
 * Screenshots always come from the main built-in display.
 */
public class SurfaceControlEx {

    private static final String TAG = "SurfaceControlEx";

    /**
     * static library loading
     */
    static {
        // The native methods need hook_jni loaded before the first call; if loading fails, class
        // initialisation fails.
        System.loadLibrary("hook_jni");
    }

    private static native void nativeStartScreenshot(IBinder display,
        SurfaceTexture Surface, int SurfWidth, int SurfHeight, int SurfId);

    /**
     * Starts a screenshot of the built-in display into the given surface texture.
     *
     * @param Surface destination surface
     * @param SurfId option passed to the native screenshot
     */
    public static void startScreenshot(SurfaceTexture Surface, int SurfId) {
        IBinder display = getBuiltInDisplay();
        // Width and height are passed as zero.
        nativeStartScreenshot(display, Surface, 0, 0, SurfId);
    }

    public static void startScreenshot(SurfaceTexture Surface, int SurfWidth,
        int SurfHeight, int SurfId) {
        IBinder display = getBuiltInDisplay();
        nativeStartScreenshot(display, Surface, SurfWidth, SurfHeight, SurfId);
    }

    /** API 35 gives apps no token of the built-in display; null names it to the native side. */
    private static IBinder getBuiltInDisplay() {
        return null;
    }
}
