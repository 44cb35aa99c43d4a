/*
 * A Parcelable with no fields. writeToParcel puts nothing into the Parcel, and the Parcel
 * constructor reads nothing back. Every instance that crosses a Parcel therefore arrives empty.
 */
package com.android.ims;

import android.os.Parcel;
import android.os.Parcelable;

/** Media debug information of an IMS video call, passed on to the video call's listener. */
public class LGImsCallMediaDebugInfo implements Parcelable {
    public LGImsCallMediaDebugInfo() {
    }

    public LGImsCallMediaDebugInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are among the contents.
        return 0;
    }

    public static final Creator<LGImsCallMediaDebugInfo> CREATOR = new Creator<LGImsCallMediaDebugInfo>() {
        public LGImsCallMediaDebugInfo createFromParcel(Parcel in) {
            return new LGImsCallMediaDebugInfo(in);
        }

        public LGImsCallMediaDebugInfo[] newArray(int size) {
            return new LGImsCallMediaDebugInfo[size];
        }
    };
}
