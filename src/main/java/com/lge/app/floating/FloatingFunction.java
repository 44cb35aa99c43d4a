package com.lge.app.floating;

/**
 * Shared helpers of the floating window and dock service packages.
 */
public class FloatingFunction {

    /**
     * Log gate for the floating window and dock packages. Debug and verbose lines are written
     * only while DEBUG is set.
     */
    public static class Log {
        public static boolean DEBUG = true;

        public static void d(String tag, String msg) {
            if (DEBUG) android.util.Log.d(tag, msg);
        }

        public static void v(String tag, String msg) {
            if (DEBUG) android.util.Log.v(tag, msg);
        }

        public static void i(String tag, String msg) {
            android.util.Log.i(tag, msg);
        }

        public static void w(String tag, String msg) {
            android.util.Log.w(tag, msg);
        }

        public static void e(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }
    }
}
