/*
 * Reads an AidGroup's description by field name, and builds new AidGroup instances that already
 * hold a given AID list.
 */
package android.nfc.cardemulation;

import com.lge.util.AjcPriv;

import java.util.List;

/**
 * Helpers to access and create {@link AidGroup} instances.
 */

public class AidGroupEx {
    private static final String TAG = "AidGroupEx";
    private static final boolean DBG = false;

    public static String getDescription(AidGroup aidgroup) {
        return (String) AjcPriv.get(AidGroup.class, aidgroup, "mDescription");
    }


    public static AidGroup newAidGroup(List<String> aidlist, String category, String description) {
        AidGroup newGroup = new AidGroup(category, description);

        // Relies on getAids returning the group's own mutable list; a null aidlist makes addAll
        // throw NullPointerException.
        newGroup.getAids().addAll(aidlist);

        return newGroup;
    }
}
