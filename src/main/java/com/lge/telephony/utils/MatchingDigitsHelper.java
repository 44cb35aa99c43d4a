/*
 * Decides whether two phone numbers count as the same caller, using digit matching specific to
 * Venezuelan operators. A single lazily created MatchingDigitsMechanism reads the SIM operator
 * code once. Its constructor fills static fields with the MNC and a matching length of 10 digits,
 * but only when the MCC is 734. compareForMatching reduces each number to dialable characters and
 * keeps at most its last 10 digits. It then hands both numbers to phoneNumbersEqual_VE, which
 * calls PhoneNumberUtilsEx.compareLoosely with 10 or 7 digits, and the public getters expose the
 * same cached carrier state.
 */
package com.lge.telephony.utils;

import android.telephony.PhoneNumberUtilsEx;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public final class MatchingDigitsHelper {

    private static final String TAG_MATCHING = "MatchingDigitsMechanism";

    /**
     * Holds operator-derived settings in static fields that only its constructor writes. The outer
     * class keeps one instance, so the values reflect the SIM as read at first use and are not
     * refreshed later.
     */
    private static class MatchingDigitsMechanism {
        private static final String MOVISTAR = "Movistar";

        private static final String MOVILNET = "Movilnet";

        private static final String DIGITEL = "Digitel";

        /**
         * Semicolon-separated lists of three-digit prefixes per carrier, which compareForMatching
         * splits on ';' into an array.
         */
        private static final String PREFIXES_MOVILNET = "416;426";
        private static final String PREFIXES_MOVISTAR = "414;424";
        private static final String PREFIXES_DIGITEL = "412";

        private static final int VENEZUELA_DEFAULT_MATCHING_NUMBER = 10;

        /**
         * Number of trailing digits kept for matching; -1 means no trimming, and the value stays
         * -1 unless the MCC is 734.
         */
        private static int sMatchingDigitsNumber = -1;

        private static boolean sIsvenezuelaMatching = false;

        private static String sCurrentMnc = "";

        /**
         * Length of a short local number: when both numbers have exactly this length, they are
         * compared on 7 digits instead of 10.
         */
        public static final int VENEZUELA_SECONDARY_MATCH_NUMBER = 7;

        private static final String MNC_DIGITEL = "02";
        private static final String MNC_MOVISTAR = "04";
        private static final String MNC_MOVILNET = "06";

        public MatchingDigitsMechanism() {
            String mccmnc = getNumericOperator();

            // The operator code needs at least five characters: the first three are the MCC and
            // the next two the MNC, so a three-digit MNC is cut to its first two digits. A null or
            // shorter value leaves all static fields at their defaults.
            if (mccmnc != null && mccmnc.length() >= 5) {
                String mcc = mccmnc.substring(0, 3);

                String mnc = mccmnc.substring(3, 5);

                // Only MCC 734 changes state; for any other code the matching length stays -1 and
                // the cached MNC stays empty.
                sIsvenezuelaMatching = "734".equals(mcc);

                if (sIsvenezuelaMatching) {
                    sCurrentMnc = mnc;

                    sMatchingDigitsNumber = VENEZUELA_DEFAULT_MATCHING_NUMBER;
                    Log.i(TAG_MATCHING, String.format("Mcc:%s | Mnc:%s", mcc, mnc));
                }
            }
        }

        /**
         * Reads the gsm.sim.operator.numeric telephony property for the SIM slot of the default
         * subscription, with an empty string as the fallback.
         */
        private String getNumericOperator() {
            int subId = SubscriptionManager.getDefaultSubscriptionId();
            return TelephonyManager.getTelephonyProperty(SubscriptionManager.getSlotIndex(subId),
                    "gsm.sim.operator.numeric", "");
        }

        int getMatchingDigitsNumber() {
            return sMatchingDigitsNumber;
        }

        boolean isVenezuela() {
            return sIsvenezuelaMatching;
        }

        /**
         * Maps the cached MNC 02, 04 or 06 to a carrier name; any other MNC, including the empty
         * one outside Venezuela, gives an empty string.
         */
        String getCurrentCarrier() {
            if (sCurrentMnc.equals(MNC_DIGITEL)) {
                return DIGITEL;
            } else if (sCurrentMnc.equals(MNC_MOVISTAR)) {
                return MOVISTAR;
            } else if (sCurrentMnc.equals(MNC_MOVILNET)) {
                return MOVILNET;
            } else {
                return "";
            }
        }

        String getOperatorPrefixes() {
            if (sCurrentMnc.equals(MNC_DIGITEL)) {
                return PREFIXES_DIGITEL;
            } else if (sCurrentMnc.equals(MNC_MOVISTAR)) {
                return PREFIXES_MOVISTAR;
            } else if (sCurrentMnc.equals(MNC_MOVILNET)) {
                return PREFIXES_MOVILNET;
            } else {
                return "";
            }
        }

        /**
         * Returns an empty string when the input is empty or holds no dialable characters.
         * Otherwise, with a matching length of 10, a cleaned 11-digit 04141234567 becomes
         * 4141234567, while 1234567 comes back unchanged.
         */
        String preparePhoneNumberForMatching(String phoneNumber) {
            if (TextUtils.isEmpty(phoneNumber)) {
                return "";
            }

            phoneNumber = prepareReallyDialableNumber(phoneNumber);

            if (TextUtils.isEmpty(phoneNumber)) {
                return "";
            }

            int numberLength = phoneNumber.length();
            String numberToQuery = phoneNumber;
            // Shorter numbers are returned whole, so a 7-digit local number stays 7 digits. Outside
            // Venezuela (no digit count) the number stays whole too.
            if (sMatchingDigitsNumber > 0 && numberLength > sMatchingDigitsNumber) {
                numberToQuery = phoneNumber.substring(numberLength - sMatchingDigitsNumber);
            }

            return numberToQuery;
        }

        /**
         * Builds a copy that holds only the characters PhoneNumberUtilsEx.isReallyDialable
         * accepts, in their original order.
         */
        String prepareReallyDialableNumber(String phoneNumber) {
            if (TextUtils.isEmpty(phoneNumber)) {
                return "";
            }

            int len = phoneNumber.length();
            StringBuilder ret = new StringBuilder(len);

            for (int i = 0; i < len; i++) {
                char c = phoneNumber.charAt(i);
                if (PhoneNumberUtilsEx.isReallyDialable(c)) {
                    ret.append(c);
                }
            }

            return ret.toString();
        }
    }

    /**
     * The one shared instance, created on the first call to getMatchingMechanism and kept from
     * then on.
     */
    private static MatchingDigitsMechanism sMatchingMechanism = null;

    private static MatchingDigitsMechanism getMatchingMechanism() {
        if (sMatchingMechanism == null) {
            Log.d(TAG_MATCHING,
                    "[LGESP] Creating a new instance of MatchingDigitsMechanism");
            sMatchingMechanism = new MatchingDigitsMechanism();
        }

        return sMatchingMechanism;
    }

    /**
     * Returns false at once if either number is null, empty or only whitespace, so such input
     * never reaches compareLoosely.
     */
    public static boolean compareForMatching(String num1, String num2) {
        if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2)) {
            return false;
        }

        // A string made only of spaces passes the emptiness check above but fails here.
        if (TextUtils.isEmpty(num1.trim())
                || TextUtils.isEmpty(num2.trim())) {
            return false;
        }

        boolean result = false;

        MatchingDigitsMechanism matchingMechanism = getMatchingMechanism();

        num1 = matchingMechanism.preparePhoneNumberForMatching(num1);
        num2 = matchingMechanism.preparePhoneNumberForMatching(num2);

        Log.d(TAG_MATCHING, String.format(
                "[LGESP] num1 = %s and num2 = %s)",
                num1, num2));

        // Splitting an empty prefix list still yields a one-element array holding an empty string.
        // The check below therefore passes for every operator, and phoneNumbersEqual_VE runs with
        // a matching length of -1 outside Venezuela.
        String[] operatorPrefixes = matchingMechanism.getOperatorPrefixes().split(";");

        if (operatorPrefixes != null && operatorPrefixes.length > 0) {
            result = phoneNumbersEqual_VE(num1, num2, matchingMechanism.getMatchingDigitsNumber(),
                    matchingMechanism.getCurrentCarrier(), operatorPrefixes);
            Log.d(TAG_MATCHING, String.format(
                    "[LGESP] phoneNumbersEqual_VE(%s, %s, %s, %s, %s)", num1, num2,
                    matchingMechanism.getMatchingDigitsNumber(),
                    matchingMechanism.getCurrentCarrier(),
                    matchingMechanism.getOperatorPrefixes()));
        }

        Log.d(TAG_MATCHING,
                "[LGESP] Matching digits compareForMatching result: "
                        + (result ? "equal" : "not equal"));

        return result;
    }

    public static boolean isVenezuela() {
        MatchingDigitsMechanism matchingMechanism = getMatchingMechanism();
        return matchingMechanism.isVenezuela();
    }

    public static String getCarrierVenezuela() {
        MatchingDigitsMechanism matchingMechanism = getMatchingMechanism();
        return matchingMechanism.getCurrentCarrier();
    }

    public static String getOperatorPrefixesVenezuela() {
        MatchingDigitsMechanism matchingMechanism = getMatchingMechanism();
        return matchingMechanism.getOperatorPrefixes();
    }

    /**
     * Compares two numbers already prepared by preparePhoneNumberForMatching. Because
     * isVenezuelanNumber is fixed to true, the first branch is taken. If both numbers have at
     * least default_matching characters, they are compared on that many digits; if both have
     * exactly 7, they are compared on 7. Any other mix of lengths, such as 10 against 7, gives
     * false.
     */
    private static boolean phoneNumbersEqual_VE(String num1, String num2,
            int default_matching, String mCurrentCarrier, String[] mPrefixArray) {
        boolean result = false;

        boolean isVenezuelanNumber = true;

        if (mCurrentCarrier.equals("Movistar") || isVenezuelanNumber) {
            // Example with a matching length of 10: 4141234567 against 4141234567 goes to
            // compareLoosely with 10, while 1234567 against 1234567 falls through to the 7-digit
            // rule.
            if (num1.length() >= default_matching && num2.length() >= default_matching) {
                result = PhoneNumberUtilsEx.compareLoosely(num1, num2, default_matching);
            } else if (num1.length() == MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER
                    && num2.length() == MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER) {
                result = PhoneNumberUtilsEx.compareLoosely(num1, num2,
                        MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER);
            }

            Log.i(TAG_MATCHING, "Carrier is Movistar");
        } else {
            if (num2.length() >= default_matching) {
                result = PhoneNumberUtilsEx.compareLoosely(num1, num2, default_matching);

                if (result == false) {
                    if (num1.length() == MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER) {
                        boolean startFound = false;
                        int i = 0;

                        while (i < mPrefixArray.length && !startFound) {
                            if (num2.startsWith(mPrefixArray[i++])) {
                                startFound = true;
                            }
                        }

                        if (startFound) {
                            num2 = num2.substring(num2.length() - MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER);
                            result = PhoneNumberUtilsEx.compareLoosely(num1, num2,
                                    MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER);
                        }
                    }
                }
            } else if (num2.length() == MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER) {
                if (num1.length() == MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER) {
                    result = PhoneNumberUtilsEx.compareLoosely(num1, num2,
                            MatchingDigitsMechanism.VENEZUELA_SECONDARY_MATCH_NUMBER);
                }

                if (result == false) {
                    String numTmp = null;
                    int i = 0;

                    while (i < mPrefixArray.length && result == false) {
                        numTmp = mPrefixArray[i] + num2;
                        result = PhoneNumberUtilsEx.compareLoosely(num1, numTmp, default_matching);
                        ++i;
                    }
                }
            } else {
                result = PhoneNumberUtilsEx.compareLoosely(num1, num2, default_matching);
            }
        }

        return result;
    }
}
