/*
 * Adds an LG system UI visibility value to View and View.AttachInfo, kept outside those classes in
 * a weak map keyed by the object, with a setter that asks the parent to recompute view attributes
 * when the value changes. The public dispatch methods are the entry points; they funnel into two
 * synchronized accessors, so every read and write of the map takes the class lock. Separately,
 * around advice on View.isWindowSplit(Rect) hands the view and Rect to
 * SplitWindowViewHelper.isWindowSplit. The singleton is made during class initialization, and any
 * failure is kept for aspectOf.
 */
package com.lge.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewShim;

import java.util.Map;
import java.util.WeakHashMap;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
@ajcPrivileged
public class ViewAO {
    private static Throwable ajc$initFailureCause;
    public static ViewAO ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    ViewAO() {
    }

    /** The inter-type fields mSystemUiVisibilityLG of View and View.AttachInfo, by object. */
    private static final Map<Object, Integer> sSystemUiVisibilityLG = new WeakHashMap<>();

    /**
     * Nothing is stored at construction, because an object with no map entry reads as 0 through
     * ajc$get$mSystemUiVisibilityLG.
     */
    public static void ajc$interFieldInit$com_lge_view_ViewAO$android_view_View$mSystemUiVisibilityLG(View ajc$this_) {
    }

    public static int ajc$interFieldGetDispatch$com_lge_view_ViewAO$android_view_View$mSystemUiVisibilityLG(View view) {
        return ajc$get$mSystemUiVisibilityLG(view);
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_ViewAO$android_view_View$mSystemUiVisibilityLG(View view,
            int value) {
        ajc$set$mSystemUiVisibilityLG(view, value);
    }

    public static void ajc$interFieldInit$com_lge_view_ViewAO$android_view_View$AttachInfo$mSystemUiVisibilityLG(Object ajc$this_) {
    }

    public static int ajc$interFieldGetDispatch$com_lge_view_ViewAO$android_view_View$AttachInfo$mSystemUiVisibilityLG(Object info) {
        return ajc$get$mSystemUiVisibilityLG(info);
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_ViewAO$android_view_View$AttachInfo$mSystemUiVisibilityLG(Object info,
            int value) {
        ajc$set$mSystemUiVisibilityLG(info, value);
    }

    public static void ajc$interMethod$com_lge_view_ViewAO$android_view_View$setSystemUiVisibilityLG(View ajc$this_,
            int visibility) {
        Log.d(ViewShim.VIEW_LOG_TAG,
                new StringBuilder("[View][setSystemUiVisibilityLG] visibility=0x ")
                .append(Integer.toHexString(visibility)).toString());
        // Only a change is stored and reported: a view with no entry reads 0, so setting 0 on it
        // adds no entry and notifies no one. Setting 0x10 stores it and, if the view has a parent
        // and attach info with no recompute pending, calls recomputeViewAttributes; setting 0x10
        // again does nothing.
        if (visibility
                != ajc$interFieldGetDispatch$com_lge_view_ViewAO$android_view_View$mSystemUiVisibilityLG(ajc$this_)) {
            ajc$interFieldSetDispatch$com_lge_view_ViewAO$android_view_View$mSystemUiVisibilityLG(ajc$this_, visibility);
            // Ask the parent to recompute attributes unless a recompute is already pending
            if (ViewShim.ajc$get$mParent(ajc$this_) != null && ViewShim.ajc$get$mAttachInfo(ajc$this_) != null
                    && !ViewShim.ajc$get$mRecomputeGlobalAttributes(ViewShim.ajc$get$mAttachInfo(ajc$this_))) {
                ViewShim.ajc$get$mParent(ajc$this_).recomputeViewAttributes(ajc$this_);
            }
        }
    }

    public static void ajc$interMethodDispatch1$com_lge_view_ViewAO$android_view_View$setSystemUiVisibilityLG(View ajc$this_,
            int visibility) {
        ajc$interMethod$com_lge_view_ViewAO$android_view_View$setSystemUiVisibilityLG(ajc$this_, visibility);
    }

    public static int ajc$interMethod$com_lge_view_ViewAO$android_view_View$getSystemUiVisibilityLG(View ajc$this_) {
        // Reads the map twice, once for the log line and once for the result, each under the class
        // lock.
        Log.d(ViewShim.VIEW_LOG_TAG,
                new StringBuilder("[View][getSystemUiVisibilityLG] mSystemUiVisibilityLG=0x ")
                .append(Integer.toHexString(ajc$interFieldGetDispatch$com_lge_view_ViewAO$android_view_View$mSystemUiVisibilityLG(ajc$this_)))
                .toString());
        return ajc$interFieldGetDispatch$com_lge_view_ViewAO$android_view_View$mSystemUiVisibilityLG(ajc$this_);
    }

    public static int ajc$interMethodDispatch1$com_lge_view_ViewAO$android_view_View$getSystemUiVisibilityLG(View ajc$this_) {
        return ajc$interMethod$com_lge_view_ViewAO$android_view_View$getSystemUiVisibilityLG(ajc$this_);
    }

    /**
     * Binds the View receiving isWindowSplit as v and its Rect argument as out, for the advice
     * below.
     */
    @Pointcut(value = "(execution(public boolean android.view.View.isWindowSplit(android.graphics.Rect)) && (target(v) && args(out)))", argNames = "v,out")
    void ajc$pointcut$$isWindowSplitPC$398(View v, Rect out) {
    }

    /**
     * Does not call the closure, so View.isWindowSplit's own body is replaced; the answer and the
     * Rect contents come from SplitWindowViewHelper.isWindowSplit, the method named by
     * SplitWindowViewHelperAO's pointcut.
     */
    @Around(value = "isWindowSplitPC(v, out)", argNames = "v,out,ajc$aroundClosure")
    public boolean ajc$around$com_lge_view_ViewAO$1$63962150(View v, Rect out, AroundClosure ajc$aroundClosure) {
        Log.d("ViewAO", "isWindowSplit called.. by aspectj");
        return SplitWindowViewHelper.isWindowSplit(v, out);
    }

    static boolean ajc$around$com_lge_view_ViewAO$1$63962150proceed(View view, Rect rect, AroundClosure closure)
            throws Throwable {
        return Conversions.booleanValue(closure.run(new Object[]{view, rect}));
    }

    /**
     * Synchronized on the class because WeakHashMap is not thread-safe; an object never set reads
     * as 0, and the map holds its keys weakly, so entries do not keep their views alive.
     */
    private static synchronized int ajc$get$mSystemUiVisibilityLG(Object target) {
        Integer value = sSystemUiVisibilityLG.get(target);
        return value != null ? value : 0;
    }

    private static synchronized void ajc$set$mSystemUiVisibilityLG(Object target, int value) {
        sSystemUiVisibilityLG.put(target, value);
    }

    /**
     * Throws NoAspectBoundException, carrying the saved initialization failure, when the singleton
     * was never created.
     */
    public static ViewAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_view_ViewAO", ajc$initFailureCause);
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
        ajc$perSingletonInstance = new ViewAO();
    }
}
