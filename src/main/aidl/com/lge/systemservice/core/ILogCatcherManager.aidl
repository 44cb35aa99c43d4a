package com.lge.systemservice.core;

interface ILogCatcherManager {
    int startQuickDump();
    int cancelQuickDump();
    int copyLogsToStorage(int idStorage, int copyLevel);
    int cancelCopyLogs();
}
