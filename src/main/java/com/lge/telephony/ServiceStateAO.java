/*
 * Attaches an LGServiceStateImpl to each android.telephony.ServiceState and keeps it in step with
 * that state's lifecycle. The attached objects live in a weak-keyed map and are created lazily the
 * first time the get dispatch finds none. After-advice forwards copying, Parcel and
 * notifier-Bundle reads and writes, and null-state resets to the attached object once the base
 * method has finished. Around-advice on hashCode, equals and toString first runs the base method,
 * then folds in the attached object's result.
 */
package com.lge.telephony;

import android.os.Bundle;
import android.os.Parcel;
import android.telephony.ServiceState;

import com.google.common.collect.MapMaker;

import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
public class ServiceStateAO {
    private static Throwable ajc$initFailureCause;
    public static ServiceStateAO ajc$perSingletonInstance;

    public static ServiceStateAO aspectOf() {
        if (ServiceStateAO.ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_lge_telephony_ServiceStateAO", ServiceStateAO.ajc$initFailureCause);
        }
        return ServiceStateAO.ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ServiceStateAO.ajc$perSingletonInstance != null;
    }

    // The mLGServiceStateImpl field introduced into ServiceState, by identity (ServiceState.equals is by value)
    private static final Map<ServiceState, LGServiceStateImpl> sImpls = new MapMaker().weakKeys().makeMap();

    /**
     * Puts a fresh default impl in the map, replacing any entry this state already had.
     */
    public static void ajc$interFieldInit$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(ServiceState state) {
        ServiceStateAO.ajc$interFieldSetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(state, new LGServiceStateImpl());
    }

    /**
     * Lazy creation: for a new state A, the first get returns null, init stores a new impl, and
     * the second get returns it. The map holds A's key only weakly, but the parameter keeps A
     * reachable, so the re-read finds an entry.
     */
    public static LGServiceStateImpl ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(ServiceState instance) {
        LGServiceStateImpl impl = sImpls.get(instance);
        if (impl == null) {
            ajc$interFieldInit$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(instance);
            impl = sImpls.get(instance);
        }
        return impl;
    }

    public static void ajc$interFieldSetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(ServiceState instance, LGServiceStateImpl mLGServiceStateImpl_) {
        sImpls.put(instance, mLGServiceStateImpl_);
    }

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ServiceStateAO.ajc$initFailureCause = th;
        }
    }

    /**
     * Runs after the base fields are copied. The source's LG data goes into this state's own impl
     * rather than putting the source's object in the map. A source with no impl yet first gets a
     * default one.
     */
    @After( value = "(this(obj) && (execution(protected void ServiceState.copyFrom(ServiceState)) && args(s)))", argNames = "obj,s" )
    public void ajc$after$com_lge_telephony_ServiceStateAO$1$a9883178(ServiceState obj, ServiceState s) {
        ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).copyFrom(ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(s));
    }

    /**
     * Runs after the constructor has read the base fields, so readFrom must consume exactly what
     * writeTo appended after them, in the same order.
     */
    @After( value = "(this(obj) && (execution(public ServiceState.new(Parcel)) && args(in)))", argNames = "obj,in" )
    public void ajc$after$com_lge_telephony_ServiceStateAO$2$e6991489(ServiceState obj, Parcel in) {
        ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).readFrom(in);
    }

    /**
     * Appends the LG fields after everything the base method wrote.
     */
    @After( value = "(this(obj) && (execution(public void ServiceState.writeToParcel(Parcel, int)) && args(out, flags)))", argNames = "obj,out,flags" )
    public void ajc$after$com_lge_telephony_ServiceStateAO$3$e4eadb8d(ServiceState obj, Parcel out, int flags) {
        ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).writeTo(out, flags);
    }

    /**
     * The two hashes are added, so a base of 17 and an LG hash of 5 give 22; int overflow wraps
     * silently. A null impl counts as 0.
     */
    @Around( value = "(this(obj) && execution(public int ServiceState.hashCode()))", argNames = "obj,ajc$aroundClosure" )
    public int ajc$around$com_lge_telephony_ServiceStateAO$4$d63fef4a(ServiceState obj, AroundClosure anAroundClosure) {
        try {
            int origHashCode = ServiceStateAO.ajc$around$com_lge_telephony_ServiceStateAO$4$d63fef4aproceed(obj, anAroundClosure);
            int lgHashCode = (ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj) == null ? 0 : ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).hashCode());
            return origHashCode + lgHashCode;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * If the base comparison says unequal, the method returns false without touching LG data. Two
     * states with identical base fields but different LG impls compare unequal, which matches
     * hashCode also mixing in the LG hash.
     */
    @Around( value = "(this(obj) && (execution(public boolean ServiceState.equals(Object)) && args(o)))", argNames = "obj,o,ajc$aroundClosure" )
    public boolean ajc$around$com_lge_telephony_ServiceStateAO$5$e30eb264(ServiceState obj, Object o, AroundClosure anAroundClosure) {
        try {
            boolean isEqual = ServiceStateAO.ajc$around$com_lge_telephony_ServiceStateAO$5$e30eb264proceed(obj, o, anAroundClosure);
            if (!isEqual)
                return isEqual;
            isEqual = isEqual && ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).equals(ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl((ServiceState) o));
            return isEqual;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The LG text follows the base text directly, with no separator. String.valueOf turns a null
     * base string into "null".
     */
    @Around( value = "(this(obj) && execution(public String ServiceState.toString()))", argNames = "obj,ajc$aroundClosure" )
    public String ajc$around$com_lge_telephony_ServiceStateAO$6$efc0afa3(ServiceState obj, AroundClosure anAroundClosure) {
        try {
            String superString = ServiceStateAO.ajc$around$com_lge_telephony_ServiceStateAO$6$efc0afa3proceed(obj, anAroundClosure);
            String lgImplString = ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).toString();
            return new StringBuilder(String.valueOf(superString)).append(lgImplString).toString();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @After( value = "(this(obj) && (execution(private void ServiceState.setNullState(int)) && args(state)))", argNames = "obj,state" )
    public void ajc$after$com_lge_telephony_ServiceStateAO$7$7e7e49ad(ServiceState obj, int state) {
        // Resets the LG data with the same state code the base reset received.
        ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).setNullState(state);
    }

    @After( value = "(this(obj) && (execution(private void ServiceState.setFromNotifierBundle(Bundle)) && args(m)))", argNames = "obj,m" )
    public void ajc$after$com_lge_telephony_ServiceStateAO$8$2e5c520a(ServiceState obj, Bundle m) {
        // Reads LG values from the Bundle after the base fields have been restored from it.
        ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).readFrom(m);
    }

    @After( value = "(this(obj) && (execution(public void ServiceState.fillInNotifierBundle(Bundle)) && args(m)))", argNames = "obj,m" )
    public void ajc$after$com_lge_telephony_ServiceStateAO$9$f5edf0a6(ServiceState obj, Bundle m) {
        // Adds LG values to the same Bundle the base method filled.
        ServiceStateAO.ajc$interFieldGetDispatch$com_lge_telephony_ServiceStateAO$android_telephony_ServiceState$mLGServiceStateImpl(obj).writeTo(m);
    }

    private static void ajc$postClinit() {
        ServiceStateAO.ajc$perSingletonInstance = new ServiceStateAO();
    }

    static int ajc$around$com_lge_telephony_ServiceStateAO$4$d63fef4aproceed(ServiceState serState,
            AroundClosure aroundclosure) throws Throwable {
        // Unboxes the closure's Integer result back to the int that hashCode returns.
        return Conversions.intValue(aroundclosure.run(new Object[] { serState }));
    }

    static String ajc$around$com_lge_telephony_ServiceStateAO$6$efc0afa3proceed(ServiceState serState, AroundClosure aroundclosure)
            throws Throwable {
        return (java.lang.String) aroundclosure.run(new Object[] { serState });
    }

    static boolean ajc$around$com_lge_telephony_ServiceStateAO$5$e30eb264proceed(ServiceState serState, Object obj,
            AroundClosure aroundclosure) throws Throwable {
        return Conversions.booleanValue(aroundclosure.run(new Object[] { serState, obj }));
    }

    // Rethrows a checked Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because of erasure this cast does nothing at run time, so the original Throwable is
        // thrown as is. T is inferred as an unchecked type at each call site, so no throws clause
        // is needed. The RuntimeException return type lets callers write "throw rethrow$(...)" so
        // the Java flow check sees the branch end.
        throw (T) thrown;
    }

}
