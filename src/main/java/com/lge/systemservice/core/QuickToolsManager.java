package com.lge.systemservice.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class QuickToolsManager {
    private static final String TAG = QuickToolsManager.class.getSimpleName();
    /**
     * Not a compile-time constant, so the checks stay in the code. Logging happens only when this
     * is set to true.
     */
    private static boolean DEBUG = false;

    static final String SERVICE_NAME = "quicktools";

    /**
     * Values for the mode argument of setVisibility and onVisibilityChanged. setVisibility passes
     * mode on without checking it.
     */
    public static final int MODE_HANDLE = 0;
    public static final int MODE_ICONS = 1;

    private Context mContext;

    public QuickToolsManager(Context context) {
        if (DEBUG) Log.d(TAG, "QuickToolsManager(" + context + ") created.");    
        mContext = context;
    }

    /**
     * Interface for QuickToolsListener to get visibilities of QuickTools.
     */
    public interface QuickToolsListener {
        /**
         * Client could get current visibility in this method.
         * @param visibility information of visibility in quickTools
         * @param mode information of mode in quickTools
         *        QuickToolsManager.MODE_HANDLE
         *        QuickToolsManager.MODE_ICONS
         */
        public void onVisibilityChanged(int visibility, int mode);
    }

    /**
     * Register QuickToolsListener within QuickToolsManagerGlobal
     * @param listener QuickToolsListener
     * @param handler Handler
     */
    public void registerQuickToolsListener(QuickToolsListener listener, Handler handler) {
        if (DEBUG) Log.d(TAG, "registerQuickToolsListener(" + listener +", " +handler +")");    

        // The instance is fetched on every call, not cached here. When it is null, the call is
        // dropped with only a warning, so the listener is never registered and the caller is not
        // told.
        QuickToolsManagerGlobal instance = QuickToolsManagerGlobal.getInstance(mContext);
        if (instance != null) {
            instance.registerQuickToolsListener(listener, handler);
        } else {
            Log.w(TAG, "QuickToolsManagerGlobal instance is null. skip registerQuickToolsListener");
        }
    }

    /**
     * Unregister QuickToolsListener within QuickToolsManagerGlobal
     * @param listener QuickToolsListener
     */
    public void unregisterQuickToolsListener(QuickToolsListener listener) {
        if (DEBUG) Log.d(TAG, "unregisterQuickToolsListener(" + listener +")"); 

        QuickToolsManagerGlobal instance = QuickToolsManagerGlobal.getInstance(mContext);
        if (instance != null) {
            instance.unregisterQuickToolsListener(listener);
        } else {
            Log.w(TAG, "QuickToolsManagerGlobal instance is null. skip unregisterQuickToolsListener");
        }
    }

    /**
     * Set Visibility for Handle or IconGrid
     * @param visibility information of visibility in quickTools
     * @param mode information of mode in quickTools
     *        QuickToolsManager.MODE_HANDLE
     *        QuickToolsManager.MODE_ICONS
     */
    public void setVisibility(int visibility, int mode) {
        if (DEBUG) Log.d(TAG, "setVisibility(" + visibility +", " +mode +")");

        // Same fallback: with no instance, the visibility request is dropped after a warning.
        QuickToolsManagerGlobal instance = QuickToolsManagerGlobal.getInstance(mContext);
        if (instance != null) {
            instance.setVisibility(visibility, mode);
        } else {
            Log.w(TAG, "QuickToolsManagerGlobal instance is null. skip setVisibility");
        }
    }
}
