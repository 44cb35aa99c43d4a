// Stand-in for the phone's media provider (authority "media"): answers the media scanner's
// "scan_file" call with a content URI of its own for each file it scans.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;

public class MediaProviderStandIn extends ContentProvider {
    private final Map<String, Uri> scanned = new HashMap<>();

    static void install() {
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        Uri uri = scanned.computeIfAbsent(arg, path -> MediaStore.Files.getContentUri("external", scanned.size() + 1));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
