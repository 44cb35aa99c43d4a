/*
 * Exercises DockWindowService with BaseDockWindow clients in one process. setUp creates the
 * service and registers its binder both for direct IDockWindowService calls and for bindService on
 * the service's component. Tests then drive clients with synthetic touches, service calls,
 * broadcasts or a start command. After each action idle() advances the main looper so posted work
 * runs before state is checked. Dock icons are observed as views in the service's WindowManager,
 * and dock positions through getDockPosition.
 */
package com.lge.dockservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DockWindowServiceTest {
    private Application app;
    private ServiceController<DockWindowService> controller;
    private IDockWindowService service;

    /** A client window 300 px wide whose rect follows where it was last put. */
    static class Client extends BaseDockWindow {
        /**
         * A 300 by 300 window whose left edge is at x 100 and top at y 400.
         */
        final Rect rect = new Rect(100, 400, 400, 700);
        /**
         * MIN_VALUE marks that onFinishingUndockAt has not been called yet.
         */
        int undockX = Integer.MIN_VALUE, undockY = Integer.MIN_VALUE;

        Client(Context c) { super(c, "com.lge/.Notes"); }
        @Override public Rect getClientRect() { return new Rect(rect); }
        @Override public String getClientPackageName() { return "com.lge"; }
        @Override public Bitmap getDockIconBitmap() { return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888); }
        @Override public int getTouchOffsetX() { return 290; }
        @Override public int getTouchOffsetY() { return 10; }
        @Override public int isCleanView() { return 0; }
        @Override public String getAppName() { return "Notes"; }
        /**
         * Records where the service asked the window to reappear, so tests can check the undock
         * position.
         */
        @Override public void onFinishingUndockAt(int x, int y) throws RemoteException { undockX = x; undockY = y; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(DockWindowService.class).create();
        // Registering the same binder for the component name makes clients that bind by that name
        // reach this service instance.
        IBinder binder = controller.get().onBind(new Intent());
        service = IDockWindowService.Stub.asInterface(binder);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.lge.app.floating.res", DockWindowService.class.getName()), binder);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Runs main-looper work posted up to one second ahead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<View> dockViews() {
        WindowManager wm = (WindowManager) controller.get().getSystemService(Context.WINDOW_SERVICE);
        // The service's added windows appear here, so a docked icon shows up as one view.
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    /**
     * downTime, eventTime and meta state are all 0; only the action and position matter.
     */
    private static MotionEvent touch(int action, int x, int y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Pulls the window from x 300 to x 5 at the same height, which reaches the left edge and docks
     * it, as the first test confirms.
     */
    private Client dockedClient() {
        Client client = new Client(app);
        idle();
        client.handleTouch(touch(MotionEvent.ACTION_DOWN, 300, 410));
        client.handleTouch(touch(MotionEvent.ACTION_MOVE, 5, 410));
        idle();
        return client;
    }

    @Test
    public void draggingIntoTheEdgeDocksTheWindowAsAnIcon() {
        Client client = new Client(app);
        idle();
        assertEquals(DockableWindow.STATE_UNDOCK, client.getDockState());
        client.handleTouch(touch(MotionEvent.ACTION_DOWN, 300, 410));
        // A move to x 200 stays clear of the edge, so the window stays undocked.
        client.handleTouch(touch(MotionEvent.ACTION_MOVE, 200, 410));
        idle();
        assertEquals(DockableWindow.STATE_UNDOCK, client.getDockState());

        client.handleTouch(touch(MotionEvent.ACTION_MOVE, 5, 410));
        idle();
        assertEquals(DockableWindow.STATE_DOCK, client.getDockState());
        assertEquals(1, dockViews().size());
        // The icon's content description is "Undock " followed by the client's app name.
        assertEquals("Undock Notes", dockViews().get(0).getContentDescription());
        assertNotNull(client.getDockWindowPosition());
    }

    @Test
    public void aMoveAfterTheGestureEndedDoesNotDock() {
        Client client = new Client(app);
        idle();
        client.handleTouch(touch(MotionEvent.ACTION_DOWN, 300, 410));
        // After ACTION_UP the gesture has ended, so a later move to the edge does not dock.
        client.handleTouch(touch(MotionEvent.ACTION_UP, 200, 410));
        client.handleTouch(touch(MotionEvent.ACTION_MOVE, 5, 410));
        idle();
        assertEquals(DockableWindow.STATE_UNDOCK, client.getDockState());
    }

    @Test
    public void undockHandsThePositionBackToTheClient() throws Exception {
        Client client = dockedClient();
        // The service finds the client by package name and passes the given position to its
        // onFinishingUndockAt.
        service.undock("com.lge", 120, 330);
        idle();
        assertEquals(DockableWindow.STATE_UNDOCK, client.getDockState());
        assertEquals(120, client.undockX);
        assertEquals(330, client.undockY);
    }

    @Test
    public void undockOfAGoneClientIsBroadcastAndStopsTheService() throws Exception {
        // This client's undock callback throws DeadObjectException, as a call into a dead process
        // would.
        Client gone = new Client(app) {
            @Override public void onFinishingUndockAt(int x, int y) throws RemoteException {
                throw new DeadObjectException();
            }
        };
        idle();
        gone.handleTouch(touch(MotionEvent.ACTION_DOWN, 300, 410));
        gone.handleTouch(touch(MotionEvent.ACTION_MOVE, 5, 410));
        idle();
        service.undock("com.lge", 120, 330);
        idle();
        // When the client cannot be reached, the last broadcast is FORCE_UNDOCK with the package
        // and position, and the service stops itself.
        Intent forced = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.lge.intent.action.FORCE_UNDOCK", forced.getAction());
        assertEquals("com.lge", forced.getStringExtra("windowname"));
        assertEquals(120, forced.getIntExtra("posX", 0));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void draggingTheIconOffTheEdgeUndocks() {
        Client client = dockedClient();
        View icon = dockViews().get(0);
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 410));
        // The icon is dragged off the edge and dropped at x 150. undockX comes out as 145, the
        // drop x less the 5 px where the drag began.
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 440));
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 440));
        idle();
        assertEquals(DockableWindow.STATE_UNDOCK, client.getDockState());
        assertEquals(150 - 5, client.undockX);
    }

    @Test
    public void undockAtCenterSlidesToTheMiddleThenUndocks() {
        Client client = dockedClient();
        // With true, the window comes back centred horizontally. For example, on a 1080 px display
        // a 300 px window gets undockX (1080 - 300) / 2 = 390.
        client.requestUndock(true);
        idle();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals((width - 300) / 2, client.undockX);
        assertEquals(DockableWindow.STATE_UNDOCK, client.getDockState());
    }

    @Test
    public void terminateKillsTheDock() {
        Client client = dockedClient();
        // terminate removes the dock icon and leaves the client undocked.
        client.terminate();
        idle();
        assertEquals(DockableWindow.STATE_UNDOCK, client.getDockState());
        assertTrue(dockViews().isEmpty());
    }

    @Test
    public void removedFloatingWindowTakesItsDockAlong() {
        Client client = dockedClient();
        // The broadcast names the window in the full form com.lge/com.lge.Notes while the client
        // was built with com.lge/.Notes, and the two must still match.
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_CHANGED")
                .putExtra("window-remove", "com.lge/com.lge.Notes"));
        idle();
        assertTrue(dockViews().isEmpty());
        assertEquals(DockableWindow.STATE_UNDOCK, client.getDockState());
    }

    @Test
    public void docksAtTheSameHeightArePushedApart() throws Exception {
        Client a = new Client(app);
        idle();
        // Two docks share one binder and ask for the same y of 500; the service must place them at
        // least one icon height apart.
        service.initDockWindow("com.lge.one", a.asBinder(), a.getDockIconBitmap(), 0, 500, true);
        service.initDockWindow("com.lge.two", a.asBinder(), a.getDockIconBitmap(), 0, 500, true);
        idle();
        int icon = app.getResources().getDimensionPixelSize(R.dimen.floating_icon_height);
        int[] one = service.getDockPosition("com.lge.one");
        int[] two = service.getDockPosition("com.lge.two");
        assertTrue(Math.abs(one[1] - two[1]) >= icon);
    }

    @Test
    public void aDockDroppedOnAnotherStaysAndItsNeighboursDoNotOverlap() throws Exception {
        Client a = new Client(app);
        idle();
        int icon = app.getResources().getDimensionPixelSize(R.dimen.floating_icon_height);
        // one is placed at 200 and three one icon height below it. Then two is dropped on one's
        // spot: two keeps 200 and the others move so that no pair is closer than an icon height.
        service.initDockWindow("com.lge.one", a.asBinder(), a.getDockIconBitmap(), 0, 200, true);
        idle();
        service.initDockWindow("com.lge.three", a.asBinder(), a.getDockIconBitmap(), 0, 200 + icon, true);
        idle();
        service.initDockWindow("com.lge.two", a.asBinder(), a.getDockIconBitmap(), 0, 200, true);
        idle();
        int one = service.getDockPosition("com.lge.one")[1];
        int two = service.getDockPosition("com.lge.two")[1];
        int three = service.getDockPosition("com.lge.three")[1];
        assertEquals(200, two);
        assertTrue(Math.abs(one - two) >= icon);
        assertTrue(Math.abs(one - three) >= icon);
        assertTrue(Math.abs(two - three) >= icon);
    }

    @Test
    public void rotationScalesTheDockHeight() throws Exception {
        Client client = new Client(app);
        idle();
        // The dock starts at x -20 and y 300.
        service.initDockWindow("com.lge.one", client.asBinder(), client.getDockIconBitmap(), -20, 300, true);
        idle();
        int before = service.getDockPosition("com.lge.one")[1];
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Landscape with half the screen height should halve the dock's y, within 1 px; for
        // example 300 becomes about 150.
        config.screenHeightDp = app.getResources().getConfiguration().screenHeightDp / 2;
        controller.get().onConfigurationChanged(config);
        idle();
        assertEquals(before / 2, service.getDockPosition("com.lge.one")[1], 1);
    }

    @Test
    public void aRotationWithoutDocksIsRememberedForTheNextRotation() throws Exception {
        Client client = new Client(app);
        idle();
        Configuration portrait = new Configuration(app.getResources().getConfiguration());
        Configuration landscape = new Configuration(portrait);
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenHeightDp = portrait.screenHeightDp / 2;
        // This rotation happens with no dock present. The service must remember landscape so the
        // later return to portrait doubles the new dock's y, within 2 px.
        controller.get().onConfigurationChanged(landscape);
        service.initDockWindow("com.lge.one", client.asBinder(), client.getDockIconBitmap(), -20, 100, true);
        idle();
        int before = service.getDockPosition("com.lge.one")[1];
        controller.get().onConfigurationChanged(portrait);
        idle();
        assertEquals(before * 2, service.getDockPosition("com.lge.one")[1], 2);
    }

    @Test
    public void watcherKillsTheDockOfAGoneClient() throws Exception {
        Client client = new Client(app);
        idle();
        service.initDockWindow("pkg.gone", client.asBinder(), client.getDockIconBitmap(), -20, 300, true);
        idle();
        assertNotNull(service.getDockPosition("pkg.gone"));
        // The test waits 1.7 seconds of real time before idling. Afterwards the dock for pkg.gone,
        // which has no running task, is gone, while the package the Client reports still has a
        // position.
        Thread.sleep(1700);
        idle();
        assertNull(service.getDockPosition("pkg.gone"));
        assertNotNull(service.getDockPosition("com.lge"));
    }

    @Test
    public void watcherStillKillsTheDockOfAGoneClientWhenATaskHasNoActivity() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A single RunningTaskInfo with no activity set; the watcher must handle it and still
        // remove pkg.gone.
        shadowOf(am).setTasks(Collections.singletonList(new ActivityManager.RunningTaskInfo()));
        Client client = new Client(app);
        idle();
        service.initDockWindow("pkg.gone", client.asBinder(), client.getDockIconBitmap(), -20, 300, true);
        idle();
        Thread.sleep(1700);
        idle();
        assertNull(service.getDockPosition("pkg.gone"));
    }

    @Test
    public void lowProfileFadesTheDockOut() {
        dockedClient();
        // A low-profile request from another package hides the dock, making it invisible with
        // window alpha 0.
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
                .putExtra("package", "com.lge.camera"));
        idle();
        View dock = dockViews().get(0);
        assertEquals(View.INVISIBLE, dock.getVisibility());
        assertEquals(0f, ((WindowManager.LayoutParams) dock.getLayoutParams()).alpha, 0f);
    }

    @Test
    public void theDockStaysHiddenOverTheLockScreenWhenAnotherRequesterLeaves() {
        dockedClient();
        // While the lock screen is up, the camera leaving low profile must not show the dock
        // again.
        app.sendBroadcast(new Intent("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE"));
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE")
                .putExtra("package", "com.lge.camera"));
        idle();
        app.sendBroadcast(new Intent("com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE")
                .putExtra("package", "com.lge.camera"));
        idle();
        assertEquals(View.INVISIBLE, dockViews().get(0).getVisibility());
    }

    @Test
    public void vibrateRequestRunsTheVibrator() {
        // A start command carrying the vibrate extra of 40 makes the service vibrate for 40 ms.
        controller.withIntent(new Intent().putExtra(DockWindowService.EXTRA_SERVICE_VIBRATE, 40))
                .startCommand(0, 1);
        assertEquals(40, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds());
    }
}
