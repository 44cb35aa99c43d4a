/*
 * Wraps one int result code. The constants split by sign: those below 0 are named for errors, 0 is
 * E_UPNP_SUCCESS, and those above 0 are named for states such as already started or in progress.
 */
package com.lge.upnp.uda.service;

public class Result {

	public static final int E_UPNP_INVALID_STATE 			= -7;
	public static final int E_UPNP_INVALID_PORT             = -6;
	public static final int E_UPNP_INVALID_SERVICE 			= -5;
	public static final int E_UPNP_DEVINFO_NOT_LOADED 		= -4;
	public static final int E_UPNP_SUBSCRIBER_NOT_FOUND 	= -3;
	public static final int E_UPNP_XML_ERROR           		= -2;
	public static final int E_UPNP_FAILURE         			= -1;
	public static final int E_UPNP_SUCCESS           		= 0;
	public static final int E_UPNP_ALREADY_STARTED			= 1;
	public static final int E_UPNP_INPROGRESS				= 2;
	public static final int E_UPNP_HD_RUNNING               = 3;
	public static final int E_UPNP_ALREADY_LOADED			= 4;
	public static final int E_UPNP_SUBSCRIBED_ALREADY		= 5;
	
	private int mResCode;
	
	/**
	 * A default Result reports E_UPNP_FAILURE (-1), so a code that is never set reads as failure
	 * rather than success.
	 */
	public Result() {		
		mResCode = E_UPNP_FAILURE;
	}

	/**
	 * No range check: any int is stored, including values with no constant.
	 */
	public Result(int resCode){		
		mResCode = resCode;
	}
	
	public int getResultCode() {
		return mResCode;
	}

	/**
	 * Overwrites the code in place, so holders sharing one Result see the change.
	 */
	public void setResultCode(int resCode) {
		this.mResCode = resCode;
	}
	
	
}
