// Stand-in for the DRM engine's file lock (see DrmEngine): a plain media file is locked to the user
// account into a container file, and only that account can unlock it back.
package host.lgdrm;

import com.lge.lgdrm.DrmFileLockClient;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DrmFileLockClient.class, isInAndroidSdk = false)
public class ShadowDrmFileLockClient {
    private static final AtomicLong ids = new AtomicLong(1);
    private static final Map<Long, String[]> sessions = new ConcurrentHashMap<>();

    @Implementation
    protected static boolean nativeAuthCaller() {
        return DrmEngine.authorized();
    }

    private static String user() {
        return DrmEngine.userAccount == null ? "" : DrmEngine.userAccount;
    }

    @Implementation
    protected static int nativeIsFileLockAllowed(String srcFile, String srcMimeType, int srcMediaType) {
        return Files.isRegularFile(Paths.get(srcFile)) && DrmEngine.typeOf(srcFile) == 0 ? 0 : -1;
    }

    @Implementation
    protected static long nativeOpenFileLockSession(String src, String dst, String mime, int mediaType, int bufferSize, int time) {
        long id = ids.getAndIncrement();
        sessions.put(id, new String[] {src, dst, mime});
        return id;
    }

    @Implementation
    protected static int nativeFileLock(long id) {
        String[] s = sessions.get(id);
        try {
            byte[] head = (DrmEngine.LOCK_MAGIC + "\n" + s[2] + "\n" + user() + "\n").getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = Files.readAllBytes(Paths.get(s[0]));
            byte[] out = new byte[head.length + data.length];
            System.arraycopy(head, 0, out, 0, head.length);
            System.arraycopy(data, 0, out, head.length, data.length);
            Files.write(Paths.get(s[1]), out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static int nativeIsFileUnlockAllowed(String srcFilePath) {
        DrmEngine.DrmObject o = DrmEngine.read(srcFilePath);
        return o != null && o.type == DrmEngine.TYPE_FLLCK && user().equals(o.headers.get("User")) ? 0 : -1;
    }

    @Implementation
    protected static long nativeOpenFileUnlockSession(String src, String dst, int bufferSize, int time) {
        long id = ids.getAndIncrement();
        sessions.put(id, new String[] {src, dst});
        return id;
    }

    @Implementation
    protected static int nativeFileUnlock(long id) {
        String[] s = sessions.get(id);
        if (nativeIsFileUnlockAllowed(s[0]) != 0) {
            return -1;
        }
        try {
            Files.write(Paths.get(s[1]), DrmEngine.read(s[0]).data);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static int nativeAbortFileLockSession(long id) {
        return 0;
    }

    @Implementation
    protected static int nativeAbortFileUnlockSession(long id) {
        return 0;
    }

    @Implementation
    protected static int nativeCloseFileLockSession(long id) {
        return sessions.remove(id) != null ? 0 : -1;
    }

    @Implementation
    protected static int nativeCloseFileUnlockSession(long id) {
        return sessions.remove(id) != null ? 0 : -1;
    }

    @Implementation
    protected static String nativeGetUserInfo() {
        return DrmEngine.userAccount;
    }

    @Implementation
    protected static int nativeSetUserInfo(String userAccount) {
        DrmEngine.userAccount = userAccount;
        return 0;
    }
}
