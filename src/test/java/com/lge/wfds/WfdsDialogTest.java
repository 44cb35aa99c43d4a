/*
 * Tests the dialog the service raises when the supplicant defers provision discovery. Each test
 * injects a WFDS-PROV-DISC-DEFER event through FakeSupplicant and waits for Robolectric's latest
 * AlertDialog. It then answers by button, by cancel or through the manager, and waits for the
 * matching supplicant command. Setup starts the host, enables P2P and reports the peer as found,
 * in that order, so the service knows the peer before the event arrives. In these tests
 * dev_passwd_id=8 is answered with config_method=5, and dev_passwd_id=5 with config_method=2.
 */
package com.lge.wfds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import com.lge.internal.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import wfds.FakeSupplicant;

/** The user's answers to a peer's request reach the service's state machine. */
@RunWith(RobolectricTestRunner.class)
public class WfdsDialogTest {
    private static final String PEER = WfdsServiceTest.PEER;
    private WfdsHost host;

    @Before
    public void setUp() throws Exception {
        host = new WfdsHost().start();
        host.enableP2p();
        host.foundPeer();
    }

    /**
     * Polls through WfdsHost.await, which also runs the main looper, until some dialog has been
     * shown, then returns the latest one; it gives up after 20 s.
     */
    private AlertDialog awaitDialog() {
        WfdsHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void acceptingADeferredRequestAcceptsTheService() {
        FakeSupplicant.event("WFDS-PROV-DISC-DEFER " + PEER + " dev_passwd_id=8");
        AlertDialog dialog = awaitDialog();
        // The value field shows the name 'Peer' that foundPeer's WFDS-DEVICE-FOUND event supplied.
        assertEquals("Peer", ((TextView) dialog.findViewById(R.id.p2p_dialog_value)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WfdsHost.await(() -> FakeSupplicant.sent("WFDS_ACCEPT_REQUESTED_SERVICE " + PEER + " config_method=5"));
    }

    @Test
    public void cancellingADeferredRequestRejectsIt() {
        FakeSupplicant.event("WFDS-PROV-DISC-DEFER " + PEER + " dev_passwd_id=8");
        // Cancelling counts as a refusal: the reject command carries the same config_method that
        // an accept would.
        awaitDialog().cancel();
        WfdsHost.await(() -> FakeSupplicant.sent("WFDS_REJECT_REQUESTED_SERVICE " + PEER + " config_method=5"));
    }

    @Test
    public void appMayAnswerInsteadOfTheUser() {
        FakeSupplicant.event("WFDS-PROV-DISC-DEFER " + PEER + " dev_passwd_id=8");
        awaitDialog();
        // An app's confirmSessions with false rejects just as the dialog would, and the open
        // dialog is then dismissed.
        host.manager.confirmSessions(host.channel, PEER, 0, false, null, null);
        WfdsHost.await(() -> FakeSupplicant.sent("WFDS_REJECT_REQUESTED_SERVICE " + PEER + " config_method=5"));
        WfdsHost.await(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void enteredPinAuthorizesThePeer() {
        FakeSupplicant.event("WFDS-PROV-DISC-DEFER " + PEER + " dev_passwd_id=5");
        AlertDialog dialog = awaitDialog();
        ((EditText) dialog.findViewById(R.id.wifi_p2p_wps_pin)).setText("12345670");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WfdsHost.await(() -> FakeSupplicant.sent("WFDS_ACCEPT_REQUESTED_SERVICE " + PEER + " config_method=2"));
        // The service connects only after the ENTER-PIN event, using the PIN typed into the dialog
        // with keypad.
        FakeSupplicant.event("WFDS-PROV-DISC-ENTER-PIN " + PEER);
        WfdsHost.await(() -> FakeSupplicant.sent("P2P_CONNECT " + PEER + " 12345670 keypad"));
    }

    @Test
    public void peerPinIsShownAndReadBack() {
        FakeSupplicant.addPeer(PEER, "Peer");
        host.knownToP2pService(PEER);
        // This call's answer is results index 0, so the getDisplayPin answer below is index 1.
        host.manager.setConfigMethod(host.channel, 1, host.actionResult());
        assertEquals("ok", host.result(0));
        host.manager.connectSessions(host.channel, PEER, 0x11, "hello", 0, 2, null);
        WfdsHost.await(() -> FakeSupplicant.sent("WFDS_REQUEST_SERVICE"));
        // The PIN after dev_passwd_id=1 is what getDisplayPin returns; without such an event
        // WfdsServiceTest gets 12345670.
        FakeSupplicant.event("WFDS-PROV-DISC-DEFER " + PEER + " dev_passwd_id=1 87654321");
        AlertDialog dialog = awaitDialog();
        assertTrue(dialog.isShowing());
        host.manager.getDisplayPin(host.channel, host.intResult());
        assertEquals(87654321, host.result(1));
    }
}
