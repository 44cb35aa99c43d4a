package com.lge.bnr.remote;

import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;
import com.lge.bnr.remote.IRemoteBackupCallback;

/** The backup service that an app's backup agent binds to and reports to. */
interface IRemoteBackup {
    boolean registerCallback(IRemoteBackupCallback callback);
    boolean unregisterCallback(IRemoteBackupCallback callback);
    void setBackupProgress(String packageName, int progress);
    void setRestoreProgress(String packageName, int progress);
    void setBackupComplete(String packageName, in BNRFailItem failItem);
    void setRestoreComplete(String packageName, in BNRFailItem failItem);
    void setEnableBackup(String packageName, int totalFileCount);
    void setEnableRestore(String packageName);
    void setFailItem(String packageName, in BNRFailItem failItem);
    void setBackupProgressforCopyFile(String packageName, int progress);
    int setBackupStreamData(String packageName, in BNRZipByteData data);
}
