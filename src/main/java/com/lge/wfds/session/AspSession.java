/*
 * Holds one session's macs, ids, state, IP address, info text and list of service ports, and
 * carries them across a Parcel. Each constructor fills a different subset of fields. Any field not
 * passed keeps its default, such as state 3 (CLOSED) and mNetworkConfig 1. Ports are added lazily
 * through addPort, and toString renders every field for logging. writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.lge.wfds.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

public class AspSession implements Parcelable {
	public String service_mac = null;
	public String session_mac = null;
	public int session_id = 0;
	public int advertise_id = 0;
	public int mNetworkConfig = 1;
	public int reason = 0;
	public int state = 3; // 0:OPEN, 1:INITIATED, 2:REQUESTED, 3:CLOSED;
	public String ip_address = null;
	public String session_information = null;
	public ArrayList<AspServicePort> ports = null;
	
	public AspSession(String service_mac, String session_mac, int session_id, int advertise_id, String session_information, ArrayList<AspServicePort> ports) {
		this.service_mac = service_mac;
		this.session_mac = session_mac;
		this.session_id = session_id;
		this.advertise_id = advertise_id;
		this.session_information = session_information;
		this.ports = ports;
	}
	
	public AspSession(String session_mac, int session_id, int advertise_id, String session_information, ArrayList<AspServicePort> ports) {
		this.session_mac = session_mac;
		this.session_id = session_id;
		this.advertise_id = advertise_id;
		this.session_information = session_information;
		this.ports = ports;
	}
	
	public AspSession(String service_mac, String session_mac, int session_id, int advertise_id, String session_information) {
		this.service_mac = service_mac;
		this.session_mac = session_mac;
		this.session_id = session_id;
		this.advertise_id = advertise_id;
		this.session_information = session_information;
	}
	
	public AspSession(String session_mac, int session_id, String ip_address) {
		this.session_mac = session_mac;
		this.session_id = session_id;
		this.ip_address = ip_address;
	}
	
	public AspSession(String session_mac, int session_id, int reason) {
		this.session_mac = session_mac;
		this.session_id = session_id;
		this.reason = reason;
	}
	
	public AspSession(String session_mac, int session_id) {
		this.session_mac = session_mac;
		this.session_id = session_id;
	}
	
	public AspSession(String service_mac, String session_mac, int session_id, int advertise_id, String session_information, int networkConfig) {
		this.service_mac = service_mac;
		this.session_mac = session_mac;
		this.session_id = session_id;
		this.advertise_id = advertise_id;
		this.session_information = session_information;
		this.mNetworkConfig = networkConfig;
	}
	
	/**
	 * Copies the fields one by one and gives the copy its own port list, though the AspServicePort
	 * objects in it are shared. state and mNetworkConfig are not copied, so the copy starts as
	 * CLOSED with config 1.
	 */
	public AspSession(AspSession dst) {
		this.service_mac = dst.service_mac;
		this.session_mac = dst.session_mac;
		this.session_id = dst.session_id;
		this.advertise_id = dst.advertise_id;
		this.reason = dst.reason;
		this.ip_address = dst.ip_address;
		this.session_information = dst.session_information;
		if (dst.ports != null)
			this.ports = new ArrayList<AspServicePort>(dst.ports);
	}
	
	/**
	 * Creates the port list on first use, so a session built without ports can still take one.
	 */
	public void addPort(int port, int proto) {
		if (ports == null)
			ports = new ArrayList<AspServicePort>();
		
		ports.add(new AspServicePort(Integer.valueOf(port), Integer.valueOf(proto)));
	}		
	
	public void addPort(AspServicePort p) {
		if (ports == null)
			ports = new ArrayList<AspServicePort>();
		
		ports.add(p);
	}		

	public void setIpAddress(String ip_address) {
		this.ip_address = ip_address;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	/**
	 * Unlike the copy constructor, assigns dst's port list itself, so both sessions then share and
	 * change one list. state and mNetworkConfig keep this object's values.
	 */
	public void set(AspSession dst) {
		this.service_mac = dst.service_mac;
		this.session_mac = dst.session_mac;
		this.session_id = dst.session_id;
		this.advertise_id = dst.advertise_id;
		this.reason = dst.reason;
		this.ip_address = dst.ip_address;
		this.session_information = dst.session_information;
		this.ports = dst.ports;
	}
	
	/**
	 * Picks a number from 0 to 999 with a new Random, stores it as session_id and returns the same
	 * value.
	 */
	public int generateSessionId() {
		int id;
		Random r = new Random();
		id = r.nextInt(1000);
		
		return (session_id = id);
	}
	
	public AspSession() {
	}
		
	public String toString() {
		// Shows the advertise id as eight hex digits, so 26 becomes 0x0000001a.
		String adr_id = String.format("0x%08x", advertise_id);
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("Session Information");
		sbuf.append("\n Service Mac: ").append(service_mac);
		sbuf.append("\n Session Mac: ").append(session_mac);
		sbuf.append("\n Session Id: ").append(session_id);
		sbuf.append("\n Adv Id: ").append(adr_id);
		sbuf.append("\n Reason: ").append(reason);
		sbuf.append("\n State: ").append(getStateString(state));
		sbuf.append("\n IP addr: ").append(ip_address);
		sbuf.append("\n Session Info: ").append(session_information);
		// A null port list adds no lines; otherwise each port adds one line, in list order.
		if (ports != null) {
			Iterator<AspServicePort> it_port = ports.iterator();
			while (it_port.hasNext()) {
				sbuf.append("\n ").append(it_port.next().toString());
			}
		}
		return sbuf.toString();
	}
	
	/**
	 * Maps the state codes noted on the field; any other code, such as 7, prints as UNKNOWN[7].
	 */
	private String getStateString(int state) {
		String str = null;
		switch (state) {
		case 0:
			str = "OPEN";
			break;
		case 1:
			str = "INITIATED";
			break;
		case 2:
			str = "REQUESTED";
			break;
		case 3:
			str = "CLOSED";
			break;
		default:
			str = String.format("UNKNOWN[%d]", state);
		}
		
		return str;
	}
	
	public int describeContents() {
		return 0;
	}
	 
	/**
	 * The field order here must match createFromParcel. mNetworkConfig is not written, and ports
	 * go last, written as a null array when the list is null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(service_mac);
		dest.writeString(session_mac);
		dest.writeInt(session_id);
		dest.writeInt(advertise_id);
		dest.writeInt(reason);
		dest.writeInt(state);
		dest.writeString(ip_address);
		dest.writeString(session_information);
		if (ports != null) {
			// toArray with an empty array returns a new AspServicePort array sized to the list,
			// and each element is written through its own writeToParcel.
			dest.writeParcelableArray(ports.toArray(new AspServicePort[0]), flags);
		} else {
			dest.writeParcelableArray(null, flags);
		}
	} 


	public void readFromParcel(Parcel in) {
	 
	}

	public static final Parcelable.Creator<AspSession> CREATOR = new Parcelable.Creator<AspSession>() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public AspSession createFromParcel(Parcel in) {			
			// Starts from the no-argument constructor, so mNetworkConfig, which is never written,
			// comes back as 1.
			AspSession session = new AspSession();

			session.service_mac = in.readString();
			session.session_mac = in.readString();
			session.session_id = in.readInt();
			session.advertise_id = in.readInt();
			session.reason = in.readInt();
			session.state = in.readInt();
			session.ip_address = in.readString();
			session.session_information = in.readString();
			
			// readParcelableArray returns a Parcelable[], so it is wrapped without an array cast
			Parcelable[] portArray = in.readParcelableArray(AspServicePort.class.getClassLoader());
			// A null array, written when ports was null, leaves ports null rather than an empty
			// list.
			if (portArray != null)
				session.ports = new ArrayList(Arrays.asList(portArray)); 
			
			return session;
		}
 
		public AspSession[] newArray(int size) {
			return new AspSession[size];
		}
	};

}
