/*
 * Checks that MetroPCSPurchase.getPageUrl reads a content ID from a DRM file and looks up the
 * purchase page stored for it in the provider. The test writes a minimal DCF file by hand and
 * inserts a row keyed by the same content ID. It expects that row's URL back, and null for a file
 * that does not exist.
 */
package com.lge.browser.metropcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetroPCSPurchaseTest {
    @Test
    public void thePurchasePageIsFoundByTheContentIdOfTheDrmFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File song = new File(app.getFilesDir(), "song.dcf");
        byte[] mime = "audio/mpeg".getBytes();
        byte[] cid = "cid:song@metropcs".getBytes();
        // The layout built here is a leading byte of 1, one byte each for the MIME and content-ID
        // lengths, then the MIME bytes, the content-ID bytes and two zero bytes. For these strings
        // that is 3 + 10 + 17 + 2 = 32 bytes.
        byte[] dcf = new byte[3 + mime.length + cid.length + 2];
        dcf[0] = 1;
        dcf[1] = (byte) mime.length;
        dcf[2] = (byte) cid.length;
        System.arraycopy(mime, 0, dcf, 3, mime.length);
        System.arraycopy(cid, 0, dcf, 3 + mime.length, cid.length);
        Files.write(song.toPath(), dcf);
        ContentValues row = new ContentValues();
        row.put(MetroPCSPurchase.Purchase.Column.CID, "cid:song@metropcs");
        row.put(MetroPCSPurchase.Purchase.Column.PAGE_URL, "http://shop.example.com/song");
        // The row's CID is the same string embedded in the file, which is what links the file to
        // the page URL.
        app.getContentResolver().insert(MetroPCSPurchase.Purchase.CONTENT_URI, row);

        assertEquals("http://shop.example.com/song", MetroPCSPurchase.getPageUrl(app.getContentResolver(), song.getPath()));
        // none.dcf is never written, so no content ID can be read and the lookup yields null.
        assertNull(MetroPCSPurchase.getPageUrl(app.getContentResolver(), new File(app.getFilesDir(), "none.dcf").getPath()));
    }
}
