/*
 * Checks LeccpManager's listener flow against the LeccpService registered as "leccp". A listener
 * is registered, discovery is started, a card is added on the service side, and that card is made
 * the caller's own card and sent an action request. The test waits for four callbacks in a fixed
 * order, then reads status and cards back and unregisters the listener.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;

import android.os.ServiceManager;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import systemservice.LeccpService;

@RunWith(RobolectricTestRunner.class)
public class LeccpManagerTest {
    @Test
    public void listenerGetsStatusCardAndActionCallbacks() throws Exception {
        LeccpService service = (LeccpService) ServiceManager.getService("leccp");
        LeccpManager leccp = (LeccpManager) new LGContext(RuntimeEnvironment.getApplication()).getLGSystemService("leccp");
        // The count of 4 expects exactly one status, card, my-card and action callback.
        CountDownLatch done = new CountDownLatch(4);
        StringBuilder seen = new StringBuilder();
        LeccpManager.LeccpListener listener = new LeccpManager.LeccpListener() {
            @Override public void onStatusChanged(LeccpInfo.Status status) { record("status:" + status.isDiscovering); }
            @Override public void onCardAdded(LeccpInfo.Card card) { record("card:" + card.id); }
            @Override public void onMyCardAdded(LeccpInfo.Card card) { record("my:" + card.id); }
            @Override public void onResponseAction(String requestId, String cardId, boolean result, int reason) { record("action:" + result); }

            // Appends are synchronized because callbacks may arrive on a thread other than the
            // test's. The latch is counted down after the append so the string is complete when
            // await returns.
            private void record(String s) {
                synchronized (seen) {
                    seen.append(s).append(' ');
                }
                done.countDown();
            }
        };
        leccp.register(listener);
        leccp.startDiscovery();
        LeccpInfo.Card card = new LeccpInfo.Card();
        card.id = "tv";
        // The card is added on the service side, which fires onCardAdded for the registered
        // listener.
        service.addCard(card);
        assertTrue(leccp.addMyCard("tv"));
        String request = leccp.requestAction("tv", new LeccpInfo.ActionRequest(new LeccpInfo.ActionRequest.PlayRequest()));
        // The wait is limited to five seconds so a missing callback fails the test instead of
        // hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Status, card, my-card and action callbacks arrive in this order, and the action result
        // is true.
        assertEquals("status:true card:tv my:tv action:true ", seen.toString());
        assertNotNull(request);
        assertEquals("tv", leccp.getMyCards().get(0).id);
        assertTrue(leccp.getStatus().isDiscovering);
        leccp.unregister(listener);
        // Unregistering removes the listener from the service's list.
        assertTrue(service.listeners.isEmpty());
    }
}
