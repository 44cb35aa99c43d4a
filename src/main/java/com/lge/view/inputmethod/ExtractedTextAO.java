/*
 * Registers a singleton AspectJ aspect that keeps four int flag values as private static fields,
 * each read and written only through its own static get and set dispatch methods. Class
 * initialization first creates the singleton and then runs the four init methods. These store the
 * distinct single-bit values 4, 8, 16 and 32 through the setters. Any Throwable raised during that
 * sequence is kept so that aspectOf can report why no instance is bound.
 */
package com.lge.view.inputmethod;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ExtractedTextAO {

    
    /**
     * Holds the Throwable caught in the static initializer; it stays null when initialization
     * succeeds and is read only as the cause passed to NoAspectBoundException.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * The one aspect instance, set by ajc$postClinit; it stays null if that call throws, which is
     * what aspectOf and hasAspect test.
     */
    public static ExtractedTextAO ajc$perSingletonInstance;
    // The inter-type static fields of ExtractedText.
    private static int FLAG_DISABLE_BUBBLE_POPUP;
    private static int FLAG_DISABLE_BUBBLE_PASTE;
    private static int FLAG_DISABLE_BUBBLE_CUT;
    private static int FLAG_IS_HANDLE_SHOWING;

    static {
        // The singleton is created before the field inits, so a failure in a later init leaves the
        // instance bound and every flag after it at its default 0.
        try {
            ajc$postClinit();
            ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP();
            ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE();
            ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT();
            ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING();
        } catch (Throwable e) {
            // Catching Throwable keeps class initialization from failing; the error comes out
            // instead on the first aspectOf call when no instance exists.
            ajc$initFailureCause = e;
        }
    }
    

    /**
     * Each Init method goes through the matching SetDispatch method rather than assigning the
     * field directly, so every write to a flag passes through one setter.
     */
    public static void ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP() {
        ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP(4);
        return;
    }

    /**
     * Returns whatever the last SetDispatch stored, which is 4 after class initialization unless
     * the setter has been called since.
     */
    public static int ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP() {
        return FLAG_DISABLE_BUBBLE_POPUP;
    }

    /**
     * No range or bit check is applied; any int replaces the value for every reader, because the
     * field is static.
     */
    public static void ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_POPUP(int value) {
        FLAG_DISABLE_BUBBLE_POPUP = value;
    }


    public static void ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE() {
        ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE(8);
        return;
    }

    public static int ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE() {
        return FLAG_DISABLE_BUBBLE_PASTE;
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_PASTE(int value) {
        FLAG_DISABLE_BUBBLE_PASTE = value;
    }


    public static void ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT() {
        ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT(16);
        return;
    }

    public static int ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT() {
        return FLAG_DISABLE_BUBBLE_CUT;
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_DISABLE_BUBBLE_CUT(int value) {
        FLAG_DISABLE_BUBBLE_CUT = value;
    }


    public static void ajc$interFieldInit$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING() {
        ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING(32);
        return;
    }

    public static int ajc$interFieldGetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING() {
        return FLAG_IS_HANDLE_SHOWING;
    }

    public static void ajc$interFieldSetDispatch$com_lge_view_inputmethod_ExtractedTextAO$android_view_inputmethod_ExtractedText$FLAG_IS_HANDLE_SHOWING(int value) {
        FLAG_IS_HANDLE_SHOWING = value;
    }

    ExtractedTextAO() {
    }

    /**
     * Returns the bound singleton; if it is null, throws NoAspectBoundException carrying the
     * initializer's failure cause, which may itself be null.
     */
    public static ExtractedTextAO aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com_lge_view_inputmethod_ExtractedTextAO", ajc$initFailureCause);
    }

    /**
     * Lets callers test for a bound instance without catching the exception aspectOf would throw.
     */
    public static boolean hasAspect() {
        boolean bound = ajc$perSingletonInstance != null;
        return bound;
    }

    /**
     * Runs first in the static initializer, before any flag value is set.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ExtractedTextAO();
    }
}
