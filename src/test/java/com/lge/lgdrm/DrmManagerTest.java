/*
 * Exercises DrmManager's static engine API on a DRM song built by DrmFiles and on a four-byte
 * plain file. It covers type detection by path and by header bytes, the media mime type and object
 * info fields, the supported agent list and extensions, and session and manager creation. A second
 * test shows that agent information and database management throw SecurityException until the DRM
 * permission is granted through the application shadow.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theEngineIdentifiesDrmObjectsAndTheirMedia() throws Exception {
        File song = DrmFiles.song(app.getFilesDir());
        File plain = new File(app.getFilesDir(), "plain.mp3");
        // A bare ID3 tag start, so the file reads as ordinary audio and isDRM returns 0 for it.
        Files.write(plain.toPath(), new byte[] {'I', 'D', '3', 4});
        // The whole song file serves as the header buffer for the byte-based queries below.
        byte[] head = Files.readAllBytes(song.toPath());

        assertEquals(0x300, DrmManager.isDRM(song.getPath()));
        assertEquals(0, DrmManager.isDRM(plain.getPath()));
        assertEquals(0x300, DrmManager.getObjectDrmType(head));
        assertEquals("audio/mpeg", DrmManager.getObjectMediaMimeType(head));
        // Info index 1 yields the content id and index 2 the rights issuer that DrmFiles embeds.
        assertEquals("cid:song@example.com", DrmManager.getObjectInfo(1, head));
        assertEquals(DrmFiles.RI, DrmManager.getObjectInfo(2, head));
        // A single agent is listed; OMA v1 is supported and WM is not.
        assertArrayEquals(new int[] {1}, DrmManager.getSupportedAgent());
        assertTrue(DrmManager.isSupportedAgent(Drm.AGENT_OMA_V1));
        assertFalse(DrmManager.isSupportedAgent(Drm.AGENT_WM));
        assertTrue(DrmManager.isSupportedExtension(Drm.AGENT_OMA_V1, song.getPath(), null));
        assertFalse(DrmManager.isSupportedExtension(Drm.AGENT_OMA_V1, plain.getPath(), null));
        assertNotNull(DrmManager.createContentSession(song.getPath(), app));
        assertNotNull(DrmManager.createContentManager(song.getPath()));
        // For a non-DRM file, creating a content session throws DrmException instead of returning
        // an object.
        assertThrows(DrmException.class, () -> DrmManager.createContentSession(plain.getPath(), app));
    }

    @Test
    public void engineAdministrationNeedsTheDrmPermission() {
        assertThrows(SecurityException.class, () -> DrmManager.getAgentInformation(0));
        assertThrows(SecurityException.class, () -> DrmManager.manageDatabase(0));

        // After the grant, both administrative calls succeed and setting debug options does not
        // throw.
        shadowOf(app).grantPermissions("android.permission.ACCESS_LGDRM");
        assertEquals("OMA DRM 1.0", DrmManager.getAgentInformation(0));
        assertEquals(0, DrmManager.manageDatabase(0));
        DrmManager.setDebugOptions(Drm.AGENT_OMA_V1, 1, 1);
    }
}
