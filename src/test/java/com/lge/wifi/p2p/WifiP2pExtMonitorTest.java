/*
 * Checks how WifiP2pExtMonitor fans out supplicant events. FakeSupplicant.event injects a line,
 * and each monitor that has been both registered and started receives it through dispatchEvent,
 * after a supplicantConnection(true) report made when it starts. Before asserting, each test runs
 * idleUntil, which pumps the main looper until the recorder holds the expected number of entries.
 */
package com.lge.wifi.p2p;

import static org.junit.Assert.assertEquals;
import static testsupport.MainLooper.idleUntil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import wfds.FakeSupplicant;

@RunWith(RobolectricTestRunner.class)
public class WifiP2pExtMonitorTest {
    /**
     * Records, in order, what the monitor hands to its two callbacks. The list is copy-on-write
     * because entries may be added from a thread other than the test's.
     */
    private static class Recorder extends WifiP2pExtMonitor {
        final List<String> seen = new CopyOnWriteArrayList<>();

        Recorder() {
            // The native wrapper names the p2p0 interface; the second argument is the monitor's
            // name.
            super(new WifiP2pExtNative("p2p0"), "Recorder");
        }

        public boolean dispatchEvent(String event) {
            seen.add(event);
            // Returning true reports the event as handled.
            return true;
        }

        public void supplicantConnection(boolean connected) {
            seen.add("connected " + connected);
        }
    }

    @Test
    public void startedMonitorsGetEveryEventUntilStopped() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        first.registerMonitor();
        second.registerMonitor();
        first.startMonitoring();
        second.startMonitoring();
        FakeSupplicant.event("P2P-DEVICE-FOUND 02:00:00:00:bb:01");
        // Waiting until second holds both entries ensures the device-found event reached it before
        // it is stopped.
        idleUntil(() -> second.seen.size() >= 2);
        second.stopMonitoring();
        // Only second was stopped, so this event should reach first alone.
        FakeSupplicant.event("P2P-FIND-STOPPED");
        // first needs three entries: the connection report and both events.
        idleUntil(() -> first.seen.size() >= 3);
        assertEquals(List.of("connected true", "P2P-DEVICE-FOUND 02:00:00:00:bb:01", "P2P-FIND-STOPPED"), first.seen);
        assertEquals(List.of("connected true", "P2P-DEVICE-FOUND 02:00:00:00:bb:01"), second.seen);
    }

    @Test
    public void lostConnectionTellsTheStartedMonitors() throws Exception {
        Recorder monitor = new Recorder();
        // Started before being registered, the monitor gets nothing. The list stays empty here,
        // and the final list holds only the two reports that follow the registered start.
        monitor.startMonitoring();
        assertEquals(List.of(), monitor.seen);
        monitor.registerMonitor();
        monitor.startMonitoring();
        // Losing the connection reports false to the started monitor, after its earlier true.
        monitor.lostSupplicantConnection();
        idleUntil(() -> monitor.seen.size() >= 2);
        assertEquals(List.of("connected true", "connected false"), monitor.seen);
    }
}
