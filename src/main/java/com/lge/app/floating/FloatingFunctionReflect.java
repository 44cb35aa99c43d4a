/*
 * Resolves hidden framework fields and methods by reflection once, when the class loads, and
 * caches each handle in a static field. Every wrapper below first checks its handle for null, then
 * invokes or reads it. On a missing handle or a thrown exception it logs and returns a fallback
 * (false, null, -1 or nothing), so callers never see reflection exceptions. The window-manager
 * extension calls share one receiver, sIWindowManager, built from the "window" service binder
 * during the same static setup.
 */
package com.lge.app.floating;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.os.IBinder;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class FloatingFunctionReflect {

    static final String TAG = FloatingFunctionReflect.class.getSimpleName();

    /**
     * Handle to SurfaceView's private mLayout, read by getSurfaceLayoutParams; null when the
     * lookup failed.
     */
    private static Field sLayoutField = null;

    /**
     * Interface proxy over the "window" service binder, used as the receiver for
     * sMoveWindowTokenToTopMethodEx; set only if every earlier step of its lookup group succeeds.
     */
    private static Object sIWindowManager = null;
    private static Method sGetServiceMethod = null;
    private static Method sIWindowManagerStubAsInterfaceMethod = null;

    static Field sActivityMLoadersStarted = null;
    static Field sFragmentMLoadersStarted = null;
    /**
     * Not resolved in the static block; getFragmentList looks it up again on every call and
     * overwrites it.
     */
    static Field sFragmentManagerMActive = null;

    private static Method sUpdateWindowMethod = null;
    static Method sMoveWindowTokenToTopMethodEx = null;
    private static Method sFinishInputLockedMethod = null;

    static Method sGetSystemBarShownState = null;

    /**
     * Static hidden method, so getIntForUser invokes it with a null receiver; stays null when the
     * lookup fails.
     */
    static Method sGetIntForUser = null;

    static {
        // Each group of lookups has its own try, so a handle missing on this platform (such as
        // mLoadersStarted) leaves only its own group unresolved.
        try {

            /* Activity mLoadersStarted field */
            sActivityMLoadersStarted = Activity.class
                    .getDeclaredField("mLoadersStarted");
            sActivityMLoadersStarted.setAccessible(true);

        } catch (Exception e) {
            FloatingFunction.Log.d(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
        try {
            /* Fragment mLoadersStarted field */
            sFragmentMLoadersStarted = Fragment.class
                    .getDeclaredField("mLoadersStarted");
            sFragmentMLoadersStarted.setAccessible(true);

        } catch (Exception e) {
            FloatingFunction.Log.d(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
        try {
            /* SurfaceView mLayout field */
            sLayoutField = SurfaceView.class.getDeclaredField("mLayout");
            if (sLayoutField != null) {
                sLayoutField.setAccessible(true);
            }

        } catch (Exception e) {
            FloatingFunction.Log.d(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
        try {
            /* SurfaceView updateWindow Method */
            sUpdateWindowMethod = SurfaceView.class.getDeclaredMethod(
                    "updateWindow", boolean.class, boolean.class);
            if (sUpdateWindowMethod != null) {
                sUpdateWindowMethod.setAccessible(true);
            }

        } catch (Exception e) {
            FloatingFunction.Log.d(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
        // Steps in this group run in order and depend on each other: if getService, asInterface or
        // any earlier lookup throws, every later handle in the group, including
        // moveWindowTokenToTop and getSystemBarShownState, stays null.
        try {
            /* ServiceManager getService Method */
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            sGetServiceMethod = serviceManager.getDeclaredMethod("getService",
                    String.class);

            /* IWindowManagerEx service and its moveWindowTokenToTop Method */
            Class<?> iWindowManagerStub = Class
                    .forName("com.lge.view.IWindowManagerEx$Stub");
            sIWindowManagerStubAsInterfaceMethod = iWindowManagerStub
                    .getDeclaredMethod("asInterface", IBinder.class);

            // getService is static, hence the null receiver; its binder result is then wrapped
            // into the extension interface by asInterface.
            Object windowManagerService = sGetServiceMethod.invoke(null,
                    "window");
            sIWindowManager = sIWindowManagerStubAsInterfaceMethod.invoke(
                    null, windowManagerService);

            sMoveWindowTokenToTopMethodEx = Class
                    .forName("com.lge.view.IWindowManagerEx").getDeclaredMethod(
                            "moveWindowTokenToTop", IBinder.class);

            sGetSystemBarShownState = Class
                    .forName("com.lge.view.IWindowManagerEx")
                    .getDeclaredMethod("getSystemBarShownState");
            if (sGetSystemBarShownState != null) {
                sGetSystemBarShownState.setAccessible(true);
            }

        } catch (Exception e) {
            FloatingFunction.Log.d(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
        try {
            /* InputMethodManager finishInputLocked Method */
            sFinishInputLockedMethod = InputMethodManager.class
                    .getDeclaredMethod("finishInputLocked");
            if (sFinishInputLockedMethod != null) {
                sFinishInputLockedMethod.setAccessible(true);
            }

        } catch (Exception e) {
            FloatingFunction.Log.d(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
        try {
            /* Settings.System getIntForUser Method */
            sGetIntForUser = Settings.System.class.getDeclaredMethod(
                    "getIntForUser", ContentResolver.class, String.class,
                    Integer.TYPE, Integer.TYPE);

            // Logged only when the getIntForUser lookup succeeds; earlier groups report their own
            // failures separately.
            FloatingFunction.Log.d(TAG, "reflection success");
        } catch (Exception e) {
            FloatingFunction.Log.d(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns true only when the invocation completes without throwing; a thrown exception falls
     * through to the same log and false return as a missing method.
     */
    public static boolean moveWindowTokenToTopEx(final IBinder token) {
        if (sMoveWindowTokenToTopMethodEx != null) {
            try {
                sMoveWindowTokenToTopMethodEx.invoke(sIWindowManager, token);
                return true;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call moveWindowTokenToTop. reason="
                        + e.toString());
            }
        }

        FloatingFunction.Log.e(TAG, "can not find moveWindowTokenToTop method");
        return false;
    }

    public static void finishInputLocked(final InputMethodManager imm) {
        if (sFinishInputLockedMethod != null) {
            try {
                sFinishInputLockedMethod.invoke(imm);
                return;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call finishInputLocked. reason="
                        + e.toString());
            }
        }

        FloatingFunction.Log.e(TAG, "can not find finishInputLocked method");
    }

    /**
     * Takes a View so callers need not cast, but invoke throws unless the argument is a
     * SurfaceView, which ends in the logged failure path.
     */
    public static void updateWindow(final View surfaceView,
            final boolean force, final boolean redrawNeeded) {

        if (sUpdateWindowMethod != null) {
            try {
                sUpdateWindowMethod.invoke(surfaceView, force, redrawNeeded);
                return;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call updateWindow. reason="
                        + e.toString());
            }
        }

        FloatingFunction.Log.e(TAG, "can not find updateWindow method");
    }

    /**
     * Returns the view's own mLayout object as read from the field, or null when the field is
     * missing or the read fails, so callers must handle null.
     */
    public static WindowManager.LayoutParams getSurfaceLayoutParams(
            final View surfaceView) {

        if (sLayoutField != null) {
            try {
                return (WindowManager.LayoutParams) sLayoutField
                        .get(surfaceView);
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call getSurfaceLayoutParams. reason="
                        + e.toString());
            }
        }

        FloatingFunction.Log.e(TAG, "can not find SurfaceLayoutParams field");
        return null;
    }

    /**
     * Writes the private boolean directly without going through any setter; when the field was not
     * found nothing changes and only an error is logged.
     */
    public static void setActivityMLoadersStarted(final Activity activity,
            final boolean loaderStarted) {
        if (sActivityMLoadersStarted != null) {
            try {
                sActivityMLoadersStarted.setBoolean(activity, loaderStarted);
                return;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call setActivityMLoadersStarted. reason="
                        + e.toString());
            }
        }

        FloatingFunction.Log.e(TAG, "can not find ActivityMLoadersStarted field");
    }

    public static void setFragmentMLoadersStarted(final Fragment fragment,
            final boolean loaderStarted) {
        if (sFragmentMLoadersStarted != null) {
            try {
                sFragmentMLoadersStarted.setBoolean(fragment, loaderStarted);
                return;
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call sFragmentMLoadersStarted. reason="
                        + e.toString());
            }
        }

        FloatingFunction.Log.e(TAG, "can not find FragmentMLoadersStarted field");
    }

    /**
     * Looks up mActive on the runtime class of fm, so a subclass that does not itself declare the
     * field makes the lookup throw and the method return null. The result is the manager's own
     * field value, cast unchecked to List<Fragment>.
     */
    public static List<Fragment> getFragmentList(final FragmentManager fm) {
        try {
            sFragmentManagerMActive = fm.getClass().getDeclaredField("mActive");
            sFragmentManagerMActive.setAccessible(true);
        } catch (Exception e) {
            FloatingFunction.Log.e(TAG, "can not find mActive(Activity) field");
            return null;
        }

        if (sFragmentManagerMActive != null) {
            try {
                return (List) sFragmentManagerMActive.get(fm);
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "unable to call sFragmentManagerMActive. reason="
                        + e.toString());
            }
        }

        FloatingFunction.Log.e(TAG, "can not find sFragmentManagerMActive field");
        return null;
    }

    /**
     * Passes def through for the platform method to use when the setting is absent. When the
     * method was not found or the call threw, -1 is returned instead of def, so a missing handle
     * with def 0 still yields -1.
     */
    static int getIntForUser(final ContentResolver cr, final String name,
            final int def, final int userHandle) {
        int res = -1;
        if (sGetIntForUser != null) {
            try {
                res = (Integer) sGetIntForUser.invoke(null, cr, name, def,
                        userHandle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }

}
