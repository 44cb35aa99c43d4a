/*
 * Mutable holder for one discovered device: name, status, MAC address, UUID and an optional Wi-Fi
 * P2P device.
 */
package com.lge.wfds.send.transmitter;

import android.net.wifi.p2p.WifiP2pDevice;

public class SearchedData {
    public String device_name;
    public int device_status;
    public String mac_addr;
    public String uuid;
    public WifiP2pDevice wifiP2pDevice;

    /**
     * Unset text fields read "none" rather than null, status starts at -1, and wifiP2pDevice stays
     * null until it is assigned.
     */
    public SearchedData() {
        this.uuid = "none";
        this.device_name = "none";
        this.mac_addr = "none";
        this.device_status = -1;
        this.wifiP2pDevice = null;
    }
}
