/*
 * Gives same-package code typed access to GsmAlphabet's private static fields, its private static
 * methods and its private nested LanguagePairCount class, going through AjcPriv by member name.
 * Each getter names its field and casts the boxed result, and the int and boolean getters unbox
 * it. The LanguagePairCount wrapper builds a real instance of the nested class and reads that
 * instance's fields.
 */
package com.lge.internal.telephony;

import android.util.SparseIntArray;

import com.android.internal.telephony.GsmAlphabet;

import com.lge.util.AjcPriv;

import java.lang.reflect.Constructor;

/** The privileged accessors the woven GsmAlphabet carried, on its private members. */
final class GsmAlphabetPrivileged {
    private GsmAlphabetPrivileged() {
    }

    /**
     * A null target reads a static field. The class is passed separately so that the same helper
     * can read LanguagePairCount instance fields through their own runtime class.
     */
    private static Object get(Class<?> c, String name, Object target) {
        return AjcPriv.get(c, target, name);
    }

    /**
     * Every forwarded method is a static method of GsmAlphabet, so no receiver is passed, and
     * types picks the overload by its parameter list.
     */
    private static void call(String name, Class<?>[] types, Object... args) {
        AjcPriv.call(GsmAlphabet.class, null, name, types, args);
    }

    static SparseIntArray[] ajc$get$sCharsToGsmTables() {
        return (SparseIntArray[]) get(GsmAlphabet.class, "sCharsToGsmTables", null);
    }

    static SparseIntArray[] ajc$get$sCharsToShiftTables() {
        return (SparseIntArray[]) get(GsmAlphabet.class, "sCharsToShiftTables", null);
    }

    static int[] ajc$get$sEnabledSingleShiftTables() {
        return (int[]) get(GsmAlphabet.class, "sEnabledSingleShiftTables", null);
    }

    static int[] ajc$get$sEnabledLockingShiftTables() {
        return (int[]) get(GsmAlphabet.class, "sEnabledLockingShiftTables", null);
    }

    static int ajc$get$sHighestEnabledSingleShiftCode() {
        return (Integer) get(GsmAlphabet.class, "sHighestEnabledSingleShiftCode", null);
    }

    static boolean ajc$get$sDisableCountryEncodingCheck() {
        return (Boolean) get(GsmAlphabet.class, "sDisableCountryEncodingCheck", null);
    }

    static String[] ajc$get$sLanguageTables() {
        return (String[]) get(GsmAlphabet.class, "sLanguageTables", null);
    }

    static String[] ajc$get$sLanguageShiftTables() {
        return (String[]) get(GsmAlphabet.class, "sLanguageShiftTables", null);
    }

    static void ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_android_internal_telephony_GsmAlphabet$enableCountrySpecificEncodings() {
        call("enableCountrySpecificEncodings", new Class<?>[0]);
    }

    /**
     * The parameter types byte[], int, int must match the private signature exactly, or the lookup
     * fails.
     */
    static void ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_android_internal_telephony_GsmAlphabet$packSmsChar(byte[] packedChars, int bitOffset, int value) {
        call("packSmsChar", new Class<?>[]{byte[].class, int.class, int.class}, packedChars, bitOffset, value);
    }

    /** GsmAlphabet's private per-language septet counts. */
    static final class LanguagePairCount {
        /**
         * The hidden GsmAlphabet.LanguagePairCount instance that the static getters below read.
         */
        private final Object real;

        LanguagePairCount(int code) {
            try {
                // The private nested class cannot be named in source, so it is looked up by its
                // binary name with the $ separator.
                Constructor<?> c = Class.forName(GsmAlphabet.class.getName() + "$LanguagePairCount").getDeclaredConstructor(int.class);
                c.setAccessible(true);
                real = c.newInstance(code);
            } catch (ReflectiveOperationException e) {
                // Any reflection failure is rethrown unchecked, so a constructed wrapper always
                // holds a real object.
                throw new IllegalStateException(e);
            }
        }

        static int ajc$get$languageCode(LanguagePairCount lpc) {
            return (Integer) get(lpc.real.getClass(), "languageCode", lpc.real);
        }

        static int[] ajc$get$septetCounts(LanguagePairCount lpc) {
            return (int[]) get(lpc.real.getClass(), "septetCounts", lpc.real);
        }

        static int[] ajc$get$unencodableCounts(LanguagePairCount lpc) {
            return (int[]) get(lpc.real.getClass(), "unencodableCounts", lpc.real);
        }
    }
}
