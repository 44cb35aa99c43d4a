/*
 * Compares two phone numbers loosely, from the end backwards, with a configurable minimum count of
 * matching digits, and puts that comparison in place of PhoneNumberUtils.compareLoosely(String,
 * String) through AspectJ around advice. The nested aspect PrivateAccess sets MIN_MATCH when it
 * loads: 11 when the target country property is CN, 8 for HK, and otherwise
 * persist.env.c.phone.matchnum with a default of 7. Its advice on the two-argument compareLoosely
 * calls the three-argument version here with MIN_MATCH. The helper calls inside compareLoosely run
 * from PrivateAccess's dispatch method to this class's dispatch method, then back into
 * PrivateAccess. There they reach the aspect instance through aspectOf, whose advice forwards to
 * PhoneNumberUtilsPrivileged, so every helper call needs the static initializer to have succeeded.
 */
package android.telephony;

import android.os.SystemProperties;

import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * LGE Telephony Phone Number Utilities
 */
public class PhoneNumberUtilsEx extends PhoneNumberUtils {
    /** @see PhoneNumberUtilsEx#compareLoosely(String, String, int) */
    @Aspect
    @ajcPrivileged
    public static class PrivateAccess {
        /**
         * Keeps what the static initializer threw, so aspectOf can give it as the cause.
         */
        private static Throwable ajc$initFailureCause;
        public static PrivateAccess ajc$perSingletonInstance;

        static {
            try {
                // Example: a target country of HK gives MIN_MATCH 8, so two numbers then need 8
                // trailing dialable characters in common to pass the main check.
                if(SystemProperties.get("ro.build.target_country").equals("CN")) {
                    MIN_MATCH = 11;
                } else if(SystemProperties.get("ro.build.target_country").equals("HK")) {
                    MIN_MATCH = 8;
                } else {
                    // getInt returns the default 7 when the property is unset or cannot be parsed
                    // as an int.
                    MIN_MATCH = SystemProperties.getInt("persist.env.c.phone.matchnum", 7);
                }
                // The singleton is created only after MIN_MATCH is set, so any advice that runs on
                // the instance sees the chosen value.
                ajc$postClinit();
            } catch (Throwable e) {
                ajc$initFailureCause = e;
            }
        }
        public static int ajc$inlineAccessFieldGet$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$PrivateAccess$MIN_MATCH() {
            return MIN_MATCH;
        }
        /**
         * The advice reads MIN_MATCH on each call, so a value set here applies to later
         * two-argument compareLoosely calls.
         */
        public static void ajc$inlineAccessFieldSet$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$PrivateAccess$MIN_MATCH(int value) {
            MIN_MATCH = value;
        }
        /**
         * Minimum count of trailing dialable characters that two numbers must share.
         */
        private static int MIN_MATCH;

        /** Routes the call through the around advice of the aspect instance */
        public static int ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(String a) {
            String s = a;
            // aspectOf throws NoAspectBoundException if the static initializer failed, which makes
            // the helper calls in compareLoosely fail as well.
            PrivateAccess access = aspectOf();
            // The argument is packed into the closure's state array, but the advice below does not
            // run the closure and calls PhoneNumberUtilsPrivileged directly.
            Object[] os = new Object[1];
            os[0] = s;
            return access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$1$8377a837(s,
                    new PhoneNumberUtilsEx$PrivateAccess$AjcClosure1(os));
        }
        /**
         * Entry point used by compareLoosely; goes out to the outer class's dispatch method, which
         * comes back into the interMethod above.
         */
        public static int ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(String a) {
            return PhoneNumberUtilsEx.ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(a);
        }

        /**
         * Same routing as for indexOfLastNetworkChar, with the int index boxed for the closure
         * state.
         */
        public static boolean ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(String a, int i) {
            String s = a;
            int i1 = i;
            PrivateAccess access = aspectOf();
            Object[] os = new Object[2];
            os[0] = s;
            os[1] = Conversions.intObject(i1);
            return access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$2$2d88e990(s, i1,
                    new PhoneNumberUtilsEx$PrivateAccess$AjcClosure3(os));
        }
        public static boolean ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(String a, int i) {
            return PhoneNumberUtilsEx.ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(a, i);
        }

        /**
         * Same routing as for indexOfLastNetworkChar, with the int index boxed for the closure
         * state.
         */
        public static boolean ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(String b, int i) {
            String s = b;
            int i1 = i;
            PrivateAccess access = aspectOf();
            Object[] os = new Object[2];
            os[0] = s;
            os[1] = Conversions.intObject(i1);
            return access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$3$96cf83ed(s, i1,
                    new PhoneNumberUtilsEx$PrivateAccess$AjcClosure5(os));
        }
        public static boolean ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(String b, int i) {
            return PhoneNumberUtilsEx.ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(b, i);
        }

        /**
         * Same routing as for indexOfLastNetworkChar, with the int index boxed for the closure
         * state.
         */
        public static boolean ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(String a, int i) {
            String s = a;
            int i1 = i;
            PrivateAccess access = aspectOf();
            Object[] os = new Object[2];
            os[0] = s;
            os[1] = Conversions.intObject(i1);
            return access.ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$4$e84b5875(s, i1,
                    new PhoneNumberUtilsEx$PrivateAccess$AjcClosure7(os));
        }
        public static boolean ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(String a, int i) {
            return PhoneNumberUtilsEx.ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(a, i);
        }

        /** Propagates the call to the original method */
        @Around(value = "(execution(private static int PhoneNumberUtilsEx.indexOfLastNetworkChar(String)) && args(a))", argNames = "a,ajc$aroundClosure")
        public int ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$1$8377a837(String a, AroundClosure ajc$aroundClosure) {
            // The closure is not run; the result is whatever PhoneNumberUtilsPrivileged returns
            // for the same string.
            return PhoneNumberUtilsPrivileged.ajc$privMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtils$indexOfLastNetworkChar(a);
        }
        /**
         * Runs the closure with a fresh argument array and unboxes its Integer result; the advice
         * above does not call it.
         */
        static int ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$1$8377a837proceed(String a, AroundClosure c) throws Throwable {
            return Conversions.intValue(c.run(new Object[]{a}));
        }

        /** Propagates the call to the original method */
        @Around(value = "(execution(private static boolean PhoneNumberUtilsEx.matchTrunkPrefix(String, int)) && args(a, i))", argNames = "a,i,ajc$aroundClosure")
        public boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$2$2d88e990(String a, int i, AroundClosure ajc$aroundClosure) {
            return PhoneNumberUtilsPrivileged.ajc$privMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtils$matchTrunkPrefix(a, i);
        }
        static boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$2$2d88e990proceed(String a, int i, AroundClosure c) throws Throwable {
            return Conversions.booleanValue(c.run(new Object[]{a, Conversions.intObject(i)}));
        }

        /** Propagates the call to the original method */
        @Around(value = "(execution(private static boolean PhoneNumberUtilsEx.matchIntlPrefixAndCC(String, int)) && args(b, i))", argNames = "b,i,ajc$aroundClosure")
        public boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$3$96cf83ed(String b, int i, AroundClosure ajc$aroundClosure) {
            return PhoneNumberUtilsPrivileged.ajc$privMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtils$matchIntlPrefixAndCC(b, i);
        }
        static boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$3$96cf83edproceed(String b, int i, AroundClosure c) throws Throwable {
            return Conversions.booleanValue(c.run(new Object[]{b, Conversions.intObject(i)}));
        }

        /** Propagates the call to the original method */
        @Around(value = "(execution(private static boolean PhoneNumberUtilsEx.matchIntlPrefix(String, int)) && args(a, i))", argNames = "a,i,ajc$aroundClosure")
        public boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$4$e84b5875(String a, int i, AroundClosure ajc$aroundClosure) {
            return PhoneNumberUtilsPrivileged.ajc$privMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtils$matchIntlPrefix(a, i);
        }
        static boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$4$e84b5875proceed(String a, int i, AroundClosure c) throws Throwable {
            return Conversions.booleanValue(c.run(new Object[]{a, Conversions.intObject(i)}));
        }

        /** Compares with {@link #MIN_MATCH} as the minimum number of matching digits */
        @Around(value = "(execution(public boolean PhoneNumberUtils.compareLoosely(String, String)) && args(a, b))", argNames = "a,b,ajc$aroundClosure")
        public boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$5$441c2a9d(String a, String b, AroundClosure ajc$aroundClosure) {
            // The two-argument body is not run; the result is that of the three-argument overload
            // with the current MIN_MATCH.
            return PhoneNumberUtilsEx.compareLoosely(a, b,
                    ajc$inlineAccessFieldGet$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$PrivateAccess$MIN_MATCH());
        }
        static boolean ajc$around$android_telephony_PhoneNumberUtilsEx$PrivateAccess$5$441c2a9dproceed(String a, String b, AroundClosure c) throws Throwable {
            return Conversions.booleanValue(c.run(new Object[]{a, b}));
        }

        /**
         * Fails with the static initializer's cause when no instance was created.
         */
        public static PrivateAccess aspectOf() {
            if (ajc$perSingletonInstance == null) {
                throw new NoAspectBoundException("android_telephony_PhoneNumberUtilsEx$PrivateAccess",
                        ajc$initFailureCause);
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
            // Runs last in the static initializer, so it is skipped if reading the properties
            // threw.
            ajc$perSingletonInstance = new PrivateAccess();
        }

        final static int indexOfLastNetworkChar_aroundBody0(String a) { return 0; }

        final static boolean matchTrunkPrefix_aroundBody2(String a, int i) { return false; }

        final static boolean matchIntlPrefixAndCC_aroundBody4(String b, int i) { return false; }

        final static boolean matchIntlPrefix_aroundBody6(String a, int i) { return false; }
    }

    /**
     * @see PhoneNumberUtils#compareLoosely(String, String)
     */
    public static boolean compareLoosely(String a, String b, int minMatch) {
        // ia and ib walk backwards through a and b, and matched counts the dialable characters
        // equal at the same point of the walk.
        int ia, ib;
        int matched;
        int numNonDialableCharsInA = 0;
        int numNonDialableCharsInB = 0;

        // Two nulls compare equal, and a null against a non-null does not.
        if (a == null || b == null) return a == b;
        // An empty number matches nothing, not even another empty number.
        if (a.length() == 0 || b.length() == 0) return false;

        // The scan starts at the index that indexOfLastNetworkChar returns, so characters after it
        // are not compared.
        ia = PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(a);
        ib = PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(b);
        matched = 0;

        // The loop stops at the first differing pair of dialable characters, or as soon as either
        // index drops below 0.
        while (ia >= 0 && ib >= 0) {
            char ca, cb;
            boolean skipCmp = false;

            ca = a.charAt(ia);

            // Non-dialable characters are counted so the effective lengths below can leave them
            // out; only the ones the loop visits are counted.
            if (!isDialable(ca)) {
                ia--;
                skipCmp = true;
                numNonDialableCharsInA++;
            }

            cb = b.charAt(ib);

            if (!isDialable(cb)) {
                ib--;
                skipCmp = true;
                numNonDialableCharsInB++;
            }

            // After a skip the loop starts over, so the side that did not move is compared again
            // against the other side's next character.
            if (skipCmp) continue;

            // An 'N' on either side is taken as equal to the character opposite it.
            if (cb != ca && ca != 'N' && cb != 'N') {
                break;
            }

            ia--; ib--; matched++;
        }

        // Example, with the scan starting at the last character and minMatch 7: 12345 against
        // 912345 matches 5 characters, and the effective lengths 5 and 6 differ, so the result is
        // false.
        if (matched < minMatch) {
            int effectiveALen = a.length() - numNonDialableCharsInA;
            int effectiveBLen = b.length() - numNonDialableCharsInB;


            // if the number of dialable chars in a and b match, but the matched chars < minMatch,
            // treat them as equal (i.e. 404-ORANGE matches 404-6724)
            if (effectiveALen == effectiveBLen && effectiveALen == matched) {
                return true;
            }

            return false;
        }

        // At least one string has matched completely;
        if (matched >= minMatch && (ia < 0 || ib < 0)) {
            return true;
        }

        /*
         * Now, what remains must be one of the following for a
         * match:
         *
         *  - a '+' on one and a '00' or a '011' on the other
         *  - a '0' on one and a (+,00)<country code> on the other
         *     (for this, a '0' and a '00' prefix would have succeeded above)
         */
        if (PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(a, ia + 1)
            && PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix (b, ib +1)
        ) {
            return true;
        }

        // The trunk prefix and country code checks run in both orders, because either number may
        // carry the trunk prefix.
        if (PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(a, ia + 1)
            && PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(b, ib +1)
        ) {
            return true;
        }

        if (PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(b, ib + 1)
            && PrivateAccess.ajc$interMethodDispatch1$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(a, ia +1)
        ) {
            return true;
        }

        //Note : ignoring possibility that prefixes (+, 00, etc) are
        // mismatched and not matched against the other
        boolean aPlusFirst = (a.charAt(0) == '+');
        boolean bPlusFirst = (b.charAt(0) == '+');

        // Both numbers must have at most 4 unmatched leading characters, which means indices below
        // 4.
        if ((ia < 4) && (ib < 4)) {
            // Short unmatched prefixes are equal when exactly one number starts with '+'
            if ((aPlusFirst || bPlusFirst) && ((aPlusFirst && bPlusFirst) == false)) {
                return true;
            }
        }

        // Longer unmatched prefixes, or a '+' on both numbers or on neither, count as a mismatch.
        return false;
    }

    /** Dispatches to the aspect-provided access of the hidden PhoneNumberUtils method */
    public static int ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(String s) {
        return PrivateAccess.ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$indexOfLastNetworkChar(s);
    }

    /**
     * The prefix checks use the same routing, each going into its own interMethod in
     * PrivateAccess.
     */
    public static boolean ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(String s, int i) {
        return PrivateAccess.ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefix(s, i);
    }

    public static boolean ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(String s, int i) {
        return PrivateAccess.ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchIntlPrefixAndCC(s, i);
    }

    public static boolean ajc$interMethodDispatch2$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(String s, int i) {
        return PrivateAccess.ajc$interMethod$android_telephony_PhoneNumberUtilsEx$PrivateAccess$android_telephony_PhoneNumberUtilsEx$matchTrunkPrefix(s, i);
    }
}
