/*
 * Tests a DRM content session over an OMA v1 file written by DrmFiles. The content's MIME, id,
 * rights-issuer URL and title come from the DCF header. With no right installed, every right
 * operation refuses. Further tests check the DRM clock status and setter, the activities started
 * for renewal and time sync, the errors from selectRight, and a zero-length stream read.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmContentSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName receiver = new ComponentName("com.example.player", "com.example.player.Result");
    private File song;

    @Before
    public void setUp() throws Exception {
        song = DrmFiles.song(app.getFilesDir());
        // Each test runs with the DRM permission granted to the application and a fresh song file.
        shadowOf(app).grantPermissions("android.permission.ACCESS_LGDRM");
    }

    @Test
    public void contentWithoutARightIsDescribedButRefused() throws Exception {
        DrmContentSession session = DrmManager.createContentSession(song.getPath(), app);
        DrmContent content = session.getSelectedContent(false);

        assertEquals("audio/mpeg", content.getContentInfo(Drm.CONTENT_INFO_MIME));
        assertEquals("cid:song@example.com", content.getContentInfo(Drm.CONTENT_INFO_CID));
        assertEquals(DrmFiles.RI, content.getContentInfo(Drm.CONTENT_INFO_RI_URL));
        assertEquals(2, content.getContentType());
        assertEquals("Song", content.getMetaData().getData(Drm.CONTENT_METAINFO_TITLE));

        // With no right, judgeRight reports RIGHT_STATE_INVALID. Consuming, enabling decryption
        // and opening a stream each return -1 or null.
        assertEquals(Drm.RIGHT_STATE_INVALID, session.judgeRight(Drm.PERMISSION_PLAY, false));
        assertEquals(-1, session.consumeRight(session.getDrmTime(), 0));
        assertFalse(session.isActionSupported(2));
        assertEquals(-1, session.setDecryptionInfo(false));
        assertNull(session.getDecryptionInfo());
        assertNull(session.openDrmStream());
        assertNull(session.getSelectedRight(false));
    }

    @Test
    public void theDrmClockIsUnsyncedUntilSet() throws Exception {
        assertFalse(DrmContentSession.getDrmTimeStatus(Drm.AGENT_OMA_V1));
        // Time is in seconds, one year ahead. After setDrmTime the status reads synced, and a new
        // session's clock must be within 5 s of the target to allow for the test's own running
        // time.
        long inAYear = System.currentTimeMillis() / 1000 + 365L * 24 * 3600;

        assertEquals(0, DrmContentSession.setDrmTime(Drm.AGENT_OMA_V1, inAYear));

        assertTrue(DrmContentSession.getDrmTimeStatus(Drm.AGENT_OMA_V1));
        assertTrue(Math.abs(DrmManager.createContentSession(song.getPath(), app).getDrmTime() - inAYear) < 5);
    }

    @Test
    public void renewalOpensTheRightsIssuerAndTimeSyncStartsTheSyncActivity() throws Exception {
        DrmContentSession session = DrmManager.createContentSession(song.getPath(), app);
        // obtainNewRight returns 1 and starts an ACTION_VIEW on the rights-issuer URL with the
        // file path as an extra, read from the application's shadow.
        assertEquals(1, session.obtainNewRight(1, receiver));
        Intent renew = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, renew.getAction());
        assertEquals(Uri.parse(DrmFiles.RI), renew.getData());
        assertEquals(song.getPath(), renew.getStringExtra(Drm.EXTRA_FILE_NAME));

        // Time sync is started from a real Activity, so its intent is read from that activity's
        // shadow rather than the application's.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, DrmManager.createContentSession(song.getPath(), activity).syncDrmTime(receiver));
        Intent sync = shadowOf(activity).getNextStartedActivity();
        assertEquals(Drm.ACTION_DRM_SYNC_TIME, sync.getAction());
        assertEquals(0x300, sync.getIntExtra(Drm.EXTRA_DRM_TYPE, 0));
    }

    @Test
    public void selectingARightOfThisContentIsUnsupportedAndOneOfAnotherIsInvalid() throws Exception {
        DrmContentSession session = DrmManager.createContentSession(song.getPath(), app);
        DrmContent other = new DrmContent(new File(app.getFilesDir(), "other.dcf").getPath(), 0, 0x100);

        // Selecting a right built on the session's own content throws
        // UnsupportedOperationException, while a right on a different content throws
        // IllegalArgumentException.
        assertThrows(UnsupportedOperationException.class,
                () -> session.selectRight(new DrmRight(session.getSelectedContent(false), app)));
        assertThrows(IllegalArgumentException.class, () -> session.selectRight(new DrmRight(other, app)));
    }

    @Test
    public void aZeroLengthReadOfADrmStreamReadsNothing() throws Exception {
        assertEquals(0, new DrmStream(song.getPath(), 1).read(new byte[4], 0, 0));
    }
}
