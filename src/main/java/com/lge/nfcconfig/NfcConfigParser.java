package com.lge.nfcconfig;

/**
 * One entry point for the NFC config files: the feature configs (NfcConfigListParser), the GPRI
 * profiles by SIM (NfcConfigGpriListParser) and the target device lists. The files are chosen by
 * the build's operator, country and device, read through NfcConfigParserUtil.
 */
public class NfcConfigParser {
    private final NfcConfigListParser mConfigListParser = new NfcConfigListParser();
    private final NfcConfigGpriListParser mGpriListParser = new NfcConfigGpriListParser();
    private final NfcConfigTargetListParser mTargetListParser = new NfcConfigTargetListParser();

    public NfcConfigParser(String operator, String country, String device) {
    }

    public void parseConfigFile() {
        mConfigListParser.getConfigListFile();
        mGpriListParser.getGpriListFile();
    }

    public String getDefaultConfig(String tagname) {
        return mConfigListParser.getDefaultConfig(tagname);
    }

    public NfcConfigListParser.Config searchConfig(String operator, String country, String device) {
        return mConfigListParser.searchConfig(operator, country, device);
    }

    public String searchGPRI(String mcc, String mnc, String gid, String imsi, String spn) {
        return mGpriListParser.searchGPRI(mcc, mnc, gid, imsi, spn);
    }

    public void clearConfigList() {
        mConfigListParser.clearConfigList();
    }

    public void clearTargetList() {
        mTargetListParser.clearTargetList();
    }

    public void clearGpriList() {
        mGpriListParser.clearGpriList();
    }
}
