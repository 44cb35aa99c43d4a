/*
 * Static getters for four private static maps of MediaFile. Each one passes the class, a null
 * instance and the field name to AjcPriv.get and casts the result to a raw HashMap. The private
 * constructor means the class is never instantiated.
 */
package android.media;

import com.lge.util.AjcPriv;

import java.util.HashMap;

/** The woven accessors of MediaFile's private maps. */
public final class MediaFileAjc {
    public static HashMap ajc$get$sFileTypeMap() {
        return (HashMap) AjcPriv.get(MediaFile.class, null, "sFileTypeMap");
    }

    public static HashMap ajc$get$sFileTypeToFormatMap() {
        return (HashMap) AjcPriv.get(MediaFile.class, null, "sFileTypeToFormatMap");
    }

    public static HashMap ajc$get$sMimeTypeToFormatMap() {
        return (HashMap) AjcPriv.get(MediaFile.class, null, "sMimeTypeToFormatMap");
    }

    public static HashMap ajc$get$sFormatToMimeTypeMap() {
        return (HashMap) AjcPriv.get(MediaFile.class, null, "sFormatToMimeTypeMap");
    }

    private MediaFileAjc() {
    }
}
