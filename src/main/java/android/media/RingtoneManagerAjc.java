/*
 * Gives outside code a RingtoneManager's private state and its two ringtone queries. The internal
 * query and the media query first pick their column array: a RingtoneManagerEx gets it from its
 * aspect's around advice, and any other manager gets the static constant. Both queries then go
 * through query, which builds the where clause from the manager's filter columns. query then
 * invokes the manager's private five-argument query against the matching MediaStore audio URI.
 */
package android.media;

import com.lge.util.AjcPriv;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lge.media.RingtoneManagerEx;

import java.util.List;

/**
 * The woven accessors of RingtoneManager's private members. The two ringtone queries run as the woven
 * framework ran them: for a RingtoneManagerEx, the column arrays come from its MethodOverride advice.
 */
public final class RingtoneManagerAjc {
    /**
     * The Integer read from the instance field is unboxed by the cast.
     */
    public static int ajc$get$mType(RingtoneManager rm) {
        return (Integer) AjcPriv.get(RingtoneManager.class, rm, "mType");
    }

    public static String ajc$get$TAG() {
        return (String) AjcPriv.get(RingtoneManager.class, null, "TAG");
    }

    public static List ajc$get$mFilterColumns(RingtoneManager rm) {
        return (List) AjcPriv.get(RingtoneManager.class, rm, "mFilterColumns");
    }

    public static Cursor ajc$privMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$android_media_RingtoneManager$getInternalRingtones(RingtoneManager rm) {
        // A RingtoneManagerEx takes its columns from the aspect's advice, called with a null
        // second argument. Every other manager reads the static INTERNAL_COLUMNS with a null
        // instance.
        String[] columns = rm instanceof RingtoneManagerEx
                ? RingtoneManagerEx.MethodOverride.aspectOf().ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$1$673c9d14((RingtoneManagerEx) rm, null)
                : (String[]) AjcPriv.get(RingtoneManager.class, null, "INTERNAL_COLUMNS");
        return query(rm, MediaStore.Audio.Media.INTERNAL_CONTENT_URI, columns);
    }

    public static Cursor ajc$privMethod$com_lge_media_RingtoneManagerEx$PrivateAccess$android_media_RingtoneManager$getMediaRingtones(RingtoneManager rm) {
        // Same choice as the internal query, but with the second advice and MEDIA_COLUMNS. The
        // result is run against the external audio URI.
        String[] columns = rm instanceof RingtoneManagerEx
                ? RingtoneManagerEx.MethodOverride.aspectOf().ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$2$bf3caf09((RingtoneManagerEx) rm, null)
                : (String[]) AjcPriv.get(RingtoneManager.class, null, "MEDIA_COLUMNS");
        return query(rm, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns);
    }

    /**
     * The selection comes from the static constructBooleanTrueWhereClause applied to this
     * manager's mFilterColumns and is passed on uncast. The private query then gets the URI, the
     * columns, that selection, no selection arguments and the sort order title_key. The five
     * parameter types must match its declaration exactly.
     */
    private static Cursor query(RingtoneManager rm, Uri uri, String[] columns) {
        Object where = AjcPriv.call(RingtoneManager.class, null, "constructBooleanTrueWhereClause",
                new Class<?>[] {List.class}, ajc$get$mFilterColumns(rm));
        return (Cursor) AjcPriv.call(RingtoneManager.class, rm, "query",
                new Class<?>[] {Uri.class, String[].class, String.class, String[].class, String.class},
                uri, columns, where, null, "title_key");
    }

    private RingtoneManagerAjc() {
    }
}
