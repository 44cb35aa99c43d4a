// Stand-in for the vendor jar's runtime-loaded volume vibrator
// (/system/framework/com.lge.systemservice.core.jar): keeps a volume per vibration type and
// vibrates through android.os.Vibrator with an amplitude that follows the volume.
package com.lge.systemservice.core.volumevibratormanager;

import android.app.ActivityThread;
import android.media.AudioAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import com.lge.loader.volumevibrator.IVolumeVibratorLoader;
import java.util.Arrays;

public class VolumeVibratorManager implements IVolumeVibratorLoader {
    private final Vibrator mVibrator = ActivityThread.currentApplication().getSystemService(Vibrator.class);
    private final int[] mVolumes = new int[VIBRATE_NUM_TYPE];
    private boolean mMute;

    public VolumeVibratorManager() {
        Arrays.fill(mVolumes, VIBRATE_DEFAULT_VOLUME);
    }

    private int amplitude(int volume) {
        return mMute || volume <= 0 ? 0 : Math.min(255, volume * 255 / VIBRATE_MAX_VOLUME);
    }

    @Override public void cancel() { mVibrator.cancel(); }
    @Override public int getVibrateVolume() { return getVibrateVolume(VIBRATE_TYPE_RING); }
    @Override public int getVibrateVolume(int type) { return mMute ? VIBRATE_NONE_VOLUME : mVolumes[type]; }
    @Override public void setVibrateMute(boolean mute) { mMute = mute; }
    @Override public void setVibrateVolume(int volume) { setVibrateVolume(VIBRATE_TYPE_RING, volume); }
    @Override public void setVibrateVolume(int type, int volume) { mVolumes[type] = volume; }
    @Override public void vibrate(long milliseconds, int volume) { vibrate(milliseconds, volume, null); }

    @Override
    public void vibrate(long milliseconds, int volume, AudioAttributes attributes) {
        int amplitude = amplitude(volume);
        if (amplitude > 0) {
            mVibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude), attributes);
        }
    }

    @Override public void vibrate(long[] pattern, int repeat, int[] volumes) { vibrate(pattern, repeat, volumes, null); }

    @Override
    public void vibrate(long[] pattern, int repeat, int[] volumes, AudioAttributes attributes) {
        int[] amplitudes = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            amplitudes[i] = amplitude(volumes[i]);
        }
        mVibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, repeat), attributes);
    }
}
