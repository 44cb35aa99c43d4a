/*
 * Shares one supplicant event connection and one reader thread among all WifiP2pExtMonitor
 * objects. A monitor first registers to get an index id. startMonitoring then connects on first
 * use and starts readEvents, which copies the started list under the sMonitors lock and calls
 * dispatchEvent on each monitor outside the lock. When waitForEvent returns null, the thread
 * clears sConnected and tells each started monitor it lost the connection, so the next
 * startMonitoring reconnects. All three static fields are read and written only under the
 * sMonitors lock.
 */
package com.lge.wifi.p2p;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the supplicant's event socket on one thread shared by all monitors and hands each event
 * line to every started monitor. State is static: each monitor makes its own worker object.
 */
class WifiP2pExtMonitorWorker {
    private static final String TAG = "WifiP2pExtMonitorWorker";
    private static final List<WifiP2pExtMonitor> sMonitors = new ArrayList<WifiP2pExtMonitor>();
    private static final List<WifiP2pExtMonitor> sStarted = new ArrayList<WifiP2pExtMonitor>();
    private static boolean sConnected = false;

    /**
     * Ids are positions in sMonitors, which only grows, so an id stays valid. Registering an equal
     * monitor again returns its old id: registering A, B, A gives 0, 1, 0.
     */
    int registerMonitor(WifiP2pExtMonitor monitor) {
        synchronized (sMonitors) {
            int id = sMonitors.indexOf(monitor);
            if (id < 0) {
                sMonitors.add(monitor);
                id = sMonitors.size() - 1;
            }
            return id;
        }
    }

    void startMonitoring(int id) {
        WifiP2pExtMonitor monitor;
        synchronized (sMonitors) {
            // An id that registerMonitor never returned makes List.get throw
            // IndexOutOfBoundsException.
            monitor = sMonitors.get(id);
            if (!sConnected) {
                // On failure the monitor is not added to sStarted and gets a false callback.
                // sConnected stays false, so the next call tries to connect again.
                if (!WifiP2pExtNative.connectToSupplicant()) {
                    Log.e(TAG, "connectToSupplicant failed");
                    monitor.supplicantConnection(false);
                    return;
                }
                sConnected = true;
                // The reader thread starts only when sConnected goes from false to true, and it
                // sets sConnected back to false when it ends, so one thread runs at a time.
                new Thread(WifiP2pExtMonitorWorker::readEvents, TAG).start();
            }
            // Keeps a monitor that is started twice from getting each event twice.
            if (!sStarted.contains(monitor)) {
                sStarted.add(monitor);
            }
            monitor.mMonitoring = true;
        }
        // Called after the lock is released, so the callback runs without holding sMonitors.
        monitor.supplicantConnection(true);
    }

    /**
     * Does not close the connection or stop the thread, even when no monitor is left started.
     */
    void stopMonitoring(int id) {
        synchronized (sMonitors) {
            WifiP2pExtMonitor monitor = sMonitors.get(id);
            monitor.mMonitoring = false;
            sStarted.remove(monitor);
        }
    }

    /**
     * sConnected stays true here. readEvents clears it once waitForEvent returns null, and only
     * after that can startMonitoring connect again.
     */
    void lostSupplicantConnection() {
        synchronized (sMonitors) {
            if (sConnected) {
                WifiP2pExtNative.closeSupplicantConnection();
            }
        }
    }

    /** Runs until the connection closes (no more events); then every started monitor is told. */
    private static void readEvents() {
        String event;
        while ((event = WifiP2pExtNative.waitForEvent()) != null) {
            List<WifiP2pExtMonitor> started;
            synchronized (sMonitors) {
                // Copying under the lock lets monitors start or stop during dispatch without
                // changing the list being iterated.
                started = new ArrayList<WifiP2pExtMonitor>(sStarted);
            }
            for (WifiP2pExtMonitor monitor : started) {
                monitor.dispatchEvent(event);
            }
        }
        List<WifiP2pExtMonitor> started;
        synchronized (sMonitors) {
            // Clearing sStarted means each monitor must call startMonitoring again after a lost
            // connection.
            sConnected = false;
            started = new ArrayList<WifiP2pExtMonitor>(sStarted);
            sStarted.clear();
        }
        for (WifiP2pExtMonitor monitor : started) {
            monitor.mMonitoring = false;
            monitor.supplicantConnection(false);
        }
    }
}
