// Stand-in for the vendor APK-protection library (liblgalmond): an apk is protected when it carries
// the protection marker entry; its licence cannot be checked against the licence server here, so the
// status is always invalid, with the licence URL the apk names.
package host.almond;

import com.lge.almond.DrmApkManager;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = DrmApkManager.class, isInAndroidSdk = false)
public class ShadowDrmApkManager {
    static final String MARKER = "META-INF/LGALMOND";

    private static String licenceUrl(String filename) {
        try (ZipFile zip = new ZipFile(filename)) {
            ZipEntry e = zip.getEntry(MARKER);
            if (e == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(e)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static boolean nativeIsProtected(String filename, boolean odex) {
        return !odex && licenceUrl(filename) != null;
    }

    @Implementation
    protected static int nativeGetProtectionInfo(String filename, DrmApkManager.DrmApkInfo info) {
        String url = licenceUrl(filename);
        if (url == null) {
            return 0;
        }
        ReflectionHelpers.callInstanceMethod(info, "setDexInfo",
                ClassParameter.from(int.class, DrmApkManager.DrmApkInfo.APKLIC_STATUS_INVALID),
                ClassParameter.from(String.class, url));
        return 1;
    }
}
