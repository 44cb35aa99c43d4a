/*
 * Checks that FMMusicCollectorControlParam hands an output file to the recorder, turns its
 * commands into recorder parameters, and removes the output file when nothing was written to it.
 */
package com.lge.music.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lge.media.MediaRecorderEx;
import host.media.ShadowMediaRecorderEx;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class FMMusicCollectorControlParamTest {
    @Test
    public void tarsRecordingGetsItsFileAndCommandsAndAnEmptyFileIsDropped() throws Exception {
        MediaRecorderEx recorder = new MediaRecorderEx();
        // The recorder shadow records the output file descriptor and every parameter string that
        // is set.
        ShadowMediaRecorderEx service = Shadow.extract(recorder);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tars.pcm");
        FMMusicCollectorControlParam control = new FMMusicCollectorControlParam(recorder);

        control.TarsSetOutputFile(out.getPath(), 4096);
        assertNotNull(service.getOutputFileDescriptor());

        // Three commands yield exactly two parameter strings, stop-writing and then reset, and the
        // output file, which never received data, no longer exists afterwards.
        control.TarsCommand(0x0B);
        control.TarsCommand(0x0C);
        control.TarsCommand(0x0D);

        assertEquals(Arrays.asList("lg-param-cmd=TARS-STOP-WRITING", "lg-param-cmd=TARS-RESET"), service.parameters);
        assertFalse(out.exists());
    }
}
