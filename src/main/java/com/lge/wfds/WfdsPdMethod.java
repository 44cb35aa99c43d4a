/*
 * Holds the peer address, session info, advertise id, GO role and network config for one provision
 * request, and carries them across a Parcel. writeToParcel writes the two strings and then the
 * three ints, and CREATOR reads them back in the same order through the setters. Any change to
 * that order has to be made in both places, or fields will be read into the wrong members.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

public class WfdsPdMethod implements Parcelable {
	private String mPeerAddress;
	private String mSessionInfo;
	private int mAdvertiseId;
	private int mGoRole;
	private int mNetworkConfig;
	/**
	 * Used by CREATOR, which fills every field through the setters after building the object.
	 */
	public WfdsPdMethod() {

	}

	public WfdsPdMethod(String peerAddress, int advertiseId, String sessionInfo, int goRole, int networkConfig) {
		mPeerAddress = peerAddress;
		mAdvertiseId = advertiseId;
		mSessionInfo = sessionInfo;
		mGoRole = goRole;
		mNetworkConfig = networkConfig;
	}

	public String getPeerAddress() {
		return mPeerAddress;
	}
	public void setPeerAddress(String peerAddress) {
		this.mPeerAddress = peerAddress;
	}
	public String getSessionInfo() {
		return mSessionInfo;
	}
	public void setSessionInfo(String sessionInfo) {
		this.mSessionInfo = sessionInfo;
	}
	public int getAdvertiseId() {
		return mAdvertiseId;
	}
	public void setAdvertiseId(int advertiseId) {
		this.mAdvertiseId = advertiseId;
	}
	public int getGoRole() {
		return mGoRole;
	}
	public void setGoRole(int goRole) {
		this.mGoRole = goRole;
	}
	public int getNetworkConfig() {
		return mNetworkConfig;
	}
	public void setNetworkConfig(int networkConfig) {
		this.mNetworkConfig = networkConfig;
	}
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPeerAddress);
		dest.writeString(mSessionInfo);
		dest.writeInt(mAdvertiseId);
		dest.writeInt(mGoRole);
		dest.writeInt(mNetworkConfig);
	}

	public static final Creator<WfdsPdMethod> CREATOR = new Creator<WfdsPdMethod>() {
		public WfdsPdMethod createFromParcel(Parcel in) {
			// Reads must follow the write order in writeToParcel exactly: both strings first, then
			// advertise id, GO role and network config.
			WfdsPdMethod reqEvent = new WfdsPdMethod();
			reqEvent.setPeerAddress(in.readString());
			reqEvent.setSessionInfo(in.readString());
			reqEvent.setAdvertiseId(in.readInt());
			reqEvent.setGoRole(in.readInt());
			reqEvent.setNetworkConfig(in.readInt());
			return reqEvent;
		}

		public WfdsPdMethod[] newArray(int size) {
			return new WfdsPdMethod[size];
		}
	};
}
