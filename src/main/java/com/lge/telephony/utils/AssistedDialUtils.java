/*
 * Front end for assisted dialing: a singleton that holds a number parser chosen per operator and
 * rewrites dialed strings through it, plus static helpers for the current OTA country and the NANP
 * number shape. The constructor picks the parser class by appending the target-operator build
 * property to the parser class name, and uses the general parser if loading or construction fails.
 * getInstance(Context) must run with a non-null context first, because it sets the static context
 * and parser that the dialing methods use.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.Rlog;

import com.lge.telephony.LGReferenceCountry;

import java.lang.reflect.Constructor;

public class AssistedDialUtils {

    /**
     * Static fields shared by every caller; getInstance(Context) replaces the context whenever a
     * different one is passed.
     */
    static Context msContext;
    static AssistedDialNumberParser msNumberParser;

    // Singleton Instance
    private static AssistedDialUtils sInstance = null;

    /**
     * Returns null until getInstance(Context) has created the instance; it takes no lock.
     */
    public static AssistedDialUtils getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            return null;
        }
    }

    public static AssistedDialUtils getInstance(Context context) {
        synchronized (AssistedDialUtils.class) {
            if (sInstance == null && context != null) {
                sInstance = new AssistedDialUtils(context);
            }
            // Right after construction the two contexts are equal, so this runs only when a later
            // caller passes a different context.
            if (context != null && context != msContext) {
                msContext = context;
                msNumberParser.setContext(msContext);
            }
            return sInstance;
        }
    }

    private AssistedDialUtils(Context context) {
        super();

        msContext = context;

        // Operator-specific parser class, e.g. AssistedDialNumberParserVZW
        String sCheckClassName = this.getClass().getPackage().getName()
                + ".AssistedDialNumberParser"
                + SystemProperties.get("ro.build.target_operator", "");

        try {
            Rlog.d("AssistedDial", "Specific parser name : " + sCheckClassName);
            // With the property set to XYZ the class looked up is
            // com.lge.telephony.utils.AssistedDialNumberParserXYZ; an empty property yields the
            // general parser's own name. The class must have a Context constructor and be an
            // AssistedDialNumberParser, or the exception falls through to finally.
            Class<?> c = Class.forName(sCheckClassName);

            Constructor<?> cons = c.getDeclaredConstructor(new Class[] {
                    Context.class
                    });
            msNumberParser = (AssistedDialNumberParser) cons.newInstance(new Object[] {
                    context
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // msNumberParser is non-null once construction ends, whatever failed above.
            if (msNumberParser == null) {
                Rlog.d("AssistedDial", "Using general parser.");
                msNumberParser = new AssistedDialNumberParser(context);
            }
        }
    }

    // Assisted Dial Current Country
    public static LGReferenceCountry getAssistedDialCurrentCountry() {
        // A null context never creates the manager; until one exists there is no country.
        AssistedDialPhoneStateManager manager = AssistedDialPhoneStateManager.getInstance(null);
        return manager == null ? null : manager.getOtaCountry();
    }

    public static LGReferenceCountry getAssistedDialCurrentCountry(Context context) {
        // A non-null context creates the manager if needed; the result is the manager's cached or
        // freshly looked-up OTA country.
        return AssistedDialPhoneStateManager.getInstance(context).getOtaCountry();
    }

    // Assisted Dialing Public
    public String getAssistedDialFinalNumberForCDMA(String dialStr) {
        // All three public entry points delegate to the same internal method.
        return getAssistedDialNumberInternal(dialStr, false);
    }

    public String getAssistedDialFinalNumberForGSM(String dialStr) {
        return getAssistedDialNumberInternal(dialStr, true);
    }

    public String getAssistedDialNumber(String dialStr) {
        return getAssistedDialNumberInternal(dialStr, true);
    }

    private String getAssistedDialNumberInternal(String dialStr, boolean isGSM) {
        // A value of "1" returns the input unchanged without parsing and also leaves the
        // from-contact flag as it was.
        if (SystemProperties.get("persist.radio.disable_ad", "0").equals("1")) {
            Rlog.d("AssistedDial", "AssistedDial turned off! Returning original string");
            return dialStr;
        }

        String parsedNum = msNumberParser.parseNumber(dialStr);

        // Reset the "dialed from contact" flag once the number is parsed
        try {
            // Clearing the flag after each parse makes the next dial count as from idle unless it
            // is set again; a missing setting is ignored.
            if (1 == Settings.System.getInt(msContext.getContentResolver(),
                    "assist_dial_from_contact")) {
                Settings.System.putInt(msContext.getContentResolver(),
                        "assist_dial_from_contact", 0);
            }
        } catch (Settings.SettingNotFoundException e) {
        }

        return parsedNum;
    }

    // Helper Function for NANP
    public static boolean isNanpSimplified(String dialStr) {
        try {
            // Matches exactly ten digits whose first and fourth digits are 2 to 9. For example,
            // 2125551234 matches and 1125551234 does not. A null input throws, is caught, and
            // gives false.
            if (dialStr.matches("^[2-9]{1}[0-9]{2}[2-9]{1}[0-9]{6}$")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Checks if the given country name is indeed the current country name.
    public static boolean isInCountry(String country) {
        // Compares against the OTA country name. Returns false while there is no manager or no
        // OTA country yet, and country must be non-null.
        LGReferenceCountry current = getAssistedDialCurrentCountry();
        return current != null && country.equals(current.getCountryName());
    }
}
