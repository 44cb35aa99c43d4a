package com.lge.wifi.impl.wifiSap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for a MAC filter mode. The mode is written as its enum name.
 */
public class WifiSapMacFilterModeP implements Parcelable {
    private final WifiSapMacFilterMode mFilterModeValue;

    public static final Parcelable.Creator<WifiSapMacFilterModeP> CREATOR = new Parcelable.Creator<WifiSapMacFilterModeP>() {
            public WifiSapMacFilterModeP createFromParcel(Parcel in) {
                String sFilterMode = in.readString();
                // A null string is read back as a null mode. Enum.valueOf throws for an unknown
                // name, so a non-null string must be a valid mode name.
                return new WifiSapMacFilterModeP(sFilterMode == null ? null : WifiSapMacFilterMode.valueOf(sFilterMode));
            }

            public WifiSapMacFilterModeP[] newArray(int size) {
                return new WifiSapMacFilterModeP[size];
            }
        };

    public WifiSapMacFilterModeP (WifiSapMacFilterMode filtermode) {
        mFilterModeValue = filtermode;
    }

    public int describeContents() {
        return 0;
    }

    public WifiSapMacFilterMode getFilterMode() {
        return mFilterModeValue;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null mode is written as a null string.
        dest.writeString(mFilterModeValue == null ? null : mFilterModeValue.name());
    }
}
