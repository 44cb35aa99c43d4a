/*
 * Watches two sources of soft AP state. A background thread reads event strings from a netlink
 * channel through WifiQsapApi: code 100 sends a soft-AP-enabled notice, and 104 or 105 ends the
 * loop. A broadcast receiver handles the platform AP state: on disabled or failed it clears the
 * station list and sends a disabled notice. startMonitoring is synchronized on the instance and
 * starts a thread only when none is held. The thread clears that reference as it exits and
 * restarts monitoring if a start arrived meanwhile.
 */
package com.lge.wifi.impl.wifiSap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

public class WifiQsapMonitor extends WifiApMonitor {

    private static final String TAG = "WifiQsapMonitor";
    private static final boolean LOCAL_LOGD = true;

    private static final String eventSapEnabled = "100";
    private static final String eventSapDisabled = "101";
    private static final String eventUnrecoverableError = "104";
    private static final String eventApShutdown = "105";

    /**
     * Static and volatile, so the thread sees writes from startMonitoring, stopMonitoring and
     * handleEvent without a lock.
     */
    private static volatile boolean mThreadRunning = false;
    private final WifiQsapApi mWifiQsapApi;
    /**
     * Non-null from the start of a thread until that thread's exit step; read and written only
     * while holding this instance's monitor.
     */
    private QsapMonitorThread mQsapMonitorThread;

    class QsapMonitorThread extends Thread {

        public QsapMonitorThread() {
            super("WifiQsapMonitor");
        }

        private void handleEvent(String eventStr)
        {
            Log.v(TAG,"Event ["+eventStr+"]");
            // Matching uses contains, and error codes are tested first, so a string holding both
            // 104 and 100 stops the loop without an enabled notice.
            if(eventStr.contains(eventUnrecoverableError) || eventStr.contains(eventApShutdown))
            {
                mThreadRunning = false;
            }
            else if(eventStr.contains(eventSapEnabled) || eventStr.contains(eventSapDisabled))
            {
                // Code 101 reaches this branch but sends nothing; disabled notices come from the
                // broadcast path instead.
                if(eventStr.contains(eventSapEnabled))
                {
                    notifySoftApEnabled();
                }
            }
            else
            {
                // Other events are not notified to SAP.
                Log.d(TAG,"Unhandled Event ["+eventStr+"]");
            }
        }

        public void run() {
            Log.d(TAG,"Thread Started");

            // Kept for the exit step, where a failed open blocks any restart.
            boolean connected = mWifiQsapApi.OpenNetlink();
            if(!connected)
            {
                Log.e(TAG,"Connection Failed");
            }
            else
            {
                Log.d(TAG,"Connection success");

                String eventStr = null;

                while(mThreadRunning)
                {
                    Log.d(TAG, "Waiting For Broadcast");
                    eventStr = mWifiQsapApi.WaitForEvent();
                    if(eventStr == null)
                    {
                        Log.e(TAG, "Null Event Received");
                        continue;
                    }

                    handleEvent(eventStr);

                    // Leaves right after a shutdown or error event instead of blocking on another
                    // wait.
                    if(mThreadRunning == false)
                    {
                        Log.d(TAG, "mThreadRunning is false");
                        break;
                    }
                }

                // Closed only on the path where the open succeeded.
                mWifiQsapApi.CloseNetlink();
            }

            Log.d(TAG,"Thread Stoped");

            // The reference is cleared so that a later startMonitoring creates a new thread. A start
            // requested after the loop ended is carried out here.
            synchronized (WifiQsapMonitor.this) {
                mQsapMonitorThread = null;
                if (connected && mThreadRunning) {
                    // This thread already holds the instance monitor that startMonitoring takes,
                    // so the call re-enters it; with the reference just cleared, it starts a new
                    // thread.
                    startMonitoring();
                }
            }
        }
    }

    public WifiQsapMonitor(Handler sapHandler, final WifiQsapApi qsapApi, Context context) {
        super(sapHandler);
        mWifiQsapApi = qsapApi;
        mQsapMonitorThread = null;

        // Registered without a handler, so onReceive runs on the context's main thread, apart from
        // the monitor thread.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                    Log.v(TAG, "[WIFI_AP_STATE_CHANGED_ACTION]");
                    // If the extra is missing, the value defaults to WIFI_AP_STATE_FAILED, which
                    // takes the same path as that case below.
                    handleWifiApStateChanged(
                            intent.getIntExtra("wifi_state", WifiManager.WIFI_AP_STATE_FAILED));
                }
            }
        },new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
    }

    /**
     * WIFI_AP_STATE_DISABLED and WIFI_AP_STATE_FAILED both clear the associated station list and
     * then notify disabled. All other states are ignored.
     */
    private void handleWifiApStateChanged(int state) {
        Log.v(TAG, "handleWifiApStateChanged : " + state);

        switch (state) {
            case WifiManager.WIFI_AP_STATE_DISABLED:

                 Log.v(TAG, "handleWifiApStateChanged [MESSAGE_AP_DISABLED]");
                 // Clear associated sta list.
                 mWifiQsapApi.clearAssoStaMacList();
                 notifySoftApDisabled();

                break;
            case WifiManager.WIFI_AP_STATE_FAILED:

                 Log.v(TAG, "handleWifiApStateChanged [MESSAGE_AP_FAILED]");
                 // Clear associated sta list.
                 mWifiQsapApi.clearAssoStaMacList();
                 notifySoftApDisabled();

                break;
            default:
                break;
        }
    }

    public synchronized void startMonitoring() {

        // Set before the null check, so a start made while the old thread is exiting is picked up
        // by that thread's restart step.
        mThreadRunning = true;

        if(mQsapMonitorThread == null)
        {
            mQsapMonitorThread = new QsapMonitorThread();
            mQsapMonitorThread.start();
        } else {
            Log.d(TAG,"QsapMonitorThread is already started");
        }
    }

    /**
     * Only clears the flag; the thread sees it after its current wait returns, then closes the
     * netlink channel itself.
     */
    public void stopMonitoring() {
        mThreadRunning = false;
    }

}
