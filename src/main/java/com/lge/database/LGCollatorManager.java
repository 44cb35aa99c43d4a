/*
 * Reads two ICU collator attribute constants through reflection when the class loads and provides
 * setNumeric, which reaches into a java.text.Collator's internal ICU collator and sets its numeric
 * attribute. Both depend on internal classes; when those cannot be reached the constants fall back
 * to fixed values, and setNumeric logs and returns false instead of throwing.
 */
package com.lge.database;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;

public abstract class LGCollatorManager {
    public static final String TAG = "LGCollatorManager";

    /**
     * Defaults when not readable: VALUE_OFF = 0x0010 VALUE_ON = 0x0011
     */
    public static int VALUE_OFF = 0;
    public static int VALUE_ON = 0;

    static {
        try {
            // from RuleBasedCollatorICU
            Class<?> clsColICU = Class.forName("libcore.icu.RuleBasedCollatorICU");

            // getField finds only public fields; a missing field or any other failure goes to the
            // catch, leaving whichever constants were already read.
            Field fieldOff = clsColICU.getField("VALUE_OFF");
            fieldOff.setAccessible(true);
            Object value = fieldOff.get(null);
            VALUE_OFF = Integer.parseInt(value.toString());

            Field fieldOn = clsColICU.getField("VALUE_ON");
            fieldOn.setAccessible(true);
            value = fieldOn.get(null);
            VALUE_ON = Integer.parseInt(value.toString());

        } catch (Exception e) {
            Log.e(TAG, "VALUE_OFF and VALUE_ON is not supported for libcore.icu.RuleBasedCollatorICU");
            Log.e(TAG, "error : " + e.toString());
            e.printStackTrace();
        } finally {
            // if error occurs, set default value.
            if (VALUE_OFF == 0) {
                Log.d(TAG, "set default value for VALUE_OFF");
                VALUE_OFF = 16;
            }
            if (VALUE_ON == 0) {
                Log.d(TAG, "set default value for VALUE_ON");
                VALUE_ON = 17;
            }
        }
    }

    /**
     * Sets the numeric collation attribute of the given collator.
     */
    public static boolean setNumeric(Collator col, int value) {
        // A null collator returns false before any reflection.
        if (col == null) {
            Log.e(TAG, "collator is null.");
            return false;
        }

        try {
            // from Collator
            Class<?> clsColAndr = Class.forName("java.text.Collator");
            Field fieldICUColl = clsColAndr.getDeclaredField("icuColl");
            fieldICUColl.setAccessible(true);

            Object icuColl = fieldICUColl.get(col);

            // from RuleBasedCollatorICU
            Class<?> clsColICU = Class.forName("libcore.icu.RuleBasedCollatorICU");

            Method setAttribute = clsColICU.getDeclaredMethod("setAttribute", int.class, int.class);
            setAttribute.setAccessible(true);
            // The attribute id NUMERIC (7) and the value are passed without checks; an exception
            // thrown by setAttribute arrives wrapped in InvocationTargetException and, like any
            // reflection failure, makes the method return false.
            setAttribute.invoke(icuColl, NUMERIC, value);

        } catch (Exception e) {
            Log.e(TAG, "setNumeric is not supported.");
            Log.e(TAG, "Exception : " + e.toString());
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Numeric collation attribute id of RuleBasedCollatorICU.
     */
    public static final int NUMERIC = 7;

}
