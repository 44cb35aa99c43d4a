/*
 * Carries one incoming call block rule across Binder as a Parcelable, holding its type, state,
 * condition and rule id. writeToParcel and readFromParcel must keep the same field order: int
 * type, int state, then the two strings. CREATOR rebuilds objects through the Parcel constructor.
 */
package com.android.ims;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  LG IMS Anonymous Caller Block Information
 *
 * {@hide}
 */
public class LGImsIcbInfo implements Parcelable {

    public static final int TYPE_ANONYMOUS = 0;
    public static final int TYPE_MALICIOUS = 1;

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    private int type;
    private int state;
    private String condition;
    private String ruleId;

    public LGImsIcbInfo() {
    }

    public LGImsIcbInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.type);
        out.writeInt(this.state);
        out.writeString(this.condition);
        out.writeString(this.ruleId);
    }

    /**
     * Adds only the state to the default Object text; any state other than STATE_INACTIVE, even an
     * undefined value, prints as enabled.
     */
    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder(super.toString());
        ret.append(", state: ");
        ret.append(state == STATE_INACTIVE ? "disabled" : "enabled");
        return ret.toString();
    }

    private void readFromParcel(Parcel in) {
        this.type = in.readInt();
        this.state = in.readInt();
        this.condition = in.readString();
        this.ruleId = in.readString();
    }

    public static final Parcelable.Creator<LGImsIcbInfo> CREATOR
            = new Creator<LGImsIcbInfo>() {
        public LGImsIcbInfo createFromParcel(Parcel in) {
            return new LGImsIcbInfo(in);
        }

        public LGImsIcbInfo[] newArray(int size) {
            return new LGImsIcbInfo[size];
        }
    };
}
