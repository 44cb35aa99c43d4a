/*
 * Final holder of int QoS levels 0 through 4, plus -1 as a separate value below them.
 */
package com.lge.upnp.uda.service;

/**
 * QoS Type.
 */
public final class QoSType {
	
	public static final int QOS_TYPE_NOTAVAILABLE     = -1;
	public static final int QOS_TYPE_BEST_EFFORT      = 0;
	public static final int QOS_TYPE_BACKGROUND       = 1;
	public static final int QOS_TYPE_VIDEO            = 2;
	public static final int QOS_TYPE_VOICE            = 3;
	public static final int QOS_TYPE_CONTROL          = 4;
}
