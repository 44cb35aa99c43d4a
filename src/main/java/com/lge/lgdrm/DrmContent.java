package com.lge.lgdrm;

import java.util.HashMap;

/*
 * This class represents the actual content.
 */
public final class DrmContent {
    //
    // Package variables
    //
    /** Filename of DRM content. */
    protected String filename;
    /** Preview content option */
    protected int previewContent;
    /** Index of the content in a drm package */
    protected int index;
    /** Type of DRM content */
    protected int contentType;
    /** Agent type to process with DRM content */
    protected int agentType;
    /** Rights state */
    protected int rightState = -4;
    /** Default value of DRM content auto rightstate */
    protected boolean autoRightState = false;
    /**
     * Permission for actions of DRMContent, internal value only
     */
    protected int permisson = 0;

    /** Media type of DRM content. */
    private int mediaType;
    /** container for content information */
    private HashMap<Integer,String> contentInfoMap = new HashMap<Integer,String>();
    /** Size of DRM content */
    private long contentSize = -1;
    /** MetaData of DRM content */
    private DrmContentMetaData metadata;

    /** Status of forwardlock icon: -1 unknown, 0 hidden, 1 visible */
    private static int FLIconStatus = -1;



    //==========================================================================
    // Constructor / package interface
    //==========================================================================
    // Empty constructor
    private DrmContent() {
    }

    /** Constructor for getDrmContent() */
    protected DrmContent(String name, int idx, int type) {
        // Only name, index and type are set here; mime type, extension and media type stay unset,
        // so getContentInfo(1) and (2) return null until setBasicInfo fills them.
        filename = name;
        index = idx;
        contentType = type;
        
        // Content type 0 keeps agentType at its default 0, which getContentInfo, getMetaData and
        // checkPreviewContent all reject. The agent tests below are repeated in the other
        // constructor and in setBasicInfo and must stay in step. 1281 lies inside 17..4095, so its
        // test must stay ahead of the range test or it would map to agent 1.
        if (contentType == 0) return;

        //
        // Select the agent handling this DRM content type
        //
        if (contentType == 6144) {
            agentType = 9;
        }
        else if (contentType == 1281) {
            agentType = 10;
        }
        else if (contentType > 16 && contentType < 4096) {
            agentType = 1;
        }
        else if (contentType == 12288) {
            agentType = 2;
        }
        else if ((contentType & 0x10000) != 0) {
            // A type with bit 0x10000 set stops here, even if it also has 0x100000, so agent 5
            // takes precedence over agent 7.
            agentType = 5;
        }
        else if (contentType == 524288) {
            agentType = 6;
        }
        else if ((contentType & 0x100000) != 0 || contentType == 8388608) {
            // 8388608 lacks bit 0x100000 and so is listed on its own. A type matching no test
            // keeps agentType 0.
            agentType = 7;
        }
    }

    /** Constructor for getDrmPackage() */
    private DrmContent(String name, int idx, int type, String mime, String ext, int mType) {
        // Fills all basic info at once and picks the agent with the same ordered tests.
        filename = name;
        index = idx;
        contentType = type;
        contentInfoMap.put(1, mime);
        contentInfoMap.put(2, ext);
        mediaType = mType;

        //
        // Select the agent handling this DRM content type
        //
        if (contentType == 6144) {
            agentType = 9;
        }
        else if (contentType == 1281) {
            agentType = 10;
        }
        else if (contentType > 16 && contentType < 4096) {
            agentType = 1;
        }
        else if (contentType == 12288) {
            agentType = 2;
        }
        else if ((contentType & 0x10000) != 0) {
            agentType = 5;
        }
        else if (contentType == 524288) {
            agentType = 6;
        }
        else if ((contentType & 0x100000) != 0 || contentType == 8388608) {
            agentType = 7;
        }
    }



    //==========================================================================
    // Public interfaces
    //==========================================================================
    /**
      * Returns the DRM Content Type of this <code>DrmContent</code>.
      *
      * @return the DRM Content Type
      */
    public int getDrmContentType() {
        return contentType;
    }

    /**
      * Returns the Media Content Type of this <code>DrmContent</code>. <br>
      * @return the Media Content Type
      */

    public int getContentType() {
        return mediaType;
    }

    /**
      * Returns the DRM Content type of the content. <br>
      * <p><b>Note:</b> Returned content type of this method is only for DRM Content Type. If all types of
      * media content are needed to be handled, user can use {@link #getContentType()}.</p>
      * @param filename filepath name
      * @return the DRM Content Type, or 0 if DRM is disabled
      * @throws NullPointerException
      * @throws DrmException
      */
    public static int getContentType(String filename) throws NullPointerException, DrmException {
        // With DRM disabled this returns 0 before the null check, so a null filename does not
        // throw then.
        if (Drm.LGDRM == false) return 0;

        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }
        if (nativeIsDRM(filename) == 0) {
            throw new DrmException("Not DRM protected content");
        }

        // Index 0 and usePreview 0 query the first content with its full content.
        return nativeGetContentType(filename, 0, 0);
    }
    /**
      * Queries the content information stored in the layered rights, associated ro, and metadata.
      * @param type the key from 1 to 6; 1 is the mime type and 2 is the file extension
      * @return String the value corresponding to the key
      * @throws IllegalArgumentException
      */
    public String getContentInfo(int type) throws IllegalArgumentException {
        String value = null;

        // The range check runs before any agent test, so an out-of-range type always throws.
        if (type < 1 || type > 6) {
            throw new IllegalArgumentException("Invalid type");
        }

        //
        // Check supported actions for each agent
        //
        if (type == 1 || type == 2) {
            //
            // Mime-Type and File-Extension are returned by same information with getDrmPackage()
            //
            value = contentInfoMap.get(type);
            // Types 1 and 2 come from the map for every agent, agent 0 included.
            return value;
        }
        else if (agentType == 1 || agentType == 2 || agentType == 9 || agentType == 10) {
            // Types 3 and 4 are served only for agents 1, 2, 9 and 10, and types 5 and 6 only for
            // 2 and 9. Every other combination falls through to null.
            if (type == 4 || type == 3) {
                //
                // Types 3 and 4 are cached after the first native lookup
                //
                value = contentInfoMap.get(type);
                // A null native result is stored as null and reads as a miss, so the native call
                // repeats next time.
                if (value != null) {
                    return value;
                }
                value = nativeGetContentInfo(type, filename, index, previewContent);
                contentInfoMap.put(type, value);
                
                return value;
            }
            else if (agentType == 2 || agentType == 9) {
                //
                // Types 5 and 6 are cached after the first native lookup
                //
                value = contentInfoMap.get(type);
                if (value != null) {
                    return value;
                }
                value = nativeGetContentInfo(type, filename, index, previewContent);
                contentInfoMap.put(type, value);
            
                return value;
            }
        }
        
        return null;
    }


    /**
      *Queries the content information stored in the layered rights, associated ro, and metadata.
      * @param filename filepath name
      * @param type the key from 1 to 6
      * @throws NullPointerException
      * @throws IllegalArgumentException
      * @throws DrmException
      * @return String the value corresponding to the key
      */
    public static String getContentInfo(String filename, int type) throws NullPointerException, IllegalArgumentException, DrmException {
        // With DRM disabled this returns null before any argument check.
        if (Drm.LGDRM == false) return null;

        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }
        if (type < 1 || type > 6) {
            throw new IllegalArgumentException("Invalid type");
        }
        if (nativeIsDRM(filename) == 0) {
            throw new DrmException("Not DRM protected content");
        }

        // Index 0 and usePreview 0 query the first content with its full content.
        return nativeGetContentInfo(type, filename, 0, 0);
    }

    /**
      * Returns the size of the content. The value is cached after the first call.
      * @return the size of the content
      */
    public long getContentSize() {
        // -1 marks "not fetched yet"; if the native call itself returns -1, every call queries
        // again.
        if (contentSize != -1) {
            return contentSize;
        }
        contentSize = nativeGetContentSize(filename, index, previewContent);

        return contentSize;
    }

    /**
      * Checks if the specified object supports any preview content.<br>
      * @return true if preview content is supported. or false when not supported.
      */
    public boolean checkPreviewContent() {
        // Only agent 2 can carry preview content; every other agent answers false without a native
        // call.
        if (agentType == 2) {
            return nativeCheckPreviewContent(filename, index);
        }
        else {
            return false;
        }
    }

    /**
      * Selects the preview and full content.
      * @param selection true to use the full content, false to use the preview content
      */
    public void selectPreviewContent(boolean selection) {
        // previewContent 0 means full content and 1 means preview. It starts at 0 and is passed as
        // usePreview to the native calls.
        if (selection == true) {
            previewContent = 0;
        }
        else {
            previewContent = 1;
        }
    }

    /**
      * Returns the supportability of an action.
      * @param action the action to check; only 15 is accepted
      * @return always false
      * @throws IllegalArgumentException if the action is not 15
      */
    public boolean isActionSupported(int action) throws IllegalArgumentException {
        // Only action 15 is accepted, and it is always reported unsupported.
        if (action != 15) {
            throw new IllegalArgumentException("Invalid action");
        }
        return false;
    }

    /**
      * Returns the DRM content metadata of the MediaFilename in the form of a <code>DrmContentMetaData</code>
      * objects.
      * @return a <code>DrmContentMetaData</code> objects containing all the metadata or null if the filename is
      * not supported by this <code>DrmContent</code> or does not contain any metadata.
      */
    public DrmContentMetaData getMetaData() {
        DrmContentMetaData meta;
        // Agents other than 1, 2, 9 and 10, including 0, have no metadata.
        if (agentType != 1 && agentType != 2 && agentType != 9 && agentType != 10) {
            return null;
        }
        if (metadata != null) {
            return metadata;
        }
        meta = new DrmContentMetaData();
        // A nonzero native result returns null and caches nothing, so the next call retries.
        if (nativeGetMetaData(meta, filename, index, previewContent) != 0) {
            return null;
        }
        // isActionSupported(15) always returns false, so a successful result is always cached and
        // later calls return the same object.
        if (isActionSupported(15) == false) {
            metadata = meta;
        }
        return meta;
    }
    /**
      * Metadata editing is not permitted.
      * @param metaData <code>DrmContentMetaData</code> objects containing the metaData
      * @return never returns normally
      * @throws UnsupportedOperationException always
      * @throws NullPointerException if metaData is null
      */
    public int setMetaData(DrmContentMetaData metaData) throws NullPointerException, UnsupportedOperationException {

        // The null check comes first, so null raises NullPointerException rather than
        // UnsupportedOperationException.
        if (metaData == null) {
            throw new NullPointerException("Parameter metaData is null");
        }
        throw new UnsupportedOperationException("Meta dat editing is not permitted");
    }

    /**
      * Metadata editing is not permitted.
      * @return never returns normally
      * @throws UnsupportedOperationException always
      */
    public int resetMetaData() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("Meta dat editing is not permitted");
    }
    /**
      * Returns whether the system provided forward lock icon should be displayed to the user.
      * @return true if the icon has to be applied, false if not
      */
    public static boolean isForwardlockIconVisible() {
        if (Drm.LGDRM == false) return false;

        // The cache is static and shared by all instances. The native query runs only while the
        // status is -1, and its answer then holds for the rest of the process.
        if (FLIconStatus == -1) {
            if (nativeIsForwardlockIconVisible()) {
                FLIconStatus = 1;
            }
            else {
                FLIconStatus = 0;
            }
        }
        return FLIconStatus == 1;
    }
    /**
      * Compares whether the <code>DrmContent</code>'s are siblings or not.
      * @param content content to compare
      * @return <code>true</code> if both <code>DrmContent</code>'s refer to the same file.<br>
      * else <code>false</code> are returned.
      */
    protected boolean isSibling(DrmContent content) {
        if (content == null) {
            return false;
        }
        // Both filenames must be non-null, or String.compareTo throws NullPointerException.
        // Siblings share the file whatever their index.
        if (content.filename.compareTo(filename) != 0) {
            return false;
        }
        return true;
    }
    /**
      * Compares whether the <code>DrmContent</code> has an identity with it or not.
      * @return <code>true</code> if both <code>DrmContent</code> have the same file and index.<br>
      * else <code>false</code> are returned.
      */
    protected boolean isIdentical(DrmContent content) {
        if (content == null) {
            return false;
        }
        if (content.filename.compareTo(filename) != 0) {
            return false;
        }

        // The same file is not enough; the index selects the content inside the package.
        if (content.index != index) {
            return false;
        }

        return true;
    }
    /**
      * Sets the basic info of DrmContent: index, content type, mime type, extension and media type.
      */
    private void setBasicInfo(int index, int type, String mime, String ext, int mType) {
        // Replaces index and type and reselects the agent. A type matching no test keeps the
        // previous agentType rather than resetting it to 0.
        this.index = index;
        contentType = type;
        contentInfoMap.put(1, mime);
        contentInfoMap.put(2, ext);
        mediaType = mType;

        //
        // Select the agent handling this DRM content type
        //
        if (contentType == 6144) {
            agentType = 9;
        }
        else if (contentType == 1281) {
            agentType = 10;
        }
        else if (contentType > 16 && contentType < 4096) {
            agentType = 1;
        }
        else if (contentType == 12288) {
            agentType = 2;
        }
        else if ((contentType & 0x10000) != 0) {
            agentType = 5;
        }
        else if (contentType == 524288) {
            agentType = 6;
        }
        else if ((contentType & 0x100000) != 0 || contentType == 8388608) {
            agentType = 7;
        }
    }
    /**
     * Leaves index, content type and agent unchanged.
     */
    private void setBasicInfo(String mime, String ext, int mType) {
        contentInfoMap.put(1, mime);
        contentInfoMap.put(2, ext);
        mediaType = mType;
    }



    //==========================================================================
    // Native methods
    //==========================================================================
    private native static int     nativeIsDRM(String filepath);
    private native static String  nativeGetContentInfo(int type, String filepath, int index, int usePreview);
    private native static int     nativeGetContentType(String filepath, int index, int usePreview);
    private native        long    nativeGetContentSize(String filepath, int index, int usePreview);
    private native        boolean nativeCheckPreviewContent(String filepath, int index);
    private native        int     nativeGetMetaData(DrmContentMetaData meta, String filepath, int index, int usePreview);
    private native static boolean nativeIsForwardlockIconVisible();
}
