/*
 * Checks that each of the three send factories returns an instance of its matching engine class,
 * which holds only if that engine was loaded and registered when the factory asked for it.
 */
package com.lge.wfds.send;

import static org.junit.Assert.assertTrue;

import com.lge.wfds.send.main.WfdsSendMain;
import com.lge.wfds.send.receiver.WfdsSendReceiver;
import com.lge.wfds.send.transmitter.WfdsSendTransmitter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The send factories load the vendor engines by name; the engines register themselves. */
@RunWith(RobolectricTestRunner.class)
public class WfdsSendEnginesTest {
    @Test
    public void enginesAreLoadedByNameAndRegisterThemselves() {
        assertTrue(WfdsSendIfaceManager.getWfdsSendMainInstance() instanceof WfdsSendMain);
        assertTrue(WfdsSendReceiverFactory.getInstance() instanceof WfdsSendReceiver);
        assertTrue(WfdsSendTransmitterFactory.getInstance() instanceof WfdsSendTransmitter);
    }
}
