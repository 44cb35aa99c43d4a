/*
 * Copies settings from a device configuration XML, read by a SAX parser, into
 * LGBluetoothDeviceConfig: for each recognised element name, named attributes are passed to set(),
 * sometimes under a key that differs from the element name. All work happens in startElement();
 * the document callbacks only log, and end tags and text content are ignored, so every setting
 * must be carried as an attribute. Elements that match no branch are skipped silently.
 */
package com.lge.bluetooth;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Using sax parser this class parses dvice config files of each features.
 */

public class LGBluetoothXmlHandler extends DefaultHandler {

	private final static boolean DEBUG = true;
	private final static String TAG = "LGBluetoothXmlHandler";

	public LGBluetoothXmlHandler() {
		super();
	}

	/**
	 * ContentHandler.startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		Log.d(TAG, "dvice configuraion start");
		Log.d(TAG, "startDocument!");
	}

	/**
	 * ContentHandler.endDocument()
	 */
	@Override
	public void endDocument() throws SAXException {
		Log.d(TAG, "endDocument!");

	}

	/**
	 * ContentHandler.startElement()
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String elementName, Attributes atts) throws SAXException {
		// Matching uses the qualified name passed as elementName and is case-sensitive, so an
		// element written with a namespace prefix or different case matches no branch.
		Log.d(TAG, "startElement - elet = " + elementName);
		
		// When an expected attribute is absent, SAX getValue returns null and set() receives that
		// null, so an OPP element carrying only the 1.1 attribute still passes null for the 1.2
		// key.
		if (elementName.equals("OPP")) {
			LGBluetoothDeviceConfig.set("BT_SUPPORT_OPP_1.1",atts.getValue("BT_SUPPORT_OPP_1.1"));
			Log.d(TAG, "BT_SUPPORT_OPP_1.1 = " + atts.getValue("BT_SUPPORT_OPP_1.1"));
			
			LGBluetoothDeviceConfig.set("BT_SUPPORT_OPP_1.2",atts.getValue("BT_SUPPORT_OPP_1.2"));
			Log.d(TAG, "BT_SUPPORT_OPP_1.2 = " + atts.getValue("BT_SUPPORT_OPP_1.2"));
		}else if(elementName.equals("A2DP")) {
			// A single A2DP element supplies three separate sink keys from three attributes.
			LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_BCM",atts.getValue("BT_SUPPORT_A2DP_SINK_BCM"));
			LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_QCT",atts.getValue("BT_SUPPORT_A2DP_SINK_QCT"));
			LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_COMMON",atts.getValue("BT_SUPPORT_A2DP_SINK_COMMON"));
		}
		else if(elementName.equals("PBAP")) {
			LGBluetoothDeviceConfig.set("DISABLE_PBAP",atts.getValue("DISABLE_PBAP"));
		}
		else if(elementName.equals("MAP")) {
			LGBluetoothDeviceConfig.set("DISABLE_MAP",atts.getValue("DISABLE_MAP"));
		}
		else if(elementName.equals("SAP")) {
			LGBluetoothDeviceConfig.set("DISABLE_SAP",atts.getValue("DISABLE_SAP"));
		}
		else if(elementName.equals("GATT")) {
			LGBluetoothDeviceConfig.set("DISABLE_GATT",atts.getValue("DISABLE_GATT"));
		}
		else if(elementName.equals("HDP")) {
			LGBluetoothDeviceConfig.set("DISABLE_HDP",atts.getValue("DISABLE_HDP"));
		}
		else if(elementName.equals("AVRCP")) {
			LGBluetoothDeviceConfig.set("AVRCP_1.4",atts.getValue("AVRCP_1.4"));
		}
		else if(elementName.equals("HFP")) {
			LGBluetoothDeviceConfig.set("HFP_CLIENT",atts.getValue("HFP_CLIENT"));
		}
		else if(elementName.equals("OLDHELP")) {
			// The stored key differs from the element name here: OLDHELP is stored under OLD_HELP,
			// and VIEW below is stored under SPLIT_VIEW.
			LGBluetoothDeviceConfig.set("OLD_HELP",atts.getValue("OLD_HELP"));
		}
		else if(elementName.equals("OPP_DIRECTORY_BLUETOOTH")) {
			LGBluetoothDeviceConfig.set("OPP_DIRECTORY_BLUETOOTH", atts.getValue("OPP_DIRECTORY_BLUETOOTH"));
		}
		else if(elementName.equals("VIEW")) {
			LGBluetoothDeviceConfig.set("SPLIT_VIEW", atts.getValue("SPLIT_VIEW"));
		}
		else if(elementName.equals("BT_COMMON_INVISIBLE_ADDR")) {
			LGBluetoothDeviceConfig.set("BT_COMMON_INVISIBLE_ADDR", atts
					.getValue("BT_COMMON_INVISIBLE_ADDR"));
		}

		else if(elementName.equals("BLEAPP")){
			// Several branches from here on store under the attribute name rather than the element
			// name, such as BTUX setting BT_COMMON_BTUX_4.1, so searching for a key alone may not
			// reveal which element sets it.
			LGBluetoothDeviceConfig.set("BLEAPP_DISABLE", atts.getValue("BLEAPP_DISABLE"));
		}

		else if(elementName.equals("BT_COMMON_BTHELP")){
			LGBluetoothDeviceConfig.set("BT_COMMON_BTHELP", atts.getValue("BT_COMMON_BTHELP"));
		}

		else if(elementName.equals("VFP")){
			LGBluetoothDeviceConfig.set("VFP", atts.getValue("VFP"));
		}

		else if(elementName.equals("BTUX")){
			LGBluetoothDeviceConfig.set("BT_COMMON_BTUX_4.1", atts.getValue("BT_COMMON_BTUX_4.1"));
		}

		else if(elementName.equals("MTK_SAP")){
			LGBluetoothDeviceConfig.set("MTK_SAP_DISABLE", atts.getValue("MTK_SAP_DISABLE"));
		}
		else if(elementName.equals("BATTERY_STATUS")){
			// BATTERY_STATUS sets BATTERY_STATUS_DISPLAY, and INBAND_RING below sets
			// BT_SUPPORT_INBAND_RING_ENABLE.
			LGBluetoothDeviceConfig.set("BATTERY_STATUS_DISPLAY", atts.getValue("BATTERY_STATUS_DISPLAY"));
		}
		else if(elementName.equals("BLOCK_PANU")){
			LGBluetoothDeviceConfig.set("BLOCK_PANU",atts.getValue("BLOCK_PANU"));
		}
		else if (elementName.equals("BT_SUPPORT_ANT_PLUS")) {
			LGBluetoothDeviceConfig.set("BT_SUPPORT_ANT_PLUS", atts.getValue("BT_SUPPORT_ANT_PLUS"));
		}
		else if (elementName.equals("INBAND_RING")) {
			LGBluetoothDeviceConfig.set("BT_SUPPORT_INBAND_RING_ENABLE", atts.getValue("BT_SUPPORT_INBAND_RING_ENABLE"));
		}
		else if(elementName.equals("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU")) {
			LGBluetoothDeviceConfig.set("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU", atts.getValue("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU"));
		}
	}

	/**
	 * ContentHandler.endElement()
	 */
	@Override
	public void endElement(String namespaceURI, String localName,
			String elementName) throws SAXException {
	}

	/**
	 * ContentHandler.characters()
	 */
	@Override
	public void characters(char ch[], int start, int length) {

	}
}
