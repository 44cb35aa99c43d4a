/*
 * Drives a download-descriptor object session end to end against a local RightsIssuerServer. The
 * session parses a descriptor that names the server URL and then waits. Once processEnd gives
 * agreement, it fetches the DCF, stores it and reports back through broadcasts. awaitBroadcast
 * polls Robolectric's recorded broadcasts while idling the main looper, because the result arrives
 * asynchronously.
 */
package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import host.lgdrm.RightsIssuerServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class DrmObjectSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper until a broadcast with the given action has been sent, then returns
     * the first match; the one-element array lets the lambda hand the intent out, and it stays
     * null if no match is found.
     */
    private Intent awaitBroadcast(String action) throws InterruptedException {
        Intent[] found = new Intent[1];
        MainLooper.idleUntil(() -> {
            // Iterates over a snapshot array, so broadcasts sent while the looper idles do not
            // change the list being walked.
            for (Intent intent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void aDescribedObjectIsDownloadedFromTheServerStoredAndReported() throws Exception {
        // The body is 300 zero bytes behind a Rights-Issuer header, and the server hands it out
        // under the DCF content mime type.
        byte[] object = DrmFiles.dcf("audio/mpeg", "cid:tune@example.com", "Rights-Issuer: " + DrmFiles.RI + "\r\n",
                new byte[300]);
        try (RightsIssuerServer server = new RightsIssuerServer()) {
            String url = server.put("/tune.dcf", "application/vnd.oma.drm.content", object);
            byte[] dd = ("<media xmlns=\"http://www.openmobilealliance.org/xmlns/dd\"><objectURI>" + url
                    + "</objectURI></media>").getBytes(StandardCharsets.UTF_8);
            DrmObjectSession session = DrmManager.createObjectSession(2, app);

            assertEquals(0, session.processInit("application/vnd.oma.dd+xml", null, 0));
            assertEquals(0, session.processUpdate(dd, dd.length));
            // Feeding the descriptor alone completes no download, so the status stays WAIT until
            // processEnd answers.
            assertEquals(Drm.PROC_STATUS_WAIT, session.processStatus());
            ComponentName receiver = new ComponentName("com.android.providers.downloads",
                    "com.android.providers.downloads.DrmReceiver");
            // The receiver passed here comes back as the explicit component of the wait-result
            // broadcast.
            assertEquals(0, session.processEnd(Drm.PROC_RESP_AGREE, receiver));

            Intent result = awaitBroadcast(Drm.ACTION_DRM_UPDATE_WAIT_RESULT);
            assertNotNull(result);
            assertEquals(receiver, result.getComponent());
            File stored = new File(result.getStringExtra(Drm.EXTRA_FILE_NAME));
            assertTrue(stored.isFile());
            assertEquals(0x300, DrmManager.isDRM(stored.getPath()));
            // The stored file is itself detected as DRM, and a media scanner request for its file
            // URI is broadcast after the success result.
            assertEquals(Drm.WAIT_RESULT_SUCCESS, result.getIntExtra(Drm.EXTRA_WAIT_RESULT, 0));
            assertEquals(Uri.fromFile(stored), awaitBroadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).getData());
        }
    }
}
