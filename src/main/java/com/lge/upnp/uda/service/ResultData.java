/*
 * Pairs a Result with an untyped payload; it starts as failure with no data.
 */
package com.lge.upnp.uda.service;

/**
 * 
 * ResultData.
 *  
 */
public class ResultData {
	
	public Result res;
	public Object appdata;
	
	public ResultData() {
		res = new Result(Result.E_UPNP_FAILURE);
		appdata = null;
	}
}
