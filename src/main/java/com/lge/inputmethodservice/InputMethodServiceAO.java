/*
 * Adds behaviour to the platform input method service as an AspectJ singleton aspect. When an
 * IInputMethodWrapper is constructed, the service is recorded against its InputMethodImpl in a
 * weak map that serves as the impl's mIms field. After showSoftInput reports the window status,
 * the recorded service broadcasts a soft keypad SHOW intent. Before doHideWindow hides the window,
 * a HIDE intent is sent. When the bubble popup build flag is on, selection updates keep the bubble
 * popup state in step.
 */
package com.lge.inputmethodservice;

import android.content.Intent;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.ExtractEditText;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.UserHandle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.BubblePopupHelper;

import java.util.Map;
import java.util.WeakHashMap;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import com.lge.config.ConfigBuildFlags;

@Aspect
@ajcPrivileged
public class InputMethodServiceAO {
    static final String TAG = "InputMethodServiceAO";
    private static Throwable ajc$initFailureCause;
    public static InputMethodServiceAO ajc$perSingletonInstance;
    // The inter-type field InputMethodImpl.mIms, by object.
    private static final Map<InputMethodService.InputMethodImpl, InputMethodService> sIms = new WeakHashMap<>();

    static {
        // The singleton is built during class initialization; if that throws, the cause is kept so
        // aspectOf can report it.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    InputMethodServiceAO() {
    }

    /**
     * Nothing is initialized, so an impl with no map entry reads as null.
     */
    public static void ajc$interFieldInit$com_lge_inputmethodservice_InputMethodServiceAO$android_inputmethodservice_InputMethodService$InputMethodImpl$mIms(InputMethodService.InputMethodImpl self) {
    }

    /**
     * Returns null for any impl the constructor advice never registered.
     */
    public static InputMethodService ajc$interFieldGetDispatch$com_lge_inputmethodservice_InputMethodServiceAO$android_inputmethodservice_InputMethodService$InputMethodImpl$mIms(InputMethodService.InputMethodImpl self) {
        synchronized (sIms) {
            return sIms.get(self);
        }
    }

    public static void ajc$interFieldSetDispatch$com_lge_inputmethodservice_InputMethodServiceAO$android_inputmethodservice_InputMethodService$InputMethodImpl$mIms(InputMethodService.InputMethodImpl self, InputMethodService value) {
        synchronized (sIms) {
            sIms.put(self, value);
        }
    }

    /**
     * Matches every call that constructs an IInputMethodWrapper, binding the service and the
     * InputMethod passed to it.
     */
    @Pointcut(value = "(call(android.inputmethodservice.IInputMethodWrapper.new(android.inputmethodservice.AbstractInputMethodService, android.view.inputmethod.InputMethod)) && args(aims, im))", argNames = "aims,im")
    void ajc$pointcut$$inputMethodServiceInitPC$38d(AbstractInputMethodService abstractInputMethodService, InputMethod inputMethod) {
    }

    @Before(value = "inputMethodServiceInitPC(aims, im)", argNames = "aims,im")
    public void ajc$before$com_lge_inputmethodservice_InputMethodServiceAO$1$7b811da8(AbstractInputMethodService aims, InputMethod im) {
        // The casts require the constructor arguments to be an InputMethodService and an
        // InputMethodImpl; other types throw ClassCastException before the wrapper is created.
        ajc$interFieldSetDispatch$com_lge_inputmethodservice_InputMethodServiceAO$android_inputmethodservice_InputMethodService$InputMethodImpl$mIms((InputMethodService.InputMethodImpl) im, (InputMethodService) aims);
    }

    /**
     * Matches only the setImeWindowStatus call made from inside InputMethodImpl.showSoftInput,
     * binding the impl.
     */
    @Pointcut(value = "(this(imi) && (withincode(public void android.inputmethodservice.InputMethodService$InputMethodImpl.showSoftInput(int, android.os.ResultReceiver)) && call(public void android.view.inputmethod.InputMethodManager.setImeWindowStatus(android.os.IBinder, int, int))))", argNames = "imi")
    void ajc$pointcut$$showSoftInputPC$5a1(InputMethodService.InputMethodImpl inputMethodImpl) {
    }

    /**
     * This is plain after advice, so it runs whether setImeWindowStatus returned or threw.
     */
    @After(value = "showSoftInputPC(imi)", argNames = "imi")
    public void ajc$after$com_lge_inputmethodservice_InputMethodServiceAO$2$5d575276(InputMethodService.InputMethodImpl imi) {
        // No broadcast is sent for an impl that was never registered.
        if (ajc$interFieldGetDispatch$com_lge_inputmethodservice_InputMethodServiceAO$android_inputmethodservice_InputMethodService$InputMethodImpl$mIms(imi) != null) {
            ajc$interFieldGetDispatch$com_lge_inputmethodservice_InputMethodServiceAO$android_inputmethodservice_InputMethodService$InputMethodImpl$mIms(imi).sendBroadcastAsUser(new Intent("com.lge.softkeypad.intent.SHOW"), UserHandle.CURRENT_OR_SELF);
        }
    }

    /**
     * Matches execution of onUpdateSelection on the service and binds only the new selection start
     * and end.
     */
    @Pointcut(value = "(this(ims) && (args(int, int, newSelStart, newSelEnd, int, int) && execution(public void android.inputmethodservice.InputMethodService.onUpdateSelection(int, int, int, int, int, int))))", argNames = "ims,newSelStart,newSelEnd")
    void ajc$pointcut$$updateSelectionPC$8a1(InputMethodService inputMethodService, int i, int i2) {
    }

    /**
     * Runs only when onUpdateSelection returns normally.
     */
    @AfterReturning(pointcut = "updateSelectionPC(ims, newSelStart, newSelEnd)", returning = "", argNames = "ims,newSelStart,newSelEnd")
    public void ajc$afterReturning$com_lge_inputmethodservice_InputMethodServiceAO$3$4c583dd3(InputMethodService ims, int newSelStart, int newSelEnd) {
        if (ConfigBuildFlags.CAPP_BUBBLE_POPUP) {
            // A collapsed selection, such as 5 to 5, clears the showing flag. A range such as 3 to
            // 7, while a bubble is showing, sends ACTION_SHOWING_BUBBLE_POPUP to the editor if a
            // connection exists.
            if (newSelStart == newSelEnd) {
                BubblePopupHelper.setShowingAnyBubblePopup(false);
            } else if (BubblePopupHelper.isShowingAnyBubblePopup()) {
                InputConnection ic = ims.getCurrentInputConnection();
                if (ic != null) {
                    ic.performPrivateCommand("ACTION_SHOWING_BUBBLE_POPUP", Bundle.EMPTY);
                }
            }
        }
    }

    /**
     * Matches the hideWindow call inside doHideWindow, binding the service.
     */
    @Pointcut(value = "(this(ims) && (withincode(private void doHideWindow()) && call(public void android.inputmethodservice.InputMethodService.hideWindow())))", argNames = "ims")
    void ajc$pointcut$$doHideWindowPC$cc6(InputMethodService inputMethodService) {
    }

    /**
     * The HIDE broadcast goes out before hideWindow runs, addressed to the current user or the
     * caller's own user.
     */
    @Before(value = "doHideWindowPC(ims)", argNames = "ims")
    public void ajc$before$com_lge_inputmethodservice_InputMethodServiceAO$4$29fd02f2(InputMethodService ims) {
        ims.sendBroadcastAsUser(new Intent("com.lge.softkeypad.intent.HIDE"), UserHandle.CURRENT_OR_SELF);
    }

    @Pointcut(value = "(this(ims) && (target(eet) && (withincode(void android.inputmethodservice.InputMethodService.startExtractingText(boolean)) && call(public void android.inputmethodservice.ExtractEditText.setExtractedText(android.view.inputmethod.ExtractedText)))))", argNames = "ims,eet")
    void ajc$pointcut$$startExtractingTextPC$f00(InputMethodService inputMethodService, ExtractEditText extractEditText) {
    }

    /**
     * Returns the singleton, or throws NoAspectBoundException carrying the class initialization
     * failure if the singleton was never created.
     */
    public static InputMethodServiceAO aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com_lge_inputmethodservice_InputMethodServiceAO", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new InputMethodServiceAO();
    }
}
