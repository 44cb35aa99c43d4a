/*
 * Checks the advice that gives names to vendor audio output devices. Also checks
 * isForcedtoMuteByMDM, which follows the Mdm singleton's mute-during-call setting.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lge.cappuccino.Mdm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Aspects;

@RunWith(RobolectricTestRunner.class)
public class AudioSystemAOTest {
    /**
     * Runs the around advice for one device with a closure that calls the real
     * getOutputDeviceName. A device the advice does not handle therefore gets the framework name
     * through proceed.
     */
    private static String name(int device) {
        return AudioSystemAO.aspectOf().ajc$around$android_media_AudioSystemAO$1$5efee7c7(device,
                Aspects.closure(args -> AudioSystem.getOutputDeviceName((Integer) args[0])));
    }

    @Test
    public void fmTransmitterAndProxyOutputsGetTheVendorNames() {
        assertEquals("fm_tx", name(AudioSystemAO.DEVICE_OUT_FM_TX));
        assertEquals("proxy", name(AudioSystemAO.DEVICE_OUT_PROXY));
        // Speaker is not a vendor device, so its name must equal the framework's name.
        assertEquals(AudioSystem.getOutputDeviceName(AudioSystem.DEVICE_OUT_SPEAKER), name(AudioSystem.DEVICE_OUT_SPEAKER));
        assertEquals(10, AudioSystemAO.STREAM_INCALL_MUSIC);
        assertEquals("call_state", AudioSystemAO.CALL_STATE_KEY);
    }

    @Test
    public void muteDuringCallFollowsTheMdmPolicy() {
        // Enforcement starts off, so the method returns false until setEnforceMuteDuringCall(true)
        // is called.
        assertFalse(AudioSystemAO.ajc$interMethodDispatch1$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM());
        Mdm.getInstance().setEnforceMuteDuringCall(true);
        try {
            assertTrue(AudioSystemAO.ajc$interMethodDispatch1$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM());
        } finally {
            // Mdm is shared across tests, and the finally block turns enforcement off even if the
            // assertion fails.
            Mdm.getInstance().setEnforceMuteDuringCall(false);
        }
    }
}
