/*
 * Does for dialogs what the activity aspect does for activities. Each dialog gets an aspect
 * instance, bound when show runs, that owns one view agent for the dialog's window. After show,
 * the agent is created on first use if the activation flag is on, and is then told onShow. Before
 * dismiss it is told onHide. The static methods store and fetch that instance through the
 * DialogAO_ accessors on the dialog.
 */
package android.app;

import android.util.Log;

import com.lge.app.atsagent.AtsViewAgent;
import com.lge.app.atsagent.IViewAgent;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect("perthis(pcShow(android.app.Dialog))")
public class DialogAO {
    /**
     * Null until a show that runs with the flag on; a dialog that is dismissed and then shown
     * again reuses this same agent.
     */
    private IViewAgent viewAgent = null;

    @Pointcut(value = "(target(dialog) && (within(android.app.Dialog) && execution(* android.app.Dialog.show(..))))", argNames = "dialog")
    void ajc$pointcut$$pcShow$121(Dialog dialog) {
    }

    @Pointcut(value = "(target(dialog) && (within(android.app.Dialog) && execution(* android.app.Dialog.dismiss(..))))", argNames = "dialog")
    void ajc$pointcut$$pcDismiss$18b(Dialog dialog) {
    }

    @Before(value = "pcDismiss(dialog)", argNames = "dialog")
    public void ajc$before$android_app_DialogAO$1$7ad6dcd0(Dialog dialog) {
        // Agent failures are logged and swallowed, so dismiss still proceeds.
        try {
            if (this.viewAgent != null) {
                this.viewAgent.onHide();
            }
        } catch (Exception e) {
            Log.v("ViewAgent", String.format("Dialog dismiss exception: %s", e.getMessage()));
            e.printStackTrace();
        }
    }

    @After(value = "pcShow(dialog)", argNames = "dialog")
    public void ajc$after$android_app_DialogAO$2$7eb14a49(Dialog dialog) {
        try {
            // The agent name has the form com.example.MyDialog::android.app.Dialog.
            if (AtsViewAgent.IS_ETA2_ACTIVATED && this.viewAgent == null) {
                this.viewAgent = AtsViewAgent.createViewAgent(dialog.getWindow().getDecorView(), new StringBuilder(String.valueOf(dialog.getClass().getName())).append("::").append(Dialog.class.getName()).toString());
            }
            if (this.viewAgent != null) {
                this.viewAgent.onShow();
            }
        } catch (Exception e) {
            Log.d("ViewAgent", new StringBuilder("ViewAgent.onShow Exception: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Throws NoAspectBoundException for an object without the accessor interface or without a
     * stored instance.
     */
    public static DialogAO aspectOf(Object perObject) {
        if (!(perObject instanceof DialogAO_)) {
            throw new NoAspectBoundException();
        }
        DialogAO retVal = ((DialogAO_) perObject).ajc$android_app_DialogAO$perObjectGet();
        if (retVal != null) {
            return retVal;
        }
        throw new NoAspectBoundException();
    }

    public static boolean hasAspect(Object perObject) {
        return (!(perObject instanceof DialogAO_) || ((DialogAO_) perObject).ajc$android_app_DialogAO$perObjectGet() == null) ? false : true;
    }

    /**
     * Binds at most one instance per dialog; the class lock keeps two threads from both storing
     * one.
     */
    public static synchronized void ajc$perObjectBind(Object object) {
        if ((object instanceof DialogAO_) && ((DialogAO_) object).ajc$android_app_DialogAO$perObjectGet() == null) {
            ((DialogAO_) object).ajc$android_app_DialogAO$perObjectSet(new DialogAO());
        }
    }
}
