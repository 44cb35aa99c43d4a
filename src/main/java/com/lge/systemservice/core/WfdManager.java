package com.lge.systemservice.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * This class provides the methods to manage the Wifi Display Application. and
 * enables various operations related to Wifi Display
 *  			
 * 
 * <pre>
 * @sdk
 * @feature API
 * @level LGLab
 * <pre>
 * 			{@link android.os.Debug}
 *			{@link android.util.Log} */
public class WfdManager {

	private static final String TAG = "WfdManager";

	/** @hide
	 * WfdService 클래스 이름
	 */
	public static final String SERVICE_NAME = "wfdService";

	/** @hide
	 * WfdService가 지원되는지에 대한 여부를 알려주는 Feature이름 */
	public static final String FEATURE_NAME = "com.lge.software.wfdService";

	/**
	 * 현온 미러링의 상태가 바뀔 때 시스템은 이 Intent를 보냅니다.
	 * @see {@link #EXTRA_WFD_STATE}, {@link #EXTRA_PREVIOUS_WFD_STATE}
	 */
	public static final String WFD_STATE_CHANGED_ACTION = "com.lge.systemservice.core.wfdmanager.WFD_STATE_CHANGED";

	/**
     * Broadcast intent action when h-owner's wfd sink state is changed.
     * @see #EXTRA_WFD_STATE
     * @see #EXTRA_PREVIOUS_WFD_STATE
     */
	public static final String WFD_SINK_STATE_CHANGED_ACTION = "com.lge.systemservice.core.wfdmanager.WFD_SINK_STATE_CHANGED";

	/**
     * WFD_STATE_CHANGED_ACTION또는 WFD_SINK_STATE_CHANGED_ACTION을 통해 상태를 전달합니다.
     * @see #WFD_STATE_DISABLED
     * @see #WFD_STATE_ENABLING
     * @see #WFD_STATE_NOT_CONNECTED
     * @see #WFD_STATE_CONNECTING
     * @see #WFD_STATE_LINK_CONNECTED
     * @see #WFD_STATE_WFD_PAIRED
     * @see #WFD_STATE_DISCONNECTING
     * @see #WFD_STATE_DISABLING
     * @see #WFD_STATE_UNKNOWN
     */
	public static final String EXTRA_WFD_STATE = "wfd_state";

	/**
     * Extra for WFD_STATE_CHANGED_ACTION, WFD_SINK_STATE_CHANGED_ACTION
     * This extra represents the previous WFD state.
     */
	public static final String EXTRA_PREVIOUS_WFD_STATE = "previous_wfd_state";

	/** Wi-Fi Display is disabled */
	public static final int WFD_STATE_DISABLED = 0;

	/** Wi-Fi Display is being enabled */
	public static final int WFD_STATE_ENABLING = 1;

	/**
	 * Wi-Fi Display hasn't connected to the peer
	 */
	public static final int WFD_STATE_NOT_CONNECTED = 2;

	/** Wi-Fi Display connection is being established */
	public static final int WFD_STATE_CONNECTING = 3;

	/** Wi-Fi Display generic connection has been established */
	public static final int WFD_STATE_LINK_CONNECTED = 4;

	/** RTSP, HDCP, UIBC and other messaging to peer has been ready */
	public static final int WFD_STATE_WFD_PAIRED = 5;

	/** Wi-Fi Display disconnection request */
	public static final int WFD_STATE_DISCONNECTING = 6;

	/** Wi-Fi Display is disabling */
	public static final int WFD_STATE_DISABLING = 7;

	/**
	 * Wi-Fi Display state is unknown.
	 */
	public static final int WFD_STATE_UNKNOWN = 8;

	/** This extra represents a switch port enable or disable */
	public static final String EXTRA_DLNA_TRANSIT_ENABLE = "wfd_switch";

	/** This extra represents a udn of dlna device String */
	public static final String EXTRA_DLNA_UDN = "dlna_udn";

	/** Internal Extra. */
	public static final String EXTRA_CONNECTED_UDN = "connected_udn";

	/** This String extra represents a list of ports for whrz */
	public static final String EXTRA_WHRZ_PORTS = "whrz_ports";

	/** This extra represents a tcp support extra */
	public static final String EXTRA_TCP_SUPPORT = "tcp_support";

	/** This extra represents a lg wfd version extra */
	public static final String EXTRA_LG_MIRACAST_VER = "lg_wfd_version";

	/** This extra represents whether HDCP is enabled or not */
	public static final String EXTRA_HDCP_ENABLED = "hdcp_enabled";

	/** This extra represents current wfd session id */
	public static final String EXTRA_SESSION_ID = "session_id";

	/**
	 * [UIBox Internal Use] Broadcast intent action when h-owner's rtsp state is
	 * changed. Extra for this intent represents rtsp state as follows. const
	 * int RTSP_STATE_NEW = 0; const int RTSP_STATE_NOT_RUNNING = 1; const int
	 * RTSP_STATE_CREATING = 2; const int RTSP_STATE_LISTEN = 3; const int
	 * RTSP_STATE_INIT = 4; const int RTSP_STATE_READY = 5; const int
	 * RTSP_STATE_PLAYING = 6;
	 * 
	 */
	public static final String RTSP_STATE_CHANGED_ACTION = "com.lge.systemservice.core.wfdmanager.rtsp.STATE_CHANGE";

	/** rtsp state extra */
	public static final String EXTRA_RTSP_STATE = "rtsp_state";

	/** This extra represents RTSP session is new session */
	public static final int RTSP_STATE_NEW = 0;

	/** This extra represents RTSP session is disabled */
	public static final int RTSP_STATE_NOT_RUNNING = 1;

	/** This extra represents RTSP session is in creating */
	public static final int RTSP_STATE_CREATING = 2;

	/** This extra represents RTSP session is waiting RTSP messages */
	public static final int RTSP_STATE_LISTEN = 3;

	/** This extra represents RTSP session is done GetParam */
	public static final int RTSP_STATE_INIT = 4;

	/** This extra represents RTSP session is done SetParam */
	public static final int RTSP_STATE_READY = 5;

	/** This extra represents streaming is running */
	public static final int RTSP_STATE_PLAYING = 6;

	/** RTSP state is unknown. */
	public static final int RTSP_STATE_UNKNOWN = 7;

	/** This Integer extra represents set transport mode to UDP/TCP */
	public static final String EXTRA_TRANSPORT_MODE = "transport_mode";

	/** This transport type represent a UDP transport type */
	public static final int TRANSPORT_UDP = 0;

	/** This transport type represent a TCP transport type */
	public static final int TRANSPORT_TCP = 1;

	/**
	 * Broadcast intent action when h-owner needs to inform the the de-facto
	 * player status to WfdService if DRM contents should be displayed via WFD
	 * Screen S/R is also happen via this action
	 */
	public static final String WFD_INFORM_DRM_STATUS = "com.lge.systemservice.core.wfdmanager.WFD_INFORM_DRM_STATUS";

	/**
	 * Extra for WFD_INFORM_DRM_STATUS. Contains either DRM_REQ_PAUSE,
	 * DRM_REQ_RESUME or DRM_REQ_NONE.
	 * 
	 * @see #DRM_REQ_PAUSE
	 * @see #DRM_REQ_RESUME
	 * @see #DRM_REQ_NONE
	 */
	public static final String EXTRA_PLAYER = "drm_player";

	/**
	 * Extra for WFD_INFORM_DRM_STATUS. If pause is done, put this extra to true.
	 * If pause is request, put this extra to false. In other case this extra is
	 * meaningless.
	 */
	public static final String EXTRA_PAUSE_REQ = "drm_pause_req";

	/** DRM request values */
	public static final int DRM_REQ_RESUME = 0;

	/**
	 * These are request values carried in EXTRA_PLAYER of WFD_INFORM_DRM_STATUS, and they continue
	 * the numbering that starts at DRM_REQ_RESUME (0).
	 */
	public static final int DRM_REQ_PAUSE = 1;

	public static final int DRM_REQ_FORCED_PAUSE = 2;

	public static final int DRM_REQ_NONE = 3;


	/**
	 * Broadcast intent action. WFD service request the UI to transit the
	 * channel to DLNA
	 * 
	 * @platform
	 * @hide ned to be hidden
	 */
	public static final String WFD_REQ_DLNA_TRANSIT = "lge.wfd.switch.start";

	/**
	 * @platform
	 * @hide Broadcast intent action. WFD service request the UI to transit the
	 *       channel to WFD from DLNA
	 */
	public static final String WFD_REQ_RESUME_FROM_DLNA = "lge.wfd.switch.stop";

	/**
	 * Broadcast intent action. WFD service request the UI to transit the
	 * channel to HDMI
	 * 
	 * @see #EXTRA_CONNECTED_UDN
	 * @see #EXTRA_WHRZ_PORTS
	 * @see #EXTRA_TCP_SUPPORT
	 */
	public static final String WFD_REQ_WHRZ_TRANSIT = "com.lge.systemservice.core.wfdmanager.WFD_REQ_WHRZ_TRANSIT";

	public static final String WFD_REQ_RESUME_FROM_WHRZ = "com.lge.systemservice.core.wfdmanager.WFD_REQ_RESUME_FROM_WHRZ";

	/**
	 * Broadcast intent action. WFD service send a callback of transit request
	 * 
	 * @see #EXTRA_WFD_CALLBACK
	 */
	public static final String WFD_TRANSIT_CALLBACK = "com.lge.systemservice.core.wfdmanager.WFD_TRANSIT_CALLBACK";

	/**
	 * Extra for WFD_TRANSIT_CALLBACK. This extra represents the status of TV After 
	 * a received transit request. The value is one of the following below :
	 * [WFD_TRANSIT_FAIL, WFD_TRANSIT_WFD_READY,
	 * WFD_TRANSIT_DLNA_READY, WFD_TRANSIT_WHRZ_READY] 
	 * @see #WFD_TRANSIT_FAIL
	 * @see #WFD_TRANSIT_WFD_READY 
	 * @see #WFD_TRANSIT_DLNA_READY
	 * @see #WFD_TRANSIT_WHRZ_READY
	 */
	public static final String EXTRA_WFD_CALLBACK = "extra_wfd_callback";

	/** failure callback for transit request */
	public static final int WFD_TRANSIT_FAIL = 0;

	/** ready for wfd transit */
	public static final int WFD_TRANSIT_WFD_READY = 1;

	/** ready for dlna transit */
	public static final int WFD_TRANSIT_DLNA_READY = 2;

	/** ready for whrz transit */
	public static final int WFD_TRANSIT_WHRZ_READY = 3;

	/**
	 * Extra for WFD_TRANSIT_CALLBACK. When a fail reason is specified by a
	 * callback of WFD_TRANSIT_CALLBACK, this extra represents the cause of the
	 * failure. The value is one of the following below :
	 * [WFD_TRANSIT_FAIL_NO_REASON, WFD_TRANSIT_FAIL_NOT_SUPPORTED,
	 * WFD_TRANSIT_FAIL_ALREADY_DONE]
	 * 
	 * @see #WFD_TRANSIT_CALLBACK
	 * @see #WFD_TRANSIT_FAIL_NO_REASON
	 * @see #WFD_TRANSIT_FAIL_NOT_SUPPORTED
	 * @see #WFD_TRANSIT_FAIL_ALREADY_DONE
	 * @see #WFD_TRANSIT_FAIL_OTHER_PLAYER_IS_RUNNING
	 * @see #WFD_TRANSIT_FAIL_PEER_NOT_READY
	 * @see #WFD_TRANSIT_FAIL_PEER_RESPONSE_TIMEOUT
	 */
	public static final String EXTRA_WFD_TRANSIT_FAIL_REASON = "extra_fail_reason";

	/** no specific reason of failure for transit request */
	public static final int WFD_TRANSIT_FAIL_NO_REASON = 0;

	/** not supported on tv for transit request */
	public static final int WFD_TRANSIT_FAIL_NOT_SUPPORTED = 1;

	/** transit request is already done */
	public static final int WFD_TRANSIT_FAIL_ALREADY_DONE = 2;
	
	/** transit request could not be performed for other player is running*/
	public static final int WFD_TRANSIT_FAIL_OTHER_PLAYER_IS_RUNNING = 3;
	
	/** UIBC is not ready before initialized This case can be promised for frequent */
	public static final int WFD_TRANSIT_FAIL_PEER_NOT_READY = 4;

	/** toggle off case at both sides within same time */
	public static final int WFD_TRANSIT_FAIL_PEER_RESPONSE_TIMEOUT = 5;

	/**
	 * Broadcast intent action indicating that Wi-Fi based Direct has been
	 * enabled or disabled. An extra EXTRA_WFD_STATE provides the state
	 * information as int.
	 * 
	 */
	public static final String WFD_REQ_ENABLE = "com.lge.systemservice.core.wfdmanager.WFD_ENABLE";

	/**
	 * Extra for WFD_REQ_ENABLE. When Wifi service enable wfd, this extra 
	 * represents wheter a connection must be established only within same SSID or not.
	 * When this extra is assigned to true, a connection could be established only with a
	 * peer of same SSID.
	 */
	public static final String EXTRA_IGNORE_DIRECT_CONNECTION = "ignore_direct_connection";
	
	/** 
	 * Extra for WFD_REQ_ENABLE. If Wifi service enable wfd, this extra represents
	 * when TV becomes a source of wfd or not.
	 * Default value is WFD_MODE_SINK(1), so TV works as a sink
	 */
	public static final String EXTRA_WFD_MODE = "wfd_mode";

	/**
	 * Broadcast intent action for requesting wfd enabling.
	 * Similar to WFD_REQ_ENABLE, except that a popup must be shown to the user
	 * 
	 * @platform
	 * @hide 
	 */
	public static final String WFD_REQ_ENABLE_WITH_POPUP = "com.lge.systemservice.core.wfdmanager.WFD_ENABLE_WITH_POPUP";

	/**
	 * Broadcast intent action. Wi-Fi Display service request the UI to disable
	 * the wfd
	 * 
	 */
	public static final String WFD_REQ_DISABLE = "com.lge.systemservice.core.wfdmanager.WFD_DISABLE";
	
	/**
	 * @hide
	 * Broadcast intent action sent if WfdGalleryWindow
	 * is finished.
	 */
	public static final String WFD_REQ_DISCOVER_WFD_PEERS = "com.lge.systemservice.core.wfdmanager.WFD_REQ_DISCOVER_WFD_PEERS";
	
	/** Wifi is not connected */
	public static final int WIFI_STATE_NOT_CONNECTED = 0;

	/** Wifi is connected */
	public static final int WIFI_STATE_CONNECTED = 1;

	/** WFD was disabled. */
	public static final int WFD_MODE_NONE = -1;
	
	/** WFD was enabled as source */
	public static final int WFD_MODE_SOURCE = 0;
	
	/** WFD was enabled as sink */
	public static final int WFD_MODE_SINK = 1;
	
	/** 
	 * Wifi Direct is disabled.
	 */
	public static final int DIRECT_STATE_DISABLED = 0;

	/** Wifi Direct is being enabled */
	public static final int DIRECT_STATE_ENABLING = 1;

	/** Wifi Direct hasn't connected to the peer */
	public static final int DIRECT_STATE_NOT_CONNECTED = 2;

	/** Wifi Direct connection is being established */
	public static final int DIRECT_STATE_CONNECTING = 3;

	/** Wifi Direct connected to a peer. */
	public static final int DIRECT_STATE_CONNECTED = 4;

	/** Wifi Direct disconnection is being initiated. */
	public static final int DIRECT_STATE_DISCONNECTING = 5;

	/** Wi-Fi Direct is being disabled */
	public static final int DIRECT_STATE_DISABLING = 6;

	/**
	 * Wi-Fi Direct state is unknown. 
	 */
	public static final int DIRECT_STATE_UNKNOWN = 7;
	
	/**
	 * Session callback must be none
	 * @hide
	 */
	public static final int SESSION_CB_NONE = 0;
	
	/**
	 * Session callback for HDCP connect succeeded
	 * @hide
	 */
	public static final int SESSION_CB_HDCP_CONNECT_SUCCESS = 1;
	
	/**
	 * Session callback for HDCP connect failed
	 * @hide
	 */
	public static final int SESSION_CB_HDCP_CONNECT_FAIL = 2;

	/**
	 * Session callback for UIBC supported
	 * @hide
	 */
	public static final int SESSION_CB_UIBC_SUPPORTED = 3;

	/**
	 * Session callback for UIBC not supported
	 * @hide
	 */
	public static final int SESSION_CB_UIBC_NOT_SUPPORTED = 4;

	/**
	 * Session callback for TEARDOWN received
	 * @hide
	 */
	public static final int SESSION_CB_TEARDOWN_STARTED = 5;

	/**
	 * Session callback for UIBC enabled
	 * @hide
	 */
	public static final int SESSION_CB_UIBC_ENABLED = 6;

	/**
	 * Session callback for UIBC disabled
	 * @hide
	 */
	public static final int SESSION_CB_UIBC_DISABLED = 7;

	/**
	 * Session callback for network error
	 * @hide
	 */
	public static final int SESSION_CB_NETWORK_ERROR = 8;

	/**
	 * @hide 
	 * Peer event callback type none
	 */
	public static final int WFD_LG_PEER_EVENT_NONE = 0;

	/**
	 * @hide 
	 * Peer event callback type for peer info
	 */
	public static final int WFD_LG_PEER_EVENT_PEER_INFO = 1;

	/**
	 * @hide 
	 * Peer event callback type for source ip
	 */
	public static final int WFD_LG_PEER_EVENT_SRC_IP = 2;

	/**
	 * @hide 
	 * Peer event callback type for fail reason
	 */
	public static final int WFD_LG_PEER_EVENT_FAIL_REASON = 3;
	
	/**
	 * Cached binder proxy for the wfdService system service. It is cleared when the service
	 * process dies or a call throws RemoteException, so the next call looks it up again instead of
	 * reusing a dead proxy.
	 */
	private IWfdManager mService;
	
	/** @hide */
	WfdManager(Context ctx) {
	}

	/**
	 * Looks the service up lazily and caches it. Returns null when no service is registered under
	 * SERVICE_NAME; every public method checks for null before making a call.
	 */
	private final IWfdManager getService() {
		IWfdManager service = mService;
		if (service == null) {
			service = IWfdManager.Stub.asInterface(
					ServiceManager.getService(SERVICE_NAME));
			mService = service;
			// The death link is only set up after a proxy is found, because a null lookup leaves
			// nothing to watch and the next call simply retries.
			if (service != null) {
				try {
					// When the remote process dies, dropping the cache makes the next getService
					// call fetch a fresh proxy from ServiceManager.
					service.asBinder().linkToDeath(new IBinder.DeathRecipient() {
						public void binderDied() {
							mService = null;
						}
					}, 0);
				} catch (RemoteException e) {
					// linkToDeath throws RemoteException when the binder is already dead. Keeping
					// that proxy would fail every call, so it is discarded and null is returned.
					mService = null;
					service = null;
				}
			}
		}
		return service;
	}

	/**
	 * Enable or disable Wi-Fi Display
	 * @param enabled
	 * @return true if success, false if fail
	 * 
	 *        <pre>
	 * @sdk
	 * @feature API
	 * @level LGLab
	 *        <pre>
	 *        {@link com.lge.systemservice.core.WfdManager#setWifiDisplayEnabledWithPopUp(boolean)}
	 */
	public boolean setWifiDisplayEnabled(boolean enabled){
		// All wrappers below share one pattern. False, -1 or a fallback state means either the
		// service could not be found or the call failed in transit, and the caller cannot tell
		// which. Otherwise the service's own return value is passed through.
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "setWifiDisplayEnabled: fail to get WfdService");
			return false;
		}
		
		try{
			return service.setWifiDisplayEnabled(enabled);
		}catch(RemoteException e){
			e.printStackTrace();
			// A RemoteException usually means the proxy is no longer usable. Clearing the cache
			// forces a new lookup on the next call, and the death recipient may also clear it.
			mService = null;
			return false;
		}
	}

	/**
	 * Enable Wi-Fi Display with PopUp.
	 * @param enabled
	 * @return true if success, false if fail
	 * 
	 *        <pre>
	 * @sdk
	 * @feature API
	 * @level LGLab
	 *        <pre>
	 *        {@link com.lge.systemservice.core.WfdManager#setWifiDisplayEnabled(boolean)}
	 */
	public boolean setWifiDisplayEnabledWithPopUp(boolean enabled){
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "setWifiDisplayEnabledWithPopUp: fail to get WfdService");
			return false;
		}
		
		try{
			return service.setWifiDisplayEnabledWithPopUp(enabled);
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * Turn on/off a sink of Wi-Fi Display
	 * @param enabled
	 * @return true if success, false if fail
	 * 
	 *        <pre>
	 * @sdk
	 * @feature API
	 * @level LGLab
	 *        <pre>
	 *        {@link com.lge.systemservice.core.WfdManager#setWifiDisplayEnabledWithPopUp(boolean)}
	 */
	public boolean setWfdSinkEnabled(boolean enabled){
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "setWfdSinkEnabled: fail to get WfdService");
			return false;
		}
		
		try{
			return service.setWfdSinkEnabled(enabled);
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * Cancels any ongoing Wi-Fi Display connect
	 * @return true if success, false if fail
	 * 
	 *        <pre>
	 * @sdk
	 * @feature API
	 * @level LGLab
	 *        <pre>
	 *        {@link com.lge.systemservice.core.WfdManager#setWifiDisplayEnabled(boolean)}
	 */
	public boolean cancelWifiDisplayConnect(){
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "cancelWifiDisplayConnect: fail to get WfdService");
			return false;
		}
		
		try{
			return service.cancelWifiDisplayConnect();
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * There is no return value, so a missing service or a failed call is only logged and the
	 * caller is not told.
	 */
	public void informConnectionRequstedUdn(String req_udn) {
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "informConnectionRequstedUdn: fail to get WfdService");
			return;
		}
		
		try{
			service.informConnectionRequstedUdn(req_udn);
			return;
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return;
		}
		
	}
	
	/**
	 * Request peer Discovery
	 * 
	 * @param listener for callback when peer discover is done
	 */
	public boolean discoverWfdPeers(IWfdServiceListener listener) {
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "discoverWfdPeers: fail to get WfdService");
			return false;
		}
		
		try{
			// True only means the request reached the service. The discovery result arrives later
			// through onSuccess or onFailure on the listener.
			service.discoverWfdPeers(listener);
			return true;
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}
	
	public boolean discoverWfdPeers(WfdServiceListener listener) {
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "discoverWfdPeers: fail to get WfdService");
			return false;
		}
		
		try{
			// The listener must be non-null. The service only ever sees the binder stub held
			// inside the listener, never the WfdServiceListener object itself.
			IWfdServiceListener internal_listener = listener.getWfdServiceListener();
			service.discoverWfdPeers(internal_listener);
			return true;
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * Do a peer connect
	 * @param listener for callback when peer connect is done
	 */
	public boolean requestConnect(String peer_addr, int wps_method, 
			IWfdServiceListener listener) {
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "requestConnect: fail to get WfdService");
			return false;
		}
		
		try{
			// True means the request was delivered, not that the peer connected. The connection
			// outcome arrives through the listener.
			service.requestConnect(peer_addr, wps_method, listener);
			return true;
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}
	
	public boolean requestConnect(String peer_addr, int wps_method, 
			WfdServiceListener listener) {
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "requestConnect: fail to get WfdService");
			return false;
		}
		
		try{
			IWfdServiceListener internal_listener = listener.getWfdServiceListener();
			service.requestConnect(peer_addr, wps_method, internal_listener);
			return true;
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * As with discovery and connect, the return value reports delivery of the request, and the
	 * cancel result comes back through the listener.
	 */
	public boolean cancelP2pConnect(IWfdServiceListener listener){
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "cancelP2pConnect: fail to get WfdService");
			return false;
		}
		
		try{
			service.cancelP2pConnect(listener);
			return true;
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}
	
	public boolean cancelP2pConnect(WfdServiceListener listener){
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "cancelP2pConnect: fail to get WfdService");
			return false;
		}
		
		try{
			IWfdServiceListener internal_listener = listener.getWfdServiceListener();
			service.cancelP2pConnect(internal_listener);
			return true;
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * @hide
	 */
	public int setUiStateOn(){
		// Returns the id that the service hands out, or -1 when the service is missing or the call
		// fails. That id is meant to be passed back to setUiStateOff.
		IWfdManager service = getService();
		Log.i(TAG, "setUiStateOn");
		if(service == null){
			Log.e(TAG, "setUiStateOn: fail to get WfdService");
			return -1;
		}
		
		try{
			return service.setUiStateOn();
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return -1;
		}
	}

	/**
	 * @hide
	 */
	public void setUiStateOff(int id){
		// Negative ids are rejected here. For example, a -1 returned by a failed setUiStateOn
		// becomes a logged no-op instead of being forwarded to the service.
		if (id < 0) {
			Log.w(TAG, "setUiStateOff: id may not be negative");
			return;
		}
		
		IWfdManager service = getService();
		Log.i(TAG, "setUiStateOff");
		if(service == null){
			Log.e(TAG, "setUiStateOff: fail to get WfdService");
			return;
		}
		
		try{
			service.setUiStateOff(id);
			return;
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return;
		}
	}

	/**
	 * @hide
	 */
	public boolean checkIfInSavedList(String addr){
		// A null address returns false without contacting the service, so it reads the same as
		// "not in the saved list".
		if (addr == null) return false;
		
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "checkIfInSavedList: fail to get WfdService");
			return false;
		}
		
		try{
			return service.checkIfInSavedList(addr);
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * @hide
	 */
	public boolean setTransportType(int transport_type){
		Log.i(TAG, "setTransportType to " + transport_type);
		// Only TRANSPORT_UDP (0) and TRANSPORT_TCP (1) are forwarded. Any other value, for example
		// 2, is refused locally with false.
		if (transport_type != TRANSPORT_UDP && transport_type != TRANSPORT_TCP) {
			Log.w(TAG, "setTransportType: invaid transport type");
			return false;
		}

		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "setTransportType: fail to get WfdService");
			return false;
		}
		
		try{
			return service.setTransportType(transport_type);
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * @hide
	 */
	public int getWfdMode(){
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "getWfdMode: fail to get WfdService");
			// -1 equals WFD_MODE_NONE, so a lookup or transport failure reads the same as "WFD
			// disabled" to the caller.
			return -1;
		}
		
		try{
			return service.getWfdMode();
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return -1;
		}
	}
	
	/**
	 * @hide
	 */
	public int getWfdState(){
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "getWfdState: fail to get WfdService");
			// On failure the caller gets WFD_STATE_UNKNOWN (8), which is distinct from every real
			// state value 0 to 7.
			return WFD_STATE_UNKNOWN;
		}
		
		try{
			return service.getWfdState();
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return WFD_STATE_UNKNOWN;
		}
	}

	/**
	 * @hide
	 */
	public int getRtspState(){
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "getRtspState: fail to get WfdService");
			// On failure this returns RTSP_STATE_NOT_RUNNING (1), not RTSP_STATE_UNKNOWN (7), so
			// the caller sees a stopped session rather than an unknown one.
			return RTSP_STATE_NOT_RUNNING;
		}
		
		try{
			return service.getRtspState();
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return RTSP_STATE_NOT_RUNNING;
		}
	}

	/**
	 * @hide
	 */
	public boolean registerWfdMediaController(IWfdMediaCmdListener l) {
		// The true or false result comes from the service. False is also returned when the service
		// is missing or the call fails.
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "registerWfdMediaController: wfdservice is null");
			return false;
		}
		
		try{
			return service.registerWfdMediaController(l);
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
			return false;
		}
	}

	/**
	 * Failures are only logged. The caller has no way to learn whether the release reached the
	 * service.
	 */
	public void releaseWfdMediaController() {
		IWfdManager service = getService();
		if(service == null){
			Log.e(TAG, "releaseWfdMediaController: wfdservice is null");
			return;
		}
		
		try{
			service.releaseWfdMediaController();
		}catch(RemoteException e){
			e.printStackTrace();
			mService = null;
		}
	}
}
