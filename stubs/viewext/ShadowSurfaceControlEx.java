// Stand-in for the vendor JNI library libhook_jni (SurfaceControlEx's screenshot into a
// SurfaceTexture): a device, so it only keeps the last request.
package viewext;

import android.graphics.SurfaceTexture;
import android.os.IBinder;
import com.lge.view.SurfaceControlEx;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = SurfaceControlEx.class, isInAndroidSdk = false)
public class ShadowSurfaceControlEx {
    public static SurfaceTexture lastSurface;
    public static int[] lastRequest;

    @Implementation
    protected static void nativeStartScreenshot(IBinder display, SurfaceTexture surface, int width, int height, int id) {
        lastSurface = surface;
        lastRequest = new int[] {width, height, id};
    }

    @Resetter
    public static void reset() {
        lastSurface = null;
        lastRequest = null;
    }
}
