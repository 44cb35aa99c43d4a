/*
 * Defines the binder contract through which a service reports visibility and status-bar changes to
 * a client. The sender holds a Proxy, which writes the interface token and the arguments into a
 * Parcel and sends a one-way transaction. The receiver subclasses Stub, whose onTransact checks
 * the token, reads the arguments in the same order and calls the abstract method. asInterface
 * returns the local object directly when caller and Stub share a process, which skips the parcel
 * round trip.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.systemui.GlanceViewStatusBar;

public interface IGlanceViewManagerCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IGlanceViewManagerCallback {
        /**
         * Must be identical on both sides; it is written as the interface token and checked by
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IGlanceViewManagerCallback";

        /**
         * These codes pair each Proxy method with its onTransact case; changing one without the
         * other sends calls to the wrong method.
         */
        static final int TRANSACTION_onVisibilityChanged = 1;
        static final int TRANSACTION_onStatusBarChanged = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when the binder lives in this process,
         * and a new Proxy otherwise.
         */
        public static IGlanceViewManagerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IGlanceViewManagerCallback) {
                return (IGlanceViewManagerCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IGlanceViewManagerCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onVisibilityChanged(int lcdType, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(lcdType);
                    _data.writeInt(status);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so no
                    // reply parcel is passed and receiver exceptions are not reported back.
                    mRemote.transact(TRANSACTION_onVisibilityChanged, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStatusBarChanged(GlanceViewStatusBar statusbar) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a 1 before the parceled status bar, or a single 0 for null;
                    // onTransact reads this flag to decide whether to build an object.
                    if (statusbar != null) {
                        _data.writeInt(1);
                        statusbar.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onStatusBarChanged, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's query for this interface's descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onVisibilityChanged: {
                    // Throws if the token doesn't match, which rejects parcels written for another
                    // interface.
                    data.enforceInterface(DESCRIPTOR);
                    int lcdType = data.readInt();
                    int status = data.readInt();
                    this.onVisibilityChanged(lcdType, status);
                    return true;
                }
                case TRANSACTION_onStatusBarChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    GlanceViewStatusBar statusbar;
                    if ((0 != data.readInt())) {
                        statusbar = GlanceViewStatusBar.CREATOR.createFromParcel(data);
                    } else {
                        statusbar = null;
                    }
                    this.onStatusBarChanged(statusbar);
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    public void onVisibilityChanged(int lcdType, int status) throws RemoteException;

    public void onStatusBarChanged(GlanceViewStatusBar statusbar) throws RemoteException;
}
