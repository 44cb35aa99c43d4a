/*
 * Defines a cross-process command interface for a video call provider. A Proxy packs each call
 * into a Parcel and sends it over Binder, and a Stub unpacks it and dispatches to the subclass
 * that implements it. A caller gets an instance through Stub.asInterface, which returns the local
 * object when it lives in the same process and a Proxy otherwise. Every Proxy method sends a
 * one-way transaction with no reply, so callers never wait for the remote work or learn its
 * outcome. Proxy and Stub must agree on the descriptor, on each transaction code and on the order
 * of the fields in each Parcel.
 */
package com.android.ims.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IImsVideoCallProviderEx extends IInterface {
    abstract public static class Stub extends Binder implements IImsVideoCallProviderEx {
        /**
         * The Proxy writes this token first into every Parcel, and onTransact checks it with
         * enforceInterface. It is also the key under which the Stub registers itself for
         * queryLocalInterface, so changing it on only one side rejects every call.
         */
        private static final String DESCRIPTOR = "com.android.ims.internal.IImsVideoCallProviderEx";
        /**
         * Proxy and Stub share these codes. They start at 1, which is
         * IBinder.FIRST_CALL_TRANSACTION, and each must stay unique because onTransact picks the
         * method by this number alone.
         */
        static final int TRANSACTION_setCallbackEx = 0x1;
        static final int TRANSACTION_stopAudio = 0x2;
        static final int TRANSACTION_captureVideo = 0x3;
        static final int TRANSACTION_setMultitaskingState = 0x4;
        static final int TRANSACTION_startBackground = 0x5;
        static final int TRANSACTION_stopBackground = 0x6;
        static final int TRANSACTION_setAlternativeImage = 0x7;
        static final int TRANSACTION_clearAlternativeImage = 0x8;
        static final int TRANSACTION_setCameraBrightness = 0x9;
        static final int TRANSACTION_setCameraOnOff = 0xa;
        static final int TRANSACTION_swapDisplay = 0xb;
        static final int TRANSACTION_updateDisplay = 0xc;
        static final int TRANSACTION_setDisplaySize = 0xd;
        static final int TRANSACTION_setDisplayOrientation = 0xe;

        /**
         * Client-side implementation that forwards each method to the remote object held in
         * mRemote and keeps no other state. Every method follows the same steps: obtain a Parcel,
         * write the token and arguments, transact one-way, then recycle the Parcel.
         */
        private static class Proxy implements IImsVideoCallProviderEx {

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


            public void setCallbackEx(IImsVideoCallCallbackEx callback) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder. Otherwise only the callback's
                    // binder crosses the process boundary, not the Java object itself.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // With FLAG_ONEWAY and a null reply Parcel, transact returns once the call is
                    // queued, and an exception thrown by the remote implementation is not reported
                    // back here. A RemoteException can still arise from the transport, for example
                    // when the remote process has died.
                    mRemote.transact(TRANSACTION_setCallbackEx, _data, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws, and the Parcel must not be touched after this.
                    _data.recycle();
                }

            }

            public void stopAudio() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopAudio, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void captureVideo(String fName, int display) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here is the read order in onTransact. For captureVideo("a",
                    // 2) the Parcel holds the token, then "a", then 2, and the Stub reads the
                    // string before the int.
                    _data.writeString(fName);
                    _data.writeInt(display);
                    mRemote.transact(TRANSACTION_captureVideo, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setMultitaskingState(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    mRemote.transact(TRANSACTION_setMultitaskingState, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void startBackground() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_startBackground, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void stopBackground() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopBackground, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setAlternativeImage(String imagePath) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(imagePath);
                    mRemote.transact(TRANSACTION_setAlternativeImage, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void clearAlternativeImage() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_clearAlternativeImage, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setCameraBrightness(int brightness) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(brightness);
                    mRemote.transact(TRANSACTION_setCameraBrightness, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setCameraOnOff(int onOff) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(onOff);
                    mRemote.transact(TRANSACTION_setCameraOnOff, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void swapDisplay() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_swapDisplay, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void updateDisplay(int leftTop) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(leftTop);
                    mRemote.transact(TRANSACTION_updateDisplay, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setDisplaySize(int leftTop, int rightBottom) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(leftTop);
                    // leftTop must be written before rightBottom because the Stub reads the two
                    // ints in that order. Swapping the writes would deliver setDisplaySize(7, 3)
                    // to the implementation as (3, 7).
                    _data.writeInt(rightBottom);
                    mRemote.transact(TRANSACTION_setDisplaySize, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setDisplayOrientation(int display, int orientation) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(display);
                    // As with setDisplaySize, display goes before orientation to match the two
                    // reads in onTransact.
                    _data.writeInt(orientation);
                    mRemote.transact(TRANSACTION_setDisplayOrientation, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this object
         * to in-process callers instead of wrapping it in a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when obj belongs to this
         * process, and a new Proxy otherwise. Local calls skip the Parcel and run synchronously on
         * the caller's thread, so the one-way behaviour of the Proxy, including its silence about
         * remote exceptions, applies only across processes.
         */
        public static IImsVideoCallProviderEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IImsVideoCallProviderEx) {
                return (IImsVideoCallProviderEx)iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
        
        /**
         * Runs on the receiving side for each incoming transaction. Each case checks the token,
         * reads the arguments in the order the Proxy wrote them, calls the subclass method and
         * returns true to mark the code as handled. No method case writes to reply, which matches
         * the one-way sends.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch(code) {
            case INTERFACE_TRANSACTION:
            {
                // Answers the framework's interface-descriptor query. This is the only case that
                // writes to reply, and it skips enforceInterface because that query carries no
                // token.
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case TRANSACTION_setCallbackEx:
            {
                // enforceInterface throws SecurityException when the Parcel's token is not
                // DESCRIPTOR, so a call meant for another interface never reaches the
                // implementation. Every case below makes the same check before reading any
                // argument.
                data.enforceInterface(DESCRIPTOR);
                IImsVideoCallCallbackEx callback =
                        IImsVideoCallCallbackEx.Stub.asInterface(data.readStrongBinder());
                setCallbackEx(callback);
                return true;
            }

            case TRANSACTION_stopAudio:
            {
                data.enforceInterface(DESCRIPTOR);
                stopAudio();
                return true;
            }

            case TRANSACTION_captureVideo:
            {
                data.enforceInterface(DESCRIPTOR);
                // readString may yield null when the sender wrote a null fName, and that null goes
                // straight through to captureVideo.
                String fName = data.readString();
                int display = data.readInt();
                captureVideo(fName, display);
                return true;
            }

            case TRANSACTION_setMultitaskingState:
            {
                data.enforceInterface(DESCRIPTOR);
                int state = data.readInt();
                setMultitaskingState(state);
                return true;
            }

            case TRANSACTION_startBackground:
            {
                data.enforceInterface(DESCRIPTOR);
                startBackground();
                return true;
            }

            case TRANSACTION_stopBackground:
            {
                data.enforceInterface(DESCRIPTOR);
                stopBackground();
                return true;
            }

            case TRANSACTION_setAlternativeImage:
            {
                data.enforceInterface(DESCRIPTOR);
                String imagePath = data.readString();
                setAlternativeImage(imagePath);
                return true;
            }

            case TRANSACTION_clearAlternativeImage:
            {
                data.enforceInterface(DESCRIPTOR);
                clearAlternativeImage();
                return true;
            }

            case TRANSACTION_setCameraBrightness:
            {
                data.enforceInterface(DESCRIPTOR);
                int brightness = data.readInt();
                setCameraBrightness(brightness);
                return true;
            }

            case TRANSACTION_setCameraOnOff:
            {
                data.enforceInterface(DESCRIPTOR);
                int onOff = data.readInt();
                setCameraOnOff(onOff);
                return true;
            }

            case TRANSACTION_swapDisplay:
            {
                data.enforceInterface(DESCRIPTOR);
                swapDisplay();
                return true;
            }

            case TRANSACTION_updateDisplay:
            {
                data.enforceInterface(DESCRIPTOR);
                int leftTop = data.readInt();
                updateDisplay(leftTop);
                return true;
            }

            case TRANSACTION_setDisplaySize:
            {
                data.enforceInterface(DESCRIPTOR);
                // Reads happen in the Proxy's write order, leftTop first, so the two ints keep
                // their meaning.
                int leftTop = data.readInt();
                int rightBottom = data.readInt();
                setDisplaySize(leftTop, rightBottom);
                return true;
            }

            case TRANSACTION_setDisplayOrientation:
            {
                data.enforceInterface(DESCRIPTOR);
                int display = data.readInt();
                int orientation = data.readInt();
                setDisplayOrientation(display, orientation);
                return true;
            }
            // Codes not listed here, such as the dump request, go to Binder.onTransact, which
            // returns false for codes it does not know.
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * The Stub subclass implements these methods. Reached through a Proxy, they run asynchronously
     * in the remote process, and because none returns a value, a caller cannot tell whether they
     * succeeded.
     */
    public void setCallbackEx(IImsVideoCallCallbackEx callback) throws RemoteException;
    public void stopAudio() throws RemoteException;
    public void captureVideo(String fName, int display) throws RemoteException;
    public void setMultitaskingState(int state) throws RemoteException;
    public void startBackground() throws RemoteException;
    public void stopBackground() throws RemoteException;
    public void setAlternativeImage(String imagePath) throws RemoteException;
    public void clearAlternativeImage() throws RemoteException;
    public void setCameraBrightness(int brightness) throws RemoteException;
    public void setCameraOnOff(int onOff) throws RemoteException;
    public void swapDisplay() throws RemoteException;
    public void updateDisplay(int leftTop) throws RemoteException;
    public void setDisplaySize(int leftTop, int rightBottom) throws RemoteException;
    public void setDisplayOrientation(int display, int orientation) throws RemoteException;
}
