package com.lge.wfds;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.lge.wfds.session.AspSession;

import java.util.HashMap;

/**
 * WfdsManager expose WFDS interfaces
 *
 * Asynchronous calls are passed to WFDS state machine and
 * corresponding callbacks are invoked upon completion
 *
 * @platform
 */
public class WfdsManager {
    public static final String TAG = "WfdsManager";

    /**
     * @platform
     * @hide
     * Service name
     */
    public static final String SERVICE_NAME = "WfdsService";

    public static final String FEATURE_NAME = "com.lge.wfds.asp";

    /**
     * @hide
     * Key of value stored in bundle with AIDL interface
     */
    public static final String APP_PKG_BUNDLE_KEY = "appPkgName";

    /**
     * @hide
     * Key of dialog listener reset flag toggle stored in bundle with
     * AIDL interface
     */
    public static final String RESET_DIALOG_LISTENER_BUNDLE_KEY =
        "dialogResetFlag";

    /**
     * Static and shared by every caller in the process. The death recipient resets both fields to
     * null.
     */
    private static volatile IWfdsManager mWfdsService = null;
    private static volatile WfdsManager mWfdsManager = null;

    /**
     * Intent sent when the WFDS service has started.
     */
    public static final String WFDS_SERVICE_STARTED_ACTION
        = "com.lge.wfds.SERVICE_STARTED";
    /**
     * Intent sent when the state of a device changes.
     * <p>
     * An extra
     * {@link #EXTRA_WIFI_P2P_DEVICE} containing the {@link
     * android.net.wifi.p2p.WifiP2pDevice} instance representing the device
     * that changed.
     *
     * @see #EXTRA_WIFI_P2P_DEVICE
     *
     */
    public static final String WFDS_DEVICE_CHANGED_ACTION
        = "com.lge.wfds.DEVICE_CHANGED";

    /**
     * Intent sent when device lost is detected.
     * <p>
     * An extra
     * {@link #EXTRA_WIFI_P2P_DEVICE} containing the {@link
     * android.net.wifi.p2p.WifiP2pDevice} instance representing the device
     * that changed.
     *
     * @see #EXTRA_WIFI_P2P_DEVICE
     *
     */
    public static final String WFDS_DEVICE_LOST_ACTION
        = "com.lge.wfds.DEVICE_LOST";

    /**
     * Intent sent when loss of device info is detected.
     * <p>
     * An extra
     * {@link #EXTRA_WIFI_P2P_DEVICE} containing the {@link
     * android.net.wifi.p2p.WifiP2pDevice} instance representing the device
     * that changed.
     *
     * @see #EXTRA_WIFI_P2P_DEVICE
     *
     */
    public static final String WFDS_DEVICE_INFO_LOST_ACTION
        = "com.lge.wfds.DEVICE_INFO_LOST";

    /**
     * A parcelable extra indicating the {@link android.net.wifi.p2p.WifiP2pDevice}
     * object
     *
     * @see android.net.wifi.p2p.WifiP2pDevice
     */
    public static final String EXTRA_WIFI_P2P_DEVICE = "wifiP2pDevice";

    public static final int WFDS_SESSION_STATE_OPEN = 0;
    public static final int WFDS_SESSION_STATE_INITIATED = 1;
    public static final int WFDS_SESSION_STATE_REQUESTED = 2;
    public static final int WFDS_SESSION_STATE_CLOSED = 3;

    public static final int WFDS_SESSION_STATUS_OK = 0;
    public static final int WFDS_SESSION_STATUS_DISASSOCIATED = 1;
    public static final int WFDS_SESSION_STATUS_LOCAL_CLOSED = 2;
    public static final int WFDS_SESSION_STATUS_REMOTE_CLOSED = 3;
    public static final int WFDS_SESSION_STATUS_SYSTEM_FAILURE = 4;
    public static final int WFDS_SESSION_STATUS_NO_RESPONSE_FROM_REMOTE = 5;

    public static final int WFDS_PORT_STATUS_LOCAL_PORT_ALLOWED = 0;
    public static final int WFDS_PORT_STATUS_LOCAL_PORT_BLOCKED = 1;
    public static final int WFDS_PORT_STATUS_FAILURE = 2;
    public static final int WFDS_PORT_STATUS_REMOTE_PORT_ALLOWED = 3;

    /* Service discovery status codes */
    /** @hide */
    public static final int SERVICE_REQUEST_SENT = 1;
    /** @hide */
    public static final int SERVICE_REQUEST_DEFERRED = 2;
    /** @hide */
    public static final int SERVICE_REQUEST_ACCEPT = 3;
    /** @hide */
    public static final int SERVICE_REQUEST_REJECT = 4;
    /** @hide */
    public static final int SERVICE_REQUEST_TIMEOUT = 5;
    /** @hide */
    public static final int SERVICE_REQUEST_CONNECTED = 6;
    /** @hide */
    public static final int SERVICE_REQUEST_FAILED = 7;
    /** @hide */
    public static final int SERVICE_REQUEST_DISCONNECTED = 8;
    /** @hide */
    public static final int SERVICE_REQUEST_CANCELED = 9;

    /**
     * Connection capability
     */
    public static final int WFDS_CONNECTION_CAPABILITY_NEW = 0x01;

    public static final int WFDS_CONNECTION_CAPABILITY_CLI = 0x02;

    public static final int WFDS_CONNECTION_CAPABILITY_GO = 0x04;

    /**
     * 0x01 | 0x04 = 0x05.
     */
    public static final int WFDS_CONNECTION_CAPABILITY_NEW_GO
        = (WFDS_CONNECTION_CAPABILITY_NEW
        | WFDS_CONNECTION_CAPABILITY_GO);

    /**
     * 0x02 | 0x04 = 0x06.
     */
    public static final int WFDS_CONNECTION_CAPABILITY_CLI_GO
        = (WFDS_CONNECTION_CAPABILITY_CLI
        | WFDS_CONNECTION_CAPABILITY_GO);

    /**
     * Intent sent when a wfds provision discovery changed.
     *
     * @see #EXTRA_WFDS_PROV_EVENT
     *
     */
    public static final String WFDS_PD_CHANGED_ACTION
        = "com.lge.wfds.PROVISION_DISCOVERY_CHANGED";

    /**
     * Extra information about provision discovery event type.
     */
    public static final String EXTRA_WFDS_PROV_EVENT
        = "wfdsPdEvent";

    /**
     * Intent sent when recieved a wfds request for unknown device.
     *
     * @see #EXTRA_WFDS_PERSISTENT_UNKNOWN_GROUP
     *
     * @hide
     */
    public static final String WFDS_PERSISTENT_UNKNOWN_GROUP_ACTION
        = "com.lge.wfds.PERSISTENT_UNKNOWN_GROUP";

    /**
     * Extra information about the unknown persistent group id.
     */
    public static final String EXTRA_WFDS_PERSISTENT_UNKNOWN_GROUP
        = "wfdsUnknownGroupId";

   /**
     * Intent sent when the persistent creation result.
     *
     * @hide
     */
    public static final String WFDS_PERSISTENT_RESULT_ACTION
        = "com.lge.wfds.PERSISTENT_RESULT";

    /**
     * Intent sent when the persistent group creation broadcast.
     *
     * @hide
     */
    public static final String WFDS_CREATE_GROUP_ACTION
    = "com.lge.wfds.CREATE_GROUP";

    /** Failure reasons */
    public static final int REASON_NOT_SUPPORTED = 0;
    /**
     * Passed as arg1 to the onFailure callbacks.
     */
    public static final int REASON_DUPLICATED = 1;
    public static final int REASON_FAILURE = 2;
    public static final int REASON_TIMEOUT = 3;
    public static final int REASON_USER_REQUEST = 4;
    public static final int REASON_BUSY = 5;
    public static final int REASON_ROLE_CONFLICT = 6;

    /**
     * All command codes are offsets from this base, so subtracting it in logs gives the small
     * number, e.g. CMD_SEEK_SERVICE logs as 4.
     */
    private static final int BASE_WFDS_MANAGER = 0x00900000;

    public static final int CMD_ADVERTISE_SERVICE = BASE_WFDS_MANAGER + 1;
    public static final int CMD_SERVICE_STATUS_CHANGE = BASE_WFDS_MANAGER + 2;
    public static final int CMD_CANCEL_ADVERTISE = BASE_WFDS_MANAGER + 3;
    public static final int CMD_SEEK_SERVICE = BASE_WFDS_MANAGER + 4;
    public static final int CMD_CONNECT_SESSION = BASE_WFDS_MANAGER + 5;
    public static final int CMD_SESSION_READY = BASE_WFDS_MANAGER + 6;
    public static final int CMD_CLOSE_SESSION = BASE_WFDS_MANAGER + 7;
    public static final int CMD_BOUND_PORT = BASE_WFDS_MANAGER + 8;
    public static final int CMD_RELEASE_PORT = BASE_WFDS_MANAGER + 9;
    public static final int CMD_CANCEL_SEEK_SERVICE = BASE_WFDS_MANAGER + 10;
    public static final int CMD_REJECT_SESSION = BASE_WFDS_MANAGER + 11;
    public static final int CMD_GET_SESSION = BASE_WFDS_MANAGER + 12;
    public static final int CMD_CONFIRM_SESSION = BASE_WFDS_MANAGER + 13;
    public static final int CMD_DISCONNECT_SESSION = BASE_WFDS_MANAGER + 14;
    public static final int CMD_CANCEL_CONNECT_SESSION = BASE_WFDS_MANAGER + 15;


    public static final int CMD_ACTION_LISTENER_FAILED = BASE_WFDS_MANAGER + 31;
    public static final int CMD_ACTION_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 32;
    public static final int CMD_INT_LISTENER_FAILED = BASE_WFDS_MANAGER + 33;
    public static final int CMD_INT_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 34;
    public static final int CMD_STR_LISTENER_FAILED = BASE_WFDS_MANAGER + 35;
    public static final int CMD_STR_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 36;
    public static final int CMD_INT_STR_LISTENER_FAILED = BASE_WFDS_MANAGER + 37;
    public static final int CMD_INT_STR_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 38;
    public static final int CMD_ASPSESSION_LISTENER_FAILED = BASE_WFDS_MANAGER + 39;
    public static final int CMD_ASPSESSION_LISTENER_SUCCEEDED = BASE_WFDS_MANAGER + 40;

    public static final int CMD_TEST_SET_CONNECT_CAPA = BASE_WFDS_MANAGER + 51;
    public static final int CMD_TEST_GET_CONNECT_CAPA = BASE_WFDS_MANAGER + 52;
    public static final int CMD_TEST_SET_WSC_CONFIG_METHOD = BASE_WFDS_MANAGER + 53;
    public static final int CMD_TEST_GET_DISPLAY_PIN = BASE_WFDS_MANAGER + 54;
    public static final int CMD_TEST_CREATE_GROUP = BASE_WFDS_MANAGER + 55;
    public static final int CMD_TEST_SET_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 56;
    public static final int CMD_TEST_SET_CERTIFICATION_MODE = BASE_WFDS_MANAGER + 57;

    /* WFDS_MANAGER Messages */
    /** @hide */
    public static final int CMD_GET_DEVICE_ADDRESS = BASE_WFDS_MANAGER + 91;
    /** @hide */
    public static final int CMD_GET_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 92;
    /** @hide */
    public static final int CMD_SET_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 93;
    /** @hide */
    public static final int CMD_CONFIRM_LISTEN_CHANNEL = BASE_WFDS_MANAGER + 94;

    /**
     * 0x00900000 + 0x1000 = 0x00901000, above every code defined in this class.
     */
    public static final int CMD_WFDS_SERVICE_BASE = BASE_WFDS_MANAGER + 0x1000;


    /**
     * Create a new WfdsManager instance. Applications use
     * {@link #getInstance} to receive a WfdsManager instance.
     *
     * @param service the Binder interface
     *
     */
    private WfdsManager(IWfdsManager service) {
        mWfdsService = service;
    }

    /**
     * Helper method to return an instance of the class.
     *
     * @platform
     */
    public static synchronized WfdsManager getInstance() {

      // Lazily created singleton. Both statics are cleared when the service binder dies, so the
      // next call looks the service up again.
      if (mWfdsManager == null) {

            IBinder b = ServiceManager.getService(SERVICE_NAME);
            IWfdsManager service = IWfdsManager.Stub.asInterface(b);
            mWfdsManager = new WfdsManager(service);

            // The constructor stored the result of asInterface in mWfdsService, which is null when
            // no binder is registered under SERVICE_NAME. The instance is still returned in that
            // case, but not cached, and initialize then yields null.
            if(mWfdsService != null) {

                try {
                    mWfdsService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                            @Override
                            public void binderDied() {
                                Log.e(TAG, "binderDied()");
                                synchronized (WfdsManager.class) {
                                    mWfdsService = null;
                                    mWfdsManager = null;
                                }
                            }
                        }, 0);
                } catch (RemoteException e) {
                    mWfdsService = null;
                    mWfdsManager = null;
                }
            } else {
                WfdsManager uncached = mWfdsManager;
                mWfdsManager = null;
                return uncached;
            }
        }

        return mWfdsManager;
    }

    /**
     * A channel that connects the application to the WFDS
     * framework. Most operations require a Channel as an argument.
     * An instance of Channel is obtained by doing a call on
     * {@link #initialize}
     *
     * @hide
     */
    public static class Channel {

        /**
         * Key 0 means no listener. The counter starts here, so putListener's first key is 1.
         */
        private static final int INVALID_LISTENER_KEY = 0;
        private int mListenerKey = INVALID_LISTENER_KEY;

        private WfdsHandler mHandler;
        private WfdsChannelListener mChannelListener;

        AsyncChannel mAsyncChannel = new AsyncChannel();
        AsyncChannel mAsyncChannelSession = new AsyncChannel();
        Context mContext;

        private int mEventListenerId;

        /**
         * The id is sent in arg1 of most requests. It is stored here but never assigned inside
         * this class.
         */
        public int getEventListenerId() {
            return mEventListenerId;
        }

        public void setEventListenerId(int id) {
            this.mEventListenerId = id;
        }

        Channel(Context context, Looper looper, WfdsChannelListener l) {
            mHandler = new WfdsHandler(looper);
            mChannelListener = l;
            mContext = context;
        }

        class WfdsHandler extends Handler {
            WfdsHandler(Looper looper) {
                super(looper);
            }
            @Override
            public void handleMessage(Message message) {
                // The listener is looked up and removed before the switch, so any reply, including
                // disconnect or ignored codes, consumes whatever listener was stored under arg2.
                // Each listener is therefore called at most once, and a second reply with the same
                // key finds nothing.
                Object listener = getListener(message.arg2);
                switch (message.what) {
                    case AsyncChannel.CMD_CHANNEL_DISCONNECTED :
                        // The listener is cleared after the first call, so a repeated disconnect
                        // does not notify twice.
                        if (mChannelListener != null) {
                            mChannelListener.onChannelDisconnected();
                            mChannelListener = null;
                        }
                        break;

                    /* ActionListener grouping */
                    case CMD_ACTION_LISTENER_FAILED :
                        // Each cast below assumes the reply code matches the listener type
                        // registered for the request. A mismatch throws ClassCastException on the
                        // looper thread. The log shows the offset from BASE_WFDS_MANAGER, e.g. 31
                        // for CMD_ACTION_LISTENER_FAILED.
                        Log.e(TAG,"WfdsHandler : WfdsActionListener.onFailure for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            ((WfdsActionListener) listener).onFailure(message.arg1);
                        }
                        break;

                    case CMD_ACTION_LISTENER_SUCCEEDED :
                        Log.d(TAG,"WfdsHandler : WfdsActionListener.onSuccess for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            ((WfdsActionListener) listener).onSuccess();
                        }
                        break;

                    case CMD_INT_LISTENER_FAILED :
                        Log.e(TAG,"WfdsHandler : WfdsIntListener.onFailure for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            ((WfdsIntListener) listener).onFailure(message.arg1);
                            }
                        break;

                    case CMD_INT_LISTENER_SUCCEEDED :
                        Log.d(TAG,"WfdsHandler : WfdsIntListener.onSuccess for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            ((WfdsIntListener) listener).onSuccess(message.arg1);
                        }
                        break;

                    case CMD_STR_LISTENER_FAILED :
                        Log.e(TAG,"WfdsHandler : WfdsStrListener.onFailure for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            ((WfdsStrListener) listener).onFailure(message.arg1);
                        }
                        break;

                    case CMD_STR_LISTENER_SUCCEEDED :
                        Log.d(TAG,"WfdsHandler : WfdsStrListener.onSuccess for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            // Reply payloads are stored under a null bundle key, matching the null
                            // key used when requests put their parcelables.
                            String sValue = message.getData().getString(null,null);
                            ((WfdsStrListener) listener).onSuccess(sValue);
                        }
                        break;

                    case CMD_INT_STR_LISTENER_FAILED :
                        Log.e(TAG,"WfdsHandler : WfdsIntStrListener.onFailure for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            ((WfdsIntStrListener) listener).onFailure(message.arg1);
                        }
                        break;

                    case CMD_INT_STR_LISTENER_SUCCEEDED :
                        Log.d(TAG,"WfdsHandler : WfdsIntStrListener.onSuccess for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            String mac = message.getData().getString(null,null);
                            ((WfdsIntStrListener) listener).onSuccess(message.arg1, mac);
                        }
                        break;

                    case CMD_ASPSESSION_LISTENER_FAILED :
                        Log.e(TAG,"WfdsHandler : WfdsAspSessionListener.onFailure for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                            ((WfdsAspSessionListener) listener).onFailure(message.arg1);
                        }
                        break;
                    case CMD_ASPSESSION_LISTENER_SUCCEEDED :
                        Log.d(TAG,"WfdsHandler : WfdsAspSessionListener.onSuccess for ["+ (message.what - BASE_WFDS_MANAGER) +"]");
                        if (listener != null) {
                          // The class loader must be set before unparcelling, or the bundle cannot
                          // resolve AspSession and the read fails.
                          message.getData().setClassLoader(com.lge.wfds.session.AspSession.class.getClassLoader());
                          AspSession aspSession = (AspSession)message.getData()
                              .getParcelable(null);
                          ((com.lge.wfds.WfdsManager.WfdsAspSessionListener) listener).onSuccess (aspSession);
                        }
                        break;

                    default:
                        Log.w(TAG,"WfdsHandler : Ignored "+ (message.what - BASE_WFDS_MANAGER));
                        break;
                }
            }
        }

        /** Get a listener key */
        private int putListener(Object listener) {
            // A null listener gets key 0, which getListener treats as no listener. No map entry is
            // made, so replies for that request are only logged.
            if (listener == null) return INVALID_LISTENER_KEY;
            int key;
            // The map is filled on the caller's thread but drained on the handler's looper thread,
            // so both sides must hold this lock.
            synchronized (mListenerMapLock) {
                // Key 0 is reserved as invalid and is skipped both at the start and when the
                // counter wraps past Integer.MAX_VALUE through negatives back to 0. The first key
                // handed out is 1.
                do {
                    key = mListenerKey++;
                } while (key == INVALID_LISTENER_KEY);
                mListenerMap.put(key, listener);
            }
            return key;
        }

        private Object getListener(int key) {
            if (key == INVALID_LISTENER_KEY) return null;
            synchronized (mListenerMapLock) {
                return mListenerMap.remove(key);
            }
        }

        private Object mListenerMapLock = new Object();
        private HashMap<Integer, Object> mListenerMap = new HashMap<Integer, Object>();

    }

    /**
     * Interface for callback invocation when framework channel is disconnected
     *
     */
    public static interface WfdsChannelListener {
        /**
         * The channel to the framework has been disconnected.
         * Application could try re-initializing using {@link #initialize}
         *
         */
        public void onChannelDisconnected();
    }

    /** Interface for call backs to act on success or failure of an action
     *
     */
    public static interface WfdsActionListener {
        /** The operation succeeded */
        public void onSuccess();
        /**
         * The operation failed
         * @param reason reason for failure could be one of
         * {@link #REASON_NOT_SUPPORTED}, {@link #REASON_DUPLICATED} {@link #REASON_FAILURE},
         * {@link #REASON_TIMEOUT} or {@link #REASON_USER_REQUEST}
         */
        public void onFailure(int reason);
    }

    /** Interface for call backs to act on success or failure of an action
     *
     */
    public static interface WfdsIntListener {
        /** The operation succeeded */
        public void onSuccess(int intvalue);
        /**
         * The operation failed
         * @param reason reason for failure could be one of
         * {@link #REASON_NOT_SUPPORTED}, {@link #REASON_DUPLICATED} {@link #REASON_FAILURE},
         * {@link #REASON_TIMEOUT} or {@link #REASON_USER_REQUEST}
         */
        public void onFailure(int reason);
    }

    /** Interface for call backs to act on success or failure of an action
     *
     */
    public static interface WfdsStrListener {
        /** The operation succeeded */
        public void onSuccess(String value);
        /**
         * The operation failed
         * @param reason reason for failure could be one of
         * {@link #REASON_NOT_SUPPORTED}, {@link #REASON_DUPLICATED} {@link #REASON_FAILURE},
         * {@link #REASON_TIMEOUT} or {@link #REASON_USER_REQUEST}
         */
        public void onFailure(int reason);
    }

    /** Interface for call backs to act on success or failure of an action
    *
    */
    public static interface WfdsIntStrListener {
        /** The operation succeeded */
        public void onSuccess(int intvalue, String strvalue);
        /**
         * The operation failed
         * @param reason reason for failure could be one of
         * {@link #REASON_NOT_SUPPORTED}, {@link #REASON_DUPLICATED} {@link #REASON_FAILURE},
         * {@link #REASON_TIMEOUT} or {@link #REASON_USER_REQUEST}
         */
        public void onFailure(int reason);
    }

    /** Interface for call backs to act on success or failure of an action
    *
    */
    public static interface WfdsAspSessionListener {
        /** The operation succeeded */
        public void onSuccess(AspSession session);
        /**
         * The operation failed
         * @param reason reason for failure could be one of
         * {@link #REASON_NOT_SUPPORTED}, {@link #REASON_DUPLICATED} {@link #REASON_FAILURE},
         * {@link #REASON_TIMEOUT} or {@link #REASON_USER_REQUEST}
         */
        public void onFailure(int reason);
    }

    /**
     * Requests throw here on a null Channel. The request only goes out after this check passes.
     */
    private static void checkChannel(Channel c) {
        if (c == null) throw new IllegalArgumentException(
            "[WFDS] Channel needs to be initialized");
    }

    private static void checkMethod(WfdsDiscoveryMethod method){
        if(method == null) throw new IllegalArgumentException(
            "[WFDS] method info is null");
    }

    /**
     * Registers the application with the Wi-Fi framework. This function
     * must be the first to be called before any P2P operations are performed.
     *
     * @param srcContext is the context of the source
     * @param srcLooper is the Looper on which the callbacks are receivied
     * @param listener for callback at loss of framework communication. Can be null.
     * @return Channel instance that is necessary for performing any further
     * P2P operations
     *
     */
    public Channel initialize(Context srcContext, Looper srcLooper,
            WfdsChannelListener listener) {
        // Without the service, or if either messenger lookup fails remotely, no Channel is built
        // and null is returned.
        Messenger messenger = getMessenger();
        if (messenger == null) return null;
        Messenger messenger_ = getSessionMessenger();
        if (messenger_ == null) return null;

        WfdsManager.Channel c = new Channel(srcContext, srcLooper, listener);
        // Both channels share one handler, so replies from the main and the session channel are
        // dispatched through the same listener map. The Channel is returned only if both connect
        // synchronously; otherwise the caller gets null.
        if (c.mAsyncChannel.connectSync(srcContext, c.mHandler, messenger)
            == AsyncChannel.STATUS_SUCCESSFUL) {
            if (c.mAsyncChannelSession.connectSync(srcContext, c.mHandler, messenger_)
                == AsyncChannel.STATUS_SUCCESSFUL) {
                return c;
            }
            c.mChannelListener = null;
            c.mAsyncChannel.disconnect();
        }
        return null;
    }

    /**
     * Init WFDS listener
     *
     */
    public int initEventListener(IWfdsEventListener listener) {

        // Returns the service's listener identifier. A null listener, a missing service or a
        // remote failure all yield -1.
        if (listener != null) {
            try {
                IWfdsManager service = mWfdsService;
                if (service == null) {
                    Log.e(TAG, "initEventListener mWfdsService is null");
                    return -1;
                } else {
                    return service.initEventListener(listener);
                }
            } catch (RemoteException e) {
                    Log.e(TAG, "initEventListener RemoteException");
                    return -1;
            }
        } else {
            Log.e(TAG, "initEventListener listener is null");
            return -1;
        }
    }

    /**
     * deInit WFDS listener
     *
     */
    public void deinitEventListener(int identifier) {
        // Without a service this does nothing. Remote errors are swallowed, so the caller gets no
        // failure signal.
        try {
            IWfdsManager service = mWfdsService;
            if (service != null) {
                service.deinitEventListener(identifier);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Set Connectivity Capability
     * An asynchronous call - with success or failure reported using WfdsActionListener.
     * On a successful call, indicates if connect capability is set.
     * On failure the call passes the connect capability error.
     *
     */
    public void setConnectCapability(Channel c, int val, WfdsActionListener listener) {
        Log.d(TAG, "setConnectCapability method called");
        checkChannel(c);
        // sendMessage(what, arg1, arg2) puts the value in arg1 and the listener key in arg2, the
        // slot the handler reads the key from.
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_CONNECT_CAPA,
                val, c.putListener(listener));
    }

    /**
     * Get Connectivity Capability
     * An asynchronous call - with success or failure reported using WfdsIntListener.
     * On success, the call passes connect capability.
     * On failure the call passes the int error code.
     *
     */
    public void getConnectCapability(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "getConnectCapability method called");
        Message msg = Message.obtain();
        msg.what = CMD_TEST_GET_CONNECT_CAPA;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Set WSC Configration Method
     * An asynchronous call - with success or failure reported using WfdsActionListener.
     * On a successful call, indicates if wsc configuration method is set.
     * On failure the call passes wsc configuration method error.
     *
     */
    public void setConfigMethod(Channel c, int method, WfdsActionListener listener) {
        Log.d(TAG, "setConfigMethod is called: method ("+method+")");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_WSC_CONFIG_METHOD,
            method, c.putListener(listener));
    }

    /**
     * getDisplayPIN
     * An asynchronous call - with success or failure;
     * On a successful call, passes the display pin.
     * On failure the call passes failure error.
     *
     */
    public void getDisplayPin(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "get Display PIN: method called");

        Message msg = Message.obtain();
        msg.what = CMD_TEST_GET_DISPLAY_PIN;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }


    /**
     * advertizeService
     * indicates the device to advertize service with provided parameters.
     * Upon the successful advertizement, WfdsIntListener.onSuccess() is called
     * with the returned advertizement id;
     * on failure, WfdsIntListener.onFailure() is called with an error code.
     * */

    public void advertiseService(Channel c, String serviceName,  int acceptMethod,
            String serviceInfo, int serviceStatus, int networkRole, int networkConfig,
            String serviceSessionResponse, WfdsIntListener listener) {
        Log.d(TAG, "AdvertiseService method called");

        // A null service name returns silently. The listener is never called or registered.
        if (serviceName == null ){
            return ;
        }
        // 1: advertise discovery method
        WfdsDiscoveryMethod method = new WfdsDiscoveryMethod(serviceName, WfdsDiscoveryMethod.WFDS_ADVERTISER);

        if (method != null && method.mAdvertiseMethod != null) {
            method.mAdvertiseMethod.setAcceptMethod(acceptMethod);
            method.mAdvertiseMethod.setServiceStatus(serviceStatus);
            method.mAdvertiseMethod.setServiceInfo(serviceInfo);
            method.mAdvertiseMethod.setNetworkRole(networkRole);
            method.mAdvertiseMethod.setNetworkConfig(networkConfig);

            Message msg = Message.obtain();
            msg.what = CMD_ADVERTISE_SERVICE;
            msg.arg1 = c.getEventListenerId();
            msg.arg2 = c.putListener(listener);
            msg.getData().putParcelable(null, method);
            checkChannel(c);
            c.mAsyncChannel.sendMessage(msg);
        }else {
            Log.d(TAG, "AdvertiseService is failed");
        }
    }


    /** Cancel advertize service
     * This method cancels previously advertized service
     * when advertize or cancel advertize fails
     * an onFailure is called with error code. */
    public void cancelAdvertiseService(Channel c, int advertiseId, WfdsActionListener listener) {
        Log.d(TAG, "cancelAdvertiseService method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CANCEL_ADVERTISE, advertiseId, c.putListener(listener));
    }

    /** Update service status
     * This method updates the status of a previously advertized service;
     * when the update fails
     * an onFailure is called with error code. */
    public void serviceStatusChange(Channel c, int advertiseId, int serviceStatus,
            WfdsActionListener listener) {
        Log.d(TAG, "ServiceStatusChange method called");

        // 1: advertise discovery method
        WfdsDiscoveryMethod method = new WfdsDiscoveryMethod(advertiseId, WfdsDiscoveryMethod.WFDS_ADVERTISER);

        if (method != null && method.mAdvertiseMethod != null) {
            method.mAdvertiseMethod.setServiceStatus(serviceStatus);

            Message msg = Message.obtain();
            msg.what = CMD_SERVICE_STATUS_CHANGE;
            // Unlike most requests, arg1 carries the advertise id here rather than the event
            // listener id. arg2 is always the listener key, which the handler reads back.
            msg.arg1 = advertiseId;
            msg.arg2 = c.putListener(listener);
            msg.getData().putParcelable(null, method);
            checkChannel(c);
            c.mAsyncChannel.sendMessage(msg);
        }else {
            Log.d(TAG, "ServiceStatusChange is failed");
        }
    }

    /** Seek Service
     * This method initiate the device to search particular service
     *
     *  When seek service success an onSuccess is called with unique searchId.
     *
     */
    public void seekService(Channel c, String serviceName,  int searchMethod,
            String peerAddress, String seekServiceInfo, WfdsIntListener listener) {
        Log.d(TAG, "SeekService method called");
        if (serviceName == null) {
            return ;
        }

        // 2: seek discovery method
        WfdsDiscoveryMethod method = new WfdsDiscoveryMethod(serviceName, WfdsDiscoveryMethod.WFDS_SEEKER);

        if (method != null && method.mSeekMethod != null) {
            method.mSeekMethod.setSearchMethod(searchMethod);
            method.mSeekMethod.setP2pAddress(peerAddress);
            method.mSeekMethod.setServiceInfoRequest(seekServiceInfo);

            Message msg = Message.obtain();
            msg.what = CMD_SEEK_SERVICE;
            msg.arg1 = c.getEventListenerId();
            msg.arg2 = c.putListener(listener);
            msg.getData().putParcelable(null, method);
            checkChannel(c);
            c.mAsyncChannel.sendMessage(msg);
        }else {
            Log.d(TAG, "SeekService is failed");
        }
    }

    /** Cancel a previously started service seek
     */
    public void cancelSeekService(Channel c, int searchId, WfdsActionListener listener) {
        Log.d(TAG, "cancelSeekService method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CANCEL_SEEK_SERVICE, searchId, c.putListener(listener));
    }

    /** Connect sessions with a peer through provision discovery
     */

    public void connectSessions(Channel c, String peerAddress,  int passwordId,
            String pinCode, int connectType, int connectCapabil, WfdsIntStrListener listener) {
        if (peerAddress == null ){
            return ;
        }

        // Used only for the log line, e.g. passwordId 4 is shown as "0x00000004".
        String tempPasswordId = String.format("0x%08x", passwordId);

        Log.d(TAG, "ConnectSessions method called "
            + peerAddress + " " + tempPasswordId + " " + pinCode
            + " " + connectType + " " + connectCapabil);

        WfdsPdMethod method = new WfdsPdMethod(peerAddress,
            passwordId, pinCode, connectType, connectCapabil);
        Message msg = Message.obtain();
        msg.what = CMD_CONNECT_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, method);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /** Cancel Connect Session
     */
    public void cancelConnectSessions(Channel c, String peerAddress,  int sessionId, WfdsActionListener listener) {
        // A null peer or a session id of -1 returns without any callback. The listener is never
        // registered, so nothing stays in the map.
        if (peerAddress == null || sessionId == -1){
            return ;
        }

        Log.d(TAG, "cancelConnectSessions method called "
                + peerAddress + " " + sessionId);

        com.lge.wfds.session.AspSession mAspSession = new com.lge.wfds.session.AspSession(peerAddress, sessionId);
        Message msg = Message.obtain();
        msg.what = CMD_CANCEL_CONNECT_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, mAspSession);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /** confirm connected session
     */
    public void confirmSessions(Channel c, String peerAddress,  int sessionId,
            boolean accepted, String pinCode/*for wfds*/, WfdsActionListener listener) {

        if (peerAddress == null || sessionId == -1){
            return ;
        }
        Log.d(TAG, "ConfirmSessions method called "
                + peerAddress + " " + sessionId + " " + accepted + " " + pinCode);

        Message msg = Message.obtain();
        // Session id 0 takes the confirm path. It sends a text answer under "confirmMsg" on the
        // main channel, e.g. accepted with pin "1234" gives "true 1234", accepted without pin
        // gives "true", and rejected gives "false". Any other id sends SESSION_READY or
        // REJECT_SESSION with an AspSession over the session channel.
        if( sessionId == 0 ) {
            msg.what = CMD_CONFIRM_SESSION;
            String confirmMsg = null;
            if(accepted == true) {
                if (pinCode != null) {
                    confirmMsg = "true " + pinCode;
                } else {
                    confirmMsg = "true";
                }
            } else {
                confirmMsg = "false";
            }
            msg.getData().putString("confirmMsg", confirmMsg);
        } else {
            com.lge.wfds.session.AspSession mAspSession = new com.lge.wfds.session.AspSession(peerAddress, sessionId);

            if (accepted == true) {
                msg.what = CMD_SESSION_READY;
            }else {
                msg.what = CMD_REJECT_SESSION;
            }
            msg.getData().putParcelable(null, mAspSession);
        }
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        // Routing follows msg.what. Only the confirm command goes through the main channel.
        if (msg.what == CMD_CONFIRM_SESSION) {
            c.mAsyncChannel.sendMessage(msg);
        } else {
            c.mAsyncChannelSession.sendMessage(msg);
        }
    }

    /** custom
     * send createGroup
     * @hide
     * */
    public void createGroup(Channel c, int freq, String ssid, WfdsActionListener listener) {
        Log.d(TAG, "createGroup method is called");
        Message msg = Message.obtain();
        msg.what = CMD_TEST_CREATE_GROUP;
        // The frequency rides in arg1 and the SSID goes under the "ssid" key. The event listener
        // id is not sent.
        msg.arg1 = freq;
        msg.arg2 = c.putListener(listener);
        msg.getData().putString("ssid", ssid);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /** Get Session */
    public void getSession(Channel c, String peerAddress,  int sessionId, WfdsAspSessionListener listener) {

        if (peerAddress == null || sessionId == -1){
            return ;
        }
        Log.d(TAG, "GetSession method called "
                + peerAddress + " " + sessionId);

        com.lge.wfds.session.AspSession mAspSession = new com.lge.wfds.session.AspSession(peerAddress, sessionId);
        Message msg = Message.obtain();
        msg.what = CMD_GET_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, mAspSession);
        checkChannel(c);
        // Session operations such as get, ready, close, bound and release go over the session
        // channel. Discovery, connect and configuration requests use the main channel.
        c.mAsyncChannelSession.sendMessage(msg);
    }

    /** Set session ready */
    public void setSesstionReady(Channel c, String peerAddress,  int sessionId, WfdsActionListener listener) {

        if (peerAddress == null || sessionId == -1){
            return ;
        }
        Log.d(TAG, "SetSesstionReady method called "
                + peerAddress + " " + sessionId);

        com.lge.wfds.session.AspSession mAspSession = new com.lge.wfds.session.AspSession(peerAddress, sessionId);
        Message msg = Message.obtain();
        msg.what = CMD_SESSION_READY;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, mAspSession);
        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }

    /** Close session */
    public void closeSession(Channel c, String peerAddress,  int sessionId, WfdsActionListener listener) {

        if (peerAddress == null || sessionId == -1){
            return ;
        }
        Log.d(TAG, "closeSession method called "
                + peerAddress + " " + sessionId);

        com.lge.wfds.session.AspSession mAspSession = new com.lge.wfds.session.AspSession(peerAddress, sessionId);
        Message msg = Message.obtain();
        msg.what = CMD_CLOSE_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, mAspSession);
        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }


    /** Bound Port */
    public void boundPort(Channel c, String peerAddress, int sessionId, String ipAddress, int port, int protocol, WfdsActionListener listener) {

        if (peerAddress == null || sessionId == -1){
            return ;
        }

        Log.d(TAG, "BoundPort method called "
                + peerAddress + " " + sessionId + " " + ipAddress + " " + port + " " + protocol);

        com.lge.wfds.session.AspSession mAspSession = new com.lge.wfds.session.AspSession(peerAddress, sessionId);
        // Exactly one port and protocol pair is attached per request.
        mAspSession.addPort(port, protocol);

        Message msg = Message.obtain();
        msg.what = CMD_BOUND_PORT;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, mAspSession);
        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }


    /** Release Port */
    public void releasePort(Channel c, String peerAddress,  int sessionId, String ipAddress, int port, int protocol, WfdsActionListener listener) {

        if (peerAddress == null || sessionId == -1){
            return ;
        }
        Log.d(TAG, "ReleasePort method called "
                + peerAddress + " " + sessionId + " " + ipAddress + " " + port + " " + protocol);

        // Unlike boundPort, the session sent here also carries the IP address.
        com.lge.wfds.session.AspSession mAspSession = new com.lge.wfds.session.AspSession(peerAddress, sessionId, ipAddress);
        mAspSession.addPort(port, protocol);

        Message msg = Message.obtain();
        msg.what = CMD_RELEASE_PORT;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        msg.getData().putParcelable(null, mAspSession);
        checkChannel(c);
        c.mAsyncChannelSession.sendMessage(msg);
    }

    /** disconnect Session - wsc terminate
     */
    public void disconnectSession(Channel c, WfdsActionListener listener) {
        Log.d(TAG, "disconnectSession method called");

        Message msg = Message.obtain();
        msg.what = CMD_DISCONNECT_SESSION;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * getDeviceAddress
     * An asynchronous call - with success or failure;
     * On a successful call, passes the device address.
     * On failure the call passes failure error.
     *
     */
    public void getDeviceAddress(Channel c, WfdsStrListener listener) {
        Log.d(TAG, "getDeviceAddress method called");

        Message msg = Message.obtain();
        msg.what = CMD_GET_DEVICE_ADDRESS;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * getListenChannel
     * An asynchronous call - with success or failure;
     * On a successful call, passes the listen channel.
     * On failure the call passes failure error.
     *
     */
    public void getListenChannel(Channel c, WfdsIntListener listener) {
        Log.d(TAG, "getListenChannel method called");

        Message msg = Message.obtain();
        msg.what = CMD_GET_LISTEN_CHANNEL;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * setListenChannel
     * An asynchronous call - with success or failure;
     * On failure the call passes failure error.
     *
     */
    public void setListenChannel(Channel c, int iChannel, WfdsActionListener listener) {
        Log.d(TAG, "setListenChannel method called");

        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_SET_LISTEN_CHANNEL,
                iChannel, c.putListener(listener));
    }

    /**
     * confirmListenChannel
     * An asynchronous call - with success or failure;
     * On a successful call, passes an int result.
     * On failure the call passes failure error.
     *
     */
    public void confirmListenChannel(Channel c, int iChannel, WfdsIntListener listener) {
        Log.d(TAG, "confirmListenChannel method called");
        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_CONFIRM_LISTEN_CHANNEL,
                iChannel, c.putListener(listener));
    }

    /**
     * setWfdsListenChannel
     * An asynchronous call - with success or failure;
     * On failure the call passes failure error.
     *
     */
    public void setWfdsListenChannel(Channel c, int listenChn, WfdsActionListener listener) {
        Log.d(TAG, "setWfdsListenChannel method called");

        checkChannel(c);
        c.mAsyncChannel.sendMessage(CMD_TEST_SET_LISTEN_CHANNEL,
                listenChn, c.putListener(listener));
    }

    /**
     * setWfdsCertificationMode
     * An asynchronous call - with success or failure;
     * On failure the call passes failure error.
     *
     */
    public void setWfdsCertificationMode(Channel c, boolean isCertiMode, WfdsActionListener listener) {
        Log.d(TAG, "setWfdsCertificationMode method called [" + isCertiMode + "]");

        Message msg = Message.obtain();
        msg.what = CMD_TEST_SET_CERTIFICATION_MODE;
        msg.arg1 = c.getEventListenerId();
        msg.arg2 = c.putListener(listener);
        // The flag is stored under a null bundle key, the same key style used for parcelable
        // payloads.
        msg.getData().putBoolean(null, isCertiMode);
        checkChannel(c);
        c.mAsyncChannel.sendMessage(msg);
    }

    /**
     * Returns null when the service is absent or the remote call fails; initialize treats either
     * case as failure.
     */
    private Messenger getMessenger() {
        try {
            IWfdsManager service = mWfdsService;
            if (service == null) return null;
            return service.getMessenger();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Same contract as getMessenger, for the session channel.
     */
    private Messenger getSessionMessenger() {
        try {
            IWfdsManager service = mWfdsService;
            if (service == null) return null;
            return service.getSessionMessenger();
        } catch (RemoteException e) {
            return null;
        }
    }
}
