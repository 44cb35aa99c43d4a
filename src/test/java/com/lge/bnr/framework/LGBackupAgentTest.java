/*
 * Drives LGBackupAgent subclasses through backup and restore against RemoteBackupService.current,
 * which records events, registered callbacks and the bytes of the backup stream. A test builds an
 * Intent with the LBF path and BNR_MODE, starts the agent, then pumps the main looper with
 * idleUntil until the expected event or callback change appears. The inner Agent zips the given
 * files on backup and unzips into restoreDir on restore. It records results and cancellation in
 * the shared seen list and cancelled latch. The last test checks that LGBackupMediaScanner maps
 * each scanned path to a media URI and also finishes with no paths.
 */
package com.lge.bnr.framework;

import static testsupport.MainLooper.idleUntil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.lge.bnr.model.BNRFailItem;
import host.RemoteBackupService;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGBackupAgentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final RemoteBackupService service = RemoteBackupService.current;
    /**
     * Shared by the agent callbacks and the test: restored entries, then the name/code entry, plus
     * "cancel" when a cancel arrives.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Released by onBackupCancel or by the test itself, and awaited by a backup started with
     * waitForCancel.
     */
    private final CountDownLatch cancelled = new CountDownLatch(1);

    class Agent extends LGBackupAgent {
        final ArrayList<File> files;
        final File restoreDir;
        final boolean waitForCancel;

        Agent(Intent i, ArrayList<File> files, File restoreDir, boolean waitForCancel) {
            super(app, i);
            this.files = files;
            this.restoreDir = restoreDir;
            this.waitForCancel = waitForCancel;
        }

        @Override
        public void onBackup(IBNRFrameworkAPI bnr) {
            try {
                // With waitForCancel the backup blocks on the latch for up to five seconds, so the
                // test can act on the service while the backup is still running.
                if (waitForCancel) cancelled.await(5, TimeUnit.SECONDS);
                // The files' common parent is passed as the root path; the 0 and 100 here match
                // the "backup 100" event that the first test expects.
                writeZipRootPath("com.example", files, files.get(0).getParent(), 0, 100);
                bnr.setBackupComplete("com.example", null);
            } catch (Exception e) {
                // Backup failures use 1 as the last BNRFailItem argument and restore failures use
                // 2, so the service's "fail N" events tell them apart.
                bnr.setFailItem("com.example", new BNRFailItem(0, 0, 1));
            }
        }

        @Override
        public void onRestore(IBNRFrameworkAPI bnr, int code, String name, String info) {
            try {
                // writeUnzip's results come first in seen, and the name/code entry follows them.
                seen.addAll(writeUnzip("com.example", restoreDir.getPath(), 0, 100));
                seen.add(name + "/" + code);
                bnr.setRestoreComplete("com.example", null);
            } catch (LGBackupException e) {
                bnr.setFailItem("com.example", new BNRFailItem(0, 0, 2));
            }
        }

        @Override
        public void onRestoreOld(IBNRFrameworkAPI bnr, ArrayList<String> list) {
        }

        @Override
        public void onBackupCancel(IBNRFrameworkAPI bnr) {
            seen.add("cancel");
            cancelled.countDown();
        }
    }

    private File file(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test
    public void backupStreamsAZipAndRestoreUnzipsIt() throws Exception {
        File src = Files.createTempDirectory("src").toFile();
        File lbf = new File(Files.createTempDirectory("lbf").toFile(), "backup.lbf");
        // gone.txt is never created, so the list holds a missing file between two real ones; the
        // restore still has to produce a.txt and b.txt.
        ArrayList<File> files = new ArrayList<>(Arrays.asList(file(src, "a.txt", "alpha"), new File(src, "gone.txt"),
                file(src, "b.txt", "bravo")));
        Intent backup = new Intent().putExtra("LBF_PATH_AND_NAME", lbf.getPath()).putExtra("BNR_MODE", 1);

        new Agent(backup, files, null, false).startBackup();
        // The empty callbacks list shows that the agent also unregistered from the service after
        // it completed.
        idleUntil(() -> service.events.contains("backup complete") && service.callbacks.isEmpty());
        assertTrue(service.events.contains("backup 100"));

        // The service captured the zip bytes. Writing them to the lbf path makes the restore read
        // exactly what the backup produced.
        Files.write(lbf.toPath(), service.stream.toByteArray());
        File out = Files.createTempDirectory("out").toFile();
        // An ITEM_OFFSET of 0 and an ITEM_SIZE equal to the file length select the whole file as
        // the item.
        Intent restore = new Intent().putExtra("LBF_PATH_AND_NAME", lbf.getPath()).putExtra("BNR_MODE", 2)
                .putExtra("ITEM_OFFSET", 0L).putExtra("ITEM_SIZE", lbf.length()).putExtra("nVersionCode", 3);
        new Agent(restore, null, out, false).startRestore();
        idleUntil(() -> service.events.contains("restore complete"));

        assertEquals("alpha", new String(Files.readAllBytes(new File(out, "a.txt").toPath())));
        assertEquals("bravo", new String(Files.readAllBytes(new File(out, "b.txt").toPath())));
        // Two files were unzipped into seen[0] and seen[1], so index 2 holds name + "/" + code.
        // "/3" ties the code to the nVersionCode extra of 3, with an empty name.
        assertEquals("/3", seen.get(2));
    }

    @Test
    public void serviceCancelReachesTheAgentAndUnbinds() throws Exception {
        File src = Files.createTempDirectory("src").toFile();
        ArrayList<File> files = new ArrayList<>(Arrays.asList(file(src, "a.txt", "alpha")));
        Intent backup = new Intent().putExtra("LBF_PATH_AND_NAME", "x.lbf").putExtra("BNR_MODE", 1);
        new Agent(backup, files, null, true).startBackup();
        // Waiting until a callback is registered means the backup is running and blocked on the
        // latch.
        idleUntil(() -> !service.callbacks.isEmpty());

        // The service fires the agent's registered callback. This must reach onBackupCancel, which
        // records "cancel" and releases the latch so the blocked backup can return.
        service.callbacks.get(0).BackupCancle();
        idleUntil(() -> seen.contains("cancel") && service.callbacks.isEmpty());
    }

    @Test
    public void aBackupWhoseServiceDiedIsStillUnbound() throws Exception {
        File src = Files.createTempDirectory("src").toFile();
        ArrayList<File> files = new ArrayList<>(Arrays.asList(file(src, "a.txt", "alpha")));
        Intent backup = new Intent().putExtra("LBF_PATH_AND_NAME", "x.lbf").putExtra("BNR_MODE", 1);
        new Agent(backup, files, null, true).startBackup();
        idleUntil(() -> !service.callbacks.isEmpty());

        // Simulates the service dying mid-backup by calling onServiceDisconnected on the first
        // bound connection.
        shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        // Releasing the latch lets the blocked backup finish; the binding must then still be
        // dropped.
        cancelled.countDown();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void restoreOfAMissingFileReportsTheFailure() throws Exception {
        Intent restore = new Intent().putExtra("LBF_PATH_AND_NAME", "/no/such.lbf").putExtra("BNR_MODE", 2);
        new Agent(restore, null, Files.createTempDirectory("out").toFile(), false).startRestore();
        // The lbf file does not exist, so onRestore reaches its catch and reports the fail item
        // with 2.
        idleUntil(() -> service.events.contains("fail 2"));
    }

    @Test
    public void mediaScanMapsEachRestoredFileToItsUri() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(file(dir, "a.jpg", "x").getPath(), file(dir, "b.mp3", "y").getPath()));
        LGBackupMediaScanner scanner = new LGBackupMediaScanner(app, paths);
        scanner.runMediaScan();
        // Scanning finishes asynchronously, so the looper is pumped until IsCompleteScanning
        // reports done.
        idleUntil(scanner::IsCompleteScanning);
        Uri a = scanner.getMediaFileToUriMapper().get(paths.get(0));
        Uri b = scanner.getMediaFileToUriMapper().get(paths.get(1));
        // Each path gets its own URI under the external media files collection.
        assertTrue(a.toString().startsWith("content://media/external/file/"));
        assertNotEquals(a, b);

        // An empty path list must still reach the completed state.
        LGBackupMediaScanner none = new LGBackupMediaScanner(app, new ArrayList<>());
        none.runMediaScan();
        idleUntil(none::IsCompleteScanning);
    }
}
