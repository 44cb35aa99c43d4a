/*
 * Runs the Wi-Fi Direct Services (WFDS) side of peer-to-peer networking: clients advertise or seek
 * services, connect ASP sessions with peers and get status events back. Binder calls only hand out
 * Messengers, so every client command goes to WfdsStateMachine or to SessionController. A
 * broadcast receiver, a settings observer and WifiP2pManager callbacks turn platform changes and
 * alarm timeouts into state-machine messages. The states share their progress through fields such
 * as mPeerDevice, mPeerConfigEx, mLatestAspSession, mGroupInfo and mPdDeferred: one state sets
 * them and a later state reads them. The Scanner handler repeats p2p find while anything is
 * advertised or sought.
 */
package com.lge.wfds;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pProvDiscEventEx;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.android.internal.util.IState;
import com.android.internal.util.State;
import com.android.internal.util.StateMachine;
import com.lge.wfds.session.AspSession;
import com.lge.wifi.impl.WifiExtManager;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Each binder method either enforces permissions and returns a Messenger or forwards listener
 * registration to WfdsEvent. The actual work runs on the state machine's handler and on the
 * SessionController's own HandlerThread.
 */
public class WfdsService extends IWfdsManager.Stub {

    /* Wi-Fi - P2P Manager Related */
	private WifiManager mWifiManager = null;
	/**
	 * Native command channel bound to the "p2p0" interface, shared with the discovery store,
	 * session controller, peer list, monitor and every state below.
	 */
	private WfdsNative mWfdsNative = null;
	/**
	 * Listener registry shared with SessionController and WfdsPeerList; the notify* calls in this
	 * class reach clients registered through initEventListener.
	 */
	private WfdsEvent mWfdsEvent  = null;
    private WifiP2pManager mWifiP2pManager = null;
	/**
	 * Initialized on the main looper, so WifiP2pManager listener callbacks run on the main thread
	 * and only post messages into the state machine.
	 */
	private WifiP2pManager.Channel mP2pChannel; 
	private Context mContext;
	private BroadcastReceiver mWfdsBroadcastReceiver = null;
	private WfdsStateMachine mWfdsStateMachine;
	private SessionController mSessionController;
	private WfdsDialog mWfdsDialog = null;
	private WfdsPeerList mWfdsPeerList = null;
	/**
	 * Used only to send replies through each request's replyTo Messenger; see the replyToMessage
	 * overloads at the end of the state machine.
	 */
	private AsyncChannel mReplyChannel = new AsyncChannel();
	/**
	 * Created lazily by setWfdsMonitor(true) and never cleared afterwards, so code that runs
	 * before the first WFDS_ENABLE must check it for null.
	 */
	private WfdsMonitor mWfdsMonitor;
	/**
	 * Holds the configured advertisements and seeks; hasAdvertisement/hasSearch decide whether the
	 * Scanner should keep running and which listen channel is preferred.
	 */
	private WfdsDiscoveryStore mWfdsDiscoveryStore;
	/**
	 * Created on first use when this device owns a group; getIpAddrOfClient reads client IP
	 * addresses from the lease file it watches.
	 */
	private DhcpFileObserver mDhcpFileObserver = null;
	private String mInterfaceName;
	private Scanner mScanner;
	
	/* WFDS Internal State */
	private boolean mWifiP2pEnabled = false;
	private boolean mSuppConnected = false;
	/**
	 * True while a provision discovery has been deferred; decides whether the deferred (120 s) or
	 * received (10 s) alarm is cancelled, and is cleared on failure, timeout and exit of the
	 * provisioning states.
	 */
	private boolean mPdDeferred = false;
	/**
	 * Set by processProvDiscDefaultPin when the peer's PD event says this side will own a new
	 * group; routes later events to AutonomousGoState and to group teardown.
	 */
	private boolean mAutonomousGroup = false;
	/**
	 * Asks AutonomousGoState to tear down the group; when it is set, the persistent group record
	 * is kept rather than deleted.
	 */
	private boolean mRemoveAutonomousGroup = false;
	private boolean mWfdsMonitorConnected = false;
	/**
	 * Counts WFDS_SUPPLICANT_TERMINATING events while the monitor is connected; reset on
	 * supplicant reconnect and on disable.
	 */
	private int mSuppDisconnectCount = 0;
	/**
	 * Network id of the autonomous group, or -1 when none has been recorded yet.
	 */
	private int mAutonomousGroupId = -1;
	/**
	 * PIN parsed from the last DISPLAY event; 0 means none, and CMD_TEST_GET_DISPLAY_PIN then
	 * answers with its default.
	 */
	private int mDisplayPin = 0;
	/**
	 * Keypad PD event kept until the user types a PIN; procPeerConnUserAccept appends the PIN to
	 * it, broadcasts it and clears it.
	 */
	private String mKeypadEventString = null;

	/* Mac Address Related */
	private WifiP2pDevice mThisP2pDevice;
	/**
	 * This device's P2P address; an AspSession whose session_mac equals it was started by this
	 * side.
	 */
	private String mThisDeviceAddress = null;
	/**
	 * Updated both from the connection-changed intent and from the ConnectionInfoListener; cleared
	 * when WFDS is disabled.
	 */
	private WifiP2pInfo mP2pInfo;
	/**
	 * Latest group reported by the GroupInfoListener; most group-owner checks in the states read
	 * this field.
	 */
	private WifiP2pGroup mGroupInfo;
	private String mGroupOwnerAddress = null;
	/**
	 * Peer of the connection currently being set up, looked up in WfdsPeerList.
	 */
	private WfdsDevice mPeerDevice;
	/**
	 * Connect parameters for that peer: address, WPS setup method and PIN.
	 */
	private WifiP2pConfigEx mPeerConfigEx;
	/**
	 * Session being provisioned; cleared when CREATE_GROUP runs and when ConnectionCompleteState
	 * is entered.
	 */
	private AspSession mLatestAspSession = null;
	
	/**
	 * 0 means the Scanner runs an unrestricted p2p find; any other value limits each find to that
	 * channel.
	 */
	private int mScanOnlyOneChannel = 0;
	/**
	 * Computed once by selectPreferredScanChannel: 6, 36, 149, or 185 when both 36 and 149 are
	 * supported.
	 */
	private int mPreferredScanOnlyOneChannel = 0;
	/**
	 * Channel set through CMD_TEST_SET_LISTEN_CHANNEL; 0 means it was never set.
	 */
	private int mListenChannelForTest = 0;

	/**
	 * Retries of the "does WifiP2pService know the peer" query while in ProvisionState.
	 */
	private int mRetryConnectionCnt = 0;

	private boolean mIsCertificationMode = false;
	
	/**
	 * Makes sure SERVICE_REQUEST_SENT is reported only once per connectSession call.
	 */
	private boolean mSentServiceRequestSentEvent = false;
	
	private WifiP2pManager.ConnectionInfoListener mConnectionInfoListener;
	private WifiP2pManager.GroupInfoListener mGroupInfoListener;
	
	/* ALARM RELATED */
    private AlarmManager mAlarmManager;
	/**
	 * The three alarm PendingIntents below are kept so they can be cancelled; each is null while
	 * its alarm is not armed.
	 */
	private PendingIntent mPdDeferredTimeoutIntent;
	private PendingIntent mPdReceivedTimeoutIntent;
	private PendingIntent mConnectionTimeoutIntent;
	
	/* CONSTANTS */
	private static final String TAG = "WfdsService";
	/**
	 * Number of supplicant-terminating events tolerated before the monitor is force-stopped.
	 */
	private static final int SUPPLICANT_DISCONNECT_COUNT = 5;
	private static final int LISTEN_TIMEOUT = 12000;
	private static final int WFDS_RESCAN_INTERVAL_MS = 7000;
	private static final int WFDS_DISPLAY_METHOD = 1;
	private static final int WFDS_KEYPAD_METHOD = 2;
	public static final int PREFERRED_SCAN_CHANNEL_6 = 6;
	private static final int PREFERRED_SCAN_CHANNEL_36 = 36;
	private static final int PREFERRED_SCAN_CHANNEL_149 = 149;
	/**
	 * 36 + 149: the value selectPreferredScanChannel produces when both channels are in the
	 * capability string.
	 */
	private static final int PREFERRED_SCAN_CHANNEL_36_149 = 185;
	private static final int WFDS_INVALID_SEEK_ID = -1;
	
	/* Wfds State Base */
	private static final int BASE = 0x00901000;
	
	/* Wfds Message */
	private static final int WFDS_DISABLE				= BASE + 1;
	private static final int WFDS_ENABLE 				= BASE + 2;
	private static final int WIFI_SUPPLICANT_CONNECTED 	= BASE + 3;
	private static final int WIFI_SUPPLICANT_DISCONNECTED= BASE + 4;
	private static final int WIFI_P2P_DISCONNECTED 		= BASE + 5;
	private static final int WFDS_PEER_CONNECT_COMPLETED = BASE + 6;
	private static final int WFDS_CONNECTION_FAILED		 = BASE + 7;
	private static final int WFDS_PD_DEFERRED_TIMEOUT	 = BASE + 8;
	private static final int WFDS_PD_RECEIVED_TIMEOUT	 = BASE + 9;
	private static final int WFDS_CONNECTION_TIMEOUT	 = BASE + 10;
	private static final int WFDS_SCAN_ALWAYS_MODE_CHANGED = BASE + 11;
	private static final int WFDS_SESSION_OPENING_START	 = BASE + 12;
	private static final int WFDS_REMOVE_AUTONOMOUS_GROUP	 = BASE + 13;
	private static final int WFDS_PEER_DEVICE_DISCONNECTED	 = BASE + 14;
	private static final int WFDS_CONTINUALLY_SCAN_EVENT	 = BASE + 15;
	private static final int WFDS_START_LISTEN	 		 = BASE + 16;
	private static final int WFDS_P2P_KNOWN_DEVICE	 	 = BASE + 17;
	private static final int WFDS_P2P_UNKNOWN_DEVICE	 = BASE + 18;
	
	public static final int WFDS_SESSION_OPENING_FAILED		= BASE + 21;
	public static final int WFDS_SESSION_REQUEST_DISCONNECT	= BASE + 22;
	public static final int WFDS_DHCP_FILE_MODIFIED		= BASE + 23;
	
	public static final int WFDS_DIALOG_BASE				= BASE + 40;
	
	public static final int WFDS_SESSION_CONTROLLER_BASE	= BASE + 50;
	
	/**
	 * Codes from WfdsMonitor events are numbered from this base.
	 */
	public static final int WFDS_MONITOR_BASE				= BASE + 4096;
	
	/* Wfds Timeout */
	private static final int WFDS_PD_DEFERRED_TIME 		= 120000; 	//120 sec
	private static final int WFDS_PD_RECEIVED_TIME 		= 10000;	//10 sec
	private static final int WFDS_CONNECTION_TIME		= 30000; 	//30 sec
	
	private static final String WFDS_PD_DEFERRED_TIMEOUT_ACTION = "com.lge.wfds.PD_DEFER_TIMEOUT";
	private static final String WFDS_PD_RECEIVED_TIMEOUT_ACTION = "com.lge.wfds.PD_RECEIVE_TIMEOUT";
	private static final String WFDS_CONNECTION_TIMEOUT_ACTION = "com.lge.wfds.CONNECTION_TIMEOUT";
	
	/**
	 * Order matters here: the session controller thread and the state machine must exist before
	 * the peer list, the dialog and the receiver, because all of them post into the state machine.
	 */
	public WfdsService(Context context) {
		Log.i(TAG, "WfdsService is created");
		
		mContext = context;

		mInterfaceName = "p2p0";

		mWfdsNative = new WfdsNative(mInterfaceName, mContext);

		mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		mWifiP2pManager = (WifiP2pManager) mContext.getSystemService(Context.WIFI_P2P_SERVICE);
		if (mWifiP2pManager != null) {
			// When the P2P manager is missing, mP2pChannel stays null, and the P2P helper methods
			// check mWifiP2pManager before using it.
			mP2pChannel = mWifiP2pManager.initialize(mContext, mContext.getMainLooper(), null);
		}
		
		mWfdsDiscoveryStore = new WfdsDiscoveryStore(mWfdsNative);

		mWfdsEvent = new WfdsEvent();
		
		// SessionController gets its own looper, so session work never blocks state-machine
		// message handling.
		HandlerThread wfdsThread = new HandlerThread("WfdsAspSession");
		wfdsThread.start();
		
		mSessionController = new SessionController(mContext, mWfdsNative, mWfdsEvent, mWfdsDiscoveryStore, wfdsThread.getLooper());
		mSessionController.start();
		
		mWfdsStateMachine = new WfdsStateMachine("WfdsService");
		mWfdsStateMachine.start();
		
		// Back-link so the controller can post events such as WFDS_SESSION_OPENING_FAILED into
		// this state machine.
		mSessionController.setWfdsStateMachine(mWfdsStateMachine);

		mWfdsPeerList = new WfdsPeerList(mContext, mWfdsEvent, mWfdsNative);
		
		// The dialog gets the state machine so user choices come back as
		// WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT/REJECT messages.
		mWfdsDialog = new WfdsDialog(mContext, mWfdsStateMachine, mWfdsPeerList);
		      
		// Registered only after the state machine exists, because sticky intents such as
		// WIFI_P2P_STATE_CHANGED_ACTION are delivered right at registration and post messages at
		// once.
		registerWfdsBroadcastReceiver();
		registerScanModeChange();
		
		// Decides the outcome of every connection-changed intent: a formed group posts
		// WFDS_PEER_CONNECT_COMPLETED, while a null info or no group posts WIFI_P2P_DISCONNECTED.
		mConnectionInfoListener = new WifiP2pManager.ConnectionInfoListener() {
			@Override
			public void onConnectionInfoAvailable(final WifiP2pInfo info) {
				mP2pInfo = info;
				if (mP2pInfo != null && mP2pInfo.groupFormed) {
					mWfdsStateMachine.sendMessage(WFDS_PEER_CONNECT_COMPLETED);
				} else {
					mWfdsStateMachine.sendMessage(WIFI_P2P_DISCONNECTED);
				}
			}
		};
		
		// Stores the group for the states and forwards it to SessionController; a null group is
		// only logged, and mGroupInfo keeps the null.
		mGroupInfoListener = new WifiP2pManager.GroupInfoListener() {
			public void onGroupInfoAvailable(WifiP2pGroup group) {
				mGroupInfo = group;
				if (mGroupInfo != null) {
					Log.d(TAG, "GroupInfoAvailable: " + mGroupInfo.toString());
					mSessionController.sendMessage(SessionController.EVT_P2P_GROUP_INFO_AVLBL, mGroupInfo);
				} else {
					Log.d(TAG, "GroupInfoAvailable: mGroupInfo is null");
				}
			}
		};
		
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		
		// Handler() with no looper argument binds to the looper of the thread running this
		// constructor.
		mScanner = new Scanner();
		
		// Sticky, so clients that register later still see that the service has started.
		sendWfdsServiceStartedBroadcast();
	}
	
	@Override
	public Messenger getMessenger() {
        enforceAccessPermission();
        enforceChangePermission();
        return new Messenger(mWfdsStateMachine.getHandler());
    }
	
	@Override
	public Messenger getSessionMessenger() {
		enforceAccessPermission();
		enforceChangePermission();
		return new Messenger(mSessionController.getHandler());
	}
	
	@Override
	public int initEventListener(IWfdsEventListener listener) {
		if (mWfdsEvent == null) {
			Log.e(TAG, "initEventListener mWfdsEvent is null");
			return -1;
		}
		return mWfdsEvent.initEventListener(listener);
	}
	
	@Override
	public void deinitEventListener(int index) {
		if (mWfdsEvent == null) {
			return;
		}
		mWfdsEvent.deinitEventListener(index);
		return;
	}
	
	/**
	 * Idempotent: a second call only logs. The three literal actions equal the
	 * WFDS_*_TIMEOUT_ACTION constants fired by the alarm PendingIntents.
	 */
	private void registerWfdsBroadcastReceiver() {
		if (mWfdsBroadcastReceiver == null) {
			IntentFilter mIntentFilter = new IntentFilter();
			
		    /* Supplicant Connection */
		    mIntentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
	
			/* Wifi-P2p Related */
			mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
			mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
			mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
			mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);

		    /* WFDS Timeout Intent */
		    mIntentFilter.addAction("com.lge.wfds.PD_DEFER_TIMEOUT");
		    mIntentFilter.addAction("com.lge.wfds.PD_RECEIVE_TIMEOUT");
		    mIntentFilter.addAction("com.lge.wfds.CONNECTION_TIMEOUT");
		    
		    mWfdsBroadcastReceiver = new WfdsBroadcastReceiver();
		    mContext.registerReceiver(mWfdsBroadcastReceiver, mIntentFilter);
		} else {
			Log.d(TAG, "registerWfdsBroadcastRecevier: already registered");
		}
	}
	
	/**
	 * Nulls the field so that a later register call registers again.
	 */
	private void unregisterWfdsBroadcastReceiver() {
		if (mWfdsBroadcastReceiver != null) {
			mContext.unregisterReceiver(mWfdsBroadcastReceiver);
			mWfdsBroadcastReceiver = null;
		} else {
			Log.d(TAG, "unregisterWfdsBroadcastReceiver: already unregistered");
		}
	}

	/**
	 * The observer has no handler, so onChange runs on a binder thread. It only calls into the
	 * monitor and posts WFDS_SCAN_ALWAYS_MODE_CHANGED; the state machine does the rest.
	 */
	private void registerScanModeChange() {
		ContentObserver mContentObserver = new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				Log.d(TAG, "WifiScanAlwaysAvailable is changed");
				// Before the first WFDS_ENABLE there is no monitor and the change is dropped.
				// Afterwards mWfdsMonitor is never null, which WfdsDisabledState relies on.
				if (mWfdsMonitor != null) {
					mWfdsMonitor.handleWifiScanAlwaysAvailable();
					mWfdsStateMachine.sendMessage(WFDS_SCAN_ALWAYS_MODE_CHANGED);
				}
			}
		};
		mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("wifi_scan_always_enabled"), false, mContentObserver);
	}
	
	/**
	 * Runs on the main thread and turns every received intent into state-machine messages or field
	 * updates, without doing any state work itself.
	 */
	private class WfdsBroadcastReceiver extends BroadcastReceiver {
		public WfdsBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
				// A missing extra counts as disconnected.
				mSuppConnected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
				Log.d(TAG, "Supplicant Connection state is changed : " + mSuppConnected);
				mWfdsStateMachine.sendMessage(mSuppConnected ? WIFI_SUPPLICANT_CONNECTED : WIFI_SUPPLICANT_DISCONNECTED);
			} 
			else if(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
				processP2pStateChanged(intent);
			} 
			else if(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
				Log.d(TAG, "WIFI_P2P_CONNECTION_CHANGED_ACTION");
				processP2pConnectionChanged(intent);
			} 
			else if(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
				Log.d(TAG, "WIFI_P2P_THIS_DEVICE_CHANGED_ATCION");
				mThisP2pDevice = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
				// Updates the device object, which updateP2pInterfaceState only logs;
				// mThisDeviceAddress is taken from the supplicant instead.
				updateP2pInterfaceState();	
			}
			else if(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
				Log.d(TAG, "WIFI_P2P_PEERS_CHANGED_ACTION");
				updateP2pPeersList();
			}
			else if(WFDS_PD_DEFERRED_TIMEOUT_ACTION.equals(action)) {
				Log.d(TAG, "WFDS_PD_DEFERRED_TIMEOUT_ACTION");
				mWfdsStateMachine.sendMessage(WFDS_PD_DEFERRED_TIMEOUT);
			}
			else if(WFDS_PD_RECEIVED_TIMEOUT_ACTION.equals(action)) {
				Log.d(TAG, "WFDS_PD_RECEIVED_TIMEOUT_ACTION");
				mWfdsStateMachine.sendMessage(WFDS_PD_RECEIVED_TIMEOUT);
			}
			else if(WFDS_CONNECTION_TIMEOUT_ACTION.equals(action)) {
				Log.d(TAG, "WFDS_CONNECTION_TIMEOUT_ACTION");
				mWfdsStateMachine.sendMessage(WFDS_CONNECTION_TIMEOUT);
			}
			else {
				Log.e(TAG, "Invaild intent");
			}
		}
		
		/**
		 * Any state other than WIFI_P2P_STATE_ENABLED, including a missing extra, counts as
		 * disabled. Peers are cleared before WFDS_ENABLE so no stale entries survive a re-enable.
		 */
		private void processP2pStateChanged(Intent intent) {
			mWifiP2pEnabled = (intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE,
                    WifiP2pManager.WIFI_P2P_STATE_DISABLED) == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
			Log.d(TAG, "WifiP2pState is changed : " + mWifiP2pEnabled);
			if(mWifiP2pEnabled) {
				mWfdsPeerList.clearPeerDevice();
				mWfdsStateMachine.sendMessage(WFDS_ENABLE);
			}
			else {
				mWfdsStateMachine.sendMessage(WFDS_DISABLE);
			}
		}
		
		/**
		 * The intent's extras are only partly trusted: group and connection info are requested
		 * again, and the ConnectionInfoListener decides between completed and disconnected. Only a
		 * FAILED detailed state is reported directly here.
		 */
		private void processP2pConnectionChanged(Intent intent) {
			NetworkInfo netInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
			// Overwritten again when onConnectionInfoAvailable arrives.
			mP2pInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
			if (mWifiP2pManager != null) {
				mWifiP2pManager.requestGroupInfo(mP2pChannel, mGroupInfoListener);
				mWifiP2pManager.requestConnectionInfo(mP2pChannel, mConnectionInfoListener);
			}
			if (netInfo != null) 
			{
				Log.d(TAG, "isConnected: " + netInfo.isConnected());
				if (netInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
					Log.d(TAG, "Connection Failed from P2pService");
					// arg1 of 0 is the only error value posted; WfdsEnabledState just logs it.
					mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(WFDS_CONNECTION_FAILED, 0, 0));
				}
			}
		}
	}
/** Interface Related Function */
	/* It is not used */
	private void enableWifi() {
		// A soft AP that is enabling or enabled is stopped first; a SecurityException is only
		// logged, and Wi-Fi is still enabled afterwards.
		int apState = mWifiManager.getWifiApState();
		if (apState == WifiManager.WIFI_AP_STATE_ENABLING || apState == WifiManager.WIFI_AP_STATE_ENABLED) {
			try {
				mWifiManager.stopSoftAp();
			} catch (SecurityException se) {
				Log.e(TAG, "SecurityException : " + se.toString());
			}
		}
		
		mWifiManager.setWifiEnabled(true);
	}

/** P2P Interface Function */	
    private void updateP2pInterfaceState() {
    	// Only logs the device status.
    	if (mThisP2pDevice != null) {
	    	int p2pInterfaceState = mThisP2pDevice.status;
	    	Log.d(TAG, "Update P2p Interface State: " + p2pInterfaceState);
    	}
    }

    private void updateP2pPeersList() {
        if (mWifiP2pManager == null) {
        	return;
        }

        // Asynchronous; the peer list is replaced on the main thread when the callback arrives.
        mWifiP2pManager.requestPeers(mP2pChannel, new WifiP2pManager.PeerListListener() {
            public void onPeersAvailable(WifiP2pDeviceList peers) {
        		mWfdsPeerList.updatePeerList(peers);
            }
        });
    }

	/**
	 * Parses a PD failure event of exactly three space-separated tokens, taking the text after the
	 * first '=' in tokens 1 and 2. For "EVT a=02:00:00:00:00:01 b=7", peerAddr is
	 * "02:00:00:00:00:01" and reason is 7. Any other token count, or a non-numeric reason, leaves
	 * reason at -1, and handleProvDiscFailure then returns without acting.
	 */
	private class WfdsProvDiscFailData {
		String peerAddr = null;
		int reason = -1;
		public WfdsProvDiscFailData(String eventStr) {
			if (eventStr == null) {
				return;
			}
			
			String[] strTokens = eventStr.split(" ");
			
			if(strTokens.length != 3) {
				return;
			}
			
			peerAddr = strTokens[1].substring(strTokens[1].indexOf("=") + 1);

			try {
				reason = Integer.parseInt(strTokens[2].substring(strTokens[2].indexOf("=") + 1));
			} catch (NumberFormatException e) {
				Log.e(TAG, "NumberFormatException: " + e);
			}
		}
	}
	
	/* For Wfds monitor */
	private void setWfdsMonitor(boolean enable, boolean forceUpdate) {
		Log.d(TAG, "Set the WFDS Monitor: " + enable);
		if (enable) {
			if (mWfdsMonitor == null) {
				mWfdsMonitor = new WfdsMonitor(mContext, mWfdsStateMachine, mWfdsNative);
				mWfdsMonitor.registerMonitor();
			}
			
			mWfdsMonitor.startMonitoring();
		}
		else {
			if (mWfdsMonitor != null) {
				if (!forceUpdate && mWfdsMonitor.getScanAlwaysAvailable()) {
					Log.d(TAG, "Do not stopped the monitor because of ScanAlwaysAvailable mode");
				}
				else {
					mWfdsMonitor.stopMonitoring();
					mWfdsMonitorConnected = false;
				}
			}
		}
	}

	private void setWfdsMonitor(boolean enable) {
		setWfdsMonitor(enable, false);
	}
	
	/* permission related */
    private void enforceAccessPermission() {
        mContext.enforceCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE,
        		"WifiP2pService");
    }

    private void enforceChangePermission() {
        mContext.enforceCallingOrSelfPermission(android.Manifest.permission.CHANGE_WIFI_STATE,
        		"WifiP2pService");

    }

    /**
     * The broadcast helpers below use sticky broadcasts, so the last intent of each action stays
     * available to receivers that register later. Each helper returns early on a null argument.
     */
    private void sendWfdsServiceStartedBroadcast() {
        Intent intent = new Intent("com.lge.wfds.SERVICE_STARTED");
        intent.addFlags(0x04000000);
        mContext.sendStickyBroadcast(intent);
    }
    
    private void sendWfdsPeersChangedBroadcast(WfdsDevice device) {
    	if (device == null) {
    		return;
    	}
    	
    	Log.d(TAG, "WfdsPeersChangedBroadcast");
    	Intent intent = new Intent("com.lge.wfds.DEVICE_CHANGED");
        intent.addFlags(0x04000000);
        intent.putExtra("wifiP2pDevice", device);
        mContext.sendStickyBroadcast(intent);
    }
    
    private void sendWfdsPeerLostBroadcast(String deviceAddr) {
    	if (deviceAddr == null)
    		return;
    	
    	Log.d(TAG, "WfdsPeersLostBroadcast");
    	Intent intent = new Intent("com.lge.wfds.DEVICE_LOST");
        intent.addFlags(0x04000000);
        intent.putExtra("wifiP2pDevice", deviceAddr);
        mContext.sendStickyBroadcast(intent);
    }

	private void sendWfdsPeerInfoLostBroadcast(WfdsDevice device) {
		
    	if (device == null) {
    		return;
    	}
    	
		Log.d(TAG, "WfdsPeerInfoLostBroadcast");
		Intent intent = new Intent("com.lge.wfds.DEVICE_INFO_LOST");
		intent.addFlags(0x04000000);
		intent.putExtra("wifiP2pDevice", device);
		mContext.sendStickyBroadcast(intent);
	}
    
    private void sendWfdsProvisionDiscoveryChangedBroadcast(String eventStr) {
    	if (eventStr == null) {
    		return;
    	}
    	
    	Log.d(TAG, "WfdsProvisionDiscoveryBroadcast");
    	Intent intent = new Intent("com.lge.wfds.PROVISION_DISCOVERY_CHANGED");
        intent.addFlags(0x04000000);
        intent.putExtra("wfdsPdEvent", eventStr);
        mContext.sendStickyBroadcast(intent);
    	
    }
    
    private void sendWfdsPersistentResultBroadcast(WfdsDevice device) {
    	if (device == null)
    		return;
    	
    	Log.d(TAG, "WfdsPersistentResultBroadcast");
    	Intent intent = new Intent("com.lge.wfds.PERSISTENT_RESULT");
        intent.addFlags(0x04000000);
        intent.putExtra("wifiP2pDevice", device);
         mContext.sendStickyBroadcast(intent);
    }
    
    private void sendWfdsPersistentUnknownGroupBroadcast(String eventStr) {
    	if (eventStr == null) {
    		return;
    	}
    	
    	Intent intent = new Intent("com.lge.wfds.PERSISTENT_UNKNOWN_GROUP");
        intent.addFlags(0x04000000);
        intent.putExtra("wfdsUnknownGroupId", eventStr);
        mContext.sendStickyBroadcast(intent);
    }
    
    /**
     * Unlike the other helpers, this one adds no flags to the intent.
     */
    private void sendWfdsCreatGroupBroadcast() {
        Log.d(TAG, "sendWfdsCreatGroupBroadcast");
        Intent intent = new Intent("com.lge.wfds.CREATE_GROUP");
        mContext.sendStickyBroadcast(intent);
    }
    
	/**
	 * Formats the id as eight hex digits for the log, so id 42 logs as "0x0000002a". The status
	 * goes to listeners with the raw id, the session MAC and no extra payload.
	 */
	private void sendConnectStatus(AspSession session, int status){
		if (session == null) {
			Log.e(TAG, "Send ConnectStatus: session is null");
			return;
		}

		String sessionId = String.format("0x%08x", session.session_id);
		Log.d(TAG, "Send ConnectStatus: status = " + status + ", SessionMAC = " + session.session_mac + ", SessionID = " + sessionId);		
		mWfdsEvent.notifyConnectStatusToService(session.session_mac, session.session_id, status, null);
	}
	
	/**
	 * The PendingIntent uses request code 0 with unchanged extras, so repeated calls get the same
	 * PendingIntent, and AlarmManager.set replaces the earlier alarm rather than adding a second
	 * one. The alarm fires 10 s later as WFDS_PD_RECEIVED_TIMEOUT.
	 */
	private void setProvisionReceivedTimeout() {
		Intent pdReceivedTimeoutIntent = new Intent(WFDS_PD_RECEIVED_TIMEOUT_ACTION);
		mPdReceivedTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, pdReceivedTimeoutIntent, 0);
		if (mPdReceivedTimeoutIntent != null) {
			Log.d(TAG, "setProvisionReceivedTimeout");
			long triggerTime = System.currentTimeMillis() + WFDS_PD_RECEIVED_TIME;
			mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, mPdReceivedTimeoutIntent);
		}
	}
	
	/**
	 * Cancelling and nulling makes repeated calls harmless; enter of WfdsEnabledState relies on
	 * this through resetWfdsTimer.
	 */
	private void removeProvisionReceivedTimeout() {
		if (mPdReceivedTimeoutIntent != null) {
			Log.d(TAG, "removeProvisionReceivedTimeout");
			mAlarmManager.cancel(mPdReceivedTimeoutIntent);
		}
		mPdReceivedTimeoutIntent = null;
	}
	
    
    /**
     * Same pattern with the 120 s deferred window, which covers the time the peer's user needs to
     * respond.
     */
    private void setProvisionDeferredTimeout() {
		Intent pdDeferredTimeoutIntent = new Intent(WFDS_PD_DEFERRED_TIMEOUT_ACTION);
		mPdDeferredTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, pdDeferredTimeoutIntent, 0);
		if (mPdDeferredTimeoutIntent != null) {
			Log.d(TAG, "setProvisionDeferredTimeout");
			long triggerTime = System.currentTimeMillis() + WFDS_PD_DEFERRED_TIME;
			mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, mPdDeferredTimeoutIntent);
		}
	}
	
	private void removeProvisionDeferredTimeout() {
		if (mPdDeferredTimeoutIntent != null) {
			Log.d(TAG, "removeProvisionDeferredTimeout");
			mAlarmManager.cancel(mPdDeferredTimeoutIntent);
		}
		mPdDeferredTimeoutIntent = null;
	}
	
	/**
	 * 30 s limit for group formation, cancelled by removeConnectionTimeout once the peer is
	 * connected or in IpObtainingState.
	 */
	private void setConnectionTimeout() {
		Intent connectionTimeoutIntent = new Intent(WFDS_CONNECTION_TIMEOUT_ACTION);
		mConnectionTimeoutIntent = PendingIntent.getBroadcast(mContext, 0, connectionTimeoutIntent, 0);
		if (mConnectionTimeoutIntent != null) {
			Log.d(TAG, "setConnectionTimeout");
			long triggerTime = System.currentTimeMillis() + WFDS_CONNECTION_TIME;
			mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, mConnectionTimeoutIntent);
		}
	}
	
	private void removeConnectionTimeout() {
		if (mConnectionTimeoutIntent != null) {
			Log.d(TAG, "removeConnectionTimeout");
			mAlarmManager.cancel(mConnectionTimeoutIntent);
		}
		mConnectionTimeoutIntent = null;
	}

	/**
	 * Cancels all three WFDS alarms so no stale timeout reaches a later connection attempt.
	 */
	private void resetWfdsTimer(){
		removeProvisionReceivedTimeout();
		removeProvisionDeferredTimeout();
		removeConnectionTimeout();
	}

	/**
	 * Reuses a single observer of the dnsmasq lease file under the data directory and restarts
	 * observation on every call.
	 */
	private boolean startDhcpFileObserver() {
		if(mDhcpFileObserver == null) {
			mDhcpFileObserver = new DhcpFileObserver(mWfdsStateMachine, Environment.getDataDirectory() + "/misc/dhcp/", "dnsmasq.leases");
		}
		if (mDhcpFileObserver != null) {
			mDhcpFileObserver.startObserving();
			return true;
		}
		return false;
	}

	/**
	 * Schedules the first find 7 s later only when something is advertised or sought; otherwise
	 * the Scanner stays paused.
	 */
	private void checkDiscoveryAndExcute() {
		if ((mWfdsDiscoveryStore.hasAdvertisement() || mWfdsDiscoveryStore.hasSearch()) && mScanner != null) {
			Log.d(TAG, "WFDS: There are Advertise/Seek Information, Scan after 7 sec");			
			mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
		}
	}
	
	/**
	 * The hardware-preferred channel is offered only while nothing is advertised or sought; with
	 * active discovery the answer is channel 6.
	 */
	private int getPreferredScanChannel() {
		if (mPreferredScanOnlyOneChannel != 0 && !mWfdsDiscoveryStore.hasAdvertisement() &&
				!mWfdsDiscoveryStore.hasSearch()) {
			return mPreferredScanOnlyOneChannel;
		} else {
			return PREFERRED_SCAN_CHANNEL_6;
		}
	}

	/**
	 * Runs only while the preferred value is 0 and reads channel capabilities through a second
	 * WfdsNative on "wlan0". "149" adds 149 and "36" adds 36, so both give 185, and neither gives
	 * 6. A null capability string leaves 0, so the lookup repeats on the next enable.
	 */
	private void selectPreferredScanChannel(){
		if (mPreferredScanOnlyOneChannel == 0) {
			WfdsNative wfdsWifiNative = new WfdsNative("wlan0", mContext);
			String channelsCapa = wfdsWifiNative.getCapabilies("channels");
			if (channelsCapa != null) {
				if (channelsCapa.contains("149")) {
					mPreferredScanOnlyOneChannel += PREFERRED_SCAN_CHANNEL_149;
				}
				if (channelsCapa.contains("36")) {
					mPreferredScanOnlyOneChannel += PREFERRED_SCAN_CHANNEL_36;
				}
				if (mPreferredScanOnlyOneChannel == 0) {
					mPreferredScanOnlyOneChannel = PREFERRED_SCAN_CHANNEL_6;
				}
			}
		}

		Log.d(TAG, "selectPreferredScanChannel [" + mPreferredScanOnlyOneChannel
				+ "]");
	}
	
	/**
	 * Reconciles a channel requested by the peer with the preferred one. Traces: preferred 185
	 * with request 36 gives 36; preferred 149 with request 36 gives 6; request 6 always wins;
	 * preferred 36 with request 11 keeps 36; equal values of 185 give 149. The result also becomes
	 * the scan-only channel.
	 */
	private int confirmScanOnlyChannel(int iChannel) {
		int iPreferredChannel = getPreferredScanChannel();

		Log.d(TAG, "confirmScanOnlyChannel [" + iPreferredChannel + "/"
				+ iChannel + "]");
		
		if (iPreferredChannel != iChannel) {
			if (iChannel == PREFERRED_SCAN_CHANNEL_6 || 
					(iPreferredChannel == PREFERRED_SCAN_CHANNEL_36_149 && 
							(iChannel == PREFERRED_SCAN_CHANNEL_36 || iChannel == PREFERRED_SCAN_CHANNEL_149))) {
				iPreferredChannel = iChannel;
			} else if ((iChannel == PREFERRED_SCAN_CHANNEL_36 && iPreferredChannel == PREFERRED_SCAN_CHANNEL_149) || 
					iChannel == PREFERRED_SCAN_CHANNEL_149 && iPreferredChannel == PREFERRED_SCAN_CHANNEL_36) {
				iPreferredChannel = PREFERRED_SCAN_CHANNEL_6;
			}
		} else if (iPreferredChannel == PREFERRED_SCAN_CHANNEL_36_149) {
			iPreferredChannel = PREFERRED_SCAN_CHANNEL_149;
		}
		
		setScanOnlyChannel(iPreferredChannel);

		return iPreferredChannel;
	}

	/**
	 * Clearing a non-zero channel to 0 picks a random listen channel: nextInt(256) % 3 is 0 to 2,
	 * so 1 + n*5 sets channel 1, 6 or 11. Setting a channel, or clearing one that is already 0,
	 * changes nothing natively.
	 */
	private void setScanOnlyChannel(int iChannel) {
		if (mScanOnlyOneChannel != 0 && iChannel == 0) {
			Random rand = new Random();

			mWfdsNative.p2pSetChannel(1+((rand.nextInt(256) % 3)*5));
		}
		mScanOnlyOneChannel = iChannel;
	}
	
	private int getScanOnlyChannel() {
		return mScanOnlyOneChannel;
	}
	

    /**
     * Prefers the supplicant-reported address and otherwise derives one from the 12-hex-digit
     * station MAC. When neither is available it returns "ff:ff:ff:ff:ff:ff", which
     * CMD_GET_DEVICE_ADDRESS reports as a failure.
     */
    private String getDeviceAddress() {
    	String deviceAddress = null;
		if (mThisDeviceAddress != null) {
			deviceAddress = mThisDeviceAddress;
		} else {
			WifiExtManager wifiExtMgr = WifiExtManager.getInstance();
			if (wifiExtMgr != null) {
				String macAddress = null;
				macAddress = wifiExtMgr.getMacAddress();
				if (macAddress != null && macAddress.length() == 12) {
					// the first octet is hex text; set the locally administered bit
					byte byteMacAdd = (byte) Integer.parseInt(macAddress.substring(0, 2), 16);
					byteMacAdd |= 2;
					// For "001122334455", 0x00 | 2 gives "02:11:22:33:44:55"; the other octets are
					// copied as text.
					deviceAddress = String.format("%02x:%2s:%2s:%2s:%2s:%2s", byteMacAdd & 0xff, 
						macAddress.substring(2, 4), 
						macAddress.substring(4, 6), 
						macAddress.substring(6, 8),
						macAddress.substring(8, 10),
						macAddress.substring(10, 12));    
				}
			}			
		}
		
		if (deviceAddress == null)
			deviceAddress = "ff:ff:ff:ff:ff:ff";
		
		Log.d(TAG, "getDeviceAddress [" + deviceAddress + "]");

        return deviceAddress;
    }
	
	/**
	 * Uses a single message code, 0. resume schedules only when nothing is pending, so repeated
	 * resumes neither stack nor shorten the wait. handleMessage reschedules itself every 7 s until
	 * pause removes the message. For example, resume(3500) from a seek finds after 3.5 s, then
	 * every 7 s.
	 */
	private class Scanner extends Handler {
        void resume(int delay) {
    		if (!hasMessages(0)) {
	            sendEmptyMessageDelayed(0, delay);
	            Log.d(TAG, "WFDS: Scanner will be resumed after " + delay + " ms");
    		}
        }

        void pause() {
            removeMessages(0);
            Log.d(TAG, "WFDS: Scanner is paused");
        }

        @Override
        public void handleMessage(Message message) {
			// A non-zero scan-only channel limits the find to that channel; otherwise an
			// unrestricted find runs.
			if (getScanOnlyChannel() != 0) {
				mWfdsNative.p2pFind(getScanOnlyChannel());
			} else {
				mWfdsNative.p2pFind(true);
			}

			// scan/re-scan every WFDS_RESCAN_INTERVAL_MS
			sendEmptyMessageDelayed(0, WFDS_RESCAN_INTERVAL_MS);
        }
    }

	/**
	 * State hierarchy: DefaultState is the root; WfdsDisabledState and WfdsEnabledState sit under
	 * it. The provisioning, connecting and P2P-connected states sit under WfdsEnabledState. The
	 * four in-group states sit under GroupExistedState. A message a child returns NOT_HANDLED for
	 * goes to its parent. A transitionTo an active ancestor still exits and re-enters it, so its
	 * enter runs again.
	 */
	private class WfdsStateMachine extends StateMachine {
		private DefaultState mDefaultState = new DefaultState();
		private WfdsDisabledState mWfdsDisabledState = new WfdsDisabledState();
		private WfdsEnabledState mWfdsEnabledState = new WfdsEnabledState();
		private WifiP2pConnectedState mWifiP2pConnectedState = new WifiP2pConnectedState();
		private ProvisionState mProvisionState = new ProvisionState();
		private ProvisionDeferredState mProvisionDeferredState = new ProvisionDeferredState();
		private P2pConnectingState mP2pConnectingState = new P2pConnectingState();
		private GroupExistedState mGroupExistedState = new GroupExistedState();
		private AutonomousGoState mAutonomousGoState = new AutonomousGoState(); 
		private IpObtainingState mIpObtainingState = new IpObtainingState();
		private ConnectingWithinGroupState mConnectingWithinGroupState = new ConnectingWithinGroupState();
		private ConnectionCompleteState mConnectionCompleteState = new ConnectionCompleteState();

		WfdsStateMachine(String name) {
			super(name);
			
			addState(mDefaultState);
			addState(mWfdsDisabledState, mDefaultState);
			addState(mWfdsEnabledState, mDefaultState);
			addState(mWifiP2pConnectedState, mWfdsEnabledState);
			addState(mProvisionState, mWfdsEnabledState);
			addState(mProvisionDeferredState, mWfdsEnabledState);
			addState(mP2pConnectingState, mWfdsEnabledState);
			addState(mGroupExistedState, mWfdsEnabledState);
			addState(mAutonomousGoState, mGroupExistedState);
			addState(mIpObtainingState, mGroupExistedState);
			addState(mConnectingWithinGroupState, mGroupExistedState);
			addState(mConnectionCompleteState, mGroupExistedState);
		

			// The machine leaves this state only after P2P is enabled and the monitor reports a
			// supplicant connection.
			setInitialState(mWfdsDisabledState);
		}
		/* DefaultState */
		class DefaultState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE : DefaultState - enter");
			}
			
			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
					case WfdsManager.CMD_ADVERTISE_SERVICE:
						replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_NOT_SUPPORTED);
						break;
					case WfdsManager.CMD_SERVICE_STATUS_CHANGE:
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_NOT_SUPPORTED);
						break;
					case WfdsManager.CMD_SEEK_SERVICE:
						replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_NOT_SUPPORTED);
						break;
					case WfdsManager.CMD_CONNECT_SESSION:
						replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_NOT_SUPPORTED);
						break;
					case WfdsManager.CMD_DISCONNECT_SESSION:
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_NOT_SUPPORTED);
						break;
					case WfdsManager.CMD_CANCEL_CONNECT_SESSION:
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_NOT_SUPPORTED);
						break;

					case WFDS_ENABLE:
					case WFDS_DISABLE:
						Log.d(TAG, "DefaultState - WFDS_ENABLE(DISABLE)");
						break;

					case WIFI_SUPPLICANT_CONNECTED:
						Log.d(TAG, "DefaultState - WIFI_SUPPLICANT_CONNECTED");
						// The monitor is restarted only when it is not already connected; the
						// disconnect counter is reset either way.
						if (!mWfdsMonitorConnected) {
							setWfdsMonitor(true);
							Log.d(TAG, "WiFi: Supplicant connection re-established");
						}
						mSuppDisconnectCount = 0;
						break;
					case WIFI_SUPPLICANT_DISCONNECTED:
						Log.d(TAG, "DefaultState - WIFI_SUPPLICANT_DISCONNECTED");
						// forceUpdate stops the monitor even in scan-always mode, because its
						// supplicant sockets are gone.
						setWfdsMonitor(false, true);

						if (mWfdsMonitor != null) {
							mWfdsMonitor.lostSupplicantConnection();
						}
						break;

					case WfdsMonitor.WFDS_SUPPLICANT_TERMINATING:
						if (mWfdsMonitorConnected)
						{
							// The post-increment compares the old value. Starting from 0, events
							// one to five see 0 to 4 and are ignored, and the sixth sees 5, stops
							// the monitor and resets the count. Events are only counted while the
							// monitor is connected.
							if(mSuppDisconnectCount++ >= SUPPLICANT_DISCONNECT_COUNT) {
								setWfdsMonitor(false, true);
								mSuppDisconnectCount = 0;
								Log.d(TAG, "DefaultState - Received WFDS_SUPPLICANT_TERMINATING Event, so close the sockets related with supplicant");
							}
						}
						break;

					case WfdsManager.CMD_TEST_SET_CERTIFICATION_MODE:
					{
						// The client stores the flag under the null key; a missing value reads as
						// false. The mode is mirrored into SessionController.
						boolean isCertiMode = message.getData().getBoolean(null);
						Log.d(TAG, "CMD_TEST_SET_CERTIFICATION_MODE [" + isCertiMode + "]");
						mIsCertificationMode = isCertiMode;
						mSessionController.setCertiMode(mIsCertificationMode);
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
					}					
					break;

					case WfdsManager.CMD_GET_DEVICE_ADDRESS:
					{
						String deviceAddr = getDeviceAddress();

						// The broadcast-address fallback from getDeviceAddress is reported as
						// REASON_NOT_SUPPORTED.
						if (deviceAddr != null && !"ff:ff:ff:ff:ff:ff".equals(deviceAddr)) {
							replyToMessage(message, WfdsManager.CMD_STR_LISTENER_SUCCEEDED, deviceAddr);
						} else {
							replyToMessage(message, WfdsManager.CMD_STR_LISTENER_FAILED, WfdsManager.REASON_NOT_SUPPORTED);
						}
					}						
					break;
						
					case WfdsManager.CMD_GET_LISTEN_CHANNEL:
						// Answers without changing state; see getPreferredScanChannel for when 6
						// is returned.
						replyToMessage(message, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, getPreferredScanChannel());
						
					break;
					
					case WfdsManager.CMD_SET_LISTEN_CHANNEL:
						// arg1 is the channel; 0 clears it and may trigger the random 1/6/11 reset
						// in setScanOnlyChannel.
						setScanOnlyChannel(message.arg1);
						Log.d(TAG, "SET_LISTEN_CHANNEL : mScanOnlyOneChannel = " + getScanOnlyChannel());
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
					break;
					
					case WfdsManager.CMD_CONFIRM_LISTEN_CHANNEL:
						// The reply carries the channel that confirmScanOnlyChannel settled on,
						// not necessarily the one requested.
						confirmScanOnlyChannel(message.arg1);
						Log.d(TAG, "CONFIRM_LISTEN_CHANNEL : requested Channel = " + getScanOnlyChannel());
						replyToMessage(message, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, getScanOnlyChannel());
					break;

					default:
						Log.w(TAG, "DefaultState - msg [" + message.what + "] is not handled");
					break;
				}
				return HANDLED;
			}
			
			@Override
			public void exit() {
			}
		}

		/* WfdsDisabledState */
		class WfdsDisabledState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE : WfdsDisabledState - enter");

				mGroupInfo = null;
				mP2pInfo = null;
				mPeerDevice = null;
				mPeerConfigEx = null;
				mSuppDisconnectCount = 0;

				if (mScanner != null) {
					mScanner.pause();
				}
				
				if (mWfdsMonitor != null) {
					mWfdsDiscoveryStore.clearDiscoveryMap(mWfdsMonitor.getScanAlwaysAvailable());			
				} else {
					mWfdsDiscoveryStore.clearDiscoveryMap(false);
				}
				
				if (mSessionController != null) { 
					mSessionController.sendMessage(SessionController.EVT_P2P_DISABLED);
				}

				if (mWfdsPeerList != null) {
					mWfdsPeerList.clearAndNotifyPeerDevice();
				}
			}

			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WfdsManager.CMD_ADVERTISE_SERVICE:
				case WfdsManager.CMD_SEEK_SERVICE:
					Log.d(TAG, "WfdsDisabledState: CMD_ADVERTISE(SEEK)_SERVICE");
					// While Wi-Fi is still enabling, advertise/seek is deferred and replayed after
					// the next transition, normally into WfdsEnabledState. Otherwise NOT_HANDLED
					// lets DefaultState answer REASON_NOT_SUPPORTED.
					if (mWifiManager != null && mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
						Log.d(TAG, "WIFI_STATE_ENABLING: defer CMD_ADVERTISE(SEEK)_SERVICE");
						deferMessage(message);
					} else {
						return NOT_HANDLED;
					}
					break;

				case WFDS_ENABLE:
					Log.d(TAG, "Receive the WFDS_ENABLE Method");
					// Only starts the monitor; the transition waits for its
					// WFDS_SUPPLICANT_CONNECTED.
					setWfdsMonitor(true);
					break;

				case WfdsMonitor.WFDS_SUPPLICANT_CONNECTED:
					Log.d(TAG, "Connected to the supplicant for wfds");
					// A supplicant connection while P2P is off is ignored, so the machine stays
					// disabled.
					if (mWifiP2pEnabled) {
						mWfdsNative.setWfdsEnabled(true);
						mWfdsMonitorConnected = true;
						transitionTo(mWfdsEnabledState);
					}
					break;

				case WFDS_SCAN_ALWAYS_MODE_CHANGED:
					// Only posted by the settings observer after the monitor exists. Scan-always
					// on starts the monitor, off stops it.
					setWfdsMonitor(mWfdsMonitor.getScanAlwaysAvailable());
					break;
					
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}

			@Override
			public void exit() {
			}
		}

		/* WFDSEnabledState */
	    class WfdsEnabledState extends State {
			@Override
			public void enter() {
				/* toss init values */
				mPdDeferred = false;
				mDisplayPin = 0;
				resetWfdsTimer();
				
	    		if (mThisDeviceAddress == null)
	    			mThisDeviceAddress = mWfdsNative.getP2pMacAddress();
				
				mWfdsNative.clearPdInformation();

				selectPreferredScanChannel();
				
				checkDiscoveryAndExcute();
				
				Log.d(TAG, "STATE : WfdsEnabledState - enter: this device mac " + mThisDeviceAddress);
			}

			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WfdsManager.CMD_ADVERTISE_SERVICE:
					Log.d(TAG, "Receive the ADVERTISE_SERVICE Method");

					// The class loader must be set before getParcelable, or the Bundle cannot
					// unparcel WfdsDiscoveryMethod. The payload sits under the null key.
					message.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());

					WfdsDiscoveryMethod advMethod = 
						(WfdsDiscoveryMethod) message.getData().getParcelable(null);
					enableAdvertiseService(message, advMethod, false);
					break;

				case WfdsManager.CMD_SERVICE_STATUS_CHANGE:
					Log.d(TAG, "Receive the SERVICE_STATUS_CHANGE");

					int advertiseId = message.arg1;

					message.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());

					WfdsDiscoveryMethod method = 
						(WfdsDiscoveryMethod) message.getData().getParcelable(null);

					// The current scan-only channel goes with the status change so the store can
					// re-advertise on it.
					changeServiceStatus(message, advertiseId, method, getScanOnlyChannel());
					break;

				case WfdsManager.CMD_CANCEL_ADVERTISE:
					advertiseId = message.arg1;

					cancelAdvertiseService(message, advertiseId);
					break;

				case WfdsManager.CMD_SEEK_SERVICE:
					Log.d(TAG, "WfdsEnabledState - Receive the SEEK_SERVICE Method");
					
					message.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
					
					WfdsDiscoveryMethod seekMethod = 
						(WfdsDiscoveryMethod) message.getData().getParcelable(null);
					enableSeekService(message, seekMethod, false);
					break;

				case WfdsManager.CMD_CANCEL_SEEK_SERVICE:
					int seekId = message.arg1;
					Log.d(TAG, "Receive the CANCEL_SEEK_SERVICE");
					cancelSeekService(message, seekId);
					break;

				case WfdsManager.CMD_CONNECT_SESSION:
					Log.d(TAG, "Received the CONNECT_SESSION cmd");

					message.getData().setClassLoader(WfdsPdMethod.class.getClassLoader());

					WfdsPdMethod pd_method = (WfdsPdMethod) message.getData().getParcelable(null);

					// When not in a group, connectSession has already replied with the session id
					// and MAC, so only failure needs a reply here. Success moves on to
					// ProvisionState.
					if (!connectSession(message, pd_method, false)) {
						replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
					} else {
						transitionTo(mProvisionState);
					}
					break;
				case WfdsManager.CMD_TEST_SET_CONNECT_CAPA:
					setConnectCapa(message, message.arg1);
					break;
				case WfdsManager.CMD_TEST_GET_CONNECT_CAPA:
					getConnectCapa(message);
					break;
				case WfdsManager.CMD_TEST_SET_WSC_CONFIG_METHOD:
					setConfigMethod(message, message.arg1);
					break;
				case WfdsManager.CMD_TEST_GET_DISPLAY_PIN:
					Log.d(TAG, "GET_DISPLAY_PIN");
					// 0 means no PIN was parsed, so the default is returned. Any shown PIN dialog
					// is dismissed after the reply.
					if (mDisplayPin == 0) {
						replyToMessage(message, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, 12345670); //Default PIN
					} else {
						replyToMessage(message, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, mDisplayPin);
					}
					
					mWfdsDialog.dismissShowPinDialog();
					break;

				case WfdsManager.CMD_TEST_CREATE_GROUP:
				{
					// Drops any pending session first, so AutonomousGoState and the group handlers
					// do not report on a stale one. Success replies and moves into the group
					// states.
					int operatingChannel = message.arg1;
					String ssid = message.getData().getString("ssid");
					Log.d(TAG, "CREATE_GROUP: Operating channel " + operatingChannel + ", ssid " + ssid);
					mLatestAspSession = null;
					sendWfdsCreatGroupBroadcast();
					if (mWfdsNative.wfdsGroupAdd(operatingChannel, ssid)) {
						Log.d(TAG, "Autonomous Group is created");
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
						transitionTo(mAutonomousGoState);
					} else {
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
					}
				}
				break;

				case WfdsManager.CMD_TEST_SET_LISTEN_CHANNEL:
					Log.d(TAG, "WfdsEnabledState: CMD_TEST_SET_LISTEN_CHANNEL to " + message.arg1);
					setListenChannelForTest(message, message.arg1);
					break;

	    		case WFDS_DISABLE:
	    			Log.d(TAG, "WfdsEnabledState: Receive the WFDS_DISABLE message");
	    			// In scan-always mode setWfdsMonitor(false) keeps the monitor running, so the
	    			// ongoing find is stopped explicitly first.
	    			if (mWfdsMonitor != null && mWfdsMonitor.getScanAlwaysAvailable()) {
						mWfdsNative.p2pStopFind(false);
					}

	    			setWfdsMonitor(false); // stop the Monitor

	    			transitionTo(mWfdsDisabledState);
	    			break;

	    		case WfdsMonitor.WFDS_SUPPLICANT_CONNECTED:
	    			Log.d(TAG, "Received the Event that WfdsMonitor is connected to supplicant");
	    			mWfdsNative.setWfdsEnabled(true);
	    			mWfdsMonitorConnected = true;
					if (mThisDeviceAddress == null) {
			    		mThisDeviceAddress = mWfdsNative.getP2pMacAddress();
						Log.d(TAG, "this device mac " + mThisDeviceAddress);
					}
	    			break;

				case WFDS_SCAN_ALWAYS_MODE_CHANGED:
					Log.d(TAG, "Do not process WFDS_SCAN_ALWAYS_MODE_CHANGES event in WfdsEnabledState");
					break;

	    		// Posted only by ConnectionCompleteState in certification mode. It blocks the
	    		// state-machine thread for 5 s, sets channel 8 and starts the listen loop below.
	    		case WFDS_CONTINUALLY_SCAN_EVENT:
	    			try {
	    				Thread.sleep(5000);
	    			} catch (InterruptedException e) {
	    				Log.d(TAG, "Interrupted Exception : " + e);
	    			}
	    			mWfdsNative.p2pSetChannel(8);
	    			sendMessage(WFDS_START_LISTEN);
	    			break;
				case WFDS_START_LISTEN:
					// Listens for 5 s and reposts itself after the same 5 s, so listening repeats
					// for as long as this handler keeps receiving the message.
					int timeout = (5 * 1000);

	    			mWfdsNative.p2pListen(timeout);
					sendMessageDelayed(obtainMessage(WFDS_START_LISTEN), timeout);
	    			
	    			break;
					
				case WFDS_CONNECTION_FAILED:
				{
					// clearPdInformation returns the peer it was negotiating with, logged only.
					// The self-transition re-runs enter, which cancels timers and restarts
					// scanning.
					int error = message.arg1; // Not Used
					Log.d(TAG, "Connection Failed: " + error);
					String peerAddr = mWfdsNative.clearPdInformation();
					if (peerAddr != null) {
						Log.d(TAG, "Connection failed with " + peerAddr);
					}
					transitionTo(mWfdsEnabledState);
				}
				break;

				case WFDS_PEER_CONNECT_COMPLETED:
					// Reached when a group forms and no WFDS connecting state handled the event,
					// so the connection came from elsewhere. Discovery stops until
					// WIFI_P2P_DISCONNECTED.
					Log.d(TAG, "It is not a connection between Wfds devices");
					mWfdsNative.p2pStopFind(false);
					
					if (mScanner != null) {
						mScanner.pause();
					}

					transitionTo(mWifiP2pConnectedState);
					break;

				// Handled here so these events stop at WfdsEnabledState and do not reach
				// DefaultState's unhandled-message log.
				case WFDS_DHCP_FILE_MODIFIED:
				case WfdsMonitor.WFDS_GROUP_STARTED_EVENT:
					break;
					
				case WfdsMonitor.WFDS_DEVICE_FOUND_EVENT: {
					// Found devices join the peer list, get a sticky broadcast and go to listeners
					// as search result 1; events without an address are dropped.
					WfdsDevice device = (WfdsDevice)message.obj;
					if(device != null && device.deviceAddress != null) {
						Log.d(TAG, "WFDS device is found [" + device.deviceAddress + "]");
						mWfdsPeerList.addPeerDevice(device);
						sendWfdsPeersChangedBroadcast(device);
						mWfdsEvent.notifySearchResultToService(1, device);
					}
				}
				break;

				case WfdsMonitor.WFDS_PROV_DISC_REQ_EVENT: {
					WfdsDevice dev = (WfdsDevice) message.obj;
					processProvDiscReq(dev);
				}
				break;

				case WfdsMonitor.WFDS_DEVICE_LOST_EVENT: {
					// Only devices still in the peer list are reported lost; WFDS information is
					// marked lost through procLostWfdsDevice.
					String peerAddr = (String)message.obj;
					if(peerAddr != null) {
						Log.d(TAG, "WFDS device is lost [" + peerAddr + "]");
						WfdsDevice lostDevice = mWfdsPeerList.getPeerDevice(peerAddr);
						if(lostDevice != null) {
							procLostWfdsDevice(lostDevice);
							sendWfdsPeerLostBroadcast(peerAddr);
						}
					}
				}
				break;
				case WfdsMonitor.WFDS_DEVICE_INFO_LOST_EVENT: {
					// The peer lost only its service data: it is removed as a WFDS device and
					// re-added as a plain P2P device built from its WifiP2pDevice, then a
					// DEVICE_INFO_LOST broadcast goes out.
					String peerAddr = (String)message.obj;
					if(peerAddr != null) {
						Log.d(TAG, "WFDS device INFO is lost [" + peerAddr + "]");
						WfdsDevice lostDevice = mWfdsPeerList.getPeerDevice(peerAddr);
						if(lostDevice != null) {
							procLostWfdsDevice(lostDevice);
							WfdsDevice p2pDevice = new WfdsDevice(lostDevice.getWifiP2pDevice());
							mWfdsPeerList.addPeerDevice(p2pDevice);
							sendWfdsPeerInfoLostBroadcast(p2pDevice); 
						}
					}
				}
				break;
				case WfdsMonitor.P2P_DEVICE_LOST_EVENT: {
					String peerAddr = (String)message.obj;
					if(peerAddr != null) {
						Log.d(TAG, "P2P device is lost [" + peerAddr + "]");
						WfdsDevice lostDevice = mWfdsPeerList.getPeerDevice(peerAddr);
						if(lostDevice != null) {
							procLostWfdsDevice(lostDevice);
						}
					}
				}
				break;

				case WfdsMonitor.WFDS_PROV_DISC_REQ_SENT_EVENT: {
					// The first PD-request-sent event after connectSession reports
					// SERVICE_REQUEST_SENT; later ones are only logged.
					if (!mSentServiceRequestSentEvent) {
						sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_SENT);
						mSentServiceRequestSentEvent = true;
					} else {
						Log.d(TAG, "WFDS_PROV_DISC_REQ_SENT_EVENT is already sent");
					}
				}
				break;
				
				case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
					handleProvDiscFailure(message);
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
					// When the peer will own a new group, the 30 s timer is armed here because
					// AutonomousGoState does not arm it. P2pConnectingState arms it itself on
					// enter.
					processProvDiscDefaultPin((String)message.obj);

					if (mAutonomousGroup) {
						setConnectionTimeout();
						transitionTo(mAutonomousGoState);
					} else {
						transitionTo(mP2pConnectingState);
					}
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_DISPLAY_EVENT:
					// The transition happens only if processProvDiscDisplay could show the PIN
					// dialog; otherwise the machine stays in WfdsEnabledState.
					removeProvisionReceivedTimeout();
					if(processProvDiscDisplay((String)message.obj,true)) {
						transitionTo(mP2pConnectingState);
					}
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
					sendWfdsPersistentResultBroadcast(mPeerDevice);
					transitionTo(mP2pConnectingState);
					break;

				case WfdsMonitor.WFDS_PERSISTENT_UNKNOWN_EVENT:
					processPersistentUnknown((String)message.obj);
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT:
					// As advertiser: setup value 5 (what selectWpsConfig picks when networkConfig
					// is not 2) asks the user to accept, and KEYPAD asks for a PIN. The machine
					// moves to ProvisionDeferredState only when the dialog was shown; other setup
					// values change nothing.
					mPeerConfigEx = (WifiP2pConfigEx) message.obj;
						
					Log.d(TAG, "Advertiser: DEFER_EVENT: " +  mPeerConfigEx.toString());
					mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
					if(mPeerDevice == null) mPeerDevice = mWfdsPeerList.getP2pPeerDevice(mPeerConfigEx.deviceAddress);
						
					if (mPeerConfigEx.wps.setup == 5) {
						if (mWfdsDialog.showProvDeferUserInputDialog(mPeerConfigEx.deviceAddress)) {
							transitionTo(mProvisionDeferredState);
						}
					} else if (mPeerConfigEx.wps.setup == WpsInfo.KEYPAD) {
						// Show Keypad pin keyboard
						if(mWfdsDialog.showProvDiscEnterPinDialog(mPeerConfigEx.deviceAddress, mPeerConfigEx.wps)) {
							transitionTo(mProvisionDeferredState);
						}						
					}
					break;

				case WfdsMonitor.WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT:
					processP2pGroupFormationFailure();
					break;

				case WfdsMonitor.WFDS_GET_INTERFACE_ADDRESS_EVENT: {
					// Token 1 is the peer's interface address and token 2 its device address. The
					// interface address is stored on the current peer; getIpAddrOfClient later
					// uses it to find the peer's DHCP lease.
					String eventStr = (String) message.obj;
					String[] strTokens = eventStr.split(" ");
								
					if(strTokens.length >= 3) {
						// Change "p2p_dev_addr=xx:xx:xx:xx:xx:xx to xx:xx:xx:xx:xx:xx"
						strTokens[2] = strTokens[2].replace("p2p_dev_addr=","");
					
						if (mPeerDevice != null) {  
							if(mPeerDevice.deviceAddress.equals(strTokens[2])) {
								if(mPeerDevice.wfdsInfo == null) {
									mPeerDevice.wfdsInfo = new WfdsInfo();
								}
									
								mPeerDevice.wfdsInfo.mWfdsInterfaceAddress = strTokens[1];
							}
						} else {
							Log.e(TAG, "WFDS_GET_INTERFACE_ADDRESS_EVENT: mPeerDevice is null");
						}
					}
				}
				break;
					
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}

			/**
			 * Builds the session from the peer's advertised WFDS info (session MAC, id, advertise
			 * id, session info) and makes that peer current before listeners are asked to accept.
			 * Devices without WFDS info are ignored.
			 */
			private void processProvDiscReq(WfdsDevice dev) {
				if (dev == null) {
					Log.e(TAG, "processProvDiscReq : dev is NULL");
					return;
				}

				if (dev.wfdsInfo == null) {
					Log.e(TAG, "processProvDiscReq : wfdsInfo is NULL");
					return;
				}
				
				if (mScanner != null) { 
					mScanner.pause();
				}
		
				mLatestAspSession = new AspSession(dev.deviceAddress,
					dev.wfdsInfo.mWfdsSessionMac, dev.wfdsInfo.mWfdsSessionId, 
					dev.wfdsInfo.mWfdsAdvertiseId, dev.wfdsInfo.mWfdsSessionInfo);
		
				mPeerDevice = dev;
				
				if(mPeerConfigEx == null) {
					mPeerConfigEx = new WifiP2pConfigEx();
				}

				mPeerConfigEx.deviceAddress = dev.deviceAddress;
			
				mWfdsEvent.notifyConnectSessionRequestToService(dev);
			}

			/**
			 * Removes the device, and when it had WFDS info marks it LOST and reports it as search
			 * result 1, the same code used for a found device.
			 */
			private void procLostWfdsDevice(WfdsDevice lostDevice) {
				if(lostDevice != null) {
					mWfdsPeerList.removePeerDevice(lostDevice);
					if (lostDevice.wfdsInfo != null) {
						lostDevice.wfdsInfo.mWfdsServiceStatus = WfdsInfo.WFDS_SERVICE_STATUS_LOST;
						mWfdsEvent.notifySearchResultToService(1, lostDevice);
					}
				}
			}
			
			@Override		
			public void exit() {
			}
		}

		/* WifiP2pConnectedState */
		class WifiP2pConnectedState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE : WifiP2pConnectedState - enter");
			}

			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WfdsManager.CMD_ADVERTISE_SERVICE:
					Log.d(TAG, "WifiP2pConnectedState : CMD_ADVERTISE_SERVICE");
					procWfdsSvcReq(message);
				break;
				case WfdsManager.CMD_SEEK_SERVICE:
					Log.d(TAG, "WifiP2pConnectedState : CMD_SEEK_SERVICE");
					procWfdsSvcReq(message);
				break;
				case WIFI_P2P_DISCONNECTED:
					Log.d(TAG, "WifiP2pConnectedState : WIFI_P2P_DISCONNECTED");
					transitionTo(mWfdsEnabledState);
				break;
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}

			@Override		
			public void exit() {
			}
			
			private void procWfdsSvcReq(Message message) {
				deferMessage(message);
				removeGroup();
			}
		}
	
		/* ProvisionState */
		class ProvisionState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE : ProvisionState - enter");
				mRetryConnectionCnt = 0;
				
				if (!checkInfoForConnection()) {
					transitionTo(mWfdsEnabledState);
					return;
				}
				checkDeviceIfP2pServiceKnow();
				setProvisionReceivedTimeout();
			}
			
			@Override
			public void exit() {
				if(mPdDeferred) {
					mPdDeferred = false;
				}
			}
			
			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WfdsManager.CMD_ADVERTISE_SERVICE:
					replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;

				case WfdsManager.CMD_SEEK_SERVICE:
					replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;

				case WfdsManager.CMD_CONNECT_SESSION:
					replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WfdsManager.CMD_CANCEL_CONNECT_SESSION:
				{
					message.getData().setClassLoader(AspSession.class.getClassLoader());
					AspSession session = (AspSession) message.getData().getParcelable(null);
					Log.d(TAG, "Received CMD_CANCEL_CONNECT_SESSION: " + session.session_mac + " / " + session.session_id);
					
	    			// A cancel is accepted only while a session and a peer address exist;
	    			// otherwise it fails with REASON_FAILURE.
	    			if (mLatestAspSession != null && mPeerConfigEx != null && mPeerConfigEx.deviceAddress != null) {
						removeProvisionReceivedTimeout();
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
						
						if(mLatestAspSession.session_mac.equals(mThisDeviceAddress)) { // Seeker
							// Tells the supplicant that this side's own request timed out, so it
							// stops provisioning with the peer.
							mWfdsNative.provisionTimeoutOccurred(mPeerConfigEx.deviceAddress);
						}
						
						mPdDeferred = false;
						mWfdsNative.clearPdInformation();
						mWfdsNative.p2pFlush();
						sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_CANCELED);
						transitionTo(mWfdsEnabledState);
					}
					else {
						replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_FAILURE);	
					}
				}
	    			break;

				case WfdsMonitor.WFDS_PROV_DISC_PBC_REQ_EVENT:
					Log.d(TAG, "Received the WFDS Provision Discovery Request from peer");
					break;

				case WfdsMonitor.WFDS_PROV_DISC_PBC_RESP_EVENT:
				{
					// Acts only on a response from the current peer: the raw event is broadcast
					// and connecting starts.
					String eventStr = (String) message.obj;
					if (eventStr == null) {
						break;
					}
					WifiP2pProvDiscEventEx provDisc = new WifiP2pProvDiscEventEx(eventStr);
					WifiP2pDevice device = provDisc.device;
					Log.d(TAG, "Received the WFDS Provision Discovery Response from peer");
					if (!device.deviceAddress.equals(mPeerDevice.deviceAddress)) {
						break;
					}
					sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
					transitionTo(mP2pConnectingState);
				}
				break;
					
				case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
					handleProvDiscFailure(message);
					transitionTo(mWfdsEnabledState);
					break;

				case WfdsMonitor.WFDS_PROV_DISC_ACCEPT_EVENT:
				{
					// The peer accepted after a deferral: its timer stops, listeners get
					// SERVICE_REQUEST_ACCEPT and dialogs close. The state stays until the connect
					// event arrives.
					String eventStr = (String)message.obj;
					Log.d(TAG, "Received WFDS_PROV_DISC_ACCEPT_EVENT: " + eventStr);

					removeProvisionDeferredTimeout();

					sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_ACCEPT);
					
					dismissAllDialog();
				}
				break;
						
				case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
					removeProvisionReceivedTimeout();
					processProvDiscDefaultPin((String)message.obj);
					if (mAutonomousGroup) {
						setConnectionTimeout();
						transitionTo(mAutonomousGoState);
					} else {
						transitionTo(mP2pConnectingState);
					}
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_DISPLAY_EVENT:
					removeProvisionDeferredTimeout();
					processProvDiscDisplay((String)message.obj,false);
					transitionTo(mP2pConnectingState);
					break;
					
				/* User Keypad */
				case WfdsMonitor.WFDS_PROV_DISC_KEYPAD_EVENT: {
					// Acts only when this side chose KEYPAD for the same peer. The event is kept
					// for procPeerConnUserAccept, and listening for 12 s keeps this device
					// reachable while the user types.
					String eventStr = (String)message.obj;
					WifiP2pProvDiscEventEx provDisc = new WifiP2pProvDiscEventEx(eventStr);
						
					removeProvisionReceivedTimeout();
					
					Log.d(TAG, "Process the WFDS_PROV_DISC_KEYPAD_EVENT");			
					if(mPeerConfigEx != null && mPeerConfigEx.wps.setup == WpsInfo.KEYPAD &&
						mPeerConfigEx.deviceAddress.equals(provDisc.device.deviceAddress)) {
						if(mWfdsDialog.showProvDiscEnterPinDialog(mPeerConfigEx.deviceAddress,mPeerConfigEx.wps)) {
							//save event string
							mKeypadEventString = eventStr;
							mWfdsNative.p2pListen(LISTEN_TIMEOUT);
							transitionTo(mProvisionDeferredState);
						}
					}
				}
				break;
					
				case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
				{
					// Which alarm is still armed depends on whether the exchange was deferred, so
					// only that one is cancelled.
					String deviceAddr = (String)message.obj;
					if(mPeerConfigEx == null) {
						mPeerConfigEx = new WifiP2pConfigEx();
						mPeerConfigEx.deviceAddress = deviceAddr;
					}
					if(mPdDeferred) {
						removeProvisionDeferredTimeout();
					}
					else {
						removeProvisionReceivedTimeout();
					}

					sendWfdsPersistentResultBroadcast(mPeerDevice);
					transitionTo(mP2pConnectingState);
				}
				break;

				case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT:
				{
					// A deferral from the expected peer swaps the 10 s alarm for the 120 s one.
					// For DISPLAY the peer's PIN is kept and shown, with a non-numeric PIN giving
					// 0; any other method reports SERVICE_REQUEST_DEFERRED.
					WifiP2pConfigEx config = (WifiP2pConfigEx)message.obj;
						
					Log.d(TAG, "Seeker: DEFER_EVENT: " +  config.toString());

					if(config != null && mPeerConfigEx != null && 
						mPeerConfigEx.deviceAddress.equals(config.deviceAddress)) {
						mPdDeferred = true;

						removeProvisionReceivedTimeout();
						setProvisionDeferredTimeout();
						
						if (config.wps.setup == WpsInfo.DISPLAY) {
							mPeerConfigEx.wps.setup = WpsInfo.DISPLAY;
							mPeerConfigEx.wps.pin = config.pin;
							
							try {
								mDisplayPin = Integer.parseInt(config.pin);
								Log.d(TAG, "Display Pin Number is set");
							} catch (NumberFormatException e) {
								Log.d(TAG, "NumberFormatException: " + e);
								mDisplayPin = 0;
							}

							mWfdsDialog.showProvDiscShowPinDialog(mPeerConfigEx.deviceAddress,mPeerConfigEx.wps.pin);
						} 
						else {
							sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_DEFERRED);
						}
					}
				}
				break;
				case WFDS_P2P_KNOWN_DEVICE:
					if (!checkInfoForConnection()) {
						transitionTo(mWfdsEnabledState);
						return HANDLED;
					}
					// Seeker
					Log.d(TAG, "ProvisionState: WifiP2pService also know the peer device");
					// Requested role 1 advertises this side as group owner; any other value as a
					// new device.
					int connectionCapa = (mPeerDevice.wfdsInfo.mWfdsRequestRole == 1) ? WfdsManager.WFDS_CONNECTION_CAPABILITY_GO : WfdsManager.WFDS_CONNECTION_CAPABILITY_NEW;
					requestP2pConnection(mPeerConfigEx, mPeerDevice.deviceAddress, 
						mPeerDevice.wfdsInfo.mWfdsAdvertiseId, 
						mLatestAspSession.session_id, mPeerDevice.wfdsInfo.mWfdsSessionInfo, connectionCapa);
					break;
				case WFDS_P2P_UNKNOWN_DEVICE:
					// The post-increment lets old counts 0 to 3 retry, so with the query made on
					// enter, at most five queries run and the fifth UNKNOWN reports
					// SERVICE_REQUEST_FAILED. Each retry blocks this thread for 100 ms first.
					if (!checkInfoForConnection() || mRetryConnectionCnt++ > 3) {
						Log.d(TAG, "ProvisionState: WifiP2pService don't know the peer device or Connection information is removed");
						mRetryConnectionCnt = 0;
						sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
						transitionTo(mWfdsEnabledState);
						return HANDLED;
					}

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						Log.d(TAG, "Interrupted Exception : " + e);
					}
					checkDeviceIfP2pServiceKnow();
					break;
					
				case WFDS_CONNECTION_FAILED:
					Log.d(TAG, "The connection request is ignored from WifiP2pService");	
					if(mLatestAspSession != null) {
						sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);			
					}
					
					transitionTo(mWfdsEnabledState);
					break;
				case WFDS_PD_DEFERRED_TIMEOUT:
				case WFDS_PD_RECEIVED_TIMEOUT:
					Log.d(TAG, "WFDS_PD_DEFERRED/RECEIVED_TIMEOUT");
					// handleProvDiscTimeout reports SERVICE_REQUEST_TIMEOUT; returning to
					// WfdsEnabledState clears the remaining timers.
					handleProvDiscTimeout();
					transitionTo(mWfdsEnabledState);
					break;
					
				default:
					return NOT_HANDLED;
				}

				return HANDLED;
			}

			/**
			 * True only when peer, its WFDS info, connect config and session are all set; the
			 * connect path reads all four.
			 */
			private boolean checkInfoForConnection() {
				if (mPeerDevice == null || mPeerConfigEx == null || mLatestAspSession == null || mPeerDevice.wfdsInfo == null) {
					return false;
				}
				return true;
			}
		}

		/* ProvisionDeferredState */
		class ProvisionDeferredState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE : ProvisionDeferredState - enter");
				setProvisionDeferredTimeout();
			}
			
			@Override		
			public void exit() {
			}
			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WfdsManager.CMD_ADVERTISE_SERVICE:
					replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WfdsManager.CMD_SEEK_SERVICE:
					replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WfdsManager.CMD_CONNECT_SESSION:
					replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WfdsManager.CMD_CONFIRM_SESSION:
				{
					// Formats: "true", "true <pin>" or "false". For "true 12345670" the PIN is
					// stored and USER_ACCEPT is posted with no obj, so procPeerConnUserAccept
					// keeps that stored PIN. A PIN without a config posts nothing.
					final String confirmMsg = message.getData().getString("confirmMsg");
					Log.d(TAG, "CMD_CONFIRM_SESSION");

					if (confirmMsg.startsWith("true")) { // true or true <pin:String>
						String[] strTokens = confirmMsg.split(" ");
						if(strTokens.length == 2) { // with pin String
							if(mPeerConfigEx != null) {
								mPeerConfigEx.wps.pin = strTokens[1];
							}
							else {
								break;
							}
						}
						sendMessage(WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT);
					} else if (confirmMsg.startsWith("false")) {
						sendMessage(WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT);
					} else {
						Log.d(TAG, "Invaild confirm message");
					}
				}
				break;

				case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
					handleProvDiscFailure(message);
					transitionTo(mWfdsEnabledState);
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_KEYPAD_EVENT:
				{
					// Completes a keypad exchange only when a PIN is already known: the peer is
					// authorized and the event plus " " and the PIN is broadcast.
					String eventStr = (String)message.obj;
					WifiP2pProvDiscEventEx provDisc = new WifiP2pProvDiscEventEx(eventStr);
						
					removeProvisionReceivedTimeout();
					
					if(mPeerConfigEx != null && mPeerConfigEx.wps.setup == WpsInfo.KEYPAD && 
						mPeerConfigEx.deviceAddress.equals(provDisc.device.deviceAddress) && mPeerConfigEx.wps.pin != null) {
						mWfdsNative.deviceAuth(mPeerConfigEx);
						
						String event = eventStr + " " + mPeerConfigEx.wps.pin;
						Log.d(TAG, "KEYPAD Event: " + eventStr);
						
						sendWfdsProvisionDiscoveryChangedBroadcast(event);
							
						transitionTo(mP2pConnectingState);
					}
				}
				break;
				case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
					removeProvisionReceivedTimeout();

					sendWfdsPersistentResultBroadcast(mPeerDevice);
					transitionTo(mP2pConnectingState);
					break;

				case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT:
					Log.d(TAG, "Invaild Event (WFDS_PROV_DISC_DEFER_EVENT)");
					break;

				case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT:
					Log.d(TAG, "Provision Discovery: user accept");
					// procPeerConnUserAccept returns true only when a saved keypad event was
					// completed; other methods wait here for the peer's next event.
					if (procPeerConnUserAccept(message)) {
						transitionTo(mP2pConnectingState);
					}
					break;
						
				case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT:
					Log.d(TAG, "ProvisionDeferredState - P2P Group Removed..");
					transitionTo(mWfdsEnabledState);
					break;
						
				case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT:
					Log.d(TAG, "Provision Discovery: user reject");
					procPeerConnUserReject();
					transitionTo(mWfdsEnabledState);
					break;
						
				case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
					removeProvisionReceivedTimeout();
					processProvDiscDefaultPin((String)message.obj);
					if (mAutonomousGroup) {
						setConnectionTimeout();
						transitionTo(mAutonomousGoState);
					} else {
						transitionTo(mP2pConnectingState);
					}
					break;
					
				case WFDS_PD_DEFERRED_TIMEOUT:
				case WFDS_PD_RECEIVED_TIMEOUT:
					Log.d(TAG, "WFDS_PD_DEFERRED/RECEIVED_TIMEOUT");
					handleProvDiscTimeout();
					transitionTo(mWfdsEnabledState);
					break;
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}
			

		}

		/* PeerConnectingState */
		class P2pConnectingState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE : P2pConnectingState - enter : connect to " +  mPeerConfigEx.deviceAddress);
				setConnectionTimeout();
				if (mSessionController != null) {
					mSessionController.acquireWakeLock("P2pConnectingState");
				}
			}
			@Override
			public void exit() {
				if (mSessionController != null) {
					mSessionController.releaseWakeLock("P2pConnectingState");
				}
			}
			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WfdsManager.CMD_ADVERTISE_SERVICE:
					replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WfdsManager.CMD_SEEK_SERVICE:
					replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WfdsManager.CMD_CONNECT_SESSION:
					replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WfdsManager.CMD_CANCEL_CONNECT_SESSION:
				{
					message.getData().setClassLoader(AspSession.class.getClassLoader());
					AspSession session = (AspSession) message.getData().getParcelable(null);
					Log.d(TAG, "Received CMD_CANCEL_CONNECT_SESSION: " + session.session_mac + " / " + session.session_id);
	    			
					removeConnectionTimeout();
					replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
						
					mWfdsNative.clearPdInformation();
						
					cancelConnect();

					sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_CANCELED);
					
					transitionTo(mWfdsEnabledState);
				}
	    			break;
	    			
				case WFDS_PEER_CONNECT_COMPLETED:								
					Log.d(TAG, "P2pConnectingState: WFDS_PEER_CONNECT_COMPLETED");	
					// If procPeerConnComp returns false (no group yet, or this device is GO with
					// no client), the state keeps waiting.
					if(procPeerConnComp()) {
						transitionTo(mIpObtainingState);
					}
					break;
				case WFDS_CONNECTION_TIMEOUT:
					Log.d(TAG, "P2pConnectingState: WFDS_CONNECTION_TIMEOUT");

					// Listeners are told only when a target peer is known; the connect is
					// cancelled either way.
					if (mPeerConfigEx != null && mPeerConfigEx.deviceAddress != null) {
						sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
					}

					mWfdsNative.clearPdInformation();
					cancelConnect();
					transitionTo(mWfdsEnabledState);
					break;
				case WfdsMonitor.WFDS_GO_NEG_FAIL_EVENT:
				case WfdsMonitor.WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT:
					processP2pGroupFormationFailure();
					break;			
				case WFDS_DHCP_FILE_MODIFIED:
					// Deferred, so IpObtainingState processes the lease change after the
					// transition.
					deferMessage(message);
					Log.d(TAG, "P2pConnectingState: WFDS_DHCP_FILE_MODIFIED: Deferred");					
					break;
				case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
				// Handled here only to keep the WfdsEnabledState reactions to these events from
				// running mid-connection.
				case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
					break;
				case WfdsMonitor.WFDS_GROUP_STARTED_EVENT:
				{
					Log.d(TAG, "P2pConnectingState: WFDS_GROUP_STARTED_EVENT");
					WifiP2pGroup group = (WifiP2pGroup) message.obj;			
					if(group != null) {
						// As group owner this device starts watching the lease file as soon as the
						// group starts.
						if(group.isGroupOwner()) {
							startDhcpFileObserver();
						}
					}
				}
				break;

				case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT:
					Log.d(TAG, "P2pConnectingState: WFDS_P2P_GROUP_REMOVED_EVENT");
					processP2pGroupFormationFailure();
					transitionTo(mWfdsEnabledState);
					break;
					
				default:
					return NOT_HANDLED;
				}

				return HANDLED;
			}		

			private boolean procPeerConnComp() {
				// Fails when there is no group or this device owns a group with no client yet. As
				// owner, the last client in the list becomes the peer address; as client, the
				// group owner does. The peer is looked up only when none is set.
				if(mGroupInfo == null || 
					mGroupInfo != null && mGroupInfo.isGroupOwner() && mGroupInfo.isClientListEmpty()) {
					return false;
				}

				removeConnectionTimeout();
										
				if(mGroupInfo.isGroupOwner()) { // GO
					Collection<WifiP2pDevice> mClient = mGroupInfo.getClientList();
					if(mClient != null) {
						for(WifiP2pDevice client : mClient) {
							if(mPeerConfigEx == null) mPeerConfigEx = new WifiP2pConfigEx();
							Log.d(TAG, "Client Address: " + client.deviceAddress);
							mPeerConfigEx.deviceAddress = client.deviceAddress;
						}
					}
					
					if(mPeerConfigEx != null && mPeerDevice == null) {
						mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
					}
				}
				else { // Client
					WifiP2pDevice owner = mGroupInfo.getOwner();
					
					if(mPeerConfigEx == null) mPeerConfigEx = new WifiP2pConfigEx();													  

					mPeerConfigEx.deviceAddress = owner.deviceAddress;
				
					if(mPeerDevice == null) {
						mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
					}
				}
				
				return true;
			}
		}
		
		/* GroupExisted */
		class GroupExistedState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE: GroupExistedState, entered");
			}
			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WfdsManager.CMD_ADVERTISE_SERVICE:
				{
					Log.d(TAG, "GroupExistedState: ADVERTISE_SERVICE");
					message.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
					WfdsDiscoveryMethod advMethod = 
						(WfdsDiscoveryMethod) message.getData().getParcelable(null);
					enableAdvertiseService(message, advMethod, true);
				}
				break;

				case WfdsManager.CMD_SEEK_SERVICE:
				{
					Log.d(TAG, "GroupExistedState: SEEK_SERVICE");
					message.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
					WfdsDiscoveryMethod seekMethod = 
						(WfdsDiscoveryMethod) message.getData().getParcelable(null);
					enableSeekService(message, seekMethod, true);
				}
				break;
				case WfdsManager.CMD_CONNECT_SESSION:
				{
					Log.d(TAG, "GroupExistedState: CONNECT_SESSION");
					message.getData().setClassLoader(WfdsDiscoveryMethod.class.getClassLoader());
					WfdsPdMethod pd_method = (WfdsPdMethod) message.getData().getParcelable(null);
					if (!connectSession(message, pd_method, true)) {
						replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
					}
				}
				break;
				case WfdsManager.CMD_DISCONNECT_SESSION:
					Log.d(TAG, "GroupExistedState: DISCONNECT_SESSION");
					replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
					// Replies first; the resulting WFDS_P2P_GROUP_REMOVED_EVENT drives the reports
					// and the transition.
					removeGroup();
					break;
					
				case WfdsManager.CMD_CANCEL_CONNECT_SESSION:
				{
					message.getData().setClassLoader(AspSession.class.getClassLoader());
					AspSession session = (AspSession) message.getData().getParcelable(null);
					
					Log.d(TAG, "Received CMD_CANCEL_CONNECT_SESSION: " + session.session_mac + " / " + session.session_id);
					
					replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
	    			
					removeGroup();

					// Reports against the pending session, or else the session SessionController
					// holds for the request's id and MAC.
					if(mLatestAspSession != null) { 
						sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_CANCELED);
					} else {
						sendConnectStatus(mSessionController.getSession(Integer.valueOf(session.session_id), session.session_mac), 
							WfdsManager.SERVICE_REQUEST_CANCELED);
					}
				}
	    			break;
				case WFDS_PEER_CONNECT_COMPLETED:
					Log.d(TAG, "GroupExistedState: WFDS_PEER_CONNECT_COMPLETED");	
					if(procPeerConnComp()) {
						transitionTo(mIpObtainingState);
					}
					break;
					
				case WFDS_PD_DEFERRED_TIMEOUT:
				case WFDS_PD_RECEIVED_TIMEOUT:
					Log.d(TAG, "GroupExistedState: WFDS_PD_DEFERRED(RECEIVED)_TIMEOUT");
					handleProvDiscTimeout();
						
					// With no open session in an autonomous group, the group itself is torn down
					// by WFDS_REMOVE_AUTONOMOUS_GROUP.
					if (!mSessionController.hasOpenedSession() && mAutonomousGroup) {
						mRemoveAutonomousGroup = true;
						sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
					}
					break;
	    		case WFDS_CONNECTION_TIMEOUT:
					Log.d(TAG, "GroupExistedState: WFDS_CONNECTION_TIMEOUT");

					if (mPeerConfigEx != null && mPeerConfigEx.deviceAddress != null) {
						sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
					}

					mWfdsNative.clearPdInformation();
					cancelConnect();

					// Child states decide what a disconnect request means: keep an open session,
					// remove an autonomous group, or remove the group.
					sendMessage(WFDS_SESSION_REQUEST_DISCONNECT);
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
					Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_FAIL_EVENT");
					handleProvDiscFailure(message);

					if (!mSessionController.hasOpenedSession() && mAutonomousGroup) {
						mRemoveAutonomousGroup = true;
						sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
					}
					break;

				case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
					Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_DEF_PIN_EVENT");
					processProvDiscDefaultPinWithinGroup();
					transitionTo(mConnectingWithinGroupState);
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
					Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_PERSISTENT_EVENT");
					setConnectionTimeout();
					transitionTo(mConnectingWithinGroupState);
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_DEFER_EVENT:
					Log.d(TAG, "GroupExistedState: WFDS_PROV_DISC_DEFER_EVENT");
					// If this side started the session it only stops its 10 s alarm; otherwise, as
					// advertiser, it records the requester and asks the user. Both paths arm the
					// 120 s alarm.
					if(mLatestAspSession.session_mac.equals(mThisDeviceAddress)) {
						removeProvisionReceivedTimeout();
					}
					else {
						mPeerConfigEx = (WifiP2pConfigEx) message.obj;
						mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
						if(mPeerDevice == null) mPeerDevice = mWfdsPeerList.getP2pPeerDevice(mPeerConfigEx.deviceAddress);

						mWfdsDialog.showProvDeferUserInputDialog(mPeerConfigEx.deviceAddress);
					}
					mPdDeferred = true;
					setProvisionDeferredTimeout();
					transitionTo(mConnectingWithinGroupState);
					break;
				case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT:
				{
					Log.d(TAG, "GroupExistedState: WFDS_P2P_GROUP_REMOVED_EVENT");
					WifiP2pGroup group = (WifiP2pGroup) message.obj;
					
					// An empty owner address makes the client branch skip every session with an
					// error log, because no owner is known to match against.
					String groupOwnerdeviceAddress ="";
					
					if ( mGroupInfo != null )
						groupOwnerdeviceAddress = mGroupInfo.getOwner().deviceAddress;
					
					Iterator<AspSession> sessionIterator = mSessionController.getSessionList();

					while (sessionIterator.hasNext()) {
						AspSession session = sessionIterator.next();
						if(session != null) { 
							// The removed group's own info decides the role: as client only
							// sessions with the group owner are reported, and as owner every
							// session is.
							if(!group.isGroupOwner()) {
								if(groupOwnerdeviceAddress.length() > 0) {
									if (session.service_mac.equalsIgnoreCase(groupOwnerdeviceAddress)) {
										Log.d(TAG, "DISCONNECTED: Report to each service");	
										sendConnectStatus(session, WfdsManager.SERVICE_REQUEST_DISCONNECTED);
									}
								} else {
									Log.e(TAG, "groupOwnerdeviceAddress.length() is 0");
								}
							} else {
								sendConnectStatus(session, WfdsManager.SERVICE_REQUEST_DISCONNECTED);
							}
						}				
					}
					
					mSessionController.sendMessage(SessionController.EVT_P2P_GROUP_REMOVED);
	    			// After SessionController is told, this thread blocks for 300 ms before
	    			// re-entering WfdsEnabledState.
	    			try {
	    				Thread.sleep(300);
		    		} catch (InterruptedException e) {
    					Log.d(TAG, "Interrupted Exception : " + e);
					}
					transitionTo(mWfdsEnabledState);				
				}
				break;
				case WfdsMonitor.WFDS_P2P_DISCONNECTED_EVENT:
					Log.d(TAG, "GroupExistedState: WFDS_P2P_DISCONNECTED_EVENT");
					// Only the owner tracks leaving clients: their sessions get DISCONNECTED and
					// the controller is told. WFDS_PEER_DEVICE_DISCONNECTED follows 100 ms later
					// for the in-group states.
					if (mGroupInfo != null && mGroupInfo.isGroupOwner()) {

						String deviceAddr = (String)message.obj;

						Iterator<AspSession> sessionIterator = mSessionController.getSession(deviceAddr);
						
						while (sessionIterator.hasNext()) {
							AspSession session = sessionIterator.next();
							if(session.service_mac.equals(deviceAddr)) {
								sendConnectStatus(session, WfdsManager.SERVICE_REQUEST_DISCONNECTED);	
							}				
						}					
						mSessionController.sendMessage(SessionController.EVT_P2P_DISCONNECTED, deviceAddr);
						
						sendMessageDelayed(WFDS_PEER_DEVICE_DISCONNECTED, deviceAddr, 100);
					}										
					break;
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}

			private boolean procPeerConnComp() {
				// Stricter than P2pConnectingState's version: it needs a pending session and this
				// device as owner with at least one client, and the last listed client becomes the
				// peer.
				if(mGroupInfo == null || mLatestAspSession == null || 
					!mGroupInfo.isGroupOwner() || mGroupInfo.isClientListEmpty()) {
					Log.d(TAG, "Invaild parameter");
					return false;
				}

				Collection<WifiP2pDevice> mClient = mGroupInfo.getClientList();
				if(mClient != null) {
					for(WifiP2pDevice client : mClient) {
						if(mPeerConfigEx == null) mPeerConfigEx = new WifiP2pConfigEx();
						Log.d(TAG, "Client Address: " + client.deviceAddress);
						mPeerConfigEx.deviceAddress = client.deviceAddress;
					}
				}
				
				if(mPeerConfigEx != null && mPeerDevice == null) {
					mPeerDevice = mWfdsPeerList.getPeerDevice(mPeerConfigEx.deviceAddress);
				}

				return true;
			}
			
			@Override	
			public void exit() {
			}
		}

		/* Autonomous Go */
		class AutonomousGoState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE: AutonomousGoState, entered");
				if (mRemoveAutonomousGroup) {
					sendMessage(WFDS_REMOVE_AUTONOMOUS_GROUP);
				}
			}

			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WFDS_PEER_CONNECT_COMPLETED:
					Log.d(TAG, "AutonomousGoState: WFDS_PEER_CONNECT_COMPLETED");
					// Keeps the network id for a later delete, then returns NOT_HANDLED so
					// GroupExistedState also runs its completion handling.
					mAutonomousGroupId = mGroupInfo.getNetworkId();	
					return NOT_HANDLED;
				case WFDS_SESSION_REQUEST_DISCONNECT:
				case WFDS_REMOVE_AUTONOMOUS_GROUP:
					Log.d(TAG, "AutonomousGoState: WFDS_SESSION_REQUEST_DISCONNECT or WFDS_REMOVE_AUTONOMOUS_GROUP");
					// The persistent record is deleted only when teardown was not requested
					// through mRemoveAutonomousGroup and an id is known. Both flags and the id are
					// reset before the group is removed.
					if(!mRemoveAutonomousGroup) {
						if (mAutonomousGroupId != -1) {
							deletePersistentGroup(mAutonomousGroupId);
						}
					}
					mRemoveAutonomousGroup = false;
					mAutonomousGroup = false;
					mAutonomousGroupId = -1;
					removeGroup();
					break;
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}
			
			@Override	
			public void exit() {
			}
		}
		
		/* IpObtaining */
		class IpObtainingState extends State {
			/**
			 * Whether CONNECTED has been reported; later failures are then reported as
			 * DISCONNECTED instead of FAILED.
			 */
			private boolean mSentServiceRequestConnectedEvent = false;

			@Override
			public void enter() {
				// As owner this device waits for the client's DHCP lease. As client it knows the
				// owner's address at once, reports CONNECTED and posts session opening.
				Log.d(TAG, "STATE: IpObtainingState, entered");
				mSentServiceRequestConnectedEvent = false;
				mWfdsNative.clearPdInformation();
				if(mScanner != null) {
					mScanner.pause();
				}
				
				if(mGroupInfo == null) {
					transitionTo(mWfdsEnabledState);
					return;
				}

				if(mGroupInfo.isGroupOwner()) {
					if (startDhcpFileObserver() == false) {
						sendMessage(WFDS_SESSION_REQUEST_DISCONNECT);
						sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);		
						return;
					}
				} else {
					mSentServiceRequestConnectedEvent = true;
					sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_CONNECTED);
					
					if(mP2pInfo != null) {
						InetAddress ipAddr = mP2pInfo.groupOwnerAddress;
						
						Log.d(TAG, "Client - GO IP : " + ipAddr.getHostAddress());						
						mLatestAspSession.setIpAddress(ipAddr.getHostAddress());
						
						sendMessage(WFDS_SESSION_OPENING_START, mLatestAspSession);
					}
				}
				
				// Also reached by the owner path, so the 30 s alarm no longer applies while
				// waiting for the lease.
				removeConnectionTimeout();
			}
			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WfdsManager.CMD_ADVERTISE_SERVICE:
				case WfdsManager.CMD_SEEK_SERVICE:
					replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;

				case WfdsManager.CMD_CONNECT_SESSION:
					replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WFDS_SESSION_OPENING_START:
				{
					// Hands the session to SessionController and treats the connection as
					// complete.
					Log.d(TAG, "IpObtainingState: WFDS_SESSION_OPENING_START Event");
					AspSession session = (AspSession)message.obj;

					mSessionController.sendMessage(SessionController.EVT_REQUEST_OPEN_SESSION, session);

					transitionTo(mConnectionCompleteState);
				}
				break;
				case WFDS_SESSION_REQUEST_DISCONNECT:
					Log.d(TAG, "IpObtainingState: WFDS_SESSION_REQUEST_DISCONNECT Event");
					// An open session keeps the group. An autonomous group is handed to
					// AutonomousGoState by deferring this message. Otherwise the group is removed
					// and the removal event ends the state.
					if (mSessionController.hasOpenedSession()) {
						transitionTo(mConnectionCompleteState);
					} else if(mAutonomousGroup) {
						deferMessage(message);
						transitionTo(mAutonomousGoState);
					} else {
						removeGroup();
					}
					break;
				case WFDS_PEER_DEVICE_DISCONNECTED:
				{
					Log.d(TAG, "IpObtainingState: WFDS_PEER_DEVICE_DISCONNECTED");
					
					// Only the latest session's service peer counts; disconnects of other peers
					// are deferred to the next state.
					String deviceAddr = (String)message.obj;
					if(deviceAddr != null && mLatestAspSession != null && mLatestAspSession.service_mac.equals(deviceAddr)) {
						if (mSessionController.hasOpenedSession()) {
							transitionTo(mConnectionCompleteState);
						} else if(mAutonomousGroup) {
							mRemoveAutonomousGroup = true;
							transitionTo(mAutonomousGoState);
						}
					}
					else {
						deferMessage(message);
					}
				}
				break;
				
				case WfdsMonitor.WFDS_P2P_DISCONNECTED_EVENT:
					Log.d(TAG, "IpObtainingState: WFDS_P2P_DISCONNECTED_EVENT");
					if (mGroupInfo != null && mGroupInfo.isGroupOwner()) {

						String deviceAddr = (String)message.obj;

						if (mLatestAspSession != null && mLatestAspSession.service_mac.equals(deviceAddr)) {
							// Returns NOT_HANDLED after reporting, so GroupExistedState also
							// reports each session and posts WFDS_PEER_DEVICE_DISCONNECTED.
							sendConnectStatusFailure(mLatestAspSession);
						}	
					}
					return NOT_HANDLED;
					
				case WfdsMonitor.WFDS_P2P_GROUP_REMOVED_EVENT:
				{
					Log.d(TAG, "IpObtainingState: WFDS_P2P_GROUP_REMOVED_EVENT");
					WifiP2pGroup group = (WifiP2pGroup) message.obj;
					
					String groupOwnerdeviceAddress ="";
					
					// Same owner matching as GroupExistedState; after the status is reported,
					// NOT_HANDLED lets the parent report all sessions and return to
					// WfdsEnabledState.
					if ( mGroupInfo != null )
						groupOwnerdeviceAddress = mGroupInfo.getOwner().deviceAddress;
 
					if(mLatestAspSession != null) { 
						if(!group.isGroupOwner()) {
							if(groupOwnerdeviceAddress.length() > 0) {
								if (mLatestAspSession.service_mac.equalsIgnoreCase(groupOwnerdeviceAddress)) {
									sendConnectStatusFailure(mLatestAspSession);
								}
							} else {
								Log.e(TAG, "groupOwnerdeviceAddress.length() is 0");
							}
						} else {
							sendConnectStatusFailure(mLatestAspSession);
						}
					}
				}
					return NOT_HANDLED;
				case WFDS_DHCP_FILE_MODIFIED:
					Log.d(TAG, "IpObtainingState: DHCP_FILE_MODIFIED Event");
					
					procDhcpFileModified();
					break;
					
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}

			private void procDhcpFileModified() {
				// Owner only. It reads the client's IP from the lease file, copies any IP
				// SessionController already stored, and reports CONNECTED on each lease change.
				// Once an IP is known it stops observing and, only when the IP is new or changed,
				// posts session opening 150 ms later.
				InetAddress ipAddr = null;

				if(mGroupInfo.isGroupOwner()) { 
					
					ipAddr = getIpAddrOfClient(mPeerConfigEx.deviceAddress);
					
					if(ipAddr == null) Log.e(TAG, "procDhcpFileModified : ipAddr is null");
					
					if(mLatestAspSession != null) {
						AspSession session = mSessionController.getSession(Integer.valueOf(mLatestAspSession.session_id), 
							mLatestAspSession.session_mac);
						if(session != null) {
							mLatestAspSession.setIpAddress(session.ip_address);
						}
					}
					mSentServiceRequestConnectedEvent = true;
					sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_CONNECTED);
					
					if (ipAddr != null && mLatestAspSession != null) {
						Log.d(TAG, "GO - Client IP : " + ipAddr.getHostAddress());
		    		
						if (mDhcpFileObserver != null) 
							mDhcpFileObserver.stopObserving();
						
						if (mLatestAspSession.ip_address == null || 
						  !mLatestAspSession.ip_address.equals(ipAddr.getHostAddress())) {
		 	  				mLatestAspSession.setIpAddress(ipAddr.getHostAddress());
		 	  				sendMessageDelayed(WFDS_SESSION_OPENING_START, mLatestAspSession, 150);
						}
					}
					else {
						Log.e(TAG, "procDhcpFileModified : mLatestAspSession is null");
					}
				}
				else {
					Log.e(TAG, "procDhcpFileModified : isGroupOwner false");
				}
			}

			private void sendConnectStatusFailure(AspSession session) {
				// Chooses DISCONNECTED once CONNECTED went out in this state visit, otherwise
				// FAILED.
				if (mSentServiceRequestConnectedEvent) {
					sendConnectStatus(session, WfdsManager.SERVICE_REQUEST_DISCONNECTED);
				} else {
					sendConnectStatus(session, WfdsManager.SERVICE_REQUEST_FAILED);
				}		
			}

			@Override	
			public void exit() {
			}
		}

		/* ConnectingWithinGroup */
		class ConnectingWithinGroupState extends State {
			/**
			 * A further provision discovery inside an existing group; its outcome leaves through
			 * changeState or by reaching the in-group completion handlers.
			 */
			@Override
			public void enter() {
				Log.d(TAG, "STATE: ConnectingWithinGroupState, entered");
			}

			@Override
			public boolean processMessage(Message message) {
	    		switch(message.what) {
	    		case WfdsManager.CMD_ADVERTISE_SERVICE:
	    		case WfdsManager.CMD_SEEK_SERVICE:
					replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;

				case WfdsManager.CMD_CONNECT_SESSION:
					replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_FAILED, WfdsManager.REASON_BUSY);
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_FAIL_EVENT:
					Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_FAIL_EVENT");
					handleProvDiscFailure(message);
					changeState();
					break;
					
				case WFDS_SESSION_REQUEST_DISCONNECT:
					Log.d(TAG, "ConnectingWithinGroupState: WFDS_SESSION_REQUEST_DISCONNECT");
					changeState();
					break;
			    	
				case WfdsMonitor.WFDS_PROV_DISC_DEF_PIN_EVENT:
					Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_DEF_PIN_EVENT");
					processProvDiscDefaultPinWithinGroup();
					
					// Restarts the 30 s alarm for the in-group connection.
					setConnectionTimeout();
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_PERSISTENT_EVENT:
					Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_PERSISTENT_EVENT");
					setConnectionTimeout();
					break;
					
				case WfdsMonitor.WFDS_PROV_DISC_ACCEPT_EVENT:
					Log.d(TAG, "ConnectingWithinGroupState: WFDS_PROV_DISC_ACCEPT_EVENT");
					removeProvisionDeferredTimeout();

					sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_ACCEPT);
					break;
	    		
				case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT:
					Log.d(TAG, "ConnectingWithinGroupState: WFDS_PEEF_CONNECT_USER_ACCEPT");
					procPeerConnUserAccept(message);
					break;
						
				case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT:
					Log.d(TAG, "ConnectingWithinGroupState: WFDS_PEEF_CONNECT_USER_REJECT");
					procPeerConnUserReject();
					changeState();
					break;
	    		case WFDS_PD_DEFERRED_TIMEOUT:
	    		case WFDS_PD_RECEIVED_TIMEOUT:
					Log.d(TAG, "ConnectingWithinGroupState: WFDS_PD_DEFERRED(RECEIVED)_TIMEOUT");
					handleProvDiscTimeout();
					changeState();
					break;
					
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}
			
			@Override	
			public void exit() {
				// Clears the deferral flag so the next exchange starts undeferred.
				if(mPdDeferred) {
					mPdDeferred = false;
				}
			}

			/**
			 * An open session returns to ConnectionCompleteState, an autonomous group is torn down
			 * through AutonomousGoState, and any other case returns to WfdsEnabledState.
			 */
			private void changeState() {
				if (mSessionController.hasOpenedSession()) {
					transitionTo(mConnectionCompleteState);
				} else if(mAutonomousGroup) {
					mRemoveAutonomousGroup = true;
					transitionTo(mAutonomousGoState);
				} else {
					transitionTo(mWfdsEnabledState);
				}
			}
		}

		/* ConnectionComplete */
		class ConnectionCompleteState extends State {
			@Override
			public void enter() {
				Log.d(TAG, "STATE: ConnectionCompleteState, entered");
				mLatestAspSession = null;
				if (mIsCertificationMode && mGroupInfo != null) {
					String networkName = mGroupInfo.getNetworkName();
					if (networkName != null && networkName.contains("4.1.1.6")) {
						sendMessage(WFDS_CONTINUALLY_SCAN_EVENT);
					}
				}
			}
			@Override
			public boolean processMessage(Message message) {
				switch (message.what) {
				case WFDS_PEER_DEVICE_DISCONNECTED:
					Log.d(TAG, "ConnectionCompleteState: WFDS_PEER_DEVICE_DISCONNECTED");
					// The last peer gone from an autonomous group with no open session removes the
					// group.
					if(!mSessionController.hasOpenedSession() && mAutonomousGroup) {
						mRemoveAutonomousGroup = true;
						transitionTo(mAutonomousGoState);
					}
					break;

				case WFDS_SESSION_OPENING_FAILED:
					Log.d(TAG, "ConnectionCompleteState: WFDS_SESSION_OPENING_FAILED");
					
					sendConnectStatus((AspSession)message.obj, WfdsManager.SERVICE_REQUEST_FAILED);
					break;
				case WFDS_SESSION_REQUEST_DISCONNECT:
					Log.d(TAG, "ConnectionCompleteState: WFDS_SESSION_REQUEST_DISCONNECT");
					// An owner with open sessions keeps its group; in every other case the group
					// is removed and the machine returns to WfdsEnabledState.
					if (mGroupInfo == null || !mGroupInfo.isGroupOwner() || 
						!mSessionController.hasOpenedSession()) {
						removeGroup();
						transitionTo(mWfdsEnabledState);
					}		
					break;
				default:
					return NOT_HANDLED;
				}
				return HANDLED;
			}

			@Override	
			public void exit() {
				checkServiceStatusAndChange();
			}

			/**
			 * Advertisements marked NOT_AVAILABLE while connected are set back to AVAILABLE, each
			 * on the current scan-only channel; the Scanner then resumes in 7 s.
			 */
			private void checkServiceStatusAndChange() {
				
				if (!mWfdsDiscoveryStore.hasAdvertisement()) {
					return;
				}

				Log.d(TAG, "ConnectionCompleteState: exist: checkServiceStatusAndChange");
				List<WfdsDiscoveryMethod> ads = mWfdsDiscoveryStore.getConfiguredAllAdvertise();
				
				for(WfdsDiscoveryMethod method : ads) {
					if (method.mAdvertiseMethod != null && 
						method.mAdvertiseMethod.getServiceStatus() == WfdsDiscoveryMethod.WFDS_ADVERTISE_NOT_AVAILABLE_STATE) {
						mScanner.pause();
						Log.d(TAG, "ConnectionCompleteState: exist: change the service status value");
						mWfdsDiscoveryStore.changeServiceStatus(method.mAdvertiseMethod.getAdvertiseId(),
							WfdsDiscoveryMethod.WFDS_ADVERTISE_AVAILABLE_STATE, getScanOnlyChannel());
					}
				}
				mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
			}
		}

	    /**
	     * Pauses discovery while the store changes. As a client in a group, the advertisement
	     * starts NOT_AVAILABLE; as owner this thread first blocks 3 s. The channel is the
	     * scan-only channel, else the test channel, else 0. An id of -1 means failure, and success
	     * resumes scanning in 7 s.
	     */
	    private void enableAdvertiseService(Message message, WfdsDiscoveryMethod advMethod, boolean isConnected) {
			int id;		
			int iScanOnlyOneChannel = 0;

    		if (advMethod == null || advMethod.mAdvertiseMethod == null) {
    			replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
    			return;
    		}
    		
    		mWfdsNative.p2pStopFind(false);
    		if (mScanner != null) { 
    			mScanner.pause();
    		}

			if (isConnected && mGroupInfo != null && !mGroupInfo.isGroupOwner()) {
				advMethod.mAdvertiseMethod.setServiceStatus(WfdsDiscoveryMethod.WFDS_ADVERTISE_NOT_AVAILABLE_STATE);
			} else if (isConnected && mGroupInfo != null && mGroupInfo.isGroupOwner()) {
	    		try {
	    			Thread.sleep(3000);
		    	} catch (InterruptedException e) {
    				Log.d(TAG, "Interrupted Exception : " + e);
				}
			}
			
			if (getScanOnlyChannel() != 0) {
				iScanOnlyOneChannel = getScanOnlyChannel();
			} else if (mListenChannelForTest != 0) {
				iScanOnlyOneChannel = mListenChannelForTest;
			}

			id = mWfdsDiscoveryStore.requestAdvertise(advMethod, iScanOnlyOneChannel);

    		if (id != -1) {
    			replyToMessage(message, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, id);
    			if (mScanner != null) {
    				mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
    			}
    		} else {
    			replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
    		}  	
    	}

    	/**
    	 * Replies success even when the id was unknown. When nothing remains, or SessionController
    	 * prevents all scans, the scan-only channel is cleared and scanning stays paused.
    	 */
    	private void cancelAdvertiseService(Message message, int advertiseId) {
    		boolean isRemoved = false;
    		boolean isScanAvailable = false;
    		
    		final String strId = String.format("0x%08x", advertiseId);
    		Log.d(TAG, "Receive the CANCEL_ADVERTISE Method: " + strId);

			mWfdsNative.p2pStopFind(false);
    		if (mScanner != null) {
    			mScanner.pause();
			}

			isRemoved = mWfdsDiscoveryStore.removeAdvertise(advertiseId);

			isScanAvailable = (mWfdsDiscoveryStore.hasAdvertisement() || 
				mWfdsDiscoveryStore.hasSearch()) && !mSessionController.getPreventAllScan();

			if (isRemoved && !isScanAvailable) {
				setScanOnlyChannel(0);
			}

			if (isScanAvailable && mScanner != null) {
				mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
			}
    		replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
    	}

    	/**
    	 * Scanning pauses for the change and resumes in 7 s whether or not the store accepted it.
    	 */
    	private void changeServiceStatus(Message message, int advertiseId, WfdsDiscoveryMethod method, int scanOnlyChannel) {

			if (method == null) {
				Log.d(TAG, "SERVICE_STATUS_CHANGE failed because method is null");
				return;
			}
    	
			if (mScanner != null) {
				mScanner.pause();
			}

    		if (mWfdsDiscoveryStore.changeServiceStatus(advertiseId, method.mAdvertiseMethod.getServiceStatus(), scanOnlyChannel)) {
    			replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
    		} else {
    			replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
    		}

			if (mScanner != null) {
				mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
			}
    	}

    	/**
    	 * A client in a group is refused with REASON_ROLE_CONFLICT. The channel passed is the
    	 * scan-only channel, else 0 when a test listen channel is set, else 6. Success starts the
    	 * first find after 3.5 s.
    	 */
    	private void enableSeekService(Message message, WfdsDiscoveryMethod seekMethod, boolean isConnected) {
    		int id;
			int iScanOnlyOneChannel = 0;
    		
    		if (seekMethod == null || seekMethod.mSeekMethod == null) {
				searchTerminated(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
				return;
    		}

    		if (isConnected && mGroupInfo != null && !mGroupInfo.isGroupOwner()) {
    			searchTerminated(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_ROLE_CONFLICT);
    			return;
    		}

    		if (mScanner != null) {
    			mScanner.pause();
    		}

		    mWfdsNative.p2pStopFind(false);

			if (getScanOnlyChannel() != 0) {
				iScanOnlyOneChannel = getScanOnlyChannel();
			} else if (mListenChannelForTest != 0) {
				iScanOnlyOneChannel = 0;
			} else {
				iScanOnlyOneChannel = 6;
			}

			id = mWfdsDiscoveryStore.requestSearch(seekMethod, iScanOnlyOneChannel);

    		if (id != -1) {
    			replyToMessage(message, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, id);
	    		if (mScanner != null) {
	    			mScanner.resume(WFDS_RESCAN_INTERVAL_MS/2);
	    		}
    		} else {
    			replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, WfdsManager.REASON_FAILURE);
    		}
    	}

    	private void cancelSeekService(Message message, int seekId) {
    		boolean isRemoved = false;
    		boolean isScanAvailable = false;
		    
		    mWfdsNative.p2pStopFind(false);

    		// Id -1 cancels no specific seek: find stops, and scanning pauses only if nothing else
    		// remains.
    		if (seekId == WFDS_INVALID_SEEK_ID) {
        		if (!mWfdsDiscoveryStore.hasAdvertisement() && !mWfdsDiscoveryStore.hasSearch() && mScanner != null) {
        			mScanner.pause();
        		}

				replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
    			return;
    		}

    		if (mScanner != null) {
				mScanner.pause();
			}

			isRemoved = mWfdsDiscoveryStore.removeSearch(seekId);

			isScanAvailable = (mWfdsDiscoveryStore.hasAdvertisement() || 
				mWfdsDiscoveryStore.hasSearch()) && !mSessionController.getPreventAllScan();

			if (isRemoved && !isScanAvailable) {
				setScanOnlyChannel(0);
			}

			if (isScanAvailable && mScanner != null) {
				mScanner.resume(WFDS_RESCAN_INTERVAL_MS);
			}
			replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
    	}

    	/**
    	 * Fills the peer's WFDS info from the request, creates the session with a fresh id and
    	 * chooses the WPS method. Outside a group it replies at once and leaves PD to
    	 * ProvisionState. In a group, a peer already associated gets its session opened directly
    	 * over the known IP; otherwise a service request and connect are sent. Returns false to
    	 * make the caller reply failure.
    	 */
    	private boolean connectSession(Message message, WfdsPdMethod pd_method, boolean isConnected) {
    		int selectedConfigMethod;

    		if (pd_method == null) {
    			Log.e(TAG, "connectSession Method: pdMethod is null");
    			return false;
    		}
    		
    		mPeerDevice = mWfdsPeerList.getPeerDevice(pd_method.getPeerAddress());
    		
    		if (mPeerDevice != null && mPeerDevice.wfdsInfo != null) {
				// Reset per request, so this connection reports SERVICE_REQUEST_SENT once.
				mSentServiceRequestSentEvent = false;
				
	    		/* Set the necessary wfdsInfo */
	    		mPeerDevice.wfdsInfo.mWfdsAdvertiseId = pd_method.getAdvertiseId();
	    		mPeerDevice.wfdsInfo.mWfdsSessionInfo = pd_method.getSessionInfo();
	    		mPeerDevice.wfdsInfo.mWfdsRequestRole = pd_method.getGoRole();
	    		/* Create the Session Information */
	    		mLatestAspSession = new AspSession(pd_method.getPeerAddress(), mThisDeviceAddress, 
					-1, pd_method.getAdvertiseId(),pd_method.getSessionInfo(), pd_method.getNetworkConfig());
	    		
				mLatestAspSession.generateSessionId();
	    		/* Create WifiP2pConfigEx for connection */
	    		mPeerConfigEx = new WifiP2pConfigEx();
	    		mPeerConfigEx.deviceAddress = mPeerDevice.deviceAddress;
	    		
				selectedConfigMethod = selectWpsConfig(pd_method.getNetworkConfig());
			
	    		if (selectedConfigMethod == WpsInfo.INVALID) {
	    			Log.e(TAG, "connectSession Method: wpsConfig is INVALID");
					return false;
				}

	    		mPeerConfigEx.wps.setup = selectedConfigMethod;
					
				if (mScanner != null) {
					mScanner.pause();
				}

	    		if (isConnected == false) {
	    			replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_SUCCEEDED, mLatestAspSession.session_id, mLatestAspSession.session_mac);
	    			mWfdsNative.setUpdateConfig(true);
	    		} else {
	    			// A peer already in the group needs no new association, only its IP address.
	    			if (isPostAssociation(pd_method.getPeerAddress())) {
	    				InetAddress ipAddr = null;
	    				if (mGroupInfo.isGroupOwner()) {
	    					ipAddr = getIpAddrOfClient(pd_method.getPeerAddress());
	    					if (ipAddr == null) {
	    						Log.e(TAG, "GO - Client IP : Not Available!");
	    						removeGroup();
	    						return false;
	    					} else {
	    						Log.d(TAG, "GO - Client IP : " + ipAddr.getHostAddress());
	    					}
	    				} else {
	    					ipAddr = mP2pInfo.groupOwnerAddress;
	    					Log.d(TAG, "Client - GO IP : " + ipAddr.getHostAddress());
	    				}	    				

						mLatestAspSession.setIpAddress(ipAddr.getHostAddress());	
						mSessionController.sendMessage(SessionController.EVT_REQUEST_OPEN_SESSION, mLatestAspSession);
					} else {
						
						// The capability offered is GO when this device owns the existing group,
						// otherwise NEW.
						int connectionCapa = (mGroupInfo != null && 
							mGroupInfo.getOwner().deviceAddress.equals(mThisP2pDevice.deviceAddress)) ? 
							WfdsManager.WFDS_CONNECTION_CAPABILITY_GO : WfdsManager.WFDS_CONNECTION_CAPABILITY_NEW;
						Log.d(TAG, "Connection Capability is " + String.format("0x%02x", connectionCapa));

						if(!requestP2pConnection(mPeerConfigEx, 
							mPeerConfigEx.deviceAddress, 
							mPeerDevice.wfdsInfo.mWfdsAdvertiseId, 
							mLatestAspSession.session_id,
							mPeerDevice.wfdsInfo.mWfdsSessionInfo, connectionCapa)) {
							return false;
						}
		    		}

	    			replyToMessage(message, WfdsManager.CMD_INT_STR_LISTENER_SUCCEEDED, mLatestAspSession.session_id, mLatestAspSession.session_mac);
	    		}
 	    		return true;
    		} else {
    			Log.e(TAG, "connectSession Method: mPeerDevice is null");
    			return false;
    		}	
    	}
    
    	private boolean procPeerConnUserAccept(Message message) {
    		boolean changeState = false;
		    // For setup 5, or KEYPAD with no saved event, it arms the 10 s alarm and confirms the
		    // service. Only a saved keypad event is completed here, and only that path returns
		    // true. Dialogs close in every case.
		    removeProvisionDeferredTimeout();

		    if (mPeerConfigEx == null) {
		    	return changeState;
		    }		    

		    if (mPeerConfigEx.wps.setup == 5) {
		    	setProvisionReceivedTimeout();
		    	if (mWfdsNative.confirmService(true, mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.setup))
					Log.d(TAG, "ConfirmService (User Accept) is succeeded");				
				else
					Log.d(TAG, "ConfirmService (User Accept) is failed");
		    } else if (mPeerConfigEx.wps.setup == WpsInfo.KEYPAD) {
				// A PIN carried in obj replaces any PIN stored by CMD_CONFIRM_SESSION.
				if(message.obj != null) mPeerConfigEx.wps.pin = (String) message.obj; 
				
				if(mKeypadEventString != null) {
					mWfdsNative.deviceAuth(mPeerConfigEx);
						
					String eventString = mKeypadEventString + " " + mPeerConfigEx.wps.pin;
					Log.d(TAG, "User input the pin: Event: " + mKeypadEventString);
					sendWfdsProvisionDiscoveryChangedBroadcast(eventString);
					mKeypadEventString = null;
					
					changeState = true;
				}
				else {
					setProvisionReceivedTimeout();
					if(mWfdsNative.confirmService(true, mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.setup))
						Log.d(TAG, "ConfirmService is succeeded");				
					else
						Log.d(TAG, "ConfirmService is failed");
				}
	    	}

		    dismissAllDialog();
		    return changeState;
    	}

    	private void procPeerConnUserReject() {
		    // The rejection goes to the supplicant, PD state is flushed, discovery restarts and
		    // listeners get SERVICE_REQUEST_REJECT.
		    removeProvisionDeferredTimeout();
		    	
		    if (mPeerConfigEx == null) {
		    	return;
		    }

		    mWfdsNative.confirmService(false, mPeerConfigEx.deviceAddress, mPeerConfigEx.wps.setup);
			
			mWfdsNative.clearPdInformation();

			mWfdsNative.p2pFlush();

			mWfdsNative.p2pFind(false);

			sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_REJECT);

			dismissAllDialog();
    	}

        private void handleProvDiscFailure(Message message) {
			// Find stops before parsing. A malformed event ends here with find stopped and nothing
			// else done. Reason 11 reports REJECT and drops the deferred alarm; reason 3 only
			// removes an existing group; any other reason reports FAILED.
			mWfdsNative.p2pStopFind(true);
			
	    	String eventString = (String) message.obj;
	    	WfdsProvDiscFailData wfdsPdFail = new WfdsProvDiscFailData(eventString);
	    	
	    	if(wfdsPdFail == null || wfdsPdFail.reason < 0) {
	    		return;
	    	}

	    	Log.d(TAG, "WFDS_PROV_DISC_FAIL_EVENT: " + wfdsPdFail.peerAddr + " " + wfdsPdFail.reason);		

	    	mPdDeferred = false;	
		    mWfdsNative.clearPdInformation();

			mWfdsNative.p2pFlush();
			
			if (wfdsPdFail.reason == 11) {
				removeProvisionDeferredTimeout();
				sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_REJECT);
			} else if (wfdsPdFail.reason == 3) {
				if(mGroupInfo != null) {
					removeGroup();
				}
			} else {
				sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
			}
        }
      
		private void handleProvDiscTimeout() {
			// Acts only with a session and a target address. The initiating side in ProvisionState
			// tells the supplicant; every other case closes the dialogs. Both then flush PD state
			// and report SERVICE_REQUEST_TIMEOUT.
			IState currentState = getCurrentState();

			if (mLatestAspSession != null && mPeerConfigEx != null && mPeerConfigEx.deviceAddress != null) {
				if(mLatestAspSession.session_mac.equals(mThisDeviceAddress) && currentState == mProvisionState) {
					mWfdsNative.provisionTimeoutOccurred(mPeerConfigEx.deviceAddress);
				}
				else {
					dismissAllDialog();
				}

				mPdDeferred = false;
				mWfdsNative.clearPdInformation();

				mWfdsNative.p2pFlush();
				
				sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_TIMEOUT);
			}
    	}

    	private void dismissAllDialog() {	
    		mWfdsDialog.dismissUserInputDialog();
    		mWfdsDialog.dismissShowPinDialog();
    		mWfdsDialog.dismissEnterPinDialog();
    	}

    	private void setConnectCapa(Message message, int capa) {
    		mWfdsNative.setConnectionCapability(capa);
    		replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
    	}
		
		private void getConnectCapa(Message message) {
			// Replies 1 when this device owns the group, 0 as client, and fails with -1 when no
			// group is known.
			int resOutData = 0;
			if (mGroupInfo != null) {
				if (mGroupInfo.isGroupOwner()) {
					resOutData = 1;
				}
				replyToMessage(message, WfdsManager.CMD_INT_LISTENER_SUCCEEDED, resOutData);
			} else {
				replyToMessage(message, WfdsManager.CMD_INT_LISTENER_FAILED, -1);
			}			
		}

    	private void setConfigMethod(Message message, int method) {
    		mWfdsNative.setConfigMethod(method);
    		replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
    	}
    	
    	private void setListenChannelForTest(Message message, int listenChn) {		
    		// Uses the value for both P2P channel arguments and replies success before the
    		// asynchronous result, which is only logged.
    		mListenChannelForTest = listenChn;
    		
    		mWifiP2pManager.setWifiP2pChannels(mP2pChannel, mListenChannelForTest, mListenChannelForTest, new WifiP2pManager.ActionListener() {
				public void onSuccess() {
					Log.d(TAG, " setP2pChannels successful");
				}

				public void onFailure(int reason) {
					Log.e(TAG, " setP2pChannels fail " + reason);
				}
			});

    		replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
    	}
    	
    	private void checkDeviceIfP2pServiceKnow() {
    		// The callback runs on the main looper and posts KNOWN or UNKNOWN for the current
    		// peer; a peer cleared in the meantime posts nothing.
    		if (mWifiP2pManager != null) {
				mWifiP2pManager.requestPeers(mP2pChannel, new WifiP2pManager.PeerListListener() {
					public void onPeersAvailable(WifiP2pDeviceList peers) {
						if(mPeerDevice == null) {
							Log.e(TAG, "CheckDeviceIfP2pServiceKnow: PeerDevice is null");
							return;
						}
						WifiP2pDevice dev = peers.get(mPeerDevice.deviceAddress);
						if(dev != null) {
							mWfdsStateMachine.sendMessage(WFDS_P2P_KNOWN_DEVICE);
						}
						else {
							mWfdsStateMachine.sendMessage(WFDS_P2P_UNKNOWN_DEVICE);
						}
					}
				});
	    	}
		}

    	private boolean requestP2pConnection(WifiP2pConfigEx peerConfigEx, 
	    		String deviceAddr, 
	    		int wfdsAdvertiseId, 
	    		int wfdsSessionId,
	    		String wfdsSessionInfo,
	    		int connetCapa) {
    		if (mWfdsNative.requestService(deviceAddr, wfdsAdvertiseId,
 	    		wfdsSessionId, wfdsSessionInfo, connetCapa)) {
                mWifiP2pManager.connect(mP2pChannel, peerConfigEx, new WifiP2pManager.ActionListener() {
                        @Override
                        public void onSuccess() {
                                Log.d(TAG, " connect successful");
                        }

                        @Override
                        public void onFailure(int reason) {
                                Log.e(TAG, "connect fail " + reason);
                                mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(WFDS_CONNECTION_FAILED, 0,0));
                        }
                });
				return true;
			} else {
				return false;
			}    	
    	}

    	private boolean isPostAssociation(String deviceAddr) {
    		// As owner it matches any client, as client it matches the owner, comparing addresses
    		// without case.
    		if (mGroupInfo == null || deviceAddr == null) {
    			return false;
    		}

    		if(mGroupInfo.isGroupOwner()) { // GO
    			Collection<WifiP2pDevice> clients = mGroupInfo.getClientList();
    			
    			for(WifiP2pDevice d : clients) {
    				if (deviceAddr.equalsIgnoreCase(d.deviceAddress)) {
    					return true;
    				}
    			}
    		} else { // Client
    			WifiP2pDevice d = mGroupInfo.getOwner();

				if (deviceAddr.equalsIgnoreCase(d.deviceAddress)) {
					return true;
				}
    		}

    		return false;
    	}

		private int selectWpsConfig(int networkConfig) {
			// networkConfig 2 uses the native PIN method: 1 gives DISPLAY, 2 gives KEYPAD,
			// anything else gives INVALID. Every other networkConfig gives setup value 5.
			int wpsConfig = WpsInfo.INVALID;
			int pinMethod;
			
			Log.d(TAG, "createPeerConfigEx: Network Config value = " + networkConfig);

			if (networkConfig == 2) {
            	pinMethod = mWfdsNative.getConfigMethod(); // 1: Display / 2: Keypad
		   		if (pinMethod == WFDS_DISPLAY_METHOD) {
		   			wpsConfig = WpsInfo.DISPLAY;
		   		} else if (pinMethod == WFDS_KEYPAD_METHOD) {
		   			wpsConfig = WpsInfo.KEYPAD;
		   		} else {
		   			Log.e(TAG, "Config Method: INVALID");
		   			wpsConfig = WpsInfo.INVALID;
		   		}
			} 
			else {
				wpsConfig = 5;
			}		
			Log.d(TAG, "Config Method: " + wpsConfig);
			return wpsConfig;
		}
		
    	private void processProvDiscDefaultPin(String eventStr) {
    		// States other than the three provisioning-related ones count as WfdsEnabledState. A
    		// "go" event from a peer that is not the current group owner marks an autonomous group
    		// and, in WfdsEnabledState, is broadcast with " ignore" while find keeps running. A
    		// "join" event broadcasts normally. Otherwise the config gets setup 5 with PIN
    		// "12345670"; the event is ignored when unsolicited or deferred, and authorized and
    		// broadcast otherwise.
    		WifiP2pProvDiscEventEx provDisc;
			IState currentState = getCurrentState();

			if(currentState != mWfdsEnabledState && currentState != mProvisionState &&
			  currentState != mProvisionDeferredState) {
				currentState = mWfdsEnabledState;
			}
			
			Log.d(TAG, "processProvDiscDefaultPin currentState:" + currentState.getName());
			provDisc = new WifiP2pProvDiscEventEx(eventStr);

			if(provDisc.go) {
				if(mGroupInfo == null || !mGroupInfo.getOwner().deviceAddress.equals(mThisP2pDevice.deviceAddress)) {
					mAutonomousGroup = true;
					
		    		if(currentState == mWfdsEnabledState) {				
						String ignoreEventStr = attachIgnoreAtEventString(eventStr);
		    			sendWfdsProvisionDiscoveryChangedBroadcast(ignoreEventStr);	
						return;
	    			}
				}

				mWfdsNative.p2pStopFind(true);
			} else if (provDisc.join) {
				mAutonomousGroup = false;
				mWfdsNative.p2pStopFind(true);

				sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
			} else {
    	 	    /* Create WifiP2pConfigEx for connection */
				if(mPeerConfigEx == null) {
	        		mPeerConfigEx = new WifiP2pConfigEx();
				}
	    		mPeerConfigEx.deviceAddress = provDisc.device.deviceAddress;
	    		mPeerConfigEx.wps.setup = 5;
				mPeerConfigEx.wps.pin = "12345670";
	
				mAutonomousGroup = false;

				if((currentState == mWfdsEnabledState || 
					currentState == mProvisionState && mPdDeferred)) {
	    			mPdDeferred = false;
					
					String ignoreEventStr = attachIgnoreAtEventString(eventStr);
	    			sendWfdsProvisionDiscoveryChangedBroadcast(ignoreEventStr);
		    		return;
				}
				else if(currentState == mProvisionDeferredState || 
			    		currentState == mProvisionState && !mPdDeferred) {
					mWfdsNative.p2pStopFind(true);
		
			    	/* Add device authorize */
			    	mWfdsNative.deviceAuth(mPeerConfigEx);
			    	
			    	sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
		    	}
			}
		}

    	private void processProvDiscDefaultPinWithinGroup() {    	
    		// iAmGo is true when the pending session's session_mac is this device. The 10 s alarm
    		// is cancelled exactly when iAmGo differs from mPdDeferred; find always stops.
    		if (mLatestAspSession == null) {
    			return;
    		}

    		boolean iAmGo = mLatestAspSession.session_mac.equals(mThisDeviceAddress);

			if( (!mPdDeferred && iAmGo) || (mPdDeferred && !iAmGo)) {
				removeProvisionReceivedTimeout();
			}

			mWfdsNative.p2pStopFind(true);
    	}

    	private boolean processProvDiscDisplay(String eventStr, boolean isWfdsEnabledState) { 
    		// Adopts the peer's PIN as DISPLAY config; a non-numeric PIN leaves mDisplayPin 0. In
    		// WfdsEnabledState the event is broadcast only if the dialog could be shown, and the
    		// return value reports that. Elsewhere it is always broadcast and returns true.
    		WifiP2pProvDiscEventEx provDisc;
    		
		    provDisc = new WifiP2pProvDiscEventEx(eventStr);
    		
    	    /* Create WifiP2pConfigEx for connection */
			if(mPeerConfigEx == null) {
	    		mPeerConfigEx = new WifiP2pConfigEx();
			}
    		mPeerConfigEx.deviceAddress = provDisc.device.deviceAddress;    		
    		mPeerConfigEx.wps.setup = WpsInfo.DISPLAY;
	    	mPeerConfigEx.wps.pin = provDisc.pin;	

	    	try {
				mDisplayPin = Integer.parseInt(mPeerConfigEx.wps.pin);
				Log.d(TAG, "Display Pin Number is set");
			} catch (NumberFormatException e) {
				mDisplayPin = 0;
				Log.d(TAG, "NumberFormatException: " + e);
			}
			
		   	// Show Display PIN dialog
	    	if(!isWfdsEnabledState || 
			   mWfdsDialog.showProvDiscShowPinDialog(mPeerConfigEx.deviceAddress,mPeerConfigEx.wps.pin)) {
				sendWfdsProvisionDiscoveryChangedBroadcast(eventStr);
				return true;
	    	}
	    	else {
				return false;
	    	}		        	
    	}

		private void processPersistentUnknown(String eventStr) {

    		if(eventStr == null) {
    			return;
    		}

    		String[] strTokens = eventStr.split(" ");

    		if (strTokens.length != 3) {
    			return;
    		}

    		if(mPeerConfigEx == null) {
    			mPeerConfigEx = new WifiP2pConfigEx();
    			mPeerConfigEx.deviceAddress = strTokens[1];
    		}

    		sendWfdsPersistentUnknownGroupBroadcast(eventStr);
    	}

    	private void processP2pGroupFormationFailure() {
						
			Log.d(TAG, "GO Negotiation / Group Formation Failed");
			String peerAddr = mWfdsNative.clearPdInformation();

			if (peerAddr != null && WfdsUtility.isMacAddress(peerAddr) && mLatestAspSession != null) {
				Log.d(TAG, "Group Formation failure with " + peerAddr);
				if (peerAddr.equals(mLatestAspSession.service_mac)) {
					sendConnectStatus(mLatestAspSession, WfdsManager.SERVICE_REQUEST_FAILED);
				} else {
					Log.e(TAG, "peerAddr is not equals with ["+mLatestAspSession.service_mac+"]");
				}
			}
    	}

    	private void removeGroup() {
    		// Asynchronous; states react to the WFDS_P2P_GROUP_REMOVED_EVENT that follows, not to
    		// this callback.
    		if (mWifiP2pManager == null) {
    			return;
	    	}

    		mWifiP2pManager.removeGroup(mP2pChannel, new WifiP2pManager.ActionListener() {
	    		public void onSuccess() {
	    			Log.d(TAG, "Successfully remove the group");
	    		}

	    		public void onFailure(int reason) {
	    			Log.d(TAG, "Fail: Remove Group " + reason);
	    		}
	    	});
    	}

    	private void deletePersistentGroup(int netId) {
    		// Removes the stored persistent group by network id so it cannot be re-invoked later.
    		if (mWifiP2pManager == null) {
    			return;
    		}

	    	mWifiP2pManager.deletePersistentGroup(mP2pChannel, netId,
                    new WifiP2pManager.ActionListener() {
                        @Override
                        public void onSuccess() {
                			Log.d(TAG, "Successfully delete the persistent group");
                        }

                        @Override
                        public void onFailure(int reason) {
                			Log.d(TAG, "Fail: Delete the persistent group " + reason);
                        }
					});
    	}

    	private void cancelConnect(){
    		if (mWifiP2pManager != null) {
    	    	mWifiP2pManager.cancelConnect(mP2pChannel, new WifiP2pManager.ActionListener() {
    	    		public void onSuccess() {
    	    			Log.d(TAG, "Successfully cancel the connection");
    	    		}

    	    		public void onFailure(int reason) {
    	    			Log.d(TAG, "Fail: Cancel Connection " + reason);
    	    		}
    	    	});
    		}
    	}

		private void searchTerminated(Message msg, int arg1, int arg2) {
			// Reply wrapper used by seek failure paths.
			replyToMessage(msg, arg1, arg2);
		}

		private void replyToMessage(Message msg, int what) {
            // Each overload returns silently when the request has no replyTo. The reply carries
            // the request's arg2, and string payloads go under the null key.
            if (msg.replyTo == null) return;
            Message dstMsg = obtainMessage(msg);
            dstMsg.what = what;
            mReplyChannel.replyToMessage(msg, dstMsg);
        }

		private void replyToMessage(Message msg, int what, int arg1) {
			if (msg.replyTo == null) return;
			Message dstMsg = obtainMessage(msg);
			dstMsg.what = what;
			dstMsg.arg1 = arg1;
			mReplyChannel.replyToMessage(msg, dstMsg);
		}

		private void replyToMessage(Message msg, int what, int arg1, String mac) {
			if (msg.replyTo == null) return;
			Message dstMsg = obtainMessage(msg);
			dstMsg.what = what;
			dstMsg.arg1 = arg1;
			dstMsg.getData().putString(null, mac);
			mReplyChannel.replyToMessage(msg, dstMsg);
		}

		private void replyToMessage(Message msg, int what, String sValue) {
			if (msg.replyTo == null) return;
			Message dstMsg = obtainMessage(msg);
			dstMsg.what = what;
			dstMsg.getData().putString(null, sValue);
			mReplyChannel.replyToMessage(msg, dstMsg);
		}

		private Message obtainMessage(Message srcMsg) {
			// Copies only arg2 from the request, leaving what, arg1 and data to the overload
			// building the reply.
			Message msg = Message.obtain();
			msg.arg2 = srcMsg.arg2;
			return msg;
		}
		
		private String attachIgnoreAtEventString(String orgString){
			// Appends " ignore": "EVT x" becomes "EVT x ignore", which receivers see in
			// PROVISION_DISCOVERY_CHANGED.
			return orgString + " ignore";
		}

		private InetAddress getIpAddrOfClient(String deviceAddress) {
			// Only an owner looks up a client IP, and it fills mPeerDevice if that is unset. The
			// lease is found by the peer's WFDS interface address from
			// WFDS_GET_INTERFACE_ADDRESS_EVENT; any missing link returns null.
			InetAddress ipAddr = null;
			if(mGroupInfo.isGroupOwner()) { // Check Client IP only when I am a GO
				if(mPeerDevice == null) {
					mPeerDevice = mWfdsPeerList.getPeerDevice(deviceAddress);
				}
				if(mPeerDevice != null) {
					if(mPeerDevice.wfdsInfo != null) {
						if(mDhcpFileObserver != null) {
							ipAddr = mDhcpFileObserver.getPeerIpAddress(mPeerDevice.wfdsInfo.mWfdsInterfaceAddress);
						}
						else {
							Log.e(TAG, "getIpAddrOfClient : mDhcpFileObserver is null");
						}
					}
					else {
						Log.e(TAG, "getIpAddrOfClient : mPeerDevice.wfdsInfo is null");
					}
				}
				else {
					Log.e(TAG, "getIpAddrOfClient : mPeerDevice is null");
				}
			}
			return ipAddr;
		}
   }
}
