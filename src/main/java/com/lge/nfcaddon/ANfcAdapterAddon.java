/*
 * Wraps every call on an INfcAdapterAddon made from within NfcAdapterAddon or its subclasses, so
 * that a failed call can be recovered and retried once. The advice runs the call against its
 * target, and if that throws, it asks the calling NfcAdapterAddon to recover and runs the call
 * again against the static NfcAdapterAddon.sServiceAddon. One shared instance is created by the
 * second static block and returned by aspectOf. If that creation fails, the failure is kept so
 * aspectOf can report it.
 */
package com.lge.nfcaddon;

import android.os.RemoteException;
import android.os.SystemProperties;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

@Aspect
public class ANfcAdapterAddon {
    private static final String TAG = "ANfcAdapterAddon.aj";
    private static final boolean DBG;
    private static Throwable ajc$initFailureCause;
    public static ANfcAdapterAddon ajc$perSingletonInstance;

    static {
        boolean b = true;
        // DBG is false only when ro.build.type equals "user" exactly; any other value leaves it
        // true.
        if (SystemProperties.get("ro.build.type").equals("user")) {
            b = false;
        }
        DBG = b;
    }

    @Around(value = "(call(* INfcAdapterAddon.*(..)) && (target(service) && within(NfcAdapterAddon+)))", argNames = "service,ajc$aroundClosure")
    public Object ajc$around$com_lge_nfcaddon_ANfcAdapterAddon$1$29004721(INfcAdapterAddon service, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws RemoteException {
        try {
            Object ret;
            // getThis is null when the call comes from a static context, and then there is no
            // instance to recover through, so the call runs once without a retry.
            NfcAdapterAddon self = (NfcAdapterAddon) thisJoinPoint.getThis();
            if (self == null) {
                ret = ajc$around$com_lge_nfcaddon_ANfcAdapterAddon$1$29004721proceed(service, ajc$aroundClosure);
            } else {
                try {
                    ret = ajc$around$com_lge_nfcaddon_ANfcAdapterAddon$1$29004721proceed(service, ajc$aroundClosure);
                } catch (Exception e) {
                    // Recover the dead service and retry once with the new binder
                    self.attemptDeadServiceAddonRecovery(e);
                    // The retry uses the static sServiceAddon, which the recovery step may have
                    // replaced, rather than the original target. An exception from this second
                    // attempt is not caught here and leaves the advice.
                    ret = ajc$around$com_lge_nfcaddon_ANfcAdapterAddon$1$29004721proceed(NfcAdapterAddon.sServiceAddon, ajc$aroundClosure);
                }
            }
            return ret;
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables from the closure escape a method that declares only
            // RemoteException, keeping their original type.
            throw rethrow(undeclared);
        }
    }

    static Object ajc$around$com_lge_nfcaddon_ANfcAdapterAddon$1$29004721proceed(INfcAdapterAddon service, AroundClosure ajc$aroundClosure) throws Throwable {
        // Runs the intercepted call with the given service bound as its target.
        return ajc$aroundClosure.run(new Object[]{service});
    }

    public static ANfcAdapterAddon aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        // This happens only if the static block below failed to create the instance; the stored
        // cause is attached.
        throw new NoAspectBoundException("com_lge_nfcaddon_ANfcAdapterAddon", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ANfcAdapterAddon();
    }

    public static INfcAdapterAddon ajc$inlineAccessFieldGet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon() {
        return NfcAdapterAddon.sServiceAddon;
    }

    public static void ajc$inlineAccessFieldSet$com_lge_nfcaddon_ANfcAdapterAddon$com_lge_nfcaddon_NfcAdapterAddon$sServiceAddon(INfcAdapterAddon sServiceAddon) {
        NfcAdapterAddon.sServiceAddon = sServiceAddon;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        try {
            // Static blocks run in textual order, so this runs after DBG is set.
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }
}
