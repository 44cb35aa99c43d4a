/*
 * Rewrites a dialed number using an ordered list of search/format pattern pairs. The first pair
 * whose search regex matches the whole number decides the result: its format has ASIS replaced by
 * the number and _G1 to _G5 replaced by the captured groups. parseNumber uses the data manager's
 * state-tracked list, while parseNumberFor builds a list for conditions given explicitly. If no
 * pattern matches, or no list is available, the number comes back unchanged.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.telephony.Rlog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @hide
 */
public class AssistedDialNumberParser {
    // For Using patterns
    ArrayList<PatternPair> mConditionedPattern;
    /**
     * Holds the list returned by the data manager, which is the data parser's cached list object
     * itself.
     */
    ArrayList<PatternPair> convertPattern;

    // For accessing context from Phone
    protected Context mContext;

    // Data Manager
    protected AssistedDialDataManager mDataManager;

    /**
     * The placeholder for capture group t is aGroupName[t]; entry 0 is unused because groups start
     * at 1, so groups 1 to 5 have placeholders.
     */
    static final String aGroupName[] = {"", "_G1", "_G2", "_G3", "_G4", "_G5"};

    /**
     * Constructor of Number Parser class.
     */
    public AssistedDialNumberParser(Context ctx) {
        mContext = ctx;
        mDataManager = new AssistedDialDataManager(ctx);
        mConditionedPattern = new ArrayList<PatternPair>();
        mConditionedPattern.ensureCapacity(AssistedDialDataParser.mMinCapacity);
    }

    public void setContext(Context context) {
        mContext = context;
        mDataManager.setContext(context);
    }

    String parseNumber(String strNumber) {
        Rlog.d("AssistedDial", "Entered parseNumber : dialStr " + strNumber);

        // Load Pattern for State changed. and parse with that pattern
        convertPattern = mDataManager.getPatternData();

        // Null means the patterns file yielded no operator node, so the number is returned
        // unconverted.
        if (null == convertPattern) {
            return strNumber;
        } else {
            return parseNumberWithPatternData(strNumber, convertPattern);
        }
    }

    String parseNumberFor(String strNumber, String pTech, String pRoam, String pAssist, String pPoint) {

        Rlog.d("AssistedDial", "parseNumberFor : dialStr " + strNumber + ", tech : " + pTech
                + ", roaming : " + pRoam + ", prop : " + pAssist + ", point : " + pPoint);

        // Load pattern for input param. and parse with that pattern.
        mConditionedPattern = mDataManager.getPatternDataFor(mConditionedPattern, pTech, pRoam, pAssist, pPoint);
        // The same list object is passed down and refilled on each call, so pairs from the
        // previous call do not carry over.
        return parseNumberWithPatternData(strNumber, mConditionedPattern);
    }

    private String parseNumberWithPatternData(String strNumber, ArrayList<PatternPair> pattern) {

        PatternPair curPattern;
        String matchedPattern;

		for (int i = 0; i < pattern.size(); i++) {
            curPattern = pattern.get(i);

            Rlog.d("AssistedDial", "parseNumber : dialStr is " + strNumber + ", currentPattern is " + curPattern.getPattern());

            // String.matches requires the whole number to match, and pairs are tried in list
            // order, so an earlier pair shadows a later one.
            if (strNumber.matches(matchedPattern = curPattern.getPattern())) {
                String formatPattern = curPattern.getFormat();

                Rlog.d("AssistedDial", "dialStr : " + strNumber + ", Matched Pattern : "
                            + matchedPattern);

                // Return intact number in case of number string equal ASIS (USA style ASIS processing)
                if (formatPattern.equals("ASIS")) {
                    // A format of exactly "ASIS" returns the number untouched, with no group
                    // substitution.
                    return strNumber;
                }

                // Embeds the whole number. For example, format "011ASIS" with number "5551234"
                // becomes "0115551234".
                formatPattern = formatPattern.replaceAll("ASIS", strNumber);

                // matches is need to check that only 1 value is returned on group().
                Pattern numberPattern = Pattern.compile(matchedPattern);
                Matcher matYorM = numberPattern.matcher(strNumber);
                if (matYorM.matches()) {
                    // Groups are substituted in order, and an unmatched optional group becomes
                    // empty. For example, search "1(\d{3})(\d{7})" with format "+1_G1_G2" turns
                    // "12125551234" into "+12125551234".
                    for (int t = 1; t <= matYorM.groupCount(); t++) {
                        formatPattern = formatPattern.replaceAll(aGroupName[t],
                                matYorM.group(t) == null ? "" : matYorM.group(t));
                    }
                    return formatPattern;
                }
                return formatPattern;
            }
        }
        // No pattern matched, so the dialed number is returned as given.
        return strNumber;
    }
}
