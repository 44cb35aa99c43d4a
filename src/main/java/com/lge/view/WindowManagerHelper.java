/*
 * Static helpers that reach the window manager extension through the "window" service to read
 * system bar and LG system UI state, and to move an application window with prepareWindowMove,
 * doWindowMove and finishWindowMove. Each helper looks the service up anew on every call and logs
 * a NullPointerException or RemoteException from the lookup or the binder call instead of throwing
 * it. doWindowMove is routed into the PrivateAccess aspect's advice body, which updates the view's
 * layout params and attach-info window position before passing the move deltas to the service.
 */
package com.lge.view;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewShim;
import android.view.WindowManager;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WindowManagerHelper {
    private static final String TAG = "WindowManagerHelper";

    /**
     * Returns 0 when the lookup throws NullPointerException, yields null, or the remote call
     * throws RemoteException, so 0 is also the failure result.
     */
    public static int getSystemBarShownState() {
        IWindowManagerEx wm = null;
        try {
            wm = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
        } catch (NullPointerException e) {
            Log.e(TAG, "IWindowManagerEx is null now.");
        }

        int ret = 0;
        if(wm != null){
            try {
                ret = wm.getSystemBarShownState();
            } catch (RemoteException e) {
                Log.e(TAG, "Session or binder is not available now.");
            }
        }
        return ret;
    }

    /**
     * Uses the same fallback as getSystemBarShownState: 0 if the service is unreachable or the
     * call fails.
     */
    public static int getLGSystemUiVisibility() {
        IWindowManagerEx wm = null;
        try {
            wm = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
        } catch (NullPointerException e) {
            Log.e(TAG, "IWindowManagerEx is null now.");
        }

        int ret = 0;
        if(wm != null) {
            try {
                ret = wm.getLGSystemUiVisibility();
            } catch (RemoteException e) {
                Log.e(TAG, "Session or binder is not available now.");
            }
        }
        return ret;
    }

    /**
     * A null view returns at once; a null service makes the next call throw NullPointerException,
     * which is caught and logged, so no separate null check is needed.
     */
    public static void prepareWindowMove(View v) {
        if(v == null)
            return;

        IWindowManagerEx wm = null;
        try {
            wm = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
            wm.prepareWindowMove(v.getApplicationWindowToken());
        } catch (NullPointerException e) {
            Log.e(TAG, "IWindowManagerEx is null now.. return false");
            return;
        } catch (RemoteException e) {
            Log.e(TAG, "IWindowManagerEx binder is not available..");
        }
    }

    /**
     * Passes the arguments twice, with a null closure, into the PrivateAccess advice body;
     * PrivateAccess.aspectOf throws NoAspectBoundException if that aspect's singleton was never
     * created, and that exception is not caught here.
     */
    public static void doWindowMove(View frameView, float r_x, float r_y, float dx, float dy) {
        // Woven call into the PrivateAccess around advice
        doWindowMove_aroundBody1$advice(frameView, r_x, r_y, dx, dy, PrivateAccess.aspectOf(), frameView, r_x, r_y, dx, dy, null);
    }

    /**
     * Ends a move the way prepareWindowMove starts one: the same return on a null view and the
     * same logging on a missing service or binder failure.
     */
    public static void finishWindowMove(View v) {
        if(v == null)
            return;

        IWindowManagerEx wm = null;
        try {
            wm = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
            wm.finishWindowMove(v.getApplicationWindowToken());
        } catch (NullPointerException e) {
            Log.e(TAG, "IWindowManagerEx is null now.. ");
            return;
        } catch (RemoteException e) {
            Log.e(TAG, "IWindowManagerEx binder is not available..");
        }
    }

    private static final void doWindowMove_aroundBody0(View frameView, float startX, float startY, float deltaX,
            float deltaY) {
    }

    /**
     * Only the second set of arguments, the ones suffixed 1, is read; the first set and the
     * closure are ignored.
     */
    private static final void doWindowMove_aroundBody1$advice(View frameView, float startX, float startY, float deltaX,
            float deltaY, PrivateAccess ajc$aspectInstance, View frameView1, float startX1, float startY1,
            float deltaX1, float deltaY1, AroundClosure ajc$aroundClosure) {
        if(frameView1 == null)
            return;

        IWindowManagerEx wm = null;
        try {
            // The cast requires the view's layout params to be WindowManager.LayoutParams; any
            // other type throws ClassCastException, which the catches below do not cover, while
            // null params end in a logged NullPointerException before anything changes.
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) frameView1.getLayoutParams();
            // Casting to int truncates toward zero: start 100.0 plus delta 25.7 gives 125.7 and
            // stores 125, while start 10.0 plus delta -10.6 gives -0.6 and stores 0.
            lp.x = (int) (startX1 + deltaX1);
            lp.y = (int) (startY1 + deltaY1);
            ViewShim.ajc$set$mLayoutParams(frameView1, lp);

            // The local window position is updated before the service is contacted, so a failed
            // lookup or a RemoteException leaves the view already moved locally.
            ViewShim.ajc$set$mWindowLeft(ViewShim.ajc$get$mAttachInfo(frameView1), lp.x);
            ViewShim.ajc$set$mWindowTop(ViewShim.ajc$get$mAttachInfo(frameView1), lp.y);

            wm = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
            // The service receives only the deltas, not the new absolute x and y.
            wm.doWindowMove(frameView1.getApplicationWindowToken(), deltaX1, deltaY1);
        } catch (NullPointerException e) {
            Log.e("WindowManagerHelper.PrivateAccess", "IWindowManagerEx is null now.. ");
        } catch (RemoteException e) {
            Log.e("WindowManagerHelper.PrivateAccess", "IWindowManagerEx binder is not available..");
        }
    }

    /**
     * Aspect holding around advice on WindowManagerHelper.doWindowMove(..) with the same body as
     * doWindowMove_aroundBody1$advice; it never proceeds to the closure, so the advised method's
     * own body does not run.
     */
    @Aspect
    @ajcPrivileged
    public static class PrivateAccess {

        private static String TAG = "WindowManagerHelper.PrivateAccess";
        private static Throwable ajc$initFailureCause;
        public static PrivateAccess ajc$perSingletonInstance;

        static {
            try {
                ajc$postClinit();
            } catch (Throwable e) {
                ajc$initFailureCause = e;
            }
        }

        PrivateAccess() {
        }

        @Around(value = "(execution(public static void WindowManagerHelper.doWindowMove(..)) && args(frameView, startX, startY, deltaX, deltaY))", argNames = "frameView,startX,startY,deltaX,deltaY,ajc$aroundClosure")
        public void ajc$around$com_lge_view_WindowManagerHelper$PrivateAccess$1$d2468b85(View frameView, float startX, float startY, float deltaX, float deltaY, AroundClosure ajc$aroundClosure) {
            if(frameView == null)
                return;

            IWindowManagerEx wm = null;
            try {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) frameView.getLayoutParams();
                lp.x = (int) (startX + deltaX);
                lp.y = (int) (startY + deltaY);
                ViewShim.ajc$set$mLayoutParams(frameView, lp);

                ViewShim.ajc$set$mWindowLeft(ViewShim.ajc$get$mAttachInfo(frameView), lp.x);
                ViewShim.ajc$set$mWindowTop(ViewShim.ajc$get$mAttachInfo(frameView), lp.y);

                wm = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
                wm.doWindowMove(frameView.getApplicationWindowToken(), deltaX, deltaY);
            } catch (NullPointerException e) {
                Log.e("WindowManagerHelper.PrivateAccess", "IWindowManagerEx is null now.. ");
                return;
            } catch (RemoteException e) {
                Log.e("WindowManagerHelper.PrivateAccess", "IWindowManagerEx binder is not available..");
            }
        }

        /**
         * Runs the advised method through the closure, boxing the four floats into the argument
         * array; the advice above does not call it.
         */
        static void ajc$around$com_lge_view_WindowManagerHelper$PrivateAccess$1$d2468b85proceed(View view, float startX,
                float startY, float deltaX, float deltaY, AroundClosure closure) throws Throwable {
            Conversions.voidValue(closure.run(new Object[]{view, Conversions.floatObject(startX),
                    Conversions.floatObject(startY), Conversions.floatObject(deltaX), Conversions.floatObject(deltaY)}));
        }

        /**
         * Throws NoAspectBoundException with the saved initialization failure when the singleton
         * is missing, which also makes WindowManagerHelper.doWindowMove throw.
         */
        public static PrivateAccess aspectOf() {
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("com_lge_view_WindowManagerHelper$PrivateAccess", ajc$initFailureCause);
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
            ajc$perSingletonInstance = new PrivateAccess();
        }

        public static String ajc$inlineAccessFieldGet$com_lge_view_WindowManagerHelper$PrivateAccess$com_lge_view_WindowManagerHelper$PrivateAccess$TAG() {
            return TAG;
        }

        public static void ajc$inlineAccessFieldSet$com_lge_view_WindowManagerHelper$PrivateAccess$com_lge_view_WindowManagerHelper$PrivateAccess$TAG(String s) {
            TAG = s;
        }
    }
}
