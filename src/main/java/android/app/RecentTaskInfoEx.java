/*
 * Lets RecentTaskInfoEx objects cross a Parcel. CREATOR builds an empty instance and fills it
 * through the inherited readFromParcel, so exactly the ActivityManager.RecentTaskInfo fields are
 * read.
 */
package android.app;

import android.os.Parcel;

/** A recent task as the activity manager extension reports it (IActivityManagerEx). */
public class RecentTaskInfoEx extends ActivityManager.RecentTaskInfo {
    public static final Creator<RecentTaskInfoEx> CREATOR = new Creator<RecentTaskInfoEx>() {
        public RecentTaskInfoEx createFromParcel(Parcel in) {
            RecentTaskInfoEx info = new RecentTaskInfoEx();
            info.readFromParcel(in);
            return info;
        }

        public RecentTaskInfoEx[] newArray(int size) {
            return new RecentTaskInfoEx[size];
        }
    };
}
