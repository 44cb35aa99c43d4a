package com.lge.upnp.uda.service;

/**
 * The TraceService Class controls the output format for the debugging information.
 *
 * This class is used to control the output format for the debugging information.
 */
public class TraceService
{
	/**
	 * Text categories numbered 0 to 5.
	 */
	public static final int TEXT_ANY = 0;
	public static final int TEXT_HTTP = 1;
	public static final int TEXT_SSDP = 2;
	public static final int TEXT_SOAP = 3;
	public static final int TEXT_GENA = 4;
	public static final int TEXT_XML = 5;
	
	/**
	 * Trace levels. None of these values is checked here; enableTrace and disableTrace pass any
	 * int to the native side unchanged.
	 */
	public static final int DEBUG_TRACE = 68;
	public static final int ERROR_TRACE = 69;
	public static final int INFO_TRACE = 73;
	public static final int ALL_TRACE = 255;
	
	
	/**
	 * Enables tracing for the specified trace type.
	 * 
	 * @param traceCategory  the trace category to enable.
	 */
	public void enableTrace(int traceCategory)
	{
		JNITraceService.EnableTrace(traceCategory);
	}
	
	/**
	 * Disables tracing for the trace type specified.
	 *
	 * @param traceCategory  the trace category to disable.
	 */
	public void disableTrace(int traceCategory)
	{
		JNITraceService.DisableTrace(traceCategory);
	}
	
	/**
	 * Gets the compilation date time of the SDK.
	 * 
	 * @return compilation time
	 */
	public String getCompileDateTime()
	{
		return JNITraceService.GetCompileDateTime();
	}
}
