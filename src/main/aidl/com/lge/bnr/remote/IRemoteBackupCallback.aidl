package com.lge.bnr.remote;

/** The backup service's calls into an app's backup agent. */
interface IRemoteBackupCallback {
    void StartBackup();
    void BackupCancle();
}
