/*
 * Exercises WfdsService end to end through WfdsManager. Each test starts a fresh WfdsHost and
 * injects supplicant events through FakeSupplicant and P2P broadcasts. It then checks commands
 * sent to the supplicant, strings recorded by the host's event listener, and broadcasts the
 * service sends. Tests that need a remote side use AspPeer on the loopback address as the peer's
 * ASP endpoint. Answers to manager calls are read with host.result by arrival index, so each
 * test's indices follow the order of its calls.
 */
package com.lge.wfds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Looper;
import android.os.ServiceManager;
import android.provider.Settings;
import com.lge.wfds.session.AspSession;
import host.HostServiceManager;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import wfds.FakeSupplicant;
import wfds.HostWifiP2pManager;

@RunWith(RobolectricTestRunner.class)
public class WfdsServiceTest {
    /**
     * P2P device address of the remote peer, shared with WfdsHost and WfdsDialogTest.
     */
    static final String PEER = "02:00:00:00:bb:01";
    private WfdsHost host;

    @Before
    public void setUp() throws Exception {
        host = new WfdsHost().start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void startsAndConnectsAnApp() {
        assertTrue(host.channel != null);
        assertTrue(host.listenerId >= 0);
        // lastBroadcast fails when nothing matches, so this asserts that the service announced
        // itself during start.
        host.lastBroadcast("com.lge.wfds.SERVICE_STARTED");
        host.enableP2p();
        assertTrue(FakeSupplicant.sent("WFDS_SET TRUE"));
    }

    @Test
    public void anAppThatLookedBeforeTheServiceWasUpConnectsOnceItIs() {
        ReflectionHelpers.setStaticField(WfdsManager.class, "mWfdsManager", null);
        // Clearing both the cached manager and the registry recreates the state before the service
        // is up.
        HostServiceManager.reset(); // the system server has not registered the service yet
        // With nothing registered, initialize yields null rather than a channel.
        assertNull(WfdsManager.getInstance().initialize(host.app, Looper.getMainLooper(), null));
        ServiceManager.addService("WfdsService", host.service);
        assertNotNull(WfdsManager.getInstance().initialize(host.app, Looper.getMainLooper(), null));
    }

    @Test
    public void scanAlwaysSettingChangedBeforeWfdsIsEnabledLeavesTheServiceWorking() {
        Settings.Global.putInt(host.app.getContentResolver(), "wifi_scan_always_enabled", 1);
        // Gives the service time to react to the setting before P2P comes on; the test then checks
        // that the enable path still reaches the supplicant.
        WfdsHost.settle();
        host.enableP2p();
        assertTrue(FakeSupplicant.sent("WFDS_SET TRUE"));
    }

    @Test
    public void advertisesChangesStatusAndCancels() {
        host.enableP2p();
        host.manager.advertiseService(host.channel, "org.wi-fi.wfds.send.rx", 1, "info", 1, 0, 1, null, host.intResult());
        // The int listener's success value is the new advertise id, reused below for the status
        // change and the cancel.
        int id = (Integer) host.result(0);
        assertTrue(FakeSupplicant.sent("WFDS_ADVERTISE forced_channel=0 service_status=1 auto_accept=1"));
        host.manager.serviceStatusChange(host.channel, id, 0, host.actionResult());
        assertEquals("ok", host.result(1));
        host.manager.cancelAdvertiseService(host.channel, id, host.actionResult());
        assertEquals("ok", host.result(2));
        assertTrue(FakeSupplicant.sent("WFDS_CANCEL_ADVERTISE adv_id=" + id));
        host.manager.serviceStatusChange(host.channel, id, 1, host.actionResult());
        // After the cancel the same id no longer works, and a status change fails with reason 2.
        assertEquals("failure 2", host.result(3));
    }

    @Test
    public void seeksAndReportsPeersFoundAndLost() {
        host.enableP2p();
        host.manager.seekService(host.channel, "org.wi-fi.wfds.send.rx", 1, null, null, host.intResult());
        int id = (Integer) host.result(0);
        FakeSupplicant.event("WFDS-DEVICE-FOUND " + PEER + " name='Peer' adv_id=0x11 service_name=org.wi-fi.wfds.send.rx service_status=1");
        host.awaitEvent("search " + PEER + " org.wi-fi.wfds.send.rx 1");
        // Besides the listener event, the found peer is broadcast as DEVICE_CHANGED, carrying the
        // advertise id parsed from adv_id=0x11.
        WfdsDevice changed = host.lastBroadcast("com.lge.wfds.DEVICE_CHANGED").getParcelableExtra("wifiP2pDevice");
        assertEquals(0x11, changed.wfdsInfo.mWfdsAdvertiseId);
        FakeSupplicant.event("WFDS-DEVICE-LOST p2p_dev_addr=" + PEER);
        // A lost peer comes through the same search callback with status 2, and DEVICE_LOST
        // carries only the address string.
        host.awaitEvent("search " + PEER + " org.wi-fi.wfds.send.rx 2");
        assertEquals(PEER, host.lastBroadcast("com.lge.wfds.DEVICE_LOST").getStringExtra("wifiP2pDevice"));
        host.manager.cancelSeekService(host.channel, id, host.actionResult());
        assertEquals("ok", host.result(1));
        assertTrue(FakeSupplicant.sent("WFDS_CANCEL_SEEK search_id=" + id));
    }

    @Test
    public void peerGoneFromP2pPeersIsReportedLostOnce() {
        host.enableP2p();
        host.foundPeer();
        // The clock moves 3 s forward before the peers broadcast. The peer came only from the WFDS
        // event, and the test relies on this gap for the service to report it lost.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        host.app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        host.awaitEvent("search " + PEER + " org.wi-fi.wfds.send.rx 2");
        host.app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        WfdsHost.settle();
        // Counts every recorded event ending in status 2, so the second broadcast must not report
        // the same peer again.
        assertEquals(1, host.events.stream().filter(e -> e.endsWith(" 2")).count());
    }

    @Test
    public void p2pDeviceLostEventDropsTheWfdsPeer() {
        host.enableP2p();
        host.foundPeer();
        // A P2P-level loss, not only WFDS-DEVICE-LOST, produces the status 2 search event.
        FakeSupplicant.event("P2P-DEVICE-LOST p2p_dev_addr=" + PEER);
        host.awaitEvent("search " + PEER + " org.wi-fi.wfds.send.rx 2");
    }

    @Test
    public void connectsToAPeerAndRunsAnAspSessionWithIt() throws Exception {
        // AspPeer listens on loopback, and its IP goes into the lease file so the service's ASP
        // traffic reaches it.
        try (AspPeer peer = new AspPeer("127.0.0.1")) {
            int id = host.connectAsGroupOwner(AspPeer.IP);
            String mac = FakeSupplicant.MAC;
            // Index 0 is the search event from foundPeer, so indices 1 to 3 must be exactly the
            // three connect statuses, in order, with nothing between them.
            assertEquals(List.of("connect " + mac + " " + id + " 1", "connect " + mac + " " + id + " 3",
                    "connect " + mac + " " + id + " 6"), host.events.subList(1, 4));
            // adv_id=17 is the 0x11 passed to connectSessions, written in decimal.
            assertTrue(FakeSupplicant.sent("WFDS_REQUEST_SERVICE " + PEER + " adv_id=17 connect_capa=1 session_id=" + id + " session_info=hello"));
            assertTrue(FakeSupplicant.sent("P2P_CONNECT " + PEER + " default persistent auth"));
            host.awaitEvent("session " + mac + " " + id + " 0 0");
            // This call's answer is results index 0; a port event with status 0 follows.
            host.manager.boundPort(host.channel, mac, id, AspPeer.IP, 8080, 6, host.actionResult());
            assertEquals("ok", host.result(0));
            host.awaitEvent("port " + id + " 8080 0");
            // A port allowed by the peer reaches the app as a port event with status 3.
            peer.allowPort(mac, id, 9090);
            host.awaitEvent("port " + id + " 9090 3");
            host.manager.getSession(host.channel, mac, id, new WfdsManager.WfdsAspSessionListener() {
                public void onSuccess(AspSession session) { host.results.add(session); }
                public void onFailure(int reason) { host.results.add("failure " + reason); }
            });
            // The session the service keeps holds the lease IP and the port bound above.
            AspSession session = (AspSession) host.result(1);
            assertEquals(AspPeer.IP, session.ip_address);
            assertEquals(8080, session.ports.get(0).port);
            host.manager.releasePort(host.channel, mac, id, AspPeer.IP, 8080, 6, host.actionResult());
            assertEquals("ok", host.result(2));
            host.manager.closeSession(host.channel, mac, id, host.actionResult());
            assertEquals("ok", host.result(3));
            host.awaitEvent("session " + mac + " " + id + " 3 0");
            WfdsHost.await(() -> peer.received.contains(3));
            // received keeps the values the peer recorded in arrival order; the 3 awaited above is
            // the last of the four.
            assertEquals(List.of(5, 0, 4, 3), peer.received);
        }
    }

    @Test
    public void advertiserAcceptsThePeersSessionRequest() throws Exception {
        try (AspPeer peer = new AspPeer("127.0.0.1")) {
            host.enableP2p();
            host.manager.advertiseService(host.channel, "org.wi-fi.wfds.send.rx", 1, "info", 1, 0, 1, null, host.intResult());
            int advId = (Integer) host.result(0);
            // Advertiser side: the peer's PROV-DISC-REQ carries session_id 5 and the advertise id
            // just returned, and the app hears it as request <mac> 5.
            FakeSupplicant.event("WFDS-PROV-DISC-REQ " + PEER + " adv_id=" + advId + " session_id=5 session_mac=" + PEER + " session_info=hi");
            host.awaitEvent("request " + PEER + " 5");
            FakeSupplicant.event("WFDS-PROV-DISC-DEF-PIN " + PEER);
            WfdsHost.await(() -> host.sentBroadcast("com.lge.wfds.PROVISION_DISCOVERY_CHANGED"));
            // The DEF-PIN event is passed on in a PROVISION_DISCOVERY_CHANGED broadcast, with
            // ignore appended to its text.
            assertEquals("WFDS-PROV-DISC-DEF-PIN " + PEER + " ignore",
                    host.lastBroadcast("com.lge.wfds.PROVISION_DISCOVERY_CHANGED").getStringExtra("wfdsPdEvent"));

            // This time the peer owns the group and this device joins as client, reaching the
            // owner at AspPeer's IP.
            WifiP2pGroup group = new WifiP2pGroup("P2P-GROUP-STARTED p2p-p2p0-0 client ssid=\"DIRECT-cd\" freq=2437 "
                    + "passphrase=\"12345678\" go_dev_addr=" + PEER);
            HostWifiP2pManager.group = group;
            WifiP2pInfo info = new WifiP2pInfo();
            info.groupFormed = true;
            info.groupOwnerAddress = InetAddress.getByName(AspPeer.IP);
            HostWifiP2pManager.info = info;
            host.app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION));
            host.awaitEvent("connect " + PEER + " 5 6");

            // Waits until the peer has recorded a 5 from the service, then has it send the session
            // request with the same session id, advertise id and info.
            WfdsHost.await(() -> peer.received.contains(5));
            peer.requestSession(PEER, 5, advId, "hi");
            host.awaitEvent("sessionRequest " + PEER + " 5");
            // Once the app marks the session ready, the listener gets a session event with state 0
            // and the peer records a 1.
            host.manager.setSesstionReady(host.channel, PEER, 5, host.actionResult());
            assertEquals("ok", host.result(1));
            host.awaitEvent("session " + PEER + " 5 0 0");
            WfdsHost.await(() -> peer.received.contains(1));
        }
    }

    @Test
    public void cancellingAPendingConnectTellsThePeerAndTheApp() {
        host.enableP2p();
        host.foundPeer();
        FakeSupplicant.addPeer(PEER, "Peer");
        host.knownToP2pService(PEER);
        List<Integer> session = new ArrayList<>();
        host.manager.connectSessions(host.channel, PEER, 0x11, "hello", 0, 1, new WfdsManager.WfdsIntStrListener() {
            public void onSuccess(int id, String mac) { session.add(id); }
            public void onFailure(int reason) {}
        });
        // Success adds only the id and a failure adds nothing, so on failure this wait times out.
        WfdsHost.await(() -> session.size() == 1);
        int id = session.get(0);
        host.awaitEvent("connect " + FakeSupplicant.MAC + " " + id + " 1");
        // Cancelling while only status 1 has been seen gives the app status 9 and sends
        // WFDS_PD_TIMEOUT for the peer to the supplicant.
        host.manager.cancelConnectSessions(host.channel, PEER, id, host.actionResult());
        assertEquals("ok", host.result(0));
        host.awaitEvent("connect " + FakeSupplicant.MAC + " " + id + " 9");
        assertTrue(FakeSupplicant.sent("WFDS_PD_TIMEOUT " + PEER));
    }

    @Test
    public void testAndConfigKnobsReachTheSupplicant() {
        host.enableP2p();
        host.manager.setConnectCapability(host.channel, 3, host.actionResult());
        assertEquals("ok", host.result(0));
        assertTrue(FakeSupplicant.sent("WFDS_SET_CAPA 3"));
        host.manager.getConnectCapability(host.channel, host.intResult());
        // getConnectCapability fails with reason -1 even though the set above succeeded.
        assertEquals("failure -1", host.result(1));
        host.manager.getDisplayPin(host.channel, host.intResult());
        // With no PIN from a peer the display PIN is 12345670; WfdsDialogTest shows it replaced by
        // a PIN the peer sends.
        assertEquals(12345670, host.result(2));
        host.manager.setWfdsListenChannel(host.channel, 11, host.actionResult());
        assertEquals("ok", host.result(3));
        // The listen channel reaches the platform's WifiP2pManager and is read back through its
        // Robolectric shadow.
        assertEquals(11, Shadows.shadowOf(host.app.getSystemService(WifiP2pManager.class)).getListeningChannel());
        host.manager.setWfdsCertificationMode(host.channel, true, host.actionResult());
        assertEquals("ok", host.result(4));
        host.manager.getDeviceAddress(host.channel, new WfdsManager.WfdsStrListener() {
            public void onSuccess(String address) { host.results.add(address); }
            public void onFailure(int reason) { host.results.add("failure " + reason); }
        });
        assertEquals(FakeSupplicant.MAC, host.result(5));
        host.manager.getListenChannel(host.channel, host.intResult());
        // getListenChannel answers 185 here, not the 11 set above, while confirmListenChannel
        // echoes 36 back.
        assertEquals(185, host.result(6));
        host.manager.confirmListenChannel(host.channel, 36, host.intResult());
        assertEquals(36, host.result(7));
        host.manager.createGroup(host.channel, 2437, "DIRECT-ab", host.actionResult());
        assertEquals("ok", host.result(8));
        // The frequency 2437 goes into the command unchanged as channel=2437, and the group is
        // also announced by a CREATE_GROUP broadcast.
        assertTrue(FakeSupplicant.sent("P2P_GROUP_ADD persistent ssid=DIRECT-ab channel=2437"));
        host.lastBroadcast("com.lge.wfds.CREATE_GROUP");
    }
}
