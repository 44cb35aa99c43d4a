/*
 * Walks IntegrityManager through the fingerprint lifecycle of one package, using a small file
 * written to the cache directory as its APK. Generation is refused while verification is disabled.
 * Once verification is enabled, a baseline is stored, compared again after the file content
 * changes, and removed by clearing.
 */
package com.lge.systemservice.core.integrity;

import static org.junit.Assert.*;

import android.app.Application;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegrityManagerTest {
    @Test
    public void fingerprintIsGeneratedVerifiedAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntegrityManager integrity = IntegrityManager.getInstance(app);
        File apk = new File(app.getCacheDir(), "base.apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        // Verification starts disabled, so generating a fingerprint returns RES_DISABLED before
        // any setting is changed.
        assertEquals(IntegrityManager.RES_DISABLED, integrity.generateFingerprintForApplication("com.example", apk.getPath()));
        assertTrue(integrity.setIntegrityVerificationEnabled(IntegrityManager.SERVICE_ENABLED_APP));
        assertEquals(IntegrityManager.SERVICE_ENABLED_APP, integrity.getIntegrityVerificationEnabled());
        assertEquals(IntegrityManager.RES_SUCCESS, integrity.generateFingerprintForApplication("com.example", apk.getPath()));
        assertEquals(IntegrityManager.REP_APPHASH_MATCH, integrity.verifyIntegrityForApplication("com.example"));
        // Changing only the last byte of the file is enough for verification to report a mismatch
        // against the stored baseline.
        Files.write(apk.toPath(), new byte[] {1, 2, 4});
        assertEquals(IntegrityManager.REP_APPHASH_NOT_MATCH, integrity.verifyIntegrityForApplication("com.example"));
        assertEquals(IntegrityManager.RES_SUCCESS, integrity.clearFingerprintForApplication("com.example"));
        // After clearing, the package has no baseline left to compare with.
        assertEquals(IntegrityManager.REP_APPHASH_NO_BASELINE_HASH, integrity.verifyIntegrityForApplication("com.example"));
    }
}
