/*
 * Wraps a storage volume as an MTP storage registered under the primary storage ID, and records a
 * read-only flag each time setAccessCapability is called, logging the new value.
 */
package android.mtp;

import android.content.Context;
import android.os.storage.StorageVolume;
import android.util.Log;

public class MtpStorageEx extends MtpStorage {
    private static final String TAG = "MtpStorageEx";
    private boolean mReadOnly;

    public MtpStorageEx(StorageVolume volume, Context context) {
        super(volume, StorageVolume.STORAGE_ID_PRIMARY, () -> false);
    }

    public void setAccessCapability(boolean readOnly) {
        Log.e(TAG, "setAccessCapability " + readOnly);
        mReadOnly = readOnly;
    }
}
