/*
 * Bridges a dock window in the client app to the remote dock service through a bound
 * IDockWindowService. Construction binds the service. Until onServiceConnected sets mService, the
 * touch, undock, icon and position calls only log and return, while initDock stores its arguments
 * as pending and the connection later replays them. It also decides docking by geometry: a
 * window's client rect is tested against the screen minus a strip of mDockAreaBerth pixels on each
 * side edge. terminateDock unbinds and clears mService, after which calls fall back to the
 * no-service path.
 */
package com.lge.dockservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.lge.app.floating.FloatingFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Internal communicator for dock service, BaseDockWindow contains this
 */
public class DockWindowManager {
    private static final String TAG = "DockWindowManager";
    /**
     * Replaced on every getDefault call, so it refers to the most recently created manager.
     */
    private static DockWindowManager sDefault = null;
    final static int POSITION_CURRENT = -1;
    final static int POSITION_CENTER = -2;

    private final Context mContext;
    /**
     * Searched by getClientRect(String); addDockableWindow keeps each window in it at most once.
     */
    private final List<DockableWindow> mDockWindows = new ArrayList<DockableWindow>();

    /**
     * Dock request saved by initDock while no service is bound; onServiceConnected replays it and
     * then resets these to 0, 0 and false.
     */
    private int pendingDockX = 0;
    private int pendingDockY = 0;
    private boolean pendingDockVisible = false;

    /**
     * Builds a new manager, and with it a new service binding, on every call instead of reusing
     * sDefault; BaseDockWindow calls it once per window from its constructor.
     */
    public static DockWindowManager getDefault(Context context,
            BaseDockWindow dockWindow) {
        sDefault = new DockWindowManager(context, dockWindow);
        return sDefault;
    }

    void addDockableWindow(DockableWindow window) {
        if (!mDockWindows.contains(window)) {
            mDockWindows.add(window);
        }
    }

    void removeDockableWindow(DockableWindow window) {
        if (mDockWindows.contains(window)) {
            mDockWindows.remove(window);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected: service=" + service);
            // From here on isDockServiceReady returns true and the forwarding methods reach the
            // service.
            mService = IDockWindowService.Stub.asInterface(service);
            // Apply the dock request that arrived before the service was bound
            initDock(mContext.getPackageName(), pendingDockX, pendingDockY, pendingDockVisible);
            // After the reset, a later reconnect with no new initDock in between replays 0, 0 and
            // invisible.
            pendingDockX = 0;
            pendingDockY = 0;
            pendingDockVisible = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // Calls after a disconnect take the no-service path again, and initDock goes back to
            // storing its arguments as pending.
            mService = null;
        }
    };

    private IDockWindowService mService = null;
    private BaseDockWindow mBaseDockWindow = null;
    /**
     * Pixel width of the strip along the left edge and along the right edge that counts as dock
     * area, read once from the resource package.
     */
    private final int mDockAreaBerth;

    /**
     * Create the manager for the given dock window and bind the dock service
     */
    private DockWindowManager(Context context, BaseDockWindow dockWindow) {
        Log.v(TAG, "create DockWindowManager " + context);
        mContext = context;
        mBaseDockWindow = dockWindow;

        mDockAreaBerth = Res.getResources(context).getDimensionPixelOffset(R.dimen.dock_side_area);

        Intent i = new Intent();
        i.setComponent(new ComponentName("com.lge.app.floating.res",
                DockWindowService.class.getName()));
        // Binding is asynchronous: mService stays null until onServiceConnected runs, so calls
        // made right after construction take the no-service path.
        mContext.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
        FloatingFunction.Log.v(TAG,
                "Request bind dock service : " + mServiceConnection + ", service = " + mService);
    }

    /**
     * Sends the event, the icon and this window's binder to the service; with no service bound the
     * event is dropped, and a RemoteException is only logged.
     */
    void handleDockTouchEvent(MotionEvent event, Bitmap image) {
        FloatingFunction.Log.d(TAG, "sendDockTouchEvent : " + event);
        if (mService != null) {
            try {
                mService.handleDockTouchEvent(mContext.getPackageName(),
                        mBaseDockWindow.asBinder(), image, event);
            } catch (RemoteException e) {
                FloatingFunction.Log.e(TAG,
                        "RemoteException occured in sendDockTouchEvent : "
                        + e.getMessage());
            }
        }
    }

    /**
     * With animation the service's undockAtCenter is called; without it the dock for the package
     * is removed through killdockIfExists.
     */
    void requestUndock(String packageName, boolean animation) {
        FloatingFunction.Log.v(TAG, "requestUnDock");
        if (mService != null) {
            try {
                if (animation) {
                    mService.undockAtCenter(packageName);
                } else {
                    mService.killdockIfExists(packageName);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
        }
    }

    /**
     * Registers the bound window with the service using this context's package name, the window's
     * binder and a freshly fetched icon bitmap, with x, y and isVisible as the initial proxy
     * state.
     */
    void initDock(String originPackageName, int x, int y, boolean isVisible) {
        Log.v(TAG, "init DockWindow");
        if (mService != null) {
            try {
                mService.initDockWindow(mContext.getPackageName(),
                        mBaseDockWindow.asBinder(),
                        mBaseDockWindow.getDockIconBitmap(), x, y, isVisible);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
            FloatingFunction.Log
                    .d(TAG, "set pending dock x,y,visible to ( " + x + " , " + y + " , "
                            + isVisible + " ) ");
            // Only the latest request is kept; a second call before binding overwrites the first.
            pendingDockX = x;
            pendingDockY = y;
            pendingDockVisible = isVisible;
        }
    }

    /**
     * Unbinding happens after killdockIfExists, even when that call throws a RemoteException.
     */
    void terminateDock(String packageName) {
        Log.v(TAG, "terminateDock");
        if (mService != null) {
            try {
                try {
                    mService.killdockIfExists(packageName);
                } catch (RemoteException e) {
                    FloatingFunction.Log.e(TAG, "RemoteException occured in terminateDock");
                    e.printStackTrace();
                }
                FloatingFunction.Log.d(TAG, "unbindService " + mServiceConnection + " for " + packageName);
                // If unbindService throws IllegalArgumentException, the outer catch logs it and
                // the next line is skipped, so mService keeps its value.
                mContext.unbindService(mServiceConnection);
                mService = null;
            } catch (IllegalArgumentException e) {
                FloatingFunction.Log.e(TAG, "IllegalArgumentException occured in terminateDock");
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
        }
    }

    void updateDockIconImage(String packageName, Bitmap iconImage) {
        Log.v(TAG, "updateDockIconImage");
        if (mService != null) {
            try {
                mService.updateIconImage(packageName, iconImage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
        }
    }

    /**
     * Gets dock information
     * @param packageName name of package whose dock position is requested
     * @return dock position reported by the dock service, or null if the service is unavailable
     */
    int[] getDockWindowPosition(String packageName) {
        FloatingFunction.Log.v(TAG, "getDockWindowPosition");
        int[] array_info = null;
        // A RemoteException also leaves the result null, so callers must handle null in both
        // cases.
        if (mService != null) {
            try {
                array_info = mService.getDockPosition(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            FloatingFunction.Log.d(TAG, "no service available");
        }
        return array_info;
    }

    /**
     * Rebuilt from the current display metrics on each call. Example: width 1080 and berth 40 give
     * an undock area from 40 to 1040.
     */
    private Rect getUndockArea() {
        final DisplayMetrics dm = mContext.getResources()
                .getDisplayMetrics();
        return new Rect(mDockAreaBerth, 0,
                dm.widthPixels - mDockAreaBerth, dm.heightPixels);
    }

    boolean isInDockArea(DockableWindow window) {
        final Rect cRect = window.getClientRect();
        return isInDockArea(cRect) != DockableWindow.DIRECTION_INVALID;
    }

    /**
     * Only horizontal edges are compared, and the comparisons are strict. With the 40..1040 area,
     * a rect whose right edge is 30 gives LEFT and one whose left edge is 1050 gives RIGHT. A rect
     * whose right edge is exactly 40 is still undocked.
     */
    int isInDockArea(Rect activityRect) {
        final Rect undockArea = getUndockArea();
        int state = DockableWindow.DIRECTION_INVALID;
        if (activityRect.right < undockArea.left) {
            FloatingFunction.Log.d(TAG, "isInDockArea : true (DIRECTION_LEFT)");
            state = DockableWindow.DIRECTION_LEFT;
        } else if (activityRect.left > undockArea.right) {
            FloatingFunction.Log.d(TAG, "isInDockArea : true (DIRECTION_RIGHT)");
            state = DockableWindow.DIRECTION_RIGHT;
        } else {
            FloatingFunction.Log.d(TAG,
                    "isInDockArea : false (DIRECTION_INVALID - means undock)");
            state = DockableWindow.DIRECTION_INVALID;
        }

        return state;
    }

    /**
     * Tests where the window would lie if its top-left corner moved to (x, y) at its current size.
     * Example: a 200-wide rect placed at x = -170 ends at 30, left of 40, so it counts as in the
     * dock area.
     */
    boolean isInDockArea(DockableWindow d, int x, int y) {
        final Rect cRect = d.getClientRect();
        final int wid = cRect.right - cRect.left;
        final int hei = cRect.bottom - cRect.top;
        final Rect expected = new Rect(x, y, x + wid, y + hei);

        return isInDockArea(expected) != DockableWindow.DIRECTION_INVALID;
    }

    /**
     * Same test as isInDockArea(Rect), without logging, applied to the window's current client
     * rect.
     */
    int getDockDirection(DockableWindow window) {
        final Rect undockArea = getUndockArea();
        final Rect cRect = window.getClientRect();
        if (cRect.right < undockArea.left) {
            return DockableWindow.DIRECTION_LEFT;
        } else if (cRect.left > undockArea.right) {
            return DockableWindow.DIRECTION_RIGHT;
        } else {
            return DockableWindow.DIRECTION_INVALID;
        }
    }

    /**
     * Package names match case-insensitively. If several windows match, the last one's rect is
     * returned, and null when none matches.
     */
    Rect getClientRect(String packageName) {
        Iterator<DockableWindow> windows = mDockWindows.iterator();
        DockableWindow targetWindow = null;
        Rect clientRect = null;

        while (windows.hasNext()) {
            DockableWindow tempWindow = windows.next();
            if (tempWindow.getClientPackageName().equalsIgnoreCase(packageName)) {
                targetWindow = tempWindow;
                clientRect = targetWindow.getClientRect();
            }
        }

        return clientRect;
    }

    /**
     * True only between onServiceConnected and a disconnect or terminateDock.
     */
    boolean isDockServiceReady() {
        if (mService != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Process-wide cache: after the first lookup, later calls return the stored answer without
     * asking PackageManager again, even for another context.
     */
    private static boolean isServiceAvailable = false;
    private static boolean isServiceAvailableConfirmed = false;
    static boolean isServiceAvailable(Context context) {
        if (isServiceAvailableConfirmed) {
            return isServiceAvailable;
        }
        final PackageManager pm = context.getPackageManager();

        try {
            // Looks the service component up in the caller's own package; NameNotFoundException
            // means the manifest does not declare it.
            if (pm.getServiceInfo(new ComponentName(context, DockWindowService.class), 0) != null) {
                isServiceAvailable = true;
                isServiceAvailableConfirmed = true;
                return isServiceAvailable;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FloatingFunction.Log.d(TAG, "DockWindowService is not added in the AndroidManifest.xml file.");
            FloatingFunction.Log.d(TAG, "Add <service android:name=\"com.lge.dockservice.DockWindowService\"></service> under <application/> tag");
        }
        isServiceAvailable = false;
        isServiceAvailableConfirmed = true;
        return isServiceAvailable;
    }
}
