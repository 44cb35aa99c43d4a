/*
 * Reads the USB configuration number that the kernel exposes through sysfs and returns it as an
 * int. It returns 0 when the file is missing, unreadable or not numeric.
 */
package com.lge.hardware.usb;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class LGUsbManager {
    private static final String TAG = "LGUsbManager";
    private static final String CONFIG_NUM_PATH = "/sys/class/android_usb/android0/config_num";

    public static int getMultipleConfiguration() {
        FileReader reader = null;
        int config_num = 0;

        char[] buffer = new char[1024];

        try {
            reader = new FileReader(CONFIG_NUM_PATH);
            int count = reader.read(buffer,0,buffer.length);
            // Only one read of at most 1024 chars is used, and trim drops the trailing newline, so
            // "2\n" gives 2. An empty file makes count -1, which throws, so the method returns 0.
            config_num = Integer.valueOf(new String(buffer,0,count).trim());
        } catch (FileNotFoundException e) {
            Log.w(TAG, "File Not Found");
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException closing file",e);
            }
        }
        return config_num;
    }
}
