/*
 * Holds the outcome of a Wi-Fi P2P group event: whether a group was formed, the WifiP2pGroup, and
 * this device's IP address inside an LGP2pIpInfo. The event-string constructor derives all three
 * from one event line, and the copy constructor duplicates another instance. The Parcelable
 * methods carry it across Binder, as in the onConnectStatus callback.
 */
package com.lge.wifi.p2p;

import android.net.NetworkUtils;
import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Parcel;
import android.os.Parcelable;

public class LGP2pConnectionInfo implements Parcelable {

	private boolean mGroupFormed;
	
	private WifiP2pGroup mWifiP2pGroup;
	
	private LGP2pIpInfo mLGP2pIpInfo;
	
	public LGP2pConnectionInfo() {
		mGroupFormed = false;
	}
	
	public LGP2pConnectionInfo(String eventString) {
		// Created before parsing so setMyAddress has a target; it keeps no address if no ip_addr
		// token appears.
		mLGP2pIpInfo = new LGP2pIpInfo();
    	/*Sample eventString=
    	 *          P2P-GROUP-STARTED p2p0 GO ssid="DIRECT-nc" freq=2412 passphrase="<passphrase>" go_dev_addr=00:00:00:00:00:00  ip_addr=192.168.49.1 ip_mask=255.255.255.0 go_ip_addr=192.168.49.1
    	 * */
        mWifiP2pGroup = new WifiP2pGroup(eventString);
        
        // Only lines starting with P2P-GROUP-STARTED count as formed, so any other event line
        // leaves this false.
        if (eventString.startsWith("P2P-GROUP-STARTED")) {
        	mGroupFormed = true;
        } else {
        	mGroupFormed = false;
        }
        String[] tokens = eventString.split(" ");
        for (String token : tokens) {
            String[] nameValue = token.split("=");
            if (nameValue[0].equals("ip_addr")) {
                String ipAddress = nameValue[1];
                mLGP2pIpInfo.setMyAddress(NetworkUtils.numericToInetAddress(ipAddress));
            }
        }
	}
	
	public LGP2pConnectionInfo(LGP2pConnectionInfo source) {
		// A null source leaves both the group and the IP info null, the same as the no-argument
		// constructor.
		if (source != null) {
			mGroupFormed = source.mGroupFormed;
			mWifiP2pGroup = new WifiP2pGroup(source.mWifiP2pGroup);
			mLGP2pIpInfo = new LGP2pIpInfo(source.mLGP2pIpInfo);
		} else {
			mGroupFormed = false;
		}
	}
	
	public boolean isGroupFormed() {
		return mGroupFormed;
	}

	public void setGroupFormed(boolean groupFormed) {
		this.mGroupFormed = groupFormed;
	}

	public WifiP2pGroup getWifiP2pGroup() {
		return mWifiP2pGroup;
	}

	public void setWifiP2pGroup(WifiP2pGroup wifiP2pGroup) {
		this.mWifiP2pGroup = wifiP2pGroup;
	}

	public LGP2pIpInfo getLGP2pIpInfo() {
		return mLGP2pIpInfo;
	}

	public void setLGP2pIpInfo(LGP2pIpInfo lgP2pIpInfo) {
		this.mLGP2pIpInfo = lgP2pIpInfo;
	}
	
	@Override
	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("mGroupFormed: ").append(mGroupFormed);
		if (mWifiP2pGroup != null) {
			sbuf.append("\n ").append(mWifiP2pGroup.toString());
		}
		if (mLGP2pIpInfo != null) {
			sbuf.append("\n ").append(mLGP2pIpInfo.toString());
		}
		return sbuf.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The layout is a formed byte, then a presence byte before each optional object;
		// createFromParcel reads in exactly this order, so the two must change together.
		dest.writeByte((byte) (mGroupFormed ? 1 : 0));
		
		if (mWifiP2pGroup != null) {
			dest.writeByte((byte) 1);
			mWifiP2pGroup.writeToParcel(dest, flags);
		} else {
			dest.writeByte((byte) 0);
		}
		if (mLGP2pIpInfo != null) {
			dest.writeByte((byte) 1);
			mLGP2pIpInfo.writeToParcel(dest, flags);
		} else {
			dest.writeByte((byte) 0);
		}
	}

    public static final Creator<LGP2pConnectionInfo> CREATOR =
    	    new Creator<LGP2pConnectionInfo>() {
    	    	
    	    @Override
            public LGP2pConnectionInfo createFromParcel(Parcel in) {
    	        LGP2pConnectionInfo connInfo = new LGP2pConnectionInfo();
    	        // Only the byte 1 counts as true, matching the 1 or 0 bytes written by
    	        // writeToParcel.
    	        connInfo.mGroupFormed = (in.readByte() == 1); 

    	        if (in.readByte() == 1) {
    	        	connInfo.mWifiP2pGroup = WifiP2pGroup.CREATOR.createFromParcel(in);
    	        }
    	        if (in.readByte() == 1) {
    	        	connInfo.mLGP2pIpInfo = LGP2pIpInfo.CREATOR.createFromParcel(in);
    	        }
    	        return connInfo;
    	    }

    	    @Override
            public LGP2pConnectionInfo[] newArray(int size) {
    	        return new LGP2pConnectionInfo[size];
    	    }
    	};

}
