/*
 * Defines the calls that per-package backup and restore code makes into the framework: enabling an
 * operation, reporting progress and completion, recording failures, and moving backup data by
 * copying files, transferring files or writing byte arrays.
 */
package com.lge.bnr.framework;

import com.lge.bnr.model.BNRFailItem;

import java.io.File;
import java.io.IOException;

public interface IBNRFrameworkAPI {

    public abstract void setBackupProgress(String targetPackage, int progress);

    public abstract void setRestoreProgress(String targetPackage, int progress);

    public abstract void setBackupComplete(String targetPackage, BNRFailItem failItem);

    public abstract void setRestoreComplete(String targetPackage, BNRFailItem failItem);

    public abstract void setEnableBackup(String targetPackage, int totalFileCount);

    public abstract void setEnableRestore(String targetPackage);

    public abstract BNRFailItem setFailItem(String targetPackage, BNRFailItem failItem);

    public abstract void copyBackupFile(String srcPackage, File sFile, File dFile);

    public abstract void transferBackupFile(String targetPackage, File file);

    /**
     * Only this method declares IOException, so callers sending raw bytes must handle I/O failures
     * themselves.
     */
    public abstract void transferByteArray(String targetPackage, String filename,
            byte[] bytes, int length) throws IOException;
}
