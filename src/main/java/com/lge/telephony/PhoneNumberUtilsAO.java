/*
 * Around-advice in this AspectJ aspect takes the place of two static PhoneNumberUtils methods,
 * sending lgeFormatNumber calls and Korean emergency-number checks to LGSpecialNumberUtils
 * instead. Neither advice body invokes its closure, so the intercepted methods' own bodies do not
 * run. The static initializer builds the single instance that aspectOf hands out, and records any
 * failure so aspectOf can report it.
 */
package com.lge.telephony;

import android.text.Editable;
import android.util.Log;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
public class PhoneNumberUtilsAO {
    /**
     * Set only when the static initializer throws; aspectOf passes it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable ajc$initFailureCause = null;
    /**
     * Stays null if construction in ajc$postClinit failed, which is exactly what hasAspect and
     * aspectOf test.
     */
    public static PhoneNumberUtilsAO ajc$perSingletonInstance;

    // Replaces PhoneNumberUtils.lgeFormatNumber with the LG formatting
    @SuppressWarnings("unused")
    @Around(value = "(execution(public static void PhoneNumberUtils.lgeFormatNumber(Editable, int)) && args(edit, formatType))", argNames = "edit,formatType,ajc$aroundClosure")
    public void ajc$around$com_lge_telephony_PhoneNumberUtilsAO$1$4178125c(Editable edit, int formatType, AroundClosure ajc$aroundClosure) {
        // The caller sees a result only through changes LGSpecialNumberUtils makes to the
        // Editable, since the method returns nothing.
        LGSpecialNumberUtils.formatNumber(edit, formatType);
    }

    // Replaces PhoneNumberUtils.isKoreaEmergencyNumber with the LG check
    @SuppressWarnings("unused")
    @Around(value = "(execution(public static boolean PhoneNumberUtils.isKoreaEmergencyNumber(String, boolean)) && args(number, useExactMatch))", argNames = "number,useExactMatch,ajc$aroundClosure")
    public boolean ajc$around$com_lge_telephony_PhoneNumberUtilsAO$2$81452323(String number, boolean useExactMatch, AroundClosure ajc$aroundClosure) {
        Log.d("MOSU", "PhoneNumberUtilsAO isKoreaEmergencyNumber number="+number+", useExactMatch="+useExactMatch);
        return LGSpecialNumberUtils.isKoreaEmergencyNumber(number, useExactMatch);
    }
    
    public static PhoneNumberUtilsAO aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com_lge_telephony_PhoneNumberUtilsAO",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
    
    static {
        // Catching Throwable keeps a failed construction from aborting class initialization.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }
    
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new PhoneNumberUtilsAO();
    }
	
    /**
     * Runs the intercepted call through the closure; the int is boxed because run takes an Object
     * array, and the returned Object is dropped.
     */
    static void ajc$around$com_lge_telephony_PhoneNumberUtilsAO$1$4178125cproceed(Editable editable,
            int i, AroundClosure aroundclosure) throws Throwable {
        Conversions
                .voidValue(aroundclosure.run(new Object[] { editable,
                        Conversions.intObject(i) }));
    }
    
    static boolean ajc$around$com_lge_telephony_PhoneNumberUtilsAO$2$81452323proceed(
            String s, boolean flag,
            AroundClosure aroundclosure) throws Throwable {
        return Conversions.booleanValue(aroundclosure.run(new Object[] { s,
                Conversions.booleanObject(flag) }));
    }
}
