/*
 * Holds extra details of a Wi-Fi connection (a frequency plus device mode, key management, cipher,
 * security type and EAP method strings) and moves them across process boundaries as a Parcelable.
 * Fields are set one by one through setters, and CREATOR rebuilds an instance by reading the
 * fields in the same order writeToParcel writes them.
 */
package com.lge.wifi.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiExtInfo implements Parcelable {

    private int mFreq;
    private String mDevMode;
    private String mKeyMgmt;
    private String mCipher;
    private String mSecurity;
    private String mEAPMethod;

    /**
     * @hide
     */
    public WifiExtInfo() {
        mFreq = 0;
        mDevMode = null;
        mKeyMgmt = null;
        mCipher = null;
        mSecurity = null;
        mEAPMethod = null;
    }

    /**
     * @hide
     */
    public WifiExtInfo(WifiExtInfo source) {
        if (source != null) {
            mFreq = source.mFreq;
            mDevMode = source.mDevMode;
            mKeyMgmt = source.mKeyMgmt;
            mCipher = source.mCipher;
            mSecurity = source.mSecurity;
            mEAPMethod = source.mEAPMethod;
        }
    }

    /**
     * @hide
     */
    public void setFreq(int freq) {
        mFreq = freq;
    }

    /**
     * @hide
     */
    public int getFreq() {
        return mFreq;
    }

    /**
     * @hide
     */
    public void setDevMode(String devMode) {
        mDevMode = devMode;
    }

    /**
     * @hide
     */
    public String getDevMode() {
        return mDevMode;
    }

    /**
     * @hide
     */
    public void setKeyMgmt(String key_mgmt) {
        mKeyMgmt = key_mgmt;
    }

    /**
     * @hide
     */
    public String getKeyMgmt() {
        return mKeyMgmt;
    }

    /**
     * @hide
     */
    public void setCipher(String cipher) {
        mCipher = cipher;
    }

    /**
     * @hide
     */
    public String getCipher() {
        return mCipher;
    }

    /**
     * @hide
     */
    public void setEAPMETHOD(String EAPMETHOD) {
        mEAPMethod = EAPMETHOD;
    }

    /**
     * @hide
     */
    public String getEAPMETHOD() {
        return mEAPMethod;
    }

    /**
     * @hide
     */
    public void setSECTYPE(String SECTYPE) {
        mSecurity = SECTYPE;
    }

    /**
     * @hide
     */
    public String getSECTYPE() {
        return mSecurity;
    }

    /**
     * @hide
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String none = "<none>";

        sb.append("Freq: ").append(mFreq).append(", DevMode: ")
                .append(mDevMode == null ? none : mDevMode).append(", KeyMgmt: ")
                .append(mKeyMgmt == null ? none : mKeyMgmt).append(", Cipher: ")
                .append(mCipher == null ? none : mCipher).append(", EAPMETHOD: ")
                .append(mEAPMethod == null ? none : mEAPMethod).append(", SECTYPE: ")
                .append(mSecurity == null ? none : mSecurity);

        return sb.toString();
    }

    /**
     * @hide
     */
    public int describeContents() {
        return 0;
    }

    /**
     * @hide
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The order is frequency, device mode, key management, cipher, security type, EAP method;
        // createFromParcel must read in exactly this order.
        dest.writeInt(mFreq);
        dest.writeString(mDevMode);
        dest.writeString(mKeyMgmt);
        dest.writeString(mCipher);
        dest.writeString(mSecurity);
        dest.writeString(mEAPMethod);
    }

    /**
     * @hide
     */
    public static final Parcelable.Creator<WifiExtInfo> CREATOR =
            new Parcelable.Creator<WifiExtInfo>() {
                public WifiExtInfo createFromParcel(Parcel in) {
                    WifiExtInfo info = new WifiExtInfo();
                    info.setFreq(in.readInt());
                    info.setDevMode(in.readString());
                    info.setKeyMgmt(in.readString());
                    info.setCipher(in.readString());
                    // Security type comes before EAP method here, matching writeToParcel, which
                    // writes mSecurity before mEAPMethod.
                    info.setSECTYPE(in.readString());
                    info.setEAPMETHOD(in.readString());
                    return info;
                }

                public WifiExtInfo[] newArray(int size) {
                    return new WifiExtInfo[size];
                }
            };
}
