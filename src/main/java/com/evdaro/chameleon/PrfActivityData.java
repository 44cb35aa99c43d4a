/*
 * Holds a component name with action, category, scheme and MIME type strings, each starting empty,
 * plus a clear flag starting false. Every setter replaces its value. PackagesData keeps a list of
 * these per package and appends to it through setPrfActivityData.
 */
package com.evdaro.chameleon;

/** This class contains PrfActivityData.
 *
 */
public class PrfActivityData {
    private static final String EMPTY_STRING = "";

    private String mCmpName = EMPTY_STRING;
    private String mAction = EMPTY_STRING;
    private String mCategory = EMPTY_STRING;
    private String mScheme = EMPTY_STRING;
    private String mMimeType = EMPTY_STRING;
    private boolean mClear = false;

    public String getCmpName() {
        return mCmpName;
    }

    public String getAction() {
        return mAction;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public boolean isClear() {
        return mClear;
    }

    public void setCmpName(String cmpName) {
        this.mCmpName = cmpName;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setScheme(String scheme) {
        this.mScheme = scheme;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public void setClear(boolean bClear) {
        this.mClear = bClear;
    }
}
