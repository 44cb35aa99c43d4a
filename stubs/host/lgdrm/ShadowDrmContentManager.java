// Stand-in for the DRM engine natives of DrmContentManager (see DrmEngine): the rights store is
// empty, so deleting a content's rights finds nothing to delete and succeeds.
package host.lgdrm;

import com.lge.lgdrm.DrmContentManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DrmContentManager.class, isInAndroidSdk = false)
public class ShadowDrmContentManager {
    @Implementation
    protected static boolean nativeAuthCaller() {
        return DrmEngine.authorized();
    }

    @Implementation
    protected static int nativeIsDRM(String filepath) {
        return DrmEngine.typeOf(filepath);
    }

    @Implementation
    protected int nativeDeleteRights(String filepath) {
        return DrmEngine.read(filepath) == null ? -1 : 0;
    }

    @Implementation
    protected int nativePreprocessDistributeContent(String filepath) {
        return -1;
    }

    @Implementation
    protected int nativePostprocessDistributedContent(String filepath) {
        return -1;
    }
}
