/*
 * Checks benchmark detection by package name and the build-property faking that depends on it.
 * Listed packages are blocked by default. Setting sys.lge.benchmarkEnable to true unblocks one
 * listed package while another stays blocked. After tryFakeBuildInfo runs for a blocked package,
 * tryGetFakeProp returns a fake release version but null for a property it does not fake.
 */
package com.lge.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FingerprintProtectorTest {
    @Test
    public void benchmarksAreBlockedUnlessAllowedByTheOperator() {
        assertTrue(FingerprintProtector.isBenchmarkToBlock("com.glbenchmark.glbenchmark27"));
        assertFalse(FingerprintProtector.isBenchmarkToBlock("com.example.notes"));
        SystemProperties.set("sys.lge.benchmarkEnable", "true");
        assertFalse(FingerprintProtector.isBenchmarkToBlock("org.zwanoo.android.speedtest"));
        assertTrue(FingerprintProtector.isBenchmarkToBlock("com.antutu.ABenchMark"));
    }

    @Test
    public void aBenchmarkSeesFakeBuildProperties() {
        // The process uid is set to an application uid (Android application uids start at 10000)
        // before anything is faked. Beforehand the fake lookup returns null.
        ShadowProcess.setUid(10050);
        assertNull(FingerprintProtector.tryGetFakeProp("ro.build.version.release"));

        FingerprintProtector.tryFakeBuildInfo("com.antutu.ABenchMark");

        assertEquals("4.4", FingerprintProtector.tryGetFakeProp("ro.build.version.release"));
        assertNull(FingerprintProtector.tryGetFakeProp("ro.build.tags"));
    }
}
