/*
 * Drives FmRadioInterface in mock mode by posting command messages to it as a Handler. Each step
 * idles the main looper until a registered observer Messenger reports the matching result command.
 * The tests check the frequency after tune and seek, scan start and stop, a failed out-of-band
 * tune, and that chipset termination waits for the last observer to be removed.
 */
package com.lge.hardware;

import static testsupport.MainLooper.idleUntil;

import static com.lge.internal.hardware.fmradio.FMRadioCommand.*;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import com.lge.internal.hardware.fmradio.FMRadioCommand;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FmRadioInterfaceTest {
    /**
     * Every command the observer receives is decoded from msg.what and appended here; the wait in
     * command() searches it with contains.
     */
    private final List<FMRadioCommand> seen = new CopyOnWriteArrayList<>();
    private final Messenger observer = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            seen.add(FMRadioCommand.getFMRadioCommand(msg.what));
        }
    });

    /**
     * Sends cmd with what set to its ordinal and arg1 carrying the frequency for TUNE, then idles
     * until awaited is in seen. Because seen is not cleared here, a result already recorded by an
     * earlier step ends the wait at once.
     */
    private void command(FmRadioInterface fm, FMRadioCommand cmd, int arg1, FMRadioCommand awaited)
            throws InterruptedException {
        fm.sendMessage(Message.obtain(fm, cmd.ordinal(), arg1, 0));
        idleUntil(() -> seen.contains(awaited));
    }

    @Test
    public void radioOnTuneSeekScanOffReachObserversAndState() throws Exception {
        FmRadioInterface fm = new FmRadioInterface(RuntimeEnvironment.getApplication());
        assertTrue(fm.isMock());
        fm.addObserver("player", observer);

        command(fm, RADIO_ON, 0, RADIO_ON_FINISHED);
        assertTrue(fm.isOn());
        assertTrue(fm.isInitialized());

        command(fm, TUNE, 9100, TUNE_FINISHED);
        assertEquals(9100, fm.currentFrequency());

        command(fm, SEEK_FORWARD, 0, SEEK_FINISHED);
        // Seeking forward from 9100 lands on 9150 in the mock.
        assertEquals(9150, fm.currentFrequency());
        // TUNE_FINISHED and SEEK_FINISHED are already recorded, so without this clear the next two
        // waits would return before the mock handled the new commands.
        seen.clear();
        command(fm, TUNE, 9175, TUNE_FINISHED);
        // Seeking backward from 9175 also lands on 9150.
        command(fm, SEEK_BACKWARD, 0, SEEK_FINISHED);
        assertEquals(9150, fm.currentFrequency());

        // setScanning is called before SCAN. The scan then reports SCAN_ONGOING with the frequency
        // at 8750, and only SCAN_STOP ends it.
        fm.setScanning();
        command(fm, SCAN, 0, SCAN_ONGOING);
        assertEquals(8750, fm.currentFrequency());
        command(fm, SCAN_STOP, 0, SCAN_FINISHED);
        assertFalse(fm.isScanning());

        command(fm, RADIO_OFF, 0, RADIO_OFF_FINISHED);
        assertFalse(fm.isOn());
        assertEquals("Mock : RADIO_OFF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tuneOutOfBandFailsAndKeepsFrequency() throws Exception {
        FmRadioInterface fm = new FmRadioInterface(RuntimeEnvironment.getApplication());
        fm.addObserver("player", observer);
        command(fm, RADIO_ON, 0, RADIO_ON_FINISHED);
        command(fm, TUNE, 9000, TUNE_FINISHED);
        // 11000 is rejected with TUNE_FAIL, and the earlier 9000 is kept.
        command(fm, TUNE, 11000, TUNE_FAIL);
        assertEquals(9000, fm.currentFrequency());
    }

    @Test
    public void chipsetIsTerminatedOnlyWhenTheLastClientLeaves() throws Exception {
        FmRadioInterface fm = new FmRadioInterface(RuntimeEnvironment.getApplication());
        fm.addObserver("player", observer);
        command(fm, RADIO_ON, 0, RADIO_ON_FINISHED);
        command(fm, RADIO_OFF, 0, RADIO_OFF_FINISHED);
        assertEquals("Mock : RADIO_OFF", ShadowToast.getTextOfLatestToast());
        // RADIO_OFF leaves the observer in the serving list. Only removeObserver empties the list
        // and produces the terminate toast.
        assertEquals(1, fm.getServingList().size());

        fm.removeObserver(observer);
        idleUntil(() -> "Mock : chipset terminate OK!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fm.getServingList().isEmpty());
    }
}
