/*
 * Holds one WFDS service advertisement and its session as a Parcelable value, so it can be carried
 * in an Android Parcel. The service fields (name, advertise id, info, status), the session fields
 * (info, id, peer MAC, device name), the interface address and the request role are public, and
 * callers set them directly; the constructors only seed them. writeToParcel and
 * CREATOR.createFromParcel must walk the same ten fields in the same order and with the same
 * types. toString renders a multi-line summary for logs.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

public class WfdsInfo implements Parcelable {

    // Wfds Service Status
    public static final int WFDS_SERVICE_STATUS_NOT_AVAILABLE = 0x0000;
    public static final int WFDS_SERVICE_STATUS_AVAILABLE = 0x0001;
    public static final int WFDS_SERVICE_STATUS_LOST = 0x0002;

    // Wfds Service Info
    public String mWfdsServiceName;
    public int mWfdsAdvertiseId;
    public String mWfdsServiceInfo;
    public int mWfdsServiceStatus;

    // Wfds Session Info
    public String mWfdsSessionInfo;
    public int mWfdsSessionId;
    public String mWfdsSessionMac;
    public String mWfdsSessionDeviceName;

    public String mWfdsInterfaceAddress;
    public int mWfdsRequestRole;


    public WfdsInfo() {
        mWfdsServiceName = null;
        // -1 marks that no id has been assigned yet; toString prints it as 0xffffffff.
        mWfdsAdvertiseId = -1;
        mWfdsServiceInfo = null;
        mWfdsServiceStatus = WFDS_SERVICE_STATUS_AVAILABLE;

        mWfdsSessionInfo = null;
        mWfdsSessionId = -1;
        mWfdsSessionMac = null;
        mWfdsSessionDeviceName = null;

        mWfdsInterfaceAddress = null;
        mWfdsRequestRole = 0;
    }


    /**
     * mWfdsInterfaceAddress is not assigned here, so it keeps its field default of null, the same
     * value the no-arg constructor gives it.
     */
    public WfdsInfo(String serviceName, int advertiseId) {
        mWfdsServiceName = serviceName;
        mWfdsAdvertiseId = advertiseId;
        mWfdsServiceInfo = null;
        mWfdsServiceStatus = WFDS_SERVICE_STATUS_AVAILABLE;

        mWfdsSessionInfo = null;
        mWfdsSessionId = -1;
        mWfdsSessionMac = null;
        mWfdsSessionDeviceName = null;

        mWfdsRequestRole = 0;
    }


    /**
     * Copies each field into the new object, and the String references are shared. If src is null,
     * every String stays null and every int stays 0, so the ids are 0 rather than -1 and the
     * status is 0, which is NOT_AVAILABLE.
     */
    public WfdsInfo(WfdsInfo src) {
        if ( src != null) {
            mWfdsServiceName = src.mWfdsServiceName;
            mWfdsAdvertiseId = src.mWfdsAdvertiseId;
            mWfdsServiceInfo = src.mWfdsServiceInfo;
            mWfdsServiceStatus = src.mWfdsServiceStatus;

            mWfdsSessionInfo = src.mWfdsSessionInfo;
            mWfdsSessionId = src.mWfdsSessionId;
            mWfdsSessionMac = src.mWfdsSessionMac;
            mWfdsSessionDeviceName = src.mWfdsSessionDeviceName;

            mWfdsInterfaceAddress = src.mWfdsInterfaceAddress;
            mWfdsRequestRole = src.mWfdsRequestRole;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format. createFromParcel reads the fields back in exactly this
     * sequence, so a new field must be added at the same position in both methods, or every later
     * field is read from the wrong slot.
     */
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(mWfdsServiceName);
        dest.writeInt(mWfdsAdvertiseId);
        dest.writeString(mWfdsServiceInfo);
        dest.writeInt(mWfdsServiceStatus);

        dest.writeString(mWfdsSessionInfo);
        dest.writeInt(mWfdsSessionId);
        dest.writeString(mWfdsSessionMac);
        dest.writeString(mWfdsSessionDeviceName);

        dest.writeString(mWfdsInterfaceAddress);
        dest.writeInt(mWfdsRequestRole);
    }

    public static final Creator<WfdsInfo> CREATOR = new Creator<WfdsInfo>() {
        public WfdsInfo createFromParcel(Parcel in) {
            // The reads below overwrite every default set by the no-arg constructor.
            WfdsInfo info = new WfdsInfo();
            info.mWfdsServiceName = in.readString();
            info.mWfdsAdvertiseId = in.readInt();
            info.mWfdsServiceInfo = in.readString();
            info.mWfdsServiceStatus = in.readInt();

            info.mWfdsSessionInfo = in.readString();
            info.mWfdsSessionId = in.readInt();
            info.mWfdsSessionMac = in.readString();
            info.mWfdsSessionDeviceName = in.readString();

            info.mWfdsInterfaceAddress = in.readString();
            info.mWfdsRequestRole = in.readInt();
            return info;
        }

        public WfdsInfo[] newArray(int size) {
            return new WfdsInfo[size];
        }
    };

    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        // Formats the advertise id as eight lowercase hex digits: 5 prints 0x00000005 and -1
        // prints 0xffffffff.
        String strId = String.format("0x%08x", mWfdsAdvertiseId);

        sbuf.append(" advertise id: ").append(strId);
        if (mWfdsServiceName != null) {
            sbuf.append("\n service name: ").append(mWfdsServiceName);
        }
        // The status is printed only together with the service info, so an instance with null info
        // shows no status.
        if (mWfdsServiceInfo != null) {
            sbuf.append("\n service info: ").append(mWfdsServiceInfo);
            sbuf.append("\n service status: ").append(mWfdsServiceStatus);
        }

        // The session block appears only when the MAC, device name and session info are all
        // non-null; if any one is null, the session id is hidden as well.
        if ((mWfdsSessionMac!=null) &&
            (mWfdsSessionDeviceName!=null) &&
            (mWfdsSessionInfo!=null) ) {
            sbuf.append("\n session id: ").append(mWfdsSessionId);
            sbuf.append("\n session Mac: ").append(mWfdsSessionMac);
            sbuf.append("\n session info: ").append(mWfdsSessionInfo);
            sbuf.append("\n session device: ").append(mWfdsSessionDeviceName);
        }
        return sbuf.toString();
    }
}
