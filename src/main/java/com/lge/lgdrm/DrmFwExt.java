package com.lge.lgdrm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lge.media.RingtoneManagerEx;

import java.io.IOException;

/**
 * The DrmFwExt class for Android Framework Extension
 */
public final class DrmFwExt {
    private static final String TAG = "DrmFwExt";

    private DrmFwExt() {
    }

    /**
     * Whether a specificed media file is a DRM content and a ringtone
     * <pre>
     *  setKey   : set decryption key
     *  resetKey : reset decryption key
     *  consume  : consume the right at the current DRM time
     * </pre>
     *
     * @param context Android Context for current application
     * @param path    Media file path
     * @param setKey   set decryption key
     * @param resetKey reset decryption key
     * @param consume  consume the right
     * @return 0 : This file is not DRM
     *         1 : DRM file, but cannot use for ringtone
     *         2 : DRM file, and can use for ringtone
     */
    public static int checkDRMRingtone(Context context, String path, boolean setKey, boolean resetKey, boolean consume) {
        // A null path is reported as not DRM rather than raising an error.
        if (path == null) {
            return 0;
        }

        if (!isDRM(path)) {
            return 0;
        }

        try {
            // A null session, an unsupported action, a failed key call or any exception all report
            // 1.
            DrmContentSession session = DrmManager.createContentSession(path, context);

            if (session == null) {
                return 1;
            }

            if (session.isActionSupported(2) == false) {
                return 1;
            }

            // If both setKey and resetKey are true, the key is set first and then reset.
            if (setKey) {
                if (session.setDecryptionInfo(false) != 0) {
                    return 1;
                }
            }

            if (resetKey) {
                if (session.setDecryptionInfo(true) != 0) {
                    return 1;
                }
            }

            if (consume) {
                // The right is consumed at the DRM clock's current time; the result is not
                // checked.
                session.consumeRight(session.getDrmTime(), 0L);
            }
        } catch (Exception e) {
            return 1;
        }
        return 2;
    }

    /**
     * If the argument is a DRM ringtone it returns actual ringtone path.
     *
     * @param context
     * @param ringtoneUri
     * @return actual ringtone path
     */
    public static String getActualRingtoneUri(Context context, Uri ringtoneUri) {
        if (context == null || ringtoneUri == null) {
            return null;
        }

        // A URI with no scheme or with the "file" scheme falls through to getPath() below.
        String scheme = ringtoneUri.getScheme();
        if (scheme != null && !scheme.equals("file")) {
            String authority = ringtoneUri.getAuthority();
            // Default-ringtone URIs are resolved to the stored URI. Recursion happens only when
            // the result is not another settings URI, which prevents endless looping; otherwise
            // null is returned.
            if ("settings".equals(authority)) {
                int type = RingtoneManagerEx.getDefaultType(ringtoneUri);
                Uri resUri = RingtoneManagerEx.getActualDefaultRingtoneUri(context, type);
                if (resUri != null) {
                    authority = resUri.getAuthority();
                    if (authority == null || !"settings".equals(authority)) {
                        return getActualRingtoneUri(context, resUri);
                    }
                }
            } else if (authority != null && ("media".equals(authority) || authority.matches("^[0-9]+@media"))) {
                Cursor cursor = null;
                String path = null;
                try {
                    cursor = context.getContentResolver().query(ringtoneUri,
                            new String[]{MediaStore.MediaColumns.DATA},
                            null, null, null);
                    // The path is used only when the query matches exactly one row.
                    if (cursor != null && cursor.getCount() == 1) {
                        cursor.moveToFirst();
                        path = cursor.getString(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // With WRITE_MEDIA_STORAGE the emulated-storage prefix is rewritten, for example
                // "/storage/emulated/0/a.mp3" becomes "/data/media/0/a.mp3".
                if (path != null && context.checkPermission("android.permission.WRITE_MEDIA_STORAGE", android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    path = path.replaceFirst("^/storage/emulated", "/data/media");
                }
                return path;
            }
            // Other content authorities are not resolved.
            return null;
        }
        return ringtoneUri.getPath();
    }

    /**
     * Sets the data source from a raw resource.
     *
     * @param context
     * @param player  Media player
     * @param resid   the resource ID of content
     * @throws IOException
     */
    public static void setDataSourceFromResource(Context context,
                                                 MediaPlayer player, int resid) throws IOException {
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
        // If no descriptor is returned, the player's data source is left unchanged.
        if (afd != null) {
            try {
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
        }
    }

    /**
     * Appends a drm where clause to a SQLiteQueryBuilder.
     *
     * @param context
     * @param qb      The SQLiteQueryBuilder
     * @param AND     If AND keyword is necessary, true, Not necessary, false
     */
    public static void setDRMMediaQuery(Context context, SQLiteQueryBuilder qb, boolean AND) {
        // Callers holding either DRM permission see all rows, so no clause is appended.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM") == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM_CNTLIST") == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The leading AND joins this clause to an existing WHERE clause; without it the clause
        // must be the first condition. Both branches exclude the same three OMA DRM MIME types.
        if (AND) {
            qb.appendWhere(" AND (mime_type NOT IN('application/vnd.oma.drm.message','application/vnd.oma.drm.content','application/vnd.oma.drm.dcf'))");
        } else {
            qb.appendWhere(" mime_type NOT IN('application/vnd.oma.drm.message','application/vnd.oma.drm.content','application/vnd.oma.drm.dcf')");
        }
    }

    /**
     * Determines whether or not a specificed Media is DRM file.
     *
     * @param context
     * @param path    Media file path
     * @param checkIsImage
     *        If true, DRM image contents are treated as restricted
     * @return 0 : NOT DRM file
     *         1 : DRM and restricted(privileged) file
     *         2 : DRM but freely(unprivileged) file
     */
    public static int checkDRMMediaFile(Context context, String path, boolean checkIsImage) {
        if (path != null && context != null) {
            if (!DrmFwExt.isDRM(path)) {
                return 0;
            }

            // Without ACCESS_LGDRM every DRM file is treated as restricted, before any session is
            // opened.
            if ((context.checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM")) != (PackageManager.PERMISSION_GRANTED)) {
                return 1;
            }

            try {
                if (checkIsImage) {
                    // With checkIsImage set, content type 1 is restricted without checking rights.
                    if (1 == DrmContent.getContentType(path)) {
                        return 1;
                    }
                }

                DrmContentSession session = DrmManager.createContentSession(path, context);
                if (session == null) {
                    return 1;
                }

                // The file counts as free only if the right check for action 1 and setting the
                // decryption key both return 0.
                if (session.judgeRight(1, false) != 0) {
                    return 1;
                }

                if (session.setDecryptionInfo(false) != 0) {
                    return 1;
                }
            } catch (Exception e) {
                return 1;
            }

            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Gets a AlbumArt metadata of a specificed file.
     *
     * @param context
     * @param path    AlbumArt file path
     * @return AlbumArt metadata
     */
    public static byte[] getDRMAlbumArt(Context context, String path) {
        // Returns null when the file has no embedded picture or the retriever fails.
        byte[] picture = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                picture = retriever.getEmbeddedPicture();
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            // keep whatever picture was read before the failure
        }
        return picture;
    }

    /**
     * MediaFile class extension
     */
    public static class MediaFile {
        public static class MediaFileType {
            public final int fileType;
            public final String mimeType;

            MediaFileType(int fileType, String mimeType) {
                this.fileType = fileType;
                this.mimeType = mimeType;
            }
        }

        /**
         * Gets a MediaFileType instance of a DRM file.
         *
         * @param path
         * @return MediaFileType
         */
        public static MediaFileType getFileTypeFromDrm(String path) {
            // Returns null for anything that is not a DRM file whose media type falls between 1301
            // and 1306.
            if (!Drm.LGDRM) {
                return null;
            }

            if (!DrmFwExt.isDRM(path)) {
                return null;
            }

            android.media.MediaFile.MediaFileType mediaType = android.media.MediaFile.getFileType(path);

            if (mediaType == null) {
                Log.d(TAG, "getFileTypeFromDrm : mediaType is null");
                return null;
            } else if (mediaType.fileType < 1301 || mediaType.fileType > 1306) {
                return null;
            }

            try {
                // First tries the MIME type stored in the content (info 1); a file type of 0 means
                // it is unknown, so the extension fallback is used.
                String orgMimetype = DrmContent.getContentInfo(path, 1);
                int fileType = 0;

                if (orgMimetype != null) {
                    fileType = android.media.MediaFile.getFileTypeForMimeType(orgMimetype);
                }

                if (fileType != 0) {
                    return new MediaFileType(fileType, orgMimetype);
                }

                // Fallback: the stored extension is uppercased and given a leading dot, for
                // example "mp3" becomes ".MP3". Only content types 1 to 3 qualify.
                int contentType = DrmContent.getContentType(path);
                String fileExtension = DrmContent.getContentInfo(path, 2);

                if (fileExtension != null &&
                        (contentType == 1 || contentType == 2 || contentType == 3)
                        ) {
                    fileExtension = fileExtension.toUpperCase();
                    mediaType = android.media.MediaFile.getFileType("." + fileExtension);
                } else {
                    return null;
                }

                if (mediaType == null) {
                    return null;
                } else {
                    return new MediaFileType(mediaType.fileType, mediaType.mimeType);
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static boolean isDRM(String path){
        // The extension check runs first; a path whose extension is not supported is never passed
        // to the DRM check.
        if (DrmManager.isSupportedExtension(2, path, null) == false) {
            return false;
        }

        int rc = DrmManager.isDRM(path);

        // Inclusive range: results from 16 through 12288 count as DRM, and everything else does
        // not.
        if (rc < 16 || rc > 12288) {
            return false;
        } else {
            return true;
        }
    }
}
