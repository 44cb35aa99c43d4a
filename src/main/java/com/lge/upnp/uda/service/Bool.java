/*
 * Mutable holder for a single boolean that callers can read and overwrite.
 */
package com.lge.upnp.uda.service;

public class Bool {

    private boolean mBool;

    public Bool(boolean bool) {
        mBool = bool;
    }

    public void setBoolValue(boolean bool) {
        mBool = bool;
    }

    public boolean getBoolValue() {
        return mBool;
    }
}
