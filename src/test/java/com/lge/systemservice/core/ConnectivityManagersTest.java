/*
 * Covers WfdManager, DeathMonitor, LGNetworkManager and MirrorLinkManager, each of which reaches a
 * service object registered in ServiceManager. Each test drives a manager and then inspects what
 * that service recorded, such as UI ids, the media controller and rules. The DeathMonitor test
 * instead checks the broadcasts and activity starts captured by the Robolectric application
 * shadow.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.ServiceManager;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import systemservice.DeathMonitorService;
import systemservice.NetworkManagementService;
import systemservice.WfdService;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityManagersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wifiDisplayDiscoversConnectsAndTakesMediaKeys() throws Exception {
        WfdManager wfd = new WfdManager(app);
        // Slot 0 counts onSuccess calls and slot 1 counts onFailure calls.
        final int[] results = new int[2];
        WfdServiceListener listener = new WfdServiceListener() {
            @Override public void onSuccess() { results[0]++; }
            @Override public void onFailure(int reason) { results[1]++; }
        };
        // With Wi-Fi display still disabled, discovery returns true but reports exactly one
        // failure through the listener.
        assertTrue(wfd.discoverWfdPeers(listener));
        assertEquals(1, results[1]);
        assertTrue(wfd.setWifiDisplayEnabled(true));
        assertTrue(wfd.discoverWfdPeers(listener));
        assertTrue(wfd.requestConnect("aa:bb", 0, listener));
        // The two successes are the discovery after enabling and the connect request.
        assertEquals(2, results[0]);
        assertEquals(WfdManager.WFD_STATE_WFD_PAIRED, wfd.getWfdState());
        assertEquals(WfdManager.WFD_MODE_SOURCE, wfd.getWfdMode());
        assertTrue(wfd.checkIfInSavedList("aa:bb"));
        // The id returned by setUiStateOn is the one the service keeps in uiIds.
        int ui = wfd.setUiStateOn();
        assertTrue(((WfdService) ServiceManager.getService("wfdService")).uiIds.contains(ui));
        final int[] keys = new int[1];
        assertTrue(wfd.registerWfdMediaController(new IWfdMediaCmdListener.Stub() {
            @Override public void playpause() { keys[0]++; }
            @Override public void stop() { }
        }));
        ((WfdService) ServiceManager.getService("wfdService")).mediaController.playpause();
        assertEquals(1, keys[0]);
    }

    @Test
    public void deathMonitorSendsTheResponseWhenTheBinderDies() {
        DeathMonitor monitor = new DeathMonitor(app);
        DeathMonitorService service = (DeathMonitorService) ServiceManager.getService("deathmonitor");
        Binder watched = new Binder();
        PendingIntent pi = PendingIntent.getBroadcast(app, 0, new Intent("com.example.DIED"), PendingIntent.FLAG_IMMUTABLE);
        // A response carrying a PendingIntent is sent as a broadcast when the watched binder dies.
        monitor.register(watched, new DeathMonitorResponse("com.example", pi, null));
        service.binderDied(watched);
        assertEquals("com.example.DIED", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The death already removed the registration, so unregister returns false.
        assertFalse(monitor.unregister(watched));

        Binder other = new Binder();
        // With no PendingIntent but an Intent, the death starts that Intent as an activity
        // instead.
        monitor.register(other, new DeathMonitorResponse("com.example", null, new Intent("com.example.RESTART")));
        service.binderDied(other);
        assertEquals("com.example.RESTART", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void networkRulesAreSetAndCleared() throws Exception {
        LGNetworkManager net = new LGNetworkManager(app);
        NetworkManagementService service = (NetworkManagementService) ServiceManager.getService("lgnetworkmanagementservice");
        net.runSetPortForwardRule("192.168.43.2", "8080", "192.168.43.3", 1);
        net.dropPacket("10.0.0.1");
        assertTrue(net.packetList_Indrop());
        // The service records each port forward as the method name followed by its arguments,
        // joined by spaces.
        assertTrue(service.rules.contains("runSetPortForwardRule 192.168.43.2 8080 192.168.43.3 1"));
        net.runClearPortForwardRule();
        net.resetPacketDrop();
        assertFalse(net.packetList_Indrop());
        // Clearing port forwarding and resetting packet drops together leave the service's rule
        // list empty.
        assertTrue(service.rules.isEmpty());
    }

    @Test
    public void mirrorLinkExtendsReadsAndQuotesPcrs() throws Exception {
        MirrorLinkManager ml = new MirrorLinkManager(app);
        byte[] data = {1, 2, 3};
        // PCR 10 starts as 20 zero bytes and is extended with data. The expected new value is
        // SHA-1 of the old 20 bytes followed by data, as the digest below computes.
        assertEquals(0, ml.tzTPMExtend(data, 10));
        byte[] pcr = new byte[20];
        assertEquals(0, ml.tzReadPCR(pcr, 10));
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(new byte[20]);
        assertArrayEquals(md.digest(data), pcr);
        byte[] sig = new byte[20];
        byte[] info = new byte[20];
        // The mask 1 << 10 sets bit 10, and the expected info is SHA-1 of the just-read value of
        // PCR 10. The nonce byte 7 does not enter that expectation.
        assertEquals(0, ml.tzTPMQuote(new byte[] {7}, 1 << 10, sig, info));
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(pcr), info);
        assertEquals(0, ml.tzWritePCR(data, 10));
        // Reading PCR 99 returns -1 instead of filling the buffer.
        assertEquals(-1, ml.tzReadPCR(pcr, 99));
    }
}
