// Stand-in for the DRM engine natives of DrmObjectSession (see DrmEngine): a download descriptor
// asks for its object (setNextRequest, continued by DrmDldClient); a received DRM object is stored in
// Downloads and reported to the receiver named when the download began (setStoredFilename,
// postWaitResult).
package host.lgdrm;

import android.os.Environment;
import com.lge.lgdrm.DrmContent;
import com.lge.lgdrm.DrmObjectSession;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = DrmObjectSession.class, isInAndroidSdk = false)
public class ShadowDrmObjectSession {
    private static final AtomicInteger ids = new AtomicInteger(1);
    /** Result receiver carried by each native session handed to a download client. */
    private static final Map<Integer, String> receivers = new ConcurrentHashMap<>();

    @RealObject
    private DrmObjectSession session;
    private String mime;
    private int nativeSession;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    @Implementation
    protected long[] nativeProcessInit(int nativeSession, String mimeType, String fileName, int urlfile, int downloadAgent) {
        if (!"application/vnd.oma.dd+xml".equals(mimeType) && !"application/vnd.oma.drm.message".equals(mimeType)
                && !"application/vnd.oma.drm.content".equals(mimeType)) {
            return null;
        }
        mime = mimeType;
        this.nativeSession = nativeSession;
        data.reset();
        return new long[] {ids.getAndIncrement(), 1};
    }

    @Implementation
    protected int nativeProcessUpdate(long handle, byte[] buf, int offset, int len) {
        data.write(buf, offset, len);
        return 0;
    }

    @Implementation
    protected int nativeProcessStatus(long handle) {
        if (mime.endsWith("dd+xml")) {
            return DrmEngine.objectUri(data.toByteArray()) != null ? 1 : -1;
        }
        return DrmEngine.parse(data.toByteArray()) != null ? 0 : -1;
    }

    @Implementation
    protected int nativeProcessEnd(long handle, int response, String task) {
        if (response != 2) {
            return 0;
        }
        if (mime.endsWith("dd+xml")) {
            int next = ids.getAndIncrement();
            if (task != null) {
                receivers.put(next, task);
            }
            ReflectionHelpers.callInstanceMethod(session, "setNextRequest", ClassParameter.from(int.class, next),
                    ClassParameter.from(int.class, 11), ClassParameter.from(int.class, 0x10),
                    ClassParameter.from(String.class, DrmEngine.objectUri(data.toByteArray())),
                    ClassParameter.from(byte[].class, null));
            return 4;
        }
        DrmEngine.DrmObject o = DrmEngine.parse(data.toByteArray());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File stored = new File(dir, "drm" + handle + (o.type == DrmEngine.TYPE_FL ? ".dm" : ".dcf"));
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(stored)) {
                data.writeTo(out);
            }
        } catch (IOException e) {
            return -1;
        }
        ReflectionHelpers.callInstanceMethod(session, "setStoredFilename", ClassParameter.from(String.class, stored.getPath()));
        String receiver = task != null ? task : receivers.remove(nativeSession);
        if (receiver != null) {
            ReflectionHelpers.callInstanceMethod(session, "postWaitResult", ClassParameter.from(String.class, receiver),
                    ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 1),
                    ClassParameter.from(String.class, stored.getPath()));
        }
        return 0;
    }

    @Implementation
    protected void nativeDestroySession(int nativeSession, int reason) {
        receivers.remove(nativeSession);
    }

    @Implementation
    protected int nativeSetContentSize(long handle, long len) {
        return 0;
    }

    @Implementation
    protected int nativeGetContentBasicInfo(DrmContent content, String filename, int flags) {
        return ShadowDrmContentSession.basicInfo(content, filename, 0);
    }
}
