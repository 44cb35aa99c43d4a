/*
 * Runs a background thread that connects to hostapd through WifiHostapdNative, blocks on its event
 * strings and turns each one, by substring match, into a notify call inherited from WifiApMonitor.
 * startMonitoring sets the shared running flag and starts a new thread. stopMonitoring clears the
 * flag and closes the hostapd connection under the same lock. The thread reads the flag between
 * connection attempts and after each event wait returns, so a stop takes effect only at those
 * points.
 */
package com.lge.wifi.impl.wifiSap;

import android.os.Handler;
import android.util.Log;

public class WifiHostapdMonitor extends WifiApMonitor {
    private static final String TAG              = "WifiHostapdMonitor";
    private static final boolean LOCAL_LOGD      = true;
    private static final String AP_STA_CONNECTED = "AP-STA-CONNECTED";
    private static final String AP_STA_DISCONNECTED = "AP-STA-DISCONNECTED";
    private static final String AP_STA_MAX_REACHED = "AP-STA-MAX-REACHED";

    private static final String AP_WPS_EVENT = "WPS-";

    private static final String AP_WPS_PBC_ACTIVE = "WPS-PBC-ACTIVE";

    private static final String AP_WPS_EVENT_DISABLE = "WPS-PBC-DISABLE";

    private static final String AP_WPS_EVENT_TIMEOUT = "WPS-TIMEOUT";

    private static final String AP_WPS_EVENT_SUCCESS = "WPS-SUCCESS";

    private static final String AP_WPS_EVENT_FAIL = "WPS-FAIL";

    private static final String AP_WPS_EVENT_REG_SUCCESS = "WPS-REG-SUCCESS";

    private static final String AP_WPS_EVENT_OVERLAP = "WPS-OVERLAP-DETECTED";

    private static final String AP_WPS_AP_AVAILABLE_PBC = "WPS-AP-AVAILABLE-PBC";

    private static final String AP_WPS_AP_AVAILABLE_AUTH = "WPS-AP-AVAILABLE-AUTH";

    private static final String AP_WPS_AP_AVAILABLE_PIN = "WPS-AP-AVAILABLE-PIN";

    private static final String AP_WPS_AP_AVAILABLE = "WPS-AP-AVAILABLE";

    private static final String AP_WPS_CRED_RECEIVED = "WPS-CRED-RECEIVED";

    private static final String AP_CTRL_EVENT_DRIVER = "CTRL-EVENT-DRIVER-STATE";

    //WPS STATUS
    private static final int WPS_AP_PBC_ACTIVE = 0;
    private static final int WPS_AP_DISABLE = 1;
    private static final int WPS_AP_TIMEOUT = 2;
    private static final int WPS_AP_SUCCESS = 3;
    private static final int WPS_AP_FAIL = 4;
    private static final int WPS_AP_REG_SUCCESS = 5;


    /**
     * Each startMonitoring call stores its newly created thread here.
     */
    private HostapdMonitorThread mMonitorThread;

    /**
     * Static, so the flag is shared by every instance of this class, as is mThreadRunningLock.
     * It is written under mThreadRunningLock and is volatile, so reads without the lock see it.
     */
    private static volatile boolean mThreadRunning = false;

    /**
     * Static like mThreadRunning, so every instance orders the flag write and
     * closeHostapdConnection on one lock.
     */
    private static final Object mThreadRunningLock = new Object();

    class HostapdMonitorThread extends Thread {

        public HostapdMonitorThread() {
            super("HostapdMonitor");
        }

        /**
         * Returns true on the first successful connect and false when stopped or out of tries; the
         * failure path skips the event loop in run.
         */
        private boolean connectToHostapd() {
            int connectTries = 0;

            while (true) {
                // Checked before every attempt, so stopMonitoring can end the retry loop within
                // one nap.
                if(mThreadRunning == false) {
                    Log.e(TAG, "++++ mThreadRunning exit!!!!! = " + mThreadRunning);
                    return false;
                }
                if (WifiHostapdNative.connectToHostapd()) {
                    return true;
                }

                // connectTries is compared before it is incremented, so naps happen at counts 0
                // through 9: up to 11 connect attempts with ten one-second naps between them.
                if (connectTries++ < 10) {
                    nap(1);
                } else {
                    break;
                }
            }

            return false;
        }

        public void run() {
            if (LOCAL_LOGD) {
                Log.d(TAG, "Thread started");
            }

            if (connectToHostapd()) {
                // Sent only after a successful connect, before any event is read.
                notifyConnectedToHostapd();

                String eventStr;

                // The flag is read only when waitForHostapdEvent returns, so a stop lands after
                // the current wait ends.
                while (mThreadRunning) {
                    Log.e(TAG, "waitForHostapdEvent");
                    eventStr = WifiHostapdNative.waitForHostapdEvent();
                    Log.e(TAG, "waitForHostapdEvent STR = " + eventStr);
                    if (eventStr == null) {
                        if (LOCAL_LOGD) Log.i(TAG, "Null event received");
                        // A null event skips handling and goes straight back to the flag check.
                        continue;
                    }

                    handleEvent(eventStr);

                }
            } else {
                Log.e(TAG, "Cannot connect to hostapd.");
            }
        }
    }

    public WifiHostapdMonitor(Handler sapHandler) {
        super(sapHandler);
        mMonitorThread = null;
    }

    /**
     * Maps the six WPS status events to the WPS_AP_* codes 0 to 5; the other WPS events listed
     * below are matched but nothing is sent for them.
     */
    private void handleWpsEvent(String eventStr) {
        if (eventStr.contains(AP_WPS_PBC_ACTIVE)) {
            notifyWPStoToHostapd(WPS_AP_PBC_ACTIVE);
        } else if (eventStr.contains(AP_WPS_EVENT_DISABLE)) {
            notifyWPStoToHostapd(WPS_AP_DISABLE);
        } else if (eventStr.contains(AP_WPS_EVENT_TIMEOUT)) {
            notifyWPStoToHostapd(WPS_AP_TIMEOUT);
        } else if (eventStr.contains(AP_WPS_EVENT_SUCCESS)) {
            notifyWPStoToHostapd(WPS_AP_SUCCESS);
        } else if (eventStr.contains(AP_WPS_EVENT_FAIL)) {
            notifyWPStoToHostapd(WPS_AP_FAIL);
        } else if (eventStr.contains(AP_WPS_EVENT_REG_SUCCESS)) {
            notifyWPStoToHostapd(WPS_AP_REG_SUCCESS);
        } else if (eventStr.contains(AP_WPS_EVENT_OVERLAP)) {
            ;
        } else if (eventStr.contains(AP_WPS_AP_AVAILABLE_PBC)) {
            ;
        } else if (eventStr.contains(AP_WPS_AP_AVAILABLE_AUTH)) {
            ;
        } else if (eventStr.contains(AP_WPS_AP_AVAILABLE_PIN)) {
            ;
        } else if (eventStr.contains(AP_WPS_AP_AVAILABLE)) {
            ;
        } else if (eventStr.contains(AP_WPS_CRED_RECEIVED)) {
            ;
        }
    }
    /**
     * Of the driver-state events, only those containing HANGED produce a notification; the rest
     * are dropped.
     */
    private void handleApDriverEvent(String eventStr) {
        if (eventStr.contains("HANGED")) {
            Log.e(TAG, "SOFTAP DRIVER HANGED EVENT !!");
            notifyDriverHungToHostapd();
        }
    }
    /**
     * Station events are tested before the WPS- prefix, so a string matching both takes the
     * station path; strings matching no branch are only logged.
     */
    private void handleEvent(String eventStr) {
        Log.e(TAG, "handleEvent  Event ["+eventStr+"]");

        if (eventStr.contains(AP_STA_CONNECTED)) {
            notifyStationAssociated();
        } else if (eventStr.contains(AP_STA_DISCONNECTED)) {
            notifyStationDisassociated();
        } else if (eventStr.contains(AP_STA_MAX_REACHED)) {
            notifyMaxClientReached();
        } else if (eventStr.contains(AP_WPS_EVENT)) {
            handleWpsEvent(eventStr);
        } else if (eventStr.contains(AP_CTRL_EVENT_DRIVER)) {
            handleApDriverEvent(eventStr);
        }
    }

    public void startMonitoring() {
        synchronized (mThreadRunningLock) {
            mThreadRunning = true;
        }

        mMonitorThread = new HostapdMonitorThread();
        mMonitorThread.start();
        Log.d(TAG,"HostapdMonitorThread started");
    }

    public void stopMonitoring() {
        synchronized (mThreadRunningLock) {
            mThreadRunning = false;
            WifiHostapdNative.closeHostapdConnection();
            Log.d(TAG,"HostapdMonitorThread stopped");
        }
        Log.d(TAG,"HostapdMonitorThread stopped");
    }
    /**
     * An interrupt is swallowed, so the nap may end early and the caller simply retries sooner;
     * for secs = 1 the sleep is 1000 ms.
     */
    private static void nap(int secs) {
        try {
            Thread.sleep(secs * 1000);
        } catch (InterruptedException e) {
        }
    }
}
