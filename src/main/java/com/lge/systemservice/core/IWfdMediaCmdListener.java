/*
 * Declares a binder listener for two argument-less commands, playpause and stop. Each Proxy method
 * sends only the interface token in a one-way transaction. The receiving Stub's onTransact checks
 * that token and calls the matching abstract method. asInterface returns the in-process Stub
 * itself when one exists and otherwise wraps the binder in a Proxy.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWfdMediaCmdListener extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IWfdMediaCmdListener
    {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWfdMediaCmdListener";

        /**
         * Transaction codes shared by Proxy and onTransact; each must map to the same method on
         * both sides.
         */
        static final int TRANSACTION_playpause = 1;
        static final int TRANSACTION_stop = 2;

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder with a local IWfdMediaCmdListener under DESCRIPTOR is
         * returned as is, and any other is wrapped in a Proxy.
         */
        public static IWfdMediaCmdListener asInterface(android.os.IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWfdMediaCmdListener))) {
                return ((IWfdMediaCmdListener)iin);
            }
            return new IWfdMediaCmdListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        private static class Proxy implements IWfdMediaCmdListener
        {
            private IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void playpause() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try {
                    // The parcel carries only the token, since the command has no arguments.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY: the caller doesn't block on the receiver, and the receiver's
                    // outcome isn't reported back.
                    mRemote.transact(TRANSACTION_playpause, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even if transact throws.
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stop, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code) {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_playpause:
                {
                    // Checked even though there is no payload, so a transaction that uses this
                    // code for another interface is refused.
                    data.enforceInterface(DESCRIPTOR);
                    this.playpause();
                    return true;
                }
                case TRANSACTION_stop:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    public void playpause() throws RemoteException;
    public void stop() throws RemoteException;
}
