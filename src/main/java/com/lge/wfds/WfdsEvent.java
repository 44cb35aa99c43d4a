/*
 * Fans out discovery, session and port events to remote IWfdsEventListener clients through one
 * RemoteCallbackList, while a second list tracks each client's binder and an integer listener id.
 * Both lists are static, created by the first constructor call and shared by every instance.
 * initEventListener returns the existing id for a known binder or assigns a new one and registers
 * the callback with that id as its cookie; deinitEventListener and the death callback remove it
 * again. Each notify method logs its arguments and runs one broadcast while holding the callback
 * list's monitor.
 */
package com.lge.wfds;

import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WfdsEvent {
    private static final String TAG = "WfdsEvent";
    /**
     * Shared by all instances; register, unregister and every broadcast synchronize on this
     * object.
     */
    private static RemoteCallbackList<IWfdsEventListener> mEventListeners = null;
    /**
     * Shared id bookkeeping kept in step with the callback list.
     */
    private static RegisteredListenerList mRegisteredListenerList = null;

    /**
     * Pairs a listener with its binder, which serves as its identity when checking for repeats;
     * listenerId stays -1 until the list assigns one.
     */
    private class RegisteredListener {
        IWfdsEventListener eventListener;
        IBinder eventListenerBinder;
        int listenerId = -1;

        RegisteredListener(IWfdsEventListener listener) {
            eventListener = listener;
            eventListenerBinder = listener.asBinder();
        }

        void setlistenerId(int id) {
            listenerId = id;
        }
    }

    private class RegisteredListenerList {
        private List<RegisteredListener> mRegisteredListeners;
        private RegListenerIdComparator mRegListenerIdC;
        /**
         * Next id to hand out; recomputed by trimEventListenerId after every removal.
         */
        private int mEventListenerId = 0;

        RegisteredListenerList() {
            mRegisteredListeners = new ArrayList<RegisteredListener>();
            mRegListenerIdC = new RegListenerIdComparator();
        }

        /**
         * Orders listeners by ascending id so that after sorting the last element holds the
         * highest id.
         */
        private class RegListenerIdComparator implements Comparator<RegisteredListener> {
            public int compare(RegisteredListener regListenerA, RegisteredListener regListenerB) {
                if (regListenerA.listenerId > regListenerB.listenerId) {
                    return 1;
                } else if (regListenerA.listenerId == regListenerB.listenerId) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }

        /**
         * Sets the next id to one past the highest id still present, or 0 when none remain, so
         * freed ids at the top are reused. With ids 0, 1 and 2, removing 2 makes the next id 2,
         * while removing 1 leaves 0 and 2 and makes it 3. The sort also reorders the list itself.
         */
        private void trimEventListenerId() {
            if (mRegisteredListeners.size() == 0) {
                mEventListenerId = 0;
            } else {
                Collections.sort(mRegisteredListeners, mRegListenerIdC);
                mEventListenerId =
                        mRegisteredListeners.get(mRegisteredListeners.size() - 1).listenerId + 1;
            }
        }

        /**
         * Returns the current counter, then increments it.
         */
        private int getEventListenerId() {
            int eventListenerId = -1;
            eventListenerId = mEventListenerId++;
            return eventListenerId;
        }

        /**
         * Assigns the id and appends under the list lock, so two callers never get the same id.
         */
        int add(RegisteredListener wfdsListener) {
            synchronized (mRegisteredListeners) {
                wfdsListener.setlistenerId(getEventListenerId());
                mRegisteredListeners.add(wfdsListener);
            }

            return wfdsListener.listenerId;
        }

        /**
         * Drops the first entry with this id, if any, and recomputes the next id even when nothing
         * matched.
         */
        void remove(int listenerId) {
            synchronized (mRegisteredListeners) {
                if (mRegisteredListeners.size() == 0) {
                    return;
                }

                Iterator<RegisteredListener> regListenerIterator = mRegisteredListeners.iterator();
                while (regListenerIterator.hasNext()) {
                    RegisteredListener regListener = regListenerIterator.next();
                    if (regListener.listenerId == listenerId) {
                        // Removing through the list instead of the iterator is safe only because
                        // the loop stops at once; advancing the iterator after the change would
                        // throw ConcurrentModificationException.
                        mRegisteredListeners.remove(regListener);
                        break;
                    }
                }

                // Clean event listener list and trim event listener id
                // base on the tail list node.
                trimEventListenerId();
            }
        }

        /**
         * Returns the listener registered under the id, or null when none matches or the list is
         * empty.
         */
        IWfdsEventListener containsId(int listenerId) {
            synchronized (mRegisteredListeners) {
                if (mRegisteredListeners.size() == 0) {
                    return null;
                }

                Iterator<RegisteredListener> regListenerIterator = mRegisteredListeners.iterator();
                while (regListenerIterator.hasNext()) {
                    RegisteredListener regListener = regListenerIterator.next();
                    if (regListener.listenerId == listenerId) {
                        return regListener.eventListener;
                    }
                }

                return null;
            }
        }

        /**
         * Matches on the stored binder rather than the interface object; returns -1 when no entry
         * matches.
         */
        int containsListener(IWfdsEventListener listener) {
            synchronized (mRegisteredListeners) {
                if (mRegisteredListeners.size() == 0) {
                    return -1;
                }

                Iterator<RegisteredListener> regListenerIterator = mRegisteredListeners.iterator();
                while (regListenerIterator.hasNext()) {
                    RegisteredListener regListener = regListenerIterator.next();
                    if (regListener.eventListenerBinder.equals(listener.asBinder())) {
                        return regListener.listenerId;
                    }
                }

                return -1;
            }
        }
    }

    /**
     * Only the first instance creates the shared lists; later ones reuse them.
     */
    public WfdsEvent() {
        checkAndCreateRemoteCbList();
    }

    /**
     * Returns the listener's id, or -1 for a null listener or a failed registration. A binder
     * already tracked gets its existing id back with no second registration. A new id is assigned
     * before register because RemoteCallbackList keeps it as the cookie that onCallbackDied reads;
     * if register returns false, the entry just added is removed so both lists stay in step.
     */
    public int initEventListener(IWfdsEventListener listener) {
        int eventListenerId = -1;
        if (listener != null) {
            synchronized (mEventListeners) {
                eventListenerId = mRegisteredListenerList.containsListener(listener);
                if (eventListenerId != -1) {
                    Log.d(TAG, "Event Listener is already registered.. " + eventListenerId);
                    return eventListenerId;
                } else {
                    eventListenerId = mRegisteredListenerList.add(new RegisteredListener(listener));
                }

                boolean result = mEventListeners.register(listener, eventListenerId);
                if (result == true) {
                    Log.d(TAG, "Event Listener is registered.. " + eventListenerId);
                } else {
                    Log.e(TAG, "initEventListener register is failed");
                    mRegisteredListenerList.remove(eventListenerId);
                    eventListenerId = -1;
                }
            }
        } else {
            Log.e(TAG, "initEventListener listener is null");
        }

        return eventListenerId;
    }

    public void deinitEventListener(int id) {
        // Unknown ids do nothing; the callback is unregistered before its id entry is removed.
        IWfdsEventListener listener = mRegisteredListenerList.containsId(id);
        if (listener != null) {
            synchronized (mEventListeners) {
                mEventListeners.unregister(listener);
                mRegisteredListenerList.remove(id);
            }
        }
    }

    /**
     * A null device ends the call without any broadcast.
     */
    public void notifySearchResultToService(int searchId, WfdsDevice dev) {
        if (dev == null)
            return;

        // The monitor is held because RemoteCallbackList allows only one broadcast at a time, and
        // every beginBroadcast must be paired with finishBroadcast. A RemoteException from one
        // listener is logged and the loop goes on to the rest.
        synchronized (mEventListeners) {
            WfdsDevice device = dev;
            // N is the number of callbacks captured for this broadcast; getBroadcastItem is valid
            // only for indexes below it.
            int N = mEventListeners.beginBroadcast();
            for (int k = 0; k < N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsSearchResult(searchId, device);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Unlike notifySearchResultToService, a null device is passed on unchanged.
     */
    public void notifyConnectSessionRequestToService(WfdsDevice dev) {
        synchronized (mEventListeners) {
            int N = mEventListeners.beginBroadcast();
            for (int k = 0; k < N; k++) {
                try {
                    mEventListeners.getBroadcastItem(k).wfdsConnectSessionRequest(dev);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    public void notifyConnectStatusToService(final String sessionMac, int sessionId, int status,
            final String sessionInfoResp) {
        // Hex form is for the log only; listeners get the raw int.
        String session_id = String.format("0x%08x", sessionId);

        Log.d(TAG, "notifyConnectStatusToService: ");
        Log.d(TAG, "    session_mac : " + sessionMac);
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    status : " + status);
        Log.d(TAG, "    session_info_resp : " + sessionInfoResp);

        synchronized (mEventListeners) {
            int N = mEventListeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsConnectStatus(sessionMac, sessionId,
                            status, sessionInfoResp);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * The fifth argument of wfdsSessionStatus is always null here, and status is passed on but not
     * logged.
     */
    public void notifySessionStatusToService(String sessionMac, int sessionId, int state, int status) {
        Log.d(TAG, "notifySessionStatusToService: ");
        Log.d(TAG, "    session_mac : " + sessionMac);
        Log.d(TAG, "    session_id : " + sessionId);
        Log.d(TAG, "    state : " + state);

        synchronized (mEventListeners) {
            int N = mEventListeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSessionStatus(sessionMac, sessionId,
                            state, status, null);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Address, port, protocol and status reach listeners exactly as given.
     */
    public void notifyPortStatusToService(String sessionMac, int sessionId, String ip, int port, int proto, int status) {
        Log.d(TAG, "notifyPortStatusToService: ");
        Log.d(TAG, "    session_mac : " + sessionMac);
        Log.d(TAG, "    session_id : " + sessionId);
        Log.d(TAG, "    ip : " + ip);
        Log.d(TAG, "    port : " + port);
        Log.d(TAG, "    proto : " + proto);
        Log.d(TAG, "    status : " + status);

        synchronized (mEventListeners) {
            int N = mEventListeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsPortStatus(sessionMac, sessionId, ip,
                            port, proto, status);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Tells listeners a search ended, with its reason.
     */
    public void notifySearchTerminatedToService(int serarch_id, int reason) {
        Log.d(TAG, "notifySearchTerminatedToService: ");
        Log.d(TAG, "    serarch_id : " + serarch_id);
        Log.d(TAG, "    reason : " + reason);

        synchronized (mEventListeners) {
            int N = mEventListeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSearchTerminated(serarch_id, reason);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Tells listeners an advertisement's new status and reason.
     */
    public void notifyAdvertiseStatusToService(int adv_id, int status, int reason) {
        Log.d(TAG, "notifyAdvertiseStatusToService: ");
        Log.d(TAG, "    adv_id : " + adv_id);
        Log.d(TAG, "    status : " + status);
        Log.d(TAG, "    reason : " + reason);

        synchronized (mEventListeners) {
            int N = mEventListeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsAdvertiseStatus(adv_id, status, reason);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Passes an incoming session request for an advertisement, with whether a network config PIN
     * is asked for and its value; the PIN fields are not logged.
     */
    public void notifySessionRequestToService(int adv_id, String session_mac, String session_dev_name,
            int session_id, String session_info, boolean get_network_config_PIN, int network_config_PIN) {
        Log.d(TAG, "notifySessionRequestToService: ");
        Log.d(TAG, "    adv_id : " + adv_id);
        Log.d(TAG, "    session_mac : " + session_mac);
        Log.d(TAG, "    session_dev_name : " + session_dev_name);
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    session_info : " + session_info);

        synchronized (mEventListeners) {
            int N = mEventListeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSessionRequest(adv_id, session_mac, session_dev_name,
                            session_id, session_info, get_network_config_PIN, network_config_PIN);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Carries the same PIN fields as notifySessionRequestToService for an existing session.
     */
    public void notifySessionConfigRequestToService(int session_id, boolean get_network_config_PIN, int network_config_PIN) {
        Log.d(TAG, "notifySessionConfigRequestToService: ");
        Log.d(TAG, "    session_id : " + session_id);
        Log.d(TAG, "    get_network_config_PIN : " + get_network_config_PIN);
        Log.d(TAG, "    network_config_PIN : " + network_config_PIN);

        synchronized (mEventListeners) {
            int N = mEventListeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    mEventListeners.getBroadcastItem(i).wfdsSessionConfigRequest(session_id, get_network_config_PIN, network_config_PIN);
                } catch (RemoteException e) {
                    Log.d(TAG, "cannot send event " + e);
                }
            }
            mEventListeners.finishBroadcast();
        }
    }

    /**
     * Each shared list is created only while still null, so registered callbacks and ids survive
     * new instances.
     */
    private void checkAndCreateRemoteCbList() {
        if (mRegisteredListenerList == null) {
            mRegisteredListenerList = new RegisteredListenerList();
        }

        if (mEventListeners == null) {
            Log.d(TAG, "Create the Event Listener callback list");
            mEventListeners = new RemoteCallbackList<IWfdsEventListener>() {

                @Override
                public void onCallbackDied(IWfdsEventListener callback, Object cookie) {
                    // The cookie is the Integer id given to register in initEventListener.
                    int eventListenerId = (Integer) cookie;
                    Log.d(TAG, "onCallbackDied id[" + eventListenerId + "]");
                    // RemoteCallbackList drops the dead callback on its own; this removes the
                    // matching id entry so the id list stays in step.
                    mRegisteredListenerList.remove(eventListenerId);
                }
            };
        }
    }
}
