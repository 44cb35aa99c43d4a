/*
 * Carries one app's scheduling details (ids, an alarm name and three long time values) across
 * binder calls as a Parcelable. The Parcel constructor and writeToParcel must read and write the
 * six fields in the same order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package android.net;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSchedulerAppInfo implements Parcelable {
    public int uid = 0;
    public int pid = 0;
    public String alarm = null;
    public long timeout = 0;
    public long repeat = 0;
    public long window = 0;

    public DataSchedulerAppInfo(int uid, int pid, String alarm, long timeout, long repeat, long window) {
        this.uid = uid;
        this.pid = pid;
        this.alarm = alarm;
        this.timeout = timeout;
        this.repeat = repeat;
        this.window = window;
    }

    /**
     * Copies field by field; alarm shares the same String reference, which is harmless because
     * String is immutable.
     */
    public DataSchedulerAppInfo(DataSchedulerAppInfo obj) {
        this.uid = obj.uid;
        this.pid = obj.pid;
        this.alarm = obj.alarm;
        this.timeout = obj.timeout;
        this.repeat = obj.repeat;
        this.window = obj.window;
    }

    /**
     * Reads in the exact order writeToParcel writes (uid, pid, alarm, timeout, repeat, window); a
     * change to one side without the other shifts every later field.
     */
    public DataSchedulerAppInfo(Parcel in) {
        uid = in.readInt();
        pid = in.readInt();
        alarm = in.readString();
        timeout = in.readLong();
        repeat = in.readLong();
        window = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(uid);
        out.writeInt(pid);
        out.writeString(alarm);
        out.writeLong(timeout);
        out.writeLong(repeat);
        out.writeLong(window);
    }

    @SuppressWarnings("hiding")
    public static final Creator<DataSchedulerAppInfo> CREATOR
        = new Creator<DataSchedulerAppInfo>() {
            public DataSchedulerAppInfo createFromParcel(Parcel in) {
                return new DataSchedulerAppInfo(in);
            }

            public DataSchedulerAppInfo[] newArray(int size) {
                return new DataSchedulerAppInfo[size];
            }
        };

    /**
     * Prints all six fields for logging; a null alarm is printed as "null".
     */
    public final String toString() {
        return "DataSchedulerAppInfo{ "
                + "uid=" + uid + " "
                + "pid=" + pid + " "
                + "alarm=" + alarm + " "
                + "timeout=" + timeout + " "
                + "repeat=" + repeat + " "
                + "window=" + window
                + "}";
    }
};
