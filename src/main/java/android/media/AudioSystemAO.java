/*
 * Supplies extra constants, a device-name override and a mute check for AudioSystem through an
 * AspectJ aspect whose state lives in static fields of this class. The static initializer first
 * creates the singleton instance. It then calls each init method, which stores a fixed value
 * through its matching set-dispatch method, and get-dispatch methods read the same fields back.
 * The around advice on AudioSystem.getOutputDeviceName runs the original method and then replaces
 * its result for two device values. aspectOf and hasAspect report on the singleton, and a failure
 * during static setup is kept for aspectOf to report.
 */
package android.media;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import com.lge.cappuccino.Mdm;

/**
 * The advice is reached through the single instance held in ajc$perSingletonInstance, and the
 * inter-type members through the static dispatch methods below.
 */
@Aspect
@ajcPrivileged
public class AudioSystemAO {
    /**
     * Holds whatever the static initializer threw, so aspectOf can attach it as the cause when the
     * singleton is missing; it stays null when every init step completes.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Set once by ajc$postClinit; null means the instance was never created, which makes aspectOf
     * throw and hasAspect return false.
     */
    public static AudioSystemAO ajc$perSingletonInstance;
    // The inter-type fields of AudioSystem, held here since android-all is not woven.
    public static int STREAM_INCALL_MUSIC;
    /**
     * Call-state values, set by their init methods to 1 for CALL_INACTIVE, 2 for CALL_ACTIVE, 3
     * for CALL_HOLD and 4 for CALL_LOCAL_HOLD.
     */
    public static int CALL_INACTIVE;
    public static int CALL_ACTIVE;
    public static int CALL_HOLD;
    public static int CALL_LOCAL_HOLD;
    /**
     * Parameter key strings, set by their init methods to "vsid", "call_state" and
     * "all_call_states".
     */
    public static String VSID_KEY;
    public static String CALL_STATE_KEY;
    public static String ALL_CALL_STATES_KEY;
    /**
     * Device codes; of these, only DEVICE_OUT_FM_TX and DEVICE_OUT_PROXY take part in the
     * getOutputDeviceName advice.
     */
    public static int DEVICE_OUT_FM_TX;
    public static int DEVICE_OUT_PROXY;
    public static int DEVICE_IN_PROXY;
    public static int DEVICE_IN_FM_RX;
    public static int DEVICE_IN_FM_RX_A2DP;
    public static String DEVICE_OUT_FM_TX_NAME;
    public static String DEVICE_OUT_PROXY_NAME;
    public static int FORCE_TWIN_HEADSET;
    public static int FOR_TWIN_HEADSET;

    static {
        // One try covers every step, so a throw from any init call skips all later calls and
        // leaves those fields at 0 or null.
        try {
            // Runs before the field inits, so the singleton exists even if a later init throws;
            // only a failure here leaves aspectOf without an instance.
            ajc$postClinit();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_PROXY();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY_NAME();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$FORCE_TWIN_HEADSET();
            ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$FOR_TWIN_HEADSET();
        } catch (Throwable e) {
            // The error is stored rather than rethrown, so class initialization still completes;
            // aspectOf passes it on as the cause.
            ajc$initFailureCause = e;
        }
    }

    /**
     * Like every init method in this class, sets the field's starting value through its
     * set-dispatch method rather than by direct assignment; here STREAM_INCALL_MUSIC becomes 10.
     */
    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC(10);
    }

    /**
     * Each get-dispatch and set-dispatch pair gives static read and write access to one field;
     * neither side checks the value, so any int or String, including null, can be stored.
     */
    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC() {
        return STREAM_INCALL_MUSIC;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$STREAM_INCALL_MUSIC(int value) {
        STREAM_INCALL_MUSIC = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE(1);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE() {
        return CALL_INACTIVE;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_INACTIVE(int value) {
        CALL_INACTIVE = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE(2);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE() {
        return CALL_ACTIVE;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_ACTIVE(int value) {
        CALL_ACTIVE = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD(3);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD() {
        return CALL_HOLD;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_HOLD(int value) {
        CALL_HOLD = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD(4);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD() {
        return CALL_LOCAL_HOLD;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_LOCAL_HOLD(int value) {
        CALL_LOCAL_HOLD = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY("vsid");
    }

    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY() {
        return VSID_KEY;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$VSID_KEY(String value) {
        VSID_KEY = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY("call_state");
    }

    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY() {
        return CALL_STATE_KEY;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$CALL_STATE_KEY(String value) {
        CALL_STATE_KEY = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY("all_call_states");
    }

    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY() {
        return ALL_CALL_STATES_KEY;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$ALL_CALL_STATES_KEY(String value) {
        ALL_CALL_STATES_KEY = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX(16777216);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX() {
        return DEVICE_OUT_FM_TX;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX(int value) {
        DEVICE_OUT_FM_TX = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY(33554432);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY() {
        return DEVICE_OUT_PROXY;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY(int value) {
        DEVICE_OUT_PROXY = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_PROXY() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_PROXY(-2146435072);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_PROXY() {
        return DEVICE_IN_PROXY;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_PROXY(int value) {
        DEVICE_IN_PROXY = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX(-2145386496);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX() {
        return DEVICE_IN_FM_RX;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX(int value) {
        DEVICE_IN_FM_RX = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP(-2143289344);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP() {
        return DEVICE_IN_FM_RX_A2DP;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_IN_FM_RX_A2DP(int value) {
        DEVICE_IN_FM_RX_A2DP = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME("fm_tx");
    }

    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME() {
        return DEVICE_OUT_FM_TX_NAME;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_FM_TX_NAME(String value) {
        DEVICE_OUT_FM_TX_NAME = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY_NAME() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY_NAME("proxy");
    }

    public static String ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY_NAME() {
        return DEVICE_OUT_PROXY_NAME;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$DEVICE_OUT_PROXY_NAME(String value) {
        DEVICE_OUT_PROXY_NAME = value;
    }

    // Maps the FM TX and proxy output devices to their names.
    @Around(value = "(execution(public static String AudioSystem.getOutputDeviceName(int)) && args(device))", argNames = "device,ajc$aroundClosure")
    public String ajc$around$android_media_AudioSystemAO$1$5efee7c7(Integer device, AroundClosure ajc$aroundClosure) {
        // The original method runs first, so its side effects and any exception it throws happen
        // for every device; the override only replaces the returned string afterwards.
        try {
            String rtVal = ajc$around$android_media_AudioSystemAO$1$5efee7c7proceed(device, ajc$aroundClosure);

            // FM TX is tested before proxy. With the values set here, device 16777216 yields
            // "fm_tx", device 33554432 yields "proxy", and any other device keeps the name the
            // original method returned.
            if (device.intValue() == DEVICE_OUT_FM_TX) {
                rtVal = DEVICE_OUT_FM_TX_NAME;
            } else if (device.intValue() == DEVICE_OUT_PROXY) {
                rtVal = DEVICE_OUT_PROXY_NAME;
            }

            return rtVal;
        } catch (Throwable undeclared$) {
            // rethrow$ throws the caught object itself, so checked exceptions from proceed, and a
            // NullPointerException from a null device, leave unwrapped; the outer throw is never
            // reached and only lets the method end with a throw statement.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Passes the boxed device to the closure, which continues to the advised getOutputDeviceName;
     * the String cast relies on that method's declared return type.
     */
    static String ajc$around$android_media_AudioSystemAO$1$5efee7c7proceed(Integer device, AroundClosure closure)
            throws Throwable {
        return (String) closure.run(new Object[] {device});
    }

    /**
     * FORCE_TWIN_HEADSET starts at 14 and FOR_TWIN_HEADSET at 7, both set through their dispatch
     * methods like the fields above.
     */
    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$FORCE_TWIN_HEADSET() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$FORCE_TWIN_HEADSET(14);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$FORCE_TWIN_HEADSET() {
        return FORCE_TWIN_HEADSET;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$FORCE_TWIN_HEADSET(int value) {
        FORCE_TWIN_HEADSET = value;
    }

    public static void ajc$interFieldInit$android_media_AudioSystemAO$android_media_AudioSystem$FOR_TWIN_HEADSET() {
        ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$FOR_TWIN_HEADSET(7);
    }

    public static int ajc$interFieldGetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$FOR_TWIN_HEADSET() {
        return FOR_TWIN_HEADSET;
    }

    public static void ajc$interFieldSetDispatch$android_media_AudioSystemAO$android_media_AudioSystem$FOR_TWIN_HEADSET(int value) {
        FOR_TWIN_HEADSET = value;
    }

    /**
     * Calls Mdm.getInstance() twice: when the first call returns null the answer is false,
     * otherwise the result of checkEnforceMuteDuringCall on the second call is returned.
     */
    public static boolean ajc$interMethod$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM() {
        if (Mdm.getInstance() != null) {
            return Mdm.getInstance().checkEnforceMuteDuringCall();
        }

        return false;
    }

    /**
     * Dispatch entry that forwards straight to the method above with no extra logic.
     */
    public static boolean ajc$interMethodDispatch1$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM() {
        return ajc$interMethod$android_media_AudioSystemAO$android_media_AudioSystem$isForcedtoMuteByMDM();
    }

    /**
     * Throws NoAspectBoundException when the singleton was never created, carrying any stored
     * initialization failure as the cause.
     */
    public static AudioSystemAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("android_media_AudioSystemAO", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Reports whether the singleton exists; unlike aspectOf it never throws.
     */
    public static boolean hasAspect() {
        if (ajc$perSingletonInstance != null) {
            return true;
        }
        return false;
    }

    /**
     * Called from the static initializer before any field init.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new AudioSystemAO();
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown as is and no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
