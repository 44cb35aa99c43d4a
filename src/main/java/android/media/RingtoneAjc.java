/*
 * Static accessors that read and write private members of a given Ringtone by passing the class,
 * the instance and the member name to AjcPriv. The local player and the URI have both getters and
 * setters. The rest of the player state is read-only. MEDIA_COLUMNS is read with a null instance
 * because it is static. One wrapper calls destroyLocalPlayer. Each accessor does nothing beyond
 * the AjcPriv call and a cast to the member's type.
 */
package android.media;

import com.lge.util.AjcPriv;

import android.net.Uri;
import android.os.Binder;

/** The woven accessors of Ringtone's private members. */
public final class RingtoneAjc {
    public static MediaPlayer ajc$get$mLocalPlayer(Ringtone r) {
        return (MediaPlayer) AjcPriv.get(Ringtone.class, r, "mLocalPlayer");
    }

    public static void ajc$set$mLocalPlayer(Ringtone r, MediaPlayer value) {
        AjcPriv.set(Ringtone.class, r, "mLocalPlayer", value);
    }

    public static Uri ajc$get$mUri(Ringtone r) {
        return (Uri) AjcPriv.get(Ringtone.class, r, "mUri");
    }

    public static void ajc$set$mUri(Ringtone r, Uri value) {
        AjcPriv.set(Ringtone.class, r, "mUri", value);
    }

    public static AudioAttributes ajc$get$mAudioAttributes(Ringtone r) {
        return (AudioAttributes) AjcPriv.get(Ringtone.class, r, "mAudioAttributes");
    }

    /**
     * The Boolean returned by AjcPriv is unboxed into the primitive result by the cast.
     */
    public static boolean ajc$get$mAllowRemote(Ringtone r) {
        return (Boolean) AjcPriv.get(Ringtone.class, r, "mAllowRemote");
    }

    public static IRingtonePlayer ajc$get$mRemotePlayer(Ringtone r) {
        return (IRingtonePlayer) AjcPriv.get(Ringtone.class, r, "mRemotePlayer");
    }

    public static Binder ajc$get$mRemoteToken(Ringtone r) {
        return (Binder) AjcPriv.get(Ringtone.class, r, "mRemoteToken");
    }

    public static AudioManager ajc$get$mAudioManager(Ringtone r) {
        return (AudioManager) AjcPriv.get(Ringtone.class, r, "mAudioManager");
    }

    public static String[] ajc$get$MEDIA_COLUMNS() {
        return (String[]) AjcPriv.get(Ringtone.class, null, "MEDIA_COLUMNS");
    }

    public static void ajc$privMethod$android_media_RingtoneEx$PrivateAccess$android_media_Ringtone$destroyLocalPlayer(Ringtone r) {
        // An empty parameter-type array selects the no-argument destroyLocalPlayer.
        AjcPriv.call(Ringtone.class, r, "destroyLocalPlayer", new Class<?>[0]);
    }

    private RingtoneAjc() {
    }
}
