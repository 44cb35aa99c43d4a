package com.lge.music.collector;

import android.util.Log;

import com.lge.media.MediaRecorderEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps a MediaRecorderEx so TARS recording is driven through recorder parameters. The output path
 * set here is remembered so stopTarsWriting can clean up the file afterwards.
 */
public class FMMusicCollectorControlParam {
    private static final String TAG = "TARS_ControlParam";

    private MediaRecorderEx mMediaRecorder;

    //TARS
    private final int CMD_STOP_TARS_WRITING  = 0x0B;
    private final int CMD_RESET_TARS         = 0x0C;

    //TARS
    private String mPath;

    public FMMusicCollectorControlParam(MediaRecorderEx mr) {
        mMediaRecorder = mr;
    }

    /**
     * Sets the TARS output file along with maximum size in bytes.
     *
     * @param path path of output file
     *
     * @param max_filesize_bytes max size of the file in bytes
     *
     * @throws IllegalStateException if it is called in an invalid state
     *
     * @throws IOException if setting the output file is fail.
     */
    public void TarsSetOutputFile(String path, long max_filesize_bytes) throws IllegalStateException
    , IOException {
        Log.v(TAG, "TarsSetOutputFile() " + path + ", " + max_filesize_bytes);

        if (path != null) {
            // mPath is stored before the file is opened, so it holds the new path even if creating
            // the file fails below.
            mPath = path;
            mMediaRecorder.setMaxFileSize(max_filesize_bytes);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(path);
                try {
                    mMediaRecorder.setOutputFileFD(fos.getFD());
                } finally {
                 // The stream is closed whether or not setOutputFileFD succeeds, so this method
                 // never leaves a descriptor open.
                 fos.close();
                }

            } catch (IOException e) {
                // Any IOException here, including one from setOutputFileFD, is replaced by a
                // generic one and the original cause is dropped.
                Log.e(TAG, "File creation error");
                throw new IOException("File creation error");
            }
        }  else {
            Log.e(TAG, "path is null");
            throw new IOException("No valid output file");
        }
    }

    /**
     * Send TARS command
     *
     * @param cmd command to send
     */
    public void TarsCommand(int cmd) {
        Log.v(TAG, "TarsCommand() cmd=" + cmd);

        // Only 0x0B and 0x0C are handled. Any other value is logged and ignored.
        if (cmd == CMD_STOP_TARS_WRITING) {
            stopTarsWriting();
        } else if (cmd == CMD_RESET_TARS){
            resetTars();
        } else {
            Log.e(TAG, " Unknown Command : cmd=" + cmd);
        }
    }

    private void stopTarsWriting() {
        Log.v(TAG, "stopTarsWriting");
        mMediaRecorder.setParameter("lg-param-cmd=TARS-STOP-WRITING");

        Log.v(TAG, "Delete zero byte or uncompleted file");
        // TarsSetOutputFile must have run first, because new File(null) throws
        // NullPointerException. Only a zero-length file is removed; a file holding any data is
        // kept.
        File sampleFile = new File(mPath);
        if (sampleFile.length() == 0) {
            sampleFile.delete();
            Log.v(TAG, " delete "+mPath);
        }
    }

    private void resetTars() {
        Log.v(TAG, "resetTars");
        mMediaRecorder.setParameter("lg-param-cmd=TARS-RESET");
    }

}
