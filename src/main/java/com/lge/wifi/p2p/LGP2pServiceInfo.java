/*
 * Pairs a service name with a service info string and passes them between processes as a
 * Parcelable. The name is written first and then the info, and both are read back in that order.
 * The info defaults to an empty string, and the two-argument constructor keeps that default when
 * it is given null, while the name is stored just as passed.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class representing a LG P2P service advertised over LG P2P
 *
 */
public class LGP2pServiceInfo implements Parcelable {
    /**
     * Name of LGP2pServiceInfo service
     */
    public String mServiceName = "";

    /**
     * service info string
     */
    public String mServiceInfo = "";

    /** @hide */
    public LGP2pServiceInfo() {
    }

    /**
     * Construct an LGP2pServiceInfo object
     * @param serviceName Service
     * @param serviceInfo Service info
     */
    public LGP2pServiceInfo(String serviceName, String serviceInfo) {
        mServiceName = serviceName;
        // With a null info the field stays "", so toString and writeToParcel never see null here;
        // the name gets no such check.
        if(serviceInfo != null) {
            mServiceInfo = serviceInfo;
        }
    }

    /** @hide */
    public LGP2pServiceInfo(LGP2pServiceInfo source) {
        // A null source leaves both fields at their empty-string defaults.
        if (source != null) {
            mServiceName = source.mServiceName;
            mServiceInfo = source.mServiceInfo;
        }
    }

    /** @hide */
    @Override
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("ServiceName: ").append(mServiceName);
        sbuf.append("\n ServiceInfo: ").append(mServiceInfo);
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
        dest.writeString(mServiceName);
        dest.writeString(mServiceInfo);
    }

    /** @hide */
    public static final Creator<LGP2pServiceInfo> CREATOR = new Creator<LGP2pServiceInfo>() {
        public LGP2pServiceInfo createFromParcel(Parcel in) {
            LGP2pServiceInfo lgP2pServiceInfo = new LGP2pServiceInfo();
            // The reads must follow the order used in writeToParcel: name first, then info.
            lgP2pServiceInfo.mServiceName = in.readString();
            lgP2pServiceInfo.mServiceInfo = in.readString();

            return lgP2pServiceInfo;
        }

        public LGP2pServiceInfo[] newArray(int size) {
            return new LGP2pServiceInfo[size];
        }
    };
}
