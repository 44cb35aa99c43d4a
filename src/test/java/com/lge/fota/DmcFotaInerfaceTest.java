/*
 * Runs the firmware-update wrapper end to end. The first test stages a three-byte package file in
 * the app cache, wires a progress callback and switches to German. It then calls PrepareUpdate,
 * Validation and DoUpdate in that order and checks the progress steps, the language that reached
 * the native shadow, and how the update-status flag reads and clears. The second test makes the
 * same calls with no package path and expects zeros and no progress.
 */
package com.lge.fota;

import static org.junit.Assert.assertEquals;

import host.fota.ShadowNative;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DmcFotaInerfaceTest {
    /**
     * The default locale is captured when the test instance is built, so tearDown can restore it
     * after the test switches to German and later tests in the same JVM see the original.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void aPreparedPackageIsAppliedWithProgressInTheUserLanguage() throws Exception {
        File pkg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dlpkgfile");
        Files.write(pkg.toPath(), new byte[] {'P', 'K', 1});
        List<Integer> progress = new ArrayList<>();
        DmcFotaInerface fota = new DmcFotaInerface();
        fota.SetCallback(progress::add);
        fota.SetPackagePath(pkg.getPath());
        // German is set after the path and callback and before the three update calls; the test
        // then expects ShadowNative.lastLanguage to equal UI_LANG_GERMAN.
        Locale.setDefault(Locale.GERMANY);

        assertEquals(1, fota.PrepareUpdate());
        assertEquals(1, fota.Validation());
        assertEquals(1, fota.DoUpdate());

        assertEquals(Arrays.asList(0, 25, 50, 75, 100), progress);
        assertEquals(DmcFotaInerface.UI_LANG_GERMAN, ShadowNative.lastLanguage);
        assertEquals(1, fota.GetResult());
        assertEquals(1, fota.ReadUsd());
        // ClearUsd returns 0, and the ReadUsd that follows drops from 1 to 0.
        assertEquals(0, fota.ClearUsd());
        assertEquals(0, fota.ReadUsd());
    }

    @Test
    public void withoutADownloadedPackageNothingIsUpdated() {
        List<Integer> progress = new ArrayList<>();
        DmcFotaInerface fota = new DmcFotaInerface();
        fota.SetCallback(progress::add);

        assertEquals(0, fota.PrepareUpdate());
        assertEquals(0, fota.DoUpdate());
        assertEquals(0, fota.GetResult());
        assertEquals(Arrays.asList(), progress);
    }
}
