// Stand-in for the DRM engine natives of DrmManager (see DrmEngine).
package host.lgdrm;

import com.lge.lgdrm.DrmManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DrmManager.class, isInAndroidSdk = false)
public class ShadowDrmManager {
    @Implementation
    protected static boolean nativeAuthCaller() {
        return DrmEngine.authorized();
    }

    @Implementation
    protected static int nativeIsDRM(String filename) {
        return DrmEngine.typeOf(filename);
    }

    @Implementation
    protected static int nativeGetObjectDrmType(byte[] buf) {
        DrmEngine.DrmObject o = DrmEngine.parse(buf);
        return o == null ? 0 : o.type;
    }

    @Implementation
    protected static String nativeGetObjectMediaMimeType(byte[] buf) {
        DrmEngine.DrmObject o = DrmEngine.parse(buf);
        return o == null ? null : o.mime;
    }

    @Implementation
    protected static String nativeGetObjectInfo(int type, byte[] buf) {
        DrmEngine.DrmObject o = DrmEngine.parse(buf);
        return o == null ? null : type == 1 ? o.cid : o.headers.get("Rights-Issuer");
    }

    @Implementation
    protected static int nativeManageDatabase(int deleteOption) {
        return 0;
    }

    @Implementation
    protected static int[] nativeGetSupportedAgent() {
        return new int[] {1};
    }

    @Implementation
    protected static boolean nativeIsSupportedExtension(int agentType, String ext) {
        return (agentType == 1 || agentType == 2) && (ext.equals(".dm") || ext.equals(".dcf"));
    }

    @Implementation
    protected static String nativeGetAgentInformation(int type) {
        return type == 0 ? "OMA DRM 1.0" : null;
    }

    @Implementation
    protected static void nativeSetDebugOptions(int agentType, int type, int enable) {
    }
}
