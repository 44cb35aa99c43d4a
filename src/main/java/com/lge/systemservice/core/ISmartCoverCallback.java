/*
 * Declares a binder callback that carries two one-way events, a state change and a type change,
 * each as a single int. A sender holds a Proxy that marshals the interface token and the int and
 * sends them without waiting. The receiver extends Stub and implements the two methods, which
 * onTransact calls after checking the token. asInterface chooses between the local Stub and a new
 * Proxy, depending on whether the binder lives in this process.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISmartCoverCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements ISmartCoverCallback
    {
        /**
         * Used by writeInterfaceToken on the sending side and by enforceInterface on the receiving
         * side; both must see the same string.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ISmartCoverCallback";
        
        /**
         * Codes 1 and 2 route onStateChanged and onTypeChanged; Proxy and onTransact use the same
         * constants.
         */
        static final int TRANSACTION_onStateChanged = 1;
        static final int TRANSACTION_onTypeChanged = 2;
        
        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR, which lets
            // asInterface return it without a Proxy inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        
        public static ISmartCoverCallback asInterface(android.os.IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISmartCoverCallback))) {
                return ((ISmartCoverCallback)iin);
            }
            return new ISmartCoverCallback.Stub.Proxy(obj);
        }
        
        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }
        
        /**
         * Sending-side wrapper around a remote binder; it holds no state beyond that binder.
         */
        private static class Proxy implements ISmartCoverCallback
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
            public void onStateChanged(int state) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    // No reply parcel is needed because the transaction is one-way.
                    mRemote.transact(TRANSACTION_onStateChanged, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            
            @Override
            public void onTypeChanged(int type) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(TRANSACTION_onTypeChanged, _data, null, IBinder.FLAG_ONEWAY);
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
                case TRANSACTION_onStateChanged:
                {
                    // Rejects a parcel whose token is not this interface's descriptor before any
                    // data is read.
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    this.onStateChanged(state);
                    return true;
                }
                case TRANSACTION_onTypeChanged:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    this.onTypeChanged(type);
                    return true;
                }
            }
            // Codes not listed above are passed to Binder's default handler.
            return super.onTransact(code, data, reply, flags);
        }
    }

    public void onStateChanged(int state) throws RemoteException;
    public void onTypeChanged(int type) throws RemoteException;
}
