/*
 * Defines a Binder interface that tells a cover-view manager about cover state and type, screen on
 * and off, system readiness, the current user, boot completion, and cover show or hide, and asks
 * whether it is showing. Stub is the receiving side: asInterface returns the local object or a
 * Proxy, and onTransact maps each transaction code to the matching abstract method. Proxy is the
 * sending side, writing the interface token and any int argument in the order onTransact reads
 * them. isShowing is the only two-way call, with a reply carrying an exception header and a
 * boolean result; the other nine go out with FLAG_ONEWAY and return without waiting.
 */
package com.android.internal.policy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISmartCoverViewManagerService extends IInterface {
    /**
     * The caller of a Proxy blocks until the remote side answers this call.
     */
    boolean isShowing() throws RemoteException;
    void onCoverStateChanged(int coverClosed) throws RemoteException;
    void onCoverTypeChanged(int coverType) throws RemoteException;
    void onScreenTurnedOff(int why) throws RemoteException;
    void onScreenTurnedOn() throws RemoteException;
    void onSystemReady() throws RemoteException;
    void setCurrentUser(int userId) throws RemoteException;
    void onBootCompleted() throws RemoteException;
    void onCoverHide() throws RemoteException;
    void onCoverShow() throws RemoteException;


    public static abstract class Stub extends Binder implements ISmartCoverViewManagerService {
        private static final String DESCRIPTOR = "com.android.internal.policy.ISmartCoverViewManagerService";
        /**
         * Codes 1 to 10 follow the method order above. Proxy and onTransact must agree on them, or
         * a call runs a different method with the same Parcel.
         */
        static final int TRANSACTION_isShowing = 1;
        static final int TRANSACTION_onCoverStateChanged = 2;
        static final int TRANSACTION_onCoverTypeChanged = 3;
        static final int TRANSACTION_onScreenTurnedOff = 4;
        static final int TRANSACTION_onScreenTurnedOn = 5;
        static final int TRANSACTION_onSystemReady = 6;
        static final int TRANSACTION_setCurrentUser = 7;
        static final int TRANSACTION_onBootCompleted = 8;
        static final int TRANSACTION_onCoverHide = 9;
        static final int TRANSACTION_onCoverShow = 10;

        /**
         * Registering under DESCRIPTOR is what lets asInterface return this object directly to
         * callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a local object is returned as is; any other binder is wrapped in a
         * Proxy.
         */
        public static ISmartCoverViewManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISmartCoverViewManagerService) {
                return (ISmartCoverViewManagerService)iin;
            }
            return new ISmartCoverViewManagerService.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case checks the token with enforceInterface first, which throws SecurityException
         * on a mismatch. Unknown codes go to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // writeNoException comes before the result so that Proxy's readException finds an
            // empty exception header before reading the int; true goes out as 1 and false as 0.
            case TRANSACTION_isShowing: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isShowing();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            // One-way cases leave reply untouched and read their single int straight from data.
            case TRANSACTION_onCoverStateChanged: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                onCoverStateChanged(_arg0);
                return true;
            }
            case TRANSACTION_onCoverTypeChanged: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                onCoverTypeChanged(_arg0);
                return true;
            }
            case TRANSACTION_onScreenTurnedOff: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                onScreenTurnedOff(_arg0);
                return true;
            }
            // Argument-free notifications only check the token before dispatching.
            case TRANSACTION_onScreenTurnedOn: {
                data.enforceInterface(DESCRIPTOR);
                onScreenTurnedOn();
                return true;
            }
            case TRANSACTION_onSystemReady: {
                data.enforceInterface(DESCRIPTOR);
                onSystemReady();
                return true;
            }
            case TRANSACTION_setCurrentUser: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                setCurrentUser(_arg0);
                return true;
            }
            case TRANSACTION_onBootCompleted: {
                data.enforceInterface(DESCRIPTOR);
                onBootCompleted();
                return true;
            }
            case TRANSACTION_onCoverHide: {
                data.enforceInterface(DESCRIPTOR);
                onCoverHide();
                return true;
            }
            case TRANSACTION_onCoverShow: {
                data.enforceInterface(DESCRIPTOR);
                onCoverShow();
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side holding the remote binder; every method writes the token first and recycles
         * its Parcels in finally.
         */
        private static class Proxy implements ISmartCoverViewManagerService {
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

            /**
             * readException rethrows an exception the remote side reported; otherwise any nonzero
             * int reads as true. Both Parcels are recycled in finally, reply first, whether or not
             * transact or readException throws.
             */
            public boolean isShowing() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isShowing, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the int unchanged with FLAG_ONEWAY, so the caller neither waits for the remote
             * method nor sees an exception it throws.
             */
            public void onCoverStateChanged(int coverClosed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(coverClosed);
                    mRemote.transact(Stub.TRANSACTION_onCoverStateChanged, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onCoverTypeChanged(int coverType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(coverType);
                    mRemote.transact(Stub.TRANSACTION_onCoverTypeChanged, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Same one-way pattern as onCoverStateChanged, with why as the only argument.
             */
            public void onScreenTurnedOff(int why) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(why);
                    mRemote.transact(Stub.TRANSACTION_onScreenTurnedOff, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Calls without arguments send only the interface token, which onTransact checks
             * before it dispatches.
             */
            public void onScreenTurnedOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onScreenTurnedOn, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onSystemReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onSystemReady, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * userId goes out as a plain int and is read back unchanged by onTransact.
             */
            public void setCurrentUser(int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    mRemote.transact(Stub.TRANSACTION_setCurrentUser, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Like onSystemReady, this sends only the token, under transaction code 8.
             */
            @Override
            public void onBootCompleted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onBootCompleted, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * onCoverHide and onCoverShow differ only in transaction code (9 and 10), so swapping
             * the codes would swap their effects on the receiving side.
             */
            @Override
            public void onCoverHide() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCoverHide, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends only the token, under code 10, as a one-way call.
             */
            @Override
            public void onCoverShow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCoverShow, _data,
                            null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
