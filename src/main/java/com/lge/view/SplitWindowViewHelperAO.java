/*
 * Replaces SplitWindowViewHelper.isWindowSplit(View, Rect) with around advice that asks the window
 * manager extension service whether the view's window is split, filling the given Rect through
 * that call. When the split-window build flag is off, the advice only copies the view's visible
 * display frame into the Rect and answers false. Any failure to reach the service, or to read the
 * view's session and window, ends in false. A single aspect instance is made when the class
 * initializes, and aspectOf hands it out.
 */
package com.lge.view;

import android.graphics.Rect;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewShim;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import com.lge.config.ConfigBuildFlags;

@Aspect
@ajcPrivileged
public class SplitWindowViewHelperAO {
    private static String TAG = "SplitWindowViewHelper";
    /**
     * Holds whatever ajc$postClinit threw during class initialization, so aspectOf can report it
     * as the cause when no instance exists.
     */
    private static Throwable ajc$initFailureCause;
    public static SplitWindowViewHelperAO ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    SplitWindowViewHelperAO() {
    }

    /**
     * Never calls the closure, so the advised method's own body does not run; every path returns
     * false except a successful remote call, which returns that call's answer.
     */
    @Around(value = "(execution(public static boolean SplitWindowViewHelper.isWindowSplit(View, Rect)) && args(view, outRect))", argNames = "view,outRect,ajc$aroundClosure")
    public boolean ajc$around$com_lge_view_SplitWindowViewHelperAO$1$b00d2cf(View view, Rect outRect, AroundClosure ajc$aroundClosure) {

        // With split windows disabled at build time, the Rect still receives the visible display
        // frame and the answer is false.
        if (!ConfigBuildFlags.CAPP_SPLITWINDOW) {
            view.getWindowVisibleDisplayFrame(outRect);
            return false;
        }

        boolean ret = false;
        IWindowManagerEx wm = null;
        // A NullPointerException here is logged and ends the call with false before the view is
        // examined.
        try {
            wm = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
        } catch (NullPointerException e) {
            Log.e("SplitWindowViewHelper", "IWindowManagerEx is null now.. return false");
            return false;
        }

        // A null view, a detached view with no attach info, or a null service skips the query and
        // returns false with outRect untouched.
        if (view != null && ViewShim.ajc$get$mAttachInfo(view) != null && wm != null) {
            try {
                ret = wm.isWindowSplit(ViewShim.ajc$get$mSession(ViewShim.ajc$get$mAttachInfo(view)),
                        ViewShim.ajc$get$mWindow(ViewShim.ajc$get$mAttachInfo(view)), outRect);
            } catch (NullPointerException e) {
                Log.e("SplitWindowViewHelper", "mSession or mWindow is null now.. return false");
                return false;
            } catch (RemoteException e) {
                Log.e("SplitWindowViewHelper", "Session or binder is not available now.. return false");
                return false;
            }
        }

        return ret;
    }

    /**
     * Runs the advised method through the closure with the two arguments and unboxes its Boolean
     * result; the advice above does not use it.
     */
    static boolean ajc$around$com_lge_view_SplitWindowViewHelperAO$1$b00d2cfproceed(View view, Rect rect,
            AroundClosure closure) throws Throwable {
        return Conversions.booleanValue(closure.run(new Object[]{view, rect}));
    }

    public static SplitWindowViewHelperAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_view_SplitWindowViewHelperAO", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        if (ajc$perSingletonInstance != null) {
            return true;
        }
        return false;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SplitWindowViewHelperAO();
    }

    public static String ajc$inlineAccessFieldGet$com_lge_view_SplitWindowViewHelperAO$com_lge_view_SplitWindowViewHelperAO$TAG() {
        return TAG;
    }

    public static void ajc$inlineAccessFieldSet$com_lge_view_SplitWindowViewHelperAO$com_lge_view_SplitWindowViewHelperAO$TAG(String s) {
        TAG = s;
    }
}
