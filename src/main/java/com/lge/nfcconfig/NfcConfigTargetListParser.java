package com.lge.nfcconfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decides whether a config element's targetdevice list ("devA, devB") names this device. Parsed
 * lists are kept until clearTargetList.
 */
public class NfcConfigTargetListParser {
    private static final Map<String, List<String>> sTargetLists = new HashMap<String, List<String>>();

    /**
     * An element without a target list applies to every device.
     */
    public static boolean isTargetModel(String myDevice, String targetModels) {
        if (targetModels == null || targetModels.trim().isEmpty()) {
            return true;
        }
        List<String> targets;
        synchronized (sTargetLists) {
            targets = sTargetLists.get(targetModels);
            if (targets == null) {
                targets = Arrays.asList(targetModels.trim().split("\\s*,\\s*"));
                sTargetLists.put(targetModels, targets);
            }
        }
        return myDevice != null && targets.contains(myDevice);
    }

    public void clearTargetList() {
        synchronized (sTargetLists) {
            sTargetLists.clear();
        }
    }
}
