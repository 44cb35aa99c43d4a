/*
 * Intercepts executions of a set of TelephonyManager methods with around advice and answers each
 * one from a single delegate object instead of running the intercepted body. Each advice takes the
 * matched receiver and arguments, hands only the arguments to the delegate method of the same
 * name, and returns the delegate's result without running its closure. Each advice has a static
 * companion that does continue the join point: it packs receiver and arguments into an Object
 * array, boxing primitives, and converts the closure's result back to the declared type. One
 * aspect instance is built during static initialization and shared by every join point, so the
 * delegate is shared state; aspectOf and hasAspect report whether that build succeeded.
 */
package com.lge.telephony;

import android.telephony.TelephonyManager;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.HashMap;

/**
 * With no per-clause the aspect is a singleton, which matches the single instance built in
 * ajc$postClinit and returned by aspectOf.
 */
@Aspect
public class TelephonyManagerAO {

    /**
     * Delegate for every advice below; it is built as part of constructing the aspect, so an
     * exception from its constructor ends up in ajc$initFailureCause. The static setter near the
     * end can replace it, and the change reaches all later advice calls.
     */
    private LGTelephonyManagerImpl mLGTelephonyManagerImpl = new LGTelephonyManagerImpl();
    /**
     * Stays null when construction succeeded; otherwise holds the Throwable that aspectOf passes
     * on as the cause.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Remains null if construction failed, which is the condition both aspectOf and hasAspect
     * test.
     */
    public static TelephonyManagerAO ajc$perSingletonInstance;

    static {
        try {
            // Catching Throwable here keeps class initialization from failing outright; the
            // failure is reported later, on each aspectOf call, instead.
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * The pointcut binds the executing TelephonyManager as obj and its single argument as mask;
     * argNames must list the parameters in declaration order, with the closure last.
     */
    @Around(value = "this(obj) && (execution(public byte TelephonyManager"
            + ".uknight_log_set(byte)) && args(mask))",
            argNames = "obj,mask,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$1$e4c97ac
            (TelephonyManager obj, byte[] mask, AroundClosure ajc$aroundClosure) {
        // The closure is never run, so for a matched call the TelephonyManager body does not
        // execute and the caller receives exactly what the delegate returns for that mask; obj is
        // bound but not passed on.
        return mLGTelephonyManagerImpl.uknight_log_set(mask);
    }

    // Continues the original join point through the woven closure.
    static byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$1$e4c97acproceed
            (TelephonyManager manager, byte[] mask, AroundClosure closure) throws Throwable {
        // Index 0 of the array is the receiver and the arguments follow in parameter order; the
        // cast requires the continued join point to return a byte[] or null.
        return (byte[]) closure.run(new Object[]{manager, mask});
    }

    @Around(value = "this(obj) && (execution(public byte TelephonyManager"
            + ".uknight_event_set(byte)) && args(mask))",
            argNames = "obj,mask,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$2$7ec24256
            (TelephonyManager obj, byte[] mask, AroundClosure ajc$aroundClosure) {
        // Same shape as the log variant: only the mask reaches the delegate, and its byte[]
        // replaces the intercepted method's result.
        return mLGTelephonyManagerImpl.uknight_event_set(mask);
    }

    static byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$2$7ec24256proceed
            (TelephonyManager manager, byte[] mask, AroundClosure closure) throws Throwable {
        // Without this array layout (receiver, then mask) the closure would bind its arguments to
        // the wrong positions.
        return (byte[]) closure.run(new Object[]{manager, mask});
    }

    @Around(value = "this(obj) && (execution(public boolean TelephonyManager"
            + ".uknight_state_change_set(int)) && args(event))",
            argNames = "obj,event,ajc$aroundClosure")
    public boolean ajc$around$com_lge_telephony_TelephonyManagerAO$3$fdbada67
            (TelephonyManager obj, int event, AroundClosure ajc$aroundClosure) {
        // The int event is forwarded unchanged, and the delegate's boolean becomes the result of
        // the intercepted call.
        return mLGTelephonyManagerImpl.uknight_state_change_set(event);
    }

    static boolean ajc$around$com_lge_telephony_TelephonyManagerAO$3$fdbada67proceed
            (TelephonyManager manager, int event, AroundClosure closure) throws Throwable {
        // closure.run takes Object[], so the int is boxed first, e.g. event 3 travels as Integer
        // 3, and the returned Object is unboxed with booleanValue.
        return Conversions.booleanValue(closure.run(new Object[]{manager, Conversions.intObject(event)}));
    }

    /**
     * The bound name persent appears in args, argNames and the parameter list; all three must
     * change together or the binding no longer matches.
     */
    @Around(value = "this(obj) && (execution(public boolean TelephonyManager"
            + ".uknight_mem_set(int)) && args(persent))",
            argNames = "obj,persent,ajc$aroundClosure")
    public boolean ajc$around$com_lge_telephony_TelephonyManagerAO$4$f78def0b
            (TelephonyManager obj, int persent, AroundClosure ajc$aroundClosure) {
        return mLGTelephonyManagerImpl.uknight_mem_set(persent);
    }

    /**
     * Here the same value is called percent; only its position in the array matters to the
     * closure, not the name.
     */
    static boolean ajc$around$com_lge_telephony_TelephonyManagerAO$4$f78def0bproceed
            (TelephonyManager manager, int percent, AroundClosure closure) throws Throwable {
        return Conversions.booleanValue(closure.run(new Object[]{manager, Conversions.intObject(percent)}));
    }

    /**
     * No args clause, so only the receiver and the closure are bound.
     */
    @Around(value = "this(obj) && execution(public byte TelephonyManager"
            + ".uknight_get_data())",
            argNames = "obj,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$5$a1f5d6e5
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        // Whatever byte[] the delegate returns, including null, goes straight back to the caller.
        return mLGTelephonyManagerImpl.uknight_get_data();
    }

    static byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$5$a1f5d6e5proceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        return (byte[]) closure.run(new Object[]{manager});
    }

    @Around(value = "this(obj) && execution(public int TelephonyManager"
            + ".uknight_mem_check())",
            argNames = "obj,ajc$aroundClosure")
    public int[] ajc$around$com_lge_telephony_TelephonyManagerAO$6$51c4f68d
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        // The delegate's int[] is returned as is.
        return mLGTelephonyManagerImpl.uknight_mem_check();
    }

    static int[] ajc$around$com_lge_telephony_TelephonyManagerAO$6$51c4f68dproceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        // The cast requires the continued join point to yield an int[].
        return (int[]) closure.run(new Object[]{manager});
    }

    /**
     * Execution join points occur inside the declaring class, so this private method can be
     * matched even though it is not visible from here.
     */
    @Around(value = "this(obj) && execution(private void TelephonyManager"
            + ".startMobileQualityInformation())",
            argNames = "obj,ajc$aroundClosure")
    public void ajc$around$com_lge_telephony_TelephonyManagerAO$7$3ef4aa24
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        // Nothing is returned and the original body is skipped, so any start-up work happens only
        // in the delegate.
        mLGTelephonyManagerImpl.startMobileQualityInformation();
    }

    static void ajc$around$com_lge_telephony_TelephonyManagerAO$7$3ef4aa24proceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        // voidValue discards the closure's result; the closure is run only for its effects.
        Conversions.voidValue(closure.run(new Object[]{manager}));
    }

    @Around(value = "this(obj) && execution(private void TelephonyManager"
            + ".stopMobileQualityInformation())",
            argNames = "obj,ajc$aroundClosure")
    public void ajc$around$com_lge_telephony_TelephonyManagerAO$8$29f9d4e0
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        // Mirrors the start advice: the stop request is carried out only by the delegate.
        mLGTelephonyManagerImpl.stopMobileQualityInformation();
    }

    static void ajc$around$com_lge_telephony_TelephonyManagerAO$8$29f9d4e0proceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        Conversions.voidValue(closure.run(new Object[]{manager}));
    }

    /**
     * Raw HashMap: the key and value types are whatever the delegate puts in the map.
     */
    @Around(value = "this(obj) && execution(private HashMap TelephonyManager"
            + ".getMobileQualityInformation())",
            argNames = "obj,ajc$aroundClosure")
    public HashMap ajc$around$com_lge_telephony_TelephonyManagerAO$9$4ff36e80
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        return mLGTelephonyManagerImpl.getMobileQualityInformation();
    }

    /**
     * An unchecked cast of the closure's result back to the raw map type.
     */
    static HashMap ajc$around$com_lge_telephony_TelephonyManagerAO$9$4ff36e80proceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        return (HashMap) closure.run(new Object[]{manager});
    }

    /**
     * Binds three arguments, passcode, mode and band, which must appear in argNames in that same
     * order after obj.
     */
    @Around(value = "this(obj) && (execution(private int TelephonyManager"
            + ".setNetworkBand(String, String, int))"
            + " && args(passcode, mode, band))",
            argNames = "obj,passcode,mode,band,ajc$aroundClosure")
    public int ajc$around$com_lge_telephony_TelephonyManagerAO$10$e377bf05
            (TelephonyManager obj, String passcode, String mode, int band, AroundClosure ajc$aroundClosure) {
        // All three values pass through unchanged, so a null passcode or mode reaches the delegate
        // as null.
        return mLGTelephonyManagerImpl.setNetworkBand(passcode, mode, band);
    }

    static int ajc$around$com_lge_telephony_TelephonyManagerAO$10$e377bf05proceed
            (TelephonyManager manager, String passcode, String mode, int band, AroundClosure closure)
            throws Throwable {
        // Array layout: [manager, passcode, mode, boxed band]; the Object result is unboxed with
        // intValue.
        return Conversions.intValue(closure.run(new Object[]{manager, passcode, mode, Conversions.intObject(band)}));
    }

    @Around(value = "this(obj) && execution(private String TelephonyManager"
            + ".getMobileDebugScreen())",
            argNames = "obj,ajc$aroundClosure")
    public String ajc$around$com_lge_telephony_TelephonyManagerAO$11$8ac63ad3
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        // The delegate's String replaces the intercepted method's result.
        return mLGTelephonyManagerImpl.getMobileDebugScreen();
    }

    static String ajc$around$com_lge_telephony_TelephonyManagerAO$11$8ac63ad3proceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        return (String) closure.run(new Object[]{manager});
    }

    /**
     * Two byte arrays are bound; startcode must stay before mask in args, argNames and the
     * parameters.
     */
    @Around(value = "this(obj) && (execution(public byte TelephonyManager"
            + ".oem_ssa_set_log(byte, byte)) && args(startcode, mask))",
            argNames = "obj,startcode,mask,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$12$eded9526
            (TelephonyManager obj, byte[] startcode, byte[] mask, AroundClosure ajc$aroundClosure) {
        return mLGTelephonyManagerImpl.oem_ssa_set_log(startcode, mask);
    }

    static byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$12$eded9526proceed
            (TelephonyManager manager, byte[] startcode, byte[] mask, AroundClosure closure) throws Throwable {
        // Keeps startcode at index 1 and mask at index 2, matching the intercepted method's
        // parameter order.
        return (byte[]) closure.run(new Object[]{manager, startcode, mask});
    }

    @Around(value = "this(obj) && (execution(public byte TelephonyManager"
            + ".oem_ssa_set_event(byte)) && args(mask))",
            argNames = "obj,mask,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$13$308a5e1f
            (TelephonyManager obj, byte[] mask, AroundClosure ajc$aroundClosure) {
        // Like the uknight mask setters, this forwards only the mask to the delegate's
        // oem_ssa_set_event.
        return mLGTelephonyManagerImpl.oem_ssa_set_event(mask);
    }

    static byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$13$308a5e1fproceed
            (TelephonyManager manager, byte[] mask, AroundClosure closure) throws Throwable {
        return (byte[]) closure.run(new Object[]{manager, mask});
    }

    @Around(value = "this(obj) && (execution(public byte TelephonyManager"
            + ".oem_ssa_alarm_event(byte)) && args(mask))",
            argNames = "obj,mask,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$14$6849cc10
            (TelephonyManager obj, byte[] mask, AroundClosure ajc$aroundClosure) {
        // Forwards to the delegate method of the same name, so a rename must be made in both
        // places.
        return mLGTelephonyManagerImpl.oem_ssa_alarm_event(mask);
    }

    static byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$14$6849cc10proceed
            (TelephonyManager manager, byte[] mask, AroundClosure closure) throws Throwable {
        return (byte[]) closure.run(new Object[]{manager, mask});
    }

    @Around(value = "this(obj) && (execution(public byte TelephonyManager"
            + ".oem_ssa_hdv_alarm_event(byte)) && args(mask))",
            argNames = "obj,mask,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$15$9883b275
            (TelephonyManager obj, byte[] mask, AroundClosure ajc$aroundClosure) {
        // Same single-mask shape as the alarm variant above, but it routes to the hdv method.
        return mLGTelephonyManagerImpl.oem_ssa_hdv_alarm_event(mask);
    }

    static byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$15$9883b275proceed
            (TelephonyManager manager, byte[] mask, AroundClosure closure) throws Throwable {
        return (byte[]) closure.run(new Object[]{manager, mask});
    }

    @Around(value = "this(obj) && execution(public byte TelephonyManager"
            + ".oem_ssa_get_data())",
            argNames = "obj,ajc$aroundClosure")
    public byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$16$22c5f86e
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        // Takes no arguments; the delegate's byte[] is returned unchanged.
        return mLGTelephonyManagerImpl.oem_ssa_get_data();
    }

    static byte[] ajc$around$com_lge_telephony_TelephonyManagerAO$16$22c5f86eproceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        return (byte[]) closure.run(new Object[]{manager});
    }

    @Around(value = "this(obj) && (execution(public boolean TelephonyManager"
            + ".oem_ssa_set_mem(int)) && args(percent))",
            argNames = "obj,percent,ajc$aroundClosure")
    public boolean ajc$around$com_lge_telephony_TelephonyManagerAO$17$9b7dfc84
            (TelephonyManager obj, int percent, AroundClosure ajc$aroundClosure) {
        // The percent value is forwarded unchanged; no range check is made here.
        return mLGTelephonyManagerImpl.oem_ssa_set_mem(percent);
    }

    static boolean ajc$around$com_lge_telephony_TelephonyManagerAO$17$9b7dfc84proceed
            (TelephonyManager manager, int percent, AroundClosure closure) throws Throwable {
        return Conversions.booleanValue(closure.run(new Object[]{manager, Conversions.intObject(percent)}));
    }

    @Around(value = "this(obj) && execution(public int TelephonyManager"
            + ".oem_ssa_check_mem())",
            argNames = "obj,ajc$aroundClosure")
    public int[] ajc$around$com_lge_telephony_TelephonyManagerAO$18$80e08224
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        // Returns the delegate's int[] without copying it.
        return mLGTelephonyManagerImpl.oem_ssa_check_mem();
    }

    static int[] ajc$around$com_lge_telephony_TelephonyManagerAO$18$80e08224proceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        return (int[]) closure.run(new Object[]{manager});
    }

    @Around(value = "this(obj) && execution(private HashMap TelephonyManager"
            + ".getMobileQualityInformation2())",
            argNames = "obj,ajc$aroundClosure")
    public HashMap ajc$around$com_lge_telephony_TelephonyManagerAO$19$af06d854
            (TelephonyManager obj, AroundClosure ajc$aroundClosure) {
        // A second map query, kept separate from getMobileQualityInformation and routed to its own
        // delegate method.
        return mLGTelephonyManagerImpl.getMobileQualityInformation2();
    }

    static HashMap ajc$around$com_lge_telephony_TelephonyManagerAO$19$af06d854proceed
            (TelephonyManager manager, AroundClosure closure) throws Throwable {
        return (HashMap) closure.run(new Object[]{manager});
    }

    @Around(value = "this(obj) && (execution(private int TelephonyManager"
            + ".setAirplaneMode(boolean)) && args(mode))",
            argNames = "obj,mode,ajc$aroundClosure")
    public int ajc$around$com_lge_telephony_TelephonyManagerAO$20$b8a4ab
            (TelephonyManager obj, boolean mode, AroundClosure ajc$aroundClosure) {
        // The boolean is forwarded, and the delegate's int becomes the result of the intercepted
        // call.
        return mLGTelephonyManagerImpl.setAirplaneMode(mode);
    }

    static int ajc$around$com_lge_telephony_TelephonyManagerAO$20$b8a4abproceed
            (TelephonyManager manager, boolean mode, AroundClosure closure) throws Throwable {
        // booleanObject boxes mode for the array; intValue unboxes the result.
        return Conversions.intValue(closure.run(new Object[]{manager, Conversions.booleanObject(mode)}));
    }

    /**
     * Entry point for obtaining the shared aspect.
     */
    public static TelephonyManagerAO aspectOf() {
        // A null instance means static initialization failed, and it is never retried, so every
        // call throws.
        if (ajc$perSingletonInstance == null) {
            // The stored Throwable is attached as the cause so the original failure stays visible.
            throw new NoAspectBoundException("com_lge_telephony_TelephonyManagerAO", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Lets callers test for the aspect without catching NoAspectBoundException.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        // Runs once, from the static initializer; the delegate is created as part of this
        // construction.
        ajc$perSingletonInstance = new TelephonyManagerAO();
    }

    /**
     * Static read access to the private delegate field of a given aspect instance.
     */
    public static LGTelephonyManagerImpl ajc$inlineAccessFieldGet$com_lge_telephony_TelephonyManagerAO$com_lge_telephony_TelephonyManagerAO$mLGTelephonyManagerImpl
            (TelephonyManagerAO aspect) {
        return aspect.mLGTelephonyManagerImpl;
    }

    /**
     * Replaces the delegate on the given instance; because the aspect is a singleton, every later
     * advice call uses the new object.
     */
    public static void ajc$inlineAccessFieldSet$com_lge_telephony_TelephonyManagerAO$com_lge_telephony_TelephonyManagerAO$mLGTelephonyManagerImpl
            (TelephonyManagerAO aspect, LGTelephonyManagerImpl mLGTelephonyManagerImpl) {
        aspect.mLGTelephonyManagerImpl = mLGTelephonyManagerImpl;
    }

}
