/*
 * Tests RingtoneManagerEx against Robolectric's media store, system settings and MediaPlayer
 * shadows. Each test inserts audio rows through addTone. It then either sets and reads default
 * tone URIs per type and per SIM subscription, or calls the aspect's advice methods directly with
 * a RingtoneManagerEx. The advice checks cover the returned columns, the ringtone playback
 * fallback, the filter columns and the inferred stream type.
 */
package com.lge.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneAjc;
import android.media.RingtoneEx;
import android.media.RingtoneManager;
import android.media.RingtoneManagerAjc;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import com.lge.provider.LGSettings;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingtoneManagerExTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts an audio row on the given volume with a path under /tones, a lowercase title key and
     * the named flag column set to 1, and returns the new row's content URI.
     */
    private Uri addTone(Uri volume, String title, String flag) {
        ContentValues v = new ContentValues();
        v.put("_data", "/tones/" + title + ".ogg");
        v.put("title", title);
        v.put("title_key", title.toLowerCase());
        v.put(flag, 1);
        return app.getContentResolver().insert(volume, v);
    }

    @Test
    public void vendorDefaultTonesAreStoredPerTypeAndFoundByTheirSettingsUri() {
        Uri sim2 = addTone(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Sim2", "is_ringtone");

        // The SIM2 type is stored and read back as the same URI; the SIM2 settings URI maps back
        // to its type, and the ring-for-me type maps to its settings URI.
        RingtoneManagerEx.setActualDefaultRingtoneUri(app, RingtoneManagerEx.TYPE_RINGTONE_SIM2, sim2);

        assertEquals(sim2, RingtoneManagerEx.getActualDefaultRingtoneUri(app, RingtoneManagerEx.TYPE_RINGTONE_SIM2));
        assertEquals(RingtoneManagerEx.TYPE_RINGTONE_SIM2, RingtoneManagerEx.getDefaultType(LGSettings.DEFAULT_RINGTONE_SIM2_URI));
        assertEquals(LGSettings.DEFAULT_RINGFORME_URI, RingtoneManagerEx.getDefaultUri(RingtoneManagerEx.TYPE_RINGFORME));
    }

    @Test
    public void aBaseToneWithoutMediaRowFallsBackToTheStaticDefault() {
        Uri chime = addTone(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "Chime", "is_notification");
        Settings.System.putString(app.getContentResolver(), "notification_default", chime.toString());

        // Row 999 was never inserted, so the read below falls back to the chime URI stored under
        // notification_default.
        RingtoneManagerEx.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION,
                Uri.parse("content://media/external/audio/media/999"));

        assertEquals(chime, RingtoneManagerEx.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void ringtonePerSimIsReadFromTheNumberedSetting() {
        Uri second = addTone(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Second", "is_ringtone");
        Settings.System.putString(app.getContentResolver(), "ringtone_2", second.toString());
        // Appending _2 to the default ringtone URI names the second SIM setting, which maps to sub
        // id 1, while the vendor SIM2 URI gives -1.
        Uri secondSim = Uri.parse(Settings.System.DEFAULT_RINGTONE_URI + "_2");

        int subId = RingtoneManagerEx.InterTypeDeclaration
                .ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(secondSim);

        assertEquals(1, subId);
        assertEquals(-1, RingtoneManagerEx.InterTypeDeclaration
                .ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getDefaultRingtoneSubIdByUri(LGSettings.DEFAULT_RINGTONE_SIM2_URI));
        // Sub id 1 reads the ringtone_2 setting written above; sub id 3 has no setting and gives
        // null.
        assertEquals(second, RingtoneManagerEx.InterTypeDeclaration
                .ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getActualRingtoneUriBySubId(app, subId));
        assertNull(RingtoneManagerEx.InterTypeDeclaration
                .ajc$interMethodDispatch1$com_lge_media_RingtoneManagerEx$InterTypeDeclaration$android_media_RingtoneManager$getActualRingtoneUriBySubId(app, 3));
    }

    @Test
    public void validRingtoneUriIsBuiltFromTheVendorColumns() {
        Uri internal = addTone(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "Basic", "is_ringtone");

        // The only ringtone row is on the internal volume, so the URI built from the vendor flag
        // columns is that row.
        assertEquals(internal, RingtoneManagerEx.getValidRingtoneUri(app));
    }

    @Test
    public void adviceAsTheWovenRingtoneManagerCallsIt() {
        RingtoneManagerEx rm = new RingtoneManagerEx(app);
        RingtoneManagerEx.MethodOverride advice = RingtoneManagerEx.MethodOverride.aspectOf();

        // The third returned column is the internal audio URI wrapped in double quotes, as a SQL
        // literal.
        String[] columns = advice.ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$1$673c9d14(rm, null);
        assertEquals("\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"", columns[2]);
        Uri bell = addTone(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Bell", "is_ringtone");
        // Opening the bell URI throws while the default ringtone file path has media info, so the
        // local player falls back to that path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, bell), new IOException("unreadable"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RingtoneEx.DEFAULT_RINGTONES_FILEPATH),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The advice creates a RingtoneEx, and its local player ends up with the default file as
        // its data source.
        Ringtone ringtone = advice.ajc$around$com_lge_media_RingtoneManagerEx$MethodOverride$3$4b336493(app, true, null);
        ringtone.setUri(bell, null);
        ringtone.createLocalMediaPlayer();
        assertTrue(ringtone instanceof RingtoneEx);
        assertEquals(DataSource.toDataSource(RingtoneEx.DEFAULT_RINGTONES_FILEPATH),
                shadowOf(RingtoneAjc.ajc$get$mLocalPlayer(ringtone)).getDataSource());

        rm.setType(RingtoneManagerEx.TYPE_NOTIFICATION_SIM2);
        // The after advice for the SIM2 notification type narrows filtering to is_notification,
        // and the inferred stream becomes the notification stream.
        advice.ajc$after$com_lge_media_RingtoneManagerEx$MethodOverride$4$ea2c9c7f(rm, RingtoneManagerEx.TYPE_NOTIFICATION_SIM2);
        assertEquals(Arrays.asList("is_notification"), RingtoneManagerAjc.ajc$get$mFilterColumns(rm));
        assertEquals(AudioManager.STREAM_NOTIFICATION, rm.inferStreamType());
    }
}
