/*
 * Checks that MtpStorageEx, built from a StorageVolume over the app's files directory, reports
 * STORAGE_ID_PRIMARY as its storage id and that directory as its path.
 */
package android.mtp;

import static org.junit.Assert.assertEquals;

import android.os.UserHandle;
import android.os.storage.StorageVolume;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MtpStorageExTest {
    @Test
    public void theVolumeIsExposedAsThePrimaryMtpStorage() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The same directory is passed for both path arguments, so the expected path is dir's
        // path.
        StorageVolume volume = new StorageVolume("emulated;0", dir, dir, "Internal storage", true, false, true, false,
                true, 0, UserHandle.SYSTEM, null, null, "mounted");

        MtpStorageEx storage = new MtpStorageEx(volume, RuntimeEnvironment.getApplication());
        // Access capability is turned on before the id and path are read.
        storage.setAccessCapability(true);

        assertEquals(StorageVolume.STORAGE_ID_PRIMARY, storage.getStorageId());
        assertEquals(dir.getPath(), storage.getPath());
    }
}
