/*
 * Records one table's header metadata and whether the last read of it succeeded. AppListInfo keeps
 * one instance per file and reuses it across reads, so every field holds the latest value set.
 * setCid appends each carrier ID rather than replacing the list.
 */
package com.evdaro.chameleon;

import java.util.ArrayList;

/** This class contains Data of MASTER_FILE and ASSET_FILE.
 *
 */
public class FileInfo {
    private int mFileVersion = -1;
    private int mFormatVersion;
    /**
     * Expected total line count, with the header line included.
     */
    private int mRows = 0;
    /**
     * Field count per line, with the package-name column included.
     */
    private int mCols = 0;
    private ArrayList<String> mCid = new ArrayList<String>();
    /**
     * Starts valid; each read of the file sets it valid again before parsing.
     */
    private boolean mVaild = true;

    public int getFileVersion() {
        return mFileVersion;
    }

    public int getFormatVersion() {
        return mFormatVersion;
    }

    public int getRows() {
        return mRows;
    }

    public int getCols() {
        return mCols;
    }

    public ArrayList<String> getCid() {
        return mCid;
    }

    public boolean getVaild() {
        return mVaild;
    }

    public void setFileVersion(int fileversion) {
        this.mFileVersion = fileversion;
    }

    public void setFormatVersion(int formatversion) {
        this.mFormatVersion = formatversion;
    }

    public void setRows(int rows) {
        this.mRows = rows;
    }

    public void setCols(int cols) {
        this.mCols = cols;
    }

    public void setCid(String cid) {
        mCid.add(cid);
    }

    public void setVaild(boolean vaild) {
        this.mVaild = vaild;
    }
}
