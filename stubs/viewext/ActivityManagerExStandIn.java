// Stand-in for the activity manager service's extension (IActivityManagerEx) on the "activity"
// binder: keeps flags, the trigger, lock-task toasts, the IS status and a recent-task list (each
// activity the app starts opens a task of its own). The binder still answers IActivityManager
// (Robolectric's).
package viewext;

import android.app.Activity;
import android.app.IActivityManagerEx;
import android.app.RecentTaskInfoEx;
import android.os.IBinder;
import android.os.IInterface;
import com.lge.frameworks.IActivityTrigger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityManagerExStandIn extends IActivityManagerEx.Stub {
    public static final ActivityManagerExStandIn INSTANCE = new ActivityManagerExStandIn();

    /** Flag per id, e.g. BLOCK_SCREEN_SHOT. */
    public final Map<Integer, Integer> flags = new HashMap<>();
    public IActivityTrigger trigger;
    public int lockTaskToasts;
    public int isStatus;
    public final List<RecentTaskInfoEx> recentTasks = new ArrayList<>();
    private IBinder base;
    private int lastTaskId;

    void reset(IBinder platform) {
        flags.clear();
        trigger = null;
        lockTaskToasts = 0;
        isStatus = 0;
        recentTasks.clear();
        lastTaskId = 0;
        base = platform;
    }

    /** The newest task comes first. */
    void taskStarted(Activity activity) {
        RecentTaskInfoEx task = new RecentTaskInfoEx();
        task.id = task.persistentId = task.taskId = ++lastTaskId;
        task.baseIntent = activity.getIntent();
        recentTasks.add(0, task);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        IInterface own = super.queryLocalInterface(descriptor);
        return own != null || base == null ? own : base.queryLocalInterface(descriptor);
    }

    @Override
    public void updateFlag(int flag, int id) {
        flags.put(id, flag);
    }

    @Override
    public void registerActivityTrigger(IActivityTrigger t) {
        trigger = t;
    }

    @Override
    public void showLockTaskToastEx() {
        lockTaskToasts++;
    }

    @Override
    public void setISStatus(int enabled) {
        isStatus = enabled;
    }

    @Override
    public List<RecentTaskInfoEx> getRecentTasksForUserEx(int maxNum, int flags, int userId) {
        return new ArrayList<>(recentTasks.subList(0, Math.min(maxNum, recentTasks.size())));
    }
}
