/*
 * Checks that GlanceViewManager and QuickToolsManager deliver visibility and status-bar changes to
 * every registered listener through the handler given at registration, and stop delivering after a
 * listener is unregistered. Deliveries are posted to the main looper, so each test idles it before
 * reading what the listeners recorded as strings.
 */
package com.lge.systemservice.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.lge.systemui.GlanceViewStatusBar;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewVisibilityManagersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listeners are registered with this handler, so their callbacks run only when the main looper
     * is idled.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Test
    public void glanceViewChangesReachEveryListener() {
        GlanceViewManager glance = new GlanceViewManager(app);
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        GlanceViewManager.GlanceViewListener a = listener(first);
        glance.registerGlanceViewListener(a, main);
        glance.registerGlanceViewListener(listener(second), main);
        // By this point the first service recorded as started belongs to the com.lge.glanceview
        // package.
        assertEquals("com.lge.glanceview", shadowOf(app).getNextStartedService().getComponent().getPackageName());
        // The visibility change arrives at both listeners as "1,0", and the status-bar update
        // arrives as "bar".
        glance.setVisibility(1, GlanceViewManager.MODE_LCD_OFF);
        glance.updateStatusBar(new GlanceViewStatusBar());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1,0", "bar"), first);
        assertEquals(first, second);
        // Once a is removed, only the second listener gets the third change. first stays at two
        // entries while second grows to three.
        glance.unregisterGlanceViewListener(a);
        glance.setVisibility(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, first.size());
        assertEquals(3, second.size());
    }

    @Test
    public void quickToolsVisibilityReachesListener() {
        QuickToolsManager tools = new QuickToolsManager(app);
        List<String> seen = new ArrayList<>();
        // Records visibility and mode as one string, so setVisibility(1, MODE_ICONS) shows up as
        // "1,1".
        QuickToolsManager.QuickToolsListener listener = (visibility, mode) -> seen.add(visibility + "," + mode);
        tools.registerQuickToolsListener(listener, main);
        tools.setVisibility(1, QuickToolsManager.MODE_ICONS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1,1"), seen);
        // After unregistering, the next change must add nothing to seen.
        tools.unregisterQuickToolsListener(listener);
        tools.setVisibility(0, QuickToolsManager.MODE_HANDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }

    private static GlanceViewManager.GlanceViewListener listener(List<String> seen) {
        return new GlanceViewManager.GlanceViewListener() {
            @Override public void onVisibilityChanged(int displayed, int mode) { seen.add(displayed + "," + mode); }
            @Override public void onStatusBarChanged(GlanceViewStatusBar statusBar) { seen.add("bar"); }
        };
    }
}
