/*
 * Calls PackageParserAO's after-returning advice directly on hand-built packages to check how the
 * com.lge.theme meta-data sets the application theme. The advice receives the package, the
 * resources and a success flag. The three packages cover an unset theme, an explicit theme and a
 * failed parse.
 */
package com.lge.content.pm;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageParser;
import android.content.res.Resources;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageParserAOTest {
    /**
     * Builds a package whose meta-data names a vendor style and whose application theme starts at
     * the given resource id, where 0 means no theme.
     */
    private static PackageParser.Package parsed(String lgeTheme, int theme) {
        PackageParser.Package pkg = new PackageParser.Package("com.example.app");
        pkg.applicationInfo.theme = theme;
        pkg.mAppMetaData = new Bundle();
        pkg.mAppMetaData.putString("com.lge.theme", lgeTheme);
        return pkg;
    }

    @Test
    public void themeMetaDataNamesAVendorStyle() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        PackageParser.Package pkg = parsed("Theme_LGE_White", 0);
        PackageParser.Package themed = parsed("Theme_LGE_White", android.R.style.Theme_Material);
        PackageParser.Package failed = parsed("Theme_LGE_White", 0);
        PackageParserAO aspect = new PackageParserAO();

        // The last argument is the success flag; the first is null here and the advice does not
        // need it.
        aspect.ajc$afterReturning$com_lge_content_pm_PackageParserAO$1$798a36ec(null, pkg, res, true);
        aspect.ajc$afterReturning$com_lge_content_pm_PackageParserAO$1$798a36ec(null, themed, res, true);
        aspect.ajc$afterReturning$com_lge_content_pm_PackageParserAO$1$798a36ec(null, failed, res, false);

        // Only the package with theme 0 and a successful parse takes the com.lge style named in
        // the meta-data. An existing Theme_Material is kept, and a failed parse leaves 0.
        assertEquals(com.lge.R.style.Theme_LGE_White, pkg.applicationInfo.theme);
        assertEquals(android.R.style.Theme_Material, themed.applicationInfo.theme);
        assertEquals(0, failed.applicationInfo.theme);
    }
}
