/*
 * Checks DrmFwExt against Robolectric's media store and permission shadows. A DRM song inserted as
 * an audio row resolves back to its file path and is flagged as DRM for both ringtone and media
 * use, while a plain path is not. Media queries get a mime-type exclusion clause unless the caller
 * holds the DRM permission.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmFwExtTest {
    /**
     * Robolectric's application context: its content resolver holds the inserted media row and its
     * shadow carries the permission grant.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aDrmToneWithoutARightCannotBeARingtone() throws Exception {
        File song = DrmFiles.song(app.getFilesDir());
        ContentValues row = new ContentValues();
        row.put("_data", song.getPath());
        row.put("title", "Song");
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);

        String path = DrmFwExt.getActualRingtoneUri(app, uri);

        assertEquals(song.getPath(), path);
        // The song has no right, so both checks return 1 for it; the plain.ogg path below is never
        // written to disk and yields 0.
        assertEquals(1, DrmFwExt.checkDRMRingtone(app, path, true, false, false));
        assertEquals(1, DrmFwExt.checkDRMMediaFile(app, path, false));
        assertEquals(0, DrmFwExt.checkDRMRingtone(app, new File(app.getFilesDir(), "plain.ogg").getPath(), true, false, false));
    }

    @Test
    public void mediaQueriesHideDrmRowsFromCallersWithoutTheDrmPermission() {
        SQLiteQueryBuilder hidden = new SQLiteQueryBuilder();
        // Without the permission the builder gets a WHERE clause that excludes the three DRM mime
        // types, wrapped in parentheses.
        DrmFwExt.setDRMMediaQuery(app, hidden, false);
        assertEquals("( mime_type NOT IN('application/vnd.oma.drm.message','application/vnd.oma.drm.content',"
                + "'application/vnd.oma.drm.dcf'))", whereOf(hidden).trim());

        // The grant comes before a call that passes true, so no clause is appended and whereOf
        // returns an empty string.
        shadowOf(app).grantPermissions("android.permission.ACCESS_LGDRM");
        SQLiteQueryBuilder shown = new SQLiteQueryBuilder();
        DrmFwExt.setDRMMediaQuery(app, shown, true);
        assertEquals("", whereOf(shown));
    }

    /**
     * Sets a table so buildQuery can render SQL, then returns everything after the first " WHERE "
     * by skipping its 7 characters, or an empty string when the builder added no clause.
     */
    private static String whereOf(SQLiteQueryBuilder qb) {
        qb.setTables("audio");
        String sql = qb.buildQuery(null, null, null, null, null, null);
        return sql.contains(" WHERE ") ? sql.substring(sql.indexOf(" WHERE ") + 7) : "";
    }
}
