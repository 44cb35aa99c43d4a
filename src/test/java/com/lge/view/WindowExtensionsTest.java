/*
 * Checks view and window helpers that reach the window manager through
 * WindowManagerExStandIn.INSTANCE. Tests set its split, splitFrame and systemBarShownState fields
 * and read its calls list. Because INSTANCE is shared and never reset here, values one test sets
 * remain for the others.
 */
package com.lge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import viewext.ShadowSurfaceControlEx;
import viewext.WindowManagerExStandIn;

@RunWith(RobolectricTestRunner.class)
public class WindowExtensionsTest {
    private final WindowManagerExStandIn wm = WindowManagerExStandIn.INSTANCE;

    @Test
    public void splitWindowQueryAsksTheWindowManagerForAnAttachedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // With split on, the attached decor view gets the split frame copied into the rect. A
        // detached new View returns false and leaves its rect unchanged.
        wm.split = true;
        wm.splitFrame.set(0, 0, 100, 200);
        Rect frame = new Rect();

        assertTrue(ViewAO.aspectOf().ajc$around$com_lge_view_ViewAO$1$63962150(decor, frame, null));
        assertEquals(new Rect(0, 0, 100, 200), frame);
        Rect untouched = new Rect(1, 2, 3, 4);
        assertFalse(SplitWindowViewHelper.isWindowSplit(new View(activity), untouched));
        assertEquals(new Rect(1, 2, 3, 4), untouched);
    }

    @Test
    public void systemUiVisibilityIsKeptPerView() {
        Context context = RuntimeEnvironment.getApplication();
        View a = new View(context);
        View b = new View(context);
        // The visibility is stored per view: a reads 0x12, and b, never set, reads 0.
        ViewUtil.setLGSystemUiVisibility(a, 0x12);

        assertEquals(0x12, ViewUtil.getLGSystemUiVisibility(a));
        assertEquals(0, ViewUtil.getLGSystemUiVisibility(b));
    }

    @Test
    public void windowMoveSetsThePositionAndTellsTheWindowManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View frame = new FrameLayout(activity);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(100, 100,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, 0);
        // The view is added with the activity's token, and the looper is idled so it is attached
        // before the move begins.
        lp.token = activity.getWindow().getDecorView().getWindowToken();
        activity.getWindowManager().addView(frame, lp);
        shadowOf(Looper.getMainLooper()).idle();
        wm.systemBarShownState = 3;

        WindowManagerHelper.prepareWindowMove(frame);
        // Start 100,40 plus offset 25.7,-10.5 gives 125.7 and 29.5. The fractions are dropped,
        // giving lp.x 125 and lp.y 29.
        WindowManagerHelper.doWindowMove(frame, 100f, 40f, 25.7f, -10.5f);
        WindowManagerHelper.finishWindowMove(frame);

        assertEquals(125, lp.x);
        assertEquals(29, lp.y);
        // The window manager sees prepare, move and finish in call order, with the raw float
        // offsets.
        assertEquals(Arrays.asList("prepare", "move 25.7 -10.5", "finish"), wm.calls);
        assertEquals(3, WindowManagerHelper.getSystemBarShownState());
    }

    @Test
    public void safeVolumeToastIsShownThenRemovedAfterTheDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager());
        int before = windows.getViews().size();
        // Robolectric's own animation runner takes a window's root view for a child view.
        ShadowView.setUseRealViewAnimations(true);

        // Shows the toast for 2000 ms. Idling the looper adds it as the newest window view.
        new SafevolumeToast(activity).showToast("Volume too high", 2000);
        shadowOf(Looper.getMainLooper()).idle();
        View toast = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("Volume too high", ((TextView) toast.findViewById(com.lge.internal.R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, toast.getVisibility());

        // After 2000 ms the toast window is removed and the count returns to its starting value.
        // The animation flag is static, so it is switched back for later tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(before, windows.getViews().size());
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void screenshotIsRequestedOfTheNativeSide() {
        SurfaceTexture texture = new SurfaceTexture(1);

        // The texture and request 7 reach the native side: the shadow records 7 in slot 2 and 0 in
        // slot 0.
        SurfaceControlEx.startScreenshot(texture, 7);

        assertEquals(texture, ShadowSurfaceControlEx.lastSurface);
        assertEquals(7, ShadowSurfaceControlEx.lastRequest[2]);
        assertEquals(0, ShadowSurfaceControlEx.lastRequest[0]);
    }
}
