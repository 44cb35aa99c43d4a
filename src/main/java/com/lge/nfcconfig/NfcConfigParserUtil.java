package com.lge.nfcconfig;

import android.os.SystemProperties;
import android.util.Log;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Where the NFC config files are and how they are read. The target operator, country and device
 * are the build's; a blank one is null, so file names leave it out.
 */
public class NfcConfigParserUtil {
    private static final String TAG = "NfcConfigParserUtil";

    /**
     * Directory of config.xml and config_[operator][_country][_device].xml, with a trailing "/".
     * Read once, when the class loads.
     */
    public static final String NFC_CONFIG_PATH = SystemProperties.get("ro.lge.nfc.config_path", "/system/etc/nfc/");

    public static String getCurrentOperator() {
        return getBuildValue("ro.build.target_operator");
    }

    public static String getCurrentCountry() {
        return getBuildValue("ro.build.target_country");
    }

    public static String getCurrentDevice() {
        return getBuildValue("ro.product.device");
    }

    private static String getBuildValue(String key) {
        String value = SystemProperties.get(key);
        return value.isEmpty() ? null : value;
    }

    /**
     * The elements named tag, in document order, or null when the file cannot be read or parsed.
     */
    public static NodeList getNodeList(File file, String tag) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName(tag);
        } catch (Exception e) {
            Log.e(TAG, "Could not parse " + file, e);
            return null;
        }
    }

    /**
     * The attribute's value, or "" when the node has no such attribute.
     */
    public static String getAttributeValue(Node node, String name) {
        return (node instanceof Element) ? ((Element) node).getAttribute(name) : "";
    }

    /**
     * The node's text with surrounding white space removed, or "" when it has none.
     */
    public static String getNodeValue(Node node) {
        String text = node.getTextContent();
        return (text == null) ? "" : text.trim();
    }
}
