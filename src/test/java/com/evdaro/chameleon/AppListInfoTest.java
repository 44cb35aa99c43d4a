/*
 * Checks the preloaded package list from AppListInfo.getPreLoadPkgList, read in order as
 * "name=status" strings, once for the default carrier and once for an unrecognised carrier id.
 */
package com.evdaro.chameleon;

import static org.junit.Assert.*;

import android.os.SystemProperties;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListInfoTest {
    /**
     * Flattens each entry to name=status so whole lists can be compared in order.
     */
    private static List<String> list() {
        List<String> out = new ArrayList<>();
        for (PackagesData p : AppListInfo.getPreLoadPkgList(RuntimeEnvironment.getApplication())) {
            out.add(p.getName() + "=" + p.getStatus());
        }
        return out;
    }

    @Test
    public void carrierAssetListComesFirstAndOverridesTheMasterList() {
        // Default carrier: its asset entries come first, and smartshare shows 0 here against 1 in
        // the fallback list.
        assertEquals(List.of("com.lge.music=0", "com.lge.carrierapp=1", "com.lge.email=1", "com.lge.smartshare=0"), list());
    }

    @Test
    public void unknownCarrierFallsBackToTheMasterMvnoColumn() {
        // An unrecognised carrier id gives only the three master packages, in master order.
        SystemProperties.set("ro.home.operator.carrierid", "OTHER");
        assertEquals(List.of("com.lge.email=1", "com.lge.music=0", "com.lge.smartshare=1"), list());
    }
}
