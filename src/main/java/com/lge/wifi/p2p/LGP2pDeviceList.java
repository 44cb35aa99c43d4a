/*
 * Collects discovered peers in insertion order, with no duplicate check, and hands out copies of
 * the list.
 */
package com.lge.wifi.p2p;

import java.util.ArrayList;
import java.util.List;

/** The peers found by LGP2p service discovery. */
public class LGP2pDeviceList {
    private final List<LGP2pDevice> mDevices = new ArrayList<LGP2pDevice>();

    public void add(LGP2pDevice device) {
        mDevices.add(device);
    }

    public List<LGP2pDevice> getDeviceList() {
        // Returns a fresh list, so callers can't change the stored one; the device objects are
        // shared.
        return new ArrayList<LGP2pDevice>(mDevices);
    }
}
