/*
 * Holds one carrier column of a parsed table: the carrier ID, the file version, the column index
 * it came from, and the packages listed under it. AppListInfo creates one of these per header
 * column and then adds packages to it row by row. The getters hand back the live lists, and
 * setPacakges and setFiles append to them instead of replacing them.
 */
package com.evdaro.chameleon;

import java.util.ArrayList;

/** This class contains AppListData.
 *
 */
public class AppListData {
    private final static String EMPTY_STRING = "";

    private int mfileVersion = -1;
    private int mformatVersion = -1;
    private String mCID = EMPTY_STRING;
    /**
     * Position of the column in the header line; carrier columns start at 1 because field 0 holds
     * the metadata.
     */
    private int mColIndex = 0;

    private ArrayList<PackagesData> mPackages = new ArrayList<PackagesData>();
    private ArrayList<FilesData> mFiles = new ArrayList<FilesData>();

    public int getFileVersion() {
        return mfileVersion;
    }

    public int getFormatVersion() {
        return mformatVersion;
    }

    public String getCID() {
        return mCID;
    }

    public ArrayList<PackagesData> getPacakges() {
        return mPackages;
    }

    public ArrayList<FilesData> getFiles() {
        return mFiles;
    }

    public int getColIndex() {
        return mColIndex;
    }

    public void setFileVersion(int fileVersion) {
        this.mfileVersion = fileVersion;
    }

    public void setFormatVersion(int formatVersion) {
        this.mformatVersion = formatVersion;
    }

    public void setCID(String cid) {
        this.mCID = cid;
    }

    public void setPacakges(PackagesData packages) {
        mPackages.add(packages);
    }

    public void setFiles(FilesData files) {
        mFiles.add(files);
    }

    public void setColIndex(int colIndex) {
        this.mColIndex = colIndex;
    }

    public void setClearPackageArray() {
        mPackages.clear();
    }
}
