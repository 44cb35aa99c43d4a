/*
 * Checks that LGActionBarPolicy shows the overflow menu button according to a boolean in the
 * package's application meta-data. For tab width and embedded tabs it must answer like the stock
 * ActionBarPolicy for the same context.
 */
package com.android.internal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGActionBarPolicyTest {
    // The action bar hands the policy its themed context around the activity.
    private static Context actionBarContext(boolean forceHide) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The meta-data is written into the package manager's own package info, which every
        // context of this package reads. A later call overwrites it, so each policy's result is
        // asserted before the next context is built.
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putBoolean("com.lge.app.forceHideOverflowButton", forceHide);
        // The policy gets an action bar theme overlay that wraps the activity, not the activity
        // itself.
        return new ContextThemeWrapper(activity, android.R.style.ThemeOverlay_Material_ActionBar);
    }

    @Test
    public void overflowButtonFollowsThePackageMetaData() {
        Context shown = actionBarContext(false);
        LGActionBarPolicy policy = new LGActionBarPolicy(shown);

        assertTrue(policy.showsOverflowMenuButton());
        assertFalse(new LGActionBarPolicy(actionBarContext(true)).showsOverflowMenuButton());
        // Tab width and embedded tabs must equal what ActionBarPolicy.get gives for the same
        // context.
        assertEquals(ActionBarPolicy.get(shown).getStackedTabMaxWidth(), policy.getStackedTabMaxWidth());
        assertEquals(ActionBarPolicy.get(shown).hasEmbeddedTabs(), policy.hasEmbeddedTabs());
    }
}
