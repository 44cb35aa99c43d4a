/*
 * Exercises CliptrayManager against the CliptrayService registered as "cliptray" and the platform
 * ClipboardManager. Copies of text, styled text, ClipData, bitmaps and image URIs are checked in
 * three ways: the primary clip is read back, stored image files are counted under
 * Android/data/.cliptray in external storage, and the messages the service appends to its shown
 * list are inspected. Other tests cover tray and cue visibility, input type, availability and the
 * refusal to copy when storage has no free space.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.ServiceManager;
import android.text.SpannableString;
import android.view.View;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import systemservice.CliptrayService;

@RunWith(RobolectricTestRunner.class)
public class CliptrayManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service is cast to its concrete class so the test can read the fields it records, such
     * as shown, visibility and inputType.
     */
    private final CliptrayService service = (CliptrayService) ServiceManager.getService("cliptray");
    private final ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);

    @Test
    public void textAndStyledTextAreCopiedToTheClipboard() {
        CliptrayManager tray = new CliptrayManager(app);
        tray.copyTextToCliptray("hello");
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tray.copyToCliptray(new SpannableString("styled"));
        assertEquals("styled", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tray.copyToCliptray(ClipData.newPlainText("label", "clip"));
        assertEquals("clip", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Each of the three copies above appends one copyAnimation entry.
        assertEquals(3, java.util.Collections.frequency(service.shown, "copyAnimation"));
    }

    @Test
    public void bitmapIsSavedInTheTrayFolder() {
        new CliptrayManager(app).copyImageToCliptray(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/.cliptray");
        // Only .png names are counted, so the count reflects stored images.
        String[] files = folder.list((dir, name) -> name.endsWith(".png"));
        assertEquals(1, files.length);
        // The clip carries a MediaStore URI with authority "media", not a URI for the file in the
        // tray folder.
        assertEquals("media", clipboard.getPrimaryClip().getItemAt(0).getUri().getAuthority());
        assertTrue(clipboard.getPrimaryClip().getDescription().hasMimeType(CliptrayManager.MIMETYPE_CLIPTRAY_IMAGE));
    }

    @Test
    public void imageUriScreenCaptureAndHtmlWithImagesAreCopied() throws Exception {
        File png = new File(app.getCacheDir(), "shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // A small PNG is written to the cache for the URI-based copies. The PNG format ignores
            // the quality argument of 0.
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        CliptrayManager tray = new CliptrayManager(app);
        tray.copyImageToCliptray(android.net.Uri.fromFile(png));
        assertTrue(clipboard.getPrimaryClip().getDescription().hasMimeType(CliptrayManager.MIMETYPE_CLIPTRAY_IMAGE));
        tray.copyScreenCaptureToCliptray(android.net.Uri.fromFile(png));
        // After a screen capture copy, the last message recorded by the service is "copied".
        assertEquals("copied", service.shown.get(service.shown.size() - 1));
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/.cliptray");
        // Two files are stored: one from the image URI copy and one from the screen capture copy.
        assertEquals(2, folder.listFiles(File::isFile).length);

        // The HTML text holds the object replacement character where the image sits, and one local
        // URI and one remote URL are passed for it. The expected clip has four items, with "a" at
        // index 1 and "b" at index 3, and one more file in the tray folder.
        tray.copyImageListToCliptray(ClipData.newHtmlText("html", "a\ufffcb", "a<img>b"),
                new android.net.Uri[] {android.net.Uri.fromFile(png)}, new String[] {"http://example/img"});
        ClipData clip = clipboard.getPrimaryClip();
        assertEquals(4, clip.getItemCount());
        assertEquals("a", clip.getItemAt(1).getText().toString());
        assertEquals("b", clip.getItemAt(3).getText().toString());
        assertEquals(3, folder.listFiles(File::isFile).length);
    }

    @Test
    public void imageFileWithASpaceInItsNameIsCopied() throws Exception {
        // Uri.fromFile percent-encodes the space, so the copy has to resolve the encoded path to
        // find the file.
        File png = new File(app.getCacheDir(), "my shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        new CliptrayManager(app).copyImageToCliptray(android.net.Uri.fromFile(png));
        assertEquals("media", clipboard.getPrimaryClip().getItemAt(0).getUri().getAuthority());
    }

    @Test
    public void copyStopsWithoutFreeSpace() {
        // The storage is registered with 1000 blocks but 0 free and 0 available, so the copy must
        // see no space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
        new CliptrayManager(app).copyTextToCliptray("lost");
        assertNull(clipboard.getPrimaryClip());
        // The refused copy leaves the clipboard empty, and the first thing the service shows is
        // copyFailed.
        assertEquals("copyFailed", service.shown.get(0));
    }

    @Test
    public void trayIsShownAndHidden() {
        // The manager is fetched through LGContext under CLIPTRAY_SERVICE. The cast shows that
        // this lookup returns a CliptrayManager.
        CliptrayManager tray = (CliptrayManager) new LGContext(app).getLGSystemService(LGContext.CLIPTRAY_SERVICE);
        tray.showCliptray();
        assertEquals(View.VISIBLE, tray.getVisibility());
        tray.hideCliptray();
        assertEquals(View.GONE, tray.getVisibility());
    }

    @Test
    public void trayAndCueVisibilityInputTypeAndAvailability() {
        CliptrayManager tray = new CliptrayManager(app);
        tray.showCliptraycue();
        assertTrue(tray.isCliptraycueShowing());
        tray.hideCliptraycue();
        assertFalse(tray.isCliptraycueShowing());
        // Visibility is set on the service directly, so getVisibility is shown to read the
        // service's value and not local state.
        service.visibility = View.VISIBLE;
        assertEquals(View.VISIBLE, tray.getVisibility());
        tray.setInputType(CliptrayManager.INPUT_TYPE_IMAGE_ONLY);
        // The input type is forwarded to the service unchanged.
        assertEquals(CliptrayManager.INPUT_TYPE_IMAGE_ONLY, service.inputType);
        assertTrue(tray.isAvailable());
        assertTrue(tray.cleanClipTrayItems());
    }
}
