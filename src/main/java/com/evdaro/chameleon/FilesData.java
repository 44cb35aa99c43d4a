/*
 * Holds a file entry as a name, a location and content, plus new and delete flags. Strings start
 * empty, flags start false, and each setter replaces its value. AppListData collects these through
 * setFiles.
 */
package com.evdaro.chameleon;

public class FilesData {
    private final static String EMPTY_STRING = "";

    private String mName = EMPTY_STRING;
    private String mLocation = EMPTY_STRING;
    private boolean mNew = false;
    private String mContent = EMPTY_STRING;
    private boolean mDelete = false;

    public String getName() {
        return mName;
    }

    public String getLocation() {
        return mLocation;
    }

    public boolean isNew() {
        return mNew;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isDelete() {
        return mDelete;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setNew(boolean bNew) {
        this.mNew = bNew;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setDelete(boolean bDelete) {
        this.mDelete = bDelete;
    }
}
