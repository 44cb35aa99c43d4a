package com.lge.media;

import android.media.MediaHTTPConnection;

/** The vendor HTTP connection that MediaHTTPService uses for streaming. */
public class MediaHTTPConnectionEx extends MediaHTTPConnection {
}
