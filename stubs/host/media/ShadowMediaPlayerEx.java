// Stand-in for the vendor media service behind MediaPlayerEx's parameter natives: each player keeps
// the parameters set on it (key -> parcel bytes) and hands them back.
package host.media;

import android.os.Parcel;
import com.lge.media.MediaPlayerEx;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(value = MediaPlayerEx.class, isInAndroidSdk = false)
public class ShadowMediaPlayerEx extends ShadowMediaPlayer {
    private final Map<Integer, byte[]> parameters = new HashMap<>();

    @Implementation
    protected boolean setParameter(int key, Parcel value) {
        parameters.put(key, value.marshall());
        return true;
    }

    @Implementation
    protected Parcel getParcelParameter(int key) {
        byte[] data = parameters.get(key);
        if (data == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        p.unmarshall(data, 0, data.length);
        p.setDataPosition(0);
        return p;
    }
}
