// Stand-in for the vendor media service behind MediaRecorderEx.setParameter: the recorder keeps the
// parameter commands it was sent, in order.
package host.media;

import com.lge.media.MediaRecorderEx;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(value = MediaRecorderEx.class, isInAndroidSdk = false)
public class ShadowMediaRecorderEx extends ShadowMediaRecorder {
    public final List<String> parameters = new ArrayList<>();

    @Implementation
    protected void setParameter(String nameValuePair) {
        parameters.add(nameValuePair);
    }
}
