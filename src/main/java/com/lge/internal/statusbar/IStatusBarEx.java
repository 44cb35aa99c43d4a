/*
 * Defines a Binder interface with three one-way calls, two carrying one int and one with no
 * arguments. Proxy runs on the calling side: it writes the descriptor token and the argument into
 * a Parcel and sends it with a transaction code. Stub runs on the receiving side: onTransact
 * checks the token, reads the argument back and calls the matching method, which a subclass
 * implements. asInterface picks between the local object and a Proxy.
 */
package com.lge.internal.statusbar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStatusBarEx extends IInterface {
    void disableNaviBtn(int i) throws RemoteException;
    void notifyNavigationBarColor(int i) throws RemoteException;
    void setIconShift() throws RemoteException;

    public static abstract class Stub extends Binder implements IStatusBarEx {
        private static final String DESCRIPTOR = "com.lge.internal.statusbar.IStatusBarEx";
        /**
         * Proxy and onTransact must use the same numbers, since the code alone selects the method
         * on the receiving side.
         */
        static final int TRANSACTION_disableNaviBtn = 1;
        static final int TRANSACTION_notifyNavigationBarColor = 2;
        static final int TRANSACTION_setIconShift = 3;

        private static class Proxy implements IStatusBarEx {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void disableNaviBtn(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    // onTransact checks this token with enforceInterface before reading the
                    // argument.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(flag);
                    // IBinder.FLAG_ONEWAY: transact returns without waiting and no reply parcel is
                    // passed.
                    this.mRemote.transact(TRANSACTION_disableNaviBtn, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void notifyNavigationBarColor(int color) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(color);
                    this.mRemote.transact(TRANSACTION_notifyNavigationBarColor, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setIconShift() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_setIconShift, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when it lives in this process.
         * Anything else is wrapped in a Proxy that sends each call across the Binder.
         */
        public static IStatusBarEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IStatusBarEx)) {
                return new Proxy(obj);
            }
            return (IStatusBarEx) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returning true marks the code as handled. The three calls write nothing back, because
         * their one-way transacts pass no reply parcel.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_disableNaviBtn:
                    data.enforceInterface(DESCRIPTOR);
                    disableNaviBtn(data.readInt());
                    return true;
                case TRANSACTION_notifyNavigationBarColor:
                    data.enforceInterface(DESCRIPTOR);
                    notifyNavigationBarColor(data.readInt());
                    return true;
                case TRANSACTION_setIconShift:
                    data.enforceInterface(DESCRIPTOR);
                    setIconShift();
                    return true;
                // Answers a descriptor query with the interface name, and this is the only case
                // that writes to reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
