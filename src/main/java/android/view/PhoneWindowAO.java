/*
 * Weaves extra behavior into PhoneWindow and DecorView through AspectJ advice held by one aspect
 * instance. After a window's layout is generated, theme attributes or the sys.navibar.color system
 * property may set the status and navigation bar colors. Before each touch is dispatched, and only
 * when split windows are enabled in the build, the window asks the window manager service to give
 * split-window focus to it or take focus away from it. The focus state used for that check is
 * updated by advice on DecorView.onWindowFocusChanged, which finds its PhoneWindow through the
 * owner recorded after each DecorView is constructed. These per-object fields live in static weak
 * maps, so an entry disappears once its window or view is collected.
 */
package android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

import com.android.internal.policy.DecorView;
import com.android.internal.policy.PhoneWindow;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import com.lge.config.ConfigBuildFlags;
import com.lge.internal.R;
import com.lge.view.IWindowManagerEx;

@Aspect
@ajcPrivileged
public class PhoneWindowAO {
    /**
     * Log tag for the color code; it can be replaced through the inline accessor further down.
     */
    private static String TAG = "PhoneWindowEx";
    /**
     * System property read in the generateLayout advice as a fallback navigation bar color; it can
     * also be replaced through its inline accessor.
     */
    private static String KEY = "sys.navibar.color";

    /**
     * Set by ajc$postClinit from the static initializer; it stays null if creating the instance
     * threw.
     */
    public static PhoneWindowAO ajc$perSingletonInstance;

    // The inter-type fields DecorView.mPhoneWindow, PhoneWindow.mWindowManagerService and
    // PhoneWindow.mIsFocused, by object.
    private static final Map<DecorView, PhoneWindow> sPhoneWindow =
            Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<PhoneWindow, IWindowManagerEx> sWindowManagerService =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Holds a boxed Boolean per window; an absent entry reads as false because the getter compares
     * against Boolean.TRUE instead of unboxing.
     */
    private static final Map<PhoneWindow, Boolean> sIsFocused =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Whatever creating the aspect instance threw is kept here and handed to
     * NoAspectBoundException by aspectOf, so class initialization itself does not fail.
     */
    private static Throwable initFailureCause;
    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }
    
    /**
     * Runs the original generateLayout first so the decor and window attributes exist, then
     * overlays the theme and property colors on top of it.
     */
    @Around(value = "(target(obj) && (args(decor) && execution(protected ViewGroup PhoneWindow.generateLayout(DecorView))))", 
            argNames = "obj,decor,ajc$aroundClosure")
    public ViewGroup ajc$around$android_view_PhoneWindowAO$1$73b7c3d1(PhoneWindow obj, DecorView decor,
            AroundClosure ajc$aroundClosure) {
        try {
            ViewGroup result = null;
            result = ajc$around$android_view_PhoneWindowAO$1$73b7c3d1proceed(obj, decor, ajc$aroundClosure);

            // Parse windowStatusBarBackground and windowNavigationBarBackground of the theme.
            TypedArray windowStyle = obj.getWindowStyle();

            // hasValue only tests whether the theme defines the attribute, so a theme that sets a
            // color value of 0 still counts as having one.
            TypedArray a = obj.getContext().obtainStyledAttributes(R.styleable.Theme);
            boolean hasStatusBarColor = a.hasValue(com.lge.R.styleable.Theme_windowStatusBarBackground);
            boolean hasNaviBarColor = a.hasValue(com.lge.R.styleable.Theme_windowNavigationBarBackground);

            // A bar color only shows when the window draws the system bar backgrounds itself and
            // translucent status is off, so both flags are adjusted whenever either color comes
            // from the theme.
            if (hasStatusBarColor || hasNaviBarColor) {
                WindowManager.LayoutParams lp = obj.getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                lp.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }

            if (hasStatusBarColor) {
                obj.setStatusBarColor(a.getColor(com.lge.R.styleable.Theme_windowStatusBarBackground, 0));
            }
            if (hasNaviBarColor) {
                obj.setNavigationBarColor(a.getColor(com.lge.R.styleable.Theme_windowNavigationBarBackground, 0));
                Log.d(TAG, "Ex1. hasNavigationBarColor true ");
            }
            else {
                // Fallback path, taken only when the theme gives no navigation bar color.
                int color = 0;
                
                String result1 = SystemProperties.get(KEY);
                // A value must have at least two characters; empty or one-character values skip
                // parsing and reach the Ex5 log. Color.parseColor takes forms such as "#RRGGBB" or
                // "#AARRGGBB", so "#FF0000" gives 0xFFFF0000.
                if (result1 != null && result1.length() > 1) {
        
                    try {
                        color = Color.parseColor(result1);
                    } catch (IllegalArgumentException ex) {
                        Log.d(TAG, "e1. java.lang.IllegalArgumentException: Unknown color");
                        color = 0;
                    }
                
                    // 0 is both the value after a parse failure and the result of a fully
                    // transparent "#00000000", so both cases leave the bar untouched.
                    if (color != 0) {
                        // The resource color is resolved against the window context's resources on
                        // each layout.
                        int lgblack = obj.getContext().getResources().getColor(R.color.lgblack);
                        // The property color is applied only when the window style's
                        // navigationBarColor resolves to lgblack. If that value is absent, the property color is the
                        // fallback, so it is applied only if it equals lgblack itself.
                        int navigationBarColor = windowStyle.getColor(
                                com.android.internal.R.styleable.Window_navigationBarColor, color);
                        if (navigationBarColor == lgblack) {
                            Log.d(TAG, "[PWEx][generateLayout] setNavigationBarColor2 : " + "colors" + "=" + "0x" + Integer.toHexString(color));
                            // Goes through the dispatch helper to setNavigationBarColor2, which
                            // still refuses the change when the window's navigation bar color is
                            // forced.
                            ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setNavigationBarColor2(obj, color);
                        }
                    }
                } else {
                    Log.d(TAG, "Ex5. SystemProperties.get(KEY) result is NULL!!");
                }
            }

            // Recycled only after its last read; the TypedArray must not be used past this point.
            a.recycle();

            return ((ViewGroup) result);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    static ViewGroup ajc$around$android_view_PhoneWindowAO$1$73b7c3d1proceed(PhoneWindow obj, DecorView decor,
            AroundClosure ajc$aroundClosure) throws Throwable {
        // The closure takes its arguments as an Object array in the order the join point binds
        // them, and the result is cast back to the declared type.
        return ((ViewGroup) ajc$aroundClosure.run(new Object[] { obj, decor }));
    }

    /**
     * This method is an inter-type method which is inserted in PhoneWindow class.
     **/
    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setNavigationBarColor2(
            PhoneWindow ajc$this, int color) {
        // When the window's forced navigation bar color flag is set, the request is only logged.
        // Otherwise the color is stored in mNavigationBarColor through the PhoneWindowShim
        // accessors.
        if (!PhoneWindowShim.ajc$get$mForcedNavigationBarColor(ajc$this)) {
            Log.i(PhoneWindowShim.TAG, "[setNavigationBarColor2]" + " " + "color=0x " + Integer.toHexString(color));

            PhoneWindowShim.ajc$set$mNavigationBarColor(ajc$this, color);

            // The color views are refreshed only once a decor exists; before that only the stored
            // field changes and the decor picks it up later.
            if (PhoneWindowShim.ajc$get$mDecor(ajc$this) != null) PhoneWindowShim.updateColorViews(
                    PhoneWindowShim.ajc$get$mDecor(ajc$this), null, false);

        } else {
            Log.i(PhoneWindowShim.TAG, "mForcedNavigationBarColor is true.");
        }
    }
    
    /**
     * Forwards to setNavigationBarColor2 with the same window and color.
     */
    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setNavigationBarColor2(
            PhoneWindow ajc$this, int color) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$setNavigationBarColor2(ajc$this, color);
    }


    /**
     * The focus request is sent before the original dispatch, so it goes out whether or not the
     * view hierarchy consumes the touch; the original result is returned unchanged.
     */
    @Around(value = "(execution(boolean PhoneWindow.superDispatchTouchEvent(MotionEvent)) && (args(event) && target(obj)))", 
            argNames = "obj,event,ajc$aroundClosure")
    public boolean ajc$around$android_view_PhoneWindowAO$2$99ce526b(PhoneWindow obj, MotionEvent event,
            AroundClosure ajc$aroundClosure) {
        try {
            // The initial true is always overwritten by the proceed result.
            boolean result = true;
            ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$sendTouchEvtToChangeFocusWhenSplit(
                    obj, event);

            result = ajc$around$android_view_PhoneWindowAO$2$99ce526bproceed(obj, event, ajc$aroundClosure);
            return result;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    static boolean ajc$around$android_view_PhoneWindowAO$2$99ce526bproceed(PhoneWindow obj, MotionEvent event,
            AroundClosure ajc$aroundClosure) throws Throwable {
        // Conversions.booleanValue unboxes the Object returned by the closure.
        return Conversions.booleanValue(ajc$aroundClosure.run(new Object[] { obj, event }));
    }

    //
    // SPLIT WINDOW SECTION.
    //

    // DecorView.mPhoneWindow : the window owning this DecorView.
    // this is set after DecorView's constructor.
    public static void ajc$interFieldInit$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(
            DecorView ajc$this) {
    }

    /**
     * Returns null for a DecorView whose owner was never recorded.
     */
    public static PhoneWindow ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(
            DecorView ajc$this) {
        return sPhoneWindow.get(ajc$this);
    }

    /**
     * Stores the owner weakly by DecorView; a second call replaces the earlier owner.
     */
    public static void ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(
            DecorView ajc$this, PhoneWindow owner) {
        sPhoneWindow.put(ajc$this, owner);
    }

    /**
     * Matches only DecorView constructors whose arguments bind as (PhoneWindow, Context, int).
     * DecorViews built through other constructors get no owner entry. Binding is by name, so the
     * argNames order does not need to follow the args order.
     */
    @After(value = "(initialization(DecorView.new(..)) && (args(pw, context, i) && target(decor)))", 
            argNames = "pw,decor,context,i")
    public void ajc$after$android_view_PhoneWindowAO$3$84b37b12(PhoneWindow pw, DecorView decor, Context context, int i) {
        // Save the reference to this window into mPhoneWindow of DecorView.
        ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(
                decor, pw);
    }

    // This is needed in order to set/check focus.
    @Around(value = "(execution(void DecorView.onWindowFocusChanged(boolean)) && (args(hasWindowFocus) && target(obj)))", 
            argNames = "obj,hasWindowFocus,ajc$aroundClosure")
    public void ajc$around$android_view_PhoneWindowAO$4$3f9764a4(DecorView obj, boolean hasWindowFocus,
            AroundClosure ajc$aroundClosure) {
        try {
            // The original focus handling runs first; the stored focus state is written only after
            // it returns.
            ajc$around$android_view_PhoneWindowAO$4$3f9764a4proceed(obj, hasWindowFocus, ajc$aroundClosure);
            Log.w("SplitWindow", "update focus... ");
            // Set the focused state.
            ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$updateFocusChangedState(
                    ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$DecorView$mPhoneWindow(obj),
                    hasWindowFocus);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    static void ajc$around$android_view_PhoneWindowAO$4$3f9764a4proceed(DecorView obj, boolean hasWindowFocus,
            AroundClosure ajc$aroundClosure) throws Throwable {
        // The boolean is boxed for the closure, and Conversions.voidValue discards the void
        // result.
        Conversions.voidValue(ajc$aroundClosure.run(new Object[] { obj, Conversions.booleanObject(hasWindowFocus) }));
    }

    // PhoneWindow.mWindowManagerService : the IWindowManagerEx service of this window.
    public static void ajc$interFieldInit$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(
            PhoneWindow ajc$this) {
    }

    /**
     * Returns null while no service has been stored for this window.
     */
    public static IWindowManagerEx ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(
            PhoneWindow ajc$this) {
        return sWindowManagerService.get(ajc$this);
    }

    public static void ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mWindowManagerService(
            PhoneWindow ajc$this, IWindowManagerEx val) {
        sWindowManagerService.put(ajc$this, val);
    }

    // PhoneWindow.mIsFocused : the true/false state of focus.
    public static void ajc$interFieldInit$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(
            PhoneWindow ajc$this) {
        // Writes false explicitly, although the getter already reads a missing entry as false.
        ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(ajc$this,
                false);
    }

    public static boolean ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(
            PhoneWindow ajc$this) {
        // A window with no entry reads as unfocused instead of raising a NullPointerException on
        // unboxing.
        return Boolean.TRUE.equals(sIsFocused.get(ajc$this));
    }

    public static void ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(
            PhoneWindow ajc$this, boolean val) {
        sIsFocused.put(ajc$this, val);
    }

    /**
     * Explicitly handle touch event for split window. This is to provide user
     * experience that, user can change the focus when user touches other window.
     * 
     * @param ev the touch event
     */
    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$sendTouchEvtToChangeFocusWhenSplit(
            PhoneWindow ajc$this, MotionEvent ev) {
        // Build-time flag; when it is off, touches cause no focus traffic at all.
        if (ConfigBuildFlags.CAPP_SPLITWINDOW) {
            IBinder wtoken = null;
            // The token stays null until the window has a decor attached to a window.
            if (PhoneWindowShim.ajc$get$mDecor(ajc$this) != null) {
                wtoken = PhoneWindowShim.ajc$get$mDecor(ajc$this).getWindowToken();
            }
            IWindowManagerEx ss = null;
            try {
                // The service is looked up again on each touch. If the lookup yields no service,
                // ss can be null, and the NullPointerException catches around each remote call
                // below absorb that.
                ss = IWindowManagerEx.Stub.asInterface(ServiceManager.getService("window"));
            } catch (NullPointerException e) {
                Log.e(PhoneWindowShim.TAG, "IWindowManagerEx is null now.. return false");
                return;
            }

            // Only the plain first-pointer down and outside actions are acted on; any other action
            // reaches the default branch.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // With a token, a focus request is sent only while this window is unfocused,
                    // so repeated downs on an already focused window make no remote call.
                    if (wtoken != null) {
                        // ignore focus req if already focused window.
                        if (!ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(ajc$this)) {
                            try {
                                ss.sendSplitWindowFocusChanged(wtoken, true);
                            } catch (RemoteException e) {
                                Log.e("SplitWindow", "RemoteException on WindowManagerService");
                            } catch (NullPointerException e) {
                                Log.w("SplitWindow",
                                        "NullPointerException on WindowManagerService but its not critical.. skip this");
                            }
                        }
                    } else {
                        // no window token: send the focus change without a token.
                        try {
                            // Without a token, the focus check is skipped and a request carrying a
                            // null token is sent on every down.
                            ss.sendSplitWindowFocusChanged(null, true);
                        } catch (RemoteException e) {
                            Log.e("SplitWindow", "RemoteException on WindowManagerService");
                        } catch (NullPointerException e) {
                            Log.w("SplitWindow",
                                    "NullPointerException on WindowManagerService but its not critical.. skip this");
                        }
                    }
                    break;
                // Outside touches are delivered only to windows that watch for them, and here they
                // give up focus only if this window currently holds it.
                case MotionEvent.ACTION_OUTSIDE:
                    // if clicked outside then send focused = false
                    if (wtoken != null) {
                        // only if current window is focused.
                        if (ajc$interFieldGetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(ajc$this)) {
                            try {
                                ss.sendSplitWindowFocusChanged(wtoken, false);
                            } catch (RemoteException e) {
                                Log.e("SplitWindow", "RemoteException on WindowManagerService");
                            } catch (NullPointerException e) {
                                Log.w("SplitWindow",
                                        "NullPointerException on WindowManagerService but its not critical.. skip this");
                            }
                        }
                    }
                    break;
                // Move falls through to the default branch with no action.
                case MotionEvent.ACTION_MOVE:
                    // ignore any move event. just to make list complete.
                default:
                    // ignore for this time.
                    break;
            } /* end of switch */
        }
    }

    /** Dispatches to PhoneWindow.sendTouchEvtToChangeFocusWhenSplit. **/
    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$sendTouchEvtToChangeFocusWhenSplit(
            PhoneWindow ajc$this, MotionEvent ev) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$sendTouchEvtToChangeFocusWhenSplit(ajc$this, ev);
    }

    /**
     * Update focus state.
     * @param isFocused current focus state on DecorView.onWindowFocusChanged
     */
    public static void ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$updateFocusChangedState(
            PhoneWindow ajc$this, boolean isFocused) {
        // With the flag off, focus changes are not stored and mIsFocused keeps its initial false.
        if (ConfigBuildFlags.CAPP_SPLITWINDOW) {
            ajc$interFieldSetDispatch$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$mIsFocused(
                    ajc$this, isFocused);
        }
    }

    /**
     * Forwards to updateFocusChangedState with the same window and focus value.
     */
    public static void ajc$interMethodDispatch1$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$updateFocusChangedState(
            PhoneWindow ajc$this, boolean isFocused) {
        ajc$interMethod$android_view_PhoneWindowAO$com_android_internal_policy_PhoneWindow$updateFocusChangedState(ajc$this, isFocused);
    }

    /**
     * Throws NoAspectBoundException, carrying the saved init failure as its cause, when the
     * instance could not be created.
     */
    public static PhoneWindowAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("android_view_PhoneWindowAO",
                    PhoneWindowAO.initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Called once from the static initializer; any throwable it raises is caught there.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new PhoneWindowAO();
    }

    /**
     * Lets woven code read KEY.
     */
    public static String ajc$inlineAccessFieldGet$android_view_PhoneWindowAO$android_view_PhoneWindowAO$KEY() {
        return KEY;
    }

    /**
     * Replacing KEY changes the property that later generateLayout calls read.
     */
    public static void ajc$inlineAccessFieldSet$android_view_PhoneWindowAO$android_view_PhoneWindowAO$KEY(
            String string) {
        KEY = string;
    }

    /**
     * Lets woven code read TAG.
     */
    public static String ajc$inlineAccessFieldGet$android_view_PhoneWindowAO$android_view_PhoneWindowAO$TAG() {
        return TAG;
    }

    /**
     * Replacing TAG changes the tag used by later color log lines.
     */
    public static void ajc$inlineAccessFieldSet$android_view_PhoneWindowAO$android_view_PhoneWindowAO$TAG(String string) {
        TAG = string;
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, without wrapping it. It never
     * returns; the declared RuntimeException only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
