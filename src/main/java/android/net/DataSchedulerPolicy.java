/*
 * Holds the scheduler's answer for one request: a policy code and a long value, passed across
 * binder calls as a Parcelable. The Parcel constructor and writeToParcel use the same order, int
 * then long, and CREATOR rebuilds instances from a Parcel.
 */
package android.net;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSchedulerPolicy implements Parcelable {
    public static final int POLICY_NONE = 0;
    public static final int POLICY_HEURISTIC = 1;
    public static final int POLICY_DELAY = 2;

    /**
     * Expected to hold one of the POLICY_ constants; no constructor checks the value.
     */
    public int policy = 0;
    public long value = 0;

    /**
     * Default means no policy, with value 0.
     */
    public DataSchedulerPolicy() {
        this.policy = POLICY_NONE;
        this.value = 0;
    }

    public DataSchedulerPolicy(int policy, long value) {
        this.policy = policy;
        this.value = value;
    }

    /**
     * Must read policy before value to match writeToParcel.
     */
    public DataSchedulerPolicy(Parcel in) {
        policy = in.readInt();
        value = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(policy);
        out.writeLong(value);
    }

    @SuppressWarnings("hiding")
    public static final Creator<DataSchedulerPolicy> CREATOR
        = new Creator<DataSchedulerPolicy>() {
            public DataSchedulerPolicy createFromParcel(Parcel in) {
                return new DataSchedulerPolicy(in);
            }

            public DataSchedulerPolicy[] newArray(int size) {
                return new DataSchedulerPolicy[size];
            }
        };

    public final String toString() {
        return "DataSchedulerPolicy{ "
                + "policy=" + policy + " "
                + "value=" + value
                + "}";
    }
};
