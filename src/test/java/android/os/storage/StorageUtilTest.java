/*
 * Checks StorageUtil.getStorageLowBytes: a tenth of the volume's total space capped at 500 MB,
 * zero for a volume that does not exist, and a fixed 100 MB while the vold.decrypt and
 * ro.crypto.state properties show decryption under way.
 */
package android.os.storage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {
    @Test
    public void thresholdIsATenthCappedAt500MbWithA100MbFloorWhileEncrypting() {
        File root = new File("/");
        // For a 64 GB root a tenth is 6.4 GB, so the cap of 500 × 1024 × 1024 = 524288000 bytes
        // wins; for a 2 GB root the tenth, about 214 MB, wins.
        long expected = Math.min(root.getTotalSpace() / 10, 500L * 1024 * 1024);
        File none = new File("/no/such/volume");

        assertEquals(expected, StorageUtil.getStorageLowBytes(root));
        // File.getTotalSpace gives 0 for a missing path, so a tenth of it is 0.
        assertEquals(0, StorageUtil.getStorageLowBytes(none));

        ShadowSystemProperties.override("vold.decrypt", "trigger_restart_min_framework");
        // With this property set, even the missing volume gives 100 × 1024 × 1024 = 104857600
        // bytes.
        assertEquals(100L * 1024 * 1024, StorageUtil.getStorageLowBytes(none));

        ShadowSystemProperties.override("ro.crypto.state", "encrypted");
        ShadowSystemProperties.override("vold.decrypt", "trigger_reset_main");
        assertEquals(100L * 1024 * 1024, StorageUtil.getStorageLowBytes(none));
    }
}
