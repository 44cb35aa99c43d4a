/*
 * OEM ToneGenerator tone ids, each defined as FIRST_EXT_TONE plus a distinct offset, so the ids
 * run consecutively upward from 102.
 */
package com.lge.constants;

public class ToneGeneratorConstants {
    /** The first OEM-specific ToneGenerator tone */
    private static final int FIRST_EXT_TONE                 = 102;

    /**
     * Offsets run from 0 to 17, giving ids 102 to 119; for example, TONE_ATT_CALL_WAITING is 102 +
     * 9 = 111.
     */
    public static final int TONE_SKT_CALL_WAITING           = FIRST_EXT_TONE;
    public static final int TONE_SKT_CALL_WAITING_END       = FIRST_EXT_TONE + 1;
    public static final int TONE_VZW_FADE                   = FIRST_EXT_TONE + 2;
    public static final int TONE_VZW_CONNECTED              = FIRST_EXT_TONE + 3;
    public static final int TONE_LGU_CALL_WAITING           = FIRST_EXT_TONE + 4;


    public static final int TONE_LGU_CALL_HOLDING           = FIRST_EXT_TONE + 5;
    public static final int TONE_LGU_CALL_RINGBACK          = FIRST_EXT_TONE + 6;
    public static final int TONE_KDDI_DIAL                  = FIRST_EXT_TONE + 7;
    public static final int TONE_TCL_CALL_WAITING           = FIRST_EXT_TONE + 8;
    public static final int TONE_ATT_CALL_WAITING           = FIRST_EXT_TONE + 9;

    public static final int TONE_ATT_SUP_CALL_WAITING       = FIRST_EXT_TONE + 10;
    public static final int TONE_KDDI_SUP_RINGTONE          = FIRST_EXT_TONE + 11;
    public static final int TONE_CMCC_SUPERVISORY_CH        = FIRST_EXT_TONE + 12;
    public static final int TONE_HK_CALL_RINGBACK           = FIRST_EXT_TONE + 13;

    public static final int TONE_KDDI_SUP_CALL_WAITING      = FIRST_EXT_TONE + 14;
    public static final int TONE_SGP_CALL_RINGBACK          = FIRST_EXT_TONE + 15;

    public static final int TONE_KT_CALL_WAITING            = FIRST_EXT_TONE + 16;


    /**
     * Highest id, 102 + 17 = 119. Offsets must not repeat, or two names would share one tone id.
     */
    public static final int TONE_KT_CALL_WAITING_END        = FIRST_EXT_TONE + 17;

}
