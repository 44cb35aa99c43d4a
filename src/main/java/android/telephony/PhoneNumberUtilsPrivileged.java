/*
 * Calls private static helpers of PhoneNumberUtils by name through AjcPriv. Each typed wrapper
 * hands its arguments to the shared call and unboxes the result into its own return type.
 */
package android.telephony;

import com.lge.util.AjcPriv;

/** The privileged accessors the woven PhoneNumberUtils carried, on its private methods. */
final class PhoneNumberUtilsPrivileged {
    private PhoneNumberUtilsPrivileged() {
    }

    /**
     * The parameter types are chosen by argument count: one argument means (String), and any other
     * count means (String, int), which fits all four wrappers. The null instance is passed because
     * the targets are static.
     */
    private static Object call(String name, Object... args) {
        Class<?>[] types = args.length == 1 ? new Class<?>[]{String.class} : new Class<?>[]{String.class, int.class};
        return AjcPriv.call(PhoneNumberUtils.class, null, name, types, args);
    }

    static int ajc$privMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtils$indexOfLastNetworkChar(String a) {
        return (Integer) call("indexOfLastNetworkChar", a);
    }

    static boolean ajc$privMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtils$matchTrunkPrefix(String a, int i) {
        // The int is boxed by the varargs call and matched against the primitive int.class
        // parameter type.
        return (Boolean) call("matchTrunkPrefix", a, i);
    }

    static boolean ajc$privMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtils$matchIntlPrefixAndCC(String a, int i) {
        return (Boolean) call("matchIntlPrefixAndCC", a, i);
    }

    static boolean ajc$privMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtils$matchIntlPrefix(String a, int i) {
        return (Boolean) call("matchIntlPrefix", a, i);
    }
}
