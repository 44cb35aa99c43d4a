/*
 * Carries one application's fingerprint-verification result through a Parcel: package name, the
 * stored baseline and newly computed fingerprints, an int validity code and a time string.
 * writeToParcel and readFromParcel handle the fields in the same order, and each fingerprint is
 * preceded by an int that is -1 for a null array or its length otherwise. This lets a null array
 * come back as null rather than as an empty array, and changing the order on one side would
 * misread every later field.
 */
package com.lge.systemservice.core.integrity;

import android.os.Parcel;
import android.os.Parcelable;

public class VerificationReport implements Parcelable {
    private static final int SHA256_LEN = 32;

    public String packageName;
    public byte[] baselineFingerprint;
    public byte[] newFingerprint;
    /**
     * Holds a status code as an int rather than a boolean; the shown code only copies it through
     * the constructor and the parcel.
     */
    public int isValid;
    public String currentTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);

        // The -1 marker stands for a null array, so the reader can restore null instead of
        // allocating an array.
        if (baselineFingerprint == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(baselineFingerprint.length);
            dest.writeByteArray(baselineFingerprint);
        }

        if (newFingerprint == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(newFingerprint.length);
            dest.writeByteArray(newFingerprint);
        }

        dest.writeInt(isValid);

        dest.writeString(currentTime);
    }

    public static final Parcelable.Creator<VerificationReport> CREATOR = new Parcelable.Creator<VerificationReport>() {
        public VerificationReport createFromParcel(Parcel in) {
            return new VerificationReport(in);
        }

        public VerificationReport[] newArray(int size) {
            return new VerificationReport[size];
        }
    };

    public VerificationReport(String packageName, byte[] baselineFingerprint, byte[] newFingerprint, int isValid, String currentTime) {
        this.packageName = packageName;
        this.baselineFingerprint = baselineFingerprint;
        this.newFingerprint = newFingerprint;
        this.isValid = isValid;
        this.currentTime = currentTime;
    }

    /**
     * Used by CREATOR; it fills every field from the parcel in the order writeToParcel wrote them.
     */
    public VerificationReport(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        packageName = in.readString();

        // The length written ahead of the array sizes the buffer that readByteArray fills; for
        // example, a 32-byte fingerprint is read into a new byte[32].
        int baselineFingerprintLen = in.readInt();
        if (baselineFingerprintLen == -1) {
            baselineFingerprint = null;
        } else {
            baselineFingerprint = new byte[baselineFingerprintLen];
            in.readByteArray(baselineFingerprint);
        }

        int newFingerprintLen = in.readInt();
        if (newFingerprintLen == -1) {
            newFingerprint = null;
        } else {
            newFingerprint = new byte[newFingerprintLen];
            in.readByteArray(newFingerprint);
        }

        isValid = in.readInt();

        currentTime = in.readString();
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        value.append("---------------------------------------------------------\n");
        value.append("packageName : ");
        value.append(packageName);
        value.append('\n');
        value.append("baselineFingerprint : ");
        value.append(baselineFingerprint);
        value.append('\n');
        value.append("newFingerprint : ");
        value.append(newFingerprint);
        value.append('\n');
        value.append("isValid : ");
        value.append(isValid);
        value.append('\n');
        value.append("currentTime : ");
        value.append(currentTime);
        value.append('\n');
        value.append("---------------------------------------------------------\n");
        return value.toString();
    }
}
