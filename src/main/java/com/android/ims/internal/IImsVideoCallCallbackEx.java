/*
 * Defines a three-method callback for video call events together with its Binder plumbing, where
 * Stub is the receiving side and Proxy the sending side. Proxy packs the interface token and the
 * arguments into a Parcel and sends a one-way transaction. Stub.onTransact checks the token,
 * unpacks the same arguments in the same order and calls the matching method on the
 * implementation. Both sides map methods to the transaction codes declared at the end of Stub, so
 * argument order and codes must match on both.
 */
package com.android.ims.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.ims.LGImsCallMediaDebugInfo;

public interface IImsVideoCallCallbackEx extends IInterface {

    void changeMediaDebugInfo(LGImsCallMediaDebugInfo debugInfo) throws RemoteException;
    void changePeerDisplayOrientation(int peerOrientation) throws RemoteException;
    void handleCallSessionResultEvent(int eventId, int inCallState) throws RemoteException;

    /**
     * Subclasses implement the three callbacks; the constructor registers this object under
     * DESCRIPTOR so queryLocalInterface can find it in the same process.
     */
    public static abstract class Stub extends Binder implements IImsVideoCallCallbackEx {
        private static final String DESCRIPTOR = "com.android.ims.internal.IImsVideoCallCallbackEx";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object itself when it lives in this process
         * and implements the interface. Otherwise it returns a Proxy that sends calls across
         * processes.
         */
        public static IImsVideoCallCallbackEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IImsVideoCallCallbackEx) {
                return (IImsVideoCallCallbackEx) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for each code it handles, and unknown codes go to Binder's default
         * handling. No reply is written for the three callbacks because Proxy sends them one-way
         * with no reply parcel.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the descriptor query that Binder uses to identify the interface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_changeMediaDebugInfo: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR, the token that Proxy
                    // writes with writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    LGImsCallMediaDebugInfo callMediaDebugInfo = null;
                    // A leading int marks presence: 0 means the sender passed null, so the
                    // callback receives null, and nonzero means a parcelled object follows.
                    if (data.readInt() != 0) {
                        callMediaDebugInfo =
                                LGImsCallMediaDebugInfo.CREATOR.createFromParcel(data);
                    }
                    this.changeMediaDebugInfo(callMediaDebugInfo);
                    return true;
                }
                case TRANSACTION_changePeerDisplayOrientation: {
                    data.enforceInterface(DESCRIPTOR);
                    int peerOri = data.readInt();
                    this.changePeerDisplayOrientation(peerOri);
                    return true;
                }
                case TRANSACTION_handleCallSessionResultEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int eventId = data.readInt();
                    int inCallState = data.readInt();
                    this.handleCallSessionResultEvent(eventId, inCallState);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IImsVideoCallCallbackEx {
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
            public void changeMediaDebugInfo(LGImsCallMediaDebugInfo debugInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object, or 0 alone for null, which is the layout
                    // Stub reads back.
                    if (debugInfo != null) {
                        data.writeInt(1);
                        debugInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the remote method, so
                    // the reply parcel is null and no result comes back.
                    mRemote.transact(TRANSACTION_changeMediaDebugInfo, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            public void changePeerDisplayOrientation(int peerOrientation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(peerOrientation);
                    mRemote.transact(TRANSACTION_changePeerDisplayOrientation, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void handleCallSessionResultEvent(int eventId, int inCallState)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(eventId);
                    _data.writeInt(inCallState);
                    mRemote.transact(TRANSACTION_handleCallSessionResultEvent, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Consecutive offsets from FIRST_CALL_TRANSACTION; Proxy and Stub use these same
         * constants, so both peers must share this numbering.
         */
        static final int TRANSACTION_changeMediaDebugInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_changePeerDisplayOrientation = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_handleCallSessionResultEvent = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
