/*
 * Covers rights, file locking and certificate handling, with access gated on the DRM permission
 * granted through the application shadow. The file-lock tests drive DrmFileLockClient through
 * open, lock, close and unlock sessions and record listener events in a list. One of them reads
 * the private observer through AjcPriv so it can fire a change after the session closes. The
 * certificate test writes root, device CA and device entries in turn, and verification passes only
 * once the device certificate is present, failing again after reset.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.FileObserver;
import com.lge.util.AjcPriv;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmRightsManagementTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deletingRightsNeedsTheDrmPermission() throws Exception {
        DrmContentManager manager = DrmManager.createContentManager(DrmFiles.song(app.getFilesDir()).getPath());
        // Without the permission deleteRights throws; after the grant, it and distribution
        // preprocessing both return 0.
        assertThrows(SecurityException.class, manager::deleteRights);

        shadowOf(app).grantPermissions("android.permission.ACCESS_LGDRM");
        assertEquals(0, manager.deleteRights());
        assertEquals(0, manager.preprocessDistributeContent());
    }

    @Test
    public void aFileIsLockedToItsUserAndOnlyThatUserUnlocksIt() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_LGDRM");
        File photo = new File(app.getFilesDir(), "photo.jpg");
        File locked = new File(app.getFilesDir(), "photo.lck");
        File back = new File(app.getFilesDir(), "photo2.jpg");
        byte[] pixels = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        Files.write(photo.toPath(), pixels);
        List<Integer> events = new ArrayList<>();
        DrmFileLockClient client = new DrmFileLockClient();
        client.setOnEventListener((c, event) -> events.add(event));
        // User info is set through a static call, so it applies to every client, and the lock
        // binds the file to the user set here.
        DrmFileLockClient.setUserInfo("alice");

        assertTrue(DrmFileLockClient.isFileLockAllowed(photo.getPath(), "image/jpeg", 1));
        long lock = client.openFileLockSession(photo.getPath(), locked.getPath(), "image/jpeg", 1);
        assertEquals(0, client.fileLock(lock));
        assertEquals(0, client.closeFileLockSession(lock));
        // The locked output file is detected as the file-lock DRM content type.
        assertEquals(Drm.CONTENT_TYPE_FLLCK, DrmManager.isDRM(locked.getPath()));

        long unlock = client.openFileUnlockSession(locked.getPath(), back.getPath());
        assertEquals(0, client.fileUnlock(unlock));
        assertArrayEquals(pixels, Files.readAllBytes(back.toPath()));
        // The listener receives one completion event per operation, the lock event first and then
        // the unlock event.
        assertEquals(Arrays.asList(DrmFileLockClient.LOCK_FILE_COMPLETE, DrmFileLockClient.UNLOCK_FILE_COMPLETE), events);

        DrmFileLockClient.setUserInfo("bob");
        // Once the static user is switched to another name, unlocking the same locked file is
        // refused.
        assertFalse(DrmFileLockClient.isFileUnlockAllowed(locked.getPath()));
    }

    @Test
    public void aSourceChangeReportedAsTheSessionClosesEndsTheObservationQuietly() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_LGDRM");
        File video = new File(app.getFilesDir(), "video.jpg");
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            // 11 << 20 is 11,534,336 bytes, reached through setLength without writing any data.
            f.setLength(11 << 20); // large enough to be observed
        }
        List<Integer> events = new ArrayList<>();
        DrmFileLockClient client = new DrmFileLockClient();
        client.setOnEventListener((c, event) -> events.add(event));
        // The lock target is the source path plus .lck, so the source stays where it is and can be
        // watched.
        long lock = client.openFileLockSession(video.getPath(), video.getPath() + ".lck", "image/jpeg", 1);
        assertEquals(0, client.fileLock(lock));
        // Taken through AjcPriv because mObserver is private, and captured while the lock session
        // is still open.
        FileObserver observer = (FileObserver) AjcPriv.get(DrmFileLockClient.class, client, "mObserver");
        assertEquals(0, client.closeFileLockSession(lock));
        // A MODIFY event arriving after close still reaches the listener as
        // SRC_FILE_MODIFIED_ERROR, with nothing thrown.
        observer.onEvent(FileObserver.MODIFY, null);
        assertEquals(Arrays.asList(DrmFileLockClient.LOCK_FILE_COMPLETE, DrmFileLockClient.SRC_FILE_MODIFIED_ERROR), events);
    }

    @Test
    public void certificatesVerifyOnceTheChainIsComplete() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_LGDRM");
        assertEquals(0, DrmCertManager.write(Drm.CERT_WRITE_ROOT, "CN=Root".getBytes()));
        assertEquals(0, DrmCertManager.write(Drm.CERT_WRITE_DEVCA, "CN=DeviceCA".getBytes()));
        // With the root and device CA written but no device certificate yet, verify returns
        // ERR_CERT_VERIFY.
        assertEquals(Drm.ERR_CERT_VERIFY, DrmCertManager.verify());

        assertEquals(0, DrmCertManager.write(Drm.CERT_WRITE_DEV, "CN=Device 1234".getBytes()));
        // A second device write is rejected with ERR_CERT_ALREADY_EXIST and the first entry stays,
        // as the issuer name read below shows.
        assertEquals(Drm.ERR_CERT_ALREADY_EXIST, DrmCertManager.write(Drm.CERT_WRITE_DEV, "CN=Other".getBytes()));
        assertEquals(0, DrmCertManager.verify());
        assertEquals("CN=Device 1234", DrmCertManager.getInformation(Drm.CERT_INFO_ISSUER_NAME));
        assertFalse(DrmCertManager.isTestSet());
        assertEquals(0, DrmCertManager.setIndex(2));
        assertEquals(2, DrmCertManager.getIndex());

        // reset clears the stored chain, so verification fails again.
        assertEquals(0, DrmCertManager.reset());
        assertEquals(Drm.ERR_CERT_VERIFY, DrmCertManager.verify());
    }
}
