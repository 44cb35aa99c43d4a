package com.lge.media;

import android.media.MediaPlayer;
import android.os.Parcel;

/** MediaPlayer with the vendor parameter calls; the media service does the work behind the natives. */
public class MediaPlayerEx extends MediaPlayer {
    public native boolean setParameter(int key, Parcel value);

    public native Parcel getParcelParameter(int key);
}
