/*
 * Defines opcode constants for the session protocol and keeps two pieces of state. The first is a
 * map from sequence number to the request type sent with it. The second is a first-in first-out
 * queue of requests waiting to be sent. putPendedSendRequest appends a copy of the session, and
 * getPendedSendReqType and getPendedSendReqSession read the head without removing it.
 * removePendedSendReqSession drops the head, so callers read the head before removing it.
 */
package com.lge.wfds.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AspSessionProtoOpcode {
	public static final int REQUEST_SESSION = 0;
	public static final int ADDED_SESSION = 1;
	public static final int REJECTED_SESSION = 2;
	public static final int REMOVE_SESSION = 3;
	public static final int ALLOWED_PORT = 4;
	public static final int VERSION = 5;
	public static final int DEFERRED_SESSION = 6;

	public static final int ACK = 0xfe;
	public static final int NACK = 0xff;
	public static final int UNKNOWN = -1;
	
	private ArrayList<SendReqProto> mPendedSendReqProto  = null;
	private Map<Integer, Integer> mRequestedMap = null;
	
	public AspSessionProtoOpcode() {
		mPendedSendReqProto = new ArrayList<SendReqProto>();
		mRequestedMap = new HashMap<Integer, Integer>();
	}
	
	/**
	 * A repeated seq overwrites the type stored for it earlier.
	 */
	public void setRequestedType(int seq, int type) {
		mRequestedMap.put( Integer.valueOf(seq), Integer.valueOf(type));
	}
	
	/**
	 * Looks the seq up twice; an unrecorded seq returns 50, which equals no constant above.
	 */
	public int getRequestedType(int seq) {
		int req = 50; // Do not be matched
		
		if (mRequestedMap != null) {
			if (mRequestedMap.get(Integer.valueOf(seq)) != null)
				req = mRequestedMap.get(Integer.valueOf(seq)).intValue(); 
		} 
		
		return req;
	}
	
	public void putPendedSendRequest(int req_type, AspSession ses) {
		mPendedSendReqProto.add(new SendReqProto(req_type, ses));
	}
	
	public boolean hasPendedSendRequest() {
		return mPendedSendReqProto.isEmpty() ? false : true;
	}
	
	/**
	 * Returns the head's type, or -1 (equal to UNKNOWN) when the queue is empty.
	 */
	public int getPendedSendReqType() {
		int req_type = -1;
		
		Iterator<SendReqProto> i = mPendedSendReqProto.iterator(); 
		while(i.hasNext()) {
			SendReqProto prop = i.next(); 
			req_type = prop.mReqType;
			break;
		}
				
		return req_type;
	}
	
	public AspSession getPendedSendReqSession() {
		Iterator<SendReqProto> i = mPendedSendReqProto.iterator(); 
		while(i.hasNext()) {
			SendReqProto prop = i.next(); 
			return prop.mSession;
		}
				
		return null;
	}
	
	public void removePendedSendReqSession() {
		Iterator<SendReqProto> i = mPendedSendReqProto.iterator(); 
		while(i.hasNext()) {
			i.next();
			i.remove();
			break;
		}
	}
	
	public void removeAllPendedSendReqSession() {
		mPendedSendReqProto.clear();
	}
	
	/**
	 * Values with no matching constant, including UNKNOWN and 50, stay "UNKNOWN"; 0xfe gives
	 * "ACK".
	 */
	public static String getReqTypeString(int reqType) {
		String req = "UNKNOWN";
		switch(reqType) {
		case REQUEST_SESSION: req = "REQUEST_SESSION"; break;
		case ADDED_SESSION: req = "ADDED_SESSION"; break;
		case REJECTED_SESSION: req = "REJECTED_SESSION"; break;
		case REMOVE_SESSION: req = "REMOVE_SESSION"; break;
		case ALLOWED_PORT: req = "ALLOWED_PORT"; break;
		case VERSION: req = "VERSION"; break;
		case DEFERRED_SESSION: req = "DEFERRED_SESSION"; break;
		case ACK: req = "ACK"; break;
		case NACK: req = "NACK"; break;
		}
		return req;
	}
	
	private class SendReqProto {
		int mReqType = -1;
		AspSession mSession = null;

		/**
		 * Stores a copy made by the copy constructor, so later edits to ses fields do not reach
		 * the queued request, though its port objects are shared; a null ses throws
		 * NullPointerException.
		 */
		public SendReqProto(int reqType, AspSession ses) {
			mReqType = reqType;
			mSession = new AspSession(ses);
		}
	}
}
