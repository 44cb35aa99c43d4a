/*
 * A distinct Parcelable type with KNDataResponse's fields and layout; its CREATOR rebuilds this
 * class through the base Parcel reader.
 */
package com.lge.internal.telephony;

import android.os.Parcel;

public class OEMSSADataResponse extends KNDataResponse {
    public OEMSSADataResponse() {
    }

    private OEMSSADataResponse(Parcel in) {
        super(in);
    }

    public static final Creator<OEMSSADataResponse> CREATOR = new Creator<OEMSSADataResponse>() {
        public OEMSSADataResponse createFromParcel(Parcel in) {
            return new OEMSSADataResponse(in);
        }

        public OEMSSADataResponse[] newArray(int size) {
            return new OEMSSADataResponse[size];
        }
    };
}
