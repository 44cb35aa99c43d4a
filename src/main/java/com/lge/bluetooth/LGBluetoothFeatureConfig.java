/*
 * Answers Bluetooth feature questions from two sources: boolean flags and spec strings parsed from
 * feature_config.xml into two static tables, and system properties read directly. get() and
 * getBluetoothSpecInfo() call loadXml() on first use, and it walks the attributes of every COMMON,
 * target-operator, SERVICE and DEBUG element. It stores four spec keys as strings and every other
 * attribute as a Boolean, with later element groups overwriting earlier ones for the same key. The
 * isSupport*() helpers combine these flags with operator, country and property checks, and set()
 * overrides a flag at runtime.
 */
package com.lge.bluetooth;

import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 *	Bluetooth feature list component 
 *  you can add and delete feature list, 
 *  in case of valid feature selecting use 'true' in other words 'false' in case of 
 *  invalid featrue selecting
 */
public class LGBluetoothFeatureConfig {
	private static final boolean DEBUG = false;
	private static final String TAG = "LGBluetoothFeatureConfig";
	/**
	 * Read once at class load; the country falls back to COM when its property is unset.
	 */
	private static String mTargetOp = SystemProperties.get("ro.build.target_operator");
	private static String mTargetCountry = SystemProperties.get("ro.build.target_country", "COM");
	private static String sCharacteristics = SystemProperties.get("ro.build.characteristics");
	/**
	 * Boolean features read from feature_config.xml or set at runtime.
	 */
	private static Hashtable<String, Boolean> btFeature = new Hashtable<String, Boolean>();
	/**
	 * Bluetooth spec values (version, stack, chipset, profile) read from
	 * feature_config.xml.
	 */
	public static Hashtable<String, String> sBtSpecFeature = new Hashtable<String, String>();

	// parser for feature_config.xml, created on first load
	private static DocumentBuilder builder = null;
	/**
	 * Guards the one-time load and is set at the start of loadXml(), so a missing or unparseable
	 * file is not retried and every flag then reads as false.
	 */
	private static boolean isFeatureLoaded = false;

	private static String[] mOperatorsDisablingPrivacyLogs = { "SPR", "TMO", "MPCS", "USC" };
	private static final String BUILD_TYPE_USER = "user";
	private static final String PROPERTY_BTUI_PRIVACY_LOG = "persist.service.bdroid.btui_log";

	public static void loadXml() {
		isFeatureLoaded = true;

		FileInputStream fis = null;
		try {
			File xmlFile = new File("etc/bluetooth/feature_config.xml");
			fis = new FileInputStream(xmlFile);
			if (fis == null) {
				throw new NullPointerException("fis == null");
			}
			// The builder is created once and kept; its error handler rethrows even warnings, so
			// any parser diagnostic ends the parse.
			if (builder == null) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

				try {
					builder = factory.newDocumentBuilder();
				} catch (ParserConfigurationException e) {
					throw new Error(e);
				}

				builder.setErrorHandler(new ErrorHandler() {

					public void warning(SAXParseException e) throws SAXException {
						throw e;
					}

					public void error(SAXParseException e) throws SAXException {
						throw e;
					}

					public void fatalError(SAXParseException e) throws SAXException {
						throw e;
					}
				});
			}

			try {
				Document doc = null;

				try {
					// A SAX error is printed and leaves doc null, so the method returns with both
					// tables untouched; an IOException from parsing falls to the inner catch
					// below.
					doc = builder.parse(fis);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				if (doc == null) {
					return;
				}

				// Groups are read in this order, so a key in DEBUG overrides the same key from
				// SERVICE, the operator element or COMMON.
				NodeList nodeList[] = { doc.getElementsByTagName("COMMON"), 
										doc.getElementsByTagName(mTargetOp), 
										doc.getElementsByTagName("SERVICE"), 
										doc.getElementsByTagName("DEBUG") };
				if (nodeList != null) {
					for (int i = 0; i < nodeList.length; i++) {
						for (int j = 0; j < nodeList[i].getLength(); j++) {
							NamedNodeMap attributeMap = nodeList[i].item(j).getAttributes();
							int attributeLength = attributeMap.getLength();

							for (int k = 0; k < attributeLength; k++) {
								org.w3c.dom.Node attNode = attributeMap.item(k);
								String key = attNode.getNodeName();
								String value = attNode.getNodeValue();
								
								// These four keys keep their raw text for getBluetoothSpecInfo();
								// the key match is case-sensitive.
								if(key.equals("BT_BLUETOOTH_VERSION") || key.equals("BT_BLUETOOTH_STACK") || key.equals("BT_BLUETOOTH_CHIPSET") || key.equals("BT_BLUETOOTH_PROFILE")){
									Log.d(TAG, "BLUETOOTH KEY : " + key + " value : " + value);
									sBtSpecFeature.put(key, new String(value));
								}else {
									// Boolean parsing yields true only for "true" in any letter
									// case, so "TRUE" gives true while "1" or "yes" give false.
									btFeature.put(key, new Boolean(value));
								}
							}

						}
					}
				
				}
			} catch (IOException e) {
				Log.d(TAG, "IOException is occured when reading feature_config.xml");
			}
		} catch (IOException e) {
			Log.d(TAG, "IOException is occured when reading feature_config.xml");
		} finally {
			// Runs on every path, including the early return after a failed parse.
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	private static void listPrintDebug() {
	}
	
	public static boolean isServiceSupported(String svcName) {
		return get(svcName);
	}

	/**
	 * Loads the XML on first use, as get() does.
	 */
	public static String getBluetoothSpecInfo(String specFeature){
		if(!isFeatureLoaded) {
			loadXml();
		}
		// A key not in the spec table gives an empty string rather than null.
		String specResult = sBtSpecFeature.get(specFeature);
		if (specResult == null) {
			return "";
		}

		return specResult;
	}
	
	/**
	 * The three chip checks compare the same vendor property with different exact values, so at
	 * most one of them is true.
	 */
	public static boolean isBRCMSolution(){
		return SystemProperties.get("bluetooth.chip.vendor").equals("brcm");
	}			

	public static boolean isQCTSolution(){
		return SystemProperties.get("bluetooth.chip.vendor").equals("qcom");
	}

	public static boolean isMTKSolution(){
		return SystemProperties.get("bluetooth.chip.vendor").equals("mtk");
	}
	
	public static boolean isSigFeature() {
		return SystemProperties.get("persist.service.btui.sig").equals("1");
	}
	
	//Flag for controlling privacy-related logs
	public static boolean isPrivacyLogsEnabled() {
		// An unset property counts as enabled because of the "1" default; only an explicit other
		// value turns logs off.
		boolean isPrivacyLogsEnabled = SystemProperties.get(PROPERTY_BTUI_PRIVACY_LOG, "1").equals("1");
		Log.d(TAG, "isPrivacyLogsEnabled : " + isPrivacyLogsEnabled);
		return isPrivacyLogsEnabled;
	}

	public static boolean isTargetBuildTypeUSER() {
		return BUILD_TYPE_USER.equals(Build.TYPE);
	}

	/**
	 * Does not trigger loading; if called before the first get(), a same-named attribute in the
	 * XML replaces this value when get() loads it.
	 */
	public static void set(String svcName, boolean bYn) {
		if(btFeature.containsKey(svcName)){
			btFeature.remove(svcName);
		}

		btFeature.put(svcName, new Boolean(bYn));
	}

	public static boolean get(String svcName) {
		if(!isFeatureLoaded) {
			Log.d(TAG, " get() - isFeatureLoaded : " + isFeatureLoaded);
			loadXml();
			isFeatureLoaded = true;
		}

		// Keys absent from both the XML and set() read as false.
		if (btFeature.get(svcName) == null)
			return false;
		return btFeature.get(svcName);
	}

	public static void disablePrivacyLogsInUserBuild() {

		// Acts only on user builds for the listed operators. A property already set to "1" is left
		// alone; any other value, unset included, is overwritten with "0", which
		// isPrivacyLogsEnabled() then reports as disabled.
		if (LGBluetoothFeatureConfig.isTargetBuildTypeUSER()) {
			for (String operator : mOperatorsDisablingPrivacyLogs) {
				if (mTargetOp.equals(operator)) {
					/* read the result, and check whether it's '0' or '1' set by hidden menu */
					String result = SystemProperties.get(PROPERTY_BTUI_PRIVACY_LOG, "");
					if ("1".equals(result)) {
						Log.d(TAG, "already set to 1 via hidden menu. so, enable logs");
						return;
					} else {
						Log.d(TAG, "disablePrivacyLogsInUserBuild(), result is : " + result 
								+ ", and property is set to 0");
						SystemProperties.set(PROPERTY_BTUI_PRIVACY_LOG, "0");
						return;
					}
				}
			}
		}

	}

	public static boolean isChameleonFeaturedCarrier() {
		boolean isFeaturedCarrier = "US".equals(mTargetCountry)
				&& (mTargetOp.equals("SPR") || mTargetOp.equals("BM"));
		return isFeaturedCarrier;
	}

	public static boolean isSupportPan() {
		boolean ret_value = true;
		Log.d(TAG, "isSupportPan() :  mTargetOp=" + mTargetOp);
		// Chameleon carriers read the tethering mode from carrier data.
		if (isChameleonFeaturedCarrier()) {
			String cmln_data_tether = new String("/carrier/data/td");
			int ref_value = 1;
			// Tether mode from the carrier file, defaulting to 1 when unreadable; values below 2
			// turn PAN off, so a missing file or mode 1 gives false and mode 2 or higher gives
			// true.
			int tetherMode = readChameleonIntValue(cmln_data_tether, ref_value);
			if (tetherMode < 2) {
				ret_value = false;
			} else {
				ret_value = true;
			}

			Log.d(TAG, "isSupportPan() :  tetherMode=" + tetherMode
					+ ", ret_value=" + ret_value);
		}
		else {
			// Outside chameleon carriers the flag decides, except that the TMO operator with
			// country COM gets PAN even with the flag off.
			if (!LGBluetoothFeatureConfig.get("BT_COMMON_FUNCTION_PAN_ENABLE")) {
				ret_value = false;

				/* check tmobile comm for pan enable */
				if("TMO".equals(SystemProperties.get("ro.build.target_operator")) &&
				   "COM".equals(SystemProperties.get("ro.build.target_country"))){
					ret_value = true;
				}
			}
		}

		// Each call also writes the result to the bluetooth.pan property, so callers change system
		// state just by asking.
		if(ret_value){
			SystemProperties.set("bluetooth.pan", "true");
		} else {
			SystemProperties.set("bluetooth.pan", "false");
		}

		return ret_value;
	}

	public static boolean isSupportSap() {
		boolean support = false;

		if (SystemProperties.get("persist.service.bt.support.sap").equals("true")) {
			support = true;
		}

		return support;
	}

	public static boolean isSupportSplitView() {
		boolean support = false;

		// An exact "tablet" match of the characteristics property decides this, and
		// isTabletDevice() reuses the same answer.
		if (sCharacteristics.equals("tablet")) {
			support = true;
		}

		return support;
	}

	public static boolean isTabletDevice() {
		return isSupportSplitView();
	}

	public static boolean isSupportMap() {
		boolean support = true;

		// Mirrors the flag, as FTP and background BLE below do, so a key missing from the XML
		// means unsupported.
		if (!get("BT_SUPPORT_MAP")) {
			support = false;
		}

		return support;
	}

	public static boolean isSupportFtp() {
		boolean support = true;

		if (!get("BT_SUPPORT_FTP")) {
			support = false;
		}

		return support;
	}

	// Reads the first token of the file as an int, falling back to refValue.
	private static int readChameleonIntValue(String fileName, int refValue) {
		FileReader reader = null;
		String value = null;
		int retValue = refValue;

		File file = new File(fileName);

		if (!file.exists()) {
			Log
					.e(TAG,
							"readChameleonIntValue() : tethered data does not exit.");
			return retValue;
		}

		try {
			reader = new FileReader(fileName);
			BufferedReader inFile = new BufferedReader(reader);
			String line = inFile.readLine();
			// Only the first whitespace-separated token of the first line is used, e.g. a line "3
			// extra" yields 3.
			if (line != null && line.length() > 0) {
				StringTokenizer tokenizer = new StringTokenizer(line);
				value = tokenizer.nextToken();
			}
		} catch (IOException ex) {

		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception ex) {
			}
		}
		// A missing token, a read error or non-numeric text such as "on" all leave refValue as the
		// result.
		try {
			if (value != null) {
				retValue = Integer.parseInt(value);
			} else {
				retValue = refValue;
			}
		} catch (Exception ex) {
			retValue = refValue;
		}

		return retValue;
	}

	public static boolean isSupportSettingSearchUpdate() {
		// True only for the VZW operator when the UI release value is anything other than 2.
		if("VZW".equals(mTargetOp) && (com.lge.os.Build.LGUI_VERSION.RELEASE != 2)) {
			return true;
		}
		return false;
	}

	public static boolean isSupportResetPairedDevice() {
		// Either operator code enables it, with no country check.
		if("VZW".equals(mTargetOp) || "ATT".equals(mTargetOp)) {
			return true;
		}
		return false;
	}

	public static boolean isSupportBackgroundBle(){
		boolean support = true;

		if (!get("BT_SUPPORT_BACKGROUND_BLE")) {
			support = false;
		}

		return support;
	}
}
