/*
 * Defines int status codes for this UPnP package and a small mutable object that carries one such
 * code. The constants fall into bands: 0 through 3 for plain outcomes, HTTP-style status numbers,
 * SOAP error numbers, and internal blocks based at 1000, 2000, 3000, 4000, 5000, 6000 and 9000. An
 * EError instance just stores whatever int it is given and never checks that it matches a
 * constant.
 */
package com.lge.upnp.uda.service;

public class EError {

	public static final int E_UPNP_NO_ERR			    			= 0; /* no error */
	public static final int E_UPNP_TRUE							= 1;
	public static final int E_UPNP_FALSE						= 2;
	public static final int E_UPNP_CANCEL                       = 3;
	/**
	 * Each HTTP constant's value equals the number in its name, so it compares directly with a
	 * numeric status code.
	 */
	public static final int E_UPNP_HTTP_200_OK					= 200;
	public static final int E_UPNP_HTTP_400_ERR         		= 400;
	public static final int E_UPNP_HTTP_401_ERR         		= 401;
	public static final int E_UPNP_HTTP_402_ERR         		= 402;


	public static final int E_UPNP_HTTP_408_ERR                 = 408;
	public static final int E_UPNP_HTTP_501_ERR         		= 501;
	public static final int E_UPNP_HTTP_600_ERR         		= 600;
	public static final int E_UPNP_HTTP_601_ERR         		= 601;
	public static final int E_UPNP_HTTP_602_ERR         		= 602;
	public static final int E_UPNP_HTTP_603_ERR    				= 603;
	public static final int E_UPNP_HTTP_604_ERR 				= 604;
	public static final int E_UPNP_HTTP_605_ERR         		= 605;
	public static final int E_UPNP_HTTP_606_ERR         		= 606;
	public static final int E_UPNP_HTTP_607_ERR         		= 607;
	public static final int E_UPNP_HTTP_608_ERR         		= 608;
	public static final int E_UPNP_HTTP_609_ERR                 = 609;
	public static final int E_UPNP_HTTP_610_ERR         		= 610;
	public static final int E_UPNP_HTTP_611_ERR   	          	= 611;
	public static final int E_UPNP_HTTP_612_ERR 				= 612;
	public static final int E_UPNP_HTTP_UNKNOWN_ERR				= 700;


	/**
	 * These values overlap the HTTP band: 401 equals E_UPNP_HTTP_401_ERR, so a bare int cannot say
	 * which was meant, and the two cannot both be case labels in one switch.
	 */
	public static final int E_UPNP_SOAP_401_ERR					= 401;
	public static final int E_UPNP_SOAP_404_ERR					= 404;
    public static final int E_UPNP_HD_METHOD_NOT_ALLOWED        = 405;

	/**
	 * Each range constant holds the top of the range in its name, e.g. E_UPNP_SOAP_625_649_ERR is
	 * 649, not 625.
	 */
	public static final int E_UPNP_SOAP_600_624_ERR				= 624;
	public static final int E_UPNP_SOAP_625_649_ERR				= 649;
	public static final int E_UPNP_SOAP_650_674_ERR				= 674;
	public static final int E_UPNP_SOAP_675_699_ERR				= 699;
	public static final int E_UPNP_SOAP_UNKNOWN_ERR				= 800;


	/**
	 * Shares the value 501 with E_UPNP_HTTP_501_ERR.
	 */
	public static final int E_UPNP_HD_HTTP_VER_NOT_SUPPORTED      = 501;


	/**
	 * Internal codes use blocks of 1000, and codes just above a base (5001, 9001 onward) sit
	 * inside that block.
	 */
	public static final int E_UPNP_INTERNAL_HTTP_ERR			= 1000;
	public static final int E_UPNP_INTERNAL_SSDP_ERR			= 2000;
	public static final int E_UPNP_INTERNAL_SOAP_ERR			= 3000;
	public static final int E_UPNP_INTERNAL_GENA_ERR			= 4000;
	public static final int E_UPNP_INTERNAL_CP_ERR				= 5000;
    public static final int E_UPNP_SEARCH_RESP              	= 5001;
    public static final int E_UPNP_RENEW_SUBSCRIBE_FAILED       = 5002;

    public static final int E_UPNP_INTERNAL_HD_ERR              = 6000;

	public static final int E_UPNP_INTERNAL_ERR					= 9000;
	public static final int E_UPNP_RSP_TIME_OUT                 = 9001;
	public static final int E_UPNP_SOCK_ERROR                   = 9002;
    public static final int E_UPNP_SOCK_READ_ERROR              = 9003;
    public static final int E_UPNP_SOCK_OPEN_FAILED             = 9004;
    public static final int E_UPNP_SOCK_LISTEN_FAILED           = 9005;
    public static final int E_UPNP_DEV_ADV_EXPIRED_ERR          = 9006;
    public static final int E_UPNP_RX_NOTIFIER_FAILED           = 9010;
    public static final int E_UPNP_HTTP_DATA_TRANSFER_PROGRESS  = 9011;
    public static final int E_UPNP_HTTP_DATA_TRANSFER_COMPLETED = 9012;
    public static final int E_UPNP_HTTP_FILE_NOT_FOUND          = 9013;
    public static final int E_UPNP_DEVICE_FOUND                 = 9014;

    /**
     * The only instance state; both constructors and setErrorCode write it, and getErrorCode reads
     * it.
     */
    private int m_val;
    public void setErrorCode(int val)
    {
    	m_val=val;
    }
    public int getErrorCode()
    {
    	return (m_val);
    }
    public EError(int val){
    	m_val = val;
    }

    /**
     * A fresh EError made this way reports E_UPNP_NO_ERR (0) until a code is set.
     */
    public EError(){
    	m_val = E_UPNP_NO_ERR;
    }
}
