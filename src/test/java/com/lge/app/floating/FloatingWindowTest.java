package com.lge.app.floating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    private Application app;
    private ServiceController<FloatingWindowService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[] { FloatingWindowManager.class }) {
            java.lang.reflect.Field f = c.getDeclaredField("sDefault");
            f.setAccessible(true);
            f.set(null, null);
        }
        java.lang.reflect.Field f = Res.class.getDeclaredField("resPackageContext");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private FloatingWindow startFloating(FloatingWindow.LayoutParams params) {
        FloatableActivity activity = Robolectric.buildActivity(FloatableActivity.class).setup().get();
        activity.setContentView(new TextView(activity));
        assertTrue(activity.switchToFloatingMode(params));
        Intent start = shadowOf(app).getNextStartedService();
        if (service == null) service = Robolectric.buildService(FloatingWindowService.class, start).create();
        service.withIntent(start).startCommand(0, 1);
        idle();
        return activity.getFloatingWindow();
    }

    @Test
    public void activityRunsAsFloatingWindow() {
        FloatingWindow.LayoutParams params = new FloatingWindow.LayoutParams();
        params.x = 40;
        params.y = 200;
        params.width = 200;
        params.height = 150;
        FloatingWindow window = startFloating(params);

        assertTrue(window.isAttached());
        assertTrue(windows().contains(window.getFrameView()));
        assertTrue(windows().contains(window.getTitleView()));
        WindowManager.LayoutParams frame = (WindowManager.LayoutParams) window.getFrameView().getLayoutParams();
        assertEquals(window.getFrameWindowX(), frame.x);
        assertEquals(window.getFrameWindowY(), frame.y);
        WindowManager.LayoutParams title = (WindowManager.LayoutParams) window.getTitleView().getLayoutParams();
        assertEquals(frame.y - window.getTitleWindowH(), title.y);
        assertTrue(window.getTitleWindowH() > 0);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    }
}
