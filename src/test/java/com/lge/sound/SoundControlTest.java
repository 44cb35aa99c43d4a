/*
 * Checks that pitch set through SoundControl and playback speed set through a separate TempoChange
 * on one MediaPlayerEx are both read back. SoundControl and a second, fresh TempoChange read the
 * same speed, so the value is not held per wrapper instance.
 */
package com.lge.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lge.media.MediaPlayerEx;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundControlTest {
    @Test
    public void pitchAndSpeedAreSetOnThePlayerAndReadBack() {
        MediaPlayerEx player = new MediaPlayerEx();
        SoundControl sound = new SoundControl(player);

        // A new player starts with pitch 0.
        assertEquals(0, sound.getPitch());
        assertTrue(sound.setPitch(3));
        assertTrue(new TempoChange(player).setPlaybackSpeed(1.5f));

        assertEquals(3, sound.getPitch());
        assertEquals(1.5f, sound.getPlaybackSpeed(), 0f);
        assertEquals(1.5f, new TempoChange(player).getPlaybackSpeed(), 0f);
    }
}
