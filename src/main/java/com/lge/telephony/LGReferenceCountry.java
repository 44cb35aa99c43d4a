/*
 * Holds one country's assisted-dial reference data as plain mutable fields, set either by the full
 * constructor or by the setters after the empty constructor. Nothing is validated or parsed. MCCs,
 * codes, prefixes, nanp and the number length are all kept as strings exactly as given, and each
 * getter returns its field unchanged, null if never set.
 */
package com.lge.telephony;

/** One country of the assisted-dial table: its MCCs, country code, IDD and NDD prefixes and numbering. */
public class LGReferenceCountry {
    /**
     * Position in the country table; 0 until set.
     */
    private int mIndex;
    private String mCountryName;
    private String mMccCode;
    private String mCountryCode;
    private String mIddPrefix;
    private String mNddPrefix;
    private String mNanp;
    private String mAreaCode;
    /**
     * Kept as text, so a caller needing a number must parse it.
     */
    private String mNumLength;

    /**
     * Leaves every string null and the index 0, for filling through the setters.
     */
    public LGReferenceCountry() {
    }

    public LGReferenceCountry(int index, String countryName, String mccCode, String countryCode, String iddPrefix,
            String nddPrefix, String nanp, String areaCode, String numLength) {
        mIndex = index;
        mCountryName = countryName;
        mMccCode = mccCode;
        mCountryCode = countryCode;
        mIddPrefix = iddPrefix;
        mNddPrefix = nddPrefix;
        mNanp = nanp;
        mAreaCode = areaCode;
        mNumLength = numLength;
    }

    public int getIndex() { return mIndex; }
    public void setIndex(int index) { mIndex = index; }
    public String getCountryName() { return mCountryName; }
    public void setCountryName(String countryName) { mCountryName = countryName; }
    public String getMccCode() { return mMccCode; }
    public void setMccCode(String mccCode) { mMccCode = mccCode; }
    public String getCountryCode() { return mCountryCode; }
    public void setCountryCode(String countryCode) { mCountryCode = countryCode; }
    public String getIddPrefix() { return mIddPrefix; }
    public void setIddPrefix(String iddPrefix) { mIddPrefix = iddPrefix; }
    public String getNddPrefix() { return mNddPrefix; }
    public void setNddPrefix(String nddPrefix) { mNddPrefix = nddPrefix; }
    public String getNanp() { return mNanp; }
    public void setNanp(String nanp) { mNanp = nanp; }
    public String getAreaCode() { return mAreaCode; }
    public void setAreaCode(String areaCode) { mAreaCode = areaCode; }
    public String getNumLength() { return mNumLength; }
    public void setNumLength(String numLength) { mNumLength = numLength; }
}
