/*
 * Adds two binder calls, for setting and reading a boolean wallpaper type, on top of the existing
 * wallpaper manager binder. Stub.asInterface wraps the remote object in a Proxy, which writes the
 * interface token and its arguments into a Parcel and transacts with code 10000 or 10001.
 * onTransasct is the receiving side: it checks the same token, calls the server and writes the
 * reply. Both sides encode the boolean as an int, 1 for true and 0 for false, so codes, token and
 * field order must match at both ends.
 */
package android.app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWallpaperManagerEx {
    void setWallpaperType(boolean isFixedWallpaperType) throws RemoteException;

    boolean getWallpaperType() throws RemoteException;

    public static class Stub {
        private static final String DESCRIPTOR = "android.app.IWallpaperManager";
        static final int TRANSACTION_setWallpaperType = 10000;
        static final int TRANSACTION_getWallpaperType = 10001;

        /**
         * A null binder gives null. Otherwise the binder is first turned into the base interface,
         * and the Proxy takes its binder back from it.
         */
        public static IWallpaperManagerEx asInterface(IBinder proxy) {
            if (proxy == null) {
                return null;
            }
            return asInterface(IWallpaperManager.Stub.asInterface(proxy));
        }

        public static IWallpaperManagerEx asInterface(IWallpaperManager manager) {
            return new Proxy(manager);
        }

        /**
         * Returns true when the code was handled. For any other code it returns false and leaves
         * reply untouched.
         */
        public static boolean onTransasct(IWallpaperManagerEx server, int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setWallpaperType:
                    // Throws if the caller wrote a different interface token, before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Any nonzero int reads as true, e.g. 1 gives true and 0 gives false.
                    server.setWallpaperType(_arg0 != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getWallpaperType:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = server.getWallpaperType();
                    reply.writeNoException();
                    // The result is written after the no-exception marker, which is the order the
                    // Proxy reads it back in.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                default:
                    return false;
            }
        }

        private static class Proxy implements IWallpaperManagerEx {
            private final IBinder mRemote;

            public Proxy(IWallpaperManager manager) {
                this.mRemote = manager.asBinder();
            }

            @Override // android.app.IWallpaperManagerEx
            public void setWallpaperType(boolean isFixedWallpaperType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(isFixedWallpaperType ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_setWallpaperType, _data, _reply, 0);
                    // Throws here if the server wrote an exception instead of the no-exception
                    // marker.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.app.IWallpaperManagerEx
            public boolean getWallpaperType() throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getWallpaperType, _data, _reply, 0);
                    _reply.readException();
                    // Reads the int written after the no-exception marker; a nonzero value means
                    // true.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
