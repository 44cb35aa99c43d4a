// Stand-in for the "integrity" service: fingerprints an app as the SHA-256 of its APK file and
// verifies the app by hashing that file again.
package systemservice;

import com.lge.systemservice.core.integrity.IIntegrityManager;
import com.lge.systemservice.core.integrity.IntegrityManager;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class IntegrityService extends IIntegrityManager.Stub {
    private final Map<String, String> mSourceDirs = new HashMap<>();
    private final Map<String, byte[]> mFingerprints = new HashMap<>();
    public int enabled = IntegrityManager.SERVICE_DISABLED;

    private static byte[] hash(String path) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(new File(path).toPath()));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean setIntegrityVerificationEnabled(int value) {
        enabled = value;
        return true;
    }

    @Override public int getIntegrityVerificationEnabled() { return enabled; }

    @Override
    public int generateFingerprintForApplication(String packageName, String sourceDir) {
        if (enabled == IntegrityManager.SERVICE_DISABLED) {
            return IntegrityManager.RES_DISABLED;
        }
        byte[] h = hash(sourceDir);
        if (h == null) {
            return IntegrityManager.RES_FAILURE;
        }
        mSourceDirs.put(packageName, sourceDir);
        mFingerprints.put(packageName, h);
        return IntegrityManager.RES_SUCCESS;
    }

    @Override
    public int verifyIntegrityForApplication(String packageName) {
        byte[] baseline = mFingerprints.get(packageName);
        if (baseline == null) {
            return IntegrityManager.REP_APPHASH_NO_BASELINE_HASH;
        }
        byte[] current = hash(mSourceDirs.get(packageName));
        if (current == null) {
            return IntegrityManager.REP_APPHASH_NO_CURRENT_HASH;
        }
        return Arrays.equals(baseline, current)
                ? IntegrityManager.REP_APPHASH_MATCH : IntegrityManager.REP_APPHASH_NOT_MATCH;
    }

    @Override
    public int clearFingerprintForApplication(String packageName) {
        mSourceDirs.remove(packageName);
        return mFingerprints.remove(packageName) != null ? IntegrityManager.RES_SUCCESS : IntegrityManager.RES_FAILURE;
    }
}
