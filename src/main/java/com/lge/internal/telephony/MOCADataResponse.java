/*
 * KNDataResponse under a distinct type: it inherits the fields and wire layout, and its own
 * CREATOR makes unparcelling return this class.
 */
package com.lge.internal.telephony;

import android.os.Parcel;

public class MOCADataResponse extends KNDataResponse {
    public MOCADataResponse() {
    }

    private MOCADataResponse(Parcel in) {
        super(in);
    }

    public static final Creator<MOCADataResponse> CREATOR = new Creator<MOCADataResponse>() {
        public MOCADataResponse createFromParcel(Parcel in) {
            return new MOCADataResponse(in);
        }

        public MOCADataResponse[] newArray(int size) {
            return new MOCADataResponse[size];
        }
    };
}
