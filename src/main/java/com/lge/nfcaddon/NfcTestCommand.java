/*
 * Integer constants that name test actions, positions in result and input arrays, array sizes and
 * the two adapter result bytes. Action codes run 0–15 without gaps, then jump to 20–21 and 30–31,
 * so each code in this class is distinct. Index constants overlap heavily, so a given slot number
 * means different things depending on the action.
 */
package com.lge.nfcaddon;


public final class NfcTestCommand {
	public static final int ACTION_TESTENV_ENABLE            = 0;
	public static final int ACTION_TESTENV_DISABLE           = 1;
	public static final int ACTION_SWPTEST_START             = 2;
	public static final int ACTION_ANTENNASELFTEST_START     = 3;
	public static final int ACTION_READERMODETEST_START      = 4;
	public static final int ACTION_GETFILEVERSION_START      = 5;
	public static final int ACTION_DOWNLOADFIRMWARE_START    = 6;
	public static final int ACTION_GETVERSION_START          = 7;
	public static final int ACTION_CONSISTENTFIELD_START     = 8;
	public static final int ACTION_CONSISTENTFIELD_STOP      = 9;
	public static final int ACTION_CONSISTENTTAGSENSE_START  = 10;
	public static final int ACTION_CONSISTENTTAGSENSE_STOP   = 11;
	public static final int ACTION_SET_REGVALUE              = 12;
	public static final int ACTION_GET_REGVALUE              = 13;
	public static final int ACTION_GET_CPLCVALUE             = 14;
	public static final int ACTION_DEFAULT                   = 15;
	
	/**
	 * Action codes start again at 20 rather than 16, so 16–19 and 22–29 have no name here.
	 */
	public static final int ACTION_SERVICE_ENABLE            = 20;
	public static final int ACTION_SERVICE_DISABLE           = 21;
	
	public static final int ACTION_TESTTHREAD_STOP           = 30;
	public static final int ACTION_TESTSTATUS_CHECK          = 31;
	
	
	/**
	 * Equals the first data slot used by every INDEX_*_RESULT constant except
	 * INDEX_ADAPTER_RESULT.
	 */
	public static final int INDEX_DEFAULT                       = 1; 

	//for Result
	public static final int INDEX_ADAPTER_RESULT                = 0;
	/**
	 * Slot 0 always names the adapter result, and per-action data starts at slot 1. The SWP,
	 * antenna loop 1, firmware and register values therefore share slot 1.
	 */
	public static final int INDEX_SWPTEST_RESULT                = 1;
	public static final int INDEX_ANTENNATEST_LOOP1_RESULT      = 1;
	
	/**
	 * Antenna test fills slots 1 to 3, one per loop.
	 */
	public static final int INDEX_ANTENNATEST_LOOP2_RESULT      = 2;
	public static final int INDEX_ANTENNATEST_LOOP3_RESULT      = 3;
    
	public static final int INDEX_GETFILEVERSION_FW_VER_RESULT  = 1;
	public static final int INDEX_GETFILEVERSION_FW_REV_RESULT  = 2;
	
	public static final int INDEX_GETVERSION_FW_VER_RESULT      = 1;
	public static final int INDEX_GETVERSION_FW_REV_RESULT      = 2;
	
	public static final int INDEX_GETREGISTER_RESULT            = 1;
	
	//Input value index
	public static final int INPUT_REG_ARRAY_SIZE         = 4;
	public static final int INDEX_REGISTER1_INPUT           = 1;
	public static final int INDEX_REGISTER2_INPUT           = 2;
	public static final int INDEX_REGISTER3_INPUT           = 3;
	
	/**
	 * Every INDEX_*_RESULT value (0 to 3) lies well inside this 128-entry range.
	 */
	public static final int RESULT_DATA_ARRAY_SIZE         = 128;
	
	//Test Result value	  
	public static final byte ADAPTER_RESULT_SUCCESS         = 0x01;
    public static final byte ADAPTER_RESULT_FAIL            = 0x00;
	
	 
}
