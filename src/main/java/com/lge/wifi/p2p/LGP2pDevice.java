/*
 * Carries one discovered peer across a Parcel: its name, its address, its service info and its OOB
 * type list. writeToParcel and CREATOR must stay in step. Both handle the two strings first, then
 * hand the same Parcel to the nested LGP2pServiceInfo and LGP2pOobTypeList writers and creators,
 * in that order.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

/** A peer found by LGP2p service discovery, with the service and OOB types it offers. */
public class LGP2pDevice implements Parcelable {
    public String mP2pDeviceName = "";
    public String mP2pDeviceAddress = "";
    public LGP2pServiceInfo mServiceInfo = new LGP2pServiceInfo();
    public LGP2pOobTypeList mOobTypeList = new LGP2pOobTypeList();

    public LGP2pDevice() {
    }

    /**
     * Leaves mOobTypeList at its empty default. serviceInfo must be non-null, because
     * writeToParcel calls a method on it.
     */
    public LGP2pDevice(String deviceName, String deviceAddress, LGP2pServiceInfo serviceInfo) {
        mP2pDeviceName = deviceName;
        mP2pDeviceAddress = deviceAddress;
        mServiceInfo = serviceInfo;
    }

    @Override
    public String toString() {
        return "mP2pDeviceName: " + mP2pDeviceName + "\n mP2pDeviceAddress: " + mP2pDeviceAddress
                + "\n " + mServiceInfo + "\n " + mOobTypeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mP2pDeviceName);
        dest.writeString(mP2pDeviceAddress);
        // The nested objects write straight into the same Parcel with no marker between them, so
        // each reader must consume exactly what its writer wrote.
        mServiceInfo.writeToParcel(dest, flags);
        mOobTypeList.writeToParcel(dest, flags);
    }

    public static final Creator<LGP2pDevice> CREATOR = new Creator<LGP2pDevice>() {
        public LGP2pDevice createFromParcel(Parcel in) {
            // The defaults set by the no-argument constructor are all overwritten below, in the
            // order they were written.
            LGP2pDevice device = new LGP2pDevice();
            device.mP2pDeviceName = in.readString();
            device.mP2pDeviceAddress = in.readString();
            device.mServiceInfo = LGP2pServiceInfo.CREATOR.createFromParcel(in);
            device.mOobTypeList = LGP2pOobTypeList.CREATOR.createFromParcel(in);
            return device;
        }

        public LGP2pDevice[] newArray(int size) {
            return new LGP2pDevice[size];
        }
    };
}
