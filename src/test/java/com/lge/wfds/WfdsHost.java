/*
 * Test harness that stands up WfdsService as the system server would, registers it in
 * ServiceManager, and connects a WfdsManager channel and event listener to it. The listener turns
 * each callback into a short string in events. The listeners built by intResult and actionResult
 * append answers to results, so tests match exact strings and read answers by arrival index. await
 * and settle drive Robolectric's main looper while sleeping in real time, so the service's own
 * threads make progress. start must run first and stop disables P2P at the end; the helpers in
 * between inject FakeSupplicant events and broadcasts to walk the service through its states.
 */
package com.lge.wfds;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.os.Looper;
import android.os.ServiceManager;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import wfds.FakeSupplicant;
import wfds.HostWifiP2pManager;

/** Runs WfdsService as the system server would and connects an app to it through WfdsManager. */
class WfdsHost {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, so the test thread can scan it with contains while callbacks append, without
     * a ConcurrentModificationException.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds answers from every listener this host hands out, in arrival order; result(n) reads the
     * n-th, counting from zero.
     */
    final List<Object> results = new CopyOnWriteArrayList<>();
    WfdsService service;
    WfdsManager manager;
    WfdsManager.Channel channel;
    int listenerId;

    /**
     * Each string names the callback and only the fields tests match, e.g. a found peer becomes
     * search <address> <service name> <status>.
     */
    final IWfdsEventListener listener = new IWfdsEventListener.Stub() {
        public void wfdsSearchResult(int id, WfdsDevice d) {
            events.add("search " + d.deviceAddress + " " + d.wfdsInfo.mWfdsServiceName + " " + d.wfdsInfo.mWfdsServiceStatus);
        }
        public void wfdsSearchTerminated(int id, int reason) { events.add("terminated " + reason); }
        public void wfdsAdvertiseStatus(int id, int status, int reason) { events.add("advertise " + status); }
        public void wfdsConnectSessionRequest(WfdsDevice d) {
            events.add("request " + d.deviceAddress + " " + d.wfdsInfo.mWfdsSessionId);
        }
        public void wfdsSessionRequest(int advId, String mac, String name, int id, String info, boolean getPin, int pin) {
            events.add("sessionRequest " + mac + " " + id);
        }
        public void wfdsSessionConfigRequest(int id, boolean getPin, int pin) { events.add("config " + id); }
        public void wfdsConnectStatus(String mac, int id, int status, String resp) {
            events.add("connect " + mac + " " + id + " " + status);
        }
        public void wfdsSessionStatus(String mac, int id, int state, int err, String info) {
            events.add("session " + mac + " " + id + " " + state + " " + err);
        }
        public void wfdsPortStatus(String mac, int id, String ifName, int port, int proto, int status) {
            events.add("port " + id + " " + port + " " + status);
        }
    };

    WfdsHost start() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // Clears the cached WfdsManager singleton, so getInstance below binds to this test's
        // service and not to any manager cached before.
        ReflectionHelpers.setStaticField(WfdsManager.class, "mWfdsManager", null);
        service = new WfdsService(app);
        // Registration must come before getInstance and initialize; WfdsServiceTest shows
        // initialize returning null while nothing is registered.
        ServiceManager.addService("WfdsService", service);
        manager = WfdsManager.getInstance();
        channel = manager.initialize(app, Looper.getMainLooper(), null);
        listenerId = manager.initEventListener(listener);
        channel.setEventListenerId(listenerId);
        return this;
    }

    void enableP2p() {
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        // The service sends WFDS_CLEAR_PD_INFO once it has handled the enabled state, so callers
        // go on only after that.
        await(() -> FakeSupplicant.sent("WFDS_CLEAR_PD_INFO"));
    }

    /** P2P off: the service closes its sessions and its UDP receiver, which would outlive the test. */
    void stop() {
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED));
        // Three settles give the service about 300 ms of real time, with the main looper running,
        // to handle the disabled state.
        for (int i = 0; i < 3; i++) settle();
    }

    WfdsManager.WfdsIntListener intResult() {
        return new WfdsManager.WfdsIntListener() {
            public void onSuccess(int v) { results.add(v); }
            public void onFailure(int reason) { results.add("failure " + reason); }
        };
    }

    WfdsManager.WfdsActionListener actionResult() {
        return new WfdsManager.WfdsActionListener() {
            public void onSuccess() { results.add("ok"); }
            public void onFailure(int reason) { results.add("failure " + reason); }
        };
    }

    /** Lets the main looper and the service's threads run until the condition holds. */
    static void await(BooleanSupplier condition) {
        // The deadline is 20 s of real time. Each round idles the main looper by 5 ms of its
        // clock, then sleeps 5 ms so the service's threads can run.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets the main looper and the service's threads run for a while. */
    static void settle() {
        long end = System.nanoTime() + 100_000_000L;
        // The condition turns true only after 100 ms, so await keeps driving the looper for
        // roughly ten rounds of 5 ms idle plus 5 ms sleep.
        await(() -> System.nanoTime() > end);
    }

    Object result(int index) {
        // Blocks until at least index + 1 answers have arrived, e.g. result(2) waits for the
        // third.
        await(() -> results.size() > index);
        return results.get(index);
    }

    void foundPeer() {
        FakeSupplicant.event("WFDS-DEVICE-FOUND " + WfdsServiceTest.PEER
                + " name='Peer' adv_id=0x11 service_name=org.wi-fi.wfds.send.rx service_status=1");
        // The trailing 1 is the service_status from the event.
        awaitEvent("search " + WfdsServiceTest.PEER + " org.wi-fi.wfds.send.rx 1");
    }

    void knownToP2pService(String address) {
        WifiP2pDevice known = new WifiP2pDevice();
        known.deviceAddress = address;
        // Adds the device to the static list HostWifiP2pManager reports as P2P peers, where the
        // service can find the address.
        HostWifiP2pManager.peers.add(known);
    }

    void awaitEvent(String event) {
        try {
            await(() -> events.contains(event));
        } catch (AssertionError e) {
            // Rethrows the timeout with every event seen so far, which shows what the service
            // reported instead.
            throw new AssertionError("no " + event + " in " + events);
        }
    }

    boolean sentBroadcast(String action) {
        // Returns false while the shadow's list is being added to, so a caller inside await simply
        // tries again.
        try {
            return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
        } catch (java.util.ConcurrentModificationException e) { // the service is sending one
            return false;
        }
    }

    Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scans from the newest end so the most recent matching broadcast wins; finding none fails
        // the test.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return sent.get(i);
        }
        throw new AssertionError("no broadcast " + action);
    }

    /** Seeker side: provision discovery with the found peer, a group with this device as owner,
     * and the peer's address from dnsmasq's leases. Returns the session id. */
    int connectAsGroupOwner(String peerIp) throws Exception {
        String peer = WfdsServiceTest.PEER;
        // The service reads the peer's IP from this file; only its directory is made here, and the
        // loop below writes the file.
        File leases = new File(Environment.getDataDirectory(), "misc/dhcp/dnsmasq.leases");
        leases.getParentFile().mkdirs();
        enableP2p();
        foundPeer();
        FakeSupplicant.addPeer(peer, "Peer");
        knownToP2pService(peer);
        List<Object> session = new ArrayList<>();
        // Adv id 0x11 matches the adv_id of the peer foundPeer reported. A failure adds only one
        // element, so the wait below then times out.
        manager.connectSessions(channel, peer, 0x11, "hello", 0, 1, new WfdsManager.WfdsIntStrListener() {
            public void onSuccess(int id, String mac) { session.add(id); session.add(mac); }
            public void onFailure(int reason) { session.add(reason); }
        });
        await(() -> session.size() == 2);
        int id = (Integer) session.get(0);
        // All status events share this prefix, built from the MAC in the success callback. The
        // statuses awaited are 1, then 3 after the accept, then 6 once the lease is seen.
        String connect = "connect " + session.get(1) + " " + id + " ";
        awaitEvent(connect + 1);
        FakeSupplicant.event("WFDS-PROV-DISC-ACCEPT " + peer);
        awaitEvent(connect + 3);
        FakeSupplicant.event("WFDS-PROV-DISC-DEF-PIN " + peer);
        // A DEF-PIN event after the accept makes the service issue P2P_CONNECT to the peer.
        await(() -> FakeSupplicant.sent("P2P_CONNECT " + peer));

        // HostWifiP2pManager returns this group, owned by this device (FakeSupplicant.MAC) with
        // the peer as client, once the connection-changed broadcast asks for it.
        WifiP2pGroup group = new WifiP2pGroup("P2P-GROUP-STARTED p2p-p2p0-0 GO ssid=\"DIRECT-ab\" freq=2437 "
                + "passphrase=\"12345678\" go_dev_addr=" + FakeSupplicant.MAC);
        group.addClient(peer);
        HostWifiP2pManager.group = group;
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = true;
        HostWifiP2pManager.info = info;
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
        // The station MAC in this event is the one the lease line maps to peerIp, which ties the
        // P2P peer to its IP.
        FakeSupplicant.event("AP-STA-CONNECTED 02:00:00:00:cc:01 p2p_dev_addr=" + peer);
        // dnsmasq rewrites its leases file until the service has seen the peer's lease
        for (int i = 0; i < 200 && !events.contains(connect + 6); i++) {
            // The file is rewritten each round for up to 200 rounds of about 100 ms, some 20 s,
            // stopping as soon as status 6 appears.
            Files.writeString(leases.toPath(), "1700000000 02:00:00:00:cc:01 " + peerIp + " peer *\n");
            settle();
        }
        awaitEvent(connect + 6);
        return id;
    }
}
