// Stand-in for the vendor MDM policy client (the policy lives in the vendor MDM service, not in this
// project). It holds the two policies the framework reads; an enterprise agent or a test sets them.
package com.lge.cappuccino;

public class Mdm {
    private static final Mdm sInstance = new Mdm();
    private boolean mEnforceMuteDuringCall;
    private boolean mDisabledClipboard;

    public static Mdm getInstance() {
        return sInstance;
    }

    public boolean checkEnforceMuteDuringCall() {
        return mEnforceMuteDuringCall;
    }

    public boolean checkDisabledClipboard(boolean showToast) {
        return mDisabledClipboard;
    }

    public void setEnforceMuteDuringCall(boolean enforce) {
        mEnforceMuteDuringCall = enforce;
    }

    public void setDisabledClipboard(boolean disabled) {
        mDisabledClipboard = disabled;
    }
}
