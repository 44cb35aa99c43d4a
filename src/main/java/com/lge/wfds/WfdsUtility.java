/*
 * Checks for six colon-separated hex pairs; null yields false.
 */
package com.lge.wfds;

public class WfdsUtility {
    public static boolean isMacAddress(String address) {
        return address != null && address.matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");
    }
}
