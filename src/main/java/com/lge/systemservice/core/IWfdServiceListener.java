/*
 * Defines a Binder callback contract with two one-way notifications, a bare success signal and a
 * failure signal that carries an int reason. The sending side is Proxy, which writes the interface
 * token and any argument into a Parcel and transacts without waiting for a reply. The receiving
 * side is Stub: onTransact checks the token, reads the arguments back in the same order, and calls
 * the matching abstract method on the implementing object. asInterface chooses between the two. A
 * local implementation is used directly, and a remote binder is wrapped in a Proxy.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWfdServiceListener extends IInterface {
    public static abstract class Stub extends Binder implements IWfdServiceListener {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWfdServiceListener";
        /**
         * These codes are shared by Proxy and onTransact. A code changed on one side only would
         * send calls to the wrong method, or to the default handler.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        /**
         * Runs in the caller's process and turns each method call into a one-way transaction on
         * the wrapped binder. A RemoteException from transact reaches the caller after the parcel
         * is recycled.
         */
        private static class Proxy implements IWfdServiceListener {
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

            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // IBinder.FLAG_ONEWAY: there is no reply parcel, so only _data is
                    // obtained and recycled.
                    this.mRemote.transact(TRANSACTION_onSuccess, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onFailure(int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The reason is the only payload, so onTransact reads it with a single readInt
                    // right after the token check.
                    _data.writeInt(reason);
                    this.mRemote.transact(TRANSACTION_onFailure, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process finds it and asInterface can skip the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder lives in
         * this process and implements this interface, and otherwise returns a new Proxy around the
         * remote binder.
         */
        public static IWfdServiceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IWfdServiceListener)) {
                return new Proxy(obj);
            }
            return (IWfdServiceListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    // Answers the standard descriptor query so a peer can learn which interface
                    // this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    // enforceInterface throws if the caller's token is not DESCRIPTOR, so a parcel
                    // built for another interface is never dispatched here.
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    return true;
                case TRANSACTION_onFailure:
                    data.enforceInterface(DESCRIPTOR);
                    onFailure(data.readInt());
                    return true;
                default:
                    // Unknown codes fall through to Binder's own handling instead of being claimed
                    // as handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onFailure(int i) throws RemoteException;

    void onSuccess() throws RemoteException;
}
