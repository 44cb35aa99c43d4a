package com.lge.hardware.sensors;

/**
 * SensorUserCal
 * Native access to sensor user calibration.
 */
public class SensorUserCal {
    static {
        // If the library fails to load, initialising the class throws, so performUserCal is never
        // reachable.
        System.loadLibrary("hook_jni");
    }
    /**
     * performUserCal() 
     * Performs calibration of a sensor through the native library.
     */
    public static synchronized native int performUserCal(byte type, byte order);

}
