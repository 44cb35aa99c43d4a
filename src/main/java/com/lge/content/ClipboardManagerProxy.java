/*
 * Wraps a ClipboardManager and calls five multi-clip methods on it by reflection through
 * ProxyUtil. The method handles are looked up once in a static initializer and shared by all
 * instances. Each wrapper invokes its handle on the wrapped manager. Any exception is logged and
 * replaced by a fallback result: null, 0 or false.
 */
package com.lge.content;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.util.Log;

import com.lge.util.ProxyUtil;

public class ClipboardManagerProxy {
    private static final String TAG = "ClipboardManagerProxy";
    private ClipboardManager mClipboardManager;

    private static Object sGetPrimaryClipAt;
    private static Object sGetPrimaryClipDescriptionAt;
    private static Object sGetPrimaryClipCount;
    private static Object sRemovePrimaryClipAt;
    private static Object sRemoveAllPrimaryClips;

    static {
        // Parameter types must match the target signatures exactly, so the index uses int.class;
        // the count and remove-all lookups take no parameter types.
        sGetPrimaryClipAt = ProxyUtil.loadMethod(ClipboardManager.class, "getPrimaryClipAt", new Class<?>[] { int.class });
        sGetPrimaryClipDescriptionAt = ProxyUtil.loadMethod(ClipboardManager.class, "getPrimaryClipDescriptionAt", new Class<?>[] { int.class });
        sGetPrimaryClipCount = ProxyUtil.loadMethod(ClipboardManager.class, "getPrimaryClipCount");
        sRemovePrimaryClipAt = ProxyUtil.loadMethod(ClipboardManager.class, "removePrimaryClipAt", new Class<?>[] { int.class });
        sRemoveAllPrimaryClips = ProxyUtil.loadMethod(ClipboardManager.class, "removeAllPrimaryClips");
    }
    
    public ClipboardManagerProxy(ClipboardManager clipboardManager) {
        mClipboardManager = clipboardManager;
    }

    public ClipData getPrimaryClipAt(int index) {
        try {
            // The index is boxed into an Object array for the reflective call; a null result casts
            // to null.
            return (ClipData) ProxyUtil.invokeMethod(sGetPrimaryClipAt, mClipboardManager, new Object[] { index });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public ClipDescription getPrimaryClipDescriptionAt(int index) {
        try {
            return (ClipDescription) ProxyUtil.invokeMethod(sGetPrimaryClipDescriptionAt, mClipboardManager, new Object[] { index });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    public int getPrimaryClipCount() {
        try {
            // The (int) cast unboxes an Integer, so a null result throws NullPointerException,
            // which the catch turns into 0.
            return (int) ProxyUtil.invokeMethod(sGetPrimaryClipCount, mClipboardManager);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    public boolean removePrimaryClipAt(int index) {
        try {
            // As with the count, a null result fails when unboxed and ends up as false.
            return (boolean) ProxyUtil.invokeMethod(sRemovePrimaryClipAt, mClipboardManager, new Object[] { index });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // False covers both a real false from the method and a failed call, and callers cannot
        // tell them apart.
        return false;
    }

    public boolean removeAllPrimaryClips() {
        try {
            return (boolean) ProxyUtil.invokeMethod(sRemoveAllPrimaryClips, mClipboardManager);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;        
    }
}
