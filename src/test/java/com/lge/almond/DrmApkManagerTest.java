/*
 * Builds tiny zip files in the app's files directory to act as APKs, then checks how DrmApkManager
 * tells protected packages from plain ones. The apk helper always writes a classes.dex entry. It
 * adds a META-INF/LGALMOND entry holding the licence URL only when one is given. The test expects
 * that entry to mark the file as protected, its text to come back as the licence URL, and the
 * licence status to be invalid.
 */
package com.lge.almond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmApkManagerTest {
    /**
     * Returns the written file; try-with-resources closes the zip so that it is complete before
     * DrmApkManager opens it.
     */
    private static File apk(String name, String licenceUrl) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {'d', 'e', 'x'});
            // A null URL leaves the marker entry out, which produces a plain package.
            if (licenceUrl != null) {
                zip.putNextEntry(new ZipEntry("META-INF/LGALMOND"));
                zip.write(licenceUrl.getBytes(StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    @Test
    public void aProtectedApkHasNoValidLicence() throws Exception {
        String protectedApk = apk("game.apk", "https://licence.example.com/game").getPath();
        String plainApk = apk("tool.apk", null).getPath();

        assertTrue(DrmApkManager.isProtected(protectedApk));
        DrmApkManager.DrmApkInfo info = DrmApkManager.getProtectionInfo(protectedApk);
        assertEquals(DrmApkManager.DrmApkInfo.APKLIC_STATUS_INVALID, info.getLicenseStatus());
        assertEquals("https://licence.example.com/game", info.getLicenseUrl());

        assertFalse(DrmApkManager.isProtected(plainApk));
        assertNull(DrmApkManager.getProtectionInfo(plainApk));
        // Swapping the extension to .odex names a file that was never written, so a missing path
        // is expected to give null info.
        assertNull(DrmApkManager.getProtectionInfo(protectedApk.replace(".apk", ".odex")));
    }
}
