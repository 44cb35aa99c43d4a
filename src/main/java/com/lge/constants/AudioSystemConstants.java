/*
 * Integer constants for audio devices, written as hexadecimal codes, and for one extra audio
 * stream type.
 */
package com.lge.constants;

public class AudioSystemConstants {
    /** 
     * @hide
     */
    public static final int DEVICE_IN_BLUETOOTH_A2DP = 0x80020000;

    /** 
     *  @hide
     */
    public static final int STREAM_INCALL_MUSIC = 10;

    public static final int DEVICE_OUT_PROXY = 0x40000;
    public static final int DEVICE_IN_ALL = 0xC007FFFF;
}
