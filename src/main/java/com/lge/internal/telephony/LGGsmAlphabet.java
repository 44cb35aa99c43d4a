/*
 * Replaces GsmAlphabet's 7-bit SMS packing, unpacking and septet counting with versions that can
 * fall back to lossy per-character substitution. AspectJ around advice intercepts three
 * GsmAlphabet methods and hands each call to a static method here. Those methods read
 * GsmAlphabet's private tables through GsmAlphabetPrivileged accessors. In lossy mode, a character
 * missing from the language and shift tables is looked up in per-Unicode-block SparseIntArrays
 * filled by the static initializer. The Spanish and strict modes for that lookup are stored by
 * setLossy7bitTableCondition, which must run before lookupLossy7bitTable. Counting picks the
 * language/shift table pair with the fewest replaced characters (lossy only), then the fewest
 * messages, then the most room left.
 */
package com.lge.internal.telephony;

import android.os.SystemProperties;
import android.telephony.Rlog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;
import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton aspect: postClinit creates the instance at the end of the static initializer, and
 * aspectOf and hasAspect report on it; if the initializer throws, no instance exists and aspectOf
 * reports the stored failure.
 */
@Aspect
@ajcPrivileged
public class LGGsmAlphabet {
    private static final String TAG = "GSM";
    /**
     * Set only by postClinit; it stays null if any step of the static initializer throws, which
     * makes hasAspect false and aspectOf throw.
     */
    public static LGGsmAlphabet ajc$perSingletonInstance;
    /**
     * Read by lookupLossy7bitTable and rewritten by every setLossy7bitTableCondition call, so the
     * lossy lookup sees whatever the latest call stored.
     */
    private static boolean sIsSpanish = false;
    /**
     * When set, lookupLossy7bitTable returns 32 instead of -1 for any character it cannot map, so
     * lossy counting and packing cannot fail on a character.
     */
    private static boolean sIsStrict = false;
    /**
     * Lossy fallback tables, one per Unicode block, each mapping a UTF-16 code point to the septet
     * value the lossy lookup returns; lookupLossy7bitTable picks one by the character's range, and
     * all are filled once in the static initializer.
     */
    protected static final SparseIntArray charToGsmBasicLatin = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatin1Supplement = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatinExtendedA = new SparseIntArray();
    protected static final SparseIntArray charToGsmLatinExtendedB = new SparseIntArray();
    protected static final SparseIntArray charToGsmGreekCoptic = new SparseIntArray();
    protected static final SparseIntArray charToGsmCyrillic = new SparseIntArray();
    protected static final SparseIntArray charToGsmGeneralPunctuation = new SparseIntArray();
    /**
     * Holds whatever the static initializer threw; aspectOf passes it to NoAspectBoundException.
     */
    private static Throwable initFailureCause;

    @SuppressWarnings("unused")
    private LGGsmAlphabet() {
    }

    /**
     * Boxes the arguments with Conversions in the order the pointcut binds them and runs the
     * around closure, which continues into the intercepted GsmAlphabet method body.
     */
    static byte[] stringToGsm7BitPackedWithHeaderProceed(String data, byte[] header, int languageTable,
            int languageShiftTable, AroundClosure aroundClosure) throws Throwable {
        return (byte[]) aroundClosure.run(new Object[]{data, header, Conversions.intObject(languageTable),
                Conversions.intObject(languageShiftTable)});
    }

    /**
     * Around advice on GsmAlphabet.stringToGsm7BitPackedWithHeader: the closure is not run, so
     * that method returns this class's result, which applies the forcegsm7 property and the lossy
     * fallback.
     */
    @Around(value = "(execution(public static byte GsmAlphabet.stringToGsm7BitPackedWithHeader(String, byte, int, int)) && args(data, header, languageTable, languageShiftTable))", argNames = "data,header,languageTable,languageShiftTable,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_internal_telephony_LGGsmAlphabet$1$80b72962(String data, byte[] header, int languageTable,
            int languageShiftTable, AroundClosure ajc$aroundClosure) throws EncodeException {
        return stringToGsm7BitPackedWithHeader(data, header, languageTable, languageShiftTable);
    }

    /**
     * Boxes the five arguments in pointcut order and runs the around closure, which continues into
     * GsmAlphabet's own stringToGsm7BitPacked.
     */
    static byte[] stringToGsm7BitPackedProceed(String data, int startingSeptetOffset, boolean throwException,
            int languageTable, int languageShiftTable, AroundClosure aroundClosure) throws Throwable {
        return (byte[]) aroundClosure.run(new Object[]{data, Conversions.intObject(startingSeptetOffset),
                Conversions.booleanObject(throwException), Conversions.intObject(languageTable),
                Conversions.intObject(languageShiftTable)});
    }

    /**
     * Around advice on GsmAlphabet.stringToGsm7BitPacked: the caller's throwException now chooses
     * between failing on an unencodable character and lossy substitution.
     */
    @Around(value = "(execution(public static byte GsmAlphabet.stringToGsm7BitPacked(String, int, boolean, int, int)) && args(data, startingSeptetOffset, throwException, languageTable, languageShiftTable))", argNames = "data,startingSeptetOffset,throwException,languageTable,languageShiftTable,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_internal_telephony_LGGsmAlphabet$2$19c59daa(String data, int startingSeptetOffset, boolean throwException,
            int languageTable, int languageShiftTable, AroundClosure ajc$aroundClosure) throws EncodeException {
        return stringToGsm7BitPacked(data, startingSeptetOffset, throwException, languageTable, languageShiftTable);
    }

    /**
     * Boxes the six decoding arguments in pointcut order and runs the around closure into
     * GsmAlphabet's own gsm7BitPackedToString.
     */
    static String gsm7BitPackedToStringProceed(byte[] pdu, int offset, int lengthSeptets, int numPaddingBits,
            int languageTable, int shiftTable, AroundClosure aroundClosure) throws Throwable {
        return (String) aroundClosure.run(new Object[]{pdu, Conversions.intObject(offset),
                Conversions.intObject(lengthSeptets), Conversions.intObject(numPaddingBits),
                Conversions.intObject(languageTable), Conversions.intObject(shiftTable)});
    }

    /**
     * Around advice on GsmAlphabet.gsm7BitPackedToString: decoding uses this class's version,
     * which falls back to table 0 for bad codes and returns a fixed text instead of throwing on
     * malformed input.
     */
    @Around(value = "(execution(public static String GsmAlphabet.gsm7BitPackedToString(byte, int, int, int, int, int)) && args(pdu, offset, lengthSeptets, numPaddingBits, languageTable, shiftTable))", argNames = "pdu,offset,lengthSeptets,numPaddingBits,languageTable,shiftTable,ajc$aroundClosure")
    public String ajc$around$com_lge_internal_telephony_LGGsmAlphabet$3$af4a2356(byte[] pdu, int offset, int lengthSeptets, int numPaddingBits,
            int languageTable, int shiftTable, AroundClosure ajc$aroundClosure) {
        return gsm7BitPackedToString(pdu, offset, lengthSeptets, numPaddingBits, languageTable, shiftTable);
    }

    /**
     * Reads GsmAlphabet's private list of enabled single-shift table codes through the privileged
     * accessor, the same field countGsmSeptetsLossyAuto checks.
     */
    public static int[] getEnabledSingleShiftTablesLG() {
        return GsmAlphabetPrivileged.ajc$get$sEnabledSingleShiftTables();
    }

    /**
     * Reads GsmAlphabet's private list of enabled locking-shift table codes through the privileged
     * accessor.
     */
    public static int[] getEnabledLockingShiftTablesLG() {
        return GsmAlphabetPrivileged.ajc$get$sEnabledLockingShiftTables();
    }

    /**
     * Counts septets for s with one fixed language and shift table pair. A language-table
     * character costs 1, a shift-table character 2 (escape plus value), an escape character 0, and
     * in lossy mode a character the lossy tables can replace costs 1. Returns -1 at the first
     * character nothing encodes. Example: one language-table character, one shift-only character
     * and one lossy-only character give 4 with use7bitOnly and -1 without. Both codes must be
     * valid indexes into GsmAlphabet's table arrays, or the lookup throws.
     */
    public static int countGsmSeptetsUsingTablesLossyAuto(CharSequence s, boolean use7bitOnly, int languageTable,
            int languageShiftTable) {
        int count = 0;
        int sz = s.length();
        SparseIntArray charToLanguageTable = GsmAlphabetPrivileged.ajc$get$sCharsToGsmTables()[languageTable];
        SparseIntArray charToShiftTable = GsmAlphabetPrivileged.ajc$get$sCharsToShiftTables()[languageShiftTable];
        // The Spanish and strict flags must be stored before the first lookupLossy7bitTable call
        // in the loop.
        if (use7bitOnly) {
            LGGsmAlphabet.setLossy7bitTableCondition();
        }
        for (int i = 0; i < sz; i++) {
            char c = s.charAt(i);
            // An escape character adds no septets; it is only logged.
            if (c == '\u001b') {
                Rlog.w(TAG, "countGsmSeptets() string contains Escape character, skipping.");
            } else if (charToLanguageTable.get(c, -1) != -1) {
                count++;
            } else if (charToShiftTable.get(c, -1) != -1) {
                count += 2;
            } else if (!use7bitOnly) {
                return -1;
            } else {
                // With strict mode on, this lookup never returns -1, so the count cannot fail
                // here.
                if (LGGsmAlphabet.lookupLossy7bitTable(c) == -1) {
                    return -1;
                }
                count++;
            }
        }
        return count;
    }

    /**
     * Chooses the cheapest language/single-shift pair for s and returns its septet count, message
     * count, remaining septets and table codes, or null when no pair encodes every character. The
     * default table 0 and each enabled locking table with a non-empty language table get a
     * LanguagePairCount. All of them are counted in one pass over s, and
     * countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage then picks the winner.
     */
    public static GsmAlphabet.TextEncodingDetails countGsmSeptetsLossyAuto(CharSequence s, boolean use7bitOnly) {
        // Unless disabled, GsmAlphabet's country-specific table setup runs on each call, before
        // the enabled-table arrays below are read.
        if (!GsmAlphabetPrivileged.ajc$get$sDisableCountryEncodingCheck()) {
            GsmAlphabetPrivileged.ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_android_internal_telephony_GsmAlphabet$enableCountrySpecificEncodings();
        }
        // With no enabled locking or single-shift tables, only the default pair 0/0 is possible,
        // so the simpler counter handles it.
        if (GsmAlphabetPrivileged.ajc$get$sEnabledSingleShiftTables().length
                + GsmAlphabetPrivileged.ajc$get$sEnabledLockingShiftTables().length == 0) {
            return countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(s, use7bitOnly);
        }
        // The loops below index septetCounts and sCharsToShiftTables from 0 up to and including
        // this code.
        int maxSingleShiftCode = GsmAlphabetPrivileged.ajc$get$sHighestEnabledSingleShiftCode();
        List<GsmAlphabetPrivileged.LanguagePairCount> lpcList =
                new ArrayList<>(GsmAlphabetPrivileged.ajc$get$sEnabledLockingShiftTables().length + 1);
        // The default language table is always a candidate, even when locking tables are enabled.
        lpcList.add(new GsmAlphabetPrivileged.LanguagePairCount(0));
        int[] enabledTables;
        int length = (enabledTables = GsmAlphabetPrivileged.ajc$get$sEnabledLockingShiftTables()).length;
        for (int i = 0; i < length; i++) {
            int tableCode = enabledTables[i];
            // Code 0 is skipped because it is already in the list, and a code with an empty
            // language table has nothing to count with.
            if (tableCode != 0 && !GsmAlphabetPrivileged.ajc$get$sLanguageTables()[tableCode].isEmpty()) {
                lpcList.add(new GsmAlphabetPrivileged.LanguagePairCount(tableCode));
            }
        }
        if (use7bitOnly) {
            LGGsmAlphabet.setLossy7bitTableCondition();
        }
        int sz = s.length();
        int charIndex = 0;
        // Nothing removes entries from lpcList, so the loop ends only at the end of s; a pair that
        // fails is marked with -1 in its septetCounts instead.
        while (charIndex < sz && !lpcList.isEmpty()) {
            char c = s.charAt(charIndex);
            // An escape character adds nothing to any pair, and the index still advances past it.
            if (c == '\u001b') {
                Rlog.w(TAG, "countGsmSeptets() string contains Escape character, ignoring!");
            } else {
                for (GsmAlphabetPrivileged.LanguagePairCount lpc : lpcList) {
                    // Look up the character in this pair's language table first; a hit costs one
                    // septet under every shift table still viable.
                    int tableIndex = GsmAlphabetPrivileged.ajc$get$sCharsToGsmTables()[GsmAlphabetPrivileged.LanguagePairCount.ajc$get$languageCode(lpc)]
                            .get(c, -1);
                    if (tableIndex == -1) {
                        // Not in the language table: each still-viable shift table either adds two
                        // septets, takes a lossy replacement, or drops out for good.
                        for (int table = 0; table <= maxSingleShiftCode; table++) {
                            if (GsmAlphabetPrivileged.LanguagePairCount.ajc$get$septetCounts(lpc)[table] != -1) {
                                int shiftTableIndex = GsmAlphabetPrivileged.ajc$get$sCharsToShiftTables()[table].get(c, -1);
                                if (shiftTableIndex == -1) {
                                    // Lossy replacement still costs one septet but counts as unencodable
                                    if (!use7bitOnly || LGGsmAlphabet.lookupLossy7bitTable(c) == -1) {
                                        // Setting -1 removes this shift table from the pair; later
                                        // characters skip it, and the selection ignores it.
                                        GsmAlphabetPrivileged.LanguagePairCount.ajc$get$septetCounts(lpc)[table] = -1;
                                    } else {
                                        GsmAlphabetPrivileged.LanguagePairCount.ajc$get$septetCounts(lpc)[table] =
                                                GsmAlphabetPrivileged.LanguagePairCount.ajc$get$septetCounts(lpc)[table] + 1;
                                        GsmAlphabetPrivileged.LanguagePairCount.ajc$get$unencodableCounts(lpc)[table] =
                                                GsmAlphabetPrivileged.LanguagePairCount.ajc$get$unencodableCounts(lpc)[table] + 1;
                                    }
                                } else {
                                    // A shift-table character costs the escape septet plus the
                                    // value septet.
                                    int[] septetCounts = GsmAlphabetPrivileged.LanguagePairCount.ajc$get$septetCounts(lpc);
                                    septetCounts[table] = septetCounts[table] + 2;
                                }
                            }
                        }
                        continue;
                    } else {
                        // An entry already at -1 is left alone, so a pair that failed once never
                        // comes back.
                        for (int table = 0; table <= maxSingleShiftCode; table++) {
                            if (GsmAlphabetPrivileged.LanguagePairCount.ajc$get$septetCounts(lpc)[table] != -1) {
                                int[] septetCounts = GsmAlphabetPrivileged.LanguagePairCount.ajc$get$septetCounts(lpc);
                                septetCounts[table] = septetCounts[table] + 1;
                            }
                        }
                        continue;
                    }
                }
            }
            charIndex++;
        }
        // Selection needs use7bitOnly because lossy mode ranks pairs by replaced-character count
        // first.
        GsmAlphabet.TextEncodingDetails ted = countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(use7bitOnly,
                maxSingleShiftCode, lpcList);
        // msgCount still at Integer.MAX_VALUE means every shift entry of every candidate was -1,
        // so nothing could encode s.
        if (ted.msgCount == Integer.MAX_VALUE) {
            return null;
        }
        return ted;
    }

    /**
     * Picks the winning pair from the counts gathered by countGsmSeptetsLossyAuto and fills a
     * TextEncodingDetails with it. msgCount stays Integer.MAX_VALUE when every entry is -1, which
     * the caller turns into null.
     */
    private static GsmAlphabet.TextEncodingDetails countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(boolean use7bitOnly,
            int maxSingleShiftCode, List<GsmAlphabetPrivileged.LanguagePairCount> lpcList) {
        GsmAlphabet.TextEncodingDetails ted = new GsmAlphabet.TextEncodingDetails();
        ted.msgCount = Integer.MAX_VALUE;
        ted.codeUnitSize = 1;
        // Fewest lossy replacements among the pairs accepted so far; it only affects the choice
        // when use7bitOnly is true.
        int minUnencodableCount = Integer.MAX_VALUE;
        for (GsmAlphabetPrivileged.LanguagePairCount lpc : lpcList) {
            for (int shiftTable = 0; shiftTable <= maxSingleShiftCode; shiftTable++) {
                int septets = GsmAlphabetPrivileged.LanguagePairCount.ajc$get$septetCounts(lpc)[shiftTable];
                if (septets != -1) {
                    int udhLength;
                    int msgCount;
                    int septetsRemaining;
                    int unencodableCount;
                    int languageCode = GsmAlphabetPrivileged.LanguagePairCount.ajc$get$languageCode(lpc);
                    // Header septets depend on how many non-default tables the pair uses: 0 for
                    // none, 5 for one, 8 for both.
                    if (languageCode == 0 || shiftTable == 0) {
                        if (!(languageCode == 0 && shiftTable == 0)) {
                            udhLength = 5;
                        } else {
                            udhLength = 0;
                        }
                    } else {
                        udhLength = 8;
                    }
                    // Overflow means concatenation: a header with no national-language part first
                    // gets 1, then every header gets 6 more, and each part carries that many fewer
                    // septets. Example: 300 septets with pair 0/0 give udhLength 7 and 153 per
                    // part, so msgCount is (300 + 152) / 153 = 2 and 306 - 300 = 6 remain.
                    if (septets + udhLength > 160) {
                        if (udhLength == 0) {
                            udhLength = 1;
                        }
                        udhLength += 6;
                        int septetsPerMessage = 160 - udhLength;
                        // Ceiling division: the smallest number of parts that holds all the
                        // septets.
                        msgCount = ((septets + septetsPerMessage) - 1) / septetsPerMessage;
                        septetsRemaining = (msgCount * septetsPerMessage) - septets;
                    } else {
                        msgCount = 1;
                        // Single message: the room left after header and text, e.g. 100 septets
                        // with one national table leave 160 - 5 - 100 = 55.
                        septetsRemaining = (160 - udhLength) - septets;
                    }
                    unencodableCount = GsmAlphabetPrivileged.LanguagePairCount.ajc$get$unencodableCounts(lpc)[shiftTable];
                    // In lossy mode fewer replaced characters wins, then fewer messages, then more room left
                    if ((!use7bitOnly || unencodableCount <= minUnencodableCount)
                            && ((use7bitOnly && unencodableCount < minUnencodableCount)
                            || msgCount < ted.msgCount
                            || (msgCount == ted.msgCount && septetsRemaining > ted.codeUnitsRemaining))) {
                        // Example in lossy mode: a pair with 2 replacements and 1 message loses to
                        // one with 0 replacements and 2 messages, because 0 < 2 is checked before
                        // message counts; without lossy mode the replacement count is ignored.
                        minUnencodableCount = unencodableCount;
                        ted.msgCount = msgCount;
                        ted.codeUnitCount = septets;
                        ted.codeUnitsRemaining = septetsRemaining;
                        ted.languageTable = languageCode;
                        ted.languageShiftTable = shiftTable;
                    }
                }
            }
        }
        return ted;
    }

    /**
     * Counts s with the default tables only; above 160 septets the text splits into parts of 153.
     * Example: 200 septets give msgCount (200 + 152) / 153 = 2 and 2 * 153 - 200 = 106 remaining.
     * Returns null when a character cannot be encoded, and the table codes are not set here.
     */
    private static GsmAlphabet.TextEncodingDetails countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(CharSequence s,
            boolean use7bitOnly) {
        GsmAlphabet.TextEncodingDetails ted = new GsmAlphabet.TextEncodingDetails();
        int septets = countGsmSeptetsUsingTablesLossyAuto(s, use7bitOnly, 0, 0);
        if (septets == -1) {
            return null;
        }
        ted.codeUnitSize = 1;
        ted.codeUnitCount = septets;
        if (septets > 160) {
            ted.msgCount = (septets + 152) / 153;
            ted.codeUnitsRemaining = (ted.msgCount * 153) - septets;
        } else {
            ted.msgCount = 1;
            ted.codeUnitsRemaining = 160 - septets;
        }
        ted.codeUnitSize = 1;
        return ted;
    }

    protected static int lookupLossy7bitTable(char c) {
        int v = -1;
        // Ranges follow the Unicode blocks the tables are named for; code points in none of them,
        // such as 0x0250 to 0x036F or above 0x206F, find no entry.
        if (c < '\u0080') {
            v = charToGsmBasicLatin.get(c, -1);
        } else if (c == 231 && sIsSpanish) {
            v = 9;
        } else if (c > '\u007f' && c < '\u0100') {
            v = charToGsmLatin1Supplement.get(c, -1);
        } else if (c > '\u00ff' && c < '\u0180') {
            v = charToGsmLatinExtendedA.get(c, -1);
        } else if (c > '\u017f' && c < '\u0250') {
            v = charToGsmLatinExtendedB.get(c, -1);
        } else if (c > '\u036f' && c < '\u0400') {
            v = charToGsmGreekCoptic.get(c, -1);
        } else if (c > '\u03ff' && c < '\u0500') {
            v = charToGsmCyrillic.get(c, -1);
        } else if (c > '\u1fff' && c < '\u2070') {
            v = charToGsmGeneralPunctuation.get(c, -1);
        }
        // Strict mode turns every miss, in any range, into 32, so callers never see -1 then.
        if (sIsStrict && v == -1) {
            v = 32;
        }
        return v;
    }

    /**
     * Reads the SIM operator for the phone in persist.radio.sms.phoneid (default 0) on every call.
     * Both flags are computed afresh and written once, so an earlier call's result does not carry
     * over. The operator needs at least 5 characters before its first three are compared, and null
     * gives no Spanish mode. The strict feature flag is read here on each call, while the
     * strict-only table entries exist only if it was on at class load.
     */
    private static void setLossy7bitTableCondition() {
        int phoneId = SystemProperties.getInt("persist.radio.sms.phoneid", 0);
        String mSIMoperator = TelephonyManager.getDefault().getSimOperatorNumericForPhone(phoneId);
        boolean isSpanish = false;
        boolean isStrict = false;
        // MCC 214 is Spain
        if (mSIMoperator != null && mSIMoperator.length() >= 5 && TextUtils.equals(mSIMoperator.substring(0, 3), "214")) {
            isSpanish = true;
        }
        if (LgeAutoProfiling.isSupportedFeature(null, "gsm_strict_encoding")) {
            isStrict = true;
        }
        sIsSpanish = isSpanish;
        sIsStrict = isStrict;
    }

    /**
     * Packs data after a user data header: byte 0 holds the total septet count, byte 1 the header
     * length, and the header bytes follow from byte 2, with text septets starting after the
     * header's septets. Example: a 5-byte header plus its length byte is 48 bits, rounded up to
     * (48 + 6) / 7 = 7 septets of offset.
     */
    public static byte[] stringToGsm7BitPackedWithHeader(String data, byte[] header, int languageTable,
            int languageShiftTable) throws EncodeException {
        // Lossy substitution is on only when persist.gsm.sms.forcegsm7 is exactly "0"; any other
        // value, including the default "1", makes an unencodable character throw.
        String encodingType = SystemProperties.get("persist.gsm.sms.forcegsm7", "1");
        boolean isThrowException = !encodingType.equals("0");
        // A null or empty header means plain packing, with no offset and no header bytes.
        if (header == null || header.length == 0) {
            return stringToGsm7BitPacked(data, 0, isThrowException, languageTable, languageShiftTable);
        }
        int headerBits = (header.length + 1) * 8;
        int headerSeptets = (headerBits + 6) / 7;
        byte[] ret = stringToGsm7BitPacked(data, headerSeptets, isThrowException, languageTable, languageShiftTable);
        // Byte 1 and the header bytes are set after stringToGsm7BitPacked returns; byte 0 keeps
        // the septet count it wrote.
        ret[1] = (byte) header.length;
        System.arraycopy(header, 0, ret, 2, header.length);
        return ret;
    }

    /**
     * Packs data as 7-bit septets after startingSeptetOffset reserved septets and returns an array
     * whose byte 0 is the total septet count, offset included. With throwException false, a
     * character outside both tables is replaced by the lossy lookup; otherwise it raises
     * EncodeException. A shift-table character is written as two septets.
     */
    public static byte[] stringToGsm7BitPacked(String data, int startingSeptetOffset, boolean throwException,
            int languageTable, int languageShiftTable) throws EncodeException {
        int dataLen = data.length();
        // Counting uses the same lossy rule as the packing loop, so septetCount matches what the
        // loop writes; -1 means some character fits nothing.
        int septetCount = countGsmSeptetsUsingTablesLossyAuto(data, !throwException, languageTable, languageShiftTable);
        if (septetCount == -1) {
            throw new EncodeException("countGsmSeptetsUsingTables(): unencodable char");
        }
        septetCount += startingSeptetOffset;
        // The total, offset included, must fit the single count byte at ret[0].
        if (septetCount > 255) {
            throw new EncodeException("Payload cannot exceed 255 septets");
        }
        // Bytes needed for septetCount * 7 bits, rounded up, e.g. 10 septets give 77 / 8 = 9
        // bytes; one more byte at the front holds the count.
        int byteCount = ((septetCount * 7) + 7) / 8;
        byte[] ret = new byte[(byteCount + 1)];
        SparseIntArray charToLanguageTable = GsmAlphabetPrivileged.ajc$get$sCharsToGsmTables()[languageTable];
        SparseIntArray charToShiftTable = GsmAlphabetPrivileged.ajc$get$sCharsToShiftTables()[languageShiftTable];
        if (!throwException) {
            LGGsmAlphabet.setLossy7bitTableCondition();
        }
        int i = 0;
        int septets = startingSeptetOffset;
        int bitOffset = startingSeptetOffset * 7;
        // Stops at the end of data or once septetCount septets are written, whichever comes first.
        while (i < dataLen && septets < septetCount) {
            char c = data.charAt(i);
            int v = charToLanguageTable.get(c, -1);
            if (v == -1) {
                v = charToShiftTable.get(c, -1);
                if (v == -1) {
                    // Only in lossy mode; with the strict flag set this returns 32 for any
                    // unmapped character, so the throw below cannot happen then.
                    if (!throwException) {
                        v = LGGsmAlphabet.lookupLossy7bitTable(c);
                    }
                    if (v == -1) {
                        throw new EncodeException("stringToGsm7BitPacked(): unencodable char");
                    }
                } else {
                    // A shift-table character is written as escape septet 27 followed by its shift
                    // value, two septets in all.
                    GsmAlphabetPrivileged.ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_android_internal_telephony_GsmAlphabet$packSmsChar(ret,
                            bitOffset, 27);
                    bitOffset += 7;
                    septets++;
                }
            }
            GsmAlphabetPrivileged.ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_android_internal_telephony_GsmAlphabet$packSmsChar(ret,
                    bitOffset, v);
            septets++;
            i++;
            bitOffset += 7;
        }
        // Written last so the count covers the offset, the escapes and the characters.
        ret[0] = (byte) septetCount;
        return ret;
    }

    /**
     * Unpacks lengthSeptets septets starting numPaddingBits bits into pdu at offset. Each septet
     * maps through the language table, or through the shift table when it follows an escape
     * septet. Bad or empty table codes fall back to table 0 with a warning. Any RuntimeException
     * during decoding yields a fixed error text instead of propagating.
     */
    public static String gsm7BitPackedToString(byte[] pdu, int offset, int lengthSeptets, int numPaddingBits,
            int languageTable, int shiftTable) {
        StringBuilder ret = new StringBuilder(lengthSeptets);
        if (languageTable < 0 || languageTable >= GsmAlphabetPrivileged.ajc$get$sLanguageTables().length) {
            Rlog.w(TAG, "unknown language table " + languageTable + ", using default");
            languageTable = 0;
        }
        if (shiftTable < 0 || shiftTable >= GsmAlphabetPrivileged.ajc$get$sLanguageShiftTables().length) {
            Rlog.w(TAG, "unknown single shift table " + shiftTable + ", using default");
            shiftTable = 0;
        }
        try {
            boolean prevCharWasEscape = false;
            String languageTableToChar = GsmAlphabetPrivileged.ajc$get$sLanguageTables()[languageTable];
            String shiftTableToChar = GsmAlphabetPrivileged.ajc$get$sLanguageShiftTables()[shiftTable];
            // A code inside the array range can still have an empty table, and charAt on it would
            // fail, so table 0 is used instead.
            if (languageTableToChar.isEmpty()) {
                Rlog.w(TAG, "no language table for code " + languageTable + ", using default");
                languageTableToChar = GsmAlphabetPrivileged.ajc$get$sLanguageTables()[0];
            }
            if (shiftTableToChar.isEmpty()) {
                Rlog.w(TAG, "no single shift table for code " + shiftTable + ", using default");
                shiftTableToChar = GsmAlphabetPrivileged.ajc$get$sLanguageShiftTables()[0];
            }
            for (int i = 0; i < lengthSeptets; i++) {
                // Septet i starts 7 * i bits past the padding. Example: i = 3 with no padding
                // gives bit 21, byte 2, shift 5, so the low 3 bits come from byte 2 and the top 4
                // from byte 3.
                int bitOffset = (7 * i) + numPaddingBits;
                int byteOffset = bitOffset / 8;
                int shift = bitOffset % 8;
                // Septets beyond the end of the PDU decode as value 1
                int gsmVal = 1;
                if (offset + byteOffset < pdu.length) {
                    // The & 127 keeps seven bits and drops the sign bits Java's arithmetic shift
                    // copies in from a negative byte.
                    gsmVal = (pdu[offset + byteOffset] >> shift) & 127;
                }
                if (shift > 1) {
                    // The septet spills over into the next byte
                    gsmVal &= 127 >> (shift - 1);
                    // With no next byte in pdu, only the low bits from the current byte are kept.
                    if (offset + byteOffset + 1 < pdu.length) {
                        gsmVal |= (pdu[offset + byteOffset + 1] << (8 - shift)) & 127;
                    }
                }
                // Two escapes in a row decode as a space; otherwise a space in the shift table
                // means no entry there, so the language-table character at the same value is used.
                if (prevCharWasEscape) {
                    if (gsmVal == 27) {
                        ret.append(' ');
                    } else {
                        char c = shiftTableToChar.charAt(gsmVal);
                        if (c == ' ') {
                            ret.append(languageTableToChar.charAt(gsmVal));
                        } else {
                            ret.append(c);
                        }
                    }
                    prevCharWasEscape = false;
                } else if (gsmVal == 27) {
                    // The escape septet produces no character itself; it only sends the next
                    // septet to the shift table.
                    prevCharWasEscape = true;
                } else {
                    ret.append(languageTableToChar.charAt(gsmVal));
                }
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException, for example from a null pdu when lengthSeptets is above 0,
            // discards the partial text.
            Rlog.e(TAG, "Error GSM 7 bit packed: ", ex);
            return "It is a wrong formatted message";
        }
        return ret.toString();
    }

    /**
     * Returns the singleton, or throws NoAspectBoundException carrying initFailureCause when the
     * static initializer failed before postClinit ran.
     */
    public static LGGsmAlphabet aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com_lge_internal_telephony_LGGsmAlphabet", initFailureCause);
    }

    /**
     * True only once postClinit has created the singleton.
     */
    public static boolean hasAspect() {
        if (ajc$perSingletonInstance != null) {
            return true;
        }
        return false;
    }

    /**
     * Runs as the last step of the static initializer, so the singleton exists only when every
     * table entry was added without a throw.
     */
    private static void postClinit() {
        ajc$perSingletonInstance = new LGGsmAlphabet();
    }

    // Accessors to the private helpers used by the woven code
    public static GsmAlphabet.TextEncodingDetails ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_lge_internal_telephony_LGGsmAlphabet$countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(CharSequence s,
            boolean use7bitOnly) {
        return countGsmSeptetsUsingTablesLossyAutoWithoutNationalLangauge(s, use7bitOnly);
    }

    public static GsmAlphabet.TextEncodingDetails ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_lge_internal_telephony_LGGsmAlphabet$countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(boolean use7bitOnly,
            int maxSingleShiftCode, List lpcList) {
        return countGsmSeptetsUsingTablesLossyAutoWithNationalLanguage(use7bitOnly, maxSingleShiftCode, lpcList);
    }

    /**
     * Lets code outside this class store the Spanish and strict flags before it calls
     * lookupLossy7bitTable.
     */
    public static void ajc$privMethod$com_lge_internal_telephony_LGGsmAlphabet$com_lge_internal_telephony_LGGsmAlphabet$setLossy7bitTableCondition() {
        setLossy7bitTableCondition();
    }

    static {
        // Each put maps one code point to the septet value the lossy lookup returns for it; any
        // throw is stored in initFailureCause and leaves the aspect unbound.
        try {
            charToGsmLatin1Supplement.put(225, 97);
            charToGsmLatin1Supplement.put(226, 97);
            charToGsmLatin1Supplement.put(227, 97);
            charToGsmLatinExtendedA.put(257, 97);
            charToGsmLatinExtendedA.put(259, 97);
            charToGsmLatinExtendedA.put(261, 97);
            charToGsmLatinExtendedB.put(462, 97);
            charToGsmLatinExtendedB.put(479, 97);
            charToGsmLatinExtendedB.put(481, 97);
            charToGsmLatinExtendedB.put(507, 97);
            charToGsmLatinExtendedB.put(513, 97);
            charToGsmLatinExtendedB.put(515, 97);
            charToGsmLatinExtendedB.put(551, 97);
            charToGsmLatinExtendedB.put(384, 98);
            charToGsmLatinExtendedB.put(386, 98);
            charToGsmLatinExtendedB.put(387, 98);
            charToGsmLatinExtendedB.put(388, 98);
            charToGsmLatinExtendedB.put(389, 98);
            // A feature flag read once at class load picks the value for code point 231; Spanish
            // mode still overrides it at lookup time.
            if (LgeAutoProfiling.isSupportedFeature(null, "VIVO_UCS2GSM_Encoding")) {
                charToGsmLatin1Supplement.put(231, 9);
            } else {
                charToGsmLatin1Supplement.put(231, 99);
            }
            charToGsmLatinExtendedA.put(263, 99);
            charToGsmLatinExtendedA.put(265, 99);
            charToGsmLatinExtendedA.put(267, 99);
            charToGsmLatinExtendedA.put(269, 99);
            charToGsmLatinExtendedB.put(392, 99);
            charToGsmLatinExtendedA.put(271, 100);
            charToGsmLatinExtendedA.put(273, 100);
            charToGsmLatinExtendedB.put(395, 100);
            charToGsmLatinExtendedB.put(396, 100);
            charToGsmLatinExtendedB.put(545, 100);
            charToGsmLatin1Supplement.put(234, 101);
            charToGsmLatin1Supplement.put(235, 101);
            charToGsmLatinExtendedA.put(275, 101);
            charToGsmLatinExtendedA.put(277, 101);
            charToGsmLatinExtendedA.put(279, 101);
            charToGsmLatinExtendedA.put(281, 101);
            charToGsmLatinExtendedA.put(283, 101);
            charToGsmLatinExtendedB.put(399, 101);
            charToGsmLatinExtendedB.put(400, 101);
            charToGsmLatinExtendedB.put(517, 101);
            charToGsmLatinExtendedB.put(519, 101);
            charToGsmLatinExtendedB.put(553, 101);
            charToGsmLatinExtendedB.put(402, 102);
            charToGsmLatinExtendedA.put(285, 103);
            charToGsmLatinExtendedA.put(287, 103);
            charToGsmLatinExtendedA.put(289, 103);
            charToGsmLatinExtendedA.put(291, 103);
            charToGsmLatinExtendedB.put(485, 103);
            charToGsmLatinExtendedB.put(487, 103);
            charToGsmLatinExtendedB.put(501, 103);
            charToGsmLatinExtendedA.put(293, 104);
            charToGsmLatinExtendedA.put(295, 104);
            charToGsmLatinExtendedB.put(405, 104);
            charToGsmLatinExtendedB.put(543, 104);
            charToGsmLatin1Supplement.put(237, 105);
            charToGsmLatin1Supplement.put(238, 105);
            charToGsmLatin1Supplement.put(239, 105);
            charToGsmLatinExtendedA.put(297, 105);
            charToGsmLatinExtendedA.put(299, 105);
            charToGsmLatinExtendedA.put(303, 105);
            charToGsmLatinExtendedA.put(305, 105);
            charToGsmLatinExtendedB.put(406, 105);
            charToGsmLatinExtendedB.put(464, 105);
            charToGsmLatinExtendedB.put(521, 105);
            charToGsmLatinExtendedB.put(523, 105);
            charToGsmLatinExtendedA.put(309, 106);
            charToGsmLatinExtendedB.put(496, 106);
            charToGsmLatinExtendedA.put(311, 107);
            charToGsmLatinExtendedB.put(409, 107);
            charToGsmLatinExtendedB.put(489, 107);
            charToGsmLatinExtendedA.put(314, 108);
            charToGsmLatinExtendedA.put(316, 108);
            charToGsmLatinExtendedA.put(318, 108);
            charToGsmLatinExtendedA.put(320, 108);
            charToGsmLatinExtendedA.put(322, 108);
            charToGsmLatinExtendedB.put(410, 108);
            charToGsmLatinExtendedB.put(412, 109);
            charToGsmLatinExtendedA.put(324, 110);
            charToGsmLatinExtendedA.put(326, 110);
            charToGsmLatinExtendedA.put(328, 110);
            charToGsmLatinExtendedA.put(329, 110);
            charToGsmLatinExtendedA.put(331, 110);
            charToGsmLatinExtendedB.put(414, 110);
            charToGsmLatinExtendedB.put(505, 110);
            charToGsmLatinExtendedB.put(565, 110);
            charToGsmLatin1Supplement.put(243, 111);
            charToGsmLatin1Supplement.put(244, 111);
            charToGsmLatin1Supplement.put(245, 111);
            charToGsmLatinExtendedA.put(333, 111);
            charToGsmLatinExtendedA.put(335, 111);
            charToGsmLatinExtendedA.put(337, 111);
            charToGsmLatinExtendedB.put(417, 111);
            charToGsmLatinExtendedB.put(466, 111);
            charToGsmLatinExtendedB.put(491, 111);
            charToGsmLatinExtendedB.put(493, 111);
            charToGsmLatinExtendedB.put(525, 111);
            charToGsmLatinExtendedB.put(527, 111);
            charToGsmLatinExtendedB.put(555, 111);
            charToGsmLatinExtendedB.put(557, 111);
            charToGsmLatinExtendedB.put(559, 111);
            charToGsmLatinExtendedB.put(561, 111);
            charToGsmLatinExtendedA.put(339, 111);
            charToGsmLatinExtendedB.put(421, 112);
            charToGsmLatinExtendedA.put(341, 114);
            charToGsmLatinExtendedA.put(343, 114);
            charToGsmLatinExtendedA.put(345, 114);
            charToGsmLatinExtendedB.put(529, 114);
            charToGsmLatinExtendedB.put(531, 114);
            charToGsmLatinExtendedA.put(347, 115);
            charToGsmLatinExtendedA.put(349, 115);
            charToGsmLatinExtendedA.put(351, 115);
            charToGsmLatinExtendedA.put(353, 115);
            charToGsmLatinExtendedB.put(424, 115);
            charToGsmLatinExtendedB.put(537, 115);
            charToGsmLatinExtendedA.put(355, 116);
            charToGsmLatinExtendedA.put(357, 116);
            charToGsmLatinExtendedA.put(359, 116);
            charToGsmLatinExtendedB.put(427, 116);
            charToGsmLatinExtendedB.put(429, 116);
            charToGsmLatinExtendedB.put(539, 116);
            charToGsmLatinExtendedB.put(566, 116);
            charToGsmLatin1Supplement.put(250, 117);
            charToGsmLatin1Supplement.put(251, 117);
            charToGsmLatinExtendedA.put(361, 117);
            charToGsmLatinExtendedA.put(363, 117);
            charToGsmLatinExtendedA.put(365, 117);
            charToGsmLatinExtendedA.put(367, 117);
            charToGsmLatinExtendedA.put(369, 117);
            charToGsmLatinExtendedA.put(371, 117);
            charToGsmLatinExtendedB.put(432, 117);
            charToGsmLatinExtendedB.put(468, 117);
            charToGsmLatinExtendedB.put(470, 117);
            charToGsmLatinExtendedB.put(472, 117);
            charToGsmLatinExtendedB.put(474, 117);
            charToGsmLatinExtendedB.put(476, 117);
            charToGsmLatinExtendedB.put(533, 117);
            charToGsmLatinExtendedB.put(535, 117);
            charToGsmLatinExtendedB.put(436, 118);
            charToGsmLatinExtendedA.put(373, 119);
            charToGsmLatin1Supplement.put(253, 121);
            charToGsmLatin1Supplement.put(255, 121);
            charToGsmLatinExtendedA.put(375, 121);
            charToGsmLatinExtendedB.put(563, 121);
            charToGsmLatinExtendedA.put(378, 122);
            charToGsmLatinExtendedA.put(380, 122);
            charToGsmLatinExtendedA.put(382, 122);
            charToGsmLatinExtendedB.put(438, 122);
            charToGsmLatinExtendedB.put(549, 122);
            // The only entry in the basic-Latin table; every other code point below 0x80 finds no
            // entry, which gives -1, or 32 in strict mode.
            charToGsmBasicLatin.put(96, 39);
            charToGsmLatin1Supplement.put(192, 65);
            charToGsmLatin1Supplement.put(193, 65);
            charToGsmLatin1Supplement.put(194, 65);
            charToGsmLatin1Supplement.put(195, 65);
            charToGsmLatinExtendedA.put(256, 65);
            charToGsmLatinExtendedA.put(258, 65);
            charToGsmLatinExtendedA.put(260, 65);
            charToGsmLatinExtendedB.put(461, 65);
            charToGsmLatinExtendedB.put(478, 65);
            charToGsmLatinExtendedB.put(480, 65);
            charToGsmLatinExtendedB.put(506, 65);
            charToGsmLatinExtendedB.put(512, 65);
            charToGsmLatinExtendedB.put(514, 65);
            charToGsmLatinExtendedB.put(550, 65);
            charToGsmLatinExtendedB.put(385, 66);
            charToGsmLatinExtendedA.put(262, 67);
            charToGsmLatinExtendedA.put(264, 67);
            charToGsmLatinExtendedA.put(266, 67);
            charToGsmLatinExtendedA.put(268, 67);
            charToGsmLatinExtendedB.put(390, 67);
            charToGsmLatinExtendedB.put(391, 67);
            charToGsmLatin1Supplement.put(208, 68);
            charToGsmLatinExtendedA.put(270, 68);
            charToGsmLatinExtendedA.put(272, 68);
            charToGsmLatinExtendedB.put(393, 68);
            charToGsmLatinExtendedB.put(394, 68);
            charToGsmLatin1Supplement.put(200, 69);
            charToGsmLatin1Supplement.put(202, 69);
            charToGsmLatin1Supplement.put(203, 69);
            charToGsmLatinExtendedA.put(274, 69);
            charToGsmLatinExtendedA.put(276, 69);
            charToGsmLatinExtendedA.put(278, 69);
            charToGsmLatinExtendedA.put(280, 69);
            charToGsmLatinExtendedA.put(282, 69);
            charToGsmLatinExtendedB.put(398, 69);
            charToGsmLatinExtendedB.put(516, 69);
            charToGsmLatinExtendedB.put(518, 69);
            charToGsmLatinExtendedB.put(552, 69);
            charToGsmLatinExtendedB.put(401, 70);
            charToGsmLatinExtendedA.put(284, 71);
            charToGsmLatinExtendedA.put(286, 71);
            charToGsmLatinExtendedA.put(288, 71);
            charToGsmLatinExtendedA.put(290, 71);
            charToGsmLatinExtendedB.put(403, 71);
            charToGsmLatinExtendedB.put(484, 71);
            charToGsmLatinExtendedB.put(486, 71);
            charToGsmLatinExtendedB.put(500, 71);
            charToGsmLatinExtendedA.put(292, 72);
            charToGsmLatinExtendedA.put(294, 72);
            charToGsmLatinExtendedB.put(502, 72);
            charToGsmLatinExtendedB.put(542, 72);
            charToGsmLatin1Supplement.put(204, 73);
            charToGsmLatin1Supplement.put(205, 73);
            charToGsmLatin1Supplement.put(206, 73);
            charToGsmLatin1Supplement.put(207, 73);
            charToGsmLatinExtendedA.put(296, 73);
            charToGsmLatinExtendedA.put(298, 73);
            charToGsmLatinExtendedA.put(300, 73);
            charToGsmLatinExtendedA.put(302, 73);
            charToGsmLatinExtendedA.put(304, 73);
            charToGsmLatinExtendedB.put(407, 73);
            charToGsmLatinExtendedB.put(463, 73);
            charToGsmLatinExtendedB.put(520, 73);
            charToGsmLatinExtendedB.put(522, 73);
            charToGsmLatinExtendedA.put(308, 74);
            charToGsmLatinExtendedA.put(310, 75);
            charToGsmLatinExtendedA.put(312, 75);
            charToGsmLatinExtendedB.put(408, 75);
            charToGsmLatinExtendedB.put(488, 75);
            charToGsmLatinExtendedA.put(313, 76);
            charToGsmLatinExtendedA.put(315, 76);
            charToGsmLatinExtendedA.put(317, 76);
            charToGsmLatinExtendedA.put(319, 76);
            charToGsmLatinExtendedA.put(321, 76);
            charToGsmLatinExtendedA.put(323, 78);
            charToGsmLatinExtendedA.put(325, 78);
            charToGsmLatinExtendedA.put(327, 78);
            charToGsmLatinExtendedA.put(330, 78);
            charToGsmLatinExtendedB.put(413, 78);
            charToGsmLatinExtendedB.put(504, 78);
            charToGsmLatin1Supplement.put(210, 79);
            charToGsmLatin1Supplement.put(211, 79);
            charToGsmLatin1Supplement.put(212, 79);
            charToGsmLatin1Supplement.put(213, 79);
            charToGsmLatinExtendedA.put(332, 79);
            charToGsmLatinExtendedA.put(334, 79);
            charToGsmLatinExtendedA.put(336, 79);
            charToGsmLatinExtendedB.put(416, 79);
            charToGsmLatinExtendedB.put(465, 79);
            charToGsmLatinExtendedB.put(490, 79);
            charToGsmLatinExtendedB.put(492, 79);
            charToGsmLatinExtendedB.put(524, 79);
            charToGsmLatinExtendedB.put(526, 79);
            charToGsmLatinExtendedA.put(338, 79);
            charToGsmLatinExtendedB.put(420, 80);
            charToGsmLatinExtendedB.put(554, 79);
            charToGsmLatinExtendedB.put(556, 79);
            charToGsmLatinExtendedB.put(558, 79);
            charToGsmLatinExtendedB.put(560, 79);
            charToGsmLatinExtendedA.put(340, 82);
            charToGsmLatinExtendedA.put(342, 82);
            charToGsmLatinExtendedA.put(344, 82);
            charToGsmLatinExtendedB.put(422, 82);
            charToGsmLatinExtendedB.put(528, 82);
            charToGsmLatinExtendedB.put(530, 82);
            charToGsmLatinExtendedA.put(346, 83);
            charToGsmLatinExtendedA.put(348, 83);
            charToGsmLatinExtendedA.put(350, 83);
            charToGsmLatinExtendedA.put(352, 83);
            charToGsmLatinExtendedB.put(423, 83);
            charToGsmLatinExtendedB.put(536, 83);
            charToGsmLatinExtendedA.put(354, 84);
            charToGsmLatinExtendedA.put(356, 84);
            charToGsmLatinExtendedA.put(358, 84);
            charToGsmLatinExtendedB.put(428, 84);
            charToGsmLatinExtendedB.put(430, 84);
            charToGsmLatinExtendedB.put(538, 84);
            charToGsmLatin1Supplement.put(217, 85);
            charToGsmLatin1Supplement.put(218, 85);
            charToGsmLatin1Supplement.put(219, 85);
            charToGsmLatinExtendedA.put(360, 85);
            charToGsmLatinExtendedA.put(362, 85);
            charToGsmLatinExtendedA.put(364, 85);
            charToGsmLatinExtendedA.put(366, 85);
            charToGsmLatinExtendedA.put(368, 85);
            charToGsmLatinExtendedA.put(370, 85);
            charToGsmLatinExtendedB.put(433, 85);
            charToGsmLatinExtendedB.put(434, 85);
            charToGsmLatinExtendedB.put(467, 85);
            charToGsmLatinExtendedB.put(469, 85);
            charToGsmLatinExtendedB.put(471, 85);
            charToGsmLatinExtendedB.put(473, 85);
            charToGsmLatinExtendedB.put(475, 85);
            charToGsmLatinExtendedB.put(532, 85);
            charToGsmLatinExtendedB.put(534, 85);
            charToGsmLatinExtendedA.put(372, 87);
            charToGsmLatin1Supplement.put(221, 89);
            charToGsmLatinExtendedA.put(374, 89);
            charToGsmLatinExtendedA.put(376, 89);
            charToGsmLatinExtendedB.put(435, 89);
            charToGsmLatinExtendedB.put(562, 89);
            charToGsmLatinExtendedA.put(377, 90);
            charToGsmLatinExtendedA.put(379, 90);
            charToGsmLatinExtendedA.put(381, 90);
            charToGsmLatinExtendedB.put(437, 90);
            charToGsmLatinExtendedB.put(548, 90);
            // Greek and Coptic block entries; several code points share each target value.
            charToGsmGreekCoptic.put(913, 65);
            charToGsmGreekCoptic.put(902, 65);
            charToGsmGreekCoptic.put(945, 65);
            charToGsmGreekCoptic.put(940, 65);
            charToGsmGreekCoptic.put(914, 66);
            charToGsmGreekCoptic.put(946, 66);
            charToGsmGreekCoptic.put(904, 69);
            charToGsmGreekCoptic.put(917, 69);
            charToGsmGreekCoptic.put(949, 69);
            charToGsmGreekCoptic.put(941, 69);
            charToGsmGreekCoptic.put(905, 72);
            charToGsmGreekCoptic.put(919, 72);
            charToGsmGreekCoptic.put(951, 72);
            charToGsmGreekCoptic.put(942, 72);
            charToGsmGreekCoptic.put(921, 73);
            charToGsmGreekCoptic.put(906, 73);
            charToGsmGreekCoptic.put(938, 73);
            charToGsmGreekCoptic.put(953, 73);
            charToGsmGreekCoptic.put(943, 73);
            charToGsmGreekCoptic.put(970, 73);
            charToGsmGreekCoptic.put(922, 75);
            charToGsmGreekCoptic.put(954, 75);
            charToGsmGreekCoptic.put(924, 77);
            charToGsmGreekCoptic.put(956, 77);
            charToGsmGreekCoptic.put(925, 78);
            charToGsmGreekCoptic.put(957, 78);
            charToGsmGreekCoptic.put(927, 79);
            charToGsmGreekCoptic.put(908, 79);
            charToGsmGreekCoptic.put(959, 79);
            charToGsmGreekCoptic.put(972, 79);
            charToGsmGreekCoptic.put(929, 80);
            charToGsmGreekCoptic.put(961, 80);
            charToGsmGreekCoptic.put(932, 84);
            charToGsmGreekCoptic.put(964, 84);
            charToGsmGreekCoptic.put(935, 88);
            charToGsmGreekCoptic.put(967, 88);
            charToGsmGreekCoptic.put(933, 89);
            charToGsmGreekCoptic.put(910, 89);
            charToGsmGreekCoptic.put(939, 89);
            charToGsmGreekCoptic.put(965, 89);
            charToGsmGreekCoptic.put(973, 89);
            charToGsmGreekCoptic.put(971, 89);
            charToGsmGreekCoptic.put(918, 90);
            charToGsmGreekCoptic.put(950, 90);
            charToGsmGreekCoptic.put(948, 16);
            charToGsmGreekCoptic.put(966, 18);
            charToGsmGreekCoptic.put(947, 19);
            charToGsmGreekCoptic.put(955, 20);
            charToGsmGreekCoptic.put(911, 21);
            charToGsmGreekCoptic.put(969, 21);
            charToGsmGreekCoptic.put(974, 21);
            charToGsmGreekCoptic.put(960, 22);
            charToGsmGreekCoptic.put(968, 23);
            charToGsmGreekCoptic.put(963, 24);
            charToGsmGreekCoptic.put(962, 24);
            charToGsmGreekCoptic.put(952, 25);
            charToGsmGreekCoptic.put(958, 26);
            // The general-punctuation and Cyrillic tables get entries only here, so without this
            // flag at class load every code point in those blocks misses.
            if (LgeAutoProfiling.isSupportedFeature(null, "gsm_strict_encoding")) {
                charToGsmGeneralPunctuation.put(8220, 34);
                charToGsmGeneralPunctuation.put(8230, 46);
                charToGsmLatin1Supplement.put(176, 111);
                charToGsmLatin1Supplement.put(182, 32);
                charToGsmLatin1Supplement.put(183, 46);
                charToGsmCyrillic.put(1043, 19);
                charToGsmCyrillic.put(1060, 18);
                charToGsmCyrillic.put(1025, 69);
            }
            // Reached only when every put above succeeded.
            postClinit();
        } catch (Throwable th) {
            // The tables may be partly filled at this point; lookups use whatever was added, but
            // the aspect instance is never created.
            initFailureCause = th;
        }
    }
}
