/*
 * Shows each client floating window's dock icon as a small overlay window at a screen edge and
 * keeps it in step with that client. Clients call the binder stub to create, show, hide, move or
 * remove a DockView keyed by package name, and the stub posts all view work to the main-thread
 * handler. The shared map mDockViewList is read by the watcher thread, the broadcast receiver and
 * every layout pass. Touches on an icon drag it along an edge, tap it back into a centered window,
 * or drop it off the dock area to undock. Broadcasts and call-state changes fade icons out (low
 * profile) while any requester remains, and rotations rescale and re-space the docked icons.
 */
package com.lge.dockservice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lge.app.floating.FloatingFunction;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * onCreate registers the receiver and reads resources, onBind starts the watcher thread and hands
 * out the single stub, and onDestroy kills every remaining dock before unregistering.
 */
public class DockWindowService extends Service {

    final private static String TAG = DockWindowService.class.getSimpleName();
    /** BroadCast Intent */
    final static String ACTION_FLOATING_WINDOW_CHANGED = "com.lge.intent.action.FLOATING_WINDOW_CHANGED";
    /**
     * Low-profile broadcasts name their requester in the "package" or
     * "com.lge.intent.extra.package" extra; enter adds that name to mLowProfileRequests and exit
     * removes it.
     */
    final static String ACTION_DOCK_WINDOW_ENTER_LOWPROFILE = "com.lge.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
    final static String ACTION_DOCK_WINDOW_EXIT_LOWPROFILE = "com.lge.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";
    final static String ACTION_FULLSCREEN_CALL_INCOMING = "com.lge.action.INCOMING_FULLSCREEN";
    final static String ACTION_ACCESSORY_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
    private BroadcastReceiver mReceiver;
    final static String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
    /**
     * Cover states from the accessory broadcast: FRONT_CLOSED and FRONT_HALFOPEN both fade the
     * icons out and set mIsQuickCoverClosed, while FRONT_OPENED reverses both.
     */
    public static final int EXTRA_ACCESSORY_STATE_FRONT_OPENED = 0x00;
    public static final int EXTRA_ACCESSORY_STATE_FRONT_CLOSED = 0x01;
    public static final int EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN = 0x02;
    /**
     * A start intent with a positive int under this extra only vibrates for that many
     * milliseconds; onStartCommand then returns without going foreground.
     */
    public static final String EXTRA_SERVICE_VIBRATE
            = "com.lge.app.floating.ExtraService.VIBRATE";
    /**
     * Names the floating window that went away in a FLOATING_WINDOW_CHANGED broadcast, either as a
     * flattened component or as a plain package; when absent, the receiver raises every dock
     * instead.
     */
    final static String EXTRA_REMOVED_WINDOW = "window-remove";

    private WindowManager mWindowManager; // used in DockView
    /**
     * Set by moveToTop and initDockWindow; killdock and undock clear it only when it still points
     * at the same view.
     */
    private DockView mTopDockView;
    /**
     * Keyed by the package name the client passes in. The watcher thread and binder threads read
     * and change it alongside the main thread, so it is a concurrent map, and initDockWindow also
     * locks on it so its contains-then-put runs as one step.
     */
    private final ConcurrentMap<String,DockView> mDockViewList = new ConcurrentHashMap<String,DockView>();
    /**
     * Last configuration this service acted on; onConfigurationChanged compares orientations
     * against it and takes the old screenHeightDp from it when scaling Y positions.
     */
    private final Configuration mCurrentConfig = new Configuration();
    private Resources mResources;
    /**
     * Handler on the main looper; binder methods run on binder threads and post their view and
     * window work here.
     */
    private Handler mHandler;

    // horizontal margin of the dock area on each screen side
    public int mDockAreaBerth;

    /**
     * Null whenever no watcher runs; only the synchronized start and stop methods below change it.
     */
    private ClientWatcherThread mClientWatcherThread     = null;
    /**
     * Polls the running process and task lists about every 1.5 seconds and kills any dock whose
     * key no longer matches a running process or task, so docks of clients that died without
     * calling back disappear.
     */
    private class ClientWatcherThread extends Thread {
        /**
         * Volatile so the loop sees a requestStop made from another thread; the flag is checked
         * once per pass, so the thread ends after its current pass and sleep.
         */
        private volatile boolean stopWatching = false;

        @Override
        public void run() {
            while (!stopWatching) {
                // Built fresh every pass from process names plus the class and package name of
                // each task's top activity.
                final List<String> runningAppList = new ArrayList<String>();

                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (am == null) {
                    continue;
                }
                final List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                // Only the first 100 tasks are considered.
                final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);

                // If either list is missing, the pass is skipped and the loop goes straight to its
                // next check.
                if ((processes == null) || (tasks == null)) {
                    FloatingFunction.Log.w(TAG, "Cannot get  RunningAppProcessInfo or RunningTaskInfo.");
                    continue;
                }
                for (final ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    runningAppList.add(processInfo.processName);
                }
                for (final ActivityManager.RunningTaskInfo taskInfo : tasks) {
                    if (taskInfo.topActivity != null) {
                        runningAppList.add(taskInfo.topActivity.getClassName());
                        runningAppList.add(taskInfo.topActivity.getPackageName());
                    } else {
                        FloatingFunction.Log.e(TAG, "Exception : taskInfo.topActivity == null");
                    }
                }

                // A dock key is kept when it contains any collected name as a substring; for
                // example key "com.example.memo" is kept while process "com.example.memo" runs,
                // and becomes an orphan once no process, task class or task package matches.
                ArrayList<String> orphanList = new ArrayList<String>();
                for (final String clientName : mDockViewList.keySet()) {
                    boolean i_am_orphan = true;
                    for (String taskActivityName : runningAppList) {
                        if (clientName.contains(taskActivityName)) {
                            i_am_orphan = false;
                            break;
                        }
                    }
                    if (i_am_orphan) {
                        orphanList.add(clientName);
                    }
                }

                // Orphans are gathered first and killed in a second loop, so killdock's removal
                // from mDockViewList happens outside the scan of its keys.
                if (orphanList.size() != 0) {
                    for (String orphanClientName : orphanList) {
                        DockView targetView = mDockViewList.get(orphanClientName);

                        // The entry can already be gone if another thread removed it between the
                        // scan and this lookup.
                        if (targetView != null) {
                            FloatingFunction.Log.d(TAG, "ClientWatcher found that " + orphanClientName
                                    + " is lost in running process list.. "
                                    + "remove it from dock view list accordingly.");
                            int taskCount = 0;
                            // The task list is read again here only to log each task's base and
                            // top activity before the kill.
                            final List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(100);
                            if (runningTasks != null) {
                                for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                                    FloatingFunction.Log.d(TAG, "#" + taskCount + ": taskInfo.baseActivity = "
                                            + (taskInfo.baseActivity != null
                                                    ? taskInfo.baseActivity.flattenToString() : null));
                                    FloatingFunction.Log.d(TAG, "#" + taskCount + ": taskInfo.topActivity = "
                                            + (taskInfo.topActivity != null
                                                    ? taskInfo.topActivity.flattenToString() : null));
                                    taskCount++;
                                }
                            }
                            // Runs on this background thread: killdock posts the window removal to
                            // the main thread, drops the map entry at once and tells the client it
                            // is undocked.
                            targetView.killdock();
                        }
                    }
                }

                try {
                    // Sets the polling interval; an interrupt is only logged and the loop keeps
                    // going until stopWatching is set.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only raises the flag and does not interrupt, so a sleeping watcher finishes its sleep
         * before exiting.
         */
        synchronized public void requestStop() {
            stopWatching = true;
        }
    }

    /**
     * Idempotent: while a watcher field is set, further calls (one per onBind) start nothing.
     */
    synchronized void startClientWatcherThread() {
        if (mClientWatcherThread == null) {
            FloatingFunction.Log.d(TAG, "ClientProcessWatcherThread start");
            mClientWatcherThread = new ClientWatcherThread();
            mClientWatcherThread.start();
        }
    }

    /**
     * Clears the field at once, so a later start creates a new thread even while the old one is
     * still finishing its last pass.
     */
    synchronized void stopClientWatcherThread() {
        if (mClientWatcherThread != null) {
            FloatingFunction.Log.d(TAG, "ClientWatcherThread stop");
            mClientWatcherThread.requestStop();
            mClientWatcherThread = null;
        }
    }



    /**
     * Binder calls land on binder threads. Methods that touch views post to mHandler, while
     * getDockPosition and killdockIfExists act directly on the map and the view fields.
     */
    private final IDockWindowService.Stub mDockWindowService = new IDockWindowService.Stub() {
        /**
         * This is to handle request from client to start undock process.
         * A negative undockPosY means undocking by a single tap.
         *
         * @param activityName
         */
        @Override
        public void undock(final String activityName, final int undockPosX, final int undockPosY)
                throws RemoteException {
            FloatingFunction.Log.d(TAG, "handle request for undock : ( " + undockPosX + " , " + undockPosY + " ) ");
            // Posted so the lookup and all view changes happen on the main thread in order with
            // earlier posted work such as initDockWindow.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final DockView dv = mDockViewList.get(activityName);
                    if (dv != null) {
                        // A running fade is forced to its end so its final alpha and visibility
                        // are applied before the undock changes the window.
                        if(dv.mAlphaAnimator != null && (dv.mAlphaAnimator.isRunning() ||  dv.mAlphaAnimator.isStarted())) {
                            try {
                                dv.mAlphaAnimator.end();
                            } catch(Exception e) {
                                FloatingFunction.Log.e(TAG, "" + e.getStackTrace());
                            }
                        }

                        // A negative Y selects the tap path, which slides the icon to horizontal
                        // center and then undocks; X is ignored in that case.
                        if (undockPosY < 0) {
                            dv.undockBySingleTabUp();
                        }
                        else {
                            dv.undock(undockPosX, undockPosY);
                        }
                    } else {
                        FloatingFunction.Log.d(TAG, "DockView for " + activityName + " doesn't exist");
                    }

                }
            });
        }

        /**
         * This is to handle request from client to undock at the center of the screen.
         *
         * @param activityName
         */
        @Override
        public void undockAtCenter(final String activityName) throws RemoteException {
            FloatingFunction.Log.d(TAG, "handle request for undockAtCenter");
            // Leaving the lock screen by this call drops the LOCKSCREEN low-profile request so
            // icons can fade back in, except while the quick cover is closed.
            if (mIsLockScreen && !mIsQuickCoverClosed) {
                exitLowProfile("LOCKSCREEN");
                mIsLockScreen = false;
            }
            // Both handlers share the main looper, so exitLowProfile's runnable queued just above
            // runs before this one; undock then posts yet again, so the undock itself happens one
            // turn later still.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        undock(activityName, -1, -1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * This is to handle request from client to try terminate its DockView.
         *
         * @param packageName
         */
        @Override
        public void killdockIfExists(final String packageName) throws RemoteException {
            // Runs on the calling binder thread rather than through the handler; the map dump
            // below is only logging.
            FloatingFunction.Log.d(TAG, "killdock If Exists about " + packageName);
            final DockView targetView = mDockViewList.get(packageName);

            // log the current dock views
            Iterator<Map.Entry<String, DockView>> it = mDockViewList.entrySet().iterator();
            FloatingFunction.Log.d(TAG, "----- Current DockViewList -----");
            while (it.hasNext()) {
                Map.Entry<String, DockView> entry = it.next();
                FloatingFunction.Log.d(TAG, entry.getKey());
            }
            FloatingFunction.Log.d(TAG, "----- End Current DockViewList -----");

            if (targetView != null) {
                FloatingFunction.Log.v(TAG, "kill dockview for " + targetView.mPackageName);
                // killdock already posts one window removal; the second posted by
                // removeViewInUiThread finds the view gone and its exception is only logged there.
                targetView.killdock();
                removeViewInUiThread(targetView);
            } else {
                FloatingFunction.Log.v(TAG, "can't find dockview for " + packageName);
            }
        }

        /**
         * This is to get dock's X-Y position.
         */
        @Override
        public int[] getDockPosition(String packageName) throws RemoteException {
            // Returns null when the package has no dock. The values are the last recorded
            // top-left, which slideTo updates only at its start and end, not per frame.
            DockView targetView = mDockViewList.get(packageName);
            int[] pos = null;

            if (targetView != null) {
                pos = new int[2];
                pos[0] = targetView.mCurrentDockPosX;
                pos[1] = targetView.mCurrentDockPosY;
                FloatingFunction.Log.d(TAG, "getDockPosition : ( " +pos[0] + " , " + pos[1]  + " ) about packageName : " + packageName);
            }
            return pos;
        }

        @Override
        public void updateIconImage(final String packageName, final Bitmap icon) throws RemoteException  {
            // Updates for packages with no dock are dropped. The new bitmap is scaled to the icon
            // background size before display.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DockView targetView = mDockViewList.get(packageName);
                    if (targetView != null) {
                        targetView.updateDockIconImage(icon);
                        targetView.postInvalidate();
                    }
                }
            });
        }

        @Override
        public void handleDockTouchEvent(final String packageName, final IBinder token, final Bitmap icon, final MotionEvent event)
                throws RemoteException {
            FloatingFunction.Log.d(TAG, "handleDockTouchEvent :" + packageName + " ( " + event.getRawX() + " , " + event.getRawY() + " )");
            // Creates the dock, or re-shows an existing one at the raw touch point with the finger
            // offset applied; its runnable is posted before the one below, so the view exists by
            // the time the touch is handled.
            initDockWindow(packageName, token, icon, (int) event.getRawX(), (int) event.getRawY() , true, true);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DockView targetView = mDockViewList.get(packageName);
                    if (targetView == null) {
                        FloatingFunction.Log.d(TAG, "TargetView for packageName : " + packageName + " does not exists. Do not handle toucheEvent." );
                        return;
                    }
                    // Marks a touch as in progress so MOVE and UP events are handled even though
                    // this view never saw an ACTION_DOWN.
                    targetView.mHasTouchDownConfirmed = true;
                    // 2: dock state
                    if (targetView.mState != DockableWindow.STATE_DOCK) {
                        FloatingFunction.Log.d(TAG, "state changed to DOCK");
                        // Switching to DOCK here reports the state to the client and re-shows the
                        // icon centered above the finger; for example a touch at (500, 800) with a
                        // 120x120 icon and zero finger offsets puts the window at (440, 680).
                        targetView.mState = DockableWindow.STATE_DOCK;
                        try {
                            IBaseDockWindow lBaseDockIBinder = IBaseDockWindow.Stub.asInterface(token);
                            lBaseDockIBinder.updateDockState(targetView.mState);
                            targetView.awake((int)event.getRawX(), (int)event.getRawY(), true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // The event goes straight to this view's own handler, bypassing window
                    // dispatch.
                    targetView.onTouchEvent(event);
                }
            });
        }

        // Posted so creation runs on the main thread. A new package gets a fresh DockView, raised
        // to the top; a known package is re-shown at the given point, with finger adjustment only
        // when called from a touch, or hidden when initToShow is false.
        private void initDockWindow(final String packageName, final IBinder token, final Bitmap icon,
                final int initPointX, final int initPointY, final boolean initToShow, final boolean fromHandleTouch) {
            FloatingFunction.Log.d(TAG, "initDockWindow. ( " + initPointX + " , " + initPointY + " ) initToShow : " + initToShow + " fromHandleTouch : " + fromHandleTouch);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mDockViewList) {
                        final IBaseDockWindow dockWindow = IBaseDockWindow.Stub.asInterface(token);
                        if (!mDockViewList.containsKey(packageName)) {
                            FloatingFunction.Log.d(TAG, packageName + " added to DockViewList");
                            DockView dv = null;
                            try {
                                // The constructor adds the window and shows or hides it; if that
                                // throws RemoteException it has already removed its window, so
                                // nothing is stored here.
                                dv = new DockView(dockWindow, packageName, icon, initPointX, initPointY, initToShow);
                            } catch (RemoteException e) {
                                FloatingFunction.Log.e(TAG, "Exception occured : " + e.getMessage());
                                e.printStackTrace();
                                return;
                            }
                            mDockViewList.put(packageName, dv);
                            // Raising the new view above earlier docks also sets mTopDockView
                            // inside moveToTop.
                            dv.moveToTop();
                            mTopDockView = dv;
                        } else { // Client tries to add its dockView when DockView already has been added.
                            FloatingFunction.Log.d(TAG, packageName + " has already added to DockViewList");
                            try {
                                if (initToShow)
                                    mDockViewList.get(packageName).awake(initPointX, initPointY, fromHandleTouch);
                                else
                                    mDockViewList.get(packageName).sleep();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } // end of synchronized block
                }
            });
        }

        // Client-facing variant: the point is used as the window's top-left with no finger
        // adjustment.
        @Override
        public void initDockWindow(String packageName, IBinder token, Bitmap icon,
                int initPointX, int initPointY, boolean initToShow) throws RemoteException{
            initDockWindow(packageName, token, icon, initPointX, initPointY, initToShow, false);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "on bind");
        startClientWatcherThread();
        return mDockWindowService;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "on unbind");
        Iterator<Map.Entry<String, DockView>> it = mDockViewList.entrySet().iterator();
        Map.Entry<String, DockView> entry;
        while(it.hasNext()) {
            entry = it.next();
            if (entry.getValue().mClient != null && entry.getValue().mClient.asBinder().isBinderAlive() == false) {
                FloatingFunction.Log.d(TAG, "Client " + entry.getValue().mPackageName + " seems to died. Let's killdock");
                entry.getValue().killdock();
            }
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        FloatingFunction.Log.d(TAG, "on rebind");
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "on create");
        super.onCreate();
        mResources = Res.getResources(this);
        mReceiver = new DockWindowEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FLOATING_WINDOW_CHANGED);
        intentFilter.addAction(ACTION_DOCK_WINDOW_ENTER_LOWPROFILE);
        intentFilter.addAction(ACTION_DOCK_WINDOW_EXIT_LOWPROFILE);
        intentFilter.addAction(ACTION_FULLSCREEN_CALL_INCOMING);
        intentFilter.addAction(ACTION_ACCESSORY_EVENT);
        intentFilter.addAction("com.lge.lockscreen.intent.action.START_KIDSHOME");
        intentFilter.addAction("com.lge.lockscreen.intent.action.END_KIDSHOME");
        intentFilter.addAction("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE");
        intentFilter.addAction("com.lge.lockscreen.intent.action.START_STANDARD_HOME");
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction("android.intent.action.USER_SWITCHED");
        registerReceiver(mReceiver, intentFilter);

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Clean up
        mDockViewList.clear();
        mLowProfileRequests.clear();
        mCurrentConfig.updateFrom(getResources().getConfiguration());
        // Tied to the main looper regardless of which thread later posts to it.
        mHandler = new Handler(Looper.getMainLooper());
        // Width of each side strip; getUndockArea leaves this much out on the left and right.
        mDockAreaBerth = mResources.getDimensionPixelOffset(R.dimen.dock_side_area);
    }

    @Override
    public void onDestroy() {
        FloatingFunction.Log.d(TAG, "on destroy");
        super.onDestroy();
        FloatingFunction.Log.d(TAG, "Execute killDock to ensure all dock views are removed.");
        Iterator<Map.Entry<String, DockView>> it = mDockViewList.entrySet().iterator();
        Map.Entry<String, DockView> entry;
        while(it.hasNext()) {
            entry = it.next();
            // killdock removes the entry being visited; the concurrent map's iterator tolerates
            // that.
            entry.getValue().killdock();
        }
        try {
            Thread.sleep(2000);
            stopClientWatcherThread();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        unregisterReceiver(mReceiver);
        mDockViewList.clear();
        mLowProfileRequests.clear();
        // Removes the foreground notification posted by onStartCommand.
        stopForeground(true);
    }

    /**
     * Spaces docked icons on the same side as baseDock so none overlap. Views above the base go
     * into one list and views below into another, each sorted from the base outward. Each list is
     * then pushed apart by icon height, positions are clamped to the screen, and everything slides
     * to its new Y when updateLayout is true.
     */
    private void updateDockByLocation(DockView baseDock, boolean updateLayout) {
        FloatingFunction.Log.d(TAG, "update Dock position by Location...BaseDock : " + baseDock.mPackageName);

        ArrayList<DockView> upperDockList = new ArrayList<DockView>();
        ArrayList<DockView> lowerDockList = new ArrayList<DockView>();

        // 1. divide Dock with upper and lower group.
        FloatingFunction.Log.d(TAG, "1. divide Dock with upper and lower group.");
        for (DockView dv : mDockViewList.values()) {
            // Only docked views on the same edge as the base take part; the other edge is spaced
            // by its own pass.
            if (dv.mState == DockableWindow.STATE_DOCK
                    && baseDock.mDockDirection == dv.mDockDirection) {
                if (dv.mPackageName.equals(baseDock.mPackageName)) {
                    // The base heads both lists so each push chain starts from it and the base
                    // itself never moves.
                    upperDockList.add(dv);
                    lowerDockList.add(dv);
                } else {
                    if (baseDock.mCurrentDockPosY < dv.mCurrentDockPosY)
                        lowerDockList.add(dv);
                    else if (baseDock.mCurrentDockPosY > dv.mCurrentDockPosY)
                        upperDockList.add(dv);
                    else if (baseDock.mCurrentDockPosY == dv.mCurrentDockPosY) {
                        // An exact tie is broken by one pixel, upward unless that would reach the
                        // top margin; with a margin of 60, a tie at Y 61 moves down to 62 and
                        // joins the lower list.
                        if (dv.mCurrentDockPosY > mResources.getDimensionPixelSize(R.dimen.floating_icon_margin_top_land) + 1) {
                            dv.mCurrentDockPosY--;
                            upperDockList.add(dv);
                        } else {
                            dv.mCurrentDockPosY++;
                            lowerDockList.add(dv);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < upperDockList.size(); i++) {
            FloatingFunction.Log.d(TAG, "upperDockList : " + upperDockList.get(i).mPackageName);
        }
        for (int i = 0; i < lowerDockList.size(); i++) {
            FloatingFunction.Log.d(TAG, "lowerDockList : " + lowerDockList.get(i).mPackageName);
        }

        // 2. sort each group
        FloatingFunction.Log.d(TAG, "2. sort each group");
        // Upper is sorted by descending Y and lower by ascending Y, so index 0 of each is the base
        // and later entries lie farther from it.
        sortDockList(upperDockList, false);
        sortDockList(lowerDockList, true);

        // 3. relocate all DockViews (push)
        FloatingFunction.Log.d(TAG, "3. relocate all DockViews (push)");
        avoidDock(upperDockList, true);
        avoidDock(lowerDockList, false);

        // 4. check stick out DockView & relocate
        FloatingFunction.Log.d(TAG, "4. check stick out DockView & relocate");
        // Clamping can start nested spacing passes; those pass false, so only this outer call
        // animates.
        reloateIfStickOut();

        // 5. update all position of DockView.
        FloatingFunction.Log.d(TAG, "5. update all position of DockView.");
        if (updateLayout)
            updateDockPosition();
    }

    /**
     * In-place exchange sort by mCurrentDockPosY, O(n²), which is fine for a handful of docks;
     * ascending when acending is true, descending otherwise.
     */
    private void sortDockList(ArrayList<DockView> list, boolean acending) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (acending) {
                    if (list.get(i).mCurrentDockPosY > list.get(j).mCurrentDockPosY) {
                        DockView temp = list.get(i);
                        list.set(i, list.get(j));
                        list.set(j, temp);
                    }
                } else {
                    if (list.get(i).mCurrentDockPosY < list.get(j).mCurrentDockPosY) {
                        DockView temp = list.get(i);
                        list.set(i, list.get(j));
                        list.set(j, temp);
                    }

                }
            }
        }
    }

    // update the gap between upper and below dock
    private void avoidDock(ArrayList<DockView> list, boolean direction) {
        // Walks the sorted list from the base outward and puts any neighbor closer than one icon
        // height exactly one icon height beyond the previous one. With height 100 and a lower list
        // at Y 300, 350, 420, the result is 300, 400, 500. Empty and single-entry lists stay as
        // they are.
        int iconHeight = Res.getResources(this).getDimensionPixelSize(R.dimen.floating_icon_height);
        if (list.size() == 1)
            return;

        for (int i = 1; i < list.size(); i++) {
            if (Math.abs(list.get(i - 1).mCurrentDockPosY - list.get(i).mCurrentDockPosY) < iconHeight) {
                if (direction) // upper direction
                    list.get(i).mCurrentDockPosY = list.get(i - 1).mCurrentDockPosY - iconHeight;
                else
                    list.get(i).mCurrentDockPosY = list.get(i - 1).mCurrentDockPosY + iconHeight;
            }
        }

    }

    /**
     * Iterates a snapshot so concurrent removals do not disturb the loop, then slides each docked
     * view from its window position to the mCurrentDockPos values the spacing code computed.
     */
    private void updateDockPosition() {
        FloatingFunction.Log.d(TAG, "updateDockPosition ");
        Map<String, DockView> dockViewSet = new HashMap<String, DockView>();
        dockViewSet.putAll(mDockViewList);

        for (DockView dv : dockViewSet.values()) {
            if (dv.mState == DockableWindow.STATE_DOCK) {
                FloatingFunction.Log.d(TAG, "Update x,y axis in Landscape and Protrate mode");
                mDockViewList.get(dv.mPackageName).slideTo(dv.mCurrentDockPosX, dv.mCurrentDockPosY);
            }
        }
    }

    /**
     * Saves the current position under the current orientation; onConfigurationChanged replays
     * these when refreshDockAxis is false. Undocked views are skipped.
     */
    private void updateDockAxis(DockView dv) {
        if (dv.mState != DockableWindow.STATE_DOCK)
            return;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dv.mX_Landscape = dv.mCurrentDockPosX;
            dv.mY_Landscape = dv.mCurrentDockPosY;
        } else {
            dv.mX_Portrate = dv.mCurrentDockPosX;
            dv.mY_Portrate = dv.mCurrentDockPosY;
        }
    }

    /**
     * Copies positions from the list onto the map entries with the same package name.
     */
    private void updateDock(ArrayList<DockView> list) {
        for (int i = 0; i < list.size(); i++) {
            for (DockView dv : mDockViewList.values()) {
                if (dv.mPackageName.compareTo(list.get(i).mPackageName) == 0) {
                    dv.mCurrentDockPosX = list.get(i).mCurrentDockPosX;
                    dv.mCurrentDockPosY = list.get(i).mCurrentDockPosY;
                }
            }
        }
    }

    // after update location by compare to friend's position
    private void reloateIfStickOut() {
        // Pulls docked icons back inside the usable height: a Y above the top margin becomes
        // margin + 1, and an icon whose bottom passes the screen is lifted to heightPixels -
        // iconHeight (height 1920 and icon 100 turn Y 1850 into 1820). Each clamp reruns spacing
        // with the clamped view as base so its neighbors move away from it.
        FloatingFunction.Log.d(TAG, "reloateIfStickOut ");
        int iconHeight = Res.getResources(this).getDimensionPixelSize(R.dimen.floating_icon_height);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);

        int minH = mResources.getDimensionPixelSize(R.dimen.floating_icon_margin_top_land);
        int maxH = displaymetrics.heightPixels;
        for (DockView dv : mDockViewList.values()) {
            if (dv.mState != DockableWindow.STATE_DOCK)
                continue;

            if (dv.mCurrentDockPosY < minH) { // min case
                dv.mCurrentDockPosY = minH + 1;
                FloatingFunction.Log.d(TAG, "reloateIfStickOut 1: " + dv.mCurrentDockPosY);
                updateDockByLocation(dv, false);
            } else if (dv.mCurrentDockPosY + iconHeight > maxH) { // max case
                dv.mCurrentDockPosY = maxH - iconHeight;
                FloatingFunction.Log.d(TAG, "reloateIfStickOut 2: " + dv.mCurrentDockPosY);
                updateDockByLocation(dv, false);
            } else {
                FloatingFunction.Log.d(TAG, "reloateIfStickOut 3: Do nothing");
            }
        }

    }

    /**
     * True makes the next rotation recompute positions by scaling; false replays the
     * per-orientation positions saved by updateDockAxis. Touch down, window attach and every slide
     * end set it to true, and a recompute sets it to false.
     */
    boolean refreshDockAxis = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        FloatingFunction.Log.d(TAG, "on ConfigurationChanged : mCurrentConfig = " + mCurrentConfig);
        FloatingFunction.Log.d(TAG, "on ConfigurationChanged : newConfig = " + newConfig);

        boolean isDockExists = false;
        for(DockView dv : mDockViewList.values()) {
            if (dv.mState == DockableWindow.STATE_DOCK) {
                isDockExists = true;
                break;
            }
        }

        if (!isDockExists) {
            FloatingFunction.Log.d(TAG, "No dock view to handle configuration changes");
            mCurrentConfig.updateFrom(newConfig);
            return;
        }

        if (mDockViewList.size() == 0) {
            FloatingFunction.Log.v(TAG, "no dock view to handle configuration changes");
            mCurrentConfig.updateFrom(newConfig);
            return;
        }

        if (newConfig.orientation == mCurrentConfig.orientation) {
            FloatingFunction.Log.d(TAG, "Screen orientation has not changed. Return.");
            return;
        }

        FloatingFunction.Log.v(TAG, "number of dockviews = " + mDockViewList.size());

        // Docked views sorted top to bottom by Y.
        ArrayList<DockView> tempDockList = new ArrayList<DockView>();
        for(DockView dv : mDockViewList.values()) {
            if (dv.mState == DockableWindow.STATE_DOCK)
                tempDockList.add(dv);
        }
        sortDockList(tempDockList, true);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);

        int size = tempDockList.size();
        // Replay path: every docked view jumps without animation to the coordinates saved for the
        // new orientation.
        if (!refreshDockAxis) {
            FloatingFunction.Log.d(TAG, "Use saved Dock x,y axis ");
            Map<String, DockView> dockSet = new HashMap<String, DockView>();
            dockSet.putAll(mDockViewList);

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                for (DockView dv : dockSet.values()) {
                    if (dv.mState == DockableWindow.STATE_DOCK)
                        mDockViewList.get(dv.mPackageName).moveTo(dv.mX_Landscape, dv.mY_Landscape);
                }
            } else {
                for (DockView dv : dockSet.values()) {
                    if (dv.mState == DockableWindow.STATE_DOCK)
                        mDockViewList.get(dv.mPackageName).moveTo(dv.mX_Portrate, dv.mY_Portrate);
                }
            }
        } else {
            FloatingFunction.Log.d(TAG, "Update Dock x,y axis ");

            // Scales Y by the ratio of new to old screen height in dp; going from 640 dp to 360 dp
            // gives 0.5625, so Y 800 becomes 450 after truncation.
            float ratio = (float)newConfig.screenHeightDp / (float)mCurrentConfig.screenHeightDp;

            DockView right_baseDock = null;
            DockView left_baseDock = null;

            // Half the current display height in both orientations; it is used to choose the icon
            // nearest the vertical middle on each side.
            int centerVertical = -1;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                centerVertical = displaymetrics.heightPixels / 2;
            } else {
                centerVertical = displaymetrics.heightPixels / 2;
            }
            // Shared by both side loops; the first matching view on each side resets it.
            int offset = 0;

            // update Dock RightArea (direction 3)
            for (int i = 0; i < size; i++) {

                // For each right-side icon: scale Y, keep the one nearest the middle as that
                // side's base, set X to the right wall without animation and move the window there
                // at once.
                if (tempDockList.get(i).mDockDirection == DockableWindow.DIRECTION_RIGHT) {

                    FloatingFunction.Log.d(TAG,"DIRECTION_RIGHT - before : " + tempDockList.get(i).mCurrentDockPosY);
                    tempDockList.get(i).mCurrentDockPosY = (int)(tempDockList.get(i).mCurrentDockPosY*ratio);
                    FloatingFunction.Log.d(TAG,"DIRECTION_RIGHT - after : " + tempDockList.get(i).mCurrentDockPosY);

                    if (right_baseDock == null) {
                        right_baseDock = tempDockList.get(i);
                        offset = Math.abs(right_baseDock.mCurrentDockPosY - centerVertical);
                    } else {
                        if (Math.abs(tempDockList.get(i).mCurrentDockPosY - centerVertical) < offset) {
                            right_baseDock = tempDockList.get(i);
                            offset = Math.abs(right_baseDock.mCurrentDockPosY - centerVertical);
                        }
                    }
                    tempDockList.get(i).attachToWall(false);
                    tempDockList.get(i).moveTo(tempDockList.get(i).mCurrentDockPosX, tempDockList.get(i).mCurrentDockPosY);
                }
            }

            // update Dock Left Area (direction 2)
            for (int i = 0; i < size; i++) {
                // Same steps for the left edge, whose wall X is 0.
                if (tempDockList.get(i).mDockDirection == DockableWindow.DIRECTION_LEFT) {

                    FloatingFunction.Log.d(TAG,"DIRECTION_LEFT - before : " + tempDockList.get(i).mCurrentDockPosY);
                    tempDockList.get(i).mCurrentDockPosY = (int)(tempDockList.get(i).mCurrentDockPosY*ratio);
                    FloatingFunction.Log.d(TAG,"DIRECTION_LEFT - after : " + tempDockList.get(i).mCurrentDockPosY);

                    if (left_baseDock == null) {
                        left_baseDock = tempDockList.get(i);
                        offset = Math.abs(left_baseDock.mCurrentDockPosY - centerVertical);
                    } else {
                        if (Math.abs(tempDockList.get(i).mCurrentDockPosY - centerVertical) < offset) {
                            left_baseDock = tempDockList.get(i);
                            offset = Math.abs(left_baseDock.mCurrentDockPosY - centerVertical);
                        }
                    }
                    tempDockList.get(i).attachToWall(false);
                    tempDockList.get(i).moveTo(tempDockList.get(i).mCurrentDockPosX, tempDockList.get(i).mCurrentDockPosY);
                }
            }

            updateDock(tempDockList);

            // Spacing runs outward from each side's middle icon and slides the views to their
            // final places.
            if (left_baseDock != null) {
                FloatingFunction.Log.d(TAG, "left_baseDock  : " + left_baseDock.mPackageName);
                updateDockByLocation(left_baseDock,true);
            }

            if (right_baseDock != null) {
                FloatingFunction.Log.d(TAG, "right_baseDock  : " + right_baseDock.mPackageName);
                updateDockByLocation(right_baseDock,true);
            }
            // The next rotation, unless something sets the flag again, replays saved positions
            // instead of rescaling.
            refreshDockAxis = false;
        }
        // Recorded only after repositioning, because the ratio above needs the old screenHeightDp.
        mCurrentConfig.updateFrom(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int extraServiceVibrate = intent.getIntExtra(EXTRA_SERVICE_VIBRATE, 0);
            if (extraServiceVibrate > 0) {
                FloatingFunction.Log.d(TAG, "received extra service request for " + EXTRA_SERVICE_VIBRATE + " "
                        + extraServiceVibrate);
                Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(extraServiceVibrate);
                return START_NOT_STICKY;
            }
        }
        startForeground(1,  new Notification());
        FloatingFunction.Log.d(TAG, "service started by " + (intent != null ? intent.getPackage() : null));
        return START_NOT_STICKY;
    }

    /**
     * Full screen height minus a side strip of mDockAreaBerth on each side; with width 1080 and
     * berth 60 the result is Rect(60, 0, 1020, height).
     */
    Rect getUndockArea() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return new Rect(mDockAreaBerth, 0, dm.widthPixels - mDockAreaBerth, dm.heightPixels);
    }

    /**
     * Removes the view from the WindowManager on the main thread.
     */
    private void removeViewInUiThread(final View v) {
        // BadTokenException and any other failure, such as the view no longer being attached, are
        // only logged, so a repeated removal of the same view leaves no error behind.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mWindowManager.removeViewImmediate(v);
                } catch (WindowManager.BadTokenException e) {
                    FloatingFunction.Log.d(TAG, "BadTokenException");
                } catch (Exception e) {
                    FloatingFunction.Log.d(TAG, "Exception in removing view : " + e.getMessage());
                }
            }
        });
    }

    // requesters currently asking for low profile
    private Set<String> mLowProfileRequests = new HashSet<String>();

    /**
     * Records the requester and fades every dock out on the main thread. With no docks it returns
     * before recording, so a later exit by the same requester finds nothing to remove.
     */
    private void enterLowProfile(final String requester) {
        if (mDockViewList.size() == 0)
            return;

        synchronized (mLowProfileRequests) {
            mLowProfileRequests.add(requester);
        }

        // A fresh Handler on the main looper shares the same queue as mHandler, so this runs in
        // order with other posted dock work.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FloatingFunction.Log.d(TAG, "enter low profile for " + mDockViewList.keySet());
                for (final DockView dv : mDockViewList.values())
                {
                    FloatingFunction.Log.d(TAG, "entering low profile for " + dv.mPackageName
                               + " by " + requester);
                    dv.applyLowProfile(true);
                }
            }
        });
    }

    /**
     * Drops the requester, prunes requesters that no longer look alive, and then either keeps
     * icons faded or fades them back in. All of this runs on the main thread under the set's lock.
     */
    private void exitLowProfile(final String requester) {

        if (mDockViewList.size() == 0)
            return;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FloatingFunction.Log.d(TAG, "exit low profile for " + mDockViewList.keySet());
                synchronized (mLowProfileRequests) {
                    mLowProfileRequests.remove(requester);
                    final Context context = DockWindowService.this;
                    // Pruning is needed only while other requesters remain; the active set is
                    // every running process's package list plus the "phone" and "LOCKSCREEN" names
                    // when their conditions still hold.
                    if (!mLowProfileRequests.isEmpty()) {
                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        if (am == null) {
                            // Without activity information the remaining requesters are kept and
                            // icons are left as they are.
                            return;
                        }
                        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                        if (processes == null) {
                            return;
                        }
                        Set<String> activePackages = new HashSet<String>();
                        for (ActivityManager.RunningAppProcessInfo info : processes) {
                            for (String pkg : info.pkgList) {
                                activePackages.add(pkg);
                            }
                        }

                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        int callState = tm.getCallState();
                        if (callState != TelephonyManager.CALL_STATE_IDLE) {
                            // While any call is not idle, the "phone" requester counts as alive.
                            activePackages.add("phone");
                        }
                        if (mIsLockScreen) {
                            activePackages.add("LOCKSCREEN");
                        }

                        // Builds a new set instead of removing from the one being iterated;
                        // requesters missing from activePackages are dropped from it.
                        Set<String> removeSet = new HashSet<String>();
                        removeSet.addAll(mLowProfileRequests);
                        for (String lpr : mLowProfileRequests) {
                            if (!activePackages.contains(lpr)) {
                                FloatingFunction.Log.d(TAG, "package " + lpr
                                        + " seems to died. removing it from mLowProfileRequests");
                                removeSet.remove(lpr);
                            }
                        }
                        mLowProfileRequests = removeSet;
                    }

                    // Views already faded return early inside applyLowProfile, so re-entering
                    // affects only views that had faded back in.
                    if (!mLowProfileRequests.isEmpty()) {
                        FloatingFunction.Log.d(TAG, "we have low profile requester yet.. re-enter low profile");
                        for (DockView dv : mDockViewList.values())
                            dv.applyLowProfile(true);
                    } else if (!mIsQuickCoverClosed) {
                        FloatingFunction.Log.d(TAG, "no low profile requester left.. exit low profile");
                        for (DockView dv : mDockViewList.values())
                            dv.applyLowProfile(false);
                    } else {
                        FloatingFunction.Log.d(TAG,
                                "no low profile requester left.. But Quick cover closed. Do not apply Low Profile.");
                    }
                }
            }
        });
    }

    /**
     * ImageView shown as its own overlay window of type TYPE_PHONE for one client. It holds the
     * client binder, its edge, its state and its animators. The constructor adds the window; sleep
     * hides it as transparent and untouchable, awake shows it at a point, undock hands control
     * back to the client, and killdock removes it.
     */
    private class DockView extends ImageView {
        private String  mPackageName  = null;
        private int     mDockDirection = DockableWindow.DIRECTION_INVALID;
        /**
         * Window top-left in screen pixels as last recorded; the spacing passes rewrite these
         * before slideTo animates to them.
         */
        public int     mCurrentDockPosX  = -1;
        public int     mCurrentDockPosY = -1;
        /**
         * Positions saved per orientation by updateDockAxis when a slide ends; -1 until the first
         * such save in that orientation.
         */
        int     mX_Portrate  = -1;
        int     mY_Portrate = -1;
        int     mX_Landscape  = -1;
        int     mY_Landscape = -1;
        // 0: not docked, 2: docked
        private int mState = DockableWindow.STATE_INVALID;
        /**
         * Width and height of the overlay window in pixels, from the floating_icon dimensions.
         */
        private final int   mIconSize[];

        // Information about an icon image.
        private Bitmap      mRawDockIcon;
        /**
         * One slide animator per view: a new slide ends the running one and moveTo cancels it.
         */
        private TransitionAnimator mSlidingAnimator = null;

        /**
         * Binder to the client window; it reports state changes and is asked for dock direction,
         * client bounds, app name and undock completion.
         */
        private IBaseDockWindow mClient;
        private final GestureDetector mGestureDetector;
        /**
         * Recreated by every applyLowProfile call, and ended by the undock binder call before
         * undocking.
         */
        private ValueAnimator mAlphaAnimator = null;

        /**
         * Flipped when a fade starts, not when it ends, so a repeated enter or exit is ignored
         * even mid-fade.
         */
        private boolean mIsInLowProfile = false;

        /**
         * Steps run in this order: gesture detector, icon and window add (the window starts fully
         * transparent), slide animator, accessibility text, then show or hide. If showing or
         * hiding throws RemoteException, the window is removed and the exception is rethrown to
         * initDockWindow.
         */
        DockView(IBaseDockWindow token, String packagename, Bitmap dockIcon, int x, int y, boolean initToShow) throws RemoteException {
            super(DockWindowService.this);
            FloatingFunction.Log.d(TAG, "init DockView");
            // Built inside a runnable on the main thread, so the new Handler uses the main looper.
            mGestureDetector = new GestureDetector(DockWindowService.this, new MyGestureListener(), new Handler());
            mPackageName = packagename;
            mClient = token;

            mIconSize = new int[2];
            mIconSize[0] = mResources.getDimensionPixelSize(R.dimen.floating_icon_width);
            mIconSize[1] = mResources.getDimensionPixelSize(R.dimen.floating_icon_height);
            // Both finger offsets come out as zero here, so dragging and re-showing place the
            // icon's bottom center exactly at the finger.
            mFingerOffsetX = mIconSize[0]*0;
            mFingerOffsetY = mIconSize[1]*0;

            mRawDockIcon =  dockIcon;
            setDockImageToWindow(x, y);

            mSlidingAnimator = new TransitionAnimator();
            mSlidingAnimator.setInterpolator(new DecelerateInterpolator());
            mSlidingAnimator.setDuration(mResources.getInteger(R.integer.translate_animation_duration));

            // add-on for talkback
            String talkbackName = mResources.getString(R.string.undock);
            String appName = null;
            try {
                // If the call fails, appName stays null and the description ends in the text
                // "null".
                appName = mClient.getAppName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            setContentDescription(talkbackName + " " + appName);

            try {
                if (initToShow)
                    awake();
                else
                    sleep();
            } catch (RemoteException e) {
                FloatingFunction.Log.e(TAG, "Exception occured : " + e.getMessage());
                e.printStackTrace();
                removeDockViewWindow();
                throw e;
            }
        }

        /**
         * Drops the map entry and the window; failures, such as a window never added, are only
         * logged.
         */
        private void removeDockViewWindow() {
            FloatingFunction.Log.d(TAG, "removeDockViewWindow");
            try {
                mDockViewList.remove(mPackageName);
                mWindowManager.removeViewImmediate(this);
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "Exception occured in removeDockViewWindow : " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Adds the overlay window for the icon near the touch point. The status-area test uses the
         * icon's vertical middle: with a 120 px icon and a top margin of 80, touchY 100 gives 40,
         * so Y snaps to 80. Touches low enough for the icon to pass the bottom put Y at the screen
         * height.
         */
        private void setDockImageToWindow(int touchX, int touchY) {
            FloatingFunction.Log.d(TAG, "set Dock Image To Window");
            this.setImageBitmap(Bitmap.createScaledBitmap(mRawDockIcon, mResources.getDimensionPixelSize(R.dimen.floating_icon_bg_width), mResources.getDimensionPixelSize(R.dimen.floating_icon_bg_height), true));
            this.setScaleType(ScaleType.CENTER);

            mCurrentDockPosX = touchX;
            mCurrentDockPosY = touchY;

            // Picks the left, right or no background by asking the client whether the rectangle at
            // the touch point lies in a dock area.
            handleDockBackGround();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.setTitle("DockView: for " + mPackageName);
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
            lp.width = mIconSize[0];
            lp.height = mIconSize[1];
            lp.x = touchX;

            // Added fully transparent; awake later raises alpha to 1.
            lp.alpha = 0;
            int mIsInSystemArea = isInSystemArea(touchY - lp.height/2);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (mIsInSystemArea == 1) { // upper system area
                lp.y = mResources.getDimensionPixelSize(R.dimen.floating_icon_margin_top_land);
            } else if (mIsInSystemArea == 2) { // under system area
                lp.y = dm.heightPixels;
            } else { // in floating area
                lp.y = touchY;
            }
            lp.format = PixelFormat.TRANSLUCENT;
            lp.gravity = Gravity.TOP | Gravity.START;
            // The window never takes focus, so key and input-method focus stay with other windows,
            // and it is laid out in full-screen coordinates.
            lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            // Each icon gets its own window token; moveToTop passes this token to the reflective
            // raise.
            lp.token = new Binder();
            // Records the possibly clamped position, not the raw touch point.
            mCurrentDockPosX = lp.x;
            mCurrentDockPosY = lp.y;
            mWindowManager.addView(this, lp);
        }

        /**
         * Only the shown bitmap changes; mRawDockIcon keeps the bitmap from construction.
         */
        void updateDockIconImage(Bitmap icon) {
            this.setImageBitmap(Bitmap.createScaledBitmap(icon, mResources.getDimensionPixelSize(R.dimen.floating_icon_bg_width), mResources.getDimensionPixelSize(R.dimen.floating_icon_bg_height), true));
        }

        /**
         * Writes each animated alpha into the window params and applies them. If the window can no
         * longer be updated, for example after removal, the fade is cancelled.
         */
        ValueAnimator.AnimatorUpdateListener mAlphaAnimatorUpdateListener  = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                final DockView targetView = DockView.this;
                final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) targetView.getLayoutParams();

                Object value = animation.getAnimatedValue();
                if (value == null) {
                    FloatingFunction.Log.e(TAG, "Cannot onAnimationUpdate - Fail to getAnimatedValue == null");
                    return;
                }

                lp.alpha = (Float) value;

                try {
                    mWindowManager.updateViewLayout(targetView, lp);
                } catch (Exception e) {
                    try {
                        mAlphaAnimator.cancel();
                    } catch (Exception ex) {
                        FloatingFunction.Log.e(TAG, "" + ex.getStackTrace());
                    }
                }
            }
        };

        /**
         * Fades the icon from 1 to 0 when entering and from 0 to 1 when exiting, making it visible
         * at the start and invisible at the end of a fade-out. Requests that match the current
         * mode return at once, and non-docked views are left alone.
         */
        public void applyLowProfile(final boolean isEntering) {
            FloatingFunction.Log.d(TAG, "applyLowProfile... isEntering : " + isEntering);
            if (mIsInLowProfile && isEntering) {
                FloatingFunction.Log.d(TAG, "dock views are already in low profile");
                return;
            }

            if (!mIsInLowProfile && !isEntering) {
                FloatingFunction.Log.d(TAG, "dock views are already not in low profile");
                return;
            }

            // A touch in progress is treated as cancelled: the icon snaps to its wall now and
            // later MOVE and UP events are ignored. This runs before the dock-state check, so it
            // also applies to non-docked views.
            if (isEntering && mHasTouchDownConfirmed) {
                FloatingFunction.Log.d(TAG, "entering low profile while dockview is being touched... do like touch cancel");
                attachToWall(true);
                mHasTouchDownConfirmed = false;
            }

            if (mState != DockableWindow.STATE_DOCK) {
                FloatingFunction.Log.d(TAG, "ignore applyLowProfile(" + isEntering + ") when dock view is not in dock state ");
                return;
            }

            // A running fade is cancelled where it stands; the new fade always starts from the
            // full opposite value, so alpha jumps to that value first.
            if(mAlphaAnimator != null && (mAlphaAnimator.isStarted() ||  mAlphaAnimator.isRunning())) {
                try {
                    mAlphaAnimator.cancel();
                } catch (Exception e) {
                    FloatingFunction.Log.e(TAG, "" + e.getStackTrace());
                }

                FloatingFunction.Log.d(TAG, "on anim cancel by " + (isEntering ? "enter" : "exit"));
            }

            FloatingFunction.Log.d(TAG, (isEntering ? "enter" : "exit") + " low profile for dockview " + mPackageName);
            final View targetView = this;
            float endAlpha = isEntering ? 0 : 1;
            float startAlpha = isEntering ? 1 : 0;
            float finalEndAlpha = endAlpha;
            mAlphaAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha);
            mAlphaAnimator.setDuration(mResources.getInteger(R.integer.alpha_animation_duration));
            mAlphaAnimator.setInterpolator(new LinearInterpolator());
            mAlphaAnimator.addUpdateListener(mAlphaAnimatorUpdateListener);
            mAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    targetView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a fade-out hides the view when it ends; a fade-in leaves it visible.
                    if (finalEndAlpha <= 0) {
                        targetView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            mAlphaAnimator.start();
            mIsInLowProfile = isEntering;

            FloatingFunction.Log.d(TAG, "onAnimationStart / mIsInLowProfile : " + mIsInLowProfile);
        }

        // 2: left, 3: right, -1: not in dock area
        private void handleDockBackGround(int dockDirection) {
            // Left and right docks get side-specific backgrounds and DIRECTION_INVALID clears the
            // background; any other value only logs an error.
            if (dockDirection == DockableWindow.DIRECTION_LEFT) {
                setBackgroundResource(R.drawable.floating_window_bg_left);
            } else if (dockDirection == DockableWindow.DIRECTION_RIGHT) {
                setBackgroundResource(R.drawable.floating_window_bg_right);
            } else if (dockDirection == DockableWindow.DIRECTION_INVALID) {
                setBackground(null);
            } else {
                FloatingFunction.Log.e(TAG, "Exceptional case occured in handleDockBackGround.");
            }
        }

        /**
         * Uses the icon rectangle at the recorded position, as judged by the client.
         */
        private void handleDockBackGround() {
            handleDockBackGround(isInDockArea());
        }

        @Override
        protected void onAttachedToWindow() {
            FloatingFunction.Log.d(TAG, "onAttachedToWindow DockView : " + mPackageName);
            if (mCurrentDockPosX != -1 || mCurrentDockPosY != -1) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams)this.getLayoutParams();
                params.x = mCurrentDockPosX + mIconSize[0] / 2;

                updateViewLayoutInSafety(this, params);
            }
            updateDockByLocation(this, true);
            refreshDockAxis = true;

            super.onAttachedToWindow();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            FloatingFunction.Log.d(TAG, "onDetachedFromWindow DockView : " + mPackageName);
        }

        ////////////////////////////////////////////////////////////
        // API methods, update state of dock
        ////////////////////////////////////////////////////////////

        public void killdock() {
            // Callable from any thread: the window removal is posted to the main thread, while the
            // map entry and state change at once. A client that cannot be reached is only logged.
            FloatingFunction.Log.d(TAG, "execute killdock for " + mPackageName);
            removeViewInUiThread(this);
            if (mTopDockView != null && mTopDockView == this)
                mTopDockView = null;
            mDockViewList.remove(mPackageName);
            mState = DockableWindow.STATE_UNDOCK;
            try {
                mClient.updateDockState(mState);
            } catch (RemoteException e) {
                FloatingFunction.Log.d(TAG, "killdock : " + e.toString());
            }

        }

        /**
         * Hides the icon and reports UNDOCK plus the requested position so the client can reopen
         * its window there. If the client cannot be reached, a FORCE_UNDOCK broadcast carries the
         * window name and position, and the whole service stops itself.
         */
        public void undock(int requestedUndockPositionX, int requestedUndockPositionY) {
            FloatingFunction.Log.d(TAG, "execute undock at " + requestedUndockPositionX + ", " + requestedUndockPositionY);
            try {
                // A failed hide is logged and undocking still proceeds.
                sleep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (mTopDockView != null && mTopDockView == this)
                mTopDockView = null;

            mState = DockableWindow.STATE_UNDOCK;
            try {
                mClient.updateDockState(mState);
                mClient.onFinishingUndockAt(requestedUndockPositionX, requestedUndockPositionY);
            } catch (RemoteException e) {
                FloatingFunction.Log.e(TAG, "Exception occured in undock : "  + e.getMessage());
                FloatingFunction.Log.e(TAG, "SendBroadCast to force unDock and stop DockWindowService.");
                Intent intent = new Intent("com.lge.intent.action.FORCE_UNDOCK");
                intent.putExtra("windowname", mPackageName);
                intent.putExtra("posX", requestedUndockPositionX);
                intent.putExtra("posY", requestedUndockPositionY);
                getApplicationContext().sendBroadcast(intent);
                DockWindowService.this.stopSelf();
            }
        }

        ////////////////////////////////////////////////////////////
        // LifeCycle of Dock
        ////////////////////////////////////////////////////////////

        private void sleep() throws RemoteException{
            // The client is told UNDOCK before hiding, so if that call throws the window stays as
            // it was. Hiding sets alpha 0 and FLAG_NOT_TOUCHABLE so touches pass through to what
            // lies below.
            FloatingFunction.Log.d(TAG, "sleep dock");
            final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) DockView.this.getLayoutParams();
            FloatingFunction.Log.d(TAG, "Dock ( " + mPackageName +" ) go to sleep");
            mState = DockableWindow.STATE_UNDOCK;
            mClient.updateDockState(mState);
            lp.alpha = 0;
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            updateViewLayoutInSafety(DockView.this, lp);
        }

        private void awake() throws RemoteException{
            // Re-shows at the recorded position with no finger adjustment.
            FloatingFunction.Log.d(TAG, "awake dock");
            awake(mCurrentDockPosX, mCurrentDockPosY, false);
        }

        private void awake(int x, int y, boolean adjustFingerOffset) throws RemoteException{
            // Marks DOCK and reports it (a failure is only logged), asks the client which edge the
            // icon rectangle touches, then makes the window opaque and touchable at the point.
            // With adjustFingerOffset, a 120x120 icon at (500, 800) lands at (440, 680).
            FloatingFunction.Log.d(TAG, "awake dock to ( " + x + " , " + y + " ) ");
            mState = DockableWindow.STATE_DOCK;
            try {
                mClient.updateDockState(mState);
            } catch (RemoteException e) {
                FloatingFunction.Log.e(TAG, "RemoteException in awake: " + e.getMessage());
            }
            // The edge is judged from the unadjusted point, before the finger offset moves the
            // window.
            mDockDirection = isInDockArea(x, y, x + mIconSize[0], y + mIconSize[1]);

            final WindowManager.LayoutParams lp = (WindowManager.LayoutParams) DockView.this.getLayoutParams();
            FloatingFunction.Log.d(TAG, "Dock ( " + mPackageName +" ) awaken");
            lp.alpha = 1;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

            if (adjustFingerOffset) {
                x = x - mIconSize[0]/2 - mFingerOffsetX;
                y = y - mIconSize[1] - mFingerOffsetY;
            }
            lp.x = x;
            lp.y = y;
            mCurrentDockPosX = x;
            mCurrentDockPosY = y;
            updateViewLayoutInSafety(DockView.this, lp);
        }

        ////////////////////////////////////////////////////////////
        // Dock state operation
        ////////////////////////////////////////////////////////////
        public void undockBySingleTabUp() {
            // Slides the icon to where a centered client window would start, keeping Y, and
            // undocks when the slide ends; screen width 1080 and client width 720 give X 180. If
            // the client cannot report its bounds, nothing happens and the icon stays docked.
            FloatingFunction.Log.d(TAG, "undockBySingleTabUp");
            Rect clientRect = null;
            try {
                clientRect = mClient.getClientRect();
            } catch (RemoteException e) {
                FloatingFunction.Log.e(TAG, "Exception occured in undockBySingTapUp : " + e.getMessage());
                e.printStackTrace();
                return;
            }


            DisplayMetrics displaymetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);

            final int screenwidth = displaymetrics.widthPixels;
            final int clientWidth = clientRect.width();
            final int newPosX = (screenwidth - clientWidth) / 2;

            FloatingFunction.Log.d(TAG, "Start slideTo animation (" + mCurrentDockPosX + " , " + mCurrentDockPosY +") to ("
                    + newPosX + " , " + mCurrentDockPosY + ")");
            slideTo(newPosX, mCurrentDockPosY, new TransitionAnimator.UpdateListener() {
                @Override
                public void onAnimationUpdate(int x, int y) {
                }

                @Override
                public void onAnimationStart() {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) DockView.this.getLayoutParams();
                    params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                    // The flag is set on the same params object the slide passes to
                    // updateViewLayout each frame, so touches are blocked while the icon moves.
                    DockView.this.setLayoutParams(params);
                }

                @Override
                public void onAnimationEnd() {
                    FloatingFunction.Log.d(TAG, "slideTo animation End. Requesty unDock");
                    // By now the slide's end handler has reset mCurrentDockPosY from the window
                    // params, so the client reopens at the icon's unchanged Y.
                    DockView.this.undock(newPosX, mCurrentDockPosY);
                }

                @Override
                public void onAnimationCancel() {
                }
            });
        }

        private int isInDockArea(){
            // Icon rectangle at the recorded top-left.
            return isInDockArea(mCurrentDockPosX, mCurrentDockPosY, mCurrentDockPosX + mIconSize[0], mCurrentDockPosY + mIconSize[1]);
        }

        /**
         * Edge detection is left to the client; an unreachable client counts as not in a dock
         * area.
         */
        private int isInDockArea(int left, int top, int right, int bottom){
            int isInDockArea = DockableWindow.DIRECTION_INVALID;
            try {
                isInDockArea = mClient.isInDockArea(new Rect(left, top, right, bottom));
            } catch (RemoteException exception) {
                FloatingFunction.Log.e(TAG,"Exception occured in isInDockArea : " + exception.getMessage());
            }
            return isInDockArea;
        }


        ////////////////////////////////////////////////////////////
        // TOUCH FEEDBACK OPERATION
        ////////////////////////////////////////////////////////////

        /**
         * Event :    onSingleTapUp -> undockBySingleTabUp -> slideTo -> undock -> updateDockState
         */
        private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
            /**
             * A tap undocks toward the screen center; returning true makes onTouchEvent stop
             * before its own UP handling.
             */
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                FloatingFunction.Log.d(TAG, "onSingleTapUp - undockBySingleTabUp");
                undockBySingleTabUp();
                return true;
            }

            public void onLongPress(MotionEvent event) {
            }

            public boolean onDoubleTap(MotionEvent event) {
                return super.onDoubleTap(event);
            }
        }

        /**
         * Set by ACTION_DOWN or by handleDockTouchEvent. MOVE and UP are ignored while it is
         * false, and UP, CANCEL or entering low profile clear it.
         */
        private boolean	mHasTouchDownConfirmed	= false;
        /**
         * When a drag begins on an edge, the icon keeps the finger's offset inside it; otherwise
         * the icon is centered above the finger.
         */
        private boolean mStartedAsDock			= false;
        /**
         * Finger position inside the view at ACTION_DOWN, in view coordinates.
         */
        private int mDockViewTouchOffsetX		= 0;
        private int mDockViewTouchOffsetY		= 0;

        /**
         * Raw screen point of ACTION_DOWN, used for the touch-slop test.
         */
        private int	mDownX						= -1;
        private int	mDownY						= -1;
        /**
         * Extra shift between finger and icon; the constructor sets both to zero.
         */
        private int	mFingerOffsetX			= 0;
        private int	mFingerOffsetY			= 0;

        /**
         * Touches are swallowed in low profile, and multi-touch is refused. Small movements go to
         * the gesture detector so a tap can undock; otherwise DOWN starts a drag, MOVE follows the
         * finger outside the system areas, and UP either undocks or snaps to the nearest wall.
         */
        public boolean onTouchEvent(MotionEvent e) {
            FloatingFunction.Log.d(TAG, "onTouchEvent : " + e);

            if (mIsInLowProfile) {
                FloatingFunction.Log.d(TAG, "ignore touch event " + e.getAction()
                        + " while in low profile");
                return true;
            }

            if (e.getPointerCount() >= 2)
                return false;

            // An event whose first pointer is not id 0 is handled as a lift, ending the gesture
            // here.
            if (e.getPointerId(0) != 0) {
                e.setAction(MotionEvent.ACTION_UP);
            }

            if (e.getAction() == MotionEvent.ACTION_DOWN) { // regard as a single tap touch down if moving finger does not exceed touch slop
                mDownX = (int)e.getRawX();
                mDownY = (int)e.getRawY();
                mGestureDetector.onTouchEvent(e);
            }

            else {
                int xMove = Math.abs((int)e.getRawX() - mDownX);
                int yMove = Math.abs((int)e.getRawY() - mDownY);
                int slop = mResources.getDimensionPixelSize(R.dimen.touch_slop);

                // Only events within slop of the DOWN point reach the detector; with slop 16, a 10
                // px by 5 px wobble still counts as a tap, while a 20 px drag bypasses it.
                if (xMove <= slop && yMove <= slop) {
                    if (mGestureDetector.onTouchEvent(e)) {
                        FloatingFunction.Log.d(TAG, "mGestureDetector consumed touch event");
                        return true;
                    }
                }

                else {
                    FloatingFunction.Log.d(TAG, "prevent send touch event to guestureDetector");
                }
            }

            switch(e.getAction()){
                case MotionEvent.ACTION_DOWN:
                    FloatingFunction.Log.d(TAG, "ACTION_DOWN - " +  mPackageName + " mDockDirection : " + mDockDirection);
                    mHasTouchDownConfirmed = true;
                    if (mDockDirection != DockableWindow.DIRECTION_INVALID)
                        mStartedAsDock = true;
                    // Offset inside the view, so an edge-started drag keeps the same grip on the
                    // icon.
                    mDockViewTouchOffsetX = (int) e.getX();
                    mDockViewTouchOffsetY = (int) e.getY();

                    // Raising the icon re-adds its window when reflection is unavailable, and the
                    // flag makes the next rotation rescale positions.
                    moveToTop();
                    refreshDockAxis = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!mHasTouchDownConfirmed) {
                        FloatingFunction.Log.d(TAG, "ignore touch up without preceding touch down");
                        break;
                    }
                    FloatingFunction.Log.d(TAG, "DockView ACTION_UP");

                    // The edge is decided from the single lifted point. Off any edge the icon
                    // undocks at its current position; on an edge its X is set to the wall and the
                    // spacing pass slides it and its neighbors into place.
                    mDockDirection = isInDockArea((int)e.getRawX(), (int)e.getRawY(), (int)e.getRawX(), (int)e.getRawY());
                    handleDockBackGround(mDockDirection);

                    if (mDockDirection == DockableWindow.DIRECTION_INVALID) {
                        FloatingFunction.Log.d(TAG, "Request Undock");
                        undock(mCurrentDockPosX, mCurrentDockPosY);
                    }
                    else {
                        FloatingFunction.Log.d(TAG, "Keep dock state");
                        attachToWall(false);
                        updateDockByLocation(DockView.this, true);
                    }

                    mHasTouchDownConfirmed = false;
                    mStartedAsDock = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mHasTouchDownConfirmed) {
                        FloatingFunction.Log.d(TAG, "ignore touch move without preceding touch down");
                        break;
                    }

                    // Moves that would put the icon's top in the status area or its bottom past
                    // the screen are skipped, so the icon stays at its last valid spot.
                    if (isInSystemArea((int) e.getRawY() - mDockViewTouchOffsetY) > 0) {
                        FloatingFunction.Log.d(TAG,"In system Area. Do not handle move.");
                        break;
                    }

                    mDockDirection = isInDockArea((int)e.getRawX(), (int)e.getRawY(), (int)e.getRawX(), (int)e.getRawY());
                    handleDockBackGround(mDockDirection);

                    // Off-edge drags center the icon above the finger: raw (500, 800) with a
                    // 120x120 icon gives (440, 680).
                    if (mStartedAsDock)
                        moveTo((int)e.getRawX() - mDockViewTouchOffsetX, (int)e.getRawY() - mDockViewTouchOffsetY);
                    else
                        moveTo((int)e.getRawX() - mIconSize[0] / 2 - mFingerOffsetX, (int)e.getRawY() - mIconSize[1] - mFingerOffsetY);
                    break;

            }
            return true;
        }



        /**
         * Returns 1 when currentY is above the top margin, 2 when an icon starting there would
         * pass the screen bottom, and -1 otherwise; for example height 1920 and icon 120 make Y
         * 1850 return 2.
         */
        private int isInSystemArea(int currentY) {
            int statusBarHeight = mResources.getDimensionPixelSize(R.dimen.floating_icon_margin_top_land);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);

            if (currentY < statusBarHeight)
                return 1;
            else if (currentY + mIconSize[1] > displaymetrics.heightPixels)
                return 2;
            else
                return -1;
        }

        /**
         * Places the window at once. A running slide is cancelled first so its frame updates
         * cannot overwrite this position afterward.
         */
        private void moveTo(int x, int y) {
            FloatingFunction.Log.d(TAG, "move to " + x + ", " + y);
            if (mSlidingAnimator.isStarted() || mSlidingAnimator.isRunning()) {
                FloatingFunction.Log.d(TAG, "Ensure slideTo animation ends before moveTo");
                mSlidingAnimator.cancel();
            }

            final WindowManager.LayoutParams dockviewlp = (WindowManager.LayoutParams) this.getLayoutParams();
            dockviewlp.x = x;
            dockviewlp.y = y;

            updateViewLayoutInSafety(this, dockviewlp);
            mCurrentDockPosX = x;
            mCurrentDockPosY = y;
        }

        /**
         * The caller gets no animation callbacks with this variant.
         */
        private void slideTo(int x, int y) {
            // when this is called, 'type', 'width', 'height' of layoutParams
            // will not change.

            slideTo(x, y, null);
        }

        /**
         * Animates the window from its current params to (x, y), applying each frame through
         * updateViewLayout and cancelling if that fails. At the end, or on cancel, it records the
         * final position, saves it for the current orientation, sets refreshDockAxis and forwards
         * the callback.
         */
        private void slideTo(int x, int y, final TransitionAnimator.UpdateListener animatorListener) {
            FloatingFunction.Log.d(TAG, "slideTo ( " + mCurrentDockPosX + " , " +mCurrentDockPosY + " ) to (" + x + ", " + y + ")");

            if (mSlidingAnimator.isStarted() || mSlidingAnimator.isRunning()) {
                FloatingFunction.Log.d(TAG, "preceding slideTo animation ends");
                mSlidingAnimator.end();
            }

            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.getLayoutParams();
            // The start comes from the window params rather than mCurrentDockPos*, because spacing
            // code has usually already written the target into those fields.
            mCurrentDockPosX = params.x;
            mCurrentDockPosY = params.y;

            mSlidingAnimator.setRangeX(mCurrentDockPosX, x);
            mSlidingAnimator.setRangeY(mCurrentDockPosY, y);

            mSlidingAnimator.setUpdateListener(new TransitionAnimator.UpdateListener() {
                @Override
                public void onAnimationStart() {
                    FloatingFunction.Log.d(TAG, "slideTo animation started");
                    if (animatorListener != null)
                        animatorListener.onAnimationStart();
                }

                @Override
                public void onAnimationUpdate(int currentX, int currentY) {
                    final WindowManager.LayoutParams params = (WindowManager.LayoutParams) DockView.this.getLayoutParams();

                    params.x = currentX;
                    params.y = currentY;
                    try {
                        mWindowManager.updateViewLayout(DockView.this, params);
                    } catch (Exception e) {
                        try {
                            mSlidingAnimator.cancel();
                        } catch (Exception ex) {
                            FloatingFunction.Log.e(TAG, "" + ex.getStackTrace());
                        }
                    }

                    if (animatorListener != null)
                        animatorListener.onAnimationUpdate(currentX, currentY);
                }

                @Override
                public void onAnimationEnd() {
                    FloatingFunction.Log.d(TAG, "slideTo animation ended");
                    final WindowManager.LayoutParams params = (WindowManager.LayoutParams) DockView.this.getLayoutParams();
                    mCurrentDockPosX = params.x;
                    mCurrentDockPosY = params.y;
                    updateDockAxis(DockView.this);
                    refreshDockAxis = true;
                    if (animatorListener != null)
                        animatorListener.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel() {
                    FloatingFunction.Log.d(TAG, "slideTo animation cancelled");
                    onAnimationEnd();
                }
            });
            mSlidingAnimator.start();
        }

        /**
         * Snaps X to the icon's edge: the right wall is screen width minus window width (1080 -
         * 120 = 960) and the left wall is 0. With realMoving the window moves now; otherwise only
         * mCurrentDockPosX changes and a later slide does the move. Off-edge views are left
         * untouched.
         */
        private void attachToWall(boolean realMoving) {
            FloatingFunction.Log.d(TAG, "attachToWall for " + this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            FloatingFunction.Log.d(TAG, "dock view x = " + params.x + ", y = "
                    + params.y + " for " + this);
            if (mDockDirection == DockableWindow.DIRECTION_RIGHT) { // right
                if (realMoving)
                    moveTo(dm.widthPixels - params.width, params.y);
                else mCurrentDockPosX = dm.widthPixels - params.width;
            } else if (mDockDirection == DockableWindow.DIRECTION_LEFT) { // left
                if (realMoving)
                    moveTo(0, params.y);
                else mCurrentDockPosX = 0;
            } else {
                FloatingFunction.Log.d(TAG, "dock to invalid direction: " + mDockDirection + "(this means undock)");
                return;
            }
        }

        ////////////////////////////////////////////////////////////
        // helper functions
        ////////////////////////////////////////////////////////////

        public void moveToTop() {
            // Raises this icon above other windows. When the reflective raise is available it
            // lifts the window token and then adds and removes a zero-size window with copied
            // params; otherwise the view itself is removed and re-added, which runs
            // onAttachedToWindow again.
            FloatingFunction.Log.d(TAG, "move " + mPackageName + " DockView to top");
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.getLayoutParams();
            if (sMoveWindowTokenToTopMethodEx != null) {
                try {
                    // Passes this window's own token, created in setDockImageToWindow; a failure
                    // is only logged and the icon stays where it is in the stack.
                    sMoveWindowTokenToTopMethodEx.invoke(sIWindowManager, params.token);
                    FloatingFunction.Log.d(TAG, "sMoveWindowTokenToTopMethodEx called!");
                    // The throwaway window copies this window's params with zero size, so it shows
                    // nothing.
                    View v = new View(this.getContext());
                    WindowManager.LayoutParams p = new WindowManager.LayoutParams();
                    p.copyFrom(params);
                    p.width = 0;
                    p.height = 0;
                    mWindowManager.addView(v, p);
                    mWindowManager.removeView(v);
                } catch (Exception e) {
                    FloatingFunction.Log.d(TAG, "cannot move to top using moveWindowTokenToTopMethod.");
                }
            } else {
                mWindowManager.removeViewImmediate(this);
                mWindowManager.addView(this, this.getLayoutParams());
            }

            mTopDockView = this;
        }

        /**
         * Applies params to the window, only logging failures, so a window that is already gone
         * does not end the calling path.
         */
        private void updateViewLayoutInSafety(View view, WindowManager.LayoutParams params) {
            if (mWindowManager == null) {
                FloatingFunction.Log.e(TAG, "Exception in updateViewLayoutInSafety - mWindowManager : " + mWindowManager);
                return;
            }

            try {
                mWindowManager.updateViewLayout(view, params);
            } catch (Exception e) {
                FloatingFunction.Log.e(TAG, "Exception in updateViewLayout - view : " + view);
                FloatingFunction.Log.e(TAG, e.getMessage());
            }
        }

    } // end of DockView

    /**
     * Resolved once at class load: the window service binder is turned into the extended
     * window-manager interface so its token-raise method can be called, and the keyguard-secure
     * query is made accessible. All lookups share one try, so a failure at any step leaves that
     * field and every later one null.
     */
    private static Method sGetServiceMethod;
    private static Method sIWindowManagerStubAsInterfaceMethod;
    private static Method sMoveWindowTokenToTopMethodEx;
    private static Method sIsKeyguardSecure;
    /**
     * Extended window-manager proxy used as the receiver for sMoveWindowTokenToTopMethodEx;
     * moveToTop falls back to remove and re-add when that method is null.
     */
    private static Object sIWindowManager;

    static {
        try {
            sGetServiceMethod = Class.forName("android.os.ServiceManager")
                    .getDeclaredMethod("getService", String.class);
            sIWindowManagerStubAsInterfaceMethod = Class.forName("com.lge.view.IWindowManagerEx$Stub")
                    .getDeclaredMethod("asInterface", IBinder.class);
            Object binderObject = sGetServiceMethod.invoke(null, "window");
            sIWindowManager = sIWindowManagerStubAsInterfaceMethod.invoke(null, binderObject);
            sMoveWindowTokenToTopMethodEx = Class.forName("com.lge.view.IWindowManagerEx")
                    .getDeclaredMethod("moveWindowTokenToTop", IBinder.class);
            sIsKeyguardSecure =
                    KeyguardManager.class.getDeclaredMethod("isKeyguardSecure");
            if(sIsKeyguardSecure != null)
            	sIsKeyguardSecure.setAccessible(true);

            FloatingFunction.Log.d(TAG, "reflection success");
        } catch (Exception e) {
            FloatingFunction.Log.d(TAG, "reflection fail");
            FloatingFunction.Log.e(TAG, e.toString());
        }
    } // end of static for reflection

    /**
     * Handles floating window, low profile, lock screen, cover and phone state broadcasts.
     */
    class DockWindowEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers registered without a handler run on the main thread, so this code and the
            // runnables posted by the low-profile methods never overlap.
            synchronized (this) {
                String packageName = intent.getStringExtra("package");
                // The requester package is read from either extra name; it stays null when neither
                // is present.
                if (packageName == null) {
                    packageName = intent.getStringExtra("com.lge.intent.extra.package");
                }
                FloatingFunction.Log.d(TAG, "Intent Action : " + intent.getAction() + " from " + packageName);

                // With no docks every action is dropped, including lock screen and cover changes,
                // so those flags do not change while no icon exists.
                if (mDockViewList.size() == 0) {
                    FloatingFunction.Log.d(TAG, "no dock view to handle received intent");
                    return;
                }

                if (intent.getAction().equals(ACTION_FLOATING_WINDOW_CHANGED)) {
                    /* event 적용 (해당 window 가 떠났음을 알림(intent 사용) */
                    final String removedWindow = intent.getStringExtra(EXTRA_REMOVED_WINDOW);
                    FloatingFunction.Log.d(TAG, "Removed Window  : " + removedWindow);
                    // Without a removed window, every dock is raised again so icons stay above the
                    // floating windows.
                    if (removedWindow == null) {
                        for (DockView dv : mDockViewList.values()) {
                            dv.moveToTop();
                        }
                        return;
                    }

                    FloatingFunction.Log.d(TAG, "terminate Dock - cause of floating window removed");

                    // Floating windows are named by component, docks are keyed by package.
                    final ComponentName removedComponent = ComponentName.unflattenFromString(removedWindow);
                    // A flattened component such as "com.example.memo/.MainActivity" yields the
                    // package key "com.example.memo"; a string without "/" does not parse and is
                    // used as the key as it stands.
                    final DockView targetView = mDockViewList.get(removedComponent != null
                            ? removedComponent.getPackageName() : removedWindow);
                    if (targetView != null) {
                        FloatingFunction.Log.v(TAG, "kill dockview for " + targetView.mPackageName);
                        targetView.killdock();
                        removeViewInUiThread(targetView);
                    } else {
                        FloatingFunction.Log.v(TAG, "can't find dockview for " + removedWindow);
                    }
                } else if (intent.getAction().equals(ACTION_DOCK_WINDOW_ENTER_LOWPROFILE)) {
                    // An empty or missing requester name is refused, because it could never be
                    // matched by a later exit.
                    if (packageName == null || packageName.length() == 0) {
                        FloatingFunction.Log.w(TAG, "low profile intent with NULL package name is ignored");
                        return;
                    }

                    FloatingFunction.Log.v(TAG, "on enterLowProfile by " + packageName);
                    enterLowProfile(packageName);
                } else if (intent.getAction().equals(ACTION_DOCK_WINDOW_EXIT_LOWPROFILE)) {
                    if (packageName == null || packageName.length() == 0) {
                        FloatingFunction.Log.w(TAG, "low profile intent with NULL package name is ignored");
                        return;
                    }

                    FloatingFunction.Log.v(TAG, "on exitLowProfile by " + packageName);
                    exitLowProfile(packageName);
                } else if (intent.getAction().equals("com.lge.lockscreen.intent.action.START_KIDSHOME")) {
                    FloatingFunction.Log.d(TAG, "dock ENTER_GUEST_MODE");
                } else if (intent.getAction().equals("com.lge.lockscreen.intent.action.END_KIDSHOME")) {
                    FloatingFunction.Log.d(TAG, "dock EXIT_GUEST_MODE");
                } else if (intent.getAction().equals("com.lge.lockscreen.intent.action.LOCKSCREEN_CREATE")) {
                    FloatingFunction.Log.d(TAG, "dock LockScreen");
                    // The flag also makes exitLowProfile count the LOCKSCREEN requester as alive.
                    mIsLockScreen = true;
                    /* enter low profile */
                    enterLowProfile("LOCKSCREEN");
                } else if (intent.getAction().equals("com.lge.lockscreen.intent.action.START_STANDARD_HOME")) {
                    FloatingFunction.Log.d(TAG, "dock StandardHome");
                    // While the cover is closed the lock screen state is kept, so icons stay faded
                    // until the cover opens.
                    if (mIsLockScreen && !mIsQuickCoverClosed) {
                       mIsLockScreen = false;
                       exitLowProfile("LOCKSCREEN");
                    }
                } else if (intent.getAction().equals(ACTION_ACCESSORY_EVENT)) {
                    setActionAccessoryEvent(intent);
                } else if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)
                        || intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                    setActionPhoneStateChanged(intent, packageName);
                }
            }
        }

        /**
         * A full-screen incoming call fades icons only while the keyguard restricts input, using
         * the intent's package as requester. Phone-state changes use the "phone" requester:
         * OFFHOOK fades icons only behind a secure keyguard and otherwise brings them back, IDLE
         * brings them back, and any other state does nothing.
         */
        private void setActionPhoneStateChanged(Intent intent, String packageName) {
            if (intent.getAction().equals(ACTION_FULLSCREEN_CALL_INCOMING)) {
                KeyguardManager lKeyguardManager =
                        (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                final boolean isKeyguardOn = lKeyguardManager.inKeyguardRestrictedInputMode();
                FloatingFunction.Log.d(TAG, "check low profile condition: isKeyguardOn = " + isKeyguardOn);
                if (isKeyguardOn) {
                    FloatingFunction.Log.v(TAG, "on enterLowProfile with INCOMING_FULLSCREEN by "
                            + packageName);
                    enterLowProfile(packageName);
                }
            }
            else {
                packageName = "phone";
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (state != null) {
                    if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        KeyguardManager lKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                        final boolean isKeyguardOn = lKeyguardManager.inKeyguardRestrictedInputMode();
                        // Stays true when the SDK is ICE_CREAM_SANDWICH_MR1 or older, or when the
                        // reflective call fails, such as when the method was not found at class
                        // load.
                        boolean isKeyguardSecure = true;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            try {
                                isKeyguardSecure = (Boolean)sIsKeyguardSecure.invoke((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE));
                                FloatingFunction.Log.d(TAG, "success to invoke isKeyguardSecure");
                            } catch (Exception e) {
                                FloatingFunction.Log.d(TAG, "fail to invoke isKeyguardSecure");
                                FloatingFunction.Log.e(TAG, e.toString());
                            }
                        }

                        FloatingFunction.Log.d(TAG, "check low profile condition: isKeyguardOn = " + isKeyguardOn
                                + ", isKeyguardSecure = " + isKeyguardSecure);
                        if (isKeyguardOn) {
                            if (isKeyguardSecure) {
                                FloatingFunction.Log.v(TAG, "on enterLowProfile with phone state OFFHOOK by " + packageName);
                                enterLowProfile(packageName);
                            } else {
                                FloatingFunction.Log.v(TAG, "exit low profile on STATE_OFFHOOK with non-secure keyquard");
                                exitLowProfile(packageName);
                            }
                        } else {
                            FloatingFunction.Log.v(TAG, "exit low profile on STATE_OFFHOOK with no keyquard");
                            exitLowProfile(packageName);
                        }

                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        FloatingFunction.Log.v(TAG, "on exitLowProfile with phone state IDLE by " + packageName);
                        exitLowProfile(packageName);
                    }
                }
            }
        }

        private void setActionAccessoryEvent(Intent intent) {
            // A missing extra reads as 0x00, the FRONT_OPENED value.
            int state = intent.getIntExtra(EXTRA_ACCESSORY_COVER_STATE, 0x00);
            FloatingFunction.Log.d(TAG, "state : " + state);

            if (state == EXTRA_ACCESSORY_STATE_FRONT_OPENED) {
                FloatingFunction.Log.d(TAG, "EXTRA_ACCESSORY_STATE_FRONT_OPENED");
                // The exit work is posted and runs after this receiver returns, so it already sees
                // the flag cleared on the next line and the icons can fade back in.
                exitLowProfile("com.lge.coverapp");
                mIsQuickCoverClosed = false;
            } else if ((state == EXTRA_ACCESSORY_STATE_FRONT_CLOSED)
                    || (state == EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN)) {
                FloatingFunction.Log.d(TAG, "EXTRA_ACCESSORY_STATE_FRONT_CLOSED || EXTRA_ACCESSORY_STATE_FRONT_HALFOPEN ");
                enterLowProfile("com.lge.coverapp");
                mIsQuickCoverClosed = true;
            }
        }
    }

    /**
     * While true, exitLowProfile keeps icons faded even with no requesters left, and lock screen
     * exits are held back.
     */
    boolean mIsQuickCoverClosed = false;
    /**
     * Set by the lock screen broadcast and cleared by standard home or undockAtCenter; while true,
     * exitLowProfile counts "LOCKSCREEN" as an alive requester.
     */
    boolean mIsLockScreen = false;

}
