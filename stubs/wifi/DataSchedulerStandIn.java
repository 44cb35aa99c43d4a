// Stand-in for the "lgdatascheduler" system service: keeps the alarm windows apps report and, while
// scheduling is enabled, delays a known repeating alarm of an app by its window.
package wifi;

import android.net.DataSchedulerAppInfo;
import android.net.DataSchedulerPolicy;
import android.net.IDataSchedulerManager;
import java.util.HashMap;
import java.util.Map;

public class DataSchedulerStandIn extends IDataSchedulerManager.Stub {
    public boolean enabled;
    public final Map<String, DataSchedulerAppInfo> apps = new HashMap<>();

    @Override
    public DataSchedulerPolicy getPolicy(int uid, String alarm, long repeat, long triggerAt) {
        DataSchedulerAppInfo app = apps.get(uid + "/" + alarm);
        if (!enabled || app == null || repeat <= 0) return new DataSchedulerPolicy();
        return new DataSchedulerPolicy(DataSchedulerPolicy.POLICY_DELAY, triggerAt + app.window);
    }

    @Override
    public void updateAppInfo(DataSchedulerAppInfo[] info) {
        for (DataSchedulerAppInfo app : info) apps.put(app.uid + "/" + app.alarm, app);
    }

    @Override
    public void setDataSchedulerEnabled(boolean enable) {
        enabled = enable;
    }
}
