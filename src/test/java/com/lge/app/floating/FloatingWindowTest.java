/*
 * Drives floatable activities through the floating-window service under Robolectric and checks
 * what lands in the window manager: a frame view and a title view per window, plus their
 * positions, focus, opacity and low-profile state. Helpers start an activity in floating mode,
 * pick out the service start intent it queued and feed it to a single ServiceController kept in a
 * field, so later windows in one test share that service. The main looper must then be idled for
 * posted work to run. setUp clears static state so it does not leak between tests, and tearDown
 * destroys whatever services were created.
 */
package com.lge.app.floating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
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
import com.lge.util.AjcPriv;
import com.lge.dockservice.DockWindowService;
import org.robolectric.shadow.api.Shadow;
import viewext.WindowManagerExStandIn;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    private Application app;
    private ServiceController<FloatingWindowService> service;
    private ServiceController<DockWindowService> dock;

    @Before
    public void setUp() throws Exception {
        // Nulling the static fields FloatingWindowManager.sDefault and Res.resPackageContext keeps
        // a value cached in one test from reaching the next one's fresh application.
        app = RuntimeEnvironment.getApplication();
        AjcPriv.set(FloatingWindowManager.class, null, "sDefault", null);
        AjcPriv.set(Res.class, null, "resPackageContext", null);
        // Guest mode is a static flag, so it is reset before every test.
        FloatableActivity.mIsInGuestMode = false;
    }

    @After
    public void tearDown() {
        // Destroys services a test left running; endStoppedService destroys and nulls the field
        // itself, so such a service is not destroyed twice.
        if (service != null) service.destroy();
        if (dock != null) dock.destroy();
    }

    private static void idle() {
        // Advances the main looper by one second instead of only draining it, so messages posted
        // with short delays also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager records every view added to it, which lets tests check that
        // frame and title views are attached.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The next service started (or bound) with the given class, skipping the others. */
    private Intent started(String className) {
        // Consumes started intents from the shadow's queue, so skipped intents are gone for later
        // calls; returns null when the queue runs out without a match.
        Intent i;
        do {
            i = shadowOf(app).getNextStartedService();
        } while (i != null && !i.getComponent().getClassName().equals(className));
        return i;
    }

    private FloatingWindow startFloating(FloatingWindow.LayoutParams params) {
        // setup() brings the activity to the resumed state before it switches, and content is set
        // so that the floating window has a view to carry.
        FloatableActivity activity = Robolectric.buildActivity(FloatableActivity.class).setup().get();
        activity.setContentView(new TextView(activity));
        assertTrue(activity.switchToFloatingMode(params));
        // switchToFloatingMode only queues a service start, so the start intent is picked up here
        // and delivered to the service by hand.
        Intent start = started(FloatingWindowService.class.getName());
        // The controller is built once and reused, so a second window in the same test joins the
        // already-created service.
        if (service == null) service = Robolectric.buildService(FloatingWindowService.class, start).create();
        service.withIntent(start).startCommand(0, 1);
        idle();
        return activity.getFloatingWindow();
    }

    /**
     * A second activity class, so that two floating windows in one test come from distinct
     * components.
     */
    public static class SecondActivity extends FloatableActivity {}

    private static FloatingWindow.LayoutParams params(int x, int y, int width, int height) {
        FloatingWindow.LayoutParams params = new FloatingWindow.LayoutParams();
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        return params;
    }

    private static WindowManager.LayoutParams frame(FloatingWindow w) {
        return (WindowManager.LayoutParams) w.getFrameView().getLayoutParams();
    }

    private static boolean focusable(FloatingWindow w) {
        // A window counts as focusable when FLAG_NOT_FOCUSABLE is clear in its frame's window
        // params.
        return (frame(w).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    private void runningFloatingServices(String... packages) {
        // Fakes the running-service list so that each given package appears to run a
        // FloatingWindowService; two packages are enough to reach the window limit in
        // tooManyQSlideWindowsAreRefusedWithAToast.
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String p : packages) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(p, FloatingWindowService.class.getName());
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /** An event at a point of v, with raw coordinates on the screen. */
    private static MotionEvent at(View v, int action, int x, int y) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        // The event is built at screen coordinates so its raw values are on screen; offsetLocation
        // then shifts only the local coordinates back. Example: for a view at screen (40, 180) and
        // point (100, 10), raw is (140, 190) and local is (100, 10).
        MotionEvent e = MotionEvent.obtain(0, 0, action, loc[0] + x, loc[1] + y, 0);
        e.offsetLocation(-loc[0], -loc[1]);
        return e;
    }

    @Test
    public void activityRunsAsFloatingWindow() {
        // Only this package's service is reported as running, which stays under the limit that two
        // packages reach.
        runningFloatingServices(app.getPackageName());
        FloatingWindow window = startFloating(params(40, 200, 200, 150));

        assertTrue(window.isAttached());
        assertTrue(windows().contains(window.getFrameView()));
        assertTrue(windows().contains(window.getTitleView()));
        WindowManager.LayoutParams frame = (WindowManager.LayoutParams) window.getFrameView().getLayoutParams();
        assertEquals(window.getFrameWindowX(), frame.x);
        assertEquals(window.getFrameWindowY(), frame.y);
        WindowManager.LayoutParams title = (WindowManager.LayoutParams) window.getTitleView().getLayoutParams();
        // The title sits directly above the frame, so its top is the frame's y minus the title
        // height.
        assertEquals(frame.y - window.getTitleWindowH(), title.y);
        assertTrue(window.getTitleWindowH() > 0);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // Starting a floating window also asks the system services proxy to disable overlays; the
        // helper skips other queued starts to find that request.
        Intent overlays = started("com.lge.systemservice.service.SystemServicesProxy");
        assertEquals("com.lge.systemservice.service.SystemServicesProxy", overlays.getComponent().getClassName());
        assertEquals("DisableOverlays", overlays.getStringExtra("command"));
    }

    @Test
    public void aWindowAtTheTopHasItsTitleBelowTheStatusBar() {
        FloatingWindow window = startFloating(params(0, 0, 400, 300));
        // With y = 0 the title cannot go above the frame into the status bar, so its top is
        // expected at the status bar height taken from the resources.
        int statusBar = Res.getResources(app).getDimensionPixelOffset(R.dimen.status_bar_height);
        assertEquals(statusBar, ((WindowManager.LayoutParams) window.getTitleView().getLayoutParams()).y);
    }

    @Test
    public void tooManyQSlideWindowsAreRefusedWithAToast() {
        // Two other packages already run floating services, which fills the limit, so even null
        // params get a refusal and a toast.
        runningFloatingServices("com.a", "com.b");
        FloatableActivity activity = Robolectric.buildActivity(FloatableActivity.class).setup().get();
        assertFalse(activity.switchToFloatingMode(null));
        assertEquals("No more QSlide windows can be opened.", ShadowToast.getTextOfLatestToast());
        // Installing com.b with ignoreMaxFloating metadata takes it out of the count, so the same
        // two services no longer reach the limit.
        android.content.pm.PackageInfo ignored = new android.content.pm.PackageInfo();
        ignored.packageName = "com.b";
        ignored.applicationInfo = new android.content.pm.ApplicationInfo();
        ignored.applicationInfo.packageName = "com.b";
        ignored.applicationInfo.metaData = new android.os.Bundle();
        ignored.applicationInfo.metaData.putBoolean("ignoreMaxFloating", true);
        shadowOf(app.getPackageManager()).installPackage(ignored);
        assertFalse(FloatingWindowManager.isTooManyFloatingWindows(app, false));
    }

    @Test
    public void disabledQSlideModeIsRefused() {
        // Setting the property to false makes the check fail and show a toast; setting it to an
        // empty string makes the check pass again.
        ShadowSystemProperties.override("com.lge.qslide.enabled", "false");
        assertFalse(FloatingWindowManager.isQSlideModeEnabled(app, true));
        assertEquals("QSlide mode is currently not available", ShadowToast.getTextOfLatestToast());
        ShadowSystemProperties.override("com.lge.qslide.enabled", "");
        assertTrue(FloatingWindowManager.isQSlideModeEnabled(app, false));
    }

    @Test
    public void cameraPutsTheWindowInLowProfileUntilItStops() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // A camera start with isStart true hides the window completely: zero alpha, a gone title,
        // and a frame that lets touches pass through.
        app.sendBroadcast(new Intent("com.lge.camera.action.LGE_CAMERA_STARTED").putExtra("isStart", true));
        idle();
        assertTrue(window.isInLowProfile());
        assertEquals(0f, frame(window).alpha, 0f);
        assertEquals(View.GONE, window.getTitleView().getVisibility());
        assertTrue((frame(window).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);

        app.sendBroadcast(new Intent("com.lge.camera.action.LGE_CAMERA_STARTED").putExtra("isStart", false));
        idle();
        assertFalse(window.isInLowProfile());
        assertEquals(1f, frame(window).alpha, 0f);
        assertEquals(View.VISIBLE, window.getTitleView().getVisibility());
        assertEquals(0, frame(window).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void theWindowStaysHiddenOverTheLockScreenWhenTheCameraStops() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // With the keyguard locked and a lock-screen created broadcast sent, the later camera-stop
        // broadcast does not bring the window back.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.sendBroadcast(new Intent("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE"));
        app.sendBroadcast(new Intent("com.lge.camera.action.LGE_CAMERA_STARTED").putExtra("isStart", true));
        idle();
        app.sendBroadcast(new Intent("com.lge.camera.action.LGE_CAMERA_STARTED").putExtra("isStart", false));
        idle();
        assertTrue(window.isInLowProfile());
    }

    @Test
    public void aHiddenRequestOutranksALaterVisibleOne() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // The first request uses the long action and extra names and asks only to dim, giving
        // opacity 0.2. A hide request from com.b drops opacity to 0, and a later non-hiding
        // request from com.c leaves it at 0.
        app.sendBroadcast(new Intent("com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
                .putExtra("com.lge.intent.extra.package", "com.a").putExtra("com.lge.intent.extra.hide", false));
        idle();
        assertEquals(0.2f, window.getOpacity(), 0.001f);
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
                .putExtra("package", "com.b").putExtra("hide", true));
        idle();
        assertEquals(0f, window.getOpacity(), 0f);
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
                .putExtra("package", "com.c").putExtra("hide", false));
        idle();
        assertEquals(0f, window.getOpacity(), 0f);
    }

    @Test
    public void aClosedCoverKeepsTheWindowHiddenUntilOpened() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        String cover = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
        String state = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
        // Cover state 1 holds the window hidden: entering and then leaving low profile for com.a
        // still leaves opacity at 0. Only state 0 restores full opacity.
        app.sendBroadcast(new Intent(cover).putExtra(state, 1));
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
                .putExtra("package", "com.a").putExtra("hide", false));
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE")
                .putExtra("package", "com.a"));
        idle();
        assertEquals(0f, window.getOpacity(), 0f);
        app.sendBroadcast(new Intent(cover).putExtra(state, 0));
        idle();
        assertFalse(window.isInLowProfile());
        assertEquals(1f, window.getOpacity(), 0f);
    }

    @Test
    public void closeRequestRemovesTheWindowAndStopsTheService() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // The close request targets windows by package name, here only this app's.
        ArrayList<String> targets = new ArrayList<>();
        targets.add(app.getPackageName());
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED")
                .putStringArrayListExtra("target", targets));
        idle();
        assertFalse(window.isAttached());
        assertFalse(windows().contains(window.getFrameView()));
        assertNull(window.getActivity().getFloatingWindow());
        assertTrue(window.getActivity().isFinishing());
        Intent changed = null;
        // Keeps the last broadcast that carries window-remove, which names the closed window and
        // the reason.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.hasExtra("window-remove")) changed = i;
        }
        assertEquals(window.getWindowName(), changed.getStringExtra("window-remove"));
        assertEquals("close", changed.getStringExtra("remove-reason"));
        // Closing the only window also stops the service.
        assertEquals(FloatingWindowService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void kidsHomeClosesTheWindowsAndStopRequestStopsTheService() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // The kids-home broadcast closes attached windows; the separate stop broadcast then makes
        // the service stop itself.
        app.sendBroadcast(new Intent("com.lge.lockscreen.intent.action.START_KIDSHOME"));
        idle();
        assertFalse(window.isAttached());
        app.sendBroadcast(new Intent("com.lge.intent.action.STOP_FLOATING_WINDOW_SERVICE"));
        idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** The system ends the service once closing the last window stopped it. */
    private void endStoppedService() {
        // Skips stopped-service intents for other classes; callers must already have caused a
        // FloatingWindowService stop, because a null from an empty queue would fail here.
        Intent stopped;
        do {
            stopped = shadowOf(app).getNextStoppedService();
        } while (!stopped.getComponent().getClassName().equals(FloatingWindowService.class.getName()));
        // The stopped service is destroyed and the field cleared, so the next startFloating builds
        // a fresh controller.
        service.destroy();
        service = null;
    }

    @Test
    public void inKidsHomeTheLockScreenClosesTheWindowsAndAfterwardsOnlyHidesThem() {
        startFloating(params(40, 200, 200, 150));
        // Entering guest mode closes the first window and stops its service; a new window is then
        // started on a fresh service.
        app.sendBroadcast(new Intent(FloatingWindowManager.ACTION_ENTER_GUEST_MODE));
        idle();
        endStoppedService();
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        app.sendBroadcast(new Intent("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE"));
        idle();
        assertFalse(window.isAttached());
        endStoppedService();

        // After guest mode is left, the same lock-screen broadcast only puts the window in low
        // profile instead of closing it.
        app.sendBroadcast(new Intent(FloatingWindowManager.ACTION_EXIT_GUEST_MODE));
        window = startFloating(params(40, 200, 200, 150));
        app.sendBroadcast(new Intent("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE"));
        idle();
        assertTrue(window.isAttached());
        assertTrue(window.isInLowProfile());
    }

    @Test
    public void forcedUndockPutsTheWindowOfThatPackageBack() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // The undock broadcast matches the window by package name and places it at posX/posY with
        // its frame visible.
        app.sendBroadcast(new Intent("com.lge.intent.action.FORCE_UNDOCK")
                .putExtra("windowname", app.getPackageName()).putExtra("posX", 60).putExtra("posY", 250));
        idle();
        assertEquals(60, window.getLayoutParam().x);
        assertEquals(250, window.getLayoutParam().y);
        assertEquals(View.VISIBLE, window.getFrameView().getVisibility());
    }

    @Test
    public void removedTaskClosesItsWindows() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // The removed task is named by a component in this app's package, and that package's
        // window is expected to close.
        service.get().onTaskRemoved(new Intent().setComponent(new ComponentName(app, "x.Main")));
        assertFalse(window.isAttached());
    }

    @Test
    public void switchingToFullModeGivesTheContentBack() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        View content = window.getFrameViewInterface().getContentView();
        // closeInner(true) returns to full mode: the content view goes back under the activity's
        // content frame, and the activity is not finished.
        window.closeInner(true);
        assertSame(window.getActivity().findViewById(android.R.id.content), content.getParent());
        assertFalse(window.getActivity().isFinishing());
    }

    @Test
    public void topWindowTakesTheFocusFromTheOthers() {
        FloatingWindow first = startFloating(params(40, 200, 200, 150));
        FloatableActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // The second window's start intent goes to the existing service with start id 2; the
        // newest window takes focus and the first loses it.
        second.switchToFloatingMode(params(60, 250, 200, 150));
        service.withIntent(started(FloatingWindowService.class.getName())).startCommand(0, 2);
        idle();
        assertFalse(focusable(first));
        assertTrue(focusable(second.getFloatingWindow()));

        // A changed broadcast that names the first window as top takes focus away from the second.
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_CHANGED")
                .putExtra("top-window", first.getWindowName()));
        idle();
        assertFalse(focusable(second.getFloatingWindow()));

        // Closing the second window hands focus back to the first, and the last top call made to
        // WindowManagerExStandIn carries the first frame's token.
        second.getFloatingWindow().getTitleViewInterface().performClose();
        idle();
        assertTrue(focusable(first));
        WindowManagerExStandIn windowEx = WindowManagerExStandIn.INSTANCE;
        // calls and tokens are parallel lists, so the index of the last top call selects its
        // token.
        assertEquals(first.getFrameView().getWindowToken(), windowEx.tokens.get(windowEx.calls.lastIndexOf("top")));
    }

    @Test
    public void draggingTheTitleMovesBothWindows() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        View title = window.getTitleView();
        // A drag from (100, 10) to (130, 30) inside the title is a move of (30, 20), so the window
        // goes from (40, 200) to (70, 220).
        title.dispatchTouchEvent(at(title, MotionEvent.ACTION_DOWN, 100, 10));
        title.dispatchTouchEvent(at(title, MotionEvent.ACTION_MOVE, 130, 30));
        title.dispatchTouchEvent(at(title, MotionEvent.ACTION_UP, 130, 30));
        idle();
        assertEquals(70, window.getLayoutParam().x);
        assertEquals(220, window.getLayoutParam().y);
        assertEquals(window.getFrameWindowX(), frame(window).x);
        assertEquals(window.getTitleWindowY(), ((WindowManager.LayoutParams) title.getLayoutParams()).y);
    }

    @Test
    public void draggingTheResizeHandleResizesTheWindow() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        final List<String> calls = new ArrayList<>();
        // Recorder logs the resize callbacks in order.
        window.setOnUpdateListener(new Recorder(calls));
        View handle = window.getFrameView().findViewById(R.id.resize);
        // Dragging the handle from (5, 5) to (45, 35) adds 40 to the width and 30 to the height,
        // so 200x150 becomes 240x180.
        handle.dispatchTouchEvent(at(handle, MotionEvent.ACTION_DOWN, 5, 5));
        handle.dispatchTouchEvent(at(handle, MotionEvent.ACTION_MOVE, 45, 35));
        handle.dispatchTouchEvent(at(handle, MotionEvent.ACTION_UP, 45, 35));
        assertEquals(240, window.getLayoutParam().width);
        assertEquals(180, window.getLayoutParam().height);
        assertEquals("[started, resizing, finished 240x180]", calls.toString());
    }

    @Test
    public void theOpacitySliderMakesTheWindowAnOverlay() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // Clears earlier starts so that the only dock service start found is the one the slider
        // causes.
        shadowOf(app).clearStartedServices();
        // Progress 60 gives alpha 0.6 and puts the window into overlay mode, where touches pass
        // through, and it sends a vibrate extra of 30 to the dock service.
        window.getTitleViewInterface().getOpacitySlider().setProgress(60);
        assertEquals(0.6f, frame(window).alpha, 0.001f);
        assertTrue(window.isInOverlay());
        assertTrue((frame(window).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(30, started("com.lge.dockservice.DockWindowService")
                .getIntExtra("com.lge.app.floating.ExtraService.VIBRATE", 0));
    }

    @Test
    public void keyboardMovesTheFocusedWindowUpAndBack() {
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        // The keypad SHOW broadcast lifts the focused window to y 72 and clears
        // FLAG_LAYOUT_NO_LIMITS; HIDE returns it to y 200 with the flag set.
        app.sendBroadcast(new Intent("com.lge.softkeypad.intent.SHOW"));
        idle();
        assertEquals(72, window.getLayoutParam().y);
        assertEquals(0, frame(window).flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        app.sendBroadcast(new Intent("com.lge.softkeypad.intent.HIDE"));
        idle();
        assertEquals(200, window.getLayoutParam().y);
        assertTrue((frame(window).flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
    }

    @Test
    public void rotationCarriesTheCentreOverAndKeepsTheWindowOnScreen() {
        FloatingWindow window = startFloating(params(100, 300, 200, 150));
        // The horizontal centre is x plus half the width: 100 + 100 = 200.
        int centreX = 100 + 200 / 2;
        // Switching to landscape and passing the new configuration to the service makes the window
        // save its portrait centre and rescale its position.
        RuntimeEnvironment.setQualifiers("+land");
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        idle();
        assertFalse(window.isPortrait());
        assertEquals(centreX, window.mSavedPortraitX);
        android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
        FloatingWindow.LayoutParams lp = window.getLayoutParam();
        // The saved centre is scaled by display width over height, and half the window width is
        // subtracted to get the left edge; the bottom must also fit within the screen height.
        assertEquals(centreX * dm.widthPixels / dm.heightPixels - lp.width / 2, lp.x);
        assertTrue(lp.y + lp.height <= dm.heightPixels);
    }

    @Test
    public void alreadyRunningShowsAToastWithTheAppLabel() {
        startFloating(params(40, 200, 200, 150));
        // A resolve entry for the category intent gives the package the label Notes, which the
        // already-running toast is expected to show.
        Intent qslide = new Intent(Intent.ACTION_MAIN).addCategory("com.lge.intent.category.QSLIDE");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app.getPackageName();
        info.activityInfo.name = "Main";
        info.activityInfo.nonLocalizedLabel = "Notes";
        info.activityInfo.applicationInfo = app.getApplicationInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(qslide, info);
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING")
                .putExtra("target", app.getPackageName()));
        idle();
        assertEquals("Notes is already running in QSlide.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleDraggedToTheEdgeDocksAndAlreadyRunningUndocks() {
        // A real DockWindowService is created, and its binder is returned by bindService for the
        // component in the res package, so docking reaches it.
        dock = Robolectric.buildService(DockWindowService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.lge.app.floating.res", DockWindowService.class.getName()),
                dock.get().onBind(new Intent()));
        FloatingWindow window = startFloating(params(40, 200, 200, 150));
        View title = window.getTitleView();
        // The touch starts 30 px from the title's right end and moves left in 40 px steps; the
        // final move at raw (5, 300) reaches the left screen edge, and releasing there docks the
        // window.
        int right = title.getWidth() - 30;
        title.dispatchTouchEvent(at(title, MotionEvent.ACTION_DOWN, right, 10));
        for (int i = 0; i < 3; i++) {
            title.dispatchTouchEvent(at(title, MotionEvent.ACTION_MOVE, right - 40 * i - 10, 20));
        }
        MotionEvent edge = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 300, 0);
        title.dispatchTouchEvent(edge);
        edge.setAction(MotionEvent.ACTION_UP);
        title.dispatchTouchEvent(edge);
        idle();
        assertTrue(window.isWindowDocked());
        assertEquals(View.GONE, window.getFrameView().getVisibility());

        // An already-running broadcast for the docked package undocks the window; idling twice
        // also runs work queued during the first idle.
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_ALREADY_RUNNING")
                .putExtra("target", app.getPackageName()));
        idle();
        idle();
        assertFalse(window.isWindowDocked());
        assertEquals(View.VISIBLE, window.getFrameView().getVisibility());
        FloatingWindow.LayoutParams lp = window.getLayoutParam();
        // After undocking, the window's params must already equal the corrected position for its
        // own coordinates.
        assertTrue(window.isInCorrectPositionAndSize(window.calculateCorrectPosition(lp.x, lp.y)));
    }

    /**
     * Records callback names so the order of resize events can be asserted; close and full-mode
     * requests are accepted by returning true.
     */
    static class Recorder implements FloatingWindow.OnUpdateListener {
        final List<String> calls;
        Recorder(List<String> calls) { this.calls = calls; }
        public void onResizeStarted(FloatingWindow w) { calls.add("started"); }
        public void onResizing(FloatingWindow w, int x, int y) { calls.add("resizing"); }
        public void onResizeFinished(FloatingWindow w, int width, int height) { calls.add("finished " + width + "x" + height); }
        public void onResizeCanceled(FloatingWindow w) { calls.add("canceled"); }
        public boolean onCloseRequested(FloatingWindow w) { return true; }
        public boolean onSwitchFullRequested(FloatingWindow w) { return true; }
        public void onTitleViewTouch(FloatingWindow w, MotionEvent e) {}
    }
}
