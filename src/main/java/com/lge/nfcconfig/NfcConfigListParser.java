/*
 * Builds NFC feature settings from XML. getConfigListFile first reads config.xml into one static
 * default Config. It then picks the most specific config_*.xml for the current operator, country
 * and device, and parses each Config element there into a copy of that default. Child elements are
 * mapped onto Config fields by reflection, subject to an optional targetdevice attribute.
 * searchConfig returns the entry that best matches operator, country and device, falling back step
 * by step to broader entries. The list and the default are static and shared by all instances.
 */
package com.lge.nfcconfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigListParser {
    private static final String TAG = "NfcConfigListParser";
    private static final boolean DBG = false;

    /**
     * Parsed first; its values seed every entry read from the operator file.
     */
    private static final String FILE_PATH_DEFAULT_PROFILE = NfcConfigParserUtil.NFC_CONFIG_PATH + "config.xml";
    /**
     * Used when no more specific operator, country or device file exists.
     */
    private static final String FILE_PATH_COMMON_PROFILE = NfcConfigParserUtil.NFC_CONFIG_PATH + "config_COM.xml";

    private static final String NFC_CONFIG_FILE_PREFIX = "config";
    private static final String NFC_CONFIG_FILE_POSTFIX = ".xml";

    private static final String ATTR_NAME_OPERATOR = "operator";
    private static final String ATTR_NAME_COUNTRY = "country";
    private static final String ATTR_NAME_DEVICE = "device";

    private static final String ATTR_NAME_TARGETMODEL = "targetdevice";

    private static final String TAG_NAME_CONFIG = "Config";
    private static final String NFC_CONFIG_INITVALUE = "INITVALUE";
    private static final String NFC_CONFIG_FALSE = "false";
    private static final String NFC_CONFIG_TRUE = "true";
    private static final String NFC_CONFIG_BLANK = "";

    /**
     * Holds every setting as a string. A child element sets the field whose name, without the
     * leading m, equals its tag, so renaming a field changes which XML tag it reads.
     */
    public class Config implements Cloneable {

        String mOperator;
        String mCountry;
        String mDevice;

        String mIndicatorType;
        String mRingSoundScenarioType;
        String mWCScenarioEnable;
        String mSecureElementType;
        String mHandoverSupportType;
        String mDefaultOnOffType;
        String mPopupDialogType;
        String mAccessControlEnable;

        String mPowerSaveType;
        String mVendorStablePatch;
        String mPermittedSeBroadcastEnable;
        String mSupportWalletType;
        String mEmptyPopupSupport;
        String mLockScreenPollingEnable;
        String mNotifyonlyValidTag;
        String mSePatchEnabled;
        String mTagLongTimePopupSupport;
        String mMccMncSupport;
        String mAdvancedHCEEnable;
        String mAidFilterEnable;
        String mTransactionEventScenario;
        String mRemoveIconWhenLockScreen;
        String mLGSharingEnable;
        String mHostCardEmulationScenario;
        String mUseGpacResultValidTime;

        /**
         * Built-in defaults, used for settings that neither config.xml nor the matching entry
         * sets.
         */
        public Config() {
            mIndicatorType = "two_toggleN"; // pict_rfoff, pict_off, two_togglet, two_toggleN
            mRingSoundScenarioType = NFC_CONFIG_INITVALUE;
            mWCScenarioEnable = NFC_CONFIG_INITVALUE;
            mSecureElementType = "uicc"; // uicc, sim1, sim2
            mHandoverSupportType = "googlenative"; // googlenative, lgnative
            mDefaultOnOffType = "oncardrwp2p"; // offhost, offhostrwp2p, oncard, oncardrwp2p
            mPopupDialogType = "gsma"; // gsma, gsma_skt, skt, nokia
            mAccessControlEnable = NFC_CONFIG_TRUE;

            mPowerSaveType = NFC_CONFIG_INITVALUE;
            mVendorStablePatch = NFC_CONFIG_TRUE;;
            mPermittedSeBroadcastEnable = NFC_CONFIG_TRUE;
            mSupportWalletType = NFC_CONFIG_INITVALUE;
            mEmptyPopupSupport = NFC_CONFIG_TRUE;
            mLockScreenPollingEnable = NFC_CONFIG_FALSE;
            mNotifyonlyValidTag = NFC_CONFIG_TRUE;
            mSePatchEnabled = NFC_CONFIG_FALSE;
            mTagLongTimePopupSupport = NFC_CONFIG_FALSE;
            mMccMncSupport = NFC_CONFIG_FALSE;
            mAdvancedHCEEnable = NFC_CONFIG_FALSE;
            mAidFilterEnable = NFC_CONFIG_FALSE;
            mTransactionEventScenario = NFC_CONFIG_INITVALUE;
            mRemoveIconWhenLockScreen = NFC_CONFIG_FALSE;
            mLGSharingEnable = NFC_CONFIG_FALSE;
            mHostCardEmulationScenario = "config, config, config, config";
            mUseGpacResultValidTime = NFC_CONFIG_FALSE;
        }

        /**
         * Shallow copy; all fields are immutable strings, so changing the copy leaves the default
         * untouched.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            String ret = "";
            ret = "operator : " + mOperator + " " +
                    "country : " + mCountry + " " +
                    "device : " + mDevice + " " + "\n" +

                    "IndicatorType : " + mIndicatorType + "\n" +
                    "RingSoundScenarioType : " + mRingSoundScenarioType + "\n" +
                    "WCScenarioEnable : " + mWCScenarioEnable + "\n" +
                    "SecureElementType : " + mSecureElementType + "\n" +
                    "HandoverSupportType : " + mHandoverSupportType + "\n" +
                    "DefaultOnOffType : " + mDefaultOnOffType + "\n" +
                    "PopupDialogType : " + mPopupDialogType + "\n" +
                    "AccessControlEnable : " + mAccessControlEnable + "\n" +

                    "PowerSaveType : " + mPowerSaveType + "\n" +
                    "VendorStablePatch : " + mVendorStablePatch + "\n" +
                    "PermittedSeBroadcastEnable : " + mPermittedSeBroadcastEnable + "\n" +
                    "SupportWalletType : " + mSupportWalletType + "\n" +
                    "EmptyPopupSupport : " + mEmptyPopupSupport + "\n" +
                    "LockScreenPollingEnable : " + mLockScreenPollingEnable + "\n" +
                    "NotifyonlyValidTag : " + mNotifyonlyValidTag + "\n" +
                    "SePatchEnabled : " + mSePatchEnabled + "\n" +
                    "TagLongTimePopupSupport : " + mTagLongTimePopupSupport + "\n" +
                    "MccMncSupport : " + mMccMncSupport + "\n" +
                    "AdvancedHCEEnable : " + mAdvancedHCEEnable + "\n" +
                    "AidFilterEnable : " + mAidFilterEnable + "\n" +
                    "RemoveIconWhenLockScreen : " + mRemoveIconWhenLockScreen + "\n" +
                    "LGSharingEnable : " + mLGSharingEnable + "\n" +
                    "HostCardEmulationScenario : " + mHostCardEmulationScenario + "\n" +
                    "UseGpacResultValidTime : " + mUseGpacResultValidTime + "\n" ;

            return ret;
        }
    }

    /**
     * Joins the non-null parts with underscores under NFC_CONFIG_PATH; for example, operator OP,
     * country CC and a null device give config_OP_CC.xml.
     */
    private String makeConfigFileName(String operator, String country, String device) {
        String node = NFC_CONFIG_FILE_PREFIX;

        if(operator != null) node += "_" + operator;
        if(country != null) node += "_" + country;
        if(device != null) node += "_" + device;

        node += NFC_CONFIG_FILE_POSTFIX;
        return NfcConfigParserUtil.NFC_CONFIG_PATH + node;
    }

    /**
     * Tries files from most to least specific: operator_country_device, operator_country,
     * operator, then country, and falls back to config_COM.xml. Each step needs at least one of
     * its parts to be non-null and the file to exist. With operator OP, country null and device
     * DV, it tries config_OP_DV.xml, then config_OP.xml.
     */
    private String getConfigFileName() {
        String fileName = FILE_PATH_COMMON_PROFILE;
        String operator = NfcConfigParserUtil.getCurrentOperator();
        String country = NfcConfigParserUtil.getCurrentCountry();
        String device = NfcConfigParserUtil.getCurrentDevice();
        File file = null;

        file = new File(makeConfigFileName(operator, country, device));

        if((operator != null || country != null || device != null) && file.exists()) fileName = makeConfigFileName(operator, country, device);
        else {
            file = new File(makeConfigFileName(operator, country, null));

            if((operator != null || country != null) && file.exists()) fileName = makeConfigFileName(operator, country, null);
            else {
                file = new File(makeConfigFileName(operator, null, null));

                if(operator != null && file.exists()) fileName = makeConfigFileName(operator, null, null);
                else {
                    file = new File(makeConfigFileName(null, country, null));

                    if(country != null && file.exists()) fileName = makeConfigFileName(null, country, null);
                }
            }
        }

        return fileName;
    }

    /**
     * Sets at most one field per element: the first declared field whose name without the leading
     * m equals the tag, provided isTargetModel accepts the current device against the targetdevice
     * attribute. For example, <SecureElementType>sim1</SecureElementType> sets mSecureElementType
     * to sim1. Non-element children such as whitespace text are ignored, and exceptions are
     * swallowed so that a bad element is skipped.
     */
    private void setConfigValue(Config config, Node childNode) {
        Field[] fields;
        String name;
        String value;
        String targetModelName;

        if(config == null || childNode == null) return;
        if(childNode instanceof Element) {
            value = NfcConfigParserUtil.getNodeValue(childNode);
            targetModelName = NfcConfigParserUtil.getAttributeValue(childNode, ATTR_NAME_TARGETMODEL);

            fields = config.getClass().getDeclaredFields();

            for(Field f : fields) {
                try {
                    name = f.getName();

                    // This also strips the m from mOperator, mCountry and mDevice, so elements
                    // named Operator, Country or Device can set those fields too.
                    if(name != null && name.length() > 0 && name.startsWith("m")) {
                        name = name.substring(1);
                    }

                    if(name.equals(childNode.getNodeName())) {
                        String myTargetModelName = NfcConfigParserUtil.getCurrentDevice();

                        if(NfcConfigTargetListParser.isTargetModel(myTargetModelName, targetModelName)) {
                            f.set(config, value);
                            break;
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Static and shared; after clearConfigList sets it to null, parsing is skipped and every
     * search returns null.
     */
    private static List<Config> configList = new ArrayList<Config>();
    /**
     * Stays null unless config.xml exists at load time; parseConfigFile then starts each entry
     * from new Config() instead.
     */
    private static Config sDefaultConfig = null;

    /**
     * Returns false when the list is null or the file gives no Config nodes, and true otherwise.
     * Each Config element becomes one entry, appended in document order.
     */
    private boolean parseConfigFile(List<Config> configList, File file) {
        if(configList == null) {
            return false;
        }

        Config config;
        NodeList headNodeList = NfcConfigParserUtil.getNodeList(file, TAG_NAME_CONFIG);

        if(headNodeList == null) {
            return false;
        }

        for(int i = 0; i < headNodeList.getLength(); i++) {
            Node headNode = headNodeList.item(i);

            if(headNode == null || !(headNode instanceof Element)) continue;

            try {
                // Start from the defaults of config.xml when it was loaded
                config = sDefaultConfig != null ? (Config) sDefaultConfig.clone() : new Config();
            } catch (CloneNotSupportedException e) {
                // Config implements Cloneable, so this path is only a guard that gives the
                // built-in defaults.
                config = new Config();
            }

            // The attributes are set before the children, so a child element named Operator,
            // Country or Device replaces them; the searches compare these strings with equals.
            config.mOperator = NfcConfigParserUtil.getAttributeValue(headNode, ATTR_NAME_OPERATOR);
            config.mCountry = NfcConfigParserUtil.getAttributeValue(headNode, ATTR_NAME_COUNTRY);
            config.mDevice = NfcConfigParserUtil.getAttributeValue(headNode, ATTR_NAME_DEVICE);

            NodeList cNodeList = headNode.getChildNodes();
            if(cNodeList == null) {
                continue;
            }

            for(int j = 0; j < cNodeList.getLength(); j++) {
                Node cNode = cNodeList.item(j);

                if(cNode == null) continue;

                setConfigValue(config, cNode);
            }

            configList.add(config);
        }
        return true;
    }

    /**
     * Applies the children of every Config element in config.xml to the same object, so a setting
     * given in two elements ends with the later value. Returns false only when no node list is
     * obtained.
     */
    private boolean getDefaultConfig(Config config) {
        NodeList cNodeList;

        NodeList headNodeList = NfcConfigParserUtil.getNodeList(new File(FILE_PATH_DEFAULT_PROFILE) , TAG_NAME_CONFIG);

        if(headNodeList == null) {
            return false;
        }

        for(int i = 0; i < headNodeList.getLength(); i++) {
            Node headNode = headNodeList.item(i);
            cNodeList = headNode.getChildNodes();

            if(cNodeList == null) {
                continue;
            }

            for(int j = 0; j < cNodeList.getLength(); j++) {
                Node cNode = cNodeList.item(j);

                if(cNode == null) continue;

                setConfigValue(config, cNode);
            }
        }

        return true;
    }

    /**
     * Reads field m plus tagname from the default config by reflection; for example,
     * SecureElementType gives uicc unless config.xml changed it. Returns an empty string when no
     * default was loaded, when the field does not exist or when its value is null.
     */
    public String getDefaultConfig(String tagname) {
        String resultValue = "";

        if(sDefaultConfig != null) {
            try {
                Field f = sDefaultConfig.getClass().getDeclaredField("m"+tagname);

                if(f!= null) {
                    resultValue = f.get(sDefaultConfig).toString();
                }
            } catch (Exception e) {
            }
        }

        return resultValue;
    }

    /**
     * config.xml must be parsed before the operator file because parseConfigFile clones
     * sDefaultConfig. The result comes from the operator file parse when that file exists, else
     * from the default parse, else it is false. Entries are appended to configList without
     * clearing it first.
     */
    public boolean getConfigListFile() {
        boolean result = false;
        File confFile = null;

        // parse default config.xml
        confFile = new File(FILE_PATH_DEFAULT_PROFILE);

        if(confFile.exists()) {
            sDefaultConfig = new Config();
            result = getDefaultConfig(sDefaultConfig);
        }

        // parse operator specific config_XXX_XXX.xml
        confFile = new File(getConfigFileName());

        if(confFile.exists() && configList != null) {
            result = parseConfigFile(configList, confFile);
        }

        return result;
    }

    /**
     * Returns the first catch-all entry, one with blank operator, country and device.
     */
    private Config searchConfig() {
        if(configList == null) return null;

        for(Config config : configList) {

            if(config.mOperator.equals(NFC_CONFIG_BLANK) && config.mCountry.equals(NFC_CONFIG_BLANK)
                && config.mDevice.equals(NFC_CONFIG_BLANK)) return config;
        }

        return null;
    }

    /**
     * Operator-only entry: its country and device must both be blank.
     */
    private Config searchConfigByOperator(String operator) {
        if(configList == null) return null;

        for(Config config : configList) {

            if(config.mOperator.equals(operator) && config.mCountry.equals(NFC_CONFIG_BLANK)
                && config.mDevice.equals(NFC_CONFIG_BLANK)) return config;
        }

        return null;
    }

    /**
     * Country-only entry, else the catch-all entry, so this returns null only when neither exists.
     */
    private Config searchConfigByCounty(String country) {
        if(configList == null) return null;

        for(Config config : configList) {

            if(config.mOperator.equals(NFC_CONFIG_BLANK) && config.mCountry.equals(country)
                && config.mDevice.equals(NFC_CONFIG_BLANK)) return config;
        }

        // no country match, fall back to the config without operator, country and device
        return searchConfig();
    }

    /**
     * Looks for the exact operator and country with a blank device first, then an operator-only
     * entry, then a country-only or catch-all entry; returns null when none exists.
     */
    private Config searchConfig(String operator, String country) {
        if(configList == null) return null;

        for(Config config : configList) {

            if(config.mOperator.equals(operator) && config.mCountry.equals(country)
               && config.mDevice.equals(NFC_CONFIG_BLANK)) return config;

        }

        Config tmpConfig = null;

        if( (tmpConfig = searchConfigByOperator(operator)) == null
            && (tmpConfig = searchConfigByCounty(country)) == null
            )
            return null;
        else {
            return tmpConfig;
        }
    }

    /**
     * Looks for an exact triple match first, then follows the fallback chain. Example: with
     * entries (OP, blank, blank) and (blank, blank, blank), a call (OP, CC, DV) returns the first,
     * and a call with another operator returns the catch-all. A null argument never equals a
     * stored string, so it matches nothing at that level.
     */
    public Config searchConfig(String operator, String country, String device) {
        if(configList == null) return null;

        for(Config config : configList) {
            if(config.mOperator.equals(operator) && config.mCountry.equals(country)
               && config.mDevice.equals(device)) return config;
        }

        return searchConfig(operator, country);
    }

    /**
     * Drops the shared list for all instances; sDefaultConfig is kept, so getDefaultConfig(String)
     * still returns values.
     */
    public void clearConfigList() {
        if(configList != null) {
            configList.clear();
            configList = null;
        }
    }
}
