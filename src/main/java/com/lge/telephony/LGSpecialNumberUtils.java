/*
 * Gathers static helpers that classify, rewrite and format dialed numbers by reading build, system
 * and carrier configuration. The helpers cover named short service numbers, MDN checks, Korean
 * formatting, Korean and Japanese emergency lists, voicemail and 611 rewriting abroad, and writing
 * key/value rows to a content provider. Two lookup maps are filled once by the static initializer,
 * and only when a feature flag is on; build operator and country are read once at class load.
 * Every other input is read fresh on each call from system properties, Settings, TelephonyManager
 * or LgeAutoProfiling, so no call order is needed after class initialization.
 */
package com.lge.telephony;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.internal.R;
import com.lge.telephony.utils.AssistedDialUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LGSpecialNumberUtils {

    static final String LOG_TAG = "LGSpecialNumberUtils";
    private static final boolean DBG = false;
    /**
     * True when LgeAutoProfiling.isLogBlocked reports the given category as not blocked; it gates
     * every log line in this class that prints dialed, converted or line numbers.
     */
    private static final boolean PRIVITE_DBG = !LgeAutoProfiling.isLogBlocked(16);


    /**
     * Both build properties are read once at class load and are used only by
     * isNoSlashNumberFormat, which compares them with fixed strings.
     */
    private static final String TARGET_OPERATOR = SystemProperties.get("ro.build.target_operator");
    private static final String TARGET_COUNTRY = SystemProperties.get("ro.build.target_country");


    /**
     * Format code accepted by formatNumber; passing it routes the text to the Korean formatter,
     * and any other value leaves the text unchanged.
     */
    public static final int FORMAT_KOREA = 3;

    private static final String AUTHORITY = "com.lge.node";

    /**
     * Content URI built from AUTHORITY plus the table path; setStringProp inserts every key/value
     * row here.
     */
    private static final Uri SYSPROP_URI = Uri.parse("content://" + AUTHORITY + "/chameleon_properties");

    /**
     * Column names for the rows that setStringProp writes through SYSPROP_URI.
     */
    private static final class PropData {
        public static final String TABLE_NAME = "chameleon_properties";
        public static final String PROP_KEY = "key";
        public static final String PROP_VALUE = "value";
    }

    /**
     * Maps a short number to a string resource ID for its display name; it stays empty unless the
     * feature flag in the static block is on, and the lookup methods treat an empty map as the
     * feature being off.
     */
    private static Map<String, Integer> sBaselineAdc = new HashMap<String, Integer>(16);

    /**
     * Maps numbers configured through adc.n11.* system properties to their names; it is filled
     * only under the same flag, so it is empty whenever sBaselineAdc is.
     */
    private static Map<String, String> sChameleonAdc = new HashMap<String, String>(32);

    static {
        // Both maps are filled only under this flag; if it is off, both stay empty and both lookup
        // methods return early.
        if (LgeAutoProfiling.isSupportedFeature(null, "support_sprint_n11")) {
            sBaselineAdc.put("211", R.string.sp_dialer_211_NORMAL);
            sBaselineAdc.put("311", R.string.sp_dialer_311_NORMAL);
            sBaselineAdc.put("411", R.string.sp_dialer_411_NORMAL);
            sBaselineAdc.put("511", R.string.sp_dialer_511_NORMAL);
            sBaselineAdc.put("611", R.string.sp_dialer_611_NORMAL);
            sBaselineAdc.put("711", R.string.sp_dialer_711_NORMAL);
            sBaselineAdc.put("811", R.string.sp_dialer_811_NORMAL);
            // Each of the eighteen property pairs adds one number-to-name entry; a later pair with
            // the same number overwrites the earlier name, and a set number with an unset name
            // maps to "".
            sChameleonAdc.put(SystemProperties.get("adc.n11.first.number", ""), SystemProperties.get(
                    "adc.n11.first.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.second.number", ""), SystemProperties.get(
                    "adc.n11.second.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.third.number", ""), SystemProperties.get(
                    "adc.n11.third.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.forth.number", ""), SystemProperties.get(
                    "adc.n11.forth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.fifth.number", ""), SystemProperties.get(
                    "adc.n11.fifth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.sixth.number", ""), SystemProperties.get(
                    "adc.n11.sixth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.seventh.number", ""), SystemProperties.get(
                    "adc.n11.seventh.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.eighth.number", ""), SystemProperties.get(
                    "adc.n11.eighth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.ninth.number", ""), SystemProperties.get(
                    "adc.n11.ninth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.tenth.number", ""), SystemProperties.get(
                    "adc.n11.tenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.elevnth.number", ""), SystemProperties.get(
                    "adc.n11.elevnth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.twelfth.number", ""), SystemProperties.get(
                    "adc.n11.twelfth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.thirteenth.number", ""), SystemProperties.get(
                    "adc.n11.thirteenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.fourteenth.number", ""), SystemProperties.get(
                    "adc.n11.fourteenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.fifteenth.number", ""), SystemProperties.get(
                    "adc.n11.fifteenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.sixteenth.number", ""), SystemProperties.get(
                    "adc.n11.sixteenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.seventeenth.number", ""), SystemProperties.get(
                    "adc.n11.seventeenth.name", ""));
            sChameleonAdc.put(SystemProperties.get("adc.n11.eighteenth.number", ""), SystemProperties.get(
                    "adc.n11.eighteenth.name", ""));
            // Every unset number property reads as "", so without this removal the empty key would
            // hold the name of the last unset pair and could match an empty dial string.
            sChameleonAdc.remove(""); // make sure key "" never exists in this Map
        }
    }

    /**
     * Returns true when the network portion of the number is a key in either map; it is always
     * false while the feature flag is off.
     */
    public static boolean isN11orSpecialNumber(String aDialNumber) {
        if (sBaselineAdc.size() == 0) {
            return false;
        }

        // Reduces the input to its network portion before lookup, so separators and any post-dial
        // part do not stop a match.
        aDialNumber = PhoneNumberUtils.extractNetworkPortionAlt(aDialNumber);
        if (!sBaselineAdc.containsKey(aDialNumber) && !sChameleonAdc.containsKey(aDialNumber)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the display name for a short number, or null if it is in neither map or the feature
     * is off. A property-configured name takes precedence over the built-in resource string, so
     * overriding "611" through the properties replaces the baseline name, and an empty configured
     * name comes back as "" rather than null.
     */
    public static String getN11OrSpecialNumberString(Context ctx, String aDialNumber) {
        if (sBaselineAdc.size() == 0) {
            return null;
        }

        aDialNumber = PhoneNumberUtils.extractNetworkPortionAlt(aDialNumber);
        if (sChameleonAdc.containsKey(aDialNumber)) {
            return sChameleonAdc.get(aDialNumber);
        } else if (sBaselineAdc.containsKey(aDialNumber)) {
            return ctx.getString(sBaselineAdc.get(aDialNumber));
        } else {
            return null;
        }
    }

    /**
     * Get the subscriber number of current phone. Return 10 digits MDN only.
     *
     * @return - MDN(Mobile Directory Number), or null if it is not valid
     */
    public static String getValidMdnForVZW(String mdnNumber) {
        // Keeps the last ten characters and requires all of them to be ISO digits that are not all
        // zero. For example, an input of length 12 gives start index 2, so a leading "+1" is
        // dropped. A null input is treated as length 0 and yields null.
        String validMdn = mdnNumber;
        int mdnNumberLength = mdnNumber != null ? mdnNumber.length() : 0;
        int mdnStartIndex = 0;

        if (mdnNumberLength >= 10) {
            mdnStartIndex = mdnNumberLength - 10;
            validMdn = mdnNumber.substring(mdnStartIndex, mdnNumberLength);
            char[] chArr = validMdn.toCharArray();

            for (int i = 0; i < validMdn.length(); i++) {
                if (!PhoneNumberUtils.isISODigit(chArr[i])) {
                    Rlog.d(LOG_TAG, "chArr[" + i + "]" + chArr[i]);
                    return null;
                }
            }
            if ("0000000000".equals(validMdn)) {
                Rlog.d(LOG_TAG, "validMdn = " + validMdn);
                return null;
            }
        } else {
            Rlog.d(LOG_TAG, "MDN length is " + mdnNumberLength + ", so return null");
            return null;
        }

        return validMdn;
    }

    /**
     * Formats the Editable in place through LGKoreanPhoneNumberFormatter.
     */
    public static void formatKoreanNumber(Editable text) {
        LGKoreanPhoneNumberFormatter.format(text);
    }

    public static void formatNumber(Editable edit, int format) {
        switch (format) {
        case FORMAT_KOREA: {
            formatKoreanNumber(edit);
        }
            break;
        default:
            break;
        }
    }

    /**
     * Returns Locale.KOREA only when the build country is KR and the current network ISO country
     * is also "KR", ignoring case; otherwise it returns the default locale, so a Korean build that
     * is roaming abroad gets the default.
     */
    public static Locale getLocaleInfo() {
        String currIso;
        if (LgeAutoProfiling.isCountry("KR")) {
            currIso = SystemProperties.get("gsm.operator.iso-country", "");
            if (currIso.equalsIgnoreCase("KR")) {
                return Locale.KOREA;
            }
        }

        return Locale.getDefault();

    }

    /**
     * Strips a leading special prefix only for the two operators checked here; for any other build
     * operator the number is returned as given.
     */
    public static String extractNetworkPortionAltJP(String number) {
        if (LgeAutoProfiling.isOperator("KDDI") || LgeAutoProfiling.isOperator("SBM")) {
            number = extractSpecialNumberPortion(number);
        }
        return number;
    }

    /**
     * Prefixes removed by extractSpecialNumberPortion, tried in this array order.
     */
    public static final String JP_SPECIALNUMBER[] = {
            "184", "186", "*31#", "#31#"
    };
    
    /**
     * Removes at most one prefix, the first one in JP_SPECIALNUMBER that matches, so "18612345"
     * becomes "12345" while "184*31#0" only loses "184". Null or empty input is returned as is.
     */
    public static String extractSpecialNumberPortion(String number) {

        if (TextUtils.isEmpty(number)) return number;

        final int size = JP_SPECIALNUMBER.length;
        for (int i = 0; i < size; i++) {
            if (number.startsWith(JP_SPECIALNUMBER[i])) {
                number = number.substring(JP_SPECIALNUMBER[i].length());
                break;
            }
        }

        return number;
    }

    /**
     * System property holding a comma-separated emergency list that isKoreaEmergencyNumber checks
     * before any operator-specific list.
     */
    private static final String ECC_LIST = "ril.ecclist";

    /**
     * Checks the ril.ecclist entries first, by equality or by prefix depending on useExactMatch;
     * for example, with prefix matching "1123" matches an entry "112". A hit returns true at once.
     * Otherwise the helper for the matching Korean build operator decides, and a build matching
     * none of the four operator checks returns false.
     */
    public static boolean isKoreaEmergencyNumber(String number, boolean useExactMatch) {
        String numbers = SystemProperties.get(ECC_LIST);
        boolean retB = false;

        Rlog.d(LOG_TAG, "isKoreaEmergencyNumber number=" + number + ", useExactMatch=" + useExactMatch
                + ", numbers=" + numbers);

        if (!TextUtils.isEmpty(numbers)) {
            for (String emergencyNum : numbers.split(",")) {
                // An empty entry must be skipped, because every string starts with "" and would
                // otherwise be treated as an emergency prefix.
                if (TextUtils.isEmpty(emergencyNum)) continue;
                if (useExactMatch) {
                    if (number.equals(emergencyNum)) {
                        return true;
                    }
                } else {
                    if (number.startsWith(emergencyNum)) {
                        return true;
                    }
                }
            }
        }

        if (LgeAutoProfiling.isOperatorCountry("KR", "SKT")) {
            retB = isKoreaSKTEmergencyNumber(number, useExactMatch);
        } else if (LgeAutoProfiling.isOperatorCountry("KR", "KT")) {
            retB = isKoreaKTEmergencyNumber(number, useExactMatch);
        } else if (LgeAutoProfiling.isOperatorCountry("KR", "LGU")) {
            retB = isKoreaLGUEmergencyNumber(number, useExactMatch);
        } else if (LgeAutoProfiling.isOperatorCountry("KR", "OPEN")) {
            retB = isKoreaMVNOEmergencyNumber(number, useExactMatch);
        }

        Rlog.d(LOG_TAG, "isKoreaEmergencyNumber : " + retB);

        return retB;
    }

    private static boolean isKoreaSKTEmergencyNumber(String number, boolean useExactMatch) {
        boolean IsUsimRoaming = false;
        String numbers = null;
        // The camped MCC/MNC counts as roaming only when it has more than four characters and its
        // first three digits are neither 450 nor 001; an empty or short value never marks roaming.
        String usimMccMnc = SystemProperties.get("persist.radio.camped_mccmnc", "");
        log("number=" + number, false);
        log("usimMccMnc=" + usimMccMnc, false);

        if (TextUtils.isEmpty(usimMccMnc) == false) {
            if (usimMccMnc.length() > 4) {
                if (!(usimMccMnc.substring(0, 3).equals("450") || usimMccMnc.substring(0, 3).equals("001"))) {
                    IsUsimRoaming = true;
                }
            }
        }

        // Roaming is signalled by either the network roaming property or the camped MCC check
        // above, and it selects which feature list is read.
        if ("true".equalsIgnoreCase(SystemProperties.get("gsm.operator.isroaming")) || IsUsimRoaming) {
            String mcc;
            String numeric = SystemProperties.get("gsm.operator.numeric");
            // A missing numeric operator gives an empty MCC, which falls through to the generic
            // roaming list.
            mcc = TextUtils.isEmpty(numeric) ? "" : numeric.substring(0, 3);

            log("mcc=" + mcc, false);

            // Four MCCs get a list keyed by the MCC itself, for example mcc "505" reads feature
            // "roaming505_ecclist"; any other roaming MCC reads "roaming_ecclist".
            if (mcc.equals("202") || mcc.equals("206") || mcc.equals("222") || mcc.equals("505")) {
                numbers = LgeAutoProfiling.getFeatureInfo(null, ("roaming" + mcc + "_ecclist"));
            } else {
                numbers = LgeAutoProfiling.getFeatureInfo(null, "roaming_ecclist");
            }

        } else {
            numbers = LgeAutoProfiling.getFeatureInfo(null, "domestic_ecclist");
        }

        log("SKT ecclist : numbers = " + numbers, false);

        // If the configured list is empty or absent, only 112 and 911 are accepted as fallback
        // emergency numbers.
        if (!TextUtils.isEmpty(numbers)) {
            for (String emergencyNum : numbers.split(",")) {
                if (match(number, emergencyNum, useExactMatch)) {
                    return true;
                }
            }
            return false;
        } else {
            if (match(number, "112", useExactMatch) || match(number, "911", useExactMatch)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Uses the domestic feature list whatever the roaming state, falling back to 112 and 911 when
     * that list is empty.
     */
    private static boolean isKoreaKTEmergencyNumber(String number, boolean useExactMatch) {
        String numbers = null;
        numbers = LgeAutoProfiling.getFeatureInfo(null, "domestic_ecclist");

        if (!TextUtils.isEmpty(numbers)) {
            for (String emergencyNum : numbers.split(",")) {
                if (match(number, emergencyNum, useExactMatch)) {
                    return true;
                }
            }
            return false;
        } else {
            if (match(number, "112", useExactMatch) || match(number, "911", useExactMatch)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Uses the same roaming detection as isKoreaSKTEmergencyNumber but reads LGU-specific feature
     * lists.
     */
    private static boolean isKoreaLGUEmergencyNumber(String number, boolean useExactMatch) {
        boolean IsUsimRoaming = false;
        String numbers = null;
        String usimMccMnc = SystemProperties.get("persist.radio.camped_mccmnc", "");
        log("number=" + number, false);
        log("usimMccMnc=" + usimMccMnc, false);

        if (TextUtils.isEmpty(usimMccMnc) == false) {
            if (usimMccMnc.length() > 4) {
                if (!(usimMccMnc.substring(0, 3).equals("450") || usimMccMnc.substring(0, 3).equals("001"))) {
                    IsUsimRoaming = true;
                }
            }
        }

        if ("true".equalsIgnoreCase(SystemProperties.get("gsm.operator.isroaming")) || IsUsimRoaming) {
            numbers = LgeAutoProfiling.getFeatureInfo(null, "LGU_roaming_ecclist");
        } else {
            // "114" is added to the domestic list only when the card operator property is LGU and
            // the phone type is CDMA.
            if (SystemProperties.get("ril.card_operator", "").equals("LGU")
                    && TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                numbers = LgeAutoProfiling.getFeatureInfo(null, "LGU_ecclist") + "," + "114";
            } else {
                numbers = LgeAutoProfiling.getFeatureInfo(null, "LGU_ecclist");

            }
        }
        log("LG U+ ecclist : numbers=" + numbers, false);

        if (!TextUtils.isEmpty(numbers)) {
            for (String emergencyNum : numbers.split(",")) {
                if (match(number, emergencyNum, useExactMatch)) {
                    return true;
                }
            }
            return false;
        } else {
            if (match(number, "112", useExactMatch) || match(number, "911", useExactMatch)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Uses fixed lists rather than feature configuration; the roaming list keeps only four of the
     * nine domestic numbers.
     */
    private static boolean isKoreaMVNOEmergencyNumber(String number, boolean useExactMatch) {
        String numbers = null;
        if ("true".equalsIgnoreCase(SystemProperties.get("gsm.operator.isroaming"))) {
            numbers = "112" + "," + "119" + "," + "122" + "," + "911";
        } else {
            numbers = "112" + "," + "119" + "," + "122" + "," + "113" + "," + "125" + "," + "111" + "," + "117" + ","
                    + "118" + "," + "911";
        }

        if (!TextUtils.isEmpty(numbers)) {
            for (String emergencyNum : numbers.split(",")) {
                if (match(number, emergencyNum, useExactMatch)) {
                    return true;
                }
            }
            return false;
        } else {
            if (match(number, "112", useExactMatch) || match(number, "911", useExactMatch)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Empty number or target never matches, so stray empty entries from ",," in a configured list
     * are harmless. Exact mode needs equality, and prefix mode accepts any number that begins with
     * the target.
     */
    private static boolean match(String number, String target, boolean useExactMatch) {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(target)) {
            if (useExactMatch) {
                return number.equals(target);
            } else {
                return number.startsWith(target);
            }
        }
        return false;
    }

    private static void log(String msg, boolean enforce) {
    }

    /**
     * MCC prefixes for which isVZWCDMANetwork returns true.
     */
    private final static List<String> sVZWNetworkOperatorList = Arrays.asList(new String[] {
        "310", "311", "312", "313", "315", "316"
    });

    private static boolean isVZWCDMANetwork() {
        String networkOperator = TelephonyManager.getDefault().getNetworkOperator();

        // The first 3 chars of the network operator are compared as an MCC against the list above;
        // a shorter operator (none yet) is not a VZW network.
        return networkOperator.length() >= 3 && sVZWNetworkOperatorList.contains(networkOperator.substring(0, 3));
    }

    /**
     * Null or empty input returns false before the loose PhoneNumberUtils.compare against "*611"
     * is made.
     */
    public static boolean is611DialNumber(String dialString) {
        String is611Check = "*611";
        if (!TextUtils.isEmpty(dialString) && PhoneNumberUtils.compare(dialString, is611Check)) {
            return true;
        } else {
            return false;
        }

    }

    /** International Voice Mail **/
    public static String convertInternationalVoiceMailNumber(String number) {
        // Without a current assisted-dial country the input is returned unchanged; all later
        // branches read the country's IDD prefix and NANP code.
        LGReferenceCountry currentCountry = AssistedDialUtils.getAssistedDialCurrentCountry();
        String convertNumber = number;
        String IddNumber = currentCountry != null ? currentCountry.getIddPrefix() : null;
        if (PRIVITE_DBG) Rlog.d(LOG_TAG, "convertInternationalVoiceMailNumber()...\tbefore number = "
                + convertNumber);

        if (currentCountry == null) {
            return convertNumber;
        }

        if (PRIVITE_DBG) {
            Rlog.d(LOG_TAG, "IddNumber() = " + IddNumber);
            Rlog.d(LOG_TAG, "getLine1Number() = "
                    + TelephonyManager.getDefault().getLine1Number());
        }

        // On CDMA the number is rewritten only when the network MCC is outside
        // sVZWNetworkOperatorList. The result is "1" plus the line number in a NANP "1" country or
        // with no IDD, otherwise the IDD, then "1", then the line number; for example, IDD "00"
        // gives "001" followed by the line number. Note that the input number is discarded
        // whenever a rewrite happens.
        if (TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            if (!isVZWCDMANetwork()) {
                if (currentCountry != null
                        && TextUtils.equals(currentCountry.getNanp(), "1")) {
                    convertNumber = "1" + TelephonyManager.getDefault().getLine1Number();
                } else if (!TextUtils.isEmpty(IddNumber)) {
                    convertNumber = IddNumber + "1" + TelephonyManager.getDefault().getLine1Number();
                } else {
                    convertNumber = "1" + TelephonyManager.getDefault().getLine1Number();
                }
            }

        } else if (TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            // On GSM the result is always "+1" plus the line number; other phone types keep the
            // input.
            convertNumber = "+1" + TelephonyManager.getDefault().getLine1Number();
        }

        if (PRIVITE_DBG) Rlog.d(LOG_TAG, "convertInternationalVoiceMailNumber()... after number = "
                + convertNumber);

        return convertNumber;
    }

    /**
     * Follows the same branch structure as convertInternationalVoiceMailNumber, but every rewrite
     * uses the fixed International611Number instead of the line number.
     */
    public static String convertInternational611Number(String number) {
        LGReferenceCountry currentCountry = AssistedDialUtils.getAssistedDialCurrentCountry();
        String convertNumber = number;
        String IddNumber = currentCountry != null ? currentCountry.getIddPrefix() : null;
        String International611Number = "19085594899";

        if (PRIVITE_DBG) Rlog.d(LOG_TAG, "convertInternational611Number()...\tbefore number = "
                + convertNumber);

        if (currentCountry == null) {
            return convertNumber;
        }

        if (PRIVITE_DBG) Rlog.d(LOG_TAG, "IddNumber() = " + IddNumber);

        if (TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            if (!isVZWCDMANetwork()) {
                if (currentCountry != null
                        && TextUtils.equals(currentCountry.getNanp(), "1")) {
                    convertNumber = International611Number;
                } else if (!TextUtils.isEmpty(IddNumber)) {
                    // With IDD "00" the result is "00" followed by the fixed number; on GSM it is
                    // "+" followed by it.
                    convertNumber = IddNumber + International611Number;
                } else {
                    convertNumber = International611Number;
                }
            }

        } else if (TelephonyManager.getDefault().getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            convertNumber = "+" + International611Number;
        }

        if (PRIVITE_DBG) Rlog.d(LOG_TAG, "convertInternational611Number()... after number = "
                + convertNumber);

        return convertNumber;
    }

    /**
     * Returns the IDD string from the operator property, or "011" when the property is unset.
     */
    private static String getCurrentIdd() {
        String idd = SystemProperties.get("gsm.operator.idpstring", "011");
        return idd;
    }

    /**
     * Each entry is split on commas. A first field of "MDN" means the line number, the second
     * field is a prefix, and a third field "IDD" puts the current IDD in front. Any other first
     * field is a literal dial string; String.split drops the trailing empty field, so "*86,"
     * becomes just "*86".
     */
    private static final String[] sVZWVoiceMailList = new String[] {
            "*86,", "MDN,1", "MDN,+1", "MDN,1,IDD"
    };

    /**
     * Returns true when the dial string equals any expanded entry of sVZWVoiceMailList; a null
     * dial string is false.
     */
    public static boolean getInternationalVoiceMailNumber(String dialNumber) {
        boolean isVoiceMailNumber = false;
        String outNumber = "";
        if (dialNumber == null) {
            return false;
        }
        String[] convertMaps = sVZWVoiceMailList;
        String mMDN = TelephonyManager.getDefault().getLine1Number();
        int length = dialNumber.length();

        for (String convertMap : convertMaps) {
            String entry[] = convertMap.split(",");

            // MDN forms are built only for dial strings of at least ten characters. For example,
            // "MDN,1,IDD" expands to getCurrentIdd() + "1" + MDN, which is "0111" plus the MDN
            // with the default IDD. Shorter dial strings fall to the literal branch.
            if (entry[0].startsWith("MDN") && length >= 10) {
                if (entry.length >= 3 && entry[2].startsWith("IDD")) {
                    outNumber = getCurrentIdd() + entry[1] + mMDN;
                } else if (entry.length >= 2 && !TextUtils.isEmpty(entry[1])) {
                    outNumber = entry[1] + mMDN;
                } else {
                    outNumber = mMDN;
                }
                if (dialNumber.equals(outNumber)) {
                    isVoiceMailNumber = true;
                    break;
                }
            } else if (!TextUtils.isEmpty(entry[0])) {
                if (dialNumber.equals(entry[0])) {
                    isVoiceMailNumber = true;
                    break;
                }
            }
        }
        if (PRIVITE_DBG) {
            if (isVoiceMailNumber) {
                if (PRIVITE_DBG) Rlog.d(LOG_TAG,
                        "isInternationalVoiceMailNumber() dialNumber = " + dialNumber
                                + " , outNumber = " + outNumber);
                if (PRIVITE_DBG) Rlog.d(LOG_TAG,
                        "isInternationalVoiceMailNumber() isVoiceMailNumber = " + isVoiceMailNumber);
            }
        }

        return isVoiceMailNumber;
    }

    /**
     * Returns the dial string unchanged when the "assist_dial" setting is off (the default is 0),
     * when it is empty, or when the network ISO country is "us". Otherwise a NANP number gets "+1"
     * in front, but only when it was dialed from contacts or is a voicemail number.
     */
    public static String getDialStringForSprint(Context context, String dialString) {
        int isSmartDiallingEnabled = Settings.System.getInt(context.getContentResolver(), "assist_dial", 0); // 0: off
        if (isSmartDiallingEnabled == 0) {
            Rlog.d(LOG_TAG, "Smart Dialing OFF");
            return dialString;
        } else {
            if (!TextUtils.isEmpty(dialString)) {
                if (0 == "us".compareToIgnoreCase(SystemProperties.get("gsm.operator.iso-country", ""))) {
                    Rlog.d(LOG_TAG, "Dialed from US");
                    return dialString;
                } else {
                    if (PhoneNumberUtils.isNanp(dialString)) {
                        int dialfromContact = 0;
                        try {
                            // The from-contact flag is one-shot: it is read and then reset to 0,
                            // so it affects only the next dial. If the setting is missing, getInt
                            // throws before the reset, and the flag is treated as 0.
                            dialfromContact = Settings.System.getInt(context.getContentResolver(), "assist_dial_from_contact");
                            Settings.System.putInt(context.getContentResolver(), "assist_dial_from_contact", 0); // reset
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (1 == dialfromContact || PhoneNumberUtils.isVoiceMailNumber(dialString)) {
                            dialString = "+1" + dialString;
                        }
                    }
                }
            }
        }
        return dialString;
    }

    /**
     * True for an AU build whatever the text, or for the listed operator and region builds when
     * the SIM operator starts with "231" and the text has three or four characters. For example,
     * "12/24" with its slash removed is "1224", which has length 4.
     */
    public static boolean isNoSlashNumberFormat(String text) {
        if (TARGET_OPERATOR.equals("ORG") || TARGET_OPERATOR.equals("OPEN") || TARGET_OPERATOR.equals("TMO")) {
            if (TARGET_COUNTRY.equals("EU") || TARGET_COUNTRY.equals("COM")) {
                String numeric = TelephonyManager.getDefault().getSimOperator();
                int length = text.length();
                if (numeric.startsWith("231") && (length == 3 || length == 4)) {
                    // T-Mobile Slovakia
                    /**
                     * T-Mobile Slovakia: 12/24 - Without a slash mark
                     */
                    return true; // Slovakia
                }
            }
        }
        if (TARGET_COUNTRY.equals("AU")) {
            /**
             * Australia: 12/24 - Without a slash mark
             */
            return true;
        }
        return false;
    }

    /**
     * The check uses the slash-free text, so slashes do not count toward the length rule; the
     * Editable is replaced as a whole only when the check passes, and otherwise its slashes stay.
     */
    public static void removeSlashesIfNoSlashNumberFormat(Editable text) {
        String slashRemovedNumber = text.toString().replace("/", "");
        if (isNoSlashNumberFormat(slashRemovedNumber)) {
            text.replace(0, text.length(), slashRemovedNumber);
        }
    }

    /**
     * Matches exactly, never by prefix, after dropping a leading "*31#" or "#31#". For example,
     * "*31#110" is compared as "110". The caller's comma list is extended with fixed numbers that
     * depend on SIM state, network MCC and SIM MCC, and each later step appends to the list built
     * by the earlier steps.
     */
    public static boolean isJapanEmergencyNumber(String number, String numbers) {
        String simMcc;
        String mcc = "0";
        String tempERNumber = "";

        Rlog.d(LOG_TAG, "[Telephony]isJapanEmergencyNumber, number =" + number);
        if (numbers != null) {
            Rlog.d(LOG_TAG, "[Telephony]isJapanEmergencyNumber, numbers =" + numbers);
        }

        TelephonyManager tm = TelephonyManager.getDefault();
        // With no SIM or a network-locked SIM, the caller's list plus a fixed set of eight numbers
        // is accepted.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT
                || tm.getSimState() == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
            if ((number.startsWith("*31#")) || (number.startsWith("#31#"))) {
                // Ignore the prefix *31# or #31# if any
                tempERNumber = number.substring(4);
            } else {
                tempERNumber = number.substring(0);
            }


            numbers = (numbers + "," + "08" + "," + "000" + "," + "110" + "," + "112" + ","
                    + "118" + "," + "119" + "," + "911" + "," + "999");

            if (!TextUtils.isEmpty(numbers)) {
                for (String emergencyNum : numbers.split(",")) {
                    if (emergencyNum.equals(tempERNumber)) {
                        Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber, emergencyNum.equals(number), "
                                + "No USIM");
                        return true;
                    }
                }
                return false;
            }
        } else {
            // mcc still holds its initial "0" here, so this branch is taken for any unknown SIM
            // state and accepts the same fixed set.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN && "0".equals(mcc)) {
                numbers = (numbers + "," + "08" + "," + "000" + "," + "110" + "," + "112" + ","
                        + "118" + "," + "119" + "," + "911" + "," + "999");
                if ((number.startsWith("*31#")) || (number.startsWith("#31#"))) {
                    // Ignore the prefix *31# or #31# if any
                    tempERNumber = number.substring(4);
                } else {
                    tempERNumber = number.substring(0);
                }
                for (String emergencyNum : numbers.split(",")) {
                    if (emergencyNum.equals(tempERNumber)) {
                        Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber, emergencyNum.equals(number), "
                                + "number in EF_ECC");
                        return true;
                    }
                }
                return false;
            }
            // Network and SIM MCCs are taken only from operator strings longer than four
            // characters; otherwise mcc stays "0" and simMcc stays null.
            if (tm.getNetworkOperator() != null && tm.getNetworkOperator().length() > 4) {
                mcc = tm.getNetworkOperator().substring(0, 3);
            }
            Rlog.d(LOG_TAG,
                    "[Telephony] isEmergencyNumber, tm.getSimOperator() = " + tm.getSimOperator());
            simMcc = null;
            if (tm.getSimOperator() != null && tm.getSimOperator().length() > 4) {
                simMcc = tm.getSimOperator().substring(0, 3);
                Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber, simMcc =" + simMcc);
            }

            // With a ready SIM but no network MCC, the caller's list is tried first, then 110, 118
            // and 119 are added only if the SIM MCC is 440, 441 or 001, and 112 and 911 are added
            // in every case.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY
                    && "0".equals(mcc)) {
                // No network MCC yet: check EF_ECC first, then the built-in list
                if (!TextUtils.isEmpty(numbers)) {
                    if ((number.startsWith("*31#")) || (number.startsWith("#31#"))) {
                        // Ignore the prefix *31# or #31# if any
                        tempERNumber = number.substring(4);
                    } else {
                        tempERNumber = number.substring(0);
                    }
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber, emergencyNum.equals(number), "
                                    + "number in EF_ECC");
                            return true;
                        }
                    }
                }
                if (simMcc != null && ("440".equals(simMcc) || "441".equals(simMcc) || "001".equals(simMcc))) {
                    numbers = (numbers + "," + "110" + "," + "118" + "," + "119" + "," + "112"
                            + "," + "911");
                } else {
                    numbers = (numbers + "," + "112" + "," + "911");
                }
                if (!TextUtils.isEmpty(numbers)) {
                    if ((number.startsWith("*31#")) || (number.startsWith("#31#"))) {
                        // Ignore the prefix *31# or #31# if any
                        tempERNumber = number.substring(4);
                    } else {
                        tempERNumber = number.substring(0);
                    }
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber, emergencyNum.equals(number), "
                                    + "DCM Emergency list");
                            return true;
                        }
                    }
                }
            }
            // Any network MCC other than 440 or 441, including "0", also accepts 112 and 911.
            if (!(("440".equals(mcc)) || ("441".equals(mcc)))) {
                if ((number.startsWith("*31#")) || (number.startsWith("#31#"))) {
                    // Ignore the prefix *31# or #31# if any
                    tempERNumber = number.substring(4);
                } else {
                    tempERNumber = number.substring(0);
                }
                numbers = (numbers + "," + "112" + "," + "911");
                if (!TextUtils.isEmpty(numbers)) {
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            Rlog.d(LOG_TAG, "[Telephony]isEmergencyNumber, emergencyNum.equals(number), "
                                    + "Roaming");
                            return true;
                        }
                    }
                }
            }
            // On MCC 440 or 441 the accumulated list is tried first; then the SIM MCC decides
            // between adding 110, 118, 119, 112 and 911, or only 112 and 911.
            if (("440".equals(mcc)) || ("441".equals(mcc))) {
                if (!TextUtils.isEmpty(numbers)) {
                    if ((number.startsWith("*31#")) || (number.startsWith("#31#"))) {
                        // Ignore the prefix *31# or #31#
                        tempERNumber = number.substring(4);
                    } else {
                        tempERNumber = number.substring(0);
                    }

                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            return true;
                        }
                    }
                }

                if (simMcc != null && ("440".equals(simMcc) || "441".equals(simMcc) || "001".equals(simMcc))) {
                    numbers = (numbers + "," + "110" + "," + "118" + "," + "119" + "," + "112"
                            + "," + "911");
                } else {
                    numbers = (numbers + "," + "112" + "," + "911");
                }
                if (!TextUtils.isEmpty(numbers)) {
                    if ((number.startsWith("*31#")) || (number.startsWith("#31#"))) {
                        // Ignore the prefix *31# or #31# if any
                        tempERNumber = number.substring(4);
                    } else {
                        tempERNumber = number.substring(0);
                    }
                    for (String emergencyNum : numbers.split(",")) {
                        if (emergencyNum.equals(tempERNumber)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Writes one key/value row through ContentResolver.insert at SYSPROP_URI, using the PropData
     * column names.
     */
    public static void setStringProp(Context context, String key, String value) {
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(PropData.PROP_KEY, key);
        cv.put(PropData.PROP_VALUE, value);
        cr.insert(SYSPROP_URI, cv);
    }

    /**
     * Splits ss at its first comma into a number and a name, so "311,a,b" gives number "311" and
     * name "a,b". An ss of "" or "," writes empty strings to both keys. A comma at the start or
     * the end, or no comma at all, logs and writes nothing.
     */
    public static void setStringADC(Context context, String ss, String number_key, String name_key) {
        String number = "";
        String name = "";

        if (!"".equals(ss) && !",".equals(ss)) {
            int commaIndex = ss.indexOf(',');
            if (commaIndex <= 0 || commaIndex >= ss.length() - 1) {
                Rlog.d(LOG_TAG, "setStringADC() INVALID FORMAT!");
                return;
            }
            number = ss.substring(0, commaIndex);
            name = ss.substring(commaIndex + 1, ss.length());
        }
        setStringProp(context, number_key, number);
        setStringProp(context, name_key, name);
    }

}
