/*
 * Runs the life cycle of peer sessions as a hierarchical StateMachine. SessionClosedState is the
 * starting state, and SessionReadyState is the parent of the deferred, opening and opened states,
 * so a message a child does not handle falls to SessionReadyState and then to DefaultState. Input
 * arrives as messages: application commands that expect a reply, P2P events, ASP_* events, and
 * CMD_* messages the controller posts to itself or gets from its alarm receiver. Outgoing requests
 * go through startAspSessionRequest to the shared UdpDataManager, and the states share
 * mSessionList, mRequestedSession and the timeout fields. Results go to WfdsEvent and to the state
 * machine set by setWfdsStateMachine; messages for that state machine are dropped while it is
 * unset.
 */
package com.lge.wfds;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.android.internal.util.State;
import com.android.internal.util.StateMachine;
import com.lge.wfds.session.AspServicePort;
import com.lge.wfds.session.AspSession;
import com.lge.wfds.session.AspSessionList;
import com.lge.wfds.session.AspSessionProtoOpcode;
import com.lge.wfds.session.PortIsolation;
import com.lge.wfds.session.UdpDataManager;

import java.security.SecureRandom;
import java.util.Iterator;

public class SessionController extends StateMachine {
    private static final String TAG = "WfdsSession:Controller";

    /**
     * Used to get the system services, to register the timeout receiver and to build the timeout
     * PendingIntents.
     */
    private Context mContext;

    /**
     * Stays null until setWfdsStateMachine is called; the sendMessageToWfdsSM helpers skip sending
     * while it is null.
     */
    private StateMachine mWfdsStateMachine;
    private WifiManager mWifiManager;
    private PowerManager mPowerManager;
    private WfdsNative mWfdsNative;
    private WfdsEvent mWfdsEvent;
    private WfdsDialog mWfdsDialog;
    private WfdsDiscoveryStore mWfdsDiscoveryStore;

    private AspSessionList mSessionList;       /* P2P Port Isolation Session List */
    /**
     * Built over mSessionList, so it works on the same session objects that the states add, update
     * and remove.
     */
    private PortIsolation mPortIsolation;
    private UdpDataManager mUdpDataManager;

    /**
     * Acquired on entry to SessionOpeningState and released on its exit, so it is held only while
     * a session is being opened.
     */
    private WifiManager.MulticastLock mWifiMulticastLock;
    /**
     * Partial wake lock taken and dropped through acquireWakeLock and releaseWakeLock around
     * SessionOpeningState.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Used only to send replies to messages that carry a replyTo. The constructor assigns a new
     * instance, which replaces this one.
     */
    private AsyncChannel mReplyChannel = new AsyncChannel();

    /** Session Management Time Out */
    private AlarmManager mAlarmManager;
    /**
     * Each of these three fields holds the alarm that is armed for its action, or null when none
     * is armed. The receiver nulls a field when its alarm fires, and the stop helpers null it when
     * they cancel.
     */
    private PendingIntent mSessionOpenFailedTimeoutIntent;
    private PendingIntent mSessionCountZeroTimeoutIntent;
    private PendingIntent mSessionDeferredTimeoutIntent;
    private BroadcastReceiver mSessionCtrlBroadcastRcvr;
    /**
     * Random value made once per controller. It is put on every timeout intent and checked in the
     * receiver, so a broadcast without the same extra is ignored.
     */
    private final String mTimeoutToken = Long.toHexString(new SecureRandom().nextLong());

    /**
     * Last group received with EVT_P2P_GROUP_INFO_AVLBL, in any state. setP2pPowerSave reads it to
     * choose the interface and to skip group owners.
     */
    private WifiP2pGroup mGroup;

    /**
     * The one session being opened, or waiting on the user, at a time. While it is non-null,
     * SessionReadyState refuses a new EVT_REQUEST_OPEN_SESSION. It is cleared on entry to the
     * closed and opened states, on exit from the deferred state and after an open failure.
     */
    private AspSession mRequestedSession;

    /**
     * Both flags must be true before CMD_VERSION_EXCHANGED is posted. Each entry into
     * SessionOpeningState resets them, so one exchange can't finish another.
     */
    private boolean bVersionReceived;
    private boolean bVersionSent;

    /**
     * When true, the count-zero and open-failed alarms are not armed, so idle or failed sessions
     * are never closed by timeout. Alarms already armed are not affected by a change.
     */
    private boolean mIsCertificationMode;
    /**
     * True only between entry to and exit from SessionOpenedState. It is read through
     * getPreventAllScan.
     */
    private boolean mPreventScan;

    /* Default State */
    private DefaultState mDefaultState = new DefaultState();
    /* Session State */
    private SessionClosedState mSessionClosedState = new SessionClosedState();
    /**
     * Deferred, opening and opened are children of this state, so switching among them leaves
     * SessionReadyState active without running its enter() again.
     */
    private SessionReadyState mSessionReadyState = new SessionReadyState();
    private SessionDeferredState mSessionDeferredState = new SessionDeferredState();
    private SessionOpeningState mSessionOpeningState = new SessionOpeningState();
    private SessionOpenedState mSessionOpenedState = new SessionOpenedState();

    /**
     * Private commands use BASE+1 to +6, controller events start at BASE+21 and ASP events at
     * BASE+41. For example, CMD_REQUEST_SESSION is 9441331 and ASP_ACK_UNKNOWN_RECEIVED is
     * 9441381. New codes must stay within their block and must not equal the codes of WfdsManager,
     * WfdsService and WfdsDialog handled in the states.
     */
    private static final int BASE = WfdsService.WFDS_SESSION_CONTROLLER_BASE;

    /**
     * Private codes that only this controller posts, either to itself or from its alarm receiver.
     */
    private static final int CMD_REQUEST_SESSION               = BASE + 1;
    private static final int CMD_VERSION                       = BASE + 2;
    private static final int CMD_VERSION_EXCHANGED             = BASE + 3;
    private static final int CMD_SESSION_OPEN_FAILED_TIMEOUT   = BASE + 4;
    private static final int CMD_SESSION_COUNT_ZERO_TIMEOUT    = BASE + 5;
    private static final int CMD_SESSION_DEFERRED_TIMEOUT      = BASE + 6;

    /**
     * Public event codes that other components send in, such as the open request and P2P group
     * changes.
     */
    public static final int EVT_REQUEST_OPEN_SESSION           = BASE + 21;
    public static final int EVT_P2P_GROUP_REMOVED              = BASE + 22;
    public static final int EVT_P2P_DISCONNECTED               = BASE + 23;
    public static final int EVT_P2P_GROUP_INFO_AVLBL           = BASE + 24;
    public static final int EVT_P2P_DISABLED                   = BASE + 25;

    /**
     * Public codes for events from the peer; they carry their AspSession in the message data under
     * a null key.
     */
    public static final int ASP_SESSION_OPEN_FAILED            = BASE + 41;
    public static final int ASP_VERSION_RECEIVED               = BASE + 42;
    public static final int ASP_REQUEST_SESSION_RECEIVED       = BASE + 43;
    public static final int ASP_ADDED_SESSION_RECEIVED         = BASE + 44;
    public static final int ASP_REJECTED_SESSION_RECEIVED      = BASE + 45;

    public static final int ASP_REMOVE_SESSION_RECEIVED        = BASE + 46;
    public static final int ASP_ALLOWED_PORT_RECEIVED          = BASE + 47;
    public static final int ASP_DEFERRED_SESSION_RECEIVED      = BASE + 48;
    public static final int ASP_ACK_ADDED_SESSION_RECEIVED     = BASE + 49;
    public static final int ASP_ACK_VERSION_RECEIVED           = BASE + 50;
    public static final int ASP_ACK_UNKNOWN_RECEIVED           = BASE + 51;


    /**
     * Delays in milliseconds. startTimeout adds them to the wall-clock time when the alarm is
     * armed.
     */
    private static final int SESSION_AFTER_OPEN_FAILED_TIME = 10000; /* 10 sec */
    private static final int SESSION_AFTER_COUNT_ZERO_TIME = 60000; /* 60 sec */
    private static final int SESSION_DEFERRED_TIME = 120000; /* 120 sec */

    /**
     * The receiver's IntentFilter lists these three actions, and onReceive compares the action
     * strings exactly. A new timeout needs both an entry there and a branch in onReceive.
     */
    private static final String SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION =
                                                "com.lge.wfds.session.OPEN_FAILED_TIMEOUT";
    private static final String SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION =
                                                "com.lge.wfds.session.COUNT_ZERO_TIMEOUT";
    private static final String SESSION_DEFERRED_TIMEOUT_ACTION =
                                                "com.lge.wfds.session.DEFERRED_TIMEOUT";
    /**
     * Key of the extra that carries mTimeoutToken on each timeout intent.
     */
    private static final String TIMEOUT_TOKEN_EXTRA = "com.lge.wfds.session.TIMEOUT_TOKEN";

    SessionController(Context context, WfdsNative wfdsNative, WfdsEvent wfdsEvent,
                      WfdsDiscoveryStore wfdsDiscoveryStore ,Looper looper) {
        // Every state's enter, exit and processMessage runs on the thread of the given looper.
        super(TAG, looper);
        mWfdsStateMachine = null;
        mWifiManager = null;
        mPowerManager = null;
        mWfdsNative = null;
        mWfdsEvent = null;
        mWfdsDialog = null;
        mWfdsDiscoveryStore = null;

        mSessionList = null;
        mPortIsolation = null;
        mUdpDataManager = null;

        mWifiMulticastLock = null;
        mWakeLock = null;

        // Replaces the instance from the field initializer, so only this channel is used for
        // replies.
        mReplyChannel = new AsyncChannel();

        mSessionOpenFailedTimeoutIntent = null;
        mSessionCountZeroTimeoutIntent = null;
        mSessionDeferredTimeoutIntent = null;
        mSessionCtrlBroadcastRcvr = null;

        mGroup = null;

        mRequestedSession = null;

        bVersionReceived = false;
        bVersionSent = false;
        mIsCertificationMode = false;
        mPreventScan = false;

        mContext = context;

        mWfdsNative = wfdsNative;
        mWfdsEvent = wfdsEvent;
        mWfdsDiscoveryStore = wfdsDiscoveryStore;

        // The multicast lock is created but not held here. SessionOpeningState acquires it on
        // entry and releases it on exit.
        mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            mWifiMulticastLock = mWifiManager.createMulticastLock("WfdsAsp");
            if (mWifiMulticastLock != null) {
                Log.d(TAG, "Wifi Multicast Lock is created");
            }
        }

        mPowerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null) {
            // Created not held. acquireWakeLock and releaseWakeLock report whether they actually
            // changed its held state.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WfdsAsp");
            if (mWakeLock != null) {
                Log.d(TAG, "Wake Lock is created");
            }
        }

        mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

        // One list shared by PortIsolation and UdpDataManager, so every lookup in the states sees
        // the same sessions.
        mSessionList = new AspSessionList("WfdsSession:List", true);
        mPortIsolation = new PortIsolation(mSessionList);
        // UdpDataManager gets this controller and the shared list. The states start and stop its
        // receiver, its sender and its requests.
        mUdpDataManager = new UdpDataManager(this, mSessionList);

        // The WFDS_PEER_CONNECT_USER_* codes handled in SessionDeferredState belong to WfdsDialog,
        // which is built here with this controller.
        mWfdsDialog = new WfdsDialog(mContext, this);

        // The receiver is registered before any state runs, so an alarm armed by the first state
        // entry already has a listener.
        registerSessionCtrlBroadcastRcvr();

        // Add States
        addState(mDefaultState);
        addState(mSessionClosedState, mDefaultState);
        addState(mSessionReadyState, mDefaultState);
        addState(mSessionDeferredState, mSessionReadyState);
        addState(mSessionOpeningState, mSessionReadyState);
        addState(mSessionOpenedState, mSessionReadyState);

        // The first entry runs SessionClosedState.enter, which clears the list, disables port
        // isolation and stops the UDP receiver.
        setInitialState(mSessionClosedState);
    }

    public void setWfdsStateMachine(StateMachine wfdsStateMachine) {
        mWfdsStateMachine = wfdsStateMachine;
    }

    /**
     * Returns an iterator over the stored sessions that match the service MAC; isKnownService
     * checks whether it has any element.
     */
    public Iterator<AspSession> getSession(String service_mac) {
        return mSessionList.getSession(service_mac);
    }

    /**
     * The list takes the MAC first and the id second, the reverse of this method's parameter
     * order.
     */
    public AspSession getSession(Integer session_id, String session_mac) {
        return mSessionList.getSession(session_mac, session_id);
    }

    public Iterator<AspSession> getSessionList() {
        return mSessionList.getSessionList();
    }

    /**
     * Returns true at the first session whose state is WFDS_SESSION_STATE_OPEN. For example, a
     * list holding one CLOSED and one OPEN session gives true, while a null or empty list gives
     * false. After a close or a reject, its result decides whether the machine goes to the ready
     * state or the opened state.
     */
    public boolean hasOpenedSession() {
        //For-Each Sessions
        Iterator<AspSession> it = null;
        AspSession session = null;

        if ((mSessionList != null) && (mSessionList.getSessionSize() > 0)) {
            it = mSessionList.getSessionList();
        } else {
            return false;
        }

        while (it.hasNext()) {
            session = it.next();
            if (session.state == WfdsManager.WFDS_SESSION_STATE_OPEN) { /* opened */
                return true;
            }
        }
        return false;
    }

    /**
     * Read only when an alarm would be armed, in SessionReadyState.enter and
     * SessionOpeningState.exit.
     */
    public void setCertiMode(boolean isCertiMode) {
        mIsCertificationMode = isCertiMode;
    }


    /*
     * DefaultState: Define the commmands that we'll handle in
     * all of the other states, like error handling.
     */
    class DefaultState extends State {
        @Override
        public void enter() {
            Log.d(TAG, "STATE : DefaultState - enter");
        }

        @Override
        public boolean processMessage(Message message) {
            // Application commands that reach this state were not valid in the current state, so
            // the caller gets CMD_ACTION_LISTENER_FAILED instead of no reply.
            switch (message.what) {
                case WfdsManager.CMD_SESSION_READY:
                    Log.w(TAG, "DefaultState - SESSION_READY is not handled");
                    replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                case WfdsManager.CMD_CLOSE_SESSION:
                    Log.w(TAG, "DefaultState - CLOSE_SESSION is not handled");
                    replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                case WfdsManager.CMD_BOUND_PORT:
                    Log.w(TAG, "DefaultState - BOUND_PORT is not handled");
                    replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                case WfdsManager.CMD_RELEASE_PORT:
                    Log.w(TAG, "DefaultState - RELEASE_PORT is not handled");
                    replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                case WfdsManager.CMD_REJECT_SESSION:
                    Log.w(TAG, "DefaultState - REJECT_SESSION is not handled");
                    replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    break;
                // No child state handles this event, so the group is cached whatever state is
                // active.
                case EVT_P2P_GROUP_INFO_AVLBL:
                    Log.d(TAG, "EVT_P2P_GROUP_INFO_AVLBL");
                    mGroup = (WifiP2pGroup)message.obj;
                    break;
                // An ACK that no active state handles still ends the outstanding UDP request.
                case ASP_ACK_ADDED_SESSION_RECEIVED:
                case ASP_ACK_VERSION_RECEIVED:
                case ASP_ACK_UNKNOWN_RECEIVED:
                    Log.d(TAG, "ASP_ACK_RECEIVED");
                    stopAspSessionRequest();
                    break;
                default:
                    Log.w(TAG, "DefaultState - msg [" + message.what + "] is not handled");
                    break;
            }
            // Returning true here consumes every message, including unknown codes, which are only
            // logged.
            return true;
        }

        @Override
        public void exit() {
        }
    }

    /*
     * Session Close State.
     */
    class SessionClosedState extends State {
        @Override
        public void enter() {
            Log.d(TAG, "STATE : SessionClosedState - enter");
            // Clears all session bookkeeping. It runs on the first start and on every return here
            // after a timeout, a group removal or P2P being disabled.
            mRequestedSession = null;
            // Cancels all three alarm kinds. An alarm that already fired but is still queued as a
            // CMD_* message falls to DefaultState here and is only logged.
            stopSessionReadyTimeouts();
            stopDeferredTimeout();

            // Isolation is disabled while the list still holds its sessions; PortIsolation was
            // built over that same list.
            mPortIsolation.disableAll();
            if (mSessionList != null) {
                Log.d(TAG, "remained session is [" + mSessionList.getSessionSize() + "]");
                if (mSessionList.getSessionSize() > 0) {
                    printSessionListInfo();
                }
                mSessionList.initSession();
            }

            if (mUdpDataManager != null) {
                mUdpDataManager.stopReceiver();
            }
            return;
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                // From the closed state, an open request always goes through SessionOpeningState
                // and the version exchange. SessionReadyState skips that exchange for peers that
                // are already known.
                case EVT_REQUEST_OPEN_SESSION:
                    Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
                    mRequestedSession = (AspSession)message.obj;
                    if (mRequestedSession != null) {
                        mSessionList.addSession(mRequestedSession);
                        transitionTo(mSessionOpeningState);
                    } else {
                        Log.e(TAG, "EVT_REQUEST_OPEN_SESSION : mRequestedSession is null");
                        // Without a session there is nothing to report, so the failure is sent
                        // with no object.
                        sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED);
                    }
                    break;
                default:
                    // Other codes fall to DefaultState, which replies FAILED to application
                    // commands.
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionClosedState - exit");
        }
    }

    /*
     * Session Ready State.
     */
    class SessionReadyState extends State {

        @Override
        public void enter() {
            // A transition to this state from itself or from a child exits it and enters it again,
            // so every return here arms a fresh 60000 ms count-zero alarm. The same action and
            // request code give the same PendingIntent, so the new alarm replaces the earlier one.
            Log.d(TAG, "STATE : SessionReadyState - enter");
            if (!mIsCertificationMode) {
                mSessionCountZeroTimeoutIntent = startTimeout(SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION, SESSION_AFTER_COUNT_ZERO_TIME);
            }
        }

        @Override
        public boolean processMessage(Message message) {
            AspSession session = null;
            switch (message.what) {
                case WfdsManager.CMD_SESSION_READY:
                    Log.d(TAG, "ADDED_SESSION");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    // The session is stored in the bundle under a null key. Senders, such as
                    // sendRequestSession, must put it under the same key.
                    session = (AspSession)message.getData().getParcelable(null);
                    if (session != null) {
                        // Only sessions already in the list can be marked ready. A null or unknown
                        // session gets no reply at all.
                        if (mSessionList.getSession(session.session_mac, session.session_id) != null) {
                            procSessionReady(message, session);
                        }
                    }
                    break;
                case WfdsManager.CMD_REJECT_SESSION:
                    Log.d(TAG, "REJECT_SESSION");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    // The session's state changes only when the REJECTED_SESSION request starts.
                    // The caller gets SUCCEEDED in either case.
                    if (startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, session)) {
                        removePortIsolation(session.session_mac, session.session_id);
                        mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_CLOSED);
                        sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_CLOSED, WfdsManager.WFDS_SESSION_STATUS_OK); /* Notify Session Rejection */
                        if (!hasOpenedSession()) {
                            // With no opened session left, this re-enters the ready state and
                            // restarts the count-zero alarm. Otherwise it goes to the opened
                            // state.
                            transitionTo(mSessionReadyState);
                        } else {
                            transitionTo(mSessionOpenedState);
                        }
                    }
                    replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                    break;
                case WfdsManager.CMD_GET_SESSION:
                    Log.d(TAG, "GET_SESSION");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    // The reply carries the instance stored in mSessionList, not the one sent in
                    // the request. An unknown or null session gets the failure reply.
                    if (session != null) {
                        // The reply carries the instance stored in mSessionList, not the one sent
                        // in the request. An unknown or null session gets the failure reply.
                        session = mSessionList.getSession(session.session_mac, session.session_id);
                        if (session != null) {
                            replyToMessage(message, WfdsManager.CMD_ASPSESSION_LISTENER_SUCCEEDED, session);
                            break;
                        }
                    }
                    replyToMessage(message, WfdsManager.CMD_ASPSESSION_LISTENER_FAILED);
                    break;
                case EVT_REQUEST_OPEN_SESSION:
                    Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
                    // Only one open may be pending. A second request, or one with no object, is
                    // refused below.
                    if ((mRequestedSession == null) && (message.obj != null)) {
                        stopSessionReadyTimeouts();

                        mRequestedSession = (AspSession)message.obj;

                        // This must be read before addSession, because adding the session makes
                        // its service MAC known. For example, a first session to a peer goes to
                        // SessionOpeningState for the version exchange, while a second session to
                        // the same peer calls sendRequestSession at once.
                        boolean knownService = isKnownService(mRequestedSession.service_mac);
                        mSessionList.addSession(mRequestedSession);

                        if (!knownService) {
                            transitionTo(mSessionOpeningState);
                        } else {
                            sendRequestSession();
                        }
                    } else {
                        Log.e(TAG, "EVT_REQUEST_OPEN_SESSION : mRequestedSession is not null");
                        // The refused request object is passed back with the failure.
                        sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED, message.obj);
                    }
                    break;
                case EVT_P2P_GROUP_REMOVED:
                // Both events lead to SessionClosedState, whose enter clears all sessions and port
                // isolation.
                case EVT_P2P_DISABLED:
                    Log.d(TAG, "EVT_P2P_GROUP_REMOVED");
                    transitionTo(mSessionClosedState);
                    break;
                case EVT_P2P_DISCONNECTED:
                    Log.d(TAG, "EVT_P2P_DISCONNECTED");
                    // message.obj is the peer's MAC string. Isolation is disabled before the
                    // sessions are removed, because disablePortIsolation looks up the peer's IP in
                    // the list.
                    disablePortIsolation((String)message.obj);
                    mSessionList.removeSession((String)message.obj);
                    // The state is re-entered only when the count-zero alarm is not armed. A
                    // countdown that is already running is not restarted by each disconnect.
                    if (!hasOpenedSession()
                            && mSessionCountZeroTimeoutIntent == null) {
                        transitionTo(mSessionReadyState);
                    }
                    break;
                case ASP_SESSION_OPEN_FAILED: /* Delayed after sending REQUEST_SESSION */
                    // Posted with a 5000 ms delay by sendRequestSession. SessionOpenedState.enter
                    // removes it from the queue, so it only takes effect when no ADDED_SESSION
                    // arrived in time.
                    Log.d(TAG, "SESSION_OPEN_FAILED");
                    procSessionOpenFailed();
                    break;
                case ASP_REQUEST_SESSION_RECEIVED:
                    Log.d(TAG, "REQUEST_SESSION_RECEIVED");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    procReqSessionReceived((AspSession)message.getData().getParcelable(null));
                    break;
                case ASP_ADDED_SESSION_RECEIVED:
                    Log.d(TAG, "ADDED_SESSION_RECEIVED");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    if (session != null) {
                        Log.d(TAG, sessionToString(session));
                        // An ADDED_SESSION is accepted only for a session already in the list and
                        // not yet open. Duplicates for an open session are logged and dropped.
                        AspSession tempSession = mSessionList.getSession(session.session_mac, session.session_id);
                        if (tempSession != null) {
                            if (tempSession.state == WfdsManager.WFDS_SESSION_STATE_OPEN) { /* opened */
                                Log.w(TAG, "ADDED_SESSION_RECEIVED : Already Opened State");
                                Log.w(TAG, sessionToString(tempSession));
                            } else {
                                procAddedSession(session);
                            }
                        }
                    }
                    break;
                case ASP_ACK_ADDED_SESSION_RECEIVED:
                    // Stops the retry of the outstanding request, here and in the child states.
                    Log.d(TAG, "ACK_ADDED_SESSION_RECEIVED");
                    stopAspSessionRequest();
                    break;
                case ASP_REJECTED_SESSION_RECEIVED:
                    Log.d(TAG, "REJECTED_SESSION_RECEIVED");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);

                    // This path has no check that the session is in the list; the state machine
                    // follows hasOpenedSession after marking the session closed.
                    removePortIsolation(session.session_mac, session.session_id);
                    mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_CLOSED);
                    sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_CLOSED, WfdsManager.WFDS_SESSION_STATUS_OK); /* Notify Session Rejection */
                    if (!hasOpenedSession()) {
                        transitionTo(mSessionReadyState);
                    } else {
                        transitionTo(mSessionOpenedState);
                    }

                    break;
                case ASP_DEFERRED_SESSION_RECEIVED:
                    Log.d(TAG, "DEFERRED_SESSION_RECEIVED");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    // The wait is entered only when this side has a request pending, and
                    // SessionDeferredState then arms its 120000 ms alarm.
                    if (mRequestedSession != null) {
                        transitionTo(mSessionDeferredState);
                    }
                    break;
                case ASP_ACK_UNKNOWN_RECEIVED:
                    Log.d(TAG, "ASP_ACK_UNKNOWN_RECEIVED");
                    stopAspSessionRequest();
                    break;
                case CMD_REQUEST_SESSION:
                    // Self-posted by sendRequestSession. It is handled here so that it also works
                    // while SessionOpeningState is active.
                    Log.d(TAG, "REQUEST_SESSION");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    startAspSessionRequest(AspSessionProtoOpcode.REQUEST_SESSION, session);
                    break;
                // Both alarms end the same way: WfdsService is asked to disconnect, and
                // SessionClosedState drops all sessions.
                case CMD_SESSION_OPEN_FAILED_TIMEOUT:
                    Log.d(TAG, "CMD_SESSION_OPEN_FAILED_TIMEOUT");
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_REQUEST_DISCONNECT);
                    transitionTo(mSessionClosedState);
                    break;
                case CMD_SESSION_COUNT_ZERO_TIMEOUT:
                    Log.d(TAG, "CMD_SESSION_COUNT_ZERO_TIMEOUT");
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_REQUEST_DISCONNECT);
                    transitionTo(mSessionClosedState);
                    break;
                default:
                    return false;
            }
            return true;
        }

        /**
         * Sends ADDED_SESSION to the peer and, only if that request starts, marks the session
         * OPEN, notifies the service and moves to the opened state. The caller always gets
         * SUCCEEDED.
         */
        private void procSessionReady(Message message, AspSession session) {

            if ((session != null) && startAspSessionRequest(AspSessionProtoOpcode.ADDED_SESSION, session)) {
                mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_OPEN);
                sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_OPEN, WfdsManager.WFDS_SESSION_STATUS_OK);
                transitionTo(mSessionOpenedState);
            }
            replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
        }

        /**
         * Handles a peer's REQUEST_SESSION. It rejects the request when the peer MAC has no
         * session in the list or when the advertise_id has no configured advertise method.
         * Otherwise it stores the session and either holds it for user approval or passes it
         * straight to the service.
         */
        private void procReqSessionReceived(AspSession session) {
            if (session != null) {
                WfdsDiscoveryMethod.AdvertiseMethod advMethod;
                advMethod = mWfdsDiscoveryStore.getConfiguredAllAdvertise(session.advertise_id);

                // When service_mac is not a MAC address, session_mac takes its place, so the
                // lookup below checks the requesting peer's address.
                if (!WfdsUtility.isMacAddress(session.service_mac)) {
                    session.service_mac = session.session_mac;
                }

                if (!isKnownService(session.service_mac) || (advMethod == null)) { /* Unknown Service or Unknown advertise_id */
                    Log.e(TAG, "REQUEST_SESSION_RECEIVED : session is Unknown Service or Unknown advertise_id");
                    Log.e(TAG, sessionToString(session));
                    startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, session);
                } else { /* Requested Session */
                    mSessionList.addSession(session);

                    // User approval is used only when no other request is pending. While one is,
                    // an incoming request goes straight to the service even if its method asks for
                    // deferral.
                    if (mRequestedSession == null   /* no Requested from application yet */
                        && (advMethod.getAcceptMethod() == WfdsDiscoveryMethod.WFDS_USER_DEFERRED_ACCEPT_METHOD)) { /* Require user request */
                        Log.d(TAG, "REQUEST_SESSION_RECEIVED : AcceptMethod[WFDS_USER_DEFERRED_ACCEPT_METHOD]");
                        mRequestedSession = session;
                        // The deferred state is entered only when both the DEFERRED_SESSION
                        // request and the dialog succeed. If either fails, the code falls through
                        // and notifies the service directly, with mRequestedSession still set to
                        // this session.
                        if (startAspSessionRequest(AspSessionProtoOpcode.DEFERRED_SESSION, session)) {
                            if (mWfdsDialog.showProvDeferUserInputDialog(session.service_mac)) {
                                transitionTo(mSessionDeferredState);
                                return;
                            }
                        }
                    }
                    /* Notify Incoming Request to service */
                    stopSessionReadyTimeouts();
                    mWfdsEvent.notifySessionRequestToService(session.advertise_id, session.session_mac, null, session.session_id, session.session_information, false, 0);
                }
            } else {
                Log.e(TAG, "REQUEST_SESSION_RECEIVED : session is null");
            }
        }

        /**
         * The peer's ADDED_SESSION completes the open. The session is marked OPEN and reported
         * before the move to the opened state.
         */
        private void procAddedSession(AspSession session) {
            if (session != null) { /* sequence 2 - Recv Added Session */
                mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_OPEN);
                sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_OPEN, WfdsManager.WFDS_SESSION_STATUS_OK); /* Notify Session up */
                transitionTo(mSessionOpenedState);
            }
        }

        /**
         * Reports the failure with the stored instance of the pending session and removes it from
         * the list. With no pending session, only the state is re-evaluated.
         */
        private void procSessionOpenFailed() {
            AspSession session = null;
            if (mRequestedSession != null) {
                session = mSessionList.getSession(mRequestedSession.session_mac, mRequestedSession.session_id);
                if (session != null) {
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED, session);

                    mSessionList.removeSession(session.session_mac, session.session_id);
                }
            }
            mRequestedSession = null;

            // Returning to the ready state re-arms the count-zero alarm. If another session is
            // still open, the current state stays as it is.
            if (!hasOpenedSession()) {
                Log.d(TAG, "Session open fail");
                transitionTo(mSessionReadyState);
            } else {
                Log.d(TAG, "size of mSessionList is [" + mSessionList.getSessionSize() + "]");
            }
        }

        /**
         * Only the IP address of the first matching session is passed to PortIsolation. If the MAC
         * has no sessions, nothing is disabled.
         */
        private void disablePortIsolation(String service_mac) {
            Iterator<AspSession> it = mSessionList.getSession(service_mac);
            if (it.hasNext()) {
                AspSession session = it.next();
                mPortIsolation.disable(session.ip_address);
            }
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionReadyState - exit");
        }
    }

    /*
     * Session Deferred State.
     */
    class SessionDeferredState extends State {

        @Override
        public void enter() {
            // The count-zero alarm is cancelled while the user decides, and the 120000 ms deferred
            // alarm takes its place.
            Log.d(TAG, "STATE : SessionDeferredState - enter");
            stopSessionReadyTimeouts();
            mSessionDeferredTimeoutIntent = startTimeout(SESSION_DEFERRED_TIMEOUT_ACTION, SESSION_DEFERRED_TIME);
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT:
                    // The deferred alarm is cancelled before the decision is handled, so a late
                    // alarm cannot also send a reject.
                    stopDeferredTimeout();
                    if (mRequestedSession != null) {
                        mWfdsEvent.notifySessionRequestToService(mRequestedSession.advertise_id, mRequestedSession.session_mac, null, mRequestedSession.session_id, mRequestedSession.session_information, false, 0);
                    } else {
                        startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
                    }
                    // After acceptance, the service takes over the request.
                    transitionState();
                    break;
                case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT:
                    stopDeferredTimeout();
                    startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
                    transitionState();
                    break;
                case CMD_SESSION_DEFERRED_TIMEOUT: /* BroadCast Session Deferred Timeout */
                    // The receiver has already nulled mSessionDeferredTimeoutIntent, so no cancel
                    // is needed on this path.
                    startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
                    transitionState();
                    break;
                default:
                    return false;
            }
            return true;
        }

        /**
         * Goes to the ready state (re-arming the count-zero alarm) when no session is open, and to
         * the opened state otherwise.
         */
        private void transitionState() {
            if (!hasOpenedSession()) {
                transitionTo(mSessionReadyState);
            } else {
                transitionTo(mSessionOpenedState);
            }
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionDeferredState - exit");
            // Every way out, including group removal to the closed state, closes the dialog and
            // drops the pending session. This exit runs before the next state's enter.
            mWfdsDialog.dismissUserInputDialog();
            mRequestedSession = null;
        }

    }

    /*
     * Session OPENING State.
     */
    class SessionOpeningState extends State {

        @Override
        public void enter() {
            // Requires mRequestedSession to be set and already in the list. Both callers add it
            // before the transition. When it is null, no locks are taken and no CMD_VERSION is
            // posted.
            if (mRequestedSession == null) {
                Log.d(TAG, "STATE : SessionOpeningState - enter - Error !! Peer Device is null");
                return;
            }

            Log.d(TAG, "STATE : SessionOpeningState - enter - Peer Device Address : " + mRequestedSession.service_mac);
            // Cancels the ready alarms, including the count-zero alarm that
            // SessionReadyState.enter armed when arriving from the closed state.
            stopSessionReadyTimeouts();

            // Has effect only when a group is cached and this device is not its owner (see
            // setP2pPowerSave).
            setP2pPowerSave(false); /* P2P power save off */

            if (!mWifiMulticastLock.isHeld()) {
                Log.d(TAG, "SessionOpeningState - enter : WifiMulticastLock acquire");
                mWifiMulticastLock.acquire();
                try {
                    // The 100 ms pause runs only after a fresh acquire and blocks this state
                    // machine's thread for that time.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.d(TAG, "Interrupted Exception : " + e);
                }
            }

            // acquireWakeLock returns true only when it took the lock just now, so the pause is
            // skipped if the lock was already held.
            if (acquireWakeLock("SessionOpeningState")) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.d(TAG, "Interrupted Exception : " + e);
                }
            }

            mPortIsolation.enable(mRequestedSession.session_mac, mRequestedSession.session_id);

            AspSession session = mSessionList.getSession(mRequestedSession.session_mac, mRequestedSession.session_id);
            if (session != null) {
                Log.d(TAG, "Enter SessionOpeningState - Peer Device IP : " + session.ip_address);
                // The UDP sender targets the peer IP stored in the list, and the receiver is
                // started before any request is sent.
                mUdpDataManager.initUdpDataSender(session.ip_address);
                mUdpDataManager.startReceiver();
            }

            bVersionReceived = false;
            bVersionSent = false;
            // The version request is posted rather than sent inline, so it is handled as a message
            // once this state is active.
            sendMessage(CMD_VERSION);
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case CMD_VERSION:
                    Log.d(TAG, "VERSION");

                    // Reads mRequestedSession without a null check. CMD_VERSION is posted only
                    // after enter() has confirmed it is set.
                    AspSession session = mSessionList.getSession(mRequestedSession.session_mac, mRequestedSession.session_id);
                    startAspSessionRequest(AspSessionProtoOpcode.VERSION, session);
                    break;
                case CMD_VERSION_EXCHANGED:
                    Log.d(TAG, "VERSION_EXCHANGED");
                    // sendRequestSession sends only when this side is the seeker. Otherwise the
                    // state waits for the peer's REQUEST_SESSION.
                    sendRequestSession();
                    break;
                case EVT_REQUEST_OPEN_SESSION:
                    Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
                    // While an open is in progress, a new request fails at once instead of falling
                    // to SessionReadyState.
                    sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED, message.obj);
                    break;
                case ASP_VERSION_RECEIVED:
                    Log.d(TAG, "VERSION_RECEIVED");

                    bVersionReceived = true;

                    // The two halves can arrive in either order. For example, if ACK_VERSION
                    // arrives first, bVersionSent becomes true and the state waits; when
                    // VERSION_RECEIVED follows, both flags are true and CMD_VERSION_EXCHANGED is
                    // posted once.
                    if (bVersionReceived && bVersionSent) {
                        Log.d(TAG, "VERSION exchange is completed");
                        sendMessage(CMD_VERSION_EXCHANGED);
                    } else {
                        Log.d(TAG, "VERSION exchange is not completed");
                    }
                    break;
                case ASP_ACK_VERSION_RECEIVED:
                    Log.d(TAG, "ACK_VERSION_RECEIVED");
                    // This state handles the version ACK itself, so besides stopping the request
                    // it also records that the local version was delivered.
                    stopAspSessionRequest();
                    bVersionSent = true;
                    if (bVersionReceived && bVersionSent) {
                        Log.d(TAG, "VERSION exchange is completed");
                        sendMessage(CMD_VERSION_EXCHANGED);
                    } else {
                        Log.d(TAG, "VERSION exchange is not completed");
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionOpeningState - exit");
            // Restores power save and releases both locks on every exit path, so they are held
            // only for the duration of the open.
            setP2pPowerSave(true);

            if (mWifiMulticastLock.isHeld()) {
                Log.d(TAG, "SessionOpeningState - exit : WifiMulticastLock release");
                mWifiMulticastLock.release();
            }

            releaseWakeLock("SessionOpeningState");

            // Arms the 10000 ms open-failed alarm. The enter() of the opened, closed and deferred
            // states cancels it. When the next state is the ready state, both it and the 60000 ms
            // count-zero alarm are armed, and the open-failed alarm fires first.
            if (!mIsCertificationMode) {
                mSessionOpenFailedTimeoutIntent = startTimeout(SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION, SESSION_AFTER_OPEN_FAILED_TIME);
            }
        }
    }

    /*
     * Session OPENED State.
     */
    class SessionOpenedState extends State {
        @Override
        public void enter() {
            Log.d(TAG, "STATE : SessionOpenedState - enter");
            // A transition from the opened state to itself also runs this exit and enter again, so
            // these resets repeat.
            mRequestedSession = null;  /* Reset mRequestedSession when Session is OPENED */
            mPreventScan = true;
            // Cancels the open-failed alarm armed by SessionOpeningState.exit.
            stopSessionReadyTimeouts();

            // Drops the delayed failure posted by sendRequestSession, so a successful open is not
            // undone 5000 ms later.
            removeMessages(ASP_SESSION_OPEN_FAILED); /* Remove SESSION_OPEN_FAILED */
            printSessionListInfo();

            return;
        }

        @Override
        public boolean processMessage(Message message) {
            AspSession session = null;
            switch (message.what) {
                case WfdsManager.CMD_CLOSE_SESSION:
                    Log.d(TAG, "REMOVE_SESSION");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    // The session changes state only when the REMOVE_SESSION request starts. The
                    // caller always gets SUCCEEDED.
                    if (startAspSessionRequest(AspSessionProtoOpcode.REMOVE_SESSION, session)) {
                        removePortIsolation(session.session_mac, session.session_id);
                        mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_CLOSED);
                        sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_CLOSED, WfdsManager.WFDS_SESSION_STATUS_OK); /* Notify Session Close */

                        printSessionListInfo();

                        // When the last open session closes, the machine returns to the ready
                        // state and its count-zero alarm starts.
                        if (!hasOpenedSession()) {
                            transitionTo(mSessionReadyState);
                        }
                    }
                    replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                    break;
                case WfdsManager.CMD_BOUND_PORT:
                    Log.d(TAG, "BOUND_PORT");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    if (session != null) {
                        // Only the first port in session.ports is used. It is recorded in the list
                        // and in PortIsolation before ALLOWED_PORT is sent to the peer.
                        if ((mSessionList.getSession(session.session_mac, session.session_id) != null)
                            && (session.ports != null)) {
                            AspServicePort port = session.ports.get(0);
                            Log.d(TAG, "BOUND_PORT [Port:" + port.port + ", proto:" + port.proto + "]");

                            mSessionList.addSessionPort(session.session_mac, session.session_id, port);
                            mPortIsolation.addPort(session.session_mac, session.session_id, port);

                            if (startAspSessionRequest(AspSessionProtoOpcode.ALLOWED_PORT, session)) {
                                // The local port is reported as allowed only when the ALLOWED_PORT
                                // request starts, but the caller gets SUCCEEDED in either case.
                                sendPortStatus(session, WfdsManager.WFDS_PORT_STATUS_LOCAL_PORT_ALLOWED);
                            }
                            replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                        } else {
                            Log.e(TAG, "BOUNT_PORT fail : ports is null");
                            replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                        }
                    } else {
                        Log.e(TAG, "BOUNT_PORT fail : AspSession is null");
                        replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
                    }
                    break;
                case WfdsManager.CMD_RELEASE_PORT:
                    Log.d(TAG, "RELEASE_PORT");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    if (session != null) {
                        // Only the first port is taken out of PortIsolation. A null session, an
                        // unknown session or missing ports get no reply.
                        if ((mSessionList.getSession(session.session_mac, session.session_id) != null)
                            && (session.ports != null)) {
                            AspServicePort port = session.ports.get(0);
                            Log.d(TAG, "RELEASE_PORT [Port:" + port.port + ", proto:" + port.proto + "]");

                            mPortIsolation.removePort(session.session_mac, session.session_id, port);

                            replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
                        }
                    }
                    break;
                case ASP_REMOVE_SESSION_RECEIVED:
                    Log.d(TAG, "REMOVE_SESSION_RECEIVED");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    // A peer's REMOVE_SESSION closes that session locally. The machine leaves the
                    // opened state only if no other session is still open.
                    if (session != null) {
                        Log.d(TAG, sessionToString(session));
                        removePortIsolation(session.session_mac, session.session_id);
                        mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_CLOSED);
                        sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_CLOSED, WfdsManager.WFDS_SESSION_STATUS_OK); /* Notify Session Close */
                        printSessionListInfo();

                        if (!hasOpenedSession()) {
                            transitionTo(mSessionReadyState);
                        }
                    }
                    break;
                case ASP_ALLOWED_PORT_RECEIVED:
                    Log.d(TAG, "ALLOWED_PORT_RECEIVED");
                    message.getData().setClassLoader(AspSession.class.getClassLoader());
                    session = (AspSession)message.getData().getParcelable(null);
                    if (session != null) {
                        Log.d(TAG, sessionToString(session));
                        // The peer's allowed port is reported to the service.
                        sendPortStatus(session, WfdsManager.WFDS_PORT_STATUS_REMOTE_PORT_ALLOWED);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

        /**
         * Reports the first port of the session with the given status. It returns silently when
         * the session, its ports or the event sink is missing.
         */
        private void sendPortStatus(AspSession session, int state) {
            if ((session == null) || (session.ports == null) || (mWfdsEvent == null)) {
                return;
            }
            int session_id = session.session_id;
            String session_mac = session.session_mac;
            String ip_address = session.ip_address;

            AspServicePort port = session.ports.get(0);
            int in_port = port.port;
            int proto = port.proto;
            mWfdsEvent.notifyPortStatusToService(session_mac, session_id, ip_address, in_port, proto, state);
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionOpenedState - exit");
            // Cleared on every exit, including to the closed state, so getPreventAllScan returns
            // false outside the opened state.
            mPreventScan = false;
        }
    }

    /**
     * Acts only for the pending session as it is stored in the list, and only when its session_mac
     * differs, ignoring case, from its service_mac. For example, equal addresses in different case
     * send nothing. It posts CMD_REQUEST_SESSION to this machine and a 5000 ms delayed
     * ASP_SESSION_OPEN_FAILED.
     */
    private void sendRequestSession() {
        if (mRequestedSession != null) {
            AspSession session = mSessionList.getSession(mRequestedSession.session_mac, mRequestedSession.session_id);
            if ((session != null) && (session.session_mac != null)
                && !session.session_mac.equalsIgnoreCase(session.service_mac)) { /* SEEKER */
                Log.d(TAG, "SEEKER : Send REQUEST_SESSION");
                Log.d(TAG, sessionToString(session));

                Message message = Message.obtain();
                message.what = CMD_REQUEST_SESSION;
                // The null bundle key matches the getParcelable(null) used by the
                // CMD_REQUEST_SESSION handler.
                message.getData().putParcelable(null, session);
                sendMessage(message); /* Send same msg to myself */

                // If no ADDED_SESSION moves the machine to the opened state within 5000 ms,
                // procSessionOpenFailed runs.
                sendMessageDelayed(ASP_SESSION_OPEN_FAILED, 5000L);
            }
        }
    }

    /**
     * Copies only arg2 from the request; callers set what and the data.
     */
    private Message obtainDstMessage(Message srcMsg) {
        Message msg = Message.obtain();
        msg.arg2 = srcMsg.arg2;
        return msg;
    }

    private void replyToMessage(Message msg, int what) {
        // Internal messages and events have no replyTo, so replying to them is a no-op.
        if (msg.replyTo == null) {
            return;
        }

        Message dstMsg = obtainDstMessage(msg);
        dstMsg.what = what;
        mReplyChannel.replyToMessage(msg, dstMsg);
    }

    private void replyToMessage(Message msg, int what, AspSession aspSession) {
        if (msg.replyTo == null) {
            return;
        }

        Message dstMsg = obtainDstMessage(msg);
        dstMsg.what = what;
        // The session goes under a null key in the reply's bundle, the same key used for incoming
        // sessions.
        dstMsg.getData().putParcelable(null, aspSession);
        mReplyChannel.replyToMessage(msg, dstMsg);
    }

    /**
     * Holds the UdpDataManager monitor for the call, so it cannot interleave with
     * stopAspSessionRequest or other code that locks the same object. It returns startRequest's
     * result, which the callers use to decide whether to change the session's state.
     */
    private boolean startAspSessionRequest(int req_type, AspSession session) {
        synchronized(mUdpDataManager) {
            if (mUdpDataManager.startRequest(req_type, session)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the outstanding request under the same monitor. It is called on the ACK messages.
     */
    private void stopAspSessionRequest() {
        synchronized(mUdpDataManager) {
            mUdpDataManager.stopRequest();
        }
    }

    /**
     * Sets the state on the given object before notifying the service. It does nothing when the
     * session or the event sink is null.
     */
    private void sendSessionStatus(AspSession session, int state, int reason) {
        if ( (session == null) || (mWfdsEvent == null)) {
            return;
        }
        int session_id = session.session_id;
        String session_mac = session.session_mac;
        session.setState(state);
        mWfdsEvent.notifySessionStatusToService(session_mac, session_id, state, reason);
    }

    /**
     * True when at least one stored session has this service MAC, so a peer becomes known once its
     * first session is added.
     */
    private boolean isKnownService(String service_mac) {
        Iterator<AspSession> it = mSessionList.getSession(service_mac);
        return it.hasNext() ? true : false;
    }

    /**
     * Logs the list size and then each session with a running count that starts at 1.
     */
    private void printSessionListInfo() {
        int cnt = 1;
        if (mSessionList != null) {
            Log.d(TAG, "========================");
            Log.d(TAG, "SessionMap Size :" + mSessionList.getSessionSize());
            Log.d(TAG, "------------------------");
            for (Iterator<AspSession> it = mSessionList.getSessionList(); it.hasNext();) {
                AspSession session = it.next();
                Log.d(TAG, "[" + cnt++ + "]");
                Log.d(TAG, sessionToString(session));
            }
            Log.d(TAG, "========================");
        } else {
            Log.e(TAG, "mSessionList is not created yet !!");
        }
    }

    /**
     * A null session gives only the two separator lines.
     */
    private String sessionToString(AspSession session) {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("------------------------");
        if (session != null) {
            sbuf.append("\n").append(session.toString());
        }
        sbuf.append("\n").append("------------------------");
        return sbuf.toString();
    }

    private void setP2pPowerSave(boolean enabled) {
        // Power save is changed only on a group client with a cached group, and it uses the
        // group's interface name.
        if (mGroup != null && !mGroup.isGroupOwner() && mWfdsNative != null) {
            mWfdsNative.setP2pPowerSave(mGroup.getInterface(), enabled);
        }
    }

    private void sendMessageToWfdsSM(int what) {
        if (mWfdsStateMachine != null) {
            // Silently dropped when no state machine has been set.
            mWfdsStateMachine.sendMessage(what);
        }
    }

    private void sendMessageToWfdsSM(int what, Object obj) {
        if (mWfdsStateMachine != null) {
            mWfdsStateMachine.sendMessage(what, obj);
        }
    }

    private void removePortIsolation(String session_mac, Integer session_id) {
        // Disables isolation for one session, found by MAC and id.
        mPortIsolation.disable(session_mac, session_id);
    }

    private PendingIntent startTimeout(String timeoutAction, int timeout) {
        // The same action, request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent each
        // time, so arming an action again replaces its earlier alarm. For example, arming at wall
        // time T with 60000 fires at T + 60000 ms.
        Intent intent = new Intent(timeoutAction);
        intent.putExtra(TIMEOUT_TOKEN_EXTRA, mTimeoutToken);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            Log.d(TAG, "startTimeout : "+ pendingIntent.toString() + "[" + timeoutAction + "]");
            long myTime = System.currentTimeMillis() + timeout;
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, myTime, pendingIntent);
        }
        return pendingIntent;
    }

    private void stopTimeout(PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            Log.d(TAG, "stopTimeout : "+ pendingIntent.toString());
            // Cancels the alarm for this PendingIntent; callers null their field afterwards.
            mAlarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Cancels the open-failed and count-zero alarms, the two that lead to a disconnect.
     */
    private void stopSessionReadyTimeouts() {
        if (mSessionOpenFailedTimeoutIntent != null) {
            stopTimeout(mSessionOpenFailedTimeoutIntent);
            mSessionOpenFailedTimeoutIntent = null;
        }
        if (mSessionCountZeroTimeoutIntent != null) {
            stopTimeout(mSessionCountZeroTimeoutIntent);
            mSessionCountZeroTimeoutIntent = null;
        }
    }

    /**
     * Cancels the user-decision alarm of the deferred state.
     */
    private void stopDeferredTimeout() {
        if (mSessionDeferredTimeoutIntent != null) {
            stopTimeout(mSessionDeferredTimeoutIntent);
            mSessionDeferredTimeoutIntent = null;
        }
    }

    /**
     * Registers one receiver for all three timeout actions. A second call only logs an error.
     */
    private void registerSessionCtrlBroadcastRcvr() { /* BroadCast Receiver For Session Management Timeout */
        if (mSessionCtrlBroadcastRcvr == null) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION);
            mIntentFilter.addAction(SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION);
            mIntentFilter.addAction(SESSION_DEFERRED_TIMEOUT_ACTION);

            mSessionCtrlBroadcastRcvr = new SessionCtrlBroadcastRcvr();
            mContext.registerReceiver(mSessionCtrlBroadcastRcvr, mIntentFilter);
        } else {
            Log.e(TAG, "registerSessionCtrlBroadcastRcvr: already registered");
        }
    }

    /**
     * Unregisters the receiver and nulls the field, so registerSessionCtrlBroadcastRcvr can
     * register again afterwards.
     */
    private void unregisterSessionCtrlBroadcastRcvr() {
        if (mSessionCtrlBroadcastRcvr != null) {
            mContext.unregisterReceiver(mSessionCtrlBroadcastRcvr);
            mSessionCtrlBroadcastRcvr = null;
        } else {
            Log.e(TAG, "unregisterSessionCtrlBroadcastRcvr: already unregistered");
        }
    }

    /**
     * Returns true only when this call acquired the lock. It returns false when no lock exists or
     * when the lock is already held.
     */
    public boolean acquireWakeLock(String currentState) {
        if (mWakeLock == null) {
            return false;
        } else if (!mWakeLock.isHeld()) {
            Log.d(TAG, currentState + ": WakeLock acquire");
            mWakeLock.acquire();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when this call released a held lock.
     */
    public boolean releaseWakeLock(String currentState) {
        if (mWakeLock == null) {
            return false;
        } else if (mWakeLock.isHeld()) {
            Log.d(TAG, currentState + ": WakeLock release");
            mWakeLock.release();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns each alarm broadcast into the matching CMD_* message, so the timeout is handled by
     * whichever state is active on the state machine thread.
     */
    private class SessionCtrlBroadcastRcvr extends BroadcastReceiver {
        public SessionCtrlBroadcastRcvr() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Checked before the action, so a broadcast without this controller's token is logged
            // and dropped.
            if (!mTimeoutToken.equals(intent.getStringExtra(TIMEOUT_TOKEN_EXTRA))) {
                Log.e(TAG, "Invaild intent");
                return;
            }
            if (SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION");
                // The field is nulled before the message is posted, so the state code treats the
                // alarm as no longer armed.
                mSessionOpenFailedTimeoutIntent = null;
                sendMessage(CMD_SESSION_OPEN_FAILED_TIMEOUT);
            } else if (SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION");
                mSessionCountZeroTimeoutIntent = null;
                sendMessage(CMD_SESSION_COUNT_ZERO_TIMEOUT);
            } else if (SESSION_DEFERRED_TIMEOUT_ACTION.equals(action)) {
                Log.d(TAG, "SESSION_DEFERRED_TIMEOUT_ACTION");
                mSessionDeferredTimeoutIntent = null;
                sendMessage(CMD_SESSION_DEFERRED_TIMEOUT);
            } else {
                Log.e(TAG, "Invaild intent");
            }
            return;
        }
    }

    /**
     * Returns true only while SessionOpenedState is active.
     */
    public boolean getPreventAllScan() {
        return mPreventScan;
    }
}
