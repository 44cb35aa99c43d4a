// Stand-in for the DRM engine's device certificate store (see DrmEngine): certificates written by
// type; verification needs the root, the device CA and the device certificate; a device RSA key
// written over an existing device certificate marks a test set.
package host.lgdrm;

import com.lge.lgdrm.DrmCertManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DrmCertManager.class, isInAndroidSdk = false)
public class ShadowDrmCertManager {
    @Implementation
    protected static boolean nativeAuthCaller() {
        return DrmEngine.authorized();
    }

    @Implementation
    protected static int nativeWriteCertificate(int type, byte[] buf) {
        if (DrmEngine.certificates.containsKey(type)) {
            return 5;
        }
        DrmEngine.certificates.put(type, buf.clone());
        return 0;
    }

    @Implementation
    protected static String nativeGetCertificateInformation(int type) {
        byte[] dev = DrmEngine.certificates.get(3);
        return dev == null ? null : type == 1 ? new String(dev).split("\n")[0] : "device";
    }

    @Implementation
    protected static int nativeManageCertificate(int op, int prop, String data) {
        switch (op) {
            case 1:
                return DrmEngine.certificates.keySet().containsAll(java.util.Arrays.asList(1, 2, 3)) ? 0 : 3;
            case 2:
                return DrmEngine.certificates.containsKey(3) && DrmEngine.certificates.containsKey(4) ? 0 : -1;
            case 5:
                DrmEngine.certificates.clear();
                return 0;
            case 6:
                DrmEngine.certIndex = prop;
                return 0;
            case 7:
                return DrmEngine.certIndex;
            default:
                return DrmEngine.certificates.isEmpty() ? -1 : 0;
        }
    }
}
