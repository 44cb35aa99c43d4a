/*
 * Reads Wi-Fi build and device settings from Android system properties, mostly once at class load
 * into static fields, and exposes them through static predicates that switch features on by
 * operator, country, region, model or chip vendor. Most predicates just compare the cached
 * operator and country strings, while a few read a property on every call so that later changes
 * take effect. A few static flags (auto-join, KT USIM availability, OTA disabled) are mutable
 * process-wide state shared by all callers. Hotspot transmit power comes from per-vendor tables,
 * and the MCC/MNC check splits the SIM operator string from TelephonyManager.
 */
package com.lge.wifi.config;

import android.content.Context;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

public class LgeWifiConfig {

    private static final String TAG = "LgeWifiConfig";
    
    public static final boolean CONFIG_LGE_WLAN_PATCH = SystemProperties
            .getBoolean("wifi.lge.patch", false);  
 
    /**
     * The default is "brcm", so if wlan.chip.vendor is unset this is false; the BRCM and MTK flags
     * below default to "qcom", so with no property all three vendor flags are false.
     */
    public static final boolean CONFIG_LGE_WLAN_QCOM_PATCH = SystemProperties
            .get("wlan.chip.vendor", "brcm").equals("qcom") ? true : false;
    
    public static final boolean CONFIG_LGE_WLAN_BRCM_PATCH = SystemProperties
            .get("wlan.chip.vendor", "qcom").equals("brcm") ? true : false;
    
    public static final boolean CONFIG_LGE_WLAN_MTK_PATCH = SystemProperties
    .get("wlan.chip.vendor", "qcom").equals("mtk") ? true : false;
    
    public static final boolean CONFIG_LGE_WLAN_TEST = SystemProperties
            .getBoolean("wifi.lge.test", false);

    public static final boolean CONFIG_LGE_WLAN_TEST_PROFILE = SystemProperties
    .getBoolean("wifi.lge.test_profile", false);

    public static final boolean CONFIG_LGE_WLAN_DCF = SystemProperties
            .getBoolean("wlan.lge.dcf.enable", false);

    /**
    * Enabled when the CNE feature property is 3.
    */
    public static final boolean CONFIG_CNE_WQE_ENABLED = SystemProperties.getInt("persist.cne.feature", 0) == 3 ? true : false;

    /**
     * Cached once and returned by getWlanChipsetVersion; later property changes are not seen.
     */
    private static final String mWlanChipVersion = SystemProperties.get("wlan.chip.version", "bcm4330");
        
    /**
     * The defaults "OPEN", "COM" and "NA" apply when the build properties are absent, so the
     * operator and country predicates then fall to their non-carrier branches.
     */
    private static final String mTargetOperator = SystemProperties.get("ro.build.target_operator", "OPEN");
        
    private static final String mTargetCountry = SystemProperties.get("ro.build.target_country", "COM");
    
    private static final String mTargetRegion = SystemProperties.get("ro.build.target_region", "NA");
    
    private static final String mModelName = SystemProperties.get("ro.product.model", "UNKNOWN");
    
    private static final String mCommonHotspot = SystemProperties.get("wifi.lge.common_hotspot", "false");
    
    private static final boolean mWifiOffdelayAfter15alarm = SystemProperties
            .getBoolean("wifi.lge.offdelay", false);
    
    private static final boolean mMobileHotspot = SystemProperties
            .getBoolean("wifi.lge.mhp", false);

    /**
     * Region EU or SCA wins regardless of country; otherwise only the listed countries qualify.
     * Example: region "NA" with country "US" gives true, while the default country "COM" gives
     * false.
     */
    private static final boolean mUseFccCountry = "EU".equals(mTargetRegion) || "SCA".equals(mTargetRegion)
                                                  ? true
                                                  : "US".equals(mTargetCountry)
                                                    || "CA".equals(mTargetCountry)
                                                    || "JP".equals(mTargetCountry)
                                                    || "AU".equals(mTargetCountry)
                                                    || "IL".equals(mTargetCountry)
                                                    || "ZA".equals(mTargetCountry)
                                                    ? true
                                                    : false;

    /**
     * Public and writable by any caller; useFccCerti reads it on each call, so clearing it turns
     * FCC certification off.
     */
    public static boolean mIsOtaDisabled = true;
    /**
     * True when the build declares no radio (ro.radio.noril); useFccCerti returns false in that
     * case.
     */
    public static boolean swifiOnly = SystemProperties.getBoolean("ro.radio.noril",false);
                                                    
    private static final boolean mLgeEap                = true;

    /**
     * Read by checkLgeKtCmProfileAccess; it starts false and setLgeKtUsimRemoved writes false.
     */
    private static boolean mIsAvailableKtUsim        = false;

    private static boolean sEnableAutoJoin = false;

    public static final int HOTSPOT_TX_POWER_MODE_LOW = 0;

    public static final int HOTSPOT_TX_POWER_MODE_HIGH = 1;

    /**
     * getTxPowerValue compares these against its defaultChannel argument: 0 selects the 2.4 GHz
     * low value, and any other number selects the 5 GHz low value.
     */
    public static final int HOTSPOT_2_4G_MODE_LOW = 0;

    public static final int HOTSPOT_5G_MODE_LOW = 1;

    /**
     * BRCM table, used only when CONFIG_LGE_WLAN_BRCM_PATCH is set.
     */
    private static final int HOTSPOT_TX_POWER_2_4G_VALUE_LOW_BRCM = 1200;

    private static final int HOTSPOT_TX_POWER_5G_VALUE_LOW_BRCM = 1200;

    private static final int HOTSPOT_TX_POWER_VALUE_HIGH_BRCM = 3000;

    /**
     * QCT table, used for every case that is not BRCM, including MTK and an unset vendor property.
     */
    private static final int HOTSPOT_TX_POWER_2_4G_VALUE_LOW_QCT = 8;

    private static final int HOTSPOT_TX_POWER_5G_VALUE_LOW_QCT = 8;

    private static final int HOTSPOT_TX_POWER_VALUE_HIGH_QCT = 20;
    // WPS NFC info types
    public static final int WPSINFO_TYPE_NFC_PWD = 11;
    public static final int WPSINFO_TYPE_NFC_CONFIG = 12;
    public static final int WPSINFO_TYPE_NFC_HANDOVER = 13;

    public static String getOperator() {
        return mTargetOperator;
    }
    
    public static String getCountry() {
        return mTargetCountry;
    }
    
    /**
     * True for the listed countries, or for operators CMCC or CMO in any country.
     */
    public static boolean usePrioritySelectionPolicy() {
        if (mTargetCountry.equals("COM")
            || mTargetCountry.equals("EU")
            || mTargetCountry.equals("FR")
            || mTargetCountry.equals("UK")
            || getOperator().equals("CMCC")
            || getOperator().equals("CMO")) {
            return true;
        } else
            return false;
    }
    
    public static boolean useLgeKtCm() {
        return mTargetOperator.equals("KT");
    }
    
    // MCC/MNC check
    public static boolean checkMccMnc(Context context, String mcc, String mnc) {
        // A null from getMccMncInfo (null context, missing or too-short SIM operator) makes this
        // false; a null mcc or mnc argument also gives false because equals is called on the SIM
        // values.
        String[] myMccMnc = getMccMncInfo(context);

        if ((myMccMnc != null) && myMccMnc[0].equals(mcc)
                && myMccMnc[1].equals(mnc))
            return true;
        else
            return false;
    }

    public static boolean useDefaultWifiOn() {
        if ((getOperator().equals("VZW") || getOperator().equals("ATT")))
            return true;
        else
            return false;
    }

    /**
     * Read on each call; only 0, 1 and 2 are accepted. Example: a property of 5 is logged and 0 is
     * returned.
     */
    public static int useDefaultWifiSleepPolicy() {
        int wifiSleepPolicy = SystemProperties.getInt("wifi.lge.sleeppolicy", 0);
        
        switch (wifiSleepPolicy) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                Log.e(TAG, "unknown wifiSleepPolicy : ["
                        + wifiSleepPolicy + "]");
                wifiSleepPolicy = 0;
                break;
        }
        
        return wifiSleepPolicy;
    }

    /**
     * True only for operator VZW.
     */
    public static boolean useWifiActivationWhileCharging() {
        boolean ret = true;
        if (getOperator().equals("VZW")) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    public static boolean useChangeSsid() {
        return true;
    }

    public static boolean useOpProfile() {
        return true;
    }

    public static boolean useKoreanSsid() {
        return false;
    }

    public static boolean useKoreanSsid(String SSID) {
        return false;
    }	

    /**
     * Splits the SIM operator string: the first three characters are the MCC and the rest is the
     * MNC. Example: "310410" gives "310" and "410"; "310" gives an empty MNC; a string shorter
     * than three characters throws StringIndexOutOfBoundsException and a null string throws
     * NullPointerException, and both return null.
     */
    private static String[] getMccMncInfo(Context context) {
        String mccMnc[] = new String[2];

        if (context == null) {
            return null;
        }

        try {
            mccMnc[0] = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimOperator().substring(0, 3);
            mccMnc[1] = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimOperator().substring(3);
            Log.d(TAG, "getMccMncInfo: MCC [" + mccMnc[0] + "] MNC [" + mccMnc[1] + "]");

            return mccMnc;
        } catch (StringIndexOutOfBoundsException e) {
            Log.e(TAG, "getMccMncInfo : " + e);

            // SIM operator string too short, e.g. no SIM inserted
            return null;
        } catch (java.lang.NullPointerException e) {
            Log.e(TAG, "getMccMncInfo : " + e);

            return null;
        } catch (Exception e) {
            Log.e(TAG, "getMccMncInfo : " + e);

            return null;
        }
    }
    
		public static boolean useWifiOffDelayAfter15alarm() {
		    // Needs both the master wifi.lge.patch flag and the wifi.lge.offdelay property.
		    if ((CONFIG_LGE_WLAN_PATCH) && mWifiOffdelayAfter15alarm) {
		      return true;
		    } else {
		      return false;
		    }
		  }

    public static boolean useWiFiOffloading() {
        return SystemProperties.getBoolean("wifi.lge.offloading", false);
    }    

    /**
     * Logs at error level on every call, so frequent callers fill the log.
     */
    public static boolean useMobileHotspot() {
        Log.e(TAG, "useMobileHotspot" + mMobileHotspot);
        return mMobileHotspot;
    }

    public static boolean useWifiDLNA() {
        return SystemProperties.getBoolean("dhcp.dlna.using", false);
    }    

    public static boolean doesSupportHotspotList() {
        // isWifiChameleonFeaturedCarrier already requires country US. Any operator in country CA
        // qualifies, and VZW qualifies only in the US.
        if (("TMO".equals(mTargetOperator)
                || "ATT".equals(mTargetOperator)
                || "MPCS".equals(mTargetOperator)
                || isWifiChameleonFeaturedCarrier())
                && "US".equals(mTargetCountry)) {
            return true;
        }
        if ("CA".equals(mTargetCountry)) {
            return true;
        }
        if ("VZW".equals(mTargetOperator)
                && "US".equals(mTargetCountry)) {
            return true;
        }
        return false;
    }
    
    public static boolean useCommonHotspotAPI() {
        boolean ret = false;
        // Exact, case-sensitive match, so a property of "TRUE" or "1" gives false.
        if("true".equals(mCommonHotspot)){
           ret = true;
        } else {
           ret = false;
        }        
        return ret;
    }
    
    /**
     * True only for operators SPR or BM with country US.
     */
    public static boolean isWifiChameleonFeaturedCarrier() {
        if ("US".equals(mTargetCountry)) {
            if (getOperator().equals("SPR")
                    || getOperator().equals("BM")) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * True only for operators ACG or LRA with country US.
     */
    public static boolean isWifiACGFeaturedCarrier() {
        if ("US".equals(mTargetCountry)) {
            if (getOperator().equals("ACG")
                    || getOperator().equals("LRA")) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * ATT in the US, or TLS, BELL or RGS in Canada; every other pair gives false.
     */
    public static boolean useHotspotHidden() {
        if ("US".equals(mTargetCountry)) {
            if ("ATT".equals(mTargetOperator)) {
                return true;
            }
        }

        if ("CA".equals(mTargetCountry)) {
            if ("TLS".equals(mTargetOperator)
                || "BELL".equals(mTargetOperator)
                || "RGS".equals(mTargetOperator)) {

                return true;
            }
        }
        return false;
    }

    public static boolean useWiFiAggregation() {
        return SystemProperties.getBoolean("wifi.lge.aggregation", false);
    }

    public static boolean useEAPAKAWiFiAggregation() {
        return SystemProperties.getBoolean("wifi.lge.eapaka.aggregation", false);
    }

    /**
     * Read on each call, so a value written by setWiFiAutoChannel is returned by the next call; a
     * missing or non-numeric property gives 0.
     */
    public static int useWiFiAutoChannel() {
        return SystemProperties.getInt("wifi.lge.autochannel", 0);
    }
    public static void setWiFiAutoChannel(String value) {
        SystemProperties.set("wifi.lge.autochannel", value);
    }

    public static boolean useLgeEap() {
        return mLgeEap;
    }
    
    /**
     * Clears the KT USIM flag, after which checkLgeKtCmProfileAccess returns false; the return
     * value is true on every call.
     */
    public static boolean setLgeKtUsimRemoved() {
    	Log.e(TAG, "setLgeKtUsimRemoved");
    	mIsAvailableKtUsim = false;
        return true;
    }
    
    public static boolean checkLgeKtCmProfileAccess() {
        if (mIsAvailableKtUsim) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean setDefaultMobileHotspotUS() {
        // MPCS or USC in the US, or any Chameleon carrier (SPR or BM in the US).
        if (("MPCS".equals(mTargetOperator) || "USC".equals(mTargetOperator))
                && "US".equals(mTargetCountry)) {
            return true;
        } else if (isWifiChameleonFeaturedCarrier()) {
            return true;
        } else
            return false;
    }

    /**
     * Vendor picks the table, mode picks low or high, and channel only matters in low mode.
     * Example: BRCM with mode 0 and channel 1 gives 1200; non-BRCM with mode 1 gives 20 whatever
     * the channel.
     */
    public static int getTxPowerValue(int txPowerMode, int defaultChannel) {
        int txPowerValue = 0;
        
        Log.d(TAG, "getTxPowerValue : txPowerMode " + txPowerMode);
        if (CONFIG_LGE_WLAN_BRCM_PATCH) {
            if(txPowerMode == HOTSPOT_TX_POWER_MODE_LOW) {
                if (defaultChannel == HOTSPOT_2_4G_MODE_LOW)
                    txPowerValue = HOTSPOT_TX_POWER_2_4G_VALUE_LOW_BRCM;
                else
                    txPowerValue = HOTSPOT_TX_POWER_5G_VALUE_LOW_BRCM;
            } else {
                txPowerValue = HOTSPOT_TX_POWER_VALUE_HIGH_BRCM;
            }
        } else {
            if(txPowerMode == HOTSPOT_TX_POWER_MODE_LOW) {
                if (defaultChannel == HOTSPOT_2_4G_MODE_LOW)
                    txPowerValue = HOTSPOT_TX_POWER_2_4G_VALUE_LOW_QCT;
                else
                    txPowerValue = HOTSPOT_TX_POWER_5G_VALUE_LOW_QCT;
            } else {
                txPowerValue = HOTSPOT_TX_POWER_VALUE_HIGH_QCT;
            }
        }
        return txPowerValue;
    }

    public static boolean useStatefullDHCPV6() {
        // True for country CN with any operator, or operator KT in any country.
        if ("CN".equals(mTargetCountry) || "KT".equals(mTargetOperator))
            return true;
        else
            return false;
    }
    
    public static boolean supportStaticIPv6() {
        // Needs operator KT and one of the two listed model names from ro.product.model.
        if( "KT".equals(mTargetOperator) && ("LG-F610K".equals(mModelName)||("LG-F600K".equals(mModelName))))
            return true;
        else
            return false;
    }
    
    /**
     * Stores a process-wide flag read by getAutoJoinStatus; it is not written to any property, so
     * it starts false in each new process.
     */
    public static void setAutoJoinStatus(boolean value) {
        if (value) {
            sEnableAutoJoin = true;
        }
        else {
            sEnableAutoJoin = false;
        }
    }
    public static boolean getAutoJoinStatus() {
        boolean ret = false;
        if (sEnableAutoJoin) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }
    public static String getWlanChipsetVersion() {
        return mWlanChipVersion;
    }

    public static boolean availableDCFRunTimeChange() {
        // Needs both the wlan.lge.dcf.enable property and operator VZW.
        if (CONFIG_LGE_WLAN_DCF && getOperator().equals("VZW")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean useFccCerti() {
        // All three must hold: an FCC country or region, mIsOtaDisabled still true, and a device
        // that has a radio.
        if(mUseFccCountry && mIsOtaDisabled && !swifiOnly){
           return true;
        }
        return false;
    }
	
}
