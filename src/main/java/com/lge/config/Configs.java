/*
 * Process-wide singleton that reads the framework log level from an integer resource and turns it
 * into three boolean flags. Level N sets flags 0 to N-1, so logLevel1 to logLevel3 report which
 * levels are on. getConfigs(Context) builds the instance once. getConfigs() with no context
 * returns an instance with all flags false if none exists yet.
 */
package com.lge.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.Slog;

import com.lge.internal.R;

public class Configs {
    
    private final static String TAG = "Configs";
    
    static Configs configs = null;
    
    Resources resources = null;
    static boolean mInit = false;
    
    int mLogLevel = 0;
    
    boolean[] mLogLevels = new boolean[3];
    
    private Configs () {}
    
    private Configs (Context context) {
        resources = context.getResources();
        init();
    }
    
    private void init() {
        mLogLevel = resources.getInteger(com.lge.internal.R.integer.config_framework_log_level);
        // A level above 3 logs an error and leaves all three flags false; for example, level 2
        // sets flags 0 and 1, so logLevel3 stays false.
        if (mLogLevel > mLogLevels.length) {
            Slog.e(TAG, "Init is failed, because the specified log level is bigger than limit.");
            return;
        }

        for (int i=0; i<mLogLevel; i++) {
            mLogLevels[i] = true;
        }
        Slog.i(TAG, "The framework log level is " + mLogLevel  + ".");
    }
    
    public static Configs getConfigs(Context context) {
        // Once mInit is set, later contexts are ignored. A null context returns whatever instance
        // exists, possibly null.
        if (!mInit && context != null) {
            configs =  new Configs(context);
            mInit = true;
        }
        return configs;
    }
    
    public static Configs getConfigs() {
        // This instance has null resources and never runs init. Because mInit stays false, a later
        // getConfigs(Context) replaces it.
        if (configs == null && !mInit) {
            configs =  new Configs();
        }
        return configs;
    }
    
    public boolean logLevel1() {
        return mLogLevels[0];
    }
    
    public boolean logLevel2() {
        return mLogLevels[1];
    }
    
    public boolean logLevel3() {
        return mLogLevels[2];
    }
}
