/*
 * Gives callers one shared client for the data scheduler system service, found by name in
 * ServiceManager. Each public call looks up the service lazily, logs and returns a fallback when
 * the service is absent or the call throws RemoteException, and otherwise forwards the arguments.
 * The enabled check skips the service and reads a system property directly.
 */
package android.net;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

/**
 * The Data Scheduler Manager allows applications
 * to control data scheduling features in the Platform.
 */
public class DataSchedulerManager {
    private static final String TAG = "DataSchedulerService";
    public static final String LG_DATASCHEDULER_SERVICE = "lgdatascheduler";
    public static final String INTENT_LLKKLK_ENABED_CHANGED = "com.lge.android.intent.action.ACTION_LLKKLK_ENABED_CHANGED";

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static DataSchedulerManager sInstance = null;
    private IDataSchedulerManager mService = null;

    private DataSchedulerManager() {
    }

    /**
     * Builds the instance on first use; the check and assignment are not synchronized.
     */
    public static DataSchedulerManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataSchedulerManager();
        }

        return sInstance;
    }

    /**
     * Caches the proxy once found; while the service is not registered the result stays null and
     * the lookup is retried on the next call.
     */
    private final IDataSchedulerManager getService() {
        if (mService == null) {
            mService = IDataSchedulerManager.Stub.asInterface(
                ServiceManager.getService(LG_DATASCHEDULER_SERVICE));
        }

        return mService;
    }

    /**
     * Returns null when the service is unavailable or the call fails, so callers must handle a
     * null policy.
     */
    public DataSchedulerPolicy getPolicy(int uid, String alarm, long repeat, long triggerAt) {
        DataSchedulerPolicy policy = null;
        try {
            IDataSchedulerManager service = getService();
            if (service == null) {
                Log.e(TAG, "getPolicy failed.");
                return policy;
            }
            policy = service.getPolicy(uid, alarm, repeat, triggerAt);
        } catch (RemoteException e) {
            Log.e(TAG, "getPolicy failed.");
            e.printStackTrace();
        }

        return policy;
    }

    /**
     * Failures are only logged; the caller gets no signal that the update was dropped.
     */
    public void updateAppInfo(DataSchedulerAppInfo[] info) {
        try {
            IDataSchedulerManager service = getService();
            if (service == null) {
                Log.e(TAG, "updateAppInfo failed.");
                return;
            }
            service.updateAppInfo(info);
        } catch (RemoteException e) {
            Log.e(TAG, "updateAppInfo failed.");
            e.printStackTrace();
        }
    }

    /**
     * LLKKLK Enabled for setting
     *
     * @param enable
     */
    public void setDataSchedulerEnabled(boolean enable) {
        // A missing service and a failed call are both logged and then ignored.
        try {
            IDataSchedulerManager service = getService();
            if (service == null) {
                Log.e(TAG, "setDataSchedulerEnabled failed.");
                return;
            }
            service.setDataSchedulerEnabled(enable);
        } catch (RemoteException e) {
            Log.e(TAG, "llkklk Enabled failed");
            e.printStackTrace();
        }
    }

    /**
     * reture LLKKLK Enabled
     *
     * @return boolean
     */
    public static boolean getDataSchedulerEnabled() {
        // Reads the persisted property, defaulting to false when unset, so it gives an answer even
        // when the service is not running.
        return SystemProperties.getBoolean("persist.lg.data.llkklk",false);
    }
}
