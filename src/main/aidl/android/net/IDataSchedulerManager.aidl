package android.net;

import android.net.DataSchedulerAppInfo;
import android.net.DataSchedulerPolicy;

interface IDataSchedulerManager {
    DataSchedulerPolicy getPolicy(int uid, String alarm, long repeat, long triggerAt);
    void updateAppInfo(in DataSchedulerAppInfo[] info);
    void setDataSchedulerEnabled(boolean enable);
}
