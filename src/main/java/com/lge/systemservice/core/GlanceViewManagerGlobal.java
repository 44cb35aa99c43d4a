/*
 * Gives a process one shared client for the binder service registered as "glanceview". It forwards
 * visibility and status-bar requests to that service and fans the service's callbacks out to local
 * listeners. getInstance builds the singleton, which links to the binder's death, so a dead
 * service clears the instance and the next getInstance looks the service up again. Listeners live
 * in mListeners under mLock, and the first registration installs one GlanceViewManagerCallback
 * with the service. Each callback arrives on a binder thread, is handed to every listener's
 * delegate, and reaches the listener as a message on that listener's chosen looper.
 */
package com.lge.systemservice.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.util.Slog;

import com.lge.systemui.GlanceViewStatusBar;

import java.util.ArrayList;

public class GlanceViewManagerGlobal {

    private static final String TAG = GlanceViewManagerGlobal.class.getSimpleName();
    private static boolean DEBUG = true;
    /**
     * Guards mListeners, mCallback and the outgoing service calls; getInstance uses the class
     * monitor instead.
     */
    private final Object mLock = new Object();

    //----------------------------------------------------------------------------------------------
    // Shared Singleton
    //----------------------------------------------------------------------------------------------

    private static GlanceViewManagerGlobal sInstance;

    //----------------------------------------------------------------------------------------------
    // Member Variables
    //----------------------------------------------------------------------------------------------
    private Context mContext;

    /**
     * Null after the service dies or setup fails. Callers copy it to a local before the null
     * check, so one read serves the whole call.
     */
    private IGlanceViewManager mGlanceViewManager;
    /**
     * Single binder callback shared by all listeners. It is created on the first registration and
     * reset to null only if registering it fails.
     */
    private GlanceViewManagerCallback mCallback;

    /**
     * Delegates in registration order; each listener appears at most once, compared by identity.
     */
    private final ArrayList<GlanceViewListenerDelegate> mListeners =
            new ArrayList<GlanceViewListenerDelegate>();

    private GlanceViewManagerGlobal(Context context, IGlanceViewManager service) {
        try {
            // Prefers the application context and falls back to the given one, possibly null, when
            // there is none.
            mContext = context != null && context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            mGlanceViewManager = service;

            // On death both the connection and the singleton are dropped, so a later getInstance
            // fetches a fresh binder instead of keeping a dead proxy. linkToDeath throws
            // RemoteException for an already-dead binder, which the outer catch handles.
            mGlanceViewManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    Slog.d(TAG, "GlanceViewManager is died.");
                    mGlanceViewManager = null;
                    sInstance = null;
                }
            }, 0);

            if (DEBUG && mContext != null) {
                ApplicationInfo appInfo = mContext.getApplicationInfo();
                if (appInfo != null) {
                    Log.d(TAG, "mContext: " + mContext);
                    Log.d(TAG, "mContext.processName: " + appInfo.processName);
                    Log.d(TAG, "Binder.getCallingPid(): " + Binder.getCallingPid());
                    Log.d(TAG, "Binder.getCallingUid(): " + Binder.getCallingUid());
                    Log.d(TAG, "Process.myPid(): " + android.os.Process.myPid());
                }
            }

            // Asks the platform to start the companion service component. Any failure, including a
            // null context, is only logged and leaves the connection in place.
            try {
                mContext.startService(new Intent().setComponent(new ComponentName(
                        "com.lge.glanceview",
                        "com.lge.glanceview.GlanceViewService")));
            } catch (Exception e) {
                Slog.w(TAG, "Failed to start GlanceViewService", e);
            }
        } catch (RemoteException ex) {
            Slog.e(TAG, "Failed to connect to GlanceViewManagerService", ex);
            // A null connection is what makes getInstance discard this half-built instance and
            // return null.
            mGlanceViewManager = null;
        }
        Slog.i(TAG, "GlanceViewManagerGlobal created, mGlanceViewManager: " + mGlanceViewManager);
    }

    //----------------------------------------------------------------------------------------------
    // methods
    //----------------------------------------------------------------------------------------------

    public static GlanceViewManagerGlobal getInstance(Context context) {
        // Looks the service up only while no instance exists, and returns null when the service is
        // not registered or setup failed. Example: a first call finds no "glanceview" binder and
        // returns null; a call after the service registers creates and caches the instance.
        synchronized (GlanceViewManagerGlobal.class) {
            if (sInstance == null) {
                IBinder service = ServiceManager.getService("glanceview");
                if (service != null) {
                    sInstance = new GlanceViewManagerGlobal(context,
                            IGlanceViewManager.Stub.asInterface(service));
                    // The constructor cannot report failure, so a null connection is taken as the
                    // failure marker.
                    if (sInstance.mGlanceViewManager == null) {
                        sInstance = null;
                    }
                }
            }
            if (sInstance == null) {
                Slog.d(TAG, "GlanceViewManagerGlobal.getInstance() is null");
            }
            return sInstance;
        }
    }

    public void registerGlanceViewListener(GlanceViewManager.GlanceViewListener listener, Handler handler) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "registerGlanceViewListener(" + listener + ", " + handler + ")");
            }

            // Registering the same listener object again is a no-op, and the handler passed the
            // second time is ignored.
            int index = findGlanceViewListenerLocked(listener);
            if (index < 0) {
                mListeners.add(new GlanceViewListenerDelegate(listener, handler));
                registerCallbackIfNeededLocked();
            }
        }
    }

    /**
     * Must be called with mLock held. Does nothing when a callback is already installed or the
     * service is gone. On RemoteException it leaves mCallback null, so the next new listener tries
     * again.
     */
    private void registerCallbackIfNeededLocked() {
        if (DEBUG) {
            Log.d(TAG, "registerCallbackIfNeededLocked()");
        }

        IGlanceViewManager service = mGlanceViewManager;
        if (mCallback == null && service != null) {
            mCallback = new GlanceViewManagerCallback();
            try {
                service.registerCallback(mCallback);
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to register callback with GlanceViewManagerService.", ex);
                mCallback = null;
            }
        }
    }

    public void unregisterGlanceViewListener(GlanceViewManager.GlanceViewListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }

        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "unregisterGlanceViewListener(" + listener + ")");
            }

            // Unregistering a listener that was never registered is silently ignored.
            int index = findGlanceViewListenerLocked(listener);
            if (index >= 0) {
                final GlanceViewListenerDelegate d = mListeners.get(index);
                // Drops messages already queued for this listener, so it gets no callback after
                // unregistering, even for events the service sent before this call.
                d.clearEvents();
                mListeners.remove(index);
            }
        }
    }

    /**
     * Must be called with mLock held. Returns the index of the delegate wrapping this exact object
     * (reference equality, not equals), or -1.
     */
    private int findGlanceViewListenerLocked(GlanceViewManager.GlanceViewListener listener) {
        final int numListeners = mListeners.size();
        for (int i = 0; i < numListeners; i++) {
            if (mListeners.get(i).mListener == listener) {
                return i;
            }
        }
        return -1;
    }

    public void setVisibility(int lcdType, int status) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "setVisibility(" + lcdType + ", " + status + ")");
            }

            // Failures are only logged; the caller gets no sign that the request was not
            // delivered.
            IGlanceViewManager service = mGlanceViewManager;
            if (service == null) {
                Slog.e(TAG, "GlanceViewManager is not available.");
                return;
            }
            try {
                service.setVisibility(lcdType, status);
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to setVisibility(" + lcdType + ", " + status + ")", ex);
            }
        }
    }

    public void updateStatusBar(GlanceViewStatusBar statusbar) {
        synchronized (mLock) {
            if (DEBUG) {
                Log.d(TAG, "updateStatusBar(" + statusbar + ")");
            }

            IGlanceViewManager service = mGlanceViewManager;
            if (service == null) {
                Slog.e(TAG, "GlanceViewManager is not available.");
                return;
            }
            try {
                service.updateStatusBar(statusbar);
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to updateStatusBar(" + statusbar + ")", ex);
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // internal classes and interfaces
    //----------------------------------------------------------------------------------------------

    private final class GlanceViewManagerCallback extends IGlanceViewManagerCallback.Stub {
        /**
         * Called on a binder thread by the Stub's onTransact. It only queues work, so listener
         * code never runs on the binder thread.
         */
        @Override
        public void onVisibilityChanged(int lcdType, int status) {
            if (DEBUG) {
                Log.d(TAG, "onVisibilityChanged(" + lcdType + ", " + status + ")");
            }

            handleVisibilityChanged(lcdType, status);
        }

        @Override
        public void onStatusBarChanged(GlanceViewStatusBar statusbar) {
            if (DEBUG) {
                Log.d(TAG, "onStatusBarChanged(" + statusbar + ")");
            }

            handleUpdateStatusBar(statusbar);
        }
    }

    /**
     * Holding mLock keeps the list stable during iteration. Each delegate only enqueues a message,
     * so listener code runs later on its own looper, outside this lock.
     */
    private void handleVisibilityChanged(int lcdType, int status) {
        if (DEBUG) {
            Log.d(TAG, "handleVisibilityChanged(" + lcdType + ", " + status + ")");
        }
        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).setVisibility(lcdType, status);
            }
        }
    }

    /**
     * Every listener receives the same statusbar reference, which is null when the service sent
     * none.
     */
    private void handleUpdateStatusBar(GlanceViewStatusBar statusbar) {
        if (DEBUG) {
            Log.d(TAG, "handleUpdateStatusBar(" + statusbar + ")");
        }
        synchronized (mLock) {
            final int numListeners = mListeners.size();
            for (int i = 0; i < numListeners; i++) {
                mListeners.get(i).updateStatusBar(statusbar);
            }
        }
    }

    /**
     * Handler bound to the listener's looper that turns each callback into a message, so the
     * listener is called on the thread it chose.
     */
    private static final class GlanceViewListenerDelegate extends Handler {

        public final GlanceViewManager.GlanceViewListener mListener;

        private static final int MSG_SET_VISIBILITY = 1;
        private static final int MSG_UPDATE_STATUSBAR = 2;

        public GlanceViewListenerDelegate(GlanceViewManager.GlanceViewListener listener, Handler handler) {
            // Uses the given handler's looper, else the registering thread's looper; the true
            // argument makes its messages asynchronous.
            super(handler != null ? handler.getLooper() : Looper.myLooper(), null, true);
            mListener = listener;
        }

        public void clearEvents() {
            removeCallbacksAndMessages(null);
        }

        public void setVisibility(int lcdType, int status) {
            // Example: setVisibility(1, 0) queues what=MSG_SET_VISIBILITY, arg1=1, arg2=0, which
            // handleMessage turns back into onVisibilityChanged(1, 0).
            Message msg = obtainMessage(MSG_SET_VISIBILITY, lcdType, status);
            sendMessage(msg);
        }

        public void updateStatusBar(GlanceViewStatusBar statusbar) {
            // The status bar travels in msg.obj and is cast back in handleMessage.
            Message msg = obtainMessage(MSG_UPDATE_STATUSBAR, statusbar);
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_VISIBILITY:
                    mListener.onVisibilityChanged(msg.arg1, msg.arg2);
                    break;
                case MSG_UPDATE_STATUSBAR:
                    mListener.onStatusBarChanged((GlanceViewStatusBar) msg.obj);
                    break;
            }
        }
    }
}
