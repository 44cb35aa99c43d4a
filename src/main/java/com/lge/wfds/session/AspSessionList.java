/*
 * Keeps AspSession objects in a HashMap keyed by a string built from the session id and session
 * mac by getSessionIndex. Sessions enter through addSession and are replaced through
 * updateSession. The setters and addSessionPort look sessions up by mac and id and edit them in
 * place. Lookups by service mac scan every stored session and return a separate list. TAG and DBG
 * are static, so the tagged constructor changes logging for every instance.
 */
package com.lge.wfds.session;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AspSessionList {
	private static String TAG = "AspSessionList";
	private static boolean DBG = false;
	
	private Map<String, AspSession> mSessions = null;
	
	public AspSessionList() {
		if (mSessions == null)
			mSessions = new HashMap<String, AspSession>();
	}
	
	/**
	 * Replaces the static TAG only when tag is non-null, but always sets DBG, so the most recent
	 * construction decides debug logging for all lists.
	 */
	public AspSessionList(String tag, boolean dbg) {
		if (tag != null)
			TAG = tag;
		DBG = dbg;
		
		if (mSessions == null)
			mSessions = new HashMap<String, AspSession>();
	}
	
	public void initSession() {
		if (mSessions != null)
			mSessions.clear();
	}
	
	/**
	 * Returns false for a null session, a null session_mac, or a session already stored under the
	 * same key. Otherwise stores the object itself, not a copy.
	 */
	public boolean addSession(AspSession s){
		if (s == null || s.session_mac==null)
			return false;
		
		AspSession ses = getSession(s.session_mac, Integer.valueOf(s.session_id));
		if (ses != null && ses.session_mac.equalsIgnoreCase(s.session_mac)) {
			Log.e(TAG, "This Session is already added");
			return false;
		}
		
		mSessions.put(getSessionIndex(s.session_mac, s.session_id), s);
		
		if (DBG) {
			Log.d(TAG, "AspSession added to Map : idx - " + getSessionIndex(s.session_mac, s.session_id));
			Log.d(TAG, "------------------------");
			Log.d(TAG, s.toString());
			Log.d(TAG, "------------------------");
		}
		
		return true;
	}
	
	/**
	 * Requires the key to exist already, then stores the new object in place of the old one under
	 * that same key.
	 */
	public boolean updateSession(AspSession s){
		if (s == null || s.session_mac==null)
			return false;
		
		AspSession ses = getSession(s.session_mac, Integer.valueOf(s.session_id));
		if (ses == null) {
			Log.e(TAG, "This Session is not in Session Map");
			return false;
		}
		
		mSessions.put(getSessionIndex(s.session_mac, s.session_id), s);
		
		if (DBG) {
			Log.d(TAG, "AspSession updated to Map : idx - " + getSessionIndex(s.session_mac, s.session_id));
			Log.d(TAG, "------------------------");
			Log.d(TAG, s.toString());
			Log.d(TAG, "------------------------");
		}
		
		return true;
	}
	
	public void removeSession(String session_mac, int session_id) {
		if (mSessions == null)
			return;
		
		mSessions.remove(getSessionIndex(session_mac, session_id));
	}
	
	/**
	 * Works from the separate list built by getSession(service_mac), so removing map entries does
	 * not disturb the loop's iterator.
	 */
	public void removeSession(String service_mac) {
		if (mSessions == null || service_mac == null)
			return;
		
		Iterator<AspSession> it = getSession(service_mac);
		while(it.hasNext()) {
			AspSession s = it.next();
			removeSession(s.session_mac, s.session_id);
		}
		
	}
	
	public int getSessionSize() {
		if (mSessions == null)
			return 0;

		return mSessions.size();
	}
	
	public AspSession getSession(String session_mac, Integer session_id) {
		if (mSessions == null)
			return null;
		
		return mSessions.get(getSessionIndex(session_mac, session_id));
	}
	
	/**
	 * service_mac is compared ignoring case, and stored sessions with a null service_mac never
	 * match. The returned iterator walks a new list, so later map changes do not affect it.
	 */
	public Iterator<AspSession> getSession(String service_mac) {
		ArrayList<AspSession> list = new ArrayList<AspSession>();
		AspSession ses;
		
		if (mSessions == null || service_mac == null)
			return list.iterator();
		
		Iterator<AspSession> i = getSessionList();
		while (i.hasNext()) {
			ses = i.next();
			
			if (ses==null)
				continue;
			
			if (service_mac.equalsIgnoreCase(ses.service_mac)) {
				list.add(ses);
			}
		}
		
		return list.iterator();
	}
	
	/**
	 * Returns the map's live values iterator, so changing the map while walking it can throw
	 * ConcurrentModificationException.
	 */
	public Iterator<AspSession> getSessionList() {
		if (mSessions == null)
			return null;
		
		return mSessions.values().iterator();
	}

	public void setSessionState(String session_mac, int session_id, int state){
		AspSession s = getSession(session_mac, Integer.valueOf(session_id));
		if (s == null) {
			Log.e(TAG, "This Session is not in Session Map : " + getSessionIndex(session_mac, session_id));
			return;
			
		}
		// s is the stored object, so setState already changes it; the put then rewrites the same
		// key with the same object.
		s.setState(state);
		mSessions.put(getSessionIndex(s.session_mac, s.session_id), s);
	}

	public void setSessionIpAddress(String session_mac, int session_id, String ip_address){
		AspSession s = getSession(session_mac, Integer.valueOf(session_id));
		// A null ip_address is ignored, leaving any earlier address in place.
		if (s == null || ip_address == null) {
			Log.e(TAG, "This Session is not in Session Map : " + getSessionIndex(session_mac, session_id));
			return;
		}
		s.setIpAddress(ip_address);
		mSessions.put(getSessionIndex(s.session_mac, s.session_id), s);
	}
	
	public String getSessionIpAddress(AspSession ses){
		if (ses == null)
			return null;
		
		return getSessionIpAddress(ses.session_mac, Integer.valueOf(ses.session_id));
	}
	
	private String getSessionIpAddress(String session_mac, Integer session_id){
		AspSession s = getSession(session_mac, session_id);
		if (s != null) {
			return s.ip_address;
		}
		
		return null;
	}
	
	public boolean addSessionPort(String session_mac, Integer session_id, AspServicePort port) {
		if (mSessions == null)
			return false;
		
		AspSession ses = getSession(session_mac, session_id);
		// Fails when the session is missing, or when any stored session, this one included,
		// already lists the same port number; the protocol value plays no part. A null port throws
		// NullPointerException.
		if (ses == null || checkSessionPort(Integer.valueOf(port.port))) {
			Log.e(TAG, "This Session is not in Session Map : " + getSessionIndex(session_mac, session_id.intValue()));
			return false;
		}
		
		ses.addPort(port);
		
		mSessions.put(getSessionIndex(ses.session_mac, ses.session_id), ses);
		
		if (DBG) {
			Log.d(TAG, "AspSession addSessionPort to Map : idx - " + getSessionIndex(ses.session_mac, ses.session_id));
			Log.d(TAG, "------------------------");
			Log.d(TAG, ses.toString());
			Log.d(TAG, "------------------------");
		}
		
		return true;
	}
	
	/**
	 * Iterates the session's own port list, not a copy, or an empty list when the session or its
	 * ports are missing.
	 */
	public Iterator<AspServicePort> getSessionPort(String session_mac, Integer session_id) {
		ArrayList<AspServicePort> list = new ArrayList<AspServicePort>();
		
		if (mSessions != null) {
			AspSession ses = getSession(session_mac, session_id);
			if (ses != null && ses.ports != null)
				list = ses.ports;
		}
		
		return list.iterator();
	}
	
	// Returns true if any stored session already uses the given port
	private boolean checkSessionPort(Integer _port) {
		boolean port_used = false;
		
		Iterator<String> session_index = mSessions.keySet().iterator();
		while(session_index.hasNext() && port_used == false ) {
			AspSession ses = mSessions.get(session_index.next());
			 
			if (ses.ports == null)
				continue;		
			 
			Iterator<AspServicePort> port = ses.ports.iterator();
				
			while(port.hasNext()) {
				// _port is unboxed here, so the comparison is by numeric value.
				if (port.next().port == _port)
					port_used = true;
			}
		}
		
		return port_used;
	}
		
	/**
	 * For session id 12 and mac "aa:bb" the key is "12-aa:bb". The mac keeps its case, so lookups
	 * by key are case-sensitive.
	 */
	private String getSessionIndex(String session_mac, int session_id) {
		return (Integer.toString(session_id) + "-" + session_mac);
	}
}
