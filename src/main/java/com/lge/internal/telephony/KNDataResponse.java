/*
 * Parcelable base for chunked modem data replies. Its subclasses reuse the protected Parcel
 * constructor, so they all share this one wire layout.
 */
package com.lge.internal.telephony;

import android.os.Parcel;
import android.os.Parcelable;

/** One buffer of a chunked modem log transfer: buffer count (first call), then length and bytes. */
public class KNDataResponse implements Parcelable {
    public int send_buf_num;
    public int data_len;
    public byte[] data;

    public KNDataResponse() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: send_buf_num, data_len, then the
     * byte array. Changing one order without the other corrupts every field after the change.
     */
    protected KNDataResponse(Parcel in) {
        send_buf_num = in.readInt();
        data_len = in.readInt();
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(send_buf_num);
        dest.writeInt(data_len);
        // The whole array is written with its own length prefix, separately from data_len.
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KNDataResponse> CREATOR = new Creator<KNDataResponse>() {
        public KNDataResponse createFromParcel(Parcel in) {
            return new KNDataResponse(in);
        }

        public KNDataResponse[] newArray(int size) {
            return new KNDataResponse[size];
        }
    };
}
