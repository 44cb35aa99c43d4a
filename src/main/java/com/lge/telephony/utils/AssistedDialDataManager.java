package com.lge.telephony.utils;

import android.content.Context;
import android.telephony.Rlog;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Node;

/**
 * @hide
 */
public class AssistedDialDataManager {
    AssistedDialDataParser dataParser;
    Node mNode;

    // XML path, under the device root: empty on the phone; the Java system property
    // lge.device.root points elsewhere (the tests: src/main/device)
    static final String PATTERNPATH = "/etc/Patterns.xml";
    static final String SIDPATH = "/etc/SIDRange.xml";
    static final String AREACODEPATH = "/etc/AreaCode.xml";

    static String path(String file) {
        return System.getProperty("lge.device.root", "") + file;
    }

    // Lookup map of area code to city name, loaded once
    private HashMap<String, String> mAreaCodeMap = null;

    // SID range table, loaded once
    private ArrayList<SIDRangeType> mSIDTable = null;

    /**
     * Order matters: the SID table must exist before the parser is built, since the parser passes
     * it to the state manager. mNode is null if the patterns file fails to parse, and
     * getPatternData then returns null.
     */
    public AssistedDialDataManager(Context ctx) {
        // load SID Table from SIDRange.xml
        initSIDTable();

        // load Parser
        dataParser = new AssistedDialDataParser(ctx, mSIDTable);

        // load AreaCode Map
        initAreaCodeInfo();

        mNode = dataParser.parsePatternsXml(path(PATTERNPATH));
        Rlog.d("AssistedDial", "parseXml returned " + mNode);
    }

    public void setContext(Context context) {
        dataParser.setContext(context);
    }

    private void initSIDTable() {
        // Loaded at most once; a failed parse leaves an empty table, not null, so no retry
        // happens.
        if (mSIDTable == null) {
            mSIDTable = AssistedDialDataParser.getSIDTable(path(SIDPATH));
        }
    }

    // Get pattern map to use number parsing
    ArrayList<PatternPair> getPatternData() {
        return dataParser.getPatternMap(mNode);
    }

    // Get pattern for getNumberFor
    ArrayList<PatternPair> getPatternDataFor(ArrayList<PatternPair> pPattern, String pTech, String pRoam,
            String pAssist, String pPoint) {
        return dataParser.getPatternMapFor(mNode, pPattern, pTech, pRoam, pAssist, pPoint);
    }

    // Create area code info map
    void initAreaCodeInfo() {
        if (mAreaCodeMap == null) {
            mAreaCodeMap = AssistedDialDataParser.getAreaCodeMap(path(AREACODEPATH));
        }
    }

    // Get copy of area code map
    HashMap<String, String> getAreaCodeMap() {
        // Returns a shallow copy so callers cannot alter the cached map.
        return (HashMap<String, String>) mAreaCodeMap.clone();
    }
}
