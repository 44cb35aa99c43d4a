/*
 * Keeps one process-wide client of the "quicktools" system service and relays its visibility
 * events to local listeners. getInstance looks the service up and links to its death. A death
 * clears both the binder and the singleton, so the next getInstance looks the service up again.
 * The first registration that reaches the service registers a single callback with it. Each
 * callback event is posted to every listener's delegate Handler, which calls the listener on that
 * Handler's Looper. mLock guards the listener list, the callback and the calls into the service.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Slog;

import java.util.ArrayList;

/**
 * Process-wide client for the "quicktools" system service. One callback is registered with the
 * service, and its events are fanned out to every listener, each on its own Looper.
 */
public class QuickToolsManagerGlobal {

    private static final String TAG = QuickToolsManagerGlobal.class.getSimpleName();
    private final Object mLock = new Object();

    private static QuickToolsManagerGlobal sInstance;

    /**
     * Null once the service has died or linkToDeath failed; the methods copy it into a local
     * before use.
     */
    private IQuickToolsManager mQuickToolsManager;
    /**
     * Created by the first registration that reaches the service and kept after every listener is
     * gone. It is reset to null only when registerCallback fails, so a later registration tries
     * again.
     */
    private QuickToolsManagerCallback mCallback;

    private final ArrayList<QuickToolsListenerDelegate> mListeners =
            new ArrayList<QuickToolsListenerDelegate>();

    private QuickToolsManagerGlobal(IQuickToolsManager service) {
        mQuickToolsManager = service;
        try {
            // If the binder is already dead, linkToDeath throws RemoteException, and the catch
            // leaves mQuickToolsManager null, which getInstance treats as no service.
            mQuickToolsManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    Slog.d(TAG, "QuickToolsManager is died.");
                    mQuickToolsManager = null;
                    // Listeners registered on this instance are not carried over to the next one,
                    // whose list starts empty.
                    sInstance = null;
                }
            }, 0);
        } catch (RemoteException ex) {
            Slog.e(TAG, "Failed to connect to QuickToolsManagerService", ex);
            mQuickToolsManager = null;
        }
    }

    public static QuickToolsManagerGlobal getInstance(Context context) {
        synchronized (QuickToolsManagerGlobal.class) {
            if (sInstance == null) {
                // Null when the service is not published; null is then returned, and the lookup is
                // repeated on the next call.
                IBinder service = ServiceManager.getService("quicktools");
                if (service != null) {
                    sInstance = new QuickToolsManagerGlobal(IQuickToolsManager.Stub.asInterface(service));
                    if (sInstance.mQuickToolsManager == null) {
                        sInstance = null;
                    }
                }
            }
            return sInstance;
        }
    }

    public void registerQuickToolsListener(QuickToolsManager.QuickToolsListener listener, Handler handler) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        synchronized (mLock) {
            // Matching is by identity, so registering the same listener object again keeps its
            // first Handler and adds nothing.
            if (findQuickToolsListenerLocked(listener) < 0) {
                mListeners.add(new QuickToolsListenerDelegate(listener, handler));
                IQuickToolsManager service = mQuickToolsManager;
                if (mCallback == null && service != null) {
                    mCallback = new QuickToolsManagerCallback();
                    try {
                        service.registerCallback(mCallback);
                    } catch (RemoteException ex) {
                        Slog.e(TAG, "Failed to register callback with QuickToolsManagerService.", ex);
                        mCallback = null;
                    }
                }
            }
        }
    }

    public void unregisterQuickToolsListener(QuickToolsManager.QuickToolsListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        synchronized (mLock) {
            int index = findQuickToolsListenerLocked(listener);
            if (index >= 0) {
                // Drops events already posted but not yet delivered to this listener. The service
                // callback stays registered even when the list becomes empty.
                mListeners.remove(index).removeCallbacksAndMessages(null);
            }
        }
    }

    private int findQuickToolsListenerLocked(QuickToolsManager.QuickToolsListener listener) {
        for (int i = 0; i < mListeners.size(); i++) {
            if (mListeners.get(i).mListener == listener) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Without a service the request is logged and dropped; a RemoteException is logged, not
     * thrown.
     */
    public void setVisibility(int visibility, int mode) {
        synchronized (mLock) {
            IQuickToolsManager service = mQuickToolsManager;
            if (service == null) {
                Slog.e(TAG, "QuickToolsManager is not available.");
                return;
            }
            try {
                service.setVisibility(visibility, mode);
            } catch (RemoteException ex) {
                Slog.e(TAG, "Failed to setVisibility(" + visibility + ", " + mode + ")", ex);
            }
        }
    }

    private final class QuickToolsManagerCallback extends IQuickToolsManagerCallback.Stub {
        @Override
        public void onSetVisibilityChanged(int visibility, int mode) {
            synchronized (mLock) {
                for (int i = 0; i < mListeners.size(); i++) {
                    // Runs on a binder thread. what is 0, arg1 carries the visibility and arg2 the
                    // mode, and handleMessage reads them back in that order.
                    mListeners.get(i).obtainMessage(0, visibility, mode).sendToTarget();
                }
            }
        }
    }

    private static final class QuickToolsListenerDelegate extends Handler {
        final QuickToolsManager.QuickToolsListener mListener;

        QuickToolsListenerDelegate(QuickToolsManager.QuickToolsListener listener, Handler handler) {
            // With no Handler the calling thread's Looper is used, so such a caller must be on a
            // Looper thread. Async true keeps sync barriers from holding the messages back.
            super(handler != null ? handler.getLooper() : Looper.myLooper(), null, true);
            mListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            mListener.onVisibilityChanged(msg.arg1, msg.arg2);
        }
    }
}
