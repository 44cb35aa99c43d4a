/*
 * Defines a one-way binder callback interface for ePDG state events and its local Stub and remote
 * Proxy. A sender holding a Proxy writes the interface token and arguments into a Parcel and sends
 * it with a transaction code. The receiving Stub checks the token, reads the arguments back in the
 * same order and calls the matching method. Every call is one-way, so no reply is written or
 * awaited, and the two sides must agree on the descriptor, the codes and the argument order.
 */
package android.net;

public interface IePDGStateListener extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IePDGStateListener {
        /**
         * Written as the interface token by every proxy call and checked by every stub case; a
         * mismatch makes enforceInterface throw.
         */
        private static final String DESCRIPTOR = "android.net.IePDGStateListener";

        /**
         * Codes start at 1, the first code binder allows for user transactions; Proxy and Stub
         * must use the same numbers for each method.
         */
        static final int TRANSACTION_onPDPStateChanged = 1;
        static final int TRANSACTION_onWiFiStatusChanged = 2;
        static final int TRANSACTION_onErrorStatusChanged = 3;
        static final int TRANSACTION_onConnectionParamStatus = 4;
        static final int TRANSACTION_onCBSErrorStatusChanged = 5;

        /**
         * Attaching the descriptor lets queryLocalInterface return this object, so callers in the
         * same process skip parceling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a Proxy that parcels each call.
         */
        public static IePDGStateListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IePDGStateListener))) {
                return ((IePDGStateListener)iin);
            }
            return new IePDGStateListener.Stub.Proxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads one argument and dispatches; nothing is written to
         * reply because all methods are one-way, and unknown codes go to Binder's default
         * handling.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
            {
                // Answers binder's descriptor query so clients can learn which interface this
                // object serves.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onPDPStateChanged:
            {
                data.enforceInterface(DESCRIPTOR);
                int[] _arg0;
                _arg0 = data.createIntArray();
                this.onPDPStateChanged(_arg0);
                return true;
            }
            case TRANSACTION_onWiFiStatusChanged:
            {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0;
                // Booleans travel as ints: any non-zero value reads as true, matching the 1 or 0
                // the proxy writes.
                _arg0 = (0!=data.readInt());
                this.onWiFiStatusChanged(_arg0);
                return true;
            }
            case TRANSACTION_onErrorStatusChanged:
            {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.onErrorStatusChanged(_arg0);
                return true;
            }
            case TRANSACTION_onConnectionParamStatus:
            {
                data.enforceInterface(DESCRIPTOR);
                String[] _arg0;
                _arg0 = data.createStringArray();
                this.onConnectionParamStatus(_arg0);
                return true;
            }
            case TRANSACTION_onCBSErrorStatusChanged:
            {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.onCBSErrorStatusChanged(_arg0);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IePDGStateListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onPDPStateChanged(int[] ServiceState) throws android.os.RemoteException {
                // The Parcel comes from a pool and is recycled in finally so it is returned even
                // when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(ServiceState);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // receiver to run the callback.
                    mRemote.transact(TRANSACTION_onPDPStateChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onWiFiStatusChanged(boolean mWF) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the boolean as 1 or 0 to match the int read in onTransact.
                    _data.writeInt(((mWF)?(1):(0)));
                    mRemote.transact(TRANSACTION_onWiFiStatusChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onErrorStatusChanged(int errorReason) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorReason);
                    mRemote.transact(TRANSACTION_onErrorStatusChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onConnectionParamStatus(String[] strPara) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(strPara);
                    mRemote.transact(TRANSACTION_onConnectionParamStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onCBSErrorStatusChanged(int errorReason) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorReason);
                    mRemote.transact(TRANSACTION_onCBSErrorStatusChanged, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Each method maps to one TRANSACTION_ code above, in declaration order.
     */
    void onPDPStateChanged(int[] ServiceState)
            throws android.os.RemoteException;
    void onWiFiStatusChanged(boolean mWF)
            throws android.os.RemoteException;
    void onErrorStatusChanged(int errorReason)
            throws android.os.RemoteException;
    void onConnectionParamStatus(String[] strPara)
            throws android.os.RemoteException;
    void onCBSErrorStatusChanged(int errorReason)
            throws android.os.RemoteException;
}
