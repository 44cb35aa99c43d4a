/*
 * Builds one shared NFC configuration object from system properties, resource flags and a parsed
 * per-target config file. getInstance(Context) creates it once. The constructor reads the chip
 * vendor property and the cover flags. When the device reports the NFC feature, it has
 * NfcConfigParser parse the file, then setDefaultConfig copies the entry for this operator,
 * country and device into the public fields, and printDefaultConfig logs them beside the file
 * defaults. The parser's lists are then cleared, except the GPRI list when MCC/MNC support is on,
 * so that resetOpenarrayPowerStatus can later pick a SIM-based on/off mode. The static value
 * lookups go to NfcAdapterAddon instead.
 */
package com.lge.nfcconfig;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.lge.internal.R;
import com.lge.nfcaddon.NfcAdapterAddon;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the resolved settings in public mutable fields that callers read directly. In every enum,
 * INITVALUE means nothing in the config matched, and each field starts at INITVALUE or false.
 */
public class NfcConfigure {
    private static final String TAG = "NfcConfigure";
    private static boolean DBG = true;
    private Context mContext;

    /**
     * Set at the start of the constructor, before any configuration is read, and again by
     * getInstance(Context). It stays null until the first construction.
     */
    private static NfcConfigure INSTANCE = null;

    public static final String NFC_POPUPDIALOG_TYPE = "PopupDialogType";
    public static final String NFC_HANDOVER_TYPE = "HandoverSupportType";
    public static final String NFC_HANDOVER_AUTOAPPLAUNCH = "HandoverAutoAppLaunch";
    public static final String NFC_VENDOR_TYPE = "VendorType";
    public static final String NFC_SECUREELEMENT_TYPE = "SecureElementType";

    /**
     * Constant names here and in the other lists are matched against config text by toString, so
     * renaming a constant changes which config word selects it.
     */
    public enum IndicatorList {
        INITVALUE,
        two_toggleN,
        three_toggleV1N,
        two_toggleN_tonedown,
        three_toggleV1N_tonedown,
        two_toggleD,
    }

    public enum SecureElementList {
        INITVALUE,
        uicc,
        ese,
    }

    public enum SoundScenarioList {
        INITVALUE,
        usevibrate,
        onlyndefdiscovered,
    }

    public enum PopupScenarioList {
        INITVALUE,
        vzw,
        gsma,
    }

    /**
     * Unlike the other lists, these names are matched as substrings of the handover string.
     * "googlenative,mtkbt" still selects googlenative, and if both names appear, directbeam wins
     * because it is checked last.
     */
    public enum HandoverScenarioList {
        INITVALUE,
        googlenative,
        directbeam,
    }

    /**
     * Each number is also the position of that screen state's entry in the comma-separated HCE
     * scenario string; -1 marks the fallback.
     */
    public enum HCEScreenStateList {
        INITVALUE(-1), screen_unlocked(0), screen_locked(1), screen_off(2), power_off(3);
        private final int mNum;
        private static final int LENGTH = 4;

        HCEScreenStateList(int num) {
            mNum = num;
        }

        public int getValue() {
            return mNum;
        }

        /**
         * Counts the four real screen states, excluding INITVALUE. setDefaultConfig requires the
         * scenario string to have exactly this many entries, so this value must change when a
         * state is added.
         */
        public static int length() {
            return 4;
        }

        /**
         * Linear search by number. An unknown number returns INITVALUE rather than null: 2 gives
         * screen_off, 7 gives INITVALUE.
         */
        public static HCEScreenStateList getListValue(int num) {
            for (HCEScreenStateList type : values()) {
                if (type.getValue() == num)
                    return type;
            }
            return INITVALUE;
        }
    };

    /**
     * Each comma entry of the HCE string is trimmed and compared to these names; config also
     * serves as the fallback for a bad or miscounted entry.
     */
    public enum HCEScenarioList {
        INITVALUE,
        config,
        uicc,
        ese,
        host,
        config_uicc,
        host_uicc,
        host_ese,
        na,
    }

    /**
     * The vendor property is matched against the constant name, such as "brcm", not against the
     * tag. The tag is only a display label.
     */
    public enum ChipSetList {
        INITVALUE("Unknown"),
        nxp("Nxp"),
        brcm("Broadcom"),
        inside("Inside"),
        sony("Sony");

        private String mTag;

        private ChipSetList(String s) {
            mTag = s;
        }

        public String getTag() {
            return mTag;
        }
    }

    /**
     * open is not kept as a final value: setDefaultConfig replaces it with a mode chosen from the
     * SIM.
     */
    public enum DefaultOnOffList {
        INITVALUE,
        off,
        offp2p,
        oncardrwp2p,
        oncard,
        oncardrw,
        oncardp2p,
        onrwp2p,
        open,
    }

    public enum PowerSaveScenarioList {
        INITVALUE,
        all,
        rwp2p,
    }

    public enum SupportWalletList {
        INITVALUE,
        egw,
        gw,
        st,
        egwst,
        gwst,
    }

    public enum TransactionEventScenarioList {
        INITVALUE,
        unicast,
        multicast,
    }

    public enum HceScenarioList {
        INITVALUE,
        v1,
        v2,
    }

    /**
     * Only the exact text "update" enables the wireless-charging scenario; "stay" or any other
     * text leaves it false.
     */
    public enum WirelessChargingList {
        INITVALUE,
        stay,
        update,
    }

    /**
     * These keep their initial values when the device lacks NFC, the properties are null, or no
     * config entry matches.
     */
    public IndicatorList mIndicatorType = IndicatorList.INITVALUE;
    public SecureElementList mSecureElementType = SecureElementList.INITVALUE;
    public SoundScenarioList mRingSoundScenarioType = SoundScenarioList.INITVALUE;
    public HandoverScenarioList mHandoverSupportType = HandoverScenarioList.INITVALUE;
    public PopupScenarioList mPopupDialogType = PopupScenarioList.INITVALUE;
    public ChipSetList mVendorType = ChipSetList.INITVALUE;

    /**
     * Kept as a string rather than an enum, so a resource value outside DefaultOnOffList passes
     * through unchanged.
     */
    public String mDefaultOnOffType = DefaultOnOffList.INITVALUE.name();
    public boolean mAccessControlEnable = false;
    public PowerSaveScenarioList mPowerSaveType = PowerSaveScenarioList.INITVALUE;
    public SupportWalletList mSupportWalletType = SupportWalletList.INITVALUE;
    public boolean mMTKBluetoothEnable = false;
    public boolean mHandoverAutoAppLaunch = false;
    public boolean mWCScenarioEnable = false;
    public boolean mPermittedSeBroadcastEnable = false;
    public boolean mVendorStablePatch = false;
    public boolean mSePatchEnabled = false;
    public boolean mCoverScenarioEnable = false;

    public boolean mEmptyPopupSupport = false;
    public boolean mLockScreenPollingEnable = false;
    public boolean mNotifyonlyValidTag = false;
    public boolean mTagLongTimePopupSupport = false;
    public boolean mMccMncSupport = false;

    public boolean mAdvancedHCEEnable = false;
    public boolean mAidFilterEnable = false;
    public boolean mRemoveIconWhenLockScreen = false;
    public boolean mLGSharingEnable = false;
    public TransactionEventScenarioList mTransactionEventScenario = TransactionEventScenarioList.INITVALUE;
    /**
     * Filled only by setDefaultConfig. Until then it is empty and get returns null for every
     * screen state.
     */
    public Map<HCEScreenStateList, HCEScenarioList> mHostCardEmulationScenario = new HashMap<HCEScreenStateList, HCEScenarioList>();
    public boolean mUseGpacResultValidTime = false;

    /**
     * Read once during field initialization, before the constructor body runs.
     */
    public String mTargetOperator = SystemProperties.get("ro.build.target_operator");
    public String mTargetCountry = SystemProperties.get("ro.build.target_country");
    public String mTargetDevice = SystemProperties.get("ro.product.device");
    /**
     * Remembers that the configured type was "open", so resetOpenarrayPowerStatus knows whether
     * the SIM-based choice must be redone.
     */
    private String mTargetFlag = "";

    /**
     * Stays null on devices without the NFC feature.
     */
    private NfcConfigParser mConfigParser = null;

    /**
     * Comparisons are exact and case-sensitive, so "TRUE" or " true" in the config reads as false.
     */
    private static final String NFC_CONFIG_FALSE = "false";
    private static final String NFC_CONFIG_TRUE = "true";
    private static final String NFC_CONFIG_BLANK = "";

    private NfcConfigure(Context context) {
        mContext = context;
        // Publishes the object before the fields are filled, so getInstance() can return it during
        // construction.
        INSTANCE = this;

        PackageManager pm = mContext.getPackageManager();
        boolean mIsNfcCapable = pm.hasSystemFeature(PackageManager.FEATURE_NFC);

        mVendorType = ChipSetList.INITVALUE;
        // The property is read again on each pass; an empty or unknown value leaves INITVALUE.
        // "nxp" matches, but "Nxp", the tag, does not.
        for (ChipSetList type : ChipSetList.values()) {
            String vendor = SystemProperties.get("lge.nfc.vendor");
            if (vendor != null && vendor.equals(type.toString())) {
                mVendorType = type;
            }
        }

        // An early return leaves every setting at its initial value.
        if (mTargetOperator == null || mTargetCountry == null) {
            Log.e(TAG, "Invalid Target Operator and Country");
            return;
        }

        // Computed from resources whether or not the device supports NFC.
        mCoverScenarioEnable = (mContext.getResources().getBoolean(R.bool.config_using_lollipop_cover)
                    || mContext.getResources().getBoolean(R.bool.config_using_window_cover)
                    || mContext.getResources().getBoolean(R.bool.config_using_circle_cover));

        Log.d(TAG, "NFC support or Not, mIsNfcCapable : " + mIsNfcCapable);
        // Parsing, field setup and logging happen only on NFC-capable devices; otherwise
        // mConfigParser stays null.
        if (mIsNfcCapable) {
            mConfigParser = new NfcConfigParser(mTargetOperator, mTargetCountry, mTargetDevice);
            if (mConfigParser == null) {
                return;
            }

            // The order matters: setDefaultConfig searches the parsed data, and printDefaultConfig
            // reads the fields it sets.
            mConfigParser.parseConfigFile();
            setDefaultConfig();
            printDefaultConfig();

            // The parsed lists are dropped once the fields are filled. The GPRI list is kept when
            // MCC/MNC support is on, because a later reset may look up the SIM again.
            mConfigParser.clearConfigList();
            mConfigParser.clearTargetList();
            if (!mMccMncSupport) {
                mConfigParser.clearGpriList();
            }
        }
    }

    /**
     * Logs each resolved value beside the config file's default, on non-user builds only. It reads
     * mConfigParser, so it expects parsing to have happened.
     */
    public void printDefaultConfig() {
        String buildType = SystemProperties.get("ro.build.type");
        if (!buildType.equals("user") ) {
            Log.d(TAG, "====================== LGE NFC Configure START =============================");
            Log.d(TAG, " Feature Name : Current Value(config_xxx.xml) / Default Value(config.xml)");
            Log.d(TAG, "====================================================================");

            Log.d(TAG, "mTargetOperator : " + mTargetOperator);
            Log.d(TAG, "mTargetCountry : " + mTargetCountry);
            Log.d(TAG, "mTargetDevice : " + mTargetDevice);
            Log.d(TAG, "lge.nfc.vendor : " + SystemProperties.get("lge.nfc.vendor") + "/ VendorType : " + mVendorType);
            Log.d(TAG, "SecureElementType : " + mSecureElementType + " / " + mConfigParser.getDefaultConfig("SecureElementType"));
            Log.d(TAG, "DefaultOnOffType : " + mDefaultOnOffType + " / " + mConfigParser.getDefaultConfig("DefaultOnOffType"));
            Log.d(TAG, "HandoverSupportType : " + mHandoverSupportType + " / " + mConfigParser.getDefaultConfig("HandoverSupportType"));
            Log.d(TAG, "MTKSupport : " + mMTKBluetoothEnable + ", HandoverAutoAppLaunch : " + mHandoverAutoAppLaunch);
            Log.d(TAG, "AccessControlEnable : " + mAccessControlEnable + " / " + mConfigParser.getDefaultConfig("AccessControlEnable"));
            Log.d(TAG, "IndicatorType : " + mIndicatorType + " / " + mConfigParser.getDefaultConfig("IndicatorType"));
            Log.d(TAG, "RingSoundScenarioType : " + mRingSoundScenarioType + " / " + mConfigParser.getDefaultConfig("RingSoundScenarioType"));
            Log.d(TAG, "PowerSaveType : " + mPowerSaveType + " / " + mConfigParser.getDefaultConfig("PowerSaveType"));
            Log.d(TAG, "PopupDialogType : " + mPopupDialogType + " / " + mConfigParser.getDefaultConfig("PopupDialogType"));
            Log.d(TAG, "WCScenarioEnable : " + mWCScenarioEnable + " / " + mConfigParser.getDefaultConfig("WCScenarioEnable"));
            Log.d(TAG, "PermittedSeBroadcastEnable : " + mPermittedSeBroadcastEnable + " / " + mConfigParser.getDefaultConfig("PermittedSeBroadcastEnable"));
            Log.d(TAG, "VendorStablePatch : " + mVendorStablePatch + " / " + mConfigParser.getDefaultConfig("VendorStablePatch"));
            Log.d(TAG, "SupportWalletType : " + mSupportWalletType + " / " + mConfigParser.getDefaultConfig("SupportWalletType"));
            Log.d(TAG, "SePatchEnabled : " + mSePatchEnabled + " / " + mConfigParser.getDefaultConfig("SePatchEnabled"));
            Log.d(TAG, "EmptyPopupSupport : " + mEmptyPopupSupport + " / " + mConfigParser.getDefaultConfig("EmptyPopupSupport"));
            Log.d(TAG, "LockScreenPollingEnable : " + mLockScreenPollingEnable + " / " + mConfigParser.getDefaultConfig("LockScreenPollingEnable"));
            Log.d(TAG, "NotifyonlyValidTag : " + mNotifyonlyValidTag + " / " + mConfigParser.getDefaultConfig("NotifyonlyValidTag"));
            Log.d(TAG, "TagLongTimePopupSupport : " + mTagLongTimePopupSupport + " / " + mConfigParser.getDefaultConfig("TagLongTimePopupSupport"));
            Log.d(TAG, "MccMncSupport : " + mMccMncSupport + " / " + mConfigParser.getDefaultConfig("MccMncSupport"));
            Log.d(TAG, "AdvancedHCEEnable : " + mAdvancedHCEEnable + " / " + mConfigParser.getDefaultConfig("AdvancedHCEEnable"));
            Log.d(TAG, "AidFilterEnable : " + mAidFilterEnable + " / " + mConfigParser.getDefaultConfig("AidFilterEnable"));
            Log.d(TAG, "TransactionEventScenario : " + mTransactionEventScenario + " / " + mConfigParser.getDefaultConfig("TransactionEventScenario"));
            Log.d(TAG, "RemoveIconWhenLockScreen : " + mRemoveIconWhenLockScreen + " / " + mConfigParser.getDefaultConfig("RemoveIconWhenLockScreen"));
            Log.d(TAG, "LGSharingEnable : " + mLGSharingEnable + " / " + mConfigParser.getDefaultConfig("LGSharingEnable"));
            // The map values are null here if setDefaultConfig returned before filling it.
            Log.d(TAG, "HostCardEmulationScenario : screen_unlocked - " + mHostCardEmulationScenario.get(HCEScreenStateList.screen_unlocked)
                    + " / " + mConfigParser.getDefaultConfig("HostCardEmulationScenario"));
            Log.d(TAG, "--------------------------------------------screen_locked - " + mHostCardEmulationScenario.get(HCEScreenStateList.screen_locked));
            Log.d(TAG, "--------------------------------------------screen_off - " + mHostCardEmulationScenario.get(HCEScreenStateList.screen_off));
            Log.d(TAG, "--------------------------------------------power_off - " + mHostCardEmulationScenario.get(HCEScreenStateList.power_off));
            Log.d(TAG, "UseGpacResultValidTime : " + mUseGpacResultValidTime + " / " + mConfigParser.getDefaultConfig("UseGpacResultValidTime"));
            Log.d(TAG, "====================== LGE NFC Configure END =============================");
        }
    }

    /**
     * Copies the matching config entry into the fields. If searchConfig finds no entry, it returns
     * at once and every field keeps its earlier value.
     */
    private void setDefaultConfig() {
        NfcConfigListParser.Config config = mConfigParser.searchConfig(mTargetOperator, mTargetCountry, mTargetDevice);
        if (config == null) {
            return;
        }

        //Set Config information
        mIndicatorType = IndicatorList.INITVALUE;
        // Exact string match; a value with no matching name leaves INITVALUE.
        for (IndicatorList indicatorList : IndicatorList.values()) {
            if (config.mIndicatorType.equals(indicatorList.toString())) {
                mIndicatorType = indicatorList;
            }
        }
        mRingSoundScenarioType = SoundScenarioList.INITVALUE;
        for (SoundScenarioList soundScenarioList : SoundScenarioList.values()) {
            if (config.mRingSoundScenarioType.equals(soundScenarioList.toString())) {
                mRingSoundScenarioType = soundScenarioList;
            }
        }

        // WCScenarioEnable, for example, is true for "update" and false for "stay".
        mWCScenarioEnable = config.mWCScenarioEnable.equals(WirelessChargingList.update.name());

        mSecureElementType = SecureElementList.INITVALUE;
        for (SecureElementList secureElementList : SecureElementList.values()) {
            if (config.mSecureElementType.equals(secureElementList.toString())) {
                mSecureElementType = secureElementList;
            }
        }

        mHandoverSupportType = HandoverScenarioList.INITVALUE;
        for (HandoverScenarioList handoverScenarioList : HandoverScenarioList.values()) {
            if (config.mHandoverSupportType.indexOf(handoverScenarioList.toString()) >= 0) {
                mHandoverSupportType = handoverScenarioList;
            }
        }
        // These flags come from the same handover string: "directbeam,mtkbt" gives directbeam, MTK
        // Bluetooth on, and auto app launch off.
        mMTKBluetoothEnable = (config.mHandoverSupportType.indexOf("mtkbt") >= 0 ? true : false);
        mHandoverAutoAppLaunch = (config.mHandoverSupportType.indexOf("autoapplaunch") >= 0 ? true : false);

        // Must be set before the open handling below, because setOpenarrayPowerStatus reads
        // mMccMncSupport.
        mMccMncSupport = (config.mMccMncSupport.equals(NFC_CONFIG_TRUE)) ? true : false;
        String defaulttype = DefaultOnOffList.INITVALUE.name();
        // A resource override wins unless its value is "INITVALUE" or the lookup throws; then the
        // per-target config is used. A resource value of "oncard" gives "oncard", while
        // "INITVALUE" falls back to the config entry.
        try {
            defaulttype = mContext.getResources().getString(R.string.config_nfc_defaultonoff);
        } catch (Exception e) {
            defaulttype = DefaultOnOffList.INITVALUE.name();
        }
        if (!defaulttype.equals(DefaultOnOffList.INITVALUE.name())) {
            mDefaultOnOffType = defaulttype;
        } else {
            mDefaultOnOffType = config.mDefaultOnOffType;
        }
        // "open" is resolved from the SIM right away; mTargetFlag keeps the original word so it
        // can be resolved again later.
        if (mDefaultOnOffType.equals(DefaultOnOffList.open.name())) {
            mTargetFlag = mDefaultOnOffType;
            mDefaultOnOffType = setOpenarrayPowerStatus();
        }

        mPopupDialogType = PopupScenarioList.INITVALUE;
        for (PopupScenarioList popupScenarioList : PopupScenarioList.values()) {
            if (config.mPopupDialogType.equals(popupScenarioList.toString())) {
                mPopupDialogType = popupScenarioList;
            }
        }

        mPowerSaveType = PowerSaveScenarioList.INITVALUE;
        for (PowerSaveScenarioList powerSaveScenarioList : PowerSaveScenarioList.values()) {
            if (config.mPowerSaveType.equals(powerSaveScenarioList.toString())) {
                mPowerSaveType = powerSaveScenarioList;
            }
        }

        mSupportWalletType = SupportWalletList.INITVALUE;
        for (SupportWalletList supportWalletList : SupportWalletList.values()) {
            if (config.mSupportWalletType.equals(supportWalletList.toString())) {
                mSupportWalletType = supportWalletList;
            }
        }

        // Set Config information for transaction Event
        mTransactionEventScenario = TransactionEventScenarioList.INITVALUE;
        for (TransactionEventScenarioList transactionEventScenarioList : TransactionEventScenarioList.values()) {
            if (config.mTransactionEventScenario.equals(transactionEventScenarioList.toString())) {
                mTransactionEventScenario = transactionEventScenarioList;
            }
        }

        boolean isParsingDone = false;
        int mScreenCount = HCEScreenStateList.length();
        // The entries are expected in screen-state order: unlocked, locked, off, power off.
        String hceScenarioStr[] = config.mHostCardEmulationScenario.split(",");

        // With the wrong entry count, all four states fall back to config. The error is logged for
        // each state, and on non-user builds a toast is also shown for each state.
        if (hceScenarioStr == null || hceScenarioStr.length != mScreenCount) {
            // If the scenario list is invalid, set all screens to the default value
            for (int screen_index = 0; screen_index < mScreenCount; screen_index++) {
                mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(screen_index), HCEScenarioList.config);
                Log.e(TAG, "Invalid NFC HCE Scenario List");
                if (!SystemProperties.get("ro.build.type").equals("user")) {
                    Toast.makeText(mContext, "Invalid NFC HCE Scenario List : " + config.mHostCardEmulationScenario,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // For example, "host,host, bogus ,na" gives host, host, config (with an error and a
            // toast), then na.
            for (int screen_index = 0; screen_index < mScreenCount; screen_index++) {
                // Set Config information for Host Card Emulation
                for (HCEScenarioList hceScenarioList : HCEScenarioList.values()) {
                    if (hceScenarioStr[screen_index].trim().equals(hceScenarioList.toString())) {
                        isParsingDone = true;
                        mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(screen_index),
                                hceScenarioList);
                        break;
                    }
                }
                if (!isParsingDone) {
                    mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(screen_index), HCEScenarioList.config);
                    Log.e(TAG, "Invalid NFC HCE Scenario name");
                    if (!SystemProperties.get("ro.build.type").equals("user")) {
                        Toast.makeText(mContext, "Invalid NFC HCE Scenario name : " + hceScenarioStr[screen_index].trim()
                                + " - default setting (config)", Toast.LENGTH_LONG).show();
                    }
                }
                // Cleared for each entry, so one entry's match cannot hide the next entry's
                // failure.
                isParsingDone = false;
            }
        }
        // Each boolean flag is true only when its config text is exactly "true".
        mAccessControlEnable = (config.mAccessControlEnable.equals(NFC_CONFIG_TRUE)) ? true : false;
        mVendorStablePatch = (config.mVendorStablePatch.equals(NFC_CONFIG_TRUE)) ? true : false;
        mPermittedSeBroadcastEnable = (config.mPermittedSeBroadcastEnable.equals(NFC_CONFIG_TRUE)) ? true
                : false;
        mEmptyPopupSupport = (config.mEmptyPopupSupport.equals(NFC_CONFIG_TRUE)) ? true : false;
        mLockScreenPollingEnable = (config.mLockScreenPollingEnable.equals(NFC_CONFIG_TRUE)) ? true : false;
        mNotifyonlyValidTag = (config.mNotifyonlyValidTag.equals(NFC_CONFIG_TRUE)) ? true : false;
        mSePatchEnabled = (config.mSePatchEnabled.equals(NFC_CONFIG_TRUE)) ? true : false;
        mTagLongTimePopupSupport = (config.mTagLongTimePopupSupport.equals(NFC_CONFIG_TRUE)) ? true : false;
        mAdvancedHCEEnable = (config.mAdvancedHCEEnable.equals(NFC_CONFIG_TRUE)) ? true : false;
        mAidFilterEnable = (config.mAidFilterEnable.equals(NFC_CONFIG_TRUE)) ? true : false;
        mRemoveIconWhenLockScreen = (config.mRemoveIconWhenLockScreen.equals(NFC_CONFIG_TRUE)) ? true : false;
        mLGSharingEnable = (config.mLGSharingEnable.equals(NFC_CONFIG_TRUE)) ? true : false;
        mUseGpacResultValidTime = (config.mUseGpacResultValidTime.equals(NFC_CONFIG_TRUE)) ? true : false;
    }

    /**
     * Splits the SIM's numeric operator code into MCC, the first three digits, and MNC, the rest.
     * "45006" gives 450 and 06. Null or shorter input returns oncardrwp2p without any lookup.
     */
    private String getDefaultType(String numeric, String groupid, String imsi, String spn) {
        String mcc = null;
        String mnc = null;
        String defaulttype = DefaultOnOffList.oncardrwp2p.name();

        if ( numeric != null && numeric.length() >= 5) {
            mcc = numeric.substring(0, 3);
            mnc = numeric.substring(3);
        } else {
            Log.d(TAG, "numeric is invalid, numeric : " + numeric);
            return defaulttype;
        }
        Log.d(TAG, "mcc : " + mcc + " / mnc : " + mnc);
        // The group id, IMSI and SPN are logged only on non-user builds.
        if (!SystemProperties.get("ro.build.type").equals("user")) {
            Log.d(TAG, "gid : " + groupid + " / imsi : " + imsi + " / spn : " + spn);
        }

        // Null identifiers are sent as blanks. A GPRI result of "yes" gives oncardrwp2p; any other
        // non-null result gives offp2p. A null result, or no parser, keeps oncardrwp2p.
        if ( mConfigParser != null ) {
            String configGpri = mConfigParser.searchGPRI(
                    mcc, mnc,
                    (groupid != null ? groupid : NFC_CONFIG_BLANK),
                    (imsi != null ? imsi : NFC_CONFIG_BLANK),
                    (spn != null ? spn : NFC_CONFIG_BLANK));

            if ( configGpri != null) {
                defaulttype = configGpri.equals("yes") ? DefaultOnOffList.oncardrwp2p.name() :
                            DefaultOnOffList.offp2p.name();
            }
        }
        return defaulttype;
    }

    /**
     * Chooses the on/off mode for an "open" target. Without MCC/MNC support, or with the SIM
     * absent, the mode is oncardrwp2p. A ready SIM in slot 0 goes through the GPRI lookup. Any
     * other SIM state, such as not ready, keeps offp2p.
     */
    private String setOpenarrayPowerStatus() {
        String defaulttype = DefaultOnOffList.offp2p.name();

        if (mMccMncSupport) {
            SystemProperties.get("gsm.sim.state");
            int simState = TelephonyManager.getDefault().getSimState(0);
            Log.d(TAG, "TelephonyManager.getDefault().getSimState(0) ABSENT-1 READY-5 : "
                    + simState);
            if (TelephonyManager.SIM_STATE_READY == simState) {
                // If the telephony service is missing, blank strings are passed in place of the
                // SIM identifiers.
                TelephonyManager TelephonyService =
                        (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                defaulttype =
                        getDefaultType(
                                SystemProperties.get("gsm.sim.operator.numeric"),
                                ((TelephonyService != null ? TelephonyService.getGroupIdLevel1() : "")),
                                ((TelephonyService != null ? TelephonyService.getSubscriberId(0) : "")),
                                ((TelephonyService != null ? TelephonyService.getSimOperatorName() : "")));
            } else if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                defaulttype = DefaultOnOffList.oncardrwp2p.name();
            }
        } else {
            defaulttype = DefaultOnOffList.oncardrwp2p.name();
        }

        Log.d(TAG, "setOpenarrayPowerStatus defaulttype : " + defaulttype);
        return defaulttype;
    }

    /**
     * Recomputes the mode only when MCC/MNC support is on and the configured type was "open", then
     * releases the GPRI list. In every case it returns the current mode, unchanged when MCC/MNC
     * support is off.
     */
    public String resetOpenarrayPowerStatus() {
        if (mMccMncSupport) {
            if (mTargetFlag.equals(DefaultOnOffList.open.name())) {
                mDefaultOnOffType = setOpenarrayPowerStatus();
            }

            if (mConfigParser != null) {
                mConfigParser.clearGpriList();
            }
        }
        Log.d(TAG, "DefaultOnOffType : " + mDefaultOnOffType);

        return mDefaultOnOffType;
    }

    /**
     * Each of these vendor checks compares the enum identity set in the constructor. INITVALUE
     * fails all four.
     */
    private boolean isBroadcom() {
        if (mVendorType == ChipSetList.brcm) {
            return true;
        }
        return false;
    }

    private boolean isNxp() {
        if (mVendorType == ChipSetList.nxp) {
            return true;
        }
        return false;
    }

    private boolean isSony() {
        if (mVendorType == ChipSetList.sony) {
            return true;
        }
        return false;
    }

    private boolean isInside() {
        if (mVendorType == ChipSetList.inside) {
            return true;
        }
        return false;
    }

    /**
     * Does not create anything; it returns null until getInstance(Context) has run.
     */
    public static NfcConfigure getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the object lazily on the first call with a non-null context. Later contexts are
     * ignored, and a null context before creation returns null.
     */
    public static NfcConfigure getInstance(Context context) {
        if (INSTANCE == null) {
            if (context != null) {
                INSTANCE = new NfcConfigure(context);
            }
        }
        return INSTANCE;
    }

    /**
     * Defers to NfcAdapterAddon. It returns false when the addon is unavailable or an argument is
     * null.
     */
    public static boolean IsNfcConfigureValue(String configItem, Object value) {
        NfcAdapterAddon mNfcAdapater = NfcAdapterAddon.getNfcAdapterAddon();

        if (mNfcAdapater != null && configItem != null && value != null) {
            return mNfcAdapater.getNfcConfigureMap(configItem, value);
        }

        return false;
    }

    /**
     * Returns "" when the addon or the item is missing, so callers cannot tell that case apart
     * from an empty stored value.
     */
    public static String getNfcConfigureValue(String configItem) {
        NfcAdapterAddon mNfcAdapater = NfcAdapterAddon.getNfcAdapterAddon();

        if (mNfcAdapater != null && configItem != null) {
            return mNfcAdapater.getNfcConfigureMap(configItem);
        }

        return "";
    }

}
