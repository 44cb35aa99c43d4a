/*
 * Forwards quick-dump and log-copy requests to a binder service looked up under the name
 * "logcatcher", and holds the string and int constants those requests and their results use.
 * getService looks the service up lazily, caches it in mService and links a death recipient that
 * clears the cache, so the next call after the service process dies looks it up again. Each public
 * method calls getService first and returns the service's int result, or -1 when no service is
 * found or the remote call throws.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class LogCatcherManager {
    public static final String RELEASE = Build.VERSION.SDK_INT + ".1.1.2";
    /**
     * Every log line of this class carries RELEASE, which starts with the device's SDK level.
     */
    private static final String TAG = "LogCatcher " + RELEASE;

    public static final String SERVICE_NAME_QUICKDUMP = "quickdump";
    public static final String SERVICE_NAME_COPYLOGS = "digicl";
    /**
     * These four actions are built from the service-name constants above, so renaming
     * SERVICE_NAME_QUICKDUMP or SERVICE_NAME_COPYLOGS changes them too; for example "digicl"
     * yields "com.lge.android.digicl.intent.COPYLOGS_COMPLETED".
     */
    public static final String INTENT_QUICKDUMP_COMPLETED = "com.lge.android." + SERVICE_NAME_QUICKDUMP + ".intent.QUICKDUMP_COMPLETED";
    public static final String INTENT_QUICKDUMP_FAILED = "com.lge.android." + SERVICE_NAME_QUICKDUMP + ".intent.QUICKDUMP_FAILED";
    public static final String INTENT_COPYLOGS_COMPLETED = "com.lge.android." + SERVICE_NAME_COPYLOGS + ".intent.COPYLOGS_COMPLETED";
    public static final String INTENT_COPYLOGS_FAILED = "com.lge.android." + SERVICE_NAME_COPYLOGS + ".intent.COPYLOGS_FAILED";


    /**
     * Unlike the actions above, these are fixed literals and do not follow the service-name
     * constants.
     */
    public static final String INTENT_LOGCATCHER_QUICKDUMP_COMPLETED = "com.lge.android.logcatcher.intent.QUICKDUMP_COMPLETED";
    public static final String INTENT_LOGCATCHER_QUICKDUMP_FAILED = "com.lge.android.logcatcher.intent.QUICKDUMP_FAILED";
    public static final String INTENT_LOGCATCHER_COPYLOGS_COMPLETED= "com.lge.android.logcatcher.intent.COPYLOGS_COMPLETED";
    public static final String INTENT_LOGCATCHER_COPYLOGS_FAILED= "com.lge.android.logcatcher.intent.COPYLOGS_FAILED";
    public static final String INTENT_RUN_APP_SERVICE_QUICKDUMP_FAILED = "com.lge.android.logcatcher.intent.action.RUN_APP_SERVICE_QUICKDUMP_FAILED";
    public static final String INTENT_RUN_APP_SERVICE_QUICKDUMP_COMPLETED= "com.lge.android.logcatcher.intent.action.RUN_APP_SERVICE_QUICKDUMP_COMPLETED";

    /**
     * Values for the copy_level argument of copyLogsToStorage; this class passes them on without
     * checking them.
     */
    public static final int COPY_LEVEL_DEFAULT = 0;
    public static final int COPY_LEVEL_ALL = 1;
    public static final int COPY_LEVEL_FUT = 9;

    public static final int ID_STORAGE_INTERNAL = 0;
    public static final int ID_STORAGE_EXTERNAL = 1;

    private ILogCatcherManager mService;

    LogCatcherManager(Context context) {
    }

    private final ILogCatcherManager getService() {
        if (mService == null) {
            mService = ILogCatcherManager.Stub.asInterface(ServiceManager.getService("logcatcher"));
            if (mService != null) {
                try {
                    // If the service process dies, the cached proxy is dropped so the next
                    // getService call repeats the lookup instead of reusing a dead binder.
                    mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        public void binderDied() {
                            mService = null;
                        }
                    }, 0);
                } catch (RemoteException e) {
                    // linkToDeath throws when the binder is already dead; the proxy is then
                    // discarded and this call returns null.
                    mService = null;
                }
            }
        }
        return mService;
    }

    public int startQuickDump() {
        try {
            ILogCatcherManager service = getService();
            // A missing service and a failed remote call both yield -1, so the return value alone
            // cannot tell them apart.
            if (service == null) return -1;
            return service.startQuickDump();
        } catch (RemoteException e) {
            Log.e(TAG, "startQuickDump() : exception!");
        }
        return -1;
    }

    public int cancelQuickDump() {
        try {
            ILogCatcherManager service = getService();
            if (service == null) return -1;
            return service.cancelQuickDump();
        } catch (RemoteException e) {
            Log.e(TAG, "cancelQuickDump() : exception!");
        }
        return -1;
    }

    public int copyLogsToStorage(int id_storage, int copy_level) {
        try {
            ILogCatcherManager service = getService();
            if (service == null) return -1;
            return service.copyLogsToStorage(id_storage, copy_level);
        } catch (RemoteException e) {
            Log.e(TAG, "copyLogsToStorage() : exception!");
        }
        return -1;
    }

    public int cancelCopyLogs() {
        try {
            ILogCatcherManager service = getService();
            if (service == null) return -1;
            return service.cancelCopyLogs();
        } catch (RemoteException e) {
            Log.e(TAG, "cancelCopyLogs() : exception!");
        }
        return -1;
    }
}
