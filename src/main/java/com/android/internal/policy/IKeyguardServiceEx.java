/*
 * Defines a Binder interface with four one-way calls: removing a plain keyguard state callback,
 * adding or removing an extended one, and passing an unlock-disable flag with a package name. Stub
 * is the receiving side. Its asInterface gives a caller either the local object or a Proxy, and
 * its onTransact unpacks each transaction code into the matching abstract method. Proxy is the
 * sending side: it writes the interface token and arguments in the order onTransact reads them and
 * sends with FLAG_ONEWAY. Callers therefore never wait for the remote method and get no reply or
 * exception back from it.
 */
package com.android.internal.policy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeyguardServiceEx extends IInterface {
    void removeStateMonitorCallback(IKeyguardStateCallback callback) throws RemoteException;
    void addStateMonitorCallbackEx(IKeyguardStateCallbackEx callback) throws RemoteException;
    void removeStateMonitorCallbackEx(IKeyguardStateCallbackEx callback) throws RemoteException;
    void doKeyguardUnlockDisabled(boolean disableUnlock, String packageName) throws RemoteException;

    public static abstract class Stub extends Binder implements IKeyguardServiceEx {
        private static final String DESCRIPTOR = "com.android.internal.policy.IKeyguardServiceEx";
        /**
         * Proxy and onTransact share these codes. Changing one side without the other routes a
         * call to a different method.
         */
        static final int TRANSACTION_removeStateMonitorCallback = 1;
        static final int TRANSACTION_addStateMonitorCallbackEx = 2;
        static final int TRANSACTION_removeStateMonitorCallbackEx = 3;
        static final int TRANSACTION_doKeyguardUnlockDisabled = 4;
        /**
         * attachInterface registers this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface find it within the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when it lives in this process so
         * calls skip parceling. Otherwise it returns a Proxy that sends each call across Binder.
         */
        public static IKeyguardServiceEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IKeyguardServiceEx) {
                return (IKeyguardServiceEx)iin;
            }
            return new IKeyguardServiceEx.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first checks the token with enforceInterface, which throws SecurityException
         * on a mismatch, then reads arguments in Proxy's write order. No case writes a reply,
         * because every method is one-way. Unknown codes go to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_removeStateMonitorCallback: {
                data.enforceInterface(DESCRIPTOR);
                IKeyguardStateCallback _arg0;
                // A null callback, sent as a null binder, comes back as a null argument here.
                _arg0 = IKeyguardStateCallback.Stub.asInterface(data.readStrongBinder());
                removeStateMonitorCallback(_arg0);
                return true;
            }
            case TRANSACTION_addStateMonitorCallbackEx: {
                data.enforceInterface(DESCRIPTOR);
                IKeyguardStateCallbackEx _arg0;
                _arg0 = IKeyguardStateCallbackEx.Stub.asInterface(data.readStrongBinder());
                addStateMonitorCallbackEx(_arg0);
                return true;
            }
            case TRANSACTION_removeStateMonitorCallbackEx: {
                data.enforceInterface(DESCRIPTOR);
                IKeyguardStateCallbackEx _arg0;
                _arg0 = IKeyguardStateCallbackEx.Stub.asInterface(data.readStrongBinder());
                removeStateMonitorCallbackEx(_arg0);
                return true;
            }
            case TRANSACTION_doKeyguardUnlockDisabled: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0;
                // The boolean travels as an int: any nonzero value reads as true, and Proxy writes
                // 1 or 0.
                _arg0 = (0 != data.readInt());
                String _arg1;
                _arg1 = data.readString();
                doKeyguardUnlockDisabled(_arg0, _arg1);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each method obtains a Parcel, writes the token first, and recycles the Parcel in finally
         * even when transact throws.
         */
        private static class Proxy implements IKeyguardServiceEx {
            private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void removeStateMonitorCallback(IKeyguardStateCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback goes out as a null binder instead of being dereferenced.
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // With no reply Parcel and FLAG_ONEWAY, transact returns without waiting for
                    // the remote method to run.
                    mRemote.transact(Stub.TRANSACTION_removeStateMonitorCallback, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void addStateMonitorCallbackEx(IKeyguardStateCallbackEx callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_addStateMonitorCallbackEx, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void removeStateMonitorCallbackEx(IKeyguardStateCallbackEx callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(Stub.TRANSACTION_removeStateMonitorCallbackEx, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void doKeyguardUnlockDisabled(boolean disableUnlock, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 or 0, matching the int that onTransact turns back into a boolean.
                    _data.writeInt((disableUnlock ? 1 : 0));
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_doKeyguardUnlockDisabled, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
