/*
 * Keeps a single split-window object obtained through the runtime library registry and hands out
 * its policy service. getPolicyService and launchService both create the object lazily on first
 * use. recoverService discards it and fetches a fresh one. All three methods are static
 * synchronized, so creation and reset run under the class lock and cannot interleave with each
 * other.
 */
package com.lge.loader.splitwindow;

import android.content.Context;
import android.util.Slog;

import com.lge.loader.InstanceCreator;
import com.lge.loader.RuntimeLibraryLoader;

/**
 * Helper class for SplitWindow.
 * Returns SplitWindow policy service.
 */
public class SplitWindowCreatorHelper {
    /**
     * Null until a creator supplies an instance, and set back to null by recoverService.
     */
    private static ISplitWindow SPLITWINDOW_INSTANCE = null;
    private static String TAG = "SplitWindowCreatorHelper";

    /**
     * Helper method to get split window policy.
     * @return : SplitWindowPolicy instance.
     */
    public static synchronized ISplitWindow.ISplitWindowPolicy getPolicyService() {
        // When no creator is registered, or it yields null, the field stays null and the next call
        // tries again.
        if (SPLITWINDOW_INSTANCE == null) {
            InstanceCreator creator = RuntimeLibraryLoader
                    .getCreator(RuntimeLibraryLoader.SPLIT_WINDOW);

            if (creator != null) {
                SPLITWINDOW_INSTANCE = (ISplitWindow) creator.getDefaultInstance();
            }
        }

        if (SPLITWINDOW_INSTANCE != null) {
            // Locks the instance too, so the policy lookup is serialized with other code that
            // synchronizes on the same object.
            synchronized (SPLITWINDOW_INSTANCE) {
                return SPLITWINDOW_INSTANCE.getPolicyService();
            }
        }
        return null;
    }
    /**
     * Recover split window policy service.
     * @return : SplitWindowPolicy instance.
     */
    public static synchronized ISplitWindow.ISplitWindowPolicy recoverService() {
        Slog.w(TAG, "recoverService");

        // With no instance held there is nothing to reset, and the call behaves like
        // getPolicyService.
        if (SPLITWINDOW_INSTANCE != null) {
            InstanceCreator creator = RuntimeLibraryLoader
                    .getCreator(RuntimeLibraryLoader.SPLIT_WINDOW);

            if (creator != null) {
                // Resets the creator's default instance before the helper drops its own reference,
                // so the getDefaultInstance call inside getPolicyService goes back to the creator.
                creator.setDefaultInstance(null);
                Slog.v(TAG, "Set default InstanceCreator as null to make NEW instance");
            }

            SPLITWINDOW_INSTANCE = null;
        }

        // Returns null if the creator cannot supply a new instance.
        return getPolicyService();
    }
    /**
     * Send a launch message to SplitWindowManagerService.
     * @param context: System context
     */
    public static synchronized void launchService(Context context) {
        if (SPLITWINDOW_INSTANCE == null) {
            InstanceCreator creator = RuntimeLibraryLoader
                    .getCreator(RuntimeLibraryLoader.SPLIT_WINDOW);

            if (creator != null) {
                SPLITWINDOW_INSTANCE = (ISplitWindow) creator.getDefaultInstance();
            }
        }

        // Unlike getPolicyService, this call does not lock the instance itself.
        if (SPLITWINDOW_INSTANCE != null) {
            SPLITWINDOW_INSTANCE.launchService(context);
        }
    }
}
