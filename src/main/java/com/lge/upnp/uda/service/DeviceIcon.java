/*
 * Plain holder for an icon's MIME type, width, height, depth and URL, with no checks beyond number
 * parsing; the dimensions stay 0 until set.
 */
package com.lge.upnp.uda.service;

public class DeviceIcon{
    private String mMimeType;
    private int mWidth;
    private int mHeight;
    private int mDepth;
    private String mUrl;

    public String getMimeType() {
        return mMimeType;
    }
    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }
    public int getWidth() {
        return mWidth;
    }
    public void setWidth(int width) {
        mWidth = width;
    }
    /**
     * The String setters parse with Integer.parseInt and store 0 for anything it rejects, such as
     * null, "" or "32px", while "32" stores 32; the int overloads store any value unchecked,
     * negatives included.
     */
    public void setWidth(String width) {
        try{
            mWidth = Integer.parseInt(width);
        }
        catch(NumberFormatException e){
            mWidth = 0;
        }
    }
    public int getHeight() {
        return mHeight;
    }
    public void setHeight(int height) {
        mHeight = height;
    }
    public void setHeight(String height) {
        try{
            mHeight = Integer.parseInt(height);
        }
        catch(NumberFormatException e){
            mHeight = 0;
        }
    }
    public int getDepth() {
        return mDepth;
    }
    public void setDepth(int depth) {
        mDepth = depth;
    }
    public void setDepth(String depth) {
        try{
            mDepth = Integer.parseInt(depth);
        }
        catch(NumberFormatException e){
            mDepth = 0;
        }
    }
    public String getUrl() {
        return mUrl;
    }
    public void setUrl(String url) {
        mUrl = url;
    }
}
