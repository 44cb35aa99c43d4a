package android.app;

import android.app.RecentTaskInfoEx;
import com.lge.frameworks.IActivityTrigger;

/** The activity manager service's extension, served on the "activity" binder. */
interface IActivityManagerEx {
    void updateFlag(int flag, int id);
    void registerActivityTrigger(IActivityTrigger trigger);
    void showLockTaskToastEx();
    void setISStatus(int enabled);
    List<RecentTaskInfoEx> getRecentTasksForUserEx(int maxNum, int flags, int userId);
}
