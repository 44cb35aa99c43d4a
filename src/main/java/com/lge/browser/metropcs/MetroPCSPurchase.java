/*
 * Contract constants for a content provider under AUTHORITY, with a purchase table and an mmc_req
 * table, each with its own column names, and install-parameter names paired with int values.
 * getPageUrl takes a DRM file path, gets the file's content id, queries the purchase table for a
 * row with that cid and returns its page_url. It returns null if no URL is found.
 */
package com.lge.browser.metropcs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.lgdrm.DrmContent;

public class MetroPCSPurchase {
    public final static String AUTHORITY = "com.lge.browser.metropcs";
    
    public static class Purchase {
        public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/purchase");
        public final static String DEFAULT_URL = "http://www.metropcs.mobi/";

        public static class Column {
            public final static String DOWNLOAD_ID  = "download_id";
            public final static String PAGE_URL     = "page_url";
            public final static String CID          = "cid";
        }
    }
    
    public static class MMCReq {
        public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/mmc_req");
        
        public static class Column {
            public final static String DOWNLOAD_ID  = "download_id";
            public final static String INSTALLPARAM = "installParam";
        }
        
        /**
         * Name and Value entries are paired by matching constant names, for example RINGTONE is
         * "ringtone" as a name and 1 as a value.
         */
        public static class InstallParam {
            public static class Name {
                public final static String NONE     = "";
                public final static String RINGTONE = "ringtone";
                public final static String MUSIC    = "music";
                public final static String VIDEO    = "video";
            }
            
            public static class Value {
                public final static int NONE        = 0;
                public final static int RINGTONE    = 1;
                public final static int MUSIC       = 2;
                public final static int VIDEO       = 3;
            }
        }
    }
    
    /**
     * Returns null when the query gives no cursor, no row matches, or any step throws; the cursor
     * is closed in finally on every path.
     */
    public static String getPageUrl(ContentResolver cr, String filepath) {
        String[] projection = { MetroPCSPurchase.Purchase.Column.PAGE_URL };
        String cid;
        String where = null;
        String url = null;
        Cursor cursor = null;

        try {
            // content info type 3: the content id of the DRM file
            cid = DrmContent.getContentInfo(filepath, 3);
            where = MetroPCSPurchase.Purchase.Column.CID + "=?";

            cursor = cr.query(MetroPCSPurchase.Purchase.CONTENT_URI, projection, where, new String[] { cid }, null);
            if (cursor == null) {
                Log.w("BROWSER", "<MetroPCSPurchase> cursor is null");
            } else if (cursor.moveToFirst()) { 
                url = cursor.getString(0);
            }
        } catch (Exception e) {
            // Do nothing.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return url;
    }
}
