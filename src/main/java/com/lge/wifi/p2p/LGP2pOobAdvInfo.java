/*
 * Holds one P2P listen frequency and carries it between processes as a Parcelable. The parcel
 * holds just that single int, so writeToParcel and CREATOR must stay in step.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class representing a LG vendor specific P2p Information.
 * It contains following attributes:
 * <ul>
 *      <li> P2P Listen frequency</li>
 * </ul>
 */
public class LGP2pOobAdvInfo implements Parcelable {
    /** @hide */
    private int mP2pListenFrequency = 0;
    /** @hide */
    public LGP2pOobAdvInfo() {
    }

    /** @hide */
    public LGP2pOobAdvInfo(int p2pListenFrequency) {
        mP2pListenFrequency = p2pListenFrequency;
    }

    /** @hide */
    public LGP2pOobAdvInfo(LGP2pOobAdvInfo source) {
        // A null source leaves the frequency at its default of 0 instead of throwing.
        if (source != null) {
            mP2pListenFrequency = source.mP2pListenFrequency;
        }
    }

    /**
     * Return P2p Listen Frequency
     */
    public int getP2pListenFrequency() {
        return mP2pListenFrequency;
    }

    /** @hide */
    public void setP2pListenFrequency(int p2pListenFrequency) {
        mP2pListenFrequency = p2pListenFrequency;
    }

    /** @hide */
    @Override
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("mP2pListenFrequency: ").append(mP2pListenFrequency);
        return sbuf.toString();
    }

    /**
     * {@inheritDoc}
     * @hide
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     * @hide
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the frequency is written; createFromParcel reads exactly one int back, so any added
        // field must be written and read in the same order on both sides.
        dest.writeInt(mP2pListenFrequency);
    }

    /** @hide */
    public static final Creator<LGP2pOobAdvInfo> CREATOR = new Creator<LGP2pOobAdvInfo>() {
        public LGP2pOobAdvInfo createFromParcel(Parcel in) {
            LGP2pOobAdvInfo lgP2pOobAdvInfo = new LGP2pOobAdvInfo();
            // The field is set directly because the no-argument constructor leaves it at 0.
            lgP2pOobAdvInfo.mP2pListenFrequency = in.readInt();
            return lgP2pOobAdvInfo;
        }
        public LGP2pOobAdvInfo[] newArray(int size) {
            return new LGP2pOobAdvInfo[size];
        }
    };

}
