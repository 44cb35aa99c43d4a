/*
 * Plain holder for one found device; its text fields start as "none" and its status as -1.
 */
package com.lge.wfds.send.tx;

public class SearchedData {
	public String uuid = "none";
	public String device_name;
	public String mac_addr = "none";
	public int device_status = -1;
	
	public SearchedData() {
		device_name = "none";
	}
	
}
