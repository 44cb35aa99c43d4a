// Stand-in for the vendor DRM engine (liblgdrm_jni): it reads OMA DRM v1 objects (DCF content,
// forward-lock messages) and OMA download descriptors, keeps the DRM clock and the device
// certificates, and locks files to the user. Its rights store is empty and stays empty: no content
// ever has a valid right, so nothing is decrypted, consumed or set as a tone.
package host.lgdrm;

import android.content.pm.PackageManager;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

public final class DrmEngine {
    public static final int TYPE_FL = 0x31;
    public static final int TYPE_FLLCK = 0x91;
    public static final int TYPE_DCF = 0x100;
    public static final int TYPE_SD = 0x300;
    static final String LOCK_MAGIC = "LGFL";

    /** DRM clock offset (seconds) per agent once set; an agent without one has an unsynced clock. */
    static final Map<Integer, Long> clockOffset = new HashMap<>();
    static final Map<Integer, byte[]> certificates = new HashMap<>();
    static int certIndex;
    static String userAccount;

    /** A parsed DRM object: its type, the media it holds, and its headers. */
    public static final class DrmObject {
        public int type;
        public String mime;
        public String cid;
        public byte[] data;
        public final Map<String, String> headers = new HashMap<>();

        public String ext() {
            return mime.substring(mime.indexOf('/') + 1);
        }

        public int mediaType() {
            return mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 4;
        }
    }

    static boolean authorized() {
        return RuntimeEnvironment.getApplication().checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM")
                == PackageManager.PERMISSION_GRANTED;
    }

    static DrmObject read(String path) {
        try {
            return path == null ? null : parse(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            return null;
        }
    }

    static int typeOf(String path) {
        DrmObject o = read(path);
        return o == null ? 0 : o.type;
    }

    /** OMA DCF v1, an OMA forward-lock message, or a file locked by this engine; else null. */
    static DrmObject parse(byte[] b) {
        try {
            if (b.length > 3 && b[0] == 1) {
                DrmObject o = new DrmObject();
                int typeLen = b[1] & 0xff, uriLen = b[2] & 0xff, p = 3;
                o.mime = new String(b, p, typeLen, StandardCharsets.US_ASCII);
                o.cid = new String(b, p + typeLen, uriLen, StandardCharsets.US_ASCII);
                int[] pos = {p + typeLen + uriLen};
                int headersLen = uintvar(b, pos), dataLen = uintvar(b, pos);
                for (String line : new String(b, pos[0], headersLen, StandardCharsets.US_ASCII).split("\r\n")) {
                    int c = line.indexOf(':');
                    if (c > 0) {
                        o.headers.put(line.substring(0, c).trim(), line.substring(c + 1).trim());
                    }
                }
                o.data = java.util.Arrays.copyOfRange(b, pos[0] + headersLen, pos[0] + headersLen + dataLen);
                o.type = o.headers.containsKey("Rights-Issuer") ? TYPE_SD : TYPE_DCF;
                return o.mime.contains("/") && o.cid.startsWith("cid:") ? o : null;
            }
            String text = new String(b, StandardCharsets.ISO_8859_1);
            if (text.startsWith("--")) {
                String boundary = text.substring(0, text.indexOf("\r\n"));
                Matcher m = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)").matcher(text);
                int body = text.indexOf("\r\n\r\n") + 4;
                int end = text.indexOf("\r\n" + boundary, body);
                if (!m.find() || body < 4 || end < 0) {
                    return null;
                }
                DrmObject o = new DrmObject();
                o.type = TYPE_FL;
                o.mime = m.group(1).trim();
                o.data = java.util.Arrays.copyOfRange(b, body, end);
                return o;
            }
            if (text.startsWith(LOCK_MAGIC + "\n")) {
                String[] head = text.split("\n", 4);
                DrmObject o = new DrmObject();
                o.type = TYPE_FLLCK;
                o.mime = head[1];
                o.headers.put("User", head[2]);
                o.data = head[3].getBytes(StandardCharsets.ISO_8859_1);
                return o;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private static int uintvar(byte[] b, int[] pos) {
        int v = 0, c;
        do {
            c = b[pos[0]++] & 0xff;
            v = (v << 7) | (c & 0x7f);
        } while ((c & 0x80) != 0);
        return v;
    }

    /** The objectURI of an OMA download descriptor, or null. */
    static String objectUri(byte[] dd) {
        Matcher m = Pattern.compile("<objectURI>\\s*([^<\\s]+)\\s*</objectURI>").matcher(new String(dd, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    static long drmTime(int agent) {
        return System.currentTimeMillis() / 1000 + clockOffset.getOrDefault(agent, 0L);
    }

    /** Forgets the clock, the certificates and the user between tests. */
    public static void reset() {
        clockOffset.clear();
        certificates.clear();
        certIndex = 0;
        userAccount = null;
    }

    private DrmEngine() {
    }
}
