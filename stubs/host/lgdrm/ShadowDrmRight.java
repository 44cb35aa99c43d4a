// Stand-in for the DRM engine natives of DrmRight (see DrmEngine): no right and no key exist.
package host.lgdrm;

import com.lge.lgdrm.DrmRight;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DrmRight.class, isInAndroidSdk = false)
public class ShadowDrmRight {
    @Implementation
    protected static boolean nativeAuthCaller() {
        return DrmEngine.authorized();
    }

    @Implementation
    protected int nativeGetRightInfo(String filename, int index, int previewContent, int permission) {
        return -1;
    }

    @Implementation
    protected static int nativeGetKeyByCID(String cid, byte[] encKey, byte[] authSeed) {
        return -1;
    }
}
