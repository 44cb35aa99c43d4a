/*
 * Drives RingtoneEx through RingtoneManagerEx against a Robolectric media store and
 * ShadowMediaPlayer. Each test registers which data sources can be prepared and which throw
 * IOException. It then checks the data source and state of the ringtone's local player, read from
 * mLocalPlayer. The tests cover: opening the requested tone, falling back to the alarm default or
 * to DEFAULT_RINGTONES_FILEPATH, handing playback to the audio service's ringtonePlayer when no
 * local player exists, recovering after a playback error, DRM files without a right, and titles.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import com.lge.lgdrm.DrmFiles;
import com.lge.media.RingtoneManagerEx;
import host.media.MediaStandIns;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingtoneExTest {
    private Application app;
    private Uri bell;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with "Bell" in the external store, flagged is_ringtone and registered
        // as playable. It opens unless a test adds an exception for it.
        bell = addTone(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/sdcard/Ringtones/bell.ogg", "Bell", "is_ringtone");
        playable(DataSource.toDataSource(app, bell));
    }

    /**
     * Inserts a media row with a path, a title, an ogg MIME type and the given flag column set to
     * 1, and returns the row's content URI.
     */
    static Uri addTone(Uri volume, String path, String title, String flag) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("title", title);
        v.put("mime_type", "application/ogg");
        v.put(flag, 1);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(volume, v);
    }

    private static void playable(DataSource source) {
        // Duration 1000 ms and preparation delay 0, so prepare finishes right away and the player
        // reaches PREPARED.
        ShadowMediaPlayer.addMediaInfo(source, new MediaInfo(1000, 0));
    }

    private ShadowMediaPlayer player(Ringtone r) {
        // Reads the private mLocalPlayer field through its accessor and wraps it in its shadow.
        return shadowOf(RingtoneAjc.ajc$get$mLocalPlayer(r));
    }

    @Test
    public void opensTheRequestedToneInAPreparedPlayer() {
        Ringtone r = RingtoneManagerEx.getRingtoneWithStreamType(app, bell, AudioManager.STREAM_RING);

        assertEquals(DataSource.toDataSource(app, bell), player(r).getDataSource());
        assertEquals(State.PREPARED, player(r).getState());
    }

    @Test
    public void fallsBackToTheStaticDefaultToneWhenTheToneCannotBeOpened() {
        // The alarm default setting points at the Morning row. Morning's file path is playable,
        // while Bell throws when opened.
        Uri morning = addTone(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "/system/media/audio/alarms/Morning.ogg",
                "Morning", "is_alarm");
        Settings.System.putString(app.getContentResolver(), "alarm_default", morning.toString());
        playable(DataSource.toDataSource("/system/media/audio/alarms/Morning.ogg"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, bell), new IOException("unreadable"));

        Ringtone r = RingtoneManagerEx.getRingtoneWithStreamType(app, bell, AudioManager.STREAM_ALARM);

        // The fallback player opens Morning by its file path, not by its content URI.
        assertEquals(DataSource.toDataSource("/system/media/audio/alarms/Morning.ogg"), player(r).getDataSource());
        assertEquals(State.PREPARED, player(r).getState());
    }

    @Test
    public void playsLoopingWhenTheStreamIsAudibleAndStaysSilentAtVolumeZero() {
        AudioManager am = app.getSystemService(AudioManager.class);
        RingtoneEx r = (RingtoneEx) RingtoneManagerEx.getRingtoneWithStreamType(app, bell, AudioManager.STREAM_RING);

        // At volume 0, play(true) leaves the player PREPARED without starting it. At volume 5 it
        // starts, and the true argument makes it loop.
        am.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        r.play(true);
        assertEquals(State.PREPARED, player(r).getState());

        am.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        r.play(true);
        assertEquals(State.STARTED, player(r).getState());
        assertTrue(RingtoneAjc.ajc$get$mLocalPlayer(r).isLooping());
    }

    @Test
    public void handsTheToneToTheSystemPlayerWhenNoLocalPlayerCanBeMade() {
        // Bell and DEFAULT_RINGTONES_FILEPATH both throw, so no local player can be made. play
        // must then pass Bell's URI to the ringtonePlayer.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, bell), new IOException("unreadable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(RingtoneEx.DEFAULT_RINGTONES_FILEPATH),
                new IOException("unreadable"));

        RingtoneEx r = (RingtoneEx) RingtoneManagerEx.getRingtoneWithStreamType(app, bell, AudioManager.STREAM_RING);
        r.play();

        assertFalse(r.hasLocalPlayer());
        assertTrue(MediaStandIns.audio.ringtonePlayer.playing.containsValue(bell));
    }

    @Test
    public void aPlaybackErrorDropsTheFailedPlayer() {
        // Volume 5 lets play start the player before the error hits it.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        RingtoneEx r = (RingtoneEx) RingtoneManagerEx.getRingtoneWithStreamType(app, bell, AudioManager.STREAM_RING);
        r.play();
        ShadowMediaPlayer failed = player(r);

        // The error callback must drop the player: mLocalPlayer becomes null and isPlaying false.
        // A new setUri builds a fresh player that plays.
        failed.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        assertNull(RingtoneAjc.ajc$get$mLocalPlayer(r));
        assertFalse(r.isPlaying());

        r.setUri(bell);
        r.play();
        assertTrue(r.isPlaying());
    }

    @Test
    public void withoutRemotePlaybackAnUnopenableDefaultToneLeavesNoPlayer() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, bell), new IOException("unreadable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(RingtoneEx.DEFAULT_RINGTONES_FILEPATH),
                new IOException("unreadable"));
        // With false as the second constructor argument and both sources failing, setUri must
        // leave no local player at all.
        RingtoneEx r = new RingtoneEx(app, false, AudioManager.STREAM_RING);

        r.setUri(bell);

        assertFalse(r.hasLocalPlayer());
    }

    @Test
    public void aDrmToneWithoutARightIsNotPlayable() throws Exception {
        // Creates a DRM song file with no right. Opening it falls back to
        // DEFAULT_RINGTONES_FILEPATH, and getProperty(1) returns 0.
        String song = DrmFiles.song(app.getFilesDir()).getPath();
        Uri drm = addTone(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "Song", "is_ringtone");

        RingtoneEx r = (RingtoneEx) RingtoneManagerEx.getRingtoneWithStreamType(app, drm, AudioManager.STREAM_RING);

        assertEquals(DataSource.toDataSource(RingtoneEx.DEFAULT_RINGTONES_FILEPATH), player(r).getDataSource());
        assertEquals(State.PREPARED, player(r).getState());
        assertEquals(0, r.getProperty(1));
    }

    @Test
    public void titleIsTheMediaTitleOrTheDefaultNotificationFormat() {
        Uri chime = addTone(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "/system/media/audio/notifications/Chime.ogg",
                "Chime", "is_notification");
        // Makes Chime the actual notification default, so the default notification URI's title
        // names Chime.
        RingtoneManagerEx.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, chime);

        RingtoneEx notification = new RingtoneEx(app, false, AudioManager.STREAM_NOTIFICATION);
        // Registering the default URI as playable lets setUri prepare a player for it.
        playable(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI));
        notification.setUri(Settings.System.DEFAULT_NOTIFICATION_URI);

        // A plain tone's title is its media title, while the default notification URI gives the
        // default format with Chime's title.
        assertEquals("Bell", RingtoneManagerEx.getRingtoneWithStreamType(app, bell, AudioManager.STREAM_RING).getTitle(app));
        assertEquals("Default notification sound (Chime)", notification.getTitle(app));
    }
}
