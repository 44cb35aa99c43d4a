/*
 * Shows SmartRingtone raising the ring volume when a loud noise estimate is taken during playback,
 * and restoring the saved volume on stop. The recorder shadow feeds alternating samples of plus
 * and minus 4000, the context names itself as the phone app through toString, and a 60-second
 * MediaPlayer is playing. In a second round the player is paused, and restoring leaves the volume
 * that was set just before.
 */
package com.lge.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SmartRingtoneTest {
    @After
    public void tearDown() {
        // The audio source is held statically in the shadow, so it is cleared after each test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void ringVolumeRisesInANoisyRoomAndIsRestoredAtStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only toString is overridden, so the context behaves as the application but reports the
        // phone app class name.
        ContextWrapper phone = new ContextWrapper(app) {
            @Override
            public String toString() {
                return "com.android.phone.PhoneApp";
            }
        };
        AudioManager am = app.getSystemService(AudioManager.class);
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        am.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private short sample = 4000;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = offset; i < offset + size; i++) {
                    // Flips the sign on every sample, so the buffer reads -4000, 4000, -4000 and
                    // so on, continuing across reads.
                    buffer[i] = sample = (short) -sample;
                }
                return size;
            }
        });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/ring.ogg"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer ring = new MediaPlayer();
        ring.setDataSource("/ring.ogg");
        ring.prepare();
        ring.start();
        SmartRingtone smart = new SmartRingtone(am, phone);
        smart.setStreamType(AudioManager.STREAM_RING);
        smart.setMediaPlayer(ring);

        smart.onNoiseEstimation();
        // Estimation runs off the main thread, so each round sleeps 10 ms and advances the looper
        // 3.5 s, for up to 300 rounds, until the volume moves off 3.
        for (int i = 0; i < 300 && am.getStreamVolume(AudioManager.STREAM_RING) == 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        }
        // The noisy input lifts the ring volume from 3 to 7.
        assertEquals(7, am.getStreamVolume(AudioManager.STREAM_RING));

        // restoreVolumeAfterStop puts back the volume saved before the raise.
        smart.restoreVolumeAfterStop();
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_RING));

        am.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ring.pause();
        smart.onNoiseEstimation();
        // With the player paused, after estimation and the loop exit, restoring leaves the volume
        // at the 5 set above.
        smart.onExitRecordingLoop();
        smart.restoreVolumeAfterStop();
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_RING));
    }
}
