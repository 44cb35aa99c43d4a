/*
 * Wraps the extended activity service, which is looked up from the binder registered as
 * "activity", in plain methods for flags, activity triggers, the lock task toast, a status value
 * and recent tasks. Every method first fetches the shared static proxy through getServiceEx. The
 * methods differ only in how they treat a missing service or a RemoteException: it is ignored,
 * logged, thrown or turned into null.
 */
package android.app;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lge.frameworks.IActivityTrigger;

import java.util.List;

public class ActivityManagerEx extends ActivityManager {
    private static final String TAG_EX = "ActivityManagerEx";
    private static boolean localLOGV = false;
    /**
     * Cached proxy shared by all instances; it is filled on the first lookup that succeeds.
     */
    private static IActivityManagerEx sService;
    public static final int UNBLOCK_SCREEN_SHOT = 0;
    public static final int BLOCK_SCREEN_SHOT = 1;
    public static final int UNSET_PINNED_IN_RECENT = 2;
    public static final int SET_PINNED_IN_RECENT = 3;

    ActivityManagerEx(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * A null result is not cached, so the next call repeats the lookup.
     */
    private static IActivityManagerEx getServiceEx() {
        if (sService != null) {
            return sService;
        }
        sService = IActivityManagerEx.Stub.asInterface(ServiceManager.getService("activity"));
        if (sService == null) {
            Log.w(TAG_EX, "ActivityManagerEx is null");
        }
        return sService;
    }

    /**
     * A missing service or a RemoteException makes this call do nothing, and the caller gets no
     * sign of the failure.
     */
    public void updateFlag(int flag, int id) {
        IActivityManagerEx service = getServiceEx();
        try {
            if (service != null) {
                service.updateFlag(flag, id);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * RemoteException reaches the caller, and is also thrown when the service is unavailable.
     */
    public void registerActivityTrigger(IActivityTrigger trigger) throws RemoteException {
        IActivityManagerEx service = getServiceEx();
        if (service != null) {
            service.registerActivityTrigger(trigger);
        } else {
            throw new RemoteException("cannot get ActivityManagerEx");
        }
    }

    /**
     * A missing service or a failed call is only logged as a warning; nothing reaches the caller.
     */
    public void showLockTaskToastEx() {
        IActivityManagerEx service = getServiceEx();
        if (service == null) {
            Log.w(TAG_EX, "cannot get ActivityManagerEx");
        } else {
            try {
                service.showLockTaskToastEx();
            } catch (RemoteException e) {
                Log.w(TAG_EX, "RemoteException for showLockTaskToastEx", e);
            }
        }
    }

    public void setISStatus(int enabled) {
        IActivityManagerEx service = getServiceEx();
        if (service == null) {
            Log.w(TAG_EX, "cannot get ActivityManagerEx");
        } else {
            try {
                service.setISStatus(enabled);
            } catch (RemoteException e) {
                Log.w(TAG_EX, "RemoteException for setISStatus", e);
            }
        }
    }

    /**
     * Returns null rather than an empty list when the service is missing or the call fails, so
     * callers must check for null before iterating.
     */
    public List<RecentTaskInfoEx> getRecentTasksForUserEx(int maxNum, int flags, int userId) throws SecurityException {
        IActivityManagerEx mgr = getServiceEx();
        try {
            if (mgr == null) {
                return null;
            }
            return mgr.getRecentTasksForUserEx(maxNum, flags, userId);
        } catch (RemoteException rfe) {
            return null;
        }
    }
}
