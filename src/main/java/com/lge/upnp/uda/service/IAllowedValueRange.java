/*
 * Abstract value range whose minimum, maximum and step all come back as strings.
 */
package com.lge.upnp.uda.service;

public abstract class IAllowedValueRange {

	public abstract String getMinValue();
	public abstract String getMaxValue();
	public abstract String getStepValue();
}
