/*
 * Loads GPRI profiles from one or two XML files under the customization root into static lists,
 * then answers whether the NFC default is on for a given SIM. getGpriListFile must run first.
 * Through parseGpriFile it turns each profile element into a group keyed by the mcc and mnc of its
 * first siminfo, with one detail entry per siminfo and the nfc_default value taken from item
 * elements. searchGPRI finds the group for the SIM's mcc and mnc and matches gid, IMSI pattern or
 * SPN against its entries. When auto-profile is on, it falls back to the open-profile list. The
 * lists are static, so every instance shares them until clearGpriList drops them.
 */
package com.lge.nfcconfig;

import android.os.SystemProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigGpriListParser {
    private static final String TAG = "NfcConfigGpriListParser";
    private static final boolean DBG = false;

	/**
	 * Read once when the class loads; when true, the second file is also parsed and then searched
	 * as a fallback after the main list.
	 */
	private static final Boolean APPLY_AUTOPROFILE = SystemProperties.getBoolean("ro.lge.autoprofile", false);
	
    /**
     * The root directory comes from a system property and is /cust when that property is unset.
     */
    private static final String FILE_PATH_CUPSS_PROFILE = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust") + "/config/config_nfc.xml";
    private static final String FILE_PATH_CUPSS_PROFILE_OPEN = SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust") + "/config/config_nfcopen.xml";

    private static final String ATTR_NAME_OPERATOR = "operator";
    private static final String ATTR_NAME_COUNTRY = "country";
    private static final String ATTR_NAME_MCC = "mcc";
    private static final String ATTR_NAME_MNC = "mnc";
    private static final String ATTR_NAME_GID = "gid";
    private static final String ATTR_NAME_SPN = "spn";
    private static final String ATTR_NAME_IMSI ="imsi";

    private static final String ATTR_NAME_NAME = "name";
    private static final String ATTR_NAME_DEFAULT = "nfc_default";

    private static final String TAG_NAME_PROFILE = "profile";
    private static final String TAG_NAME_SIMINFO = "siminfo";
    private static final String TAG_NAME_ITEM = "item";

    private static final String NFC_CONFIG_YES = "yes";
    private static final String NFC_CONFIG_NO = "no";
    private static final String NFC_CONFIG_BLANK = "";

    /**
     * One group of SIM rules for an mcc/mnc pair; detailConfig keeps its entries in the order
     * their siminfo elements were read.
     */
    private class GpriConfig {
        String mcc;
        String mnc;
        GpriConfig() {
            this.mcc = NFC_CONFIG_BLANK;
            this.mnc = NFC_CONFIG_BLANK;
            this.detailConfig = new ArrayList<NfcConfigGpriListParser.GpriDetailConfig>();
        }
        List<GpriDetailConfig> detailConfig;

        @Override
        public String toString() {
            String ret = "mcc : " + mcc + " mnc : " + mnc + " " + "\n";

            for (GpriDetailConfig tmp : detailConfig) {
                ret += tmp.toString();
            }
            return ret;
        }
    }

    /**
     * One siminfo entry; a blank gid, imsi or spn takes no part in matching, and nfc_default stays
     * blank until an item element fills it.
     */
    private class GpriDetailConfig {
        public GpriDetailConfig() {
            this.operator = NFC_CONFIG_BLANK;
            this.country = NFC_CONFIG_BLANK;
            this.gid = NFC_CONFIG_BLANK;
            this.spn = NFC_CONFIG_BLANK;
            this.imsi = NFC_CONFIG_BLANK;
            this.nfc_default = NFC_CONFIG_BLANK;
        }
        String operator;
        String country;
        String gid;
        String spn;
        String imsi;
        String nfc_default;
        @Override
        public String toString() {
            String ret = "";
            ret = "operator : " + operator +
                    " country : " + country +
                    " gid : " + gid +
                    " spn : " + spn +
                    " imsi : " + imsi +
                    " nfc_default : " + nfc_default + "\n" ;

            return ret;
        }
    }

    /**
     * Static, so every instance shares them; after clearGpriList sets them to null,
     * getGpriListFile skips parsing and searchGPRI returns its default.
     */
    private static List<GpriConfig> targetGpriList = new ArrayList<GpriConfig>();
    private static List<GpriConfig> openGpriList = new ArrayList<GpriConfig>();

    /**
     * Returns false only when the file yields no profile node list; otherwise true, even when no
     * profile in it was usable.
     */
    private boolean parseGpriFile(List<GpriConfig> priList, File file) {
        String mcc;
        String mnc;

        GpriConfig priconfig;
        GpriDetailConfig priDetail;
        String item_name;

        NodeList headNodeList = NfcConfigParserUtil.getNodeList(file, TAG_NAME_PROFILE);

        if(headNodeList == null) {
            return false;
        }

        for(int i = 0; i < headNodeList.getLength(); i++) {
            Node headNode = headNodeList.item(i);

            if (headNode == null || !(headNode instanceof Element)) continue;

            priconfig = new GpriConfig();

            NodeList cNodeList = headNode.getChildNodes();
            
            // A profile whose child list is null is skipped and never added to priList.
            if(cNodeList != null) {
                for(int j = 0; j < cNodeList.getLength(); j++) {
                    Node cNode = cNodeList.item(j);

                    if(cNode == null || !(cNode instanceof Element)) continue;

                    //siminfo parsing.
                    if(cNode.getNodeName().equals(TAG_NAME_SIMINFO)) {
                        mcc = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_MCC);
                        mnc = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_MNC);

                        // Only the first siminfo of a profile sets the group key; later siminfo
                        // elements in the same profile join that group whatever their own mcc and
                        // mnc are.
                        if(priconfig.detailConfig.isEmpty()) {
                            priconfig = getSameGpriConfig(priList, priconfig, mcc, mnc);
                        }

                        priDetail = new GpriDetailConfig();

                        priDetail.operator = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_OPERATOR);
                        priDetail.country = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_COUNTRY);
                        priDetail.gid = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_GID);
                        priDetail.spn = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_SPN);
                        priDetail.imsi = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_IMSI);

                        priconfig.detailConfig.add(priDetail);
                    }
                    // nfc_default parsing
                    else if(cNode.getNodeName().equals(TAG_NAME_ITEM)) {
                        item_name = NfcConfigParserUtil.getAttributeValue(cNode, ATTR_NAME_NAME);

                        if(item_name != null && item_name.equals(ATTR_NAME_DEFAULT)) {
                        	String nfc_default;

                        	// Any text other than exactly no or disabled, including empty text,
                        	// yields yes.
                        	if(!NfcConfigParserUtil.getNodeValue(cNode).equals("no") && !NfcConfigParserUtil.getNodeValue(cNode).equals("disabled"))
                        		nfc_default = NFC_CONFIG_YES; // Only 'no' or 'disabled' in the xml make the function(GPRI) disabled
                        	else
                        		nfc_default = NFC_CONFIG_NO;

                            // Only entries still blank take this value, so an item applies to the
                            // siminfo elements before it: siminfo A, item no, siminfo B leaves A
                            // at no and B blank.
                            setDefaultValue(priconfig.detailConfig, nfc_default);
                        }
                    }
                }
            }
            else continue;

            priList.add(priconfig);
        }

        return true;
    }

    /**
     * Reuses an already stored group with the same mcc and mnc, so entries from several profiles
     * can share one group; with no match it stamps the key onto the new group and returns that.
     */
    private GpriConfig getSameGpriConfig(List<GpriConfig> priList, GpriConfig priconfig, String mcc, String mnc) {
        for(GpriConfig config : priList) {
            if(config.mcc.equals(mcc) && config.mnc.equals(mnc))
                return config;
        }

        priconfig.mcc = mcc;
        priconfig.mnc = mnc;
        return priconfig;
    }

    /**
     * Returns false with no change when there are no entries; otherwise fills only blank
     * nfc_default values, so a value set by an earlier item is kept.
     */
    private boolean setDefaultValue(List<GpriDetailConfig> detailConfig, String nfc_default) {
        if(detailConfig.isEmpty()) return false;
        for(GpriDetailConfig tmp : detailConfig) {
            if(tmp.nfc_default.equals(NFC_CONFIG_BLANK)) {
                tmp.nfc_default = nfc_default;
            }
        }

        return true;
    }

    /**
     * Parses the main file into targetGpriList and, with auto-profile on, the open file into
     * openGpriList. The return value is that of the last parse run, so a successful open parse
     * replaces a failed main result; it is false when neither file exists. The lists are not
     * emptied first, so another call adds to what is already there.
     */
    public boolean getGpriListFile() {
        boolean result = false;
        File confFile = null;

        //Only parsing CUPSS

        confFile = new File(FILE_PATH_CUPSS_PROFILE);

        if(confFile.exists() && targetGpriList != null) {
            result = parseGpriFile(targetGpriList, confFile);
        }
        
		if (APPLY_AUTOPROFILE) {
			confFile = new File(FILE_PATH_CUPSS_PROFILE_OPEN);
			
			if(confFile.exists() && openGpriList != null) {
	            result = parseGpriFile(openGpriList, confFile);
	        }
		}
        
        return result;
    }

    /**
     * Returns the first group whose mcc and mnc both equal the arguments, or null for a null
     * argument, an empty list or no match.
     */
    private GpriConfig searchGPRI(List<GpriConfig> targetList, String mcc, String mnc) {

        if(mcc == null || mnc == null) return null;
        
        if(!targetList.isEmpty()) {
            for(GpriConfig list : targetList) {
                // If mnc & mcc matches, start find detailed gpri profile. 
                if(list.mnc.equals(mnc) && list.mcc.equals(mcc)) {
                    return list;
                }
            }
        } else {
            return null;
        }
        
        return null;
    }

    /**
     * Tries gid, then the IMSI pattern, then SPN, each only when both the SIM value and the entry
     * value are non-blank; gid and SPN compare ignoring case. Returns the entry's nfc_default on
     * the first hit, which may itself be blank, or null otherwise. An entry with all three fields
     * blank never matches here. gid, imsi and spn must not be null because equals is called on
     * them.
     */
    private String searchGPRI(GpriDetailConfig detailConfig, String gid, String imsi, String spn) {
        if(!gid.equals(NFC_CONFIG_BLANK) && !detailConfig.gid.equals(NFC_CONFIG_BLANK) ) {
            // attribute & SE comparison. If somethings matches, just return.
            if(detailConfig.gid.toUpperCase().equals(gid.toUpperCase())) {
                return detailConfig.nfc_default;
            }
        }
        if(!imsi.equals(NFC_CONFIG_BLANK) && !detailConfig.imsi.equals(NFC_CONFIG_BLANK) ) {
          // attribute & SE comparison. If somethings matches, just return.
            if(matchesImsi(imsi, detailConfig.imsi)) {
                return detailConfig.nfc_default;
            }
        }

        if(!spn.equals(NFC_CONFIG_BLANK) && !detailConfig.spn.equals(NFC_CONFIG_BLANK)) {
            // attribute & SE comparison. If somethings matches, just return.
            if(detailConfig.spn.toUpperCase().equals(spn.toUpperCase())) {
                return detailConfig.nfc_default;
            }
        }
        return null;
    }

    /**
     * Compares the rule with the start of the IMSI, position by position; an 'x' matches any digit.
     */
    private static boolean matchesImsi(String imsi, String rule) {
        // The rule may be shorter than the IMSI: rule 3101x0 against 310150123 matches position by
        // position and skips position 4. Only a lowercase x is a wildcard, and an x past the
        // IMSI's end still matches.
        for (int k = 0; k < rule.length(); k++) {
            char c = rule.charAt(k);
            if (c == 'x') continue;
            if (k >= imsi.length() || Character.toUpperCase(c) != Character.toUpperCase(imsi.charAt(k))) return false;
        }
        return true;
    }

    /**
     * Returns the nfc_default for the SIM, or yes when nothing applies. Main-list entries are
     * walked in order: an entry with no gid, imsi or spn sets the fallback value, with later ones
     * overriding. The first entry whose gid, IMSI or SPN matches returns at once. Example: entries
     * [blank keys with no, spn ABC with yes] and spn abc give yes, while spn XYZ gives no.
     */
    public String searchGPRI(String mcc, String mnc, String gid, String imsi, String spn) {
        GpriConfig list;
        GpriDetailConfig detailConfig;
        String ret;
        String retValue = NFC_CONFIG_YES;

        // Without mcc or mnc no group can be found, so the default yes is returned.
        if (mcc == null || mnc == null)	return retValue;

        if(targetGpriList == null) return retValue;

        list = searchGPRI(targetGpriList, mcc, mnc);

        if(list != null) {
            for(int j = 0; j < list.detailConfig.size(); j++) {
                detailConfig = list.detailConfig.get(j);

                // An entry without gid, imsi and spn gives the default value for this mcc/mnc
                if(detailConfig.gid.equals(NFC_CONFIG_BLANK) && detailConfig.imsi.equals(NFC_CONFIG_BLANK) && detailConfig.spn.equals(NFC_CONFIG_BLANK))
                    retValue = detailConfig.nfc_default;

                ret = searchGPRI(detailConfig, gid, imsi, spn);

                if(ret != null) {
                	return ret;
                }
            }
        }
        
        // The open list is searched only when the main list gave no match; its key-less entries do
        // not change the fallback value.
        if (APPLY_AUTOPROFILE) {
	        if(openGpriList == null) {
	        	return retValue;
	        } else {
	        	list = searchGPRI(openGpriList, mcc, mnc);
	        	
	            if(list == null) return retValue;
	            
	            for(int j = 0; j < list.detailConfig.size(); j++) {
	                detailConfig = list.detailConfig.get(j);
	
	                ret = searchGPRI(detailConfig, gid, imsi, spn);
	
	                if(ret != null) {
	                	return ret;
	                }
	            }
	        }
		}
        
        return retValue;
    }

    /**
     * Empties each group's entries, then each list, and sets both static fields to null for every
     * instance; a later getGpriListFile does not rebuild them.
     */
    public void clearGpriList() {
        if(targetGpriList != null) {
            for(GpriConfig config: targetGpriList) {
                config.detailConfig.clear();
            }

            targetGpriList.clear();
            targetGpriList = null;
        }
        
        if(openGpriList != null) {
            for(GpriConfig config: openGpriList) {
            	config.detailConfig.clear();
            }

            openGpriList.clear();
            openGpriList = null;
        }
    }
}
