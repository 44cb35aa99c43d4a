package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LG vendor specific Out of Band types of a peer P2P device.
 */
public enum LGP2pOobType implements Parcelable {
    /** @hide */
    BLE,
    /** @hide */
    DIRECT,
    /** @hide */
    UNKNOWN;

    /** @hide */
    @Override
    public int describeContents() {
        return 0;
    }

    /** @hide */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constant is written by name, so reordering constants keeps old parcels readable, but
        // renaming one breaks them.
        dest.writeString(name());
    }

    /** @hide */
    public static final Creator<LGP2pOobType> CREATOR = new Creator<LGP2pOobType>() {
        public LGP2pOobType createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for a null one.
            return LGP2pOobType.valueOf(in.readString());
        }

        public LGP2pOobType[] newArray(int size) {
            return new LGP2pOobType[size];
        }
    };
}
