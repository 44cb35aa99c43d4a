// Stand-in for SystemUI's ringtone player (IRingtonePlayer), which plays ringtones for apps that
// may not open the file themselves: it keeps what plays under each caller's token.
package host.media;

import android.media.AudioAttributes;
import android.media.IRingtonePlayer;
import android.media.VolumeShaper;
import android.net.Uri;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostRingtonePlayer extends IRingtonePlayer.Stub {
    /** The Uri playing for each caller token. */
    public final Map<IBinder, Uri> playing = new ConcurrentHashMap<>();

    @Override
    public void play(IBinder token, Uri uri, AudioAttributes aa, float volume, boolean looping) {
        playing.put(token, uri);
    }

    @Override
    public void playWithVolumeShaping(IBinder token, Uri uri, AudioAttributes aa, float volume, boolean looping,
            VolumeShaper.Configuration config) {
        playing.put(token, uri);
    }

    @Override
    public void stop(IBinder token) {
        playing.remove(token);
    }

    @Override
    public boolean isPlaying(IBinder token) {
        return playing.containsKey(token);
    }

    @Override
    public void setPlaybackProperties(IBinder token, float volume, boolean looping, boolean hapticGenerator) {
    }

    @Override
    public void playAsync(Uri uri, UserHandle user, boolean looping, AudioAttributes aa, float volume) {
    }

    @Override
    public void stopAsync() {
    }

    @Override
    public String getTitle(Uri uri) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openRingtone(Uri uri) {
        return null;
    }
}
