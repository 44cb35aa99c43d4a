/*
 * Turns raw supplicant event lines into messages for a WFDS state machine. dispatchEvent sorts
 * each line by prefix into WFDS, P2P, AP station or supplicant-terminating groups. The matching
 * handler then picks the exact event, parses what it needs (a WfdsDevice, WifiP2pGroup,
 * WifiP2pConfigEx, a name=value token or a status int) and posts one of the BASE-offset message
 * codes. Most lines that fail a token check are logged and dropped rather than sent with partial
 * data. The constructor hands the native handle and tag to WifiP2pExtMonitor and caches the global
 * scan-always-enabled setting, which handleWifiScanAlwaysAvailable refreshes.
 */
package com.lge.wfds;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.net.wifi.p2p.WifiP2pGroup;
import android.provider.Settings;
import android.util.Log;

import com.android.internal.util.StateMachine;
import com.lge.wifi.p2p.WifiP2pExtMonitor;

/*
 * LG Wi-Fi Direct Service feature
 */
public class WfdsMonitor extends WifiP2pExtMonitor {
    private static final String TAG = "WfdsMonitor";

    private Context mContext;
    private StateMachine mWfdsStateMachine;
    private WfdsNative mWfdsNative;
    /**
     * Cached value of the global wifi_scan_always_enabled setting. Only the constructor and
     * handleWifiScanAlwaysAvailable write it.
     */
    private boolean mScanAlwaysAvailable = false;

    private static final String WFDS_EVENT_SUPP_CONNECTED_STR = "WFDS-SUPPLICANT-CONNECTED";
    /**
     * The trailing space is part of the prefix, so only lines where this token is followed by a
     * space match.
     */
    private static final String WFDS_EVENT_SUPP_TERMINATING_STR = "CTRL-EVENT-TERMINATING ";

    /**
     * Broad routing prefix for dispatchEvent. The full P2P event strings below are matched
     * afterwards inside handleP2pEvent.
     */
    private static final String P2P_EVENT_PREFIX_STR = "P2P";
    private static final String WFDS_EVENT_PROV_DISC_FAIL_STR = "P2P-PROV-DISC-FAILURE";
    private static final String WFDS_EVENT_GROUP_REMOVED_STR = "P2P-GROUP-REMOVED";

    private static final String WFDS_EVENT_GO_NEG_FAIL_STR = "P2P-GO-NEG-FAILURE";
    private static final String WFDS_GROUP_STARTED_STR = "P2P-GROUP-STARTED";
    private static final String WFDS_EVENT_GROUP_FORMATION_FAIL_STR
        = "P2P-GROUP-FORMATION-FAILURE";

    /**
     * Plain P2P device loss goes through handleP2pEvent and is reported as P2P_DEVICE_LOST_EVENT,
     * a different code from the WFDS-DEVICE-LOST event.
     */
    private static final String P2P_EVENT_DEVICE_LOST_STR = "P2P-DEVICE-LOST";

    /**
     * WFDS events
     */
    private static final String WFDS_EVENT_PREFIX_STR = "WFDS";
    private static final String WFDS_EVENT_DEVICE_FOUND_STR = "WFDS-DEVICE-FOUND";
    private static final String WFDS_EVENT_PROV_DISC_REQ_STR = "WFDS-PROV-DISC-REQ";
    private static final String WFDS_EVENT_PROV_DISC_REQ_SENT_STR = "WFDS-PROV-DISC-SENT";
    private static final String WFDS_EVENT_PROV_DISC_ACCEPT_STR = "WFDS-PROV-DISC-ACCEPT";

    private static final String WFDS_EVENT_PROV_DISC_PBC_REQ_STR = "WFDS-PROV-DISC-PBC-REQ";
    private static final String WFDS_EVENT_PROV_DISC_PBC_RESP_STR = "WFDS-PROV-DISC-PBC-RESP";
    private static final String WFDS_EVENT_PROV_DISC_DEF_PIN_STR = "WFDS-PROV-DISC-DEF-PIN";

    private static final String WFDS_EVENT_PROV_DISC_DISPLAY_STR = "WFDS-PROV-DISC-SHOW-PIN";
    private static final String WFDS_EVENT_PROV_DISC_KEYPAD_STR = "WFDS-PROV-DISC-ENTER-PIN";

    private static final String WFDS_EVENT_PROV_DISC_PERSISTENT_RESULT_STR
        = "WFDS-PROV-DISC-PERSISTENT-RESULT";

    private static final String WFDS_EVENT_PERSISTENT_UNKNOWN_GROUP_STR
        = "WFDS-PERSISTENT-UNKNOWN-GROUP";

    private static final String WFDS_EVENT_PROV_DISC_DEFER_STR = "WFDS-PROV-DISC-DEFER";
    private static final String WFDS_EVENT_DEVICE_LOST_STR = "WFDS-DEVICE-LOST";
    private static final String WFDS_EVENT_DEVICE_INFO_LOST_STR = "WFDS-DEVICE-INFO-LOST";
    /**
     * These start with neither routing prefix, so dispatchEvent checks them in their own branch.
     */
    private static final String AP_STA_CONNECTED_STR = "AP-STA-CONNECTED";
    private static final String AP_STA_DISCONNECTED_STR = "AP-STA-DISCONNECTED";

    /**
     * Each message code is BASE plus an offset from 1 to 24; for example, WFDS_DEVICE_FOUND_EVENT
     * is 0x902003. A new code needs an offset that no other constant here uses.
     */
    private static final int BASE = 0x902000;
    public static final int WFDS_SUPPLICANT_CONNECTED = BASE + 1;
    public static final int WFDS_SUPPLICANT_TERMINATING = BASE + 2;

    /**
     * WFDS interface between wifi manager and statemachine
     */
    public static final int WFDS_DEVICE_FOUND_EVENT = BASE + 3;
    public static final int WFDS_PROV_DISC_REQ_EVENT = BASE + 4;
    public static final int WFDS_PROV_DISC_REQ_SENT_EVENT = BASE + 5;
    public static final int WFDS_PROV_DISC_ACCEPT_EVENT = BASE + 6;
    public static final int WFDS_PROV_DISC_FAIL_EVENT = BASE + 7;
    public static final int WFDS_PROV_DISC_PBC_REQ_EVENT = BASE + 8;
    public static final int WFDS_PROV_DISC_PBC_RESP_EVENT = BASE + 9;
    public static final int WFDS_PROV_DISC_DEF_PIN_EVENT = BASE + 10;
    public static final int WFDS_PROV_DISC_DISPLAY_EVENT = BASE + 11;
    public static final int WFDS_PROV_DISC_KEYPAD_EVENT = BASE + 12;
    public static final int WFDS_PROV_DISC_PERSISTENT_EVENT = BASE + 13;
    public static final int WFDS_PERSISTENT_UNKNOWN_EVENT = BASE + 14;
    public static final int WFDS_GO_NEG_FAIL_EVENT = BASE + 15;
    public static final int WFDS_PROV_DISC_DEFER_EVENT = BASE + 16;

    public static final int WFDS_GROUP_STARTED_EVENT = BASE + 17;
    public static final int WFDS_P2P_GROUP_REMOVED_EVENT = BASE + 18;
    public static final int WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT = BASE + 19;

    public static final int WFDS_GET_INTERFACE_ADDRESS_EVENT = BASE + 20;
    public static final int WFDS_P2P_DISCONNECTED_EVENT = BASE + 21;

    public static final int WFDS_DEVICE_LOST_EVENT = BASE + 22;
    public static final int WFDS_DEVICE_INFO_LOST_EVENT = BASE + 23;
    public static final int P2P_DEVICE_LOST_EVENT = BASE + 24;

    /**
     * The setting is read once here, and later changes are seen only after
     * handleWifiScanAlwaysAvailable is called.
     */
    public WfdsMonitor(Context context, StateMachine stateMachine, WfdsNative wfdsNative) {
        super(wfdsNative, TAG);
        mContext = context;
        mWfdsStateMachine = stateMachine;
        mWfdsNative = wfdsNative;

        mScanAlwaysAvailable = getScanAlwaysAvailable();
    }

    /**
     * Re-reads the setting. Because the method is synchronized, concurrent refreshes are
     * serialized on this monitor.
     */
    synchronized void handleWifiScanAlwaysAvailable() {
        mScanAlwaysAvailable = getScanAlwaysAvailable();
        Log.d(TAG, "Set ScanAlwaysAvailable to " + mScanAlwaysAvailable);
    }

    public boolean getScanAlwaysAvailable() {
        // Returns true only when the setting is exactly 1. An absent setting reads as 0 and gives
        // false.
        return (Settings.Global.getInt(mContext.getContentResolver(), "wifi_scan_always_enabled", 0) == 1);
    }

    /* <<----------------------->>
       <<---- Message Handler ---->>
       <<----------------------->> */
    @Override
    public void supplicantConnection(boolean bConnected) {
        Log.d(TAG, "supplicantConnection(" + bConnected + ")");
        // A false argument sends no message. The only terminating message in this class comes from
        // the CTRL-EVENT-TERMINATING branch of dispatchEvent.
        if (bConnected) {
            mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_CONNECTED);
        }
    }

    @Override
    public boolean dispatchEvent(String eventStr) {
        // Routes by prefix in this order: WFDS, then P2P, then AP-STA, then terminating; a line
        // that matches none is dropped. Matching is case-sensitive and needs no separator after
        // the prefix, so a line beginning "WFDSX" also goes to handleWfdsEvent.
        if(eventStr.startsWith(WFDS_EVENT_PREFIX_STR)) {
            handleWfdsEvent(eventStr);
        } else if (eventStr.startsWith(P2P_EVENT_PREFIX_STR)) {
            handleP2pEvent(eventStr);
        } else if (eventStr.startsWith(AP_STA_CONNECTED_STR)
                || eventStr.startsWith(AP_STA_DISCONNECTED_STR)) {
            handleConnectionEvent(eventStr);
        } else if(eventStr.startsWith(WFDS_EVENT_SUPP_TERMINATING_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_TERMINATING);
        }

        // Returns false for every event, including those it handled.
        return false;
    }

    private void handleWfdsEvent(String eventStr) {
        // Sends the same message as supplicantConnection(true), so the state machine can receive
        // WFDS_SUPPLICANT_CONNECTED by either path.
        if (eventStr.startsWith(WFDS_EVENT_SUPP_CONNECTED_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_SUPPLICANT_CONNECTED);
        } else if (eventStr.startsWith(WFDS_EVENT_DEVICE_FOUND_STR)) {
            // WfdsDevice parses the whole event line, and the device travels as the message
            // object.
            WfdsDevice device = new WfdsDevice(eventStr) ;
            mWfdsStateMachine.sendMessage(WFDS_DEVICE_FOUND_EVENT, device);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_REQ_STR)) {
            WfdsDevice device = new WfdsDevice(eventStr);
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_REQ_EVENT, device);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_REQ_SENT_STR)) {
            // Forwards the raw second space-separated token; for example, "WFDS-PROV-DISC-SENT
            // abc" sends "abc". Extra tokens are ignored, and a bare event name is logged and
            // dropped.
            String[] tokens = eventStr.split(" ");
            if (tokens.length < 2) {
                Log.d(TAG, "Invailed Arguments Length");
                return;
            }
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_REQ_SENT_EVENT, tokens[1]);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_ACCEPT_STR)) {
            String[] tokens = eventStr.split(" ");
            if (tokens.length < 2) {
                Log.d(TAG, "Invailed Arguments Length");
                return;
            }
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_ACCEPT_EVENT, tokens[1]);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_PBC_REQ_STR)) {
            // This event carries no payload, unlike the PBC response below, which forwards the
            // whole line.
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PBC_REQ_EVENT);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_PBC_RESP_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PBC_RESP_EVENT, eventStr);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_DEF_PIN_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DEF_PIN_EVENT, eventStr);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_DISPLAY_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DISPLAY_EVENT, eventStr);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_KEYPAD_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_KEYPAD_EVENT, eventStr);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_PERSISTENT_RESULT_STR)) {
            String[] tokens = eventStr.split(" ");
            // Exactly two tokens are required here, so a result line with any extra field is
            // rejected, unlike the at-least-two checks above.
            if (tokens.length != 2) {
                Log.d(TAG, "Invailed Arguments Length");
                return;
            }
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_PERSISTENT_EVENT, tokens[1]);
        } else if(eventStr.startsWith(WFDS_EVENT_PERSISTENT_UNKNOWN_GROUP_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PERSISTENT_UNKNOWN_EVENT, eventStr);
        } else if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_DEFER_STR)) {
            // WifiP2pConfigEx builds the deferred connection config from the full event line.
            WifiP2pConfigEx config = new WifiP2pConfigEx(eventStr);
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_DEFER_EVENT, config);
        } else if(eventStr.startsWith(WFDS_EVENT_DEVICE_LOST_STR)) {
            // Needs a second token of the form name=value; getTokenValue returns null when the
            // token or its value is missing.
            String deviceAddr = getTokenValue(eventStr, 1);
            if (deviceAddr == null) {
                Log.d(TAG, "Invailed Arguments Length");
                return;
            }
            mWfdsStateMachine.sendMessage(WFDS_DEVICE_LOST_EVENT, deviceAddr);
        } else if(eventStr.startsWith(WFDS_EVENT_DEVICE_INFO_LOST_STR)) {
            String deviceAddr = getTokenValue(eventStr, 1);
            if (deviceAddr == null) {
                Log.d(TAG, "Invailed Arguments Length");
                return;
            }
            mWfdsStateMachine.sendMessage(WFDS_DEVICE_INFO_LOST_EVENT, deviceAddr);
        }
    }

    /**
     * Splits on single spaces, takes the token at index and returns the text after its first '='.
     * With index 1, "X a=b" gives "b", while "X a=" and "X a" both give null because split drops
     * the empty trailing value. "X a=b=c" gives only "b".
     */
    private String getTokenValue(String eventStr, int index) {
        String[] tokens = eventStr.split(" ");
        if (tokens.length <= index) {
            return null;
        }
        String[] nameValue = tokens[index].split("=");
        if (nameValue.length < 2) {
            return null;
        }
        return nameValue[1];
    }

    private void handleP2pEvent(String eventStr) {
        // Other P2P events fall through every branch and send nothing.
        if(eventStr.startsWith(WFDS_EVENT_PROV_DISC_FAIL_STR)) {
            mWfdsStateMachine.sendMessage(WFDS_PROV_DISC_FAIL_EVENT, eventStr);
        } else if (eventStr.startsWith(WFDS_EVENT_GROUP_REMOVED_STR)) {
            // WifiP2pGroup parses the line, and the group travels as the message object.
            WifiP2pGroup group = new WifiP2pGroup(eventStr);
            mWfdsStateMachine.sendMessage(WFDS_P2P_GROUP_REMOVED_EVENT, group);
        } else if (eventStr.startsWith(WFDS_EVENT_GO_NEG_FAIL_STR)) {
            // The failure status from getError travels as arg1, with arg2 fixed at 0 and no object
            // attached.
            mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(
                        WFDS_GO_NEG_FAIL_EVENT,
                        getError(eventStr), 0));
        } else if (eventStr.startsWith(WFDS_EVENT_GROUP_FORMATION_FAIL_STR)) {
            mWfdsStateMachine.sendMessage(mWfdsStateMachine.obtainMessage(
                        WFDS_P2P_GROUP_FORMATION_FAILURE_EVENT,
                        getError(eventStr), 0));
        } else if (eventStr.startsWith(WFDS_GROUP_STARTED_STR)) {
            WifiP2pGroup group = new WifiP2pGroup(eventStr);
            mWfdsStateMachine.sendMessage(WFDS_GROUP_STARTED_EVENT, group);
        } else if(eventStr.startsWith(P2P_EVENT_DEVICE_LOST_STR)) {
            String deviceAddr = getTokenValue(eventStr, 1);
            if (deviceAddr == null) {
                Log.d(TAG, "Invailed Arguments Length");
                return;
            }
            mWfdsStateMachine.sendMessage(P2P_DEVICE_LOST_EVENT, deviceAddr);
        }
    }

    private void handleConnectionEvent(String eventStr) {
        if (eventStr.startsWith(AP_STA_CONNECTED_STR)) {
            // Forwards the whole line without parsing it, unlike the disconnect branch below.
            mWfdsStateMachine.sendMessage(WFDS_GET_INTERFACE_ADDRESS_EVENT, eventStr);
        } else if (eventStr.startsWith(AP_STA_DISCONNECTED_STR)) {
            // third token carries the peer address as name=value
            String deviceAddr = getTokenValue(eventStr, 2);
            // Unlike the other handlers, a missing address here drops the event without logging
            // anything.
            if (deviceAddr != null) {
                mWfdsStateMachine.sendMessage(WFDS_P2P_DISCONNECTED_EVENT, deviceAddr);
            }
        }
    }

    /**
     * Parses the value of the second token as an int. "P2P-GO-NEG-FAILURE status=1" gives 1. A
     * missing token, one without exactly one '=', or a value that is not an integer gives 12.
     * Tokens split on single spaces, so doubled spaces shift the token position.
     */
    private int getError(String data) {
        final int UNKNOWN = 12;
        String[] tokens = data.split(" ");

        if (tokens.length < 2) {
            return UNKNOWN;
        }

        String[] nameValue = tokens[1].split("=");
        if (nameValue.length != 2) {
            return UNKNOWN;
        }

        try {
            // A signed value also parses: "-1" returns -1 and "+3" returns 3.
            return Integer.parseInt(nameValue[1]);
        } catch(NumberFormatException e) {
            return UNKNOWN;
        }

    }
}
