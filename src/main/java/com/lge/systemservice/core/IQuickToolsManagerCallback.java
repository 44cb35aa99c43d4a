/*
 * Declares a one-method binder callback that reports a visibility change as two ints. Proxy is the
 * sending side: it packs the interface token, lcdType and status and fires a one-way transaction.
 * Stub is the receiving side: onTransact verifies the token, reads the two ints in that order and
 * calls onSetVisibilityChanged.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQuickToolsManagerCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IQuickToolsManagerCallback {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IQuickToolsManagerCallback";

        /**
         * The only transaction code; Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_onSetVisibilityChanged = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process yields its Stub directly, and any
         * other binder is wrapped in a Proxy.
         */
        public static IQuickToolsManagerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IQuickToolsManagerCallback) {
                return (IQuickToolsManagerCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IQuickToolsManagerCallback {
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
            public void onSetVisibilityChanged(int lcdType, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(lcdType);
                    _data.writeInt(status);
                    // One-way: the call returns once the transaction is sent, and the receiver's
                    // outcome is not reported.
                    mRemote.transact(TRANSACTION_onSetVisibilityChanged, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the pooled parcel is returned even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSetVisibilityChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the order Proxy wrote them: lcdType first, then status.
                    int lcdType = data.readInt();
                    int status = data.readInt();
                    this.onSetVisibilityChanged(lcdType, status);
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    public void onSetVisibilityChanged(int lcdType, int status) throws RemoteException;
}
