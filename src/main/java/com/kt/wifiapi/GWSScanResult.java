package com.kt.wifiapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the GWS scan result list that the Wi-Fi service broadcasts with
 * com.lge.wifi.WIFI_GWS_SCAN_RESULT.
 */
public class GWSScanResult implements Parcelable {
    public GWSScanResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<GWSScanResult> CREATOR =
            new Parcelable.Creator<GWSScanResult>() {
        public GWSScanResult createFromParcel(Parcel in) {
            return new GWSScanResult();
        }

        public GWSScanResult[] newArray(int size) {
            return new GWSScanResult[size];
        }
    };
}
