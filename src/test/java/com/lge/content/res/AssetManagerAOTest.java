/*
 * Calls AssetManagerAO's advice and private overlay-path helper directly on a fresh AssetManager.
 * This checks the overlay path before and after the cupss root property is set, the vendor package
 * addition, and the around advice passing its result through.
 */
package com.lge.content.res;

import static org.junit.Assert.assertEquals;
import static testsupport.Aspects.closure;

import android.content.res.AssetManager;
import android.os.SystemProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetManagerAOTest {
    @Test
    public void vendorPackagesAreAddedToNewAssetManagers() {
        AssetManagerAO aspect = AssetManagerAO.aspectOf();
        AssetManager am = new AssetManager();
        // With the cupss root property not yet set, the overlay path is the default under /vendor.
        assertEquals("/vendor/overlay", aspect.ajc$privMethod$com_lge_content_res_AssetManagerAO$com_lge_content_res_AssetManagerAO$getOverlayPath());
        SystemProperties.set("ro.lge.capp_cupss.rootdir", "/cust/open");

        // The device's packages are absent here: the asset manager answers 0 and keeps what it had.
        aspect.ajc$after$com_lge_content_res_AssetManagerAO$1$a4a3a3eb(am);

        assertEquals(1, am.getApkAssets().length);
        // The path is computed from the property on each call, as the root directory plus
        // /overlay/framework.
        assertEquals("/cust/open/overlay/framework", aspect.ajc$privMethod$com_lge_content_res_AssetManagerAO$com_lge_content_res_AssetManagerAO$getOverlayPath());
        // The around advice returns whatever the proceeding closure returns, here 3.
        assertEquals(3, aspect.ajc$around$com_lge_content_res_AssetManagerAO$3$ac2ab82a(am, closure(args -> 3)));
    }
}
