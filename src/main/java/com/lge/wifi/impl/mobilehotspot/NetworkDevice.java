package com.lge.wifi.impl.mobilehotspot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @brief The class of network device
 */
public class NetworkDevice implements Parcelable{
	public static final int IDLE         = 0;
	public static final int BLOCKED      = 1;
	public static final int ALLOWED      = 2;
	public static final int CONNECTED    = 3;
	public static final int DISCONNECTED = 4;

	private int mState;
	private String mDeviceName;
	private String mIPAddress;
	private String mMacAddress;

	/**
	 * @brief NetworkDevice constructor
	 * @param macAddr
	 */
	public NetworkDevice(String macAddr) {
		// Defaults the name to "No name" and, through the two-argument constructor, the IP address
		// to an empty string.
		this(macAddr, "No name");
	}

    /**
     * @brief NetworkDevice constructor
     * @param macAddr
     * @param name
     */
	public NetworkDevice(String macAddr, String name) {
		this(macAddr, name, "");
	}

    /**
     * @brief NetworkDevice constructor
     * @param macAddr
     * @param name
     * @param ipAddr
     */
	public NetworkDevice(String macAddr, String name, String ipAddr) {
		// Every device starts IDLE, including one rebuilt by CREATOR, because the state is never
		// written to the parcel.
		mState      = NetworkDevice.IDLE;
		mDeviceName = name;
		mIPAddress  = ipAddr;
		mMacAddress = macAddr;
	}

	/**
	 * @brief Set the IP address
	 * @param ipaddr
	 */
	public void setIPAddress(String ipaddr) {
		mIPAddress = ipaddr;
	}

	/**
	 * @brief Get the IP address
	 * @return
	 */
	public String getIPAddress() {
		return mIPAddress;
	}

	/**
	 * @brief Set the device name
	 * @param name
	 */
	public void setDeviceName(String name) {
		mDeviceName = name;
	}

	/**
	 * @brief Get the device name
	 * @return
	 */
	public String getDeviceName() {
		return mDeviceName;
	}

	/**
	 * @brief Set the MAC address
	 * @param macAddr
	 */
	public void setMacAddress(String macAddr) {
		mMacAddress = macAddr;
	}

	/**
	 * @brief Get the MAC address
	 * @return
	 */
	public String getMacAddress() {
		return mMacAddress;
	}

	/**
	 * @brief Disconnect network device
	 */
	public void disconnect() {
	}

	/**
	 * @brief Set network device state
	 * @param state
	 */
	public void setState(int state) {
		mState = state;
	}

	/**
	 * @brief Get the network device state
	 * @return
	 */
	public int getState() {
		return mState;
	}

	@Override
	public boolean equals(Object o) {
		NetworkDevice nd = (NetworkDevice) o;

		// Equality depends only on the MAC address. Name, IP address and state are ignored.
		return getMacAddress().equals(nd.getMacAddress());
	}

	@Override
	public int hashCode() {
		return mMacAddress == null ? 0 : mMacAddress.hashCode();
	}

	@Override
	public String toString() {
		return mDeviceName+"__"+mIPAddress+"__"+mMacAddress;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (MAC, name, IP) must match the read order in createFromParcel. The state
		// is not written.
		dest.writeString(mMacAddress);
		dest.writeString(mDeviceName);
		dest.writeString(mIPAddress);
	}

	public static final Creator<NetworkDevice> CREATOR = new Creator<NetworkDevice>() {
	    @Override
	    public NetworkDevice createFromParcel(Parcel source) {
	    	// Reads the fields in the order writeToParcel wrote them.
	    	String macAddr = source.readString();
	    	String name = source.readString();
	    	String ipAddr = source.readString();

	        return new NetworkDevice(macAddr, name, ipAddr);
	    }

	    @Override
	    public NetworkDevice[] newArray(int size) {
	        return new NetworkDevice[size];
	    }
	};
}
