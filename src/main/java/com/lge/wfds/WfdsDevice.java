/*
 * Extends the platform P2P device with a WfdsInfo and the elapsed-realtime time of its creation.
 * The event constructor takes the address from the second space-separated token when it looks like
 * a MAC. It then scans every key=value pair, letting p2p_dev_addr override that address and
 * copying the known keys into a fresh WfdsInfo. Parceling writes the base device, then a presence
 * flag and the WfdsInfo, and CREATOR reads them back in that order.
 */
package com.lge.wfds;

import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Parcel;
import android.os.SystemClock;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A P2P peer with the WFDS service or session it announced. Built from the supplicant's
 * WFDS-DEVICE-FOUND and WFDS-PROV-DISC-REQ lines: "EVENT <mac> key=value ... name='dev name'".
 */
public class WfdsDevice extends WifiP2pDevice {
    /**
     * A value is either a quoted run, which may hold spaces, or a run of non-space characters.
     */
    private static final Pattern KEY_VALUE = Pattern.compile("(\\w+)=('[^']*'|\\S+)");

    public WfdsInfo wfdsInfo;
    /**
     * Set at construction by every constructor, including the one CREATOR uses, so a device read
     * from a parcel carries the reader's time, not the sender's.
     */
    public long wfdsDeviceFound = SystemClock.elapsedRealtime();

    public WfdsDevice() {
    }

    public WfdsDevice(WifiP2pDevice source) {
        super(source);
    }

    public WfdsDevice(String event) {
        String[] tokens = event.split(" ");
        if (tokens.length > 1 && WfdsUtility.isMacAddress(tokens[1])) {
            deviceAddress = tokens[1];
        }
        wfdsInfo = new WfdsInfo();
        Matcher m = KEY_VALUE.matcher(event);
        while (m.find()) {
            // Strips the surrounding quotes, so name='My Phone' gives the value My Phone, while
            // adv_id=0x1 stays as it is.
            String value = m.group(2).replaceAll("^'|'$", "");
            switch (m.group(1)) {
                case "p2p_dev_addr": deviceAddress = value; break;
                case "name": deviceName = value; break;
                case "adv_id": wfdsInfo.mWfdsAdvertiseId = parseInt(value); break;
                case "service_name": wfdsInfo.mWfdsServiceName = value; break;
                case "service_information": wfdsInfo.mWfdsServiceInfo = value; break;
                case "service_status": wfdsInfo.mWfdsServiceStatus = parseInt(value); break;
                case "session_id": wfdsInfo.mWfdsSessionId = parseInt(value); break;
                case "session_mac": wfdsInfo.mWfdsSessionMac = value; break;
                case "session_info": wfdsInfo.mWfdsSessionInfo = value; break;
                case "network_role": wfdsInfo.mWfdsRequestRole = parseInt(value); break;
                default: break;
            }
        }
        // Read after the loop, so without a name key this is whatever deviceName already held.
        wfdsInfo.mWfdsSessionDeviceName = deviceName;
    }

    private static int parseInt(String value) {
        // Hex goes through long, so 0xffffffff becomes 4294967295 and then -1 as an int. A value
        // that is not a number throws NumberFormatException out of the constructor.
        return value.startsWith("0x") ? (int) Long.parseLong(value.substring(2), 16)
                : Integer.parseInt(value);
    }

    public WifiP2pDevice getWifiP2pDevice() {
        // Copies only the base fields, so wfdsInfo and the timestamp are dropped.
        return new WifiP2pDevice(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(wfdsInfo != null ? 1 : 0);
        if (wfdsInfo != null) {
            wfdsInfo.writeToParcel(dest, flags);
        }
    }

    public static final Creator<WfdsDevice> CREATOR = new Creator<WfdsDevice>() {
        public WfdsDevice createFromParcel(Parcel in) {
            WfdsDevice device = new WfdsDevice(WifiP2pDevice.CREATOR.createFromParcel(in));
            if (in.readInt() != 0) {
                device.wfdsInfo = WfdsInfo.CREATOR.createFromParcel(in);
            }
            return device;
        }

        public WfdsDevice[] newArray(int size) {
            return new WfdsDevice[size];
        }
    };
}
