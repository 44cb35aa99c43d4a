// Stand-in for the DRM engine natives of DrmContent (see DrmEngine).
package host.lgdrm;

import com.lge.lgdrm.DrmContent;
import com.lge.lgdrm.DrmContentMetaData;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DrmContent.class, isInAndroidSdk = false)
public class ShadowDrmContent {
    @Implementation
    protected static int nativeIsDRM(String filepath) {
        return DrmEngine.typeOf(filepath);
    }

    @Implementation
    protected static String nativeGetContentInfo(int type, String filepath, int index, int usePreview) {
        DrmEngine.DrmObject o = DrmEngine.read(filepath);
        return o == null ? null : type == 3 ? o.cid : type == 4 ? o.headers.get("Rights-Issuer") : null;
    }

    @Implementation
    protected static int nativeGetContentType(String filepath, int index, int usePreview) {
        DrmEngine.DrmObject o = DrmEngine.read(filepath);
        return o == null ? 0 : o.mediaType();
    }

    @Implementation
    protected long nativeGetContentSize(String filepath, int index, int usePreview) {
        DrmEngine.DrmObject o = DrmEngine.read(filepath);
        return o == null ? -1 : o.data.length;
    }

    @Implementation
    protected int nativeGetMetaData(DrmContentMetaData meta, String filepath, int index, int usePreview) {
        DrmEngine.DrmObject o = DrmEngine.read(filepath);
        if (o == null) {
            return -1;
        }
        if (o.headers.containsKey("Content-Name")) {
            meta.setData(1, o.headers.get("Content-Name"));
        }
        if (o.headers.containsKey("Content-Description")) {
            meta.setData(2, o.headers.get("Content-Description"));
        }
        return 0;
    }

    @Implementation
    protected static boolean nativeIsForwardlockIconVisible() {
        return true;
    }
}
