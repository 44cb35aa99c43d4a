/*
 * Turns the mobile hotspot off once a chosen number of minutes has passed. setUsageTime converts
 * the minutes into an absolute end time in mEndTimestamp and runs a check. The check re-posts
 * itself on mHandler every second until the current time passes that end time, then asks mProxy to
 * disable the hotspot.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.Handler;

public class MHPBatteryUsageEnabler {
    private final String TAG = "MHPBatteryUsageEnabler";

    static final String SHARED_PREFERENCES_KEY_BATTERY_USE_TIME = "battery_use_time_stamp";
    private MHPProxy mProxy;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object, and that thread needs a Looper.
     */
    private final Handler mHandler = new Handler();
    private long mEndTimestamp; // millisecond unit

    private long mUsageTime;

    public MHPBatteryUsageEnabler(Context context, MHPProxy proxy) {
        mProxy = proxy;
    }

    private final Runnable mUpdateBatteryUsageTimeRunnable = new Runnable() {
        public void run() {
            MHPLog.w(TAG, "[MHP_GOOKY] updateTimerCountdownSummary");
            updateTimerCountdownSummary();
        }
    };


    public void setUsageTime(int time_minute) {
        mUsageTime = (long)time_minute;
        // Zero cancels any pending check but leaves mEndTimestamp as it was.
        if (mUsageTime == 0) {
            mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable);
        }
        else
        {
            long current_timestamp = System.currentTimeMillis();

            // The sum stays in long arithmetic because mUsageTime is a long: 30 minutes gives 30 *
            // 1000 * 60 = 1,800,000 ms after now. A negative value puts the end time in the past,
            // so the check that follows disables the hotspot at once.
            long next_usage_timestamp = current_timestamp + (mUsageTime * 1000 * 60);
            MHPLog.w(TAG, "[MHP_GOOKY] Next Turn off time >> " + next_usage_timestamp);
            registBatteryUseEndTimestamp(next_usage_timestamp);

            updateTimerCountdownSummary();
        }
    }

    private void registBatteryUseEndTimestamp(long timestamp) {
        mEndTimestamp = timestamp;
    }

    private void updateTimerCountdownSummary() {
        long current_timestamp = System.currentTimeMillis();
        if ( current_timestamp > mEndTimestamp ) {
            mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable);
            MHPLog.w(TAG, "[MHP_GOOKY] turning off mobilehotspot by power mode");
            mProxy.disableMobileHotspot();
        } else {
            MHPLog.w(TAG, "[MHP_GOOKY] Current Time >> " + current_timestamp + ", Turn Off time >> " + mEndTimestamp);
            synchronized (this) {
                // Removing before posting keeps at most one check queued, even when setUsageTime
                // restarts the countdown while a check is still pending.
                mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable);
                mHandler.postDelayed(mUpdateBatteryUsageTimeRunnable, 1000);
            }
        }
    }
}
