/*
 * Lists the connection states passed to onConnectStatus and parcels each one by its constant name,
 * so sender and receiver must define identical names.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

public enum LGP2pConnectStatus implements Parcelable{
    REQUEST_SENT,
    REQUEST_RECEIVED,
    CONNECTED,
    DISCONNECTED,
    REQUEST_CANCELED,
    REQUEST_TIMEOUT,
    REQUEST_FAILED;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name());
	}
	
	public static final Creator<LGP2pConnectStatus> CREATOR = new Creator<LGP2pConnectStatus>() {
		public LGP2pConnectStatus createFromParcel(Parcel in) {
			// valueOf throws on a null name or a name this enum lacks, so renaming a constant
			// breaks reading parcels that carry the old name.
			return LGP2pConnectStatus.valueOf(in.readString());			
		}
		public LGP2pConnectStatus[] newArray(int size) {
			return new LGP2pConnectStatus[size];
		}
	};
}
