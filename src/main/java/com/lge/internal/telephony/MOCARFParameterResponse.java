/*
 * A KNDataResponse subtype that adds no fields, so the wire layout is the base one.
 */
package com.lge.internal.telephony;

import android.os.Parcel;

public class MOCARFParameterResponse extends KNDataResponse {
    public MOCARFParameterResponse() {
    }

    private MOCARFParameterResponse(Parcel in) {
        super(in);
    }

    /**
     * Android looks up CREATOR on the concrete class, so this field is what makes a read return
     * this subtype.
     */
    public static final Creator<MOCARFParameterResponse> CREATOR = new Creator<MOCARFParameterResponse>() {
        public MOCARFParameterResponse createFromParcel(Parcel in) {
            return new MOCARFParameterResponse(in);
        }

        public MOCARFParameterResponse[] newArray(int size) {
            return new MOCARFParameterResponse[size];
        }
    };
}
