/*
 * Parcelable pair of a port number and a protocol value, both -1 until set. writeToParcel writes
 * port then proto, and CREATOR reads them back in that same order into a fresh default instance,
 * so the two must stay in step.
 */
package com.lge.wfds.session;

import android.os.Parcel;
import android.os.Parcelable;

public class AspServicePort implements Parcelable{
	public int port = -1;
	public int proto = -1;
	
	public AspServicePort() {}
	
	/**
	 * Unboxes both arguments, so passing a null Integer throws NullPointerException.
	 */
	public AspServicePort(Integer port, Integer proto) {
		this.port = port.intValue();
		this.proto = proto.intValue();
	}
	
	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("Port: ").append(port);
		sbuf.append(", Proto:").append(proto);
		return sbuf.toString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(port);
    	dest.writeInt(proto);
	} 
	
	public static final Parcelable.Creator<AspServicePort> CREATOR =
        new Parcelable.Creator<AspServicePort>()
	{
        public AspServicePort createFromParcel(Parcel in) {
			AspServicePort p = new AspServicePort();
			p.port = in.readInt();
			p.proto = in.readInt();
        	return p;
        }

        public AspServicePort[] newArray(int size) {
            return new AspServicePort[size];
        }
    };
}
