/*
 * An interface with no members, so it adds no methods to implementers.
 */
package com.lge.telephony;

public interface ILGTelephonyManager {
}
