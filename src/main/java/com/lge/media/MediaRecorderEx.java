package com.lge.media;

import android.media.MediaRecorder;

import java.io.FileDescriptor;

/** MediaRecorder with the vendor parameter command; the media service does the work behind the native. */
public class MediaRecorderEx extends MediaRecorder {
    public void setOutputFileFD(FileDescriptor fd) {
        setOutputFile(fd);
    }

    public native void setParameter(String nameValuePair);
}
