/*
 * Carries one chunk of a backup stream across a Parcel: the sender fills the buffer and the count
 * through the setters, and the receiving side rebuilds an object whose array holds only the
 * counted bytes.
 */
package com.lge.bnr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chunk of a backup stream sent to the backup service: the file name and the first
 * readByte bytes of the buffer.
 */
public class BNRZipByteData implements Parcelable {
    private String fileName;
    private byte[] data;
    private int readByte;

    public BNRZipByteData(String fileName) {
        this.fileName = fileName;
    }

    public void set_byte(byte[] data) {
        this.data = data;
    }

    public void set_ReadByte(int readByte) {
        this.readByte = readByte;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeInt(readByte);
        // Only the first readByte bytes go out, so readByte must lie between 0 and data.length;
        // for example, a 4096-byte buffer with readByte 1000 arrives as a 1000-byte array.
        dest.writeByteArray(data, 0, readByte);
    }

    public static final Parcelable.Creator<BNRZipByteData> CREATOR = new Parcelable.Creator<BNRZipByteData>() {
        public BNRZipByteData createFromParcel(Parcel in) {
            BNRZipByteData d = new BNRZipByteData(in.readString());
            d.readByte = in.readInt();
            d.data = in.createByteArray();
            return d;
        }

        public BNRZipByteData[] newArray(int size) {
            return new BNRZipByteData[size];
        }
    };
}
