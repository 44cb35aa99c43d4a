/*
 * Declares the fixed port number 7235 as a public constant.
 */
package com.lge.wfds.session;

public class AspSessionProtoPort {
	public static final int COORDINATION_PROTOCOL_PORT = 7235;
}
