// Stand-in for the DRM engine natives of DrmContentSession (see DrmEngine). No right exists, so a
// judged right is invalid and consumption, decryption and tone settings are refused; renewal opens
// the content's rights issuer through the session's activateContent callback.
package host.lgdrm;

import com.lge.lgdrm.DrmContent;
import com.lge.lgdrm.DrmContentSession;
import com.lge.lgdrm.DrmRight;
import java.io.FileDescriptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = DrmContentSession.class, isInAndroidSdk = false)
public class ShadowDrmContentSession {
    @RealObject
    private DrmContentSession session;

    @Implementation
    protected static boolean nativeAuthCaller() {
        return DrmEngine.authorized();
    }

    @Implementation
    protected static int nativeIsDRM(String filename) {
        return DrmEngine.typeOf(filename);
    }

    /** Fills a content through its setBasicInfo callback. */
    static int basicInfo(DrmContent dc, String filename, int index) {
        DrmEngine.DrmObject o = DrmEngine.read(filename);
        if (o == null) {
            return -1;
        }
        ReflectionHelpers.callInstanceMethod(dc, "setBasicInfo", ClassParameter.from(int.class, index),
                ClassParameter.from(int.class, o.type), ClassParameter.from(String.class, o.mime),
                ClassParameter.from(String.class, o.ext()), ClassParameter.from(int.class, o.mediaType()));
        return 0;
    }

    @Implementation
    protected static int nativeGetContentBasicInfo(DrmContent dc, String filename, int index) {
        return basicInfo(dc, filename, index);
    }

    @Implementation
    protected int nativeGetRightInfo(DrmRight dr, String filename, int index, int previewContent, int permission) {
        return -1;
    }

    @Implementation
    protected long nativeGetDrmTime() {
        return DrmEngine.drmTime(1);
    }

    @Implementation
    protected static int nativeGetDrmTimeStatus(int agentType) {
        return DrmEngine.clockOffset.containsKey(agentType) ? 0 : 1;
    }

    @Implementation
    protected static int nativeSetDrmTime(int agentType, long curTime) {
        DrmEngine.clockOffset.put(agentType, curTime - System.currentTimeMillis() / 1000);
        return 0;
    }

    @Implementation
    protected int nativeJudgeRight(String filename, int index, int previewContent, int permission) {
        return 1;
    }

    @Implementation
    protected int nativeConsumeRight(String filename, int index, int previewContent, int permission, long start, long elapsed) {
        return -1;
    }

    @Implementation
    protected int nativeIsSettingsAvailable(String filename, int index, int action) {
        return -1;
    }

    @Implementation
    protected static long nativeDrmOpen(String filename, int index, FileDescriptor fd, int previewContent, byte[] decInfo) {
        return 0;
    }

    @Implementation
    protected byte[] nativeGetDecryptionInfo(int agentType, String filename, int index, int previewContent) {
        return null;
    }

    @Implementation
    protected int nativeSetDecryptionInfo(boolean disable, int agentType, String filename, int index, int previewContent) {
        return -1;
    }

    @Implementation
    protected int nativeActivateContent(int agentType, String filename, int index, String resultReceiver) {
        DrmEngine.DrmObject o = DrmEngine.read(filename);
        if (o == null || o.headers.get("Rights-Issuer") == null) {
            return -1;
        }
        // The library answers 1 once the renewal page opened (activateContent answers 0).
        return ReflectionHelpers.<Integer>callInstanceMethod(session, "activateContent",
                ClassParameter.from(String.class, o.headers.get("Rights-Issuer")),
                ClassParameter.from(String.class, resultReceiver)) == 0 ? 1 : -1;
    }

    @Implementation
    protected int nativeDoRoap(int roapType, String filename, int index, String resultReceiver) {
        return -1;
    }
}
