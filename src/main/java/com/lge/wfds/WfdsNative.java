/*
 * Wraps a native Wi-Fi P2P and WFDS command interface by building command strings and passing them
 * to the inherited doBooleanCommand, doStringCommand and doIntCommand helpers, which return the
 * reply. Most methods send a single command. A few chain steps: requestAdvertise may set the
 * listen channel before advertising, requestService starts listening before requesting, and
 * confirmService force-stops discovery before answering. deviceAuth assembles its connect command
 * from a WpsInfo setup and a group owner intent that is held to the range 0 to 5.
 */
package com.lge.wfds;

import android.content.Context;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfigEx;
import android.text.TextUtils;

import com.lge.wifi.p2p.WifiP2pExtNative;

import java.util.ArrayList;
import java.util.List;

public class WfdsNative extends WifiP2pExtNative {

	private static final int DEFAULT_GROUP_OWNER_INTENT  = 5;
	private Context mContext;

	public WfdsNative(String iface, Context context) {
		super(iface);
		mContext = context;
	}

	public boolean setP2pDisable(int value) {
		return doBooleanCommand("P2P_SET disabled " + value);
    }

	public boolean p2pFlush() {
		return doBooleanCommand("P2P_FLUSH");
    }

	public boolean p2pFind(boolean social) {
		if (social == true) {
			return doBooleanCommand("P2P_FIND type=social");
		} else {
			return doBooleanCommand("P2P_FIND");
		}
	}

	/**
	 * Only channels 1 to 11 or 36 to 165 get a single-channel find; 12 or 0, for example, fall
	 * back to a full P2P_FIND.
	 */
	public boolean p2pFind(int channel) {
		if ( (channel >= 1 && channel <= 11) ||
			(channel >= 36 && channel <= 165) ) {
			return doBooleanCommand("P2P_FIND type=one channel=" + channel);
		} else {
			return doBooleanCommand("P2P_FIND");
		}
	}

	public boolean p2pStopFind(boolean bForced) {
		if (bForced == true) {
			return doBooleanCommand("P2P_STOP_FIND type=forced");
		} else {
			return doBooleanCommand("P2P_STOP_FIND");
		}
	}

	public boolean p2pListen() {
		return doBooleanCommand("P2P_LISTEN");
	}

	public boolean p2pListen(int timeout) {
		return doBooleanCommand("P2P_LISTEN " + timeout);
	}

	public boolean setUpdateConfig(boolean enable) {
		if (enable == true) {
			return doBooleanCommand("SET update_config 1");
		} else {
			return doBooleanCommand("SET update_config 0");
		}
	}

	public String getP2pMacAddress() {
		return doStringCommand("WFDS_GET_MAC_ADDRESS");
	}

	/**
	 * Builds "P2P_CONNECT <address> <method tokens> auth go_intent=<n> " with a trailing space and
	 * returns the reply string. For example, KEYPAD setup with a pin and intent 7 gives
	 * "P2P_CONNECT <address> <pin> keypad auth go_intent=5 ".
	 */
	public String deviceAuth(WifiP2pConfigEx config) {
		List<String> args = new ArrayList<String>();
		WpsInfo wps = config.wps;
		String command = "P2P_CONNECT ";
		int groupOwnerIntent = config.groupOwnerIntent;

		args.add(config.deviceAddress);

		// Each setup value adds its own method tokens, and an unlisted setup adds none, so the
		// command goes straight from the address to "auth".
		switch (wps.setup) {
			case WpsInfo.KEYPAD:
				args.add(wps.pin);
				args.add("keypad");
				break;
			case WpsInfo.DISPLAY:
				// An empty or null pin under DISPLAY is sent as the literal word "pin" in place of
				// a pin value.
				if (TextUtils.isEmpty(wps.pin)) {
					args.add("pin");
				} else {
					args.add(wps.pin);
				}
				args.add("display");
				break;
			case WpsInfo.PBC:
				args.add("pbc");
				break;
			case WpsInfo.LABEL:
				args.add(wps.pin);
				args.add("label");
				break;
			// The literal setup value 5 adds the tokens "default persistent" instead of a pin and
			// method.
			case 5:
				args.add("default");
				args.add("persistent");
				break;
			default:
				break;
		}

		args.add("auth");

		// Out-of-range or higher intents are capped to the default
		if (groupOwnerIntent < 0 || groupOwnerIntent > 15 || groupOwnerIntent > DEFAULT_GROUP_OWNER_INTENT) {
			groupOwnerIntent = DEFAULT_GROUP_OWNER_INTENT;
		}
		args.add("go_intent=" + groupOwnerIntent);

		// Each argument is followed by one space, so the command ends with a trailing space.
		for (String s : args) {
			command += (s + " ");
		}

		return doStringCommand(command);
	}

	public boolean setWfdsEnabled(boolean enable) {
		String enableString = (enable ? "TRUE" : "FALSE");
		return doBooleanCommand("WFDS_SET "+enableString);
	}

	public int requestAdvertise(String serviceName, int autoAccept, int status,
									int networkRole, int networkConfig, String information, int forcedChannel) {
		// When forcedChannel is 0, the listen channel is first set to 6; the result of that call
		// is ignored and advertising goes ahead anyway.
		if(forcedChannel == 0) p2pSetChannel(6);
		return doIntCommand("WFDS_ADVERTISE forced_channel=" + forcedChannel +
						" service_status=" + status +
						" auto_accept=" + autoAccept +
						" network_role=" + networkRole +
						" network_config=" + networkConfig +
						" service_name=" + serviceName +
						" service_information=" + information);
	}

	public boolean cancelAdvertise(int advId) {
		return doBooleanCommand("WFDS_CANCEL_ADVERTISE adv_id=" + advId);
	}

	public boolean changeServiceStatus(int advId, int status, int forcedChannel) {
		return doBooleanCommand("WFDS_CHANGE_SERVICE_STATUS forced_channel=" + forcedChannel + " "
								+ "adv_id=" + advId + " " + "status=" + status );
	}

	public int getAvailableSearchId() {
		return doIntCommand("WFDS_GET_SEARCHID");
	}

	/**
	 * Returns the int reply to WFDS_SEEK. A null information value is sent as an empty
	 * service_information_request= field, so the field is always present.
	 */
	public int requestSearch(String serviceName, int exactSearch, String p2pAddress, String information, int forcedChannel) {
		if (information != null) {
			return doIntCommand("WFDS_SEEK" + " forced_channel=" + forcedChannel +
					" exact_search=" + exactSearch + " service_name=" + serviceName + " service_information_request=" + information);
		} else {
			return doIntCommand("WFDS_SEEK" + " forced_channel=" + forcedChannel +
					" exact_search=" + exactSearch + " service_name=" + serviceName + " service_information_request=");
		}
	}

	public boolean cancelSearch(int searchId) {
		return doBooleanCommand("WFDS_CANCEL_SEEK search_id=" + searchId);
	}

	public boolean requestService(String deviceAddress, int adv_id, int session_id, String sessionInfo, int sessionCapa) {
		// Starts listening before sending the request; the listen result is ignored, and only the
		// request's result is returned.
		p2pListen();
		return doBooleanCommand("WFDS_REQUEST_SERVICE " + deviceAddress + " adv_id=" + adv_id + " connect_capa=" + sessionCapa+ " session_id=" + session_id + " session_info=" + sessionInfo);
	}

	public boolean confirmService(boolean accept, String addr, int config_method) {
		// Discovery is force-stopped before either the accept or the reject command is sent,
		// whatever accept is.
		p2pStopFind(true);
		if (accept ) {
			return doBooleanCommand("WFDS_ACCEPT_REQUESTED_SERVICE " + addr + " config_method=" + config_method);
		} else {
			return doBooleanCommand("WFDS_REJECT_REQUESTED_SERVICE " + addr + " config_method=" + config_method);
		}
	}

	public boolean wfdsGroupAdd(int freq, String ssid) {
		return doBooleanCommand("P2P_GROUP_ADD persistent ssid=" + ssid + " channel=" + freq);
	}

	public boolean p2pSetChannel(int channel) {
		// Uses the same channel ranges as p2pFind(int). Outside them, no command is sent and the
		// method returns false.
		if ((channel >= 1 && channel <= 11) ||
			(channel >= 36 && channel <= 165)) {
				return doBooleanCommand("WFDS_SET listen_channel " + channel);
		}
		return false;
	}

	public String clearPdInformation() {
		return doStringCommand("WFDS_CLEAR_PD_INFO");
	}

	public boolean cancelConnect() {
		return doBooleanCommand("P2P_CANCEL");
	}

	public boolean provisionTimeoutOccurred(String sessionAddress) {
		return doBooleanCommand("WFDS_PD_TIMEOUT " + sessionAddress);
	}

	public String getConnectInformation(String sessionAddress) {
		return doStringCommand("WFDS_GET_CONNECT_INFO " + sessionAddress);
	}

	public boolean setConnectionCapability(int val) {
		return doBooleanCommand("WFDS_SET_CAPA " + val);
	}

	public int getConfigMethod() {
		return doIntCommand("WFDS_GET_CONFIG_METHOD");
	}

	public String p2pPeer(String deviceAddress) {
      return doStringCommand("P2P_PEER " + deviceAddress);
    }

	/**
	 * The command targets the named interface through an IFNAME= prefix instead of the default
	 * one.
	 */
	public boolean setP2pPowerSave(String ifaceName, boolean putdown) {
		if (putdown) {
			return doBooleanCommand("IFNAME="+ifaceName+" P2P_SET ps 1");
		} else {
			return doBooleanCommand("IFNAME="+ifaceName+" P2P_SET ps 0");
		}
	}

	public boolean setConfigMethod(int config_methods) {
		return doBooleanCommand("WFDS_SET_CONFIG_METHOD " + config_methods);
	}

	public String getCapabilies(String group) {
		return doStringCommand("GET_CAPABILITY " + group);
	}
}
