package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class representing LG vendor specific peer P2P devices.
 * It contains following attributes:
 * <ul>
 *      <li> Type of Out of Band </li>
 *      <li> P2P device Name</li>
 *      <li> P2P device hardware Address </li>
 *      <li> P2P Listen frequency</li>
 * </ul>
 */
public class LGP2pOobDevice implements Parcelable {

    /** Type of Out of Band */
    public LGP2pOobType mOobType = LGP2pOobType.UNKNOWN;

    /** Device name advertised over LGP2p */
    public String mP2pDeviceName = "";

    /** Hardware address or equivalent of the device */
    public String mP2pDeviceAddress = "";

    /** @hide */
    public int mP2pListenFrequency = 0;

    /** @hide */
    public LGP2pOobDevice() {
    }

    /** @hide */
    public LGP2pOobDevice(LGP2pOobType oobType, String deviceName,
                            String deviceAddress, int freq) {
        // Arguments are stored as given. A null name or address is not replaced by "" here.
        mOobType = oobType;
        mP2pDeviceName = deviceName;
        mP2pDeviceAddress = deviceAddress;
        mP2pListenFrequency = freq;
    }

    /** @hide */
    public LGP2pOobDevice(LGP2pOobDevice source) {
        // A null source keeps the defaults: UNKNOWN, "", "" and 0.
        if (source != null) {
            mOobType = source.mOobType;
            mP2pDeviceName = source.mP2pDeviceName;
            mP2pDeviceAddress = source.mP2pDeviceAddress;
            mP2pListenFrequency = source.mP2pListenFrequency;
        }
    }

    /** @hide */
    @Override
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        // mOobType is a public field. If it is set to null, this line and writeToParcel throw.
        sbuf.append("mOobType: ").append(mOobType.toString());
        sbuf.append("\n mP2pDeviceName: ").append(mP2pDeviceName);
        sbuf.append("\n mP2pDeviceAddress: ").append(mP2pDeviceAddress);
        sbuf.append("\n mP2pListenFrequency: ").append(mP2pListenFrequency);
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
        // The write order is type, name, address, frequency. createFromParcel must read in the
        // same order, or the fields shift.
        mOobType.writeToParcel(dest, flags);
        dest.writeString(mP2pDeviceName);
        dest.writeString(mP2pDeviceAddress);
        dest.writeInt(mP2pListenFrequency);
    }

    /** @hide */
    public static final Creator<LGP2pOobDevice> CREATOR = new Creator<LGP2pOobDevice>() {
        public LGP2pOobDevice createFromParcel(Parcel in) {
            LGP2pOobDevice lgP2pOobDevice = new LGP2pOobDevice();

            // The type is read through the enum's own creator, which expects the name string
            // written by LGP2pOobType.writeToParcel.
            lgP2pOobDevice.mOobType = LGP2pOobType.CREATOR.createFromParcel(in);
            // readString may return null, and that null is stored as is rather than as "".
            lgP2pOobDevice.mP2pDeviceName = in.readString();
            lgP2pOobDevice.mP2pDeviceAddress = in.readString();
            lgP2pOobDevice.mP2pListenFrequency = in.readInt();

            return lgP2pOobDevice;
        }
        public LGP2pOobDevice[] newArray(int size) {
            return new LGP2pOobDevice[size];
        }
    };
}
