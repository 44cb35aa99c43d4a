/*
 * Same wire layout as KNDataResponse: the private Parcel constructor delegates to the base reader,
 * and CREATOR makes unparcelling yield this type.
 */
package com.lge.internal.telephony;

import android.os.Parcel;

public class MOCAMiscResponse extends KNDataResponse {
    public MOCAMiscResponse() {
    }

    private MOCAMiscResponse(Parcel in) {
        super(in);
    }

    public static final Creator<MOCAMiscResponse> CREATOR = new Creator<MOCAMiscResponse>() {
        public MOCAMiscResponse createFromParcel(Parcel in) {
            return new MOCAMiscResponse(in);
        }

        public MOCAMiscResponse[] newArray(int size) {
            return new MOCAMiscResponse[size];
        }
    };
}
