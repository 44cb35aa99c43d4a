/*
 * Keeps an in-memory record of which ports and protocols each peer may use, filed by peer IP
 * address, then port number, then a protocol-and-session key. Each public method that takes a
 * session first looks up the session's peer IP in the shared AspSessionList. It then changes the
 * nested PortIsolationList, BoundPortInfoList and BoundPortInfo maps while holding the lock on
 * mPortIsolationListValue; the inner classes do no locking of their own. After each removal, a
 * port with no sessions left, and then a peer with no ports left, is dropped. The entry added by
 * enable is left in place by disable(sessionMac, sessionId) and is cleared by
 * disable(peerIpAddress) or disableAll.
 */
package com.lge.wfds.session;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Session lookups through mSessionList happen before and outside the lock; only the map changes
 * are made while holding it.
 */
public class PortIsolation {
    private static final String TAG = "WfdsSession:PortIsolation";
    private static final boolean DBG = false;

    /* For port isolation */
    private AspSessionList mSessionList = null;
    /**
     * Root of the record and the lock object for every change to it; it is created once in the
     * constructor and never replaced, so all callers synchronize on the same object.
     */
    private PortIsolationList mPortIsolationListValue = null;

    public PortIsolation(AspSessionList sessionList) {
        mSessionList = sessionList;
        mPortIsolationListValue = new PortIsolationList();
    }

    /**
     * Binds the fixed coordination protocol port 7235, protocol 17, for the session's peer.
     * Returns false and stores nothing when mSessionList has no such session.
     */
    public boolean enable(String sessionMac, Integer sessionId) {
        AspSession aspSession = mSessionList.getSession(sessionMac, sessionId);

        if (aspSession != null) {
            synchronized(mPortIsolationListValue) {
                // The entry is filed under the session's current ip_address and keyed by this
                // session with protocol number 17, so enabling the same session twice overwrites
                // one entry rather than adding a second.
                mPortIsolationListValue.addPortIsolation(aspSession.ip_address, AspSessionProtoPort.COORDINATION_PROTOCOL_PORT,
                        17, sessionMac, sessionId);
            }
            return true;
        } else {
            Log.e(TAG, "enable : aspSession is null for [" + sessionMac + "][" +sessionId + "]");
        }
        return false;
    }

    /**
     * Removal is by session across all ports recorded for its peer, with the MAC matched ignoring
     * case; an unknown session or peer only logs an error.
     */
    public void disable(String sessionMac, Integer sessionId) {
        AspSession aspSession = mSessionList.getSession(sessionMac, sessionId);

        if (aspSession != null) {
            synchronized(mPortIsolationListValue) {
                mPortIsolationListValue.removePortIsolation(aspSession.ip_address, sessionMac, sessionId);
            }
        } else {
            Log.e(TAG, "disable : aspSession is null for [" + sessionMac + "][" + sessionId + "]");
        }
    }

    /**
     * Clears every port of the peer whose recorded IP equals peerIpAddress ignoring case,
     * whichever session added it; no session lookup is made, so this still works after the session
     * has left mSessionList.
     */
    public void disable(String peerIpAddress) {
        if (peerIpAddress != null) {
            synchronized(mPortIsolationListValue) {
                mPortIsolationListValue.removePortIsolation(peerIpAddress);
            }
        } else {
            Log.e(TAG, "disable : peerIpAddress is null");
        }
    }

    public void disableAll() {
        synchronized(mPortIsolationListValue) {
            mPortIsolationListValue.removeAllPortIsolation();
        }
    }

    /**
     * The same port added with a different protocol becomes a separate entry under one port
     * number, because the session key includes the protocol.
     */
    public boolean addPort(String sessionMac, Integer sessionId, AspServicePort servicePort) {
        AspSession aspSession = mSessionList.getSession(sessionMac, sessionId);

        if (aspSession != null) {
            synchronized(mPortIsolationListValue) {
                mPortIsolationListValue.addPortIsolation(aspSession.ip_address, servicePort.port, servicePort.proto, sessionMac, sessionId);
            }
            return true;
        } else {
            Log.e(TAG, "addPort : aspSession is null for [" + sessionMac + "][" + sessionId + "]");
        }
        return false;
    }

    /**
     * Removes only the entry matching this port, protocol and session; other sessions on the same
     * port keep it recorded, and the port and peer entries are dropped once they hold nothing.
     */
    public void removePort(String sessionMac, Integer sessionId, AspServicePort servicePort) {
        AspSession aspSession = mSessionList.getSession(sessionMac, sessionId);

        if (aspSession != null) {
            synchronized(mPortIsolationListValue) {
                mPortIsolationListValue.removePortIsolation(aspSession.ip_address, servicePort.port, servicePort.proto, sessionMac, sessionId);
            }
        } else {
            Log.e(TAG, "removePort : aspSession is null for [" + sessionMac + "][" + sessionId + "]");
        }
    }

    /**
     * Lookups by IP are exact string matches, except in removePortIsolation(String), which
     * compares ignoring case.
     */
    private class PortIsolationList {
        private Map<String, BoundPortInfoList> mPortIsolationList;

        PortIsolationList() {
            mPortIsolationList = new HashMap<String, BoundPortInfoList>();
        }

        void addPortIsolation(String peerIpAddress, int portNumber, int protocolNum, String sessionMac, Integer sessionId) {
            BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);

            if (existBoundPortInfoList != null) {
                /* exist peer ip address,  add new AspSession */
                existBoundPortInfoList.addBoundPortInfo(portNumber, protocolNum, sessionMac, sessionId);
                mPortIsolationList.put(peerIpAddress, existBoundPortInfoList);
            } else {
                mPortIsolationList.put(peerIpAddress, new BoundPortInfoList(peerIpAddress, portNumber, protocolNum, sessionMac, sessionId));
            }
        }

        void removePortIsolation(String peerIpAddress, int portNumber, int protocolNum, String sessionMac, Integer sessionId) {
            // Wraps the single port, protocol and session in a temporary BoundPortInfo so that
            // removal builds its key the same way additions do.
            removePortIsolation(peerIpAddress, portNumber, new BoundPortInfo(portNumber, protocolNum, sessionMac, sessionId));
        }

        void removePortIsolation(String peerIpAddress, int portNumber, BoundPortInfo boudnPortInfo) {
            BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);

            if (existBoundPortInfoList != null) {
                existBoundPortInfoList.removeBoundPortInfo(portNumber, boudnPortInfo);
                // Runs even when the port was not present, so a peer whose port map is empty is
                // still removed.
                checkBoundPortInfoList(peerIpAddress, existBoundPortInfoList);
            } else {
                Log.e(TAG, "removePortIsolation : existBoundPortInfoList is null");
            }
        }

        void removePortIsolation(String peerIpAddress, String sessionMac, Integer sessionId) {
            BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);

            if (existBoundPortInfoList != null) {
                // Any port left without sessions is dropped first, then the peer if no ports
                // remain.
                existBoundPortInfoList.removeBoundPortInfo(sessionMac, sessionId);
                checkBoundPortInfoList(peerIpAddress, existBoundPortInfoList);
            } else {
                Log.e(TAG, "removePortIsolation : existBoundPortInfoList is null");
            }
        }

        /**
         * Iterates a snapshot of the values so entries can be removed from mPortIsolationList
         * inside the loop without a ConcurrentModificationException; peerIpAddress must be
         * non-null, which the public caller checks.
         */
        void removePortIsolation(String peerIpAddress) {
            BoundPortInfoList boundPortInfoList;
            Iterator<BoundPortInfoList> it = getPortIsolationList();

            while(it.hasNext()) {
                boundPortInfoList = it.next();
                if (peerIpAddress.equalsIgnoreCase(boundPortInfoList.getPeerIpAddress())) {
                    boundPortInfoList.removeAllBoundPortInfo();
                    checkBoundPortInfoList(boundPortInfoList.getPeerIpAddress(), boundPortInfoList);
                }
            }
        }

        void removeAllPortIsolation() {
            BoundPortInfoList boundPortInfoList;
            Iterator<BoundPortInfoList> it = getPortIsolationList();

            while(it.hasNext()) {
                boundPortInfoList = it.next();
                boundPortInfoList.removeAllBoundPortInfo();
                checkBoundPortInfoList(boundPortInfoList.getPeerIpAddress(), boundPortInfoList);
            }
            mPortIsolationList.clear();
        }

        /**
         * A list that still has ports is put back under its IP and an empty one is removed, so no
         * peer maps to an empty port list.
         */
        private void checkBoundPortInfoList(String peerIpAddress, BoundPortInfoList boundPortInfoList) {
            if (boundPortInfoList.getBoundPortInfoSize() > 0) {
                mPortIsolationList.put(peerIpAddress, boundPortInfoList);
            } else {
                mPortIsolationList.remove(peerIpAddress);
            }
        }

        /**
         * Only the map is copied; the BoundPortInfoList objects are shared with the live map, so
         * changes made to them through this iterator take effect.
         */
        private Iterator<BoundPortInfoList> getPortIsolationList() {
            Map<String, BoundPortInfoList> portIsolationList = new HashMap<String, BoundPortInfoList>(mPortIsolationList);

            return portIsolationList.values().iterator();
        }
    }

    /**
     * Ports recorded for one peer, keyed by port number; each port's BoundPortInfo holds one entry
     * per protocol and session that uses it.
     */
    private class BoundPortInfoList {
        private String mPeerIpAddress;
        private Map<Integer, BoundPortInfo> mBoundPortInfoList;

        BoundPortInfoList(String peerIpAddress, int portNumber, int protocolNum, String sessionMac, Integer sessionId) {
            mPeerIpAddress = peerIpAddress;
            mBoundPortInfoList = new HashMap<Integer, BoundPortInfo>();
            // A new list starts with one port, so a freshly stored peer entry is never empty.
            addBoundPortInfo(portNumber, protocolNum, sessionMac, sessionId);
        }

        String getPeerIpAddress() {
            return mPeerIpAddress;
        }

        void addBoundPortInfo(int portNumber, int protocolNum, String sessionMac, Integer sessionId) {
            addBoundPortInfo(portNumber, new BoundPortInfo(portNumber, protocolNum, sessionMac, sessionId));
        }

        /**
         * The port number is set on boudnPortInfo first because putSession does nothing when the
         * port numbers differ. For a new port, boudnPortInfo itself becomes the stored entry;
         * otherwise its sessions are copied into the existing entry and boudnPortInfo is
         * discarded.
         */
        void addBoundPortInfo(int portNumber, BoundPortInfo boudnPortInfo) {
            BoundPortInfo existBoundPortInfo = mBoundPortInfoList.get(portNumber);

            boudnPortInfo.setPortNumber(portNumber);
            if (existBoundPortInfo != null) {
                /* exist port number, add new AspSession */
                existBoundPortInfo.putSession(boudnPortInfo);
                mBoundPortInfoList.put(portNumber, existBoundPortInfo);
            } else {
                mBoundPortInfoList.put(portNumber, boudnPortInfo);
            }
        }

        void removeBoundPortInfo(int portNumber, int protocolNum, String sessionMac, Integer sessionId) {
            removeBoundPortInfo(portNumber, new BoundPortInfo(portNumber, protocolNum, sessionMac, sessionId));
        }

        /**
         * Every key carried by the temporary info is removed from the stored entry, then the port
         * is dropped if no sessions remain; an unknown port number is ignored.
         */
        void removeBoundPortInfo(int portNumber, BoundPortInfo boudnPortInfo) {
            BoundPortInfo existBoundPortInfo = mBoundPortInfoList.get(portNumber);

            if (existBoundPortInfo != null) {
                boudnPortInfo.setPortNumber(portNumber);
                existBoundPortInfo.removeSession(boudnPortInfo);
                checkBoundPortInfo(portNumber, existBoundPortInfo);
            }
        }

        /**
         * Walks a snapshot so that checkBoundPortInfo can remove ports from mBoundPortInfoList
         * during the loop; the caller is not told whether the session was found.
         */
        void removeBoundPortInfo(String sessionMac, Integer sessionId) {
            Iterator<BoundPortInfo> it = getBoundPortInfoList();
            BoundPortInfo boundPortInfo;

            while (it.hasNext()) {
                boundPortInfo = it.next();
                // the port opened by enable() is kept until the peer is disabled
                if (boundPortInfo.getPortNumber() != AspSessionProtoPort.COORDINATION_PROTOCOL_PORT) {
                    if (boundPortInfo.removeSession(sessionMac, sessionId)) {
                        // Runs only when something was removed, so a port the session never used
                        // is left as it is.
                        checkBoundPortInfo(boundPortInfo.getPortNumber(), boundPortInfo);
                    }
                }
            }
        }

        /**
         * Every port, the coordination port included, loses all its sessions and is removed.
         */
        void removeAllBoundPortInfo() {
            Iterator<BoundPortInfo> it = getBoundPortInfoList();
            BoundPortInfo boundPortInfo;

            while (it.hasNext()) {
                boundPortInfo = it.next();
                boundPortInfo.removeAllSession();
                checkBoundPortInfo(boundPortInfo.getPortNumber(), boundPortInfo);
            }

            mBoundPortInfoList.clear();
        }

        int getBoundPortInfoSize() {
            return mBoundPortInfoList.size();
        }

        /**
         * The same pruning rule one level down: a port stays in the map only while it has at least
         * one session.
         */
        private void checkBoundPortInfo(int portNumber, BoundPortInfo boundPortInfo) {
            if (boundPortInfo.getSessionSize() > 0) {
                mBoundPortInfoList.put(portNumber, boundPortInfo);
            } else {
                mBoundPortInfoList.remove(portNumber);
            }
        }

        private Iterator<BoundPortInfo> getBoundPortInfoList() {
            Map<Integer, BoundPortInfo> boundPortInfoList = new HashMap<Integer, BoundPortInfo>(mBoundPortInfoList);

            return boundPortInfoList.values().iterator();
        }
    }

    /**
     * Each AspSession stored here is built in this class with a single port added, and later code
     * reads that port's proto back through ports.get(0).
     */
    private class BoundPortInfo {
        private int mPortNumber;
        private Map<String, AspSession> mSessionList;

        BoundPortInfo(int portNumber, int protocolNum, String sessionMac, Integer sessionId) {
            mPortNumber = portNumber;
            mSessionList = new HashMap<String, AspSession>();

            AspSession aspSession = new AspSession(sessionMac, sessionId);

            aspSession.addPort(portNumber, protocolNum);
            mSessionList.put(getMapIndex(protocolNum, sessionMac, sessionId), aspSession);
        }

        /**
         * BoundPortInfoList calls this before merging or removing, since putSession and
         * removeSession(BoundPortInfo) act only when the port numbers match.
         */
        void setPortNumber(int portNumber) {
            mPortNumber = portNumber;
        }

        int getPortNumber() {
            return mPortNumber;
        }

        /**
         * Copies each session of boudnPortInfo into this entry as a new AspSession, taking the
         * protocol from its first port; when the port numbers differ it copies nothing and returns
         * false, and addBoundPortInfo ignores the result.
         */
        boolean putSession(BoundPortInfo boudnPortInfo) {
            if (mPortNumber == boudnPortInfo.getPortNumber()) {
                AspServicePort servicePort;
                AspSession session;
                Iterator<AspSession> it = boudnPortInfo.getSessionList();

                while (it.hasNext()) {
                    session = it.next();
                    servicePort = session.ports.get(0);
                    putSession(boudnPortInfo.getPortNumber(), servicePort.proto, session.session_mac, session.session_id);
                }
                return true;
            }
            return false;
        }

        /**
         * Putting a key that already exists replaces its AspSession, so repeated adds of the same
         * session and protocol do not grow the map.
         */
        boolean putSession(int portNumber, int protocolNum, String sessionMac, Integer sessionId) {
            if (mPortNumber == portNumber) {
                AspSession aspSession = new AspSession(sessionMac, sessionId);

                aspSession.addPort(portNumber, protocolNum);
                mSessionList.put(getMapIndex(protocolNum, sessionMac, sessionId), aspSession);
                return true;
            }
            return false;
        }

        /**
         * Keys that are not present are ignored, and nothing happens when the port numbers differ.
         */
        void removeSession(BoundPortInfo boudnPortInfo) {
            if (mPortNumber == boudnPortInfo.getPortNumber()) {
                AspServicePort servicePort;
                AspSession session;
                Iterator<AspSession> it = boudnPortInfo.getSessionList();

                while (it.hasNext()) {
                    session = it.next();
                    servicePort = session.ports.get(0);
                    removeSession(servicePort.proto, session.session_mac, session.session_id);
                }
            }
        }

        void removeSession(int protocolNum, String sessionMac, Integer sessionId) {
            mSessionList.remove(getMapIndex(protocolNum, sessionMac, sessionId));
        }

        /**
         * Iterates a snapshot so entries can be removed in the loop; a match needs the MAC equal
         * ignoring case and the same session id, and every protocol entry of that session is
         * removed. Returns true if at least one entry matched.
         */
        boolean removeSession(String sessionMac, Integer sessionId) {
            boolean bFindSession = false;
            AspServicePort servicePort;
            AspSession session;
            Iterator<AspSession> it = getSessionList();

            while (it.hasNext()) {
                session = it.next();
                if (sessionMac.equalsIgnoreCase(session.session_mac) && sessionId == session.session_id) {
                    bFindSession = true;
                    servicePort = session.ports.get(0);
                    removeSession(servicePort.proto, session.session_mac, session.session_id);
                }
            }
            return bFindSession;
        }

        void removeAllSession() {
            mSessionList.clear();
        }

        int getSessionSize() {
            return mSessionList.size();
        }

        /**
         * The iterator runs over a copy, so callers may add to or remove from mSessionList while
         * iterating.
         */
        Iterator<AspSession> getSessionList() {
            Map<String, AspSession> sessionList = new HashMap<String, AspSession>(mSessionList);

            return sessionList.values().iterator();
        }

        /**
         * For protocol 17, session id 3 and MAC string M, the key is "17-3-M". The MAC is used as
         * given, so keys are case-sensitive even though removeSession(String, Integer) matches
         * MACs ignoring case.
         */
        private String getMapIndex(int protocolNum, String sessionMac, int sessionId) {
            return Integer.toString(protocolNum) + "-" + Integer.toString(sessionId) + "-" + sessionMac;
        }

    }


}
