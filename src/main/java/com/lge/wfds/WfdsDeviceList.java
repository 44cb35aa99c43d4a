/*
 * Keeps the known WFDS peers in a map keyed by device address, where a later device with the same
 * address replaces the earlier one. No method is synchronized.
 */
package com.lge.wfds;

import android.net.wifi.p2p.WifiP2pDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/** The WFDS peers known to the service, by device address. */
public class WfdsDeviceList {
    private final HashMap<String, WfdsDevice> mDevices = new HashMap<String, WfdsDevice>();

    public WfdsDevice get(String deviceAddress) {
        return mDevices.get(deviceAddress);
    }

    public void update(WfdsDevice device) {
        WfdsDevice old = mDevices.get(device.deviceAddress);
        // A device without WFDS data inherits the stored one's, so a replacement that lacks an
        // announcement keeps the service already known.
        if (device.wfdsInfo == null && old != null) {
            device.wfdsInfo = old.wfdsInfo;
        }
        mDevices.put(device.deviceAddress, device);
    }

    public void update(WifiP2pDevice device) {
        WfdsDevice known = mDevices.get(device.deviceAddress);
        if (known != null) {
            // Only known peers are refreshed in place; a plain P2P device with an unknown address
            // is ignored.
            known.update(device);
        }
    }

    public void remove(WfdsDevice device) {
        mDevices.remove(device.deviceAddress);
    }

    public void clear() {
        mDevices.clear();
    }

    /** A copy, so callers may remove while they iterate. */
    public Collection<WfdsDevice> getDeviceList() {
        return new ArrayList<WfdsDevice>(mDevices.values());
    }
}
