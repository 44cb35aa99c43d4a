package android.os.storage;

import android.os.SystemProperties;

import java.io.File;

public class StorageUtil {
    private static final String TAG = "StorageUtil";

    private static final int DEFAULT_THRESHOLD_PERCENTAGE = 10;
    /**
     * Upper bound on the threshold; 524288000 still fits in an int, so the product does not
     * overflow.
     */
    private static final long DEFAULT_THRESHOLD_MAX_BYTES = 500 * 1024 * 1024;

    /**
     * Returns the number of free bytes below which the storage is considered low.
     */
    public static long getStorageLowBytes(File dataPath) {
        // Ten percent of total space; for example 8 GiB total gives about 819 MiB, which the cap
        // below lowers to 500 MiB.
        long lowPercentage = dataPath.getTotalSpace() * DEFAULT_THRESHOLD_PERCENTAGE / 100;

        final String cryptoState = SystemProperties.get("ro.crypto.state");
        final String encryptionState = SystemProperties.get("vold.decrypt", "");
        if ((cryptoState.isEmpty() && "trigger_restart_min_framework".equals(encryptionState))
                || ("encrypted".equals(cryptoState)
                && ("trigger_default_encryption".equals(encryptionState)
                || "trigger_reset_main".equals(encryptionState)
                || "trigger_restart_min_framework".equals(encryptionState)))) {
            // When device software in encryption mode,
            // set StorageLowImpl threshold as minimum 100MB
            return Math.max(Math.min(lowPercentage, DEFAULT_THRESHOLD_MAX_BYTES), 100 * 1024 * 1024);
        } else {
            // Minimum bytes remains same for normal mode, can reduce only for encryption mode
            return Math.min(lowPercentage, DEFAULT_THRESHOLD_MAX_BYTES);
        }
    }
}
