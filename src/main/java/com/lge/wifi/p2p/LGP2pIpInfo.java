/*
 * Holds one optional InetAddress and moves it across a Parcel as its raw address bytes. A null
 * address is written as a null byte array and comes back as null. Bytes that getByAddress rejects
 * also come back as null.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** The IP address this device got in a LGP2p group. */
public class LGP2pIpInfo implements Parcelable {
    private InetAddress mMyAddress;

    public LGP2pIpInfo() {
    }

    /**
     * Shares the same InetAddress reference. A null source leaves the address unset.
     */
    public LGP2pIpInfo(LGP2pIpInfo source) {
        if (source != null) {
            mMyAddress = source.mMyAddress;
        }
    }

    public InetAddress getMyAddress() {
        return mMyAddress;
    }

    public void setMyAddress(InetAddress address) {
        mMyAddress = address;
    }

    @Override
    public String toString() {
        return "myAddress: " + (mMyAddress == null ? null : mMyAddress.getHostAddress());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // getAddress gives 4 bytes for IPv4 and 16 for IPv6; a null address writes a null array.
        dest.writeByteArray(mMyAddress == null ? null : mMyAddress.getAddress());
    }

    public static final Creator<LGP2pIpInfo> CREATOR = new Creator<LGP2pIpInfo>() {
        public LGP2pIpInfo createFromParcel(Parcel in) {
            LGP2pIpInfo info = new LGP2pIpInfo();
            byte[] address = in.createByteArray();
            try {
                // getByAddress throws UnknownHostException for any length other than 4 or 16, and
                // that case yields a null address instead of an exception.
                info.mMyAddress = address == null ? null : InetAddress.getByAddress(address);
            } catch (UnknownHostException e) {
                info.mMyAddress = null;
            }
            return info;
        }

        public LGP2pIpInfo[] newArray(int size) {
            return new LGP2pIpInfo[size];
        }
    };
}
