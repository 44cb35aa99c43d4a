/*
 * Loads camera feature flags from an XML file chosen for the current device and screen.
 * setConfiguration fills a map from item names to handlers once, asks getConfigFilePath for the
 * best matching file, and skips events until the first <default> element. It then hands the parser
 * to setXmlItem, which passes the text of each known <item> to its handler. The handlers write the
 * public static fields that callers read, so those fields keep their initial values until a run
 * has parsed the matching items.
 */
package com.lge.hardware;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class XmlParseUtil {
    /**
     * The directory comes from the lge.camera.config_dir system property, with /system/etc/ as the
     * fallback; it is read once at class initialization.
     */
    public static final String CAM_CFG_DIR = SystemProperties.get("lge.camera.config_dir", "/system/etc/");
    public static final String CAM_CFG_FILE = "camera_config";
    public static final String CAM_CFG_EXT = ".xml";
    public static final String CAM_CFG_PATH_DEFAULT = CAM_CFG_DIR + CAM_CFG_FILE + CAM_CFG_EXT;
    public static final String CAM_CFG_NOT_FOUND = "not found";

    public static final String DEFAULT_TAG = "default";
    public static final String ITEM_TAG = "item";
    public static final String NAME_ATTR = "name";

    private static final String TAG = "LGCamera";
    private static final String TRUE = "true";
    private static final String FALSE = "false";

    /**
     * These are the values sHDR_SUPPORTED_VALUE can take; the config gives the number directly, so
     * an hdr_supported item of 2 selects ZSL_HDR.
     */
    private static final int NOT_SUPPORTED = 0;
    private static final int NZSL_HDR = 1;
    private static final int ZSL_HDR = 2;

    public static final String MORHPO_NIGHT_SHOT_SUPPORTED = "morpho_night_shot_supported";
    /**
     * Stays true unless a morpho_night_shot_supported item is parsed.
     */
    public static boolean sMORHPO_NIGHT_SHOT_SUPPORTED_VALUE = true;

    public static final String HDR_SUPPORTED = "hdr_supported";
    /**
     * Stays NOT_SUPPORTED unless an hdr_supported item is parsed.
     */
    public static int sHDR_SUPPORTED_VALUE = NOT_SUPPORTED;

    /**
     * Maps each item name to the handler that stores its value. It is created and filled on the
     * first setConfiguration call, and setItems relies on it holding the name it is given.
     */
    private static HashMap<String, ItemRunnable> sSupportedConfigMap = null;

    public static abstract class ItemRunnable {
        public abstract void run(String value);
    }

    private static void setItems(XmlPullParser xpp, String itemName){
        // The parser must already sit on the item's text event, so that getText returns the value
        // between the tags.
        sSupportedConfigMap.get(itemName).run(xpp.getText());
    }

    /**
     * Registers one handler per supported item; a new item also needs its name accepted by the
     * name check in setXmlItem.
     */
    private static void addFeatureSupported() {
        sSupportedConfigMap.put(MORHPO_NIGHT_SHOT_SUPPORTED, new ItemRunnable() {
            @Override
            public void run(String items){
                sMORHPO_NIGHT_SHOT_SUPPORTED_VALUE = isItemSupported(items);
            }
        });
        sSupportedConfigMap.put(HDR_SUPPORTED, new ItemRunnable() {
            @Override
            public void run(String items) {
                sHDR_SUPPORTED_VALUE = getItemSupportedType(items);
            }
        });
    }

    public static void setConfiguration(Context context) {
        String deviceName;
        String modelName;
        InputStreamReader reader = null;
        XmlPullParser xpp = null;

        // Handlers are registered once, even when setConfiguration is called repeatedly.
        if (sSupportedConfigMap == null) {
            sSupportedConfigMap = new HashMap<String, ItemRunnable>();
            addFeatureSupported();
        }

        deviceName = android.os.Build.DEVICE;
        modelName = android.os.Build.MODEL;
        Log.i(TAG, "android.os.Build.DEVICE = " + deviceName);
        Log.i(TAG, "android.os.Build.MODEL = " + modelName);
        Log.i(TAG, "Loading Config...");

        try {
            String configFilePath = getConfigFilePath(context);
            Log.d(TAG, "Config file path = " + configFilePath);
            if (!CAM_CFG_NOT_FOUND.equals(configFilePath)) {
                reader = new InputStreamReader(new FileInputStream(configFilePath));

                // start parsing
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                xpp = factory.newPullParser();
                xpp.setInput(reader);
            }

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = xpp.getName();
                    Log.i(TAG, "tagName = " + tagName);
                    // The tag match ignores case, so <Default> or <DEFAULT> also starts item
                    // parsing.
                    if (DEFAULT_TAG.toLowerCase().equals(tagName.toLowerCase())) {
                        setXmlItem(xpp);
                        // Only the first default element is processed; returning here skips the
                        // rest of the document, and the finally block still closes the reader.
                        return;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                default:
                }

                xpp.next();
                eventType = xpp.getEventType();
            }
        } catch (Throwable t) {
            // Parser and I/O failures are logged and swallowed; fields not yet set keep their
            // earlier values.
            Log.e(TAG, "Config parsing error.");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.e(TAG, "Config parsing : reader close error.");
                }
            }
        }
    }

    /**
     * Returns the path of the most specific config file that exists, or CAM_CFG_NOT_FOUND. The
     * order of preference is model plus display size, then model, then size, then the plain name.
     * Both top branches follow this order and differ only in the prefix the suffixes are added to.
     */
    private static String getConfigFilePath(Context context) {
        String filePath = CAM_CFG_NOT_FOUND;
        String deviceName = android.os.Build.DEVICE;
        String modelName = android.os.Build.MODEL;
        String pathDevice;
        String pathDeviceSize;
        String pathDeviceModel;
        String pathDeviceModelSize;

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getRealMetrics(metrics);
        // The long side always comes first, whatever the rotation: a 1080x1920 portrait screen and
        // a 1920x1080 landscape one both give the suffix _1920_1080.
        int displayWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int displayHeight = Math.min(metrics.widthPixels, metrics.heightPixels);

        pathDevice = CAM_CFG_PATH_DEFAULT;
        Log.e("LGCamera", "[LGSF] " + CAM_CFG_PATH_DEFAULT);
        File fD = new File(pathDevice + CAM_CFG_EXT);
        if (fD.exists()) {
            // The model name is normalized by turning dashes and spaces into underscores and
            // lowercasing it, so a model AB-12 C becomes ab_12_c.
            pathDeviceModel = pathDevice + "_" + modelName.replace("-", "_").replace(" ", "_").toLowerCase();
            File fDM = new File(pathDeviceModel + CAM_CFG_EXT);
            if (fDM.exists()) {
                pathDeviceModelSize = pathDeviceModel + "_" + displayWidth + "_" + displayHeight;
                File fDMS = new File(pathDeviceModelSize + CAM_CFG_EXT);
                if(fDMS.exists()){
                    filePath = pathDeviceModelSize + CAM_CFG_EXT;
                } else {
                    filePath = pathDeviceModel + CAM_CFG_EXT;
                }
            } else {
                pathDeviceSize = pathDevice + "_" + displayWidth + "_" + displayHeight;
                File fDS = new File(pathDeviceSize + CAM_CFG_EXT);
                if(fDS.exists()){
                    filePath = pathDeviceSize + CAM_CFG_EXT;
                } else {
                    filePath = pathDevice + CAM_CFG_EXT;
                }
            }
        } else {
            // With the default directory, model AB-12 C on a 1920x1080 screen first tries
            // /system/etc/camera_config_ab_12_c_1920_1080.xml, then
            // /system/etc/camera_config_ab_12_c.xml.
            pathDeviceModel = CAM_CFG_DIR + CAM_CFG_FILE + "_" + modelName.replace("-", "_").replace(" ", "_").toLowerCase();
            File fDM = new File (pathDeviceModel + CAM_CFG_EXT);
            if (fDM.exists()) {
                pathDeviceModelSize = pathDeviceModel + "_" + displayWidth + "_" + displayHeight;
                File fDMS = new File (pathDeviceModelSize + CAM_CFG_EXT);
                if(fDMS.exists()){
                    filePath = pathDeviceModelSize + CAM_CFG_EXT;
                } else {
                    filePath = pathDeviceModel + CAM_CFG_EXT;
                }
            } else {
                pathDeviceSize = CAM_CFG_DIR + CAM_CFG_FILE + "_" + displayWidth + "_" + displayHeight;
                File fDS = new File (pathDeviceSize + CAM_CFG_EXT);
                if(fDS.exists()){
                    filePath = pathDeviceSize + CAM_CFG_EXT;
                } else {
                    // The last fallback is the plain camera_config.xml; if that is also missing,
                    // filePath keeps CAM_CFG_NOT_FOUND.
                    File fPD = new File(CAM_CFG_PATH_DEFAULT);
                    if (fPD.exists()) {
                        filePath = CAM_CFG_PATH_DEFAULT;
                    }
                }
            }
        }

        return filePath;
    }

    /**
     * Expects the parser to be on the <default> start tag. It walks the following events, passing
     * known items to their handlers, and stops at the first end tag that is not </item>, normally
     * </default>. An exception, such as a non-numeric hdr_supported value, is logged and ends the
     * walk, so later items are not applied.
     */
    private static void setXmlItem(XmlPullParser xpp) {
        try {
            int eventType = xpp.getEventType();
            String itemName = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.END_TAG:
                        if (!ITEM_TAG.equals(xpp.getName()))
                            return;
                        break;
                    case XmlPullParser.START_TAG:
                        if (ITEM_TAG.equals(xpp.getName())) {
                            itemName = xpp.getAttributeValue(null, NAME_ATTR);
                            // An item without a name attribute ends parsing of the whole section,
                            // not just that item.
                            if (itemName == null)
                                return;

                            // Names are matched case-sensitively, and names with no handler are
                            // skipped, so setItems only looks up keys that are in the map.
                            if (MORHPO_NIGHT_SHOT_SUPPORTED.equals(itemName) || HDR_SUPPORTED.equals(itemName) ) {
                                // Moves from the item's start tag to its text; the loop's own
                                // next() then reaches </item>, which the END_TAG case lets
                                // through.
                                xpp.next();
                                setItems(xpp, itemName);
                            }
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                    default:
                }

                xpp.next();
                eventType = xpp.getEventType();
            }
            Log.i(TAG, "Loading Config End");
        } catch (Throwable t) {
            Log.d(TAG, "getXmlItem " + t.toString());
        }
    }

    /**
     * Strips all whitespace, then splits on commas, so " a, b ,c" gives [a, b, c].
     */
    private static String[] getStringArray(String str) {
        String split = ",";
        str = str.replaceAll("\\s+", "");
        return str.split(split);
    }

    /**
     * After whitespace is removed, only the exact lowercase string true counts; True or 1 gives
     * false.
     */
    private static boolean isItemSupported(String value) {
        value = value.replaceAll("\\s+", "");
        return TRUE.equals(value);
    }

    /**
     * Whitespace is stripped first, so " 2\n" parses to 2; a non-integer value throws
     * NumberFormatException.
     */
    private static int getItemSupportedType(String value) {
        value = value.replaceAll("\\s+", "");
        return Integer.valueOf(value);
    }
}
