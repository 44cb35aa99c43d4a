/*
 * Checked exception thrown by CommandCase.notifyCallback when the named class does not match the
 * case.
 */
package com.lge.internal.hardware.fmradio;

public class CommandNotInProgressException extends Exception {
	 
}
