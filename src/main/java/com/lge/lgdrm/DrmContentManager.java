package com.lge.lgdrm;

import android.util.Log;

/*
 * This class is used for managing DRM protected content.
 */
public final class DrmContentManager {
    private static final String TAG = "DrmCntMngr";

    private String filename;
    private int contentType;


    //==========================================================================
    // Constructor / package interface
    //==========================================================================
    private DrmContentManager(String filename, int contentType) {
        this.filename = filename;
        this.contentType = contentType;
    }

    /**
     * A null filename throws before the native call. The nonzero result of nativeIsDRM becomes the
     * content type, so every instance refers to DRM content.
     */
    static DrmContentManager newInstance(String filename) throws DrmException {
        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }
        int contentType = nativeIsDRM(filename);
        if (contentType == 0) {
            throw new DrmException("Not DRM protected content");
        }
        return new DrmContentManager(filename, contentType);
    }



    //==========================================================================
    // Public interfaces
    //==========================================================================
    /**
      * Deletes the rights of the filename without having to delete the filename.
      * @return the result of the native call, or 0 if the content type has no rights to delete
      * @throws SecurityException if the caller is not permitted
      */
    public int deleteRights() throws SecurityException {

        // Permission is checked first, so a caller without it throws even for types that have no
        // rights to delete.
        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // Only types 81 through 12288 inclusive reach the native call.
        if (contentType < 81 || contentType > 12288) {
            //
            // Other content types have no rights to delete
            //
            return 0;
        }
        return nativeDeleteRights(filename);
    }

    /**
      * Not implemented.
      * @return always 0
      */
    public int deleteContent() {
        //
        // Empty function
        //
        return 0;
    }

    /** Not implemented.
      * @param dstFilename the destination filename
      * @return always 0
      */
    public int copyContent(String dstFilename) {
        //
        // Empty function
        //
        return 0;
    }

    /** Not implemented.
      * @param dstFilename the destination filename
      * @return always 0
      */
    public int moveContent(String dstFilename) {
        //
        // Empty function
        //
        return 0;
    }

    /** Not implemented.
      * @param dstFilename the new name of the file
      * @return always 0
      */
    public int renameContent(String dstFilename) {
        //
        // Empty function
        //
        return 0;
    }

    /** Backup of content is not supported.
      * @param dstFilename the backup destination
      * @return always -1
      */
    public int backupContent(String dstFilename) {
        //
        // Empty function
        //
        Log.e(TAG, "backupContent() : Not supported");
        // Unlike copy, move and rename, which return 0, backup and restore report failure with -1.
        return -1;
    }

    /** Restoring of content is not supported.
      * @param dstFilename the restore destination
      * @return always -1
      */
    public int restoreContent(String dstFilename) {
        //
        // Empty function
        //
        Log.e(TAG, "restoreContent() : Not supported");
        return -1;
    }


    /**
      * Processes the content before it is distributed.
      * @return the result of the native call, or 0 if no processing is needed
      */
    public int preprocessDistributeContent() {
        // These are the same tests DrmContent uses to pick agents 2 and 7.
        if (contentType == 12288 || (contentType & 0x100000) != 0 || contentType == 8388608) {
            return nativePreprocessDistributeContent(filename);
        }
        else {
            //
            // Backward compatible
            //
            return 0;
        }
    }

    /**
      * Process distributed content and it will return without any processing if not necessary.
      * @return the result of the native call, or 0 if no processing is needed
      */
    public int postprocessDistributedContent() {
        // Only type 12288 is post-processed; every other type returns 0.
        if (contentType == 12288) {
            return nativePostprocessDistributedContent(filename);
        }
        else {
            //
            // Backward compatible
            //
            return 0;
        }
    }



    //==========================================================================
    // Native methods
    //==========================================================================
    private native static boolean nativeAuthCaller();
    private native static int nativeIsDRM(String filepath);
    private native        int nativeDeleteRights(String filepath);
    private native        int nativePreprocessDistributeContent(String filepath);
    private native        int nativePostprocessDistributedContent(String filepath);
}
