/*
 * Holds a single string key naming a password expire mode.
 */
package com.lge.constants;

public class LockPatternUtilsConstants {
     public final static String PASSWORD_EXPIRE_MODE = "PASSWORD_EXPIRE";
}
