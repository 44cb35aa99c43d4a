/*
 * Holds constants and static helpers that map Bluetooth service UUIDs to request-type codes and
 * back. Each isX method tests equality against one UUID constant. getRequestServiceType checks
 * those tests in a fixed order and falls back to the platform's profile-connection type.
 * getServiceTypeToUuid does the reverse and returns null for codes it does not know. The class
 * also declares intent action and extra names, whose exact strings are what senders and receivers
 * must share.
 */
package com.lge.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothUuid;
import android.os.ParcelUuid;
import android.util.Log;

public final class LGBluetoothDevice {

	private static final String TAG = "LGBluetoothDevice";
	private static final boolean DBG = false;
	/**
	 * Broadcast action and extra names: receivers match on these exact strings, so changing one
	 * breaks every sender or receiver that uses the old value.
	 */
	public static final String ACTION_UUID_CHANGED = "com.lge.bluetooth.devic.action.ACTION_UUID_CHANGED";
	public static final String EXTRA_UUID_A2DP_CHANGED = "com.lge.bluetooth.devic.extra.EXTRA_UUID_A2DP_CHANGED";	
	public static final String ACTION_CHANGE_DEVICE_MODE = "com.lge.bluetooth.devic.action.ACTION_DEVICE_MODE_CHANGE";	
	public static final String EXTRA_SINK_MODE = "com.lge.bluetooth.device.extra.EXTRA_SINK_MODE";
	public static final String ACTION_SAP_CONNECTION_STATE_CHANGED =
		"com.lge.bluetooth.sap.CONNECTION_STATE_CHANGED";
	public static final String ACTION_SAP_REQUEST =
		"com.lge.bluetooth.sap.ACTION_SAP_REQUEST";
	public static final String ACTION_SAP_RESPONSE =
		"com.lge.bluetooth.sap.ACTION_SAP_RESPONSE";
	public static final String ACTION_SAP_DISCONNECT =
		"com.lge.bluetooth.sap.ACTION_SAP_DISCONNECT";
	public static final String ACTION_ACL_CONNECTED =
			"com.lge.bluetooth.device.action.ACL_CONNECTED";
	public static final String ACTION_ACL_DISCONNECTED =
			"com.lge.bluetooth.device.action.ACL_DISCONNECTED"; 
	/**
	 * These keys use other namespaces than the class's actions, and they must stay identical to
	 * the keys the senders put in the intent.
	 */
	public static final String EXTRA_SECURE_PAIRING = "com.qcom.bluetooth.device.extra.SECURE";
	public static final String EXTRA_PAIRING_KEY =
			"com.qcom.bluetooth.device.extra.PAIRING_KEY";
	public static final String EXTRA_DISCOVERABLE_AUTO_ACCEPT =
			"android.bluetooth.adapter.extra.EXTRA_DISCOVERABLE_AUTO_ACCEPT";
	public static final String EXTRA_DISCOVERABLE_ENABLE =
			"android.bluetooth.adapter.extra.EXTRA_DISCOVERABLE_ENABLE";
	/**
	 * The HID Joystick device class.
	 */
	public static final int PERIPHERAL_JOYSTICK = 0x504;
	
	/**
	 * Request-type codes 3 to 10, which getRequestServiceType and getServiceTypeToUuid translate
	 * to and from UUIDs.
	 */
	public static final int REQUEST_TYPE_MESSAGE_ACCESS= 3; 
	public static final int REQUEST_TYPE_FILE_ACCESS = 4; 
	public static final int REQUEST_TYPE_MSE_ACCESS= 5; 
	public static final int REQUEST_TYPE_MNS_ACCESS= 6; 
	public static final int REQUEST_TYPE_SIM_ACCESS= 7;
	public static final int REQUEST_TYPE_DUN_ACCESS= 8;
	public static final int REQUEST_TYPE_OPP_ACCESS= 9;
	public static final int REQUEST_TYPE_HID_ACCESS = 10;
	
	/**
	 * Profile and role ids; neither conversion method here uses them.
	 */
	public static final int PROFILE_ID_FTP = 10;
	
	public static final int PROFILE_ID_SAP = 12;
	
	public static final int HFP_CLIENT = 20;
	
	public static final int HID_DEVICE = 30;
	
	
	/**
	 * ParcelUuid.fromString parses the hex digits as numbers, so the mix of upper- and lower-case
	 * spellings below does not affect equals.
	 */
	public static final ParcelUuid HID = 
			ParcelUuid.fromString("00001124-0000-1000-8000-00805f9b34fb");
	
	public static final ParcelUuid PBOOK_ACC =
			ParcelUuid.fromString("00001130-0000-1000-8000-00805f9b34fb");

	public static final ParcelUuid FILE_TRANSFER = 
			ParcelUuid.fromString("00001106-0000-1000-8000-00805f9b34fb");

	public static final ParcelUuid MAP = 
			ParcelUuid.fromString("00001134-0000-1000-8000-00805F9B34FB");

	public static final ParcelUuid MSE = 
			ParcelUuid.fromString("00001132-0000-1000-8000-00805F9B34FB");

	public static final ParcelUuid MNS = 
			ParcelUuid.fromString("00001133-0000-1000-8000-00805F9B34FB");

	public static final ParcelUuid SIM_ACC =
			ParcelUuid.fromString("0000112D-0000-1000-8000-00805F9B34FB");
	
	/**
	 * Basic imaging service uuid.
	 */
	public static final ParcelUuid BIP =
			ParcelUuid.fromString("0000111A-0000-1000-8000-00805F9B34FB");

	public static final ParcelUuid BPP = 
			ParcelUuid.fromString("00001122-0000-1000-8000-00805f9b34fb");

	public static final ParcelUuid DUN = 
			ParcelUuid.fromString("00001103-0000-1000-8000-00805f9b34fb");
	
	public static final ParcelUuid SPP = 
			ParcelUuid.fromString("00001101-0000-1000-8000-00805f9b34fb");
	
	/**
	 * Each isX method calls equals on the argument, so a null uuid throws NullPointerException;
	 * only getRequestServiceType guards against null.
	 */
	public static boolean isOpp(ParcelUuid uuid) {
		return uuid.equals(BluetoothUuid.OBEX_OBJECT_PUSH);
	}

	public static boolean isPbap(ParcelUuid uuid) {
		return uuid.equals(PBOOK_ACC);
	}

	public static boolean isFtp(ParcelUuid uuid) {
		return uuid.equals(FILE_TRANSFER);
	}

	public static boolean isMap(ParcelUuid uuid) {
		return uuid.equals(MAP);
	}

	public static boolean isMse(ParcelUuid uuid) {
		return uuid.equals(MSE);
	}

	public static boolean isMns(ParcelUuid uuid) {
		return uuid.equals(MNS);
	}

	public static boolean isSap(ParcelUuid uuid) {
		return uuid.equals(SIM_ACC);
	}

	public static boolean isBip(ParcelUuid uuid) {
		return uuid.equals(BIP);
	}

	public static boolean isBpp(ParcelUuid uuid) {
		return uuid.equals(BPP);
	}

	public static boolean isDun(ParcelUuid uuid) {
		return uuid.equals(DUN);
	}

	public static boolean isSerialPort(ParcelUuid uuid) {
		return uuid.equals(SPP);
	}
	
	public static boolean isHid(ParcelUuid uuid) {
		return uuid.equals(HID);
	}

	/**
	 * The tests run in this order and the first match wins; for example, the MAP UUID ending in
	 * 1134 returns 3. A null UUID, or one with no match such as BIP, BPP or SPP, returns
	 * BluetoothDevice.REQUEST_TYPE_PROFILE_CONNECTION.
	 */
	public static int getRequestServiceType(final ParcelUuid uuid) {
		if(uuid == null) {
			Log.w(TAG, "getRequestServiceType uuid is null");
			return BluetoothDevice.REQUEST_TYPE_PROFILE_CONNECTION;
		}
		// PBAP maps to the platform's phonebook constant, not to a local code, and
		// getServiceTypeToUuid has no case for it.
		if (isPbap(uuid)) return BluetoothDevice.REQUEST_TYPE_PHONEBOOK_ACCESS;
		if (isOpp(uuid)) return REQUEST_TYPE_OPP_ACCESS;
		if (isFtp(uuid)) return REQUEST_TYPE_FILE_ACCESS;
		if (isMap(uuid)) return REQUEST_TYPE_MESSAGE_ACCESS;
		if (isMns(uuid)) return REQUEST_TYPE_MNS_ACCESS;
		if (isMse(uuid)) return REQUEST_TYPE_MSE_ACCESS;
		if (isSap(uuid)) return REQUEST_TYPE_SIM_ACCESS;
		if (isDun(uuid)) return REQUEST_TYPE_DUN_ACCESS;
		if (isHid(uuid)) return REQUEST_TYPE_HID_ACCESS;		
		return BluetoothDevice.REQUEST_TYPE_PROFILE_CONNECTION;
	}

	/**
	 * The inverse of getRequestServiceType for the local codes; for example,
	 * getServiceTypeToUuid(3) returns MAP, so a MAP round trip gives back the same UUID.
	 */
	public static ParcelUuid getServiceTypeToUuid(final int serviceType) {
		ParcelUuid retUuid = null;
		switch(serviceType) {
			case REQUEST_TYPE_FILE_ACCESS :
				retUuid = FILE_TRANSFER;
				break;
			case REQUEST_TYPE_MESSAGE_ACCESS :
				retUuid = MAP;
				break;
			case REQUEST_TYPE_MNS_ACCESS :
				retUuid = MNS;
				break; 
			case REQUEST_TYPE_MSE_ACCESS :
				retUuid = MSE;
				break;
			case REQUEST_TYPE_OPP_ACCESS :
				retUuid = BluetoothUuid.OBEX_OBJECT_PUSH;
				break;
			case REQUEST_TYPE_SIM_ACCESS :
				retUuid = SIM_ACC;
				break;
			case REQUEST_TYPE_DUN_ACCESS :
				retUuid = DUN;
				break;
			case REQUEST_TYPE_HID_ACCESS :
				retUuid = HID;
				break;
			// Any other value, including the platform codes, leaves retUuid null, so callers must
			// check for null.
			default:
				break;
		}
		return retUuid;
	}


	/**
	 * Extra key for a SAP disconnect, carrying either 0 (graceful) or 1 (immediate).
	 */
	public static final String EXTRA_SAP_DISCONNECT_TYPE ="type";
	public static final int DISCONNECTION_TYPE_GRACEFUL = 0;
	public static final int DISCONNECTION_TYPE_IMMEDIATE = 1;

}
