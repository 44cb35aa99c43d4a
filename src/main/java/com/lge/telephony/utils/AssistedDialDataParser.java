/*
 * Reads assisted-dial XML data. It picks an operator node from a patterns file, then walks down
 * that node by radio tech, roaming status, assist-dial property and dialing point to collect
 * search/format pattern pairs. Placeholder tokens in each pair are replaced with values from the
 * phone state manager. getPatternMap caches the resulting list and rebuilds it only when the state
 * manager reports a changed state or when a reload event arrives through mHandler. Static helpers
 * use a pull parser to load the area-code map and the SID range table, returning whatever was read
 * before an error.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.Rlog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*
 * Parse data to adapt xml spec
 */
/**
 * @hide
 */
public class AssistedDialDataParser {
    // To check reload necessary by state change
    private AssistedDialPhoneStateManager mStateManager;
    /**
     * Cached pattern list shared with callers of getPatternMap; getPatternMapFor clears and
     * refills this same object rather than replacing it.
     */
    private ArrayList<PatternPair> maPatternList;

    /**
     * Initial capacity hint for pattern lists, also used by AssistedDialNumberParser for its own
     * list.
     */
    static final int mMinCapacity = 10;

    /**
     * Forces the next getPatternMap call to rebuild the list even if none of the four tracked
     * state values changed; it is cleared after that rebuild.
     */
    private boolean mIsReloadNecessary = false;
    private static final int EVENT_RELOAD_NECESSARY = 1;
    /**
     * Handler() binds to the Looper of the thread that constructs this parser, so the flag is set
     * when that thread processes the reload message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_RELOAD_NECESSARY:
                    mIsReloadNecessary = true;
                    break;
            }
        }
    };

    /**
     * Constructor of Data Parser class.
     */
    public AssistedDialDataParser(Context ctx, ArrayList<SIDRangeType> pArray) {
        // Last-built state starts as empty strings; checkStateChanged compares the current state
        // against these values.
        mLastRadioTech = "";
        mLastRoamingStatus = "";
        mLastDialingPoint = "";
        mLastAssistDialProperty = "";

        // The SID table is handed to the shared state manager before this parser registers for
        // reload events.
        mStateManager = AssistedDialPhoneStateManager.getInstance(ctx);
        mStateManager.setSIDTable(pArray);

        // Init Pattern map array.
        maPatternList = new ArrayList<PatternPair>();
        maPatternList.ensureCapacity(mMinCapacity);

        // Register config event
        mStateManager.registerForReloadNecessary(mHandler, EVENT_RELOAD_NECESSARY, null);
    }

    public void setContext(Context context) {
        mStateManager.setContext(context);
    }

    /**
     * Helper function for Construction. To parse 1 xml file with given file name.
     * 
     * @param sFileName
     *            xml file to parse
     * @return Xml Operator Node. If no operator matches, the last operator node is returned;
     *         null is returned if there is no operator node or parsing fails.
     */
    public Node parsePatternsXml(String sFileName) {
        Rlog.d("AssistedDial", "try to parseXml : " + sFileName);

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new File(sFileName));
            Element root = doc.getDocumentElement();
            // getElementsByTagName finds "operator" elements at any depth under the root, in
            // document order.
            NodeList nl = root.getElementsByTagName("operator");
            Node cur = null;

            // Stops at the first element whose operator attribute equals the state manager's
            // operator name. If none match, cur is left at the last element, which becomes the
            // fallback. For example, with operators X, Y, Z and the name Q, Z is returned.
            for (int i = 0; i < nl.getLength(); i++) {
                cur = nl.item(i);
                if (mStateManager.getOperatorName().equals(((Element) cur).getAttribute("operator")))
                    break;
            }

            // cur is still null only when the file has no operator element at all.
            if (cur == null) {
                Rlog.e("AssistedDial", "Failed to load xml!! Something WRONG!!");
                return null;
            } else {
                Rlog.d("AssistedDial", "xml has been parsed");
                return cur;
            }
        } catch (Exception e) {
            // Any parse or I/O failure, including a missing file, yields null. getPatternMap then
            // returns null and parseNumber leaves the number unchanged.
            Rlog.d("AssistedDial", "Exception " + e + "Has occured!!");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * State values from which maPatternList was last built, written only by backupCurrentState.
     */
    private String mLastRadioTech;
    private String mLastRoamingStatus;
    private String mLastDialingPoint;
    private String mLastAssistDialProperty;

    /**
     * Returns true as soon as any of the four values differs from the last-built one; later checks
     * are skipped once one reports a change.
     */
    boolean checkStateChanged() {
        boolean bPass = false;

        if (mStateManager.isRadioTechChanged(mLastRadioTech)) {
            bPass = true;
        } else if (mStateManager.isRoamingStatusChanged(mLastRoamingStatus)) {
            bPass = true;
        } else if (mStateManager.isDialingPointChanged(mLastDialingPoint)) {
            bPass = true;
        } else if (mStateManager.isAssistDialPropertyChanged(mLastAssistDialProperty)) {
            bPass = true;
        }

        return bPass;
    }

    /**
     * Parameter order here is tech, roam, point, prop, which differs from getPatternMapFor's order
     * of tech, roam, assist, point; callers must keep each order straight.
     */
    private void backupCurrentState(String pTech, String pRoam, String pPoint, String pProp) {
        mLastRadioTech = pTech;
        mLastRoamingStatus = pRoam;
        mLastDialingPoint = pPoint;
        mLastAssistDialProperty = pProp;
    }

    /**
     * Replaces each placeholder with the current value from the state manager. String.replace is
     * used, so the token is not treated as a regex and group tokens are left intact. For example,
     * "_OTA_IDD_G1" with an IDD prefix of "011" becomes "011_G1". Once a pattern turns null, each
     * later call keeps it null.
     */
    private String preParsePattern(String strPattern) {
        Rlog.d("AssistedDial", "preParsePattern start for " + strPattern);

        strPattern = replaceToken(strPattern, "_OTA_IDD", mStateManager.getOtaIDDPrefix());
        strPattern = replaceToken(strPattern, "_OTA_NDD", mStateManager.getOtaNDDPrefix());
        strPattern = replaceToken(strPattern, "_OTA_CC", mStateManager.getOtaCountryCode());
        strPattern = replaceToken(strPattern, "_REF_IDD", mStateManager.getRefIDDPrefix());
        strPattern = replaceToken(strPattern, "_REF_NDD", mStateManager.getRefNDDPrefix());
        strPattern = replaceToken(strPattern, "_REF_CC", mStateManager.getRefCountryCode());
        strPattern = replaceToken(strPattern, "_REF_NUMLEN", mStateManager.getRefNumLength().toString());
        strPattern = replaceToken(strPattern, "_REF_PNLEN", mStateManager.getRefPNLength().toString());
        strPattern = replaceToken(strPattern, "_REF_AC", mStateManager.getRefAreaCode());

        return strPattern;
    }

    /**
     * A pattern that needs a country not known yet (null value) becomes null and is left out.
     */
    private static String replaceToken(String strPattern, String token, String value) {
        // A null value nulls the pattern only if the pattern uses that token. For example, with an
        // unknown area code, "_REF_AC_G1" becomes null while "1_G1" passes through unchanged.
        if (strPattern == null || value == null) {
            return strPattern == null || strPattern.contains(token) ? null : strPattern;
        }
        return strPattern.replace(token, value);
    }

    /**
     * Parse xml file to Pattern Array List
     * 
     * @return Parsed Pattern list with given xml file for operator. <br>
     *         If pCur == null, then null returned.
     */
    ArrayList<PatternPair> getPatternMap(Node pCur) {
        // A null node means the patterns file gave no operator node, so there is nothing to build.
        if (pCur == null) {
            return null;
        }

        // The current state is read once so that the same values drive both the rebuild and the
        // backup afterwards.
        String strRadioTech = mStateManager.getCurrentRadioTech();
        String strRoamingStatus = mStateManager.getCurrentRoamingStatus();
        String strDialingPoint = mStateManager.getCurrentDialingPoint();
        String strAssistDialProperty = mStateManager.getCurrentAssistDialProperty();

        Rlog.d("AssistedDial", "tech : " + strRadioTech 
             + ", roam : " + strRoamingStatus
             + ", point : " + strDialingPoint
             + ", curProp : " + strAssistDialProperty);

        // if no special notification and no state changed, just reuse map
        if (!checkStateChanged() && !mIsReloadNecessary) {
            // The same list object is returned on every call, so callers see it change in place
            // after the next rebuild.
            return maPatternList;
        }

        // Arguments go in getPatternMapFor's order, with the assist property before the dialing
        // point.
        maPatternList = getPatternMapFor(pCur, maPatternList, strRadioTech, strRoamingStatus,
                strAssistDialProperty, strDialingPoint);

        // The state is recorded only after a rebuild, so the next comparison is against the state
        // the list actually reflects.
        backupCurrentState(strRadioTech, strRoamingStatus, strDialingPoint, strAssistDialProperty);
        mIsReloadNecessary = false;
        return maPatternList;
    }

    /**
     * Descends four levels using the state values themselves as element names: tech, then roaming,
     * then assist property, then dialing point. At each level getElementsByTagName searches all
     * descendants, not only direct children. The pattern elements found under the final node
     * replace the contents of pPattern, and that same list is returned.
     */
    ArrayList<PatternPair> getPatternMapFor(Node pCur, ArrayList<PatternPair> pPattern,
            String pTech, String pRoam, String pAssist, String pPoint) {

        NodeList nl = null;
        Node cur = null;

        // Check prerequisite. one RadioTech node only one under assisted_dial node
        nl = ((Element) pCur).getElementsByTagName(pTech);
        // The single-match check runs only when assertions are enabled; otherwise the first match
        // in document order is taken.
        assert (1 == nl.getLength());
        cur = nl.item(0);

        // radioTechDepend RoamingType node
        nl = ((Element) cur).getElementsByTagName(pRoam);
        assert (1 == nl.getLength());
        cur = nl.item(0);

        // roamingTypeDepend Property node
        nl = ((Element) cur).getElementsByTagName(pAssist);
        assert (1 == nl.getLength());
        cur = nl.item(0);

        // propertyDepend DialingPoint node
        nl = ((Element) cur).getElementsByTagName(pPoint);
        assert (1 == nl.getLength());
        cur = nl.item(0);

        // Now, Pattern node's Children should be leafs. Get all of these to map as a Pair.
        nl = ((Element) cur).getElementsByTagName("pattern");

        String strSearch;
        String strFormat;

        // The caller's list is cleared and reused, so any other holder of that list sees the new
        // contents.
        pPattern.clear();

        for (int j = 0; j < nl.getLength(); j++) {
            Element val = (Element) nl.item(j);

            strSearch = val.getAttribute("search");
            strFormat = val.getAttribute("format");

            // Preparse pattern data.
            strSearch = preParsePattern(strSearch);
            strFormat = preParsePattern(strFormat);

            // A pair is kept only when both strings survived token substitution. For example, a
            // format that needs an unknown country code drops the pair along with its search
            // string.
            if (strSearch != null && strFormat != null) {
                pPattern.add(new PatternPair(strSearch, strFormat));
            }
        }
        return pPattern;
    }

    /**
     * Get Area Code Map from XML.
     * 
     * @param filename
     * @return If parse error is occured, the entries read so far are returned.
     */
    public static HashMap<String, String> getAreaCodeMap(String filename) {
        // Keys are area-code numbers and values are city names.
        HashMap<String, String> AreaCodeMap = new HashMap<String, String>();

        Rlog.d("AssistedDial", "try to parseXml : " + filename);

        FileReader reader = null;
        try {
            /* open xml file */
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser mParser = factory.newPullParser();
            reader = new FileReader(filename);
            mParser.setInput(reader);

            int eventType = mParser.getEventType();

            // Pull events are scanned until the end of the document; only start tags named "area"
            // add entries.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if ((eventType == XmlPullParser.START_TAG) &&
                       ("area".equals(mParser.getName()))) {

                    String number = null;
                    String city = null;

                    number = mParser.getAttributeValue(null, "number");
                    city = mParser.getAttributeValue(null, "city");

                    // If an area number appears twice, the later city overwrites the earlier one.
                    AreaCodeMap.put(number, city);
                } else if (eventType == XmlPullParser.START_DOCUMENT) {
                    Rlog.d("AssistedDial", "Start AreaCode.xml doc");
                }
                eventType = mParser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // The reader is closed whether parsing finished or stopped early. The listed
            // exceptions are caught without logging, so the map keeps the entries read so far.
            closeReader(reader);
        }

        return AreaCodeMap;
    }

    /**
     * Get SID Table from XML.
     * 
     * @param filename
     * @return If parse error is occured, the entries read so far are returned.
     */
    public static ArrayList<SIDRangeType> getSIDTable(String filename) {
        ArrayList<SIDRangeType> SIDTable = new ArrayList<SIDRangeType>();

        Rlog.d("AssistedDial", "try to parseXml : " + filename);

        FileReader reader = null;
        try {
            /* open xml file */
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser mParser = factory.newPullParser();
            reader = new FileReader(filename);
            mParser.setInput(reader);

            int eventType = mParser.getEventType();

            // Only start tags named "sidrange" produce entries, in file order.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if ((eventType == XmlPullParser.START_TAG) &&
                   ("sidrange".equals(mParser.getName()))) {

                    String sIndex = null;
                    String sIndexCountry = null;
                    String sStart = null;
                    String sEnd = null;
                    int nINDEX, nCountryIndex, nStart, nEnd;

                    sIndex = mParser.getAttributeValue(null, "index");
                    sIndexCountry = mParser.getAttributeValue(null, "countryIndex");
                    sStart = mParser.getAttributeValue(null, "start");
                    sEnd = mParser.getAttributeValue(null, "end");
                    // Integer.valueOf throws NumberFormatException for a missing or non-numeric
                    // attribute; that exception is not among those caught here, so it leaves the
                    // method.
                    nINDEX = Integer.valueOf(sIndex).intValue();
                    nCountryIndex = Integer.valueOf(sIndexCountry).intValue();
                    nStart = Integer.valueOf(sStart).intValue();
                    nEnd = Integer.valueOf(sEnd).intValue();

                    SIDTable.add(new SIDRangeType(nINDEX, nCountryIndex, nStart, nEnd));
                } else if (eventType == XmlPullParser.START_DOCUMENT) {
                    Rlog.d("AssistedDial", "Start AreaCode.xml doc");
                }
                eventType = mParser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (FileNotFoundException e) {
            // Only a missing file is logged; XML or I/O errors return the partial table silently.
            Rlog.e("AssistedDial", "Failed to open " + filename);
        } catch (IOException e) {
        } finally {
            closeReader(reader);
        }

        return SIDTable;
    }

    /**
     * Errors raised while closing are ignored, since the data has already been read.
     */
    private static void closeReader(FileReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }
}
