/*
 * Holds one download request: a type code, an HTTP method code, a target URL and a request body.
 * DrmContentSession.setNextRequest fills its public fields, and startDldClient passes the object
 * to DrmDldClient.
 */
package com.lge.lgdrm;

/* DRM specific download client requests for JNI interconnection */
public final class DrmDldRequest {
	/* request type */
	public int requestType;
	/**
	 * Codes for requestType, from 1 to 11; setNextRequest copies its reqType in without checking
	 * it against this range.
	 */
	public static final int REQ_ROAP         = 1;
	public static final int REQ_CLKSYNCPET   = 2;
	public static final int REQ_CLKSYNC      = 3;
	public static final int REQ_LICENSE_ACQ  = 4;
	public static final int REQ_LICENSE_ACK  = 5;
	public static final int REQ_JOINDOMAIN   = 6;
	public static final int REQ_LEAVEDOMAIN  = 7;
	public static final int REQ_METERING     = 8;
	public static final int REQ_METERCERT    = 9;
	public static final int REQ_ALBUMART     = 10;
	public static final int REQ_CNTDWN       = 11;

	/* HTTP method */
	public int httpMethod;
	/**
	 * Values for httpMethod. setNextRequest copies its method argument as given, so other values
	 * are not rejected.
	 */
	public static final int HTTP_GET      = 0x10;
	public static final int HTTP_POST     = 0x20;

	/* url */
	public String url;

	/* request specific data */
	public byte[] data;

	/* SOAPAction value (WMDRM) */
	public static final String SOAP_LIC_ACQ = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense";
	public static final String SOAP_LIC_ACK = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcknowledgeLicense";
	public static final String SOAP_JOINDOMAIN = "http://schemas.microsoft.com/DRM/2007/03/protocols/JoinDomain";
	public static final String SOAP_LEAVEDOMAIN = "http://schemas.microsoft.com/DRM/2007/03/protocols/LeaveDomain";
	public static final String SOAP_METERING   = "http://schemas.microsoft.com/DRM/2007/03/protocols/ProcessMeteringData";
	public static final String SOAP_METERCERT  = "http://schemas.microsoft.com/DRM/2007/03/protocols/GetMeteringCertificate";
}
