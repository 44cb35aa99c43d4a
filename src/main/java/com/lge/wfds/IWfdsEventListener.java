/*
 * Defines a callback contract for WFDS events and carries it across processes with Android Binder.
 * A sender holds an IWfdsEventListener obtained from Stub.asInterface. In the same process this is
 * the implementing Stub itself; otherwise it is a Proxy that writes each call's arguments into a
 * Parcel and sends it as a one-way transaction. On the receiving side, Stub.onTransact matches the
 * transaction code, checks the interface token, reads the arguments back in the same order and
 * calls the subclass's implementation. Because the Parcel carries no field names, the Proxy
 * writer, the transaction code and the onTransact reader for a method must change together.
 */
package com.lge.wfds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface for callback invocation on an application action
 */
public interface IWfdsEventListener extends IInterface
{
    /**
     * Delivered one-way over Binder; device may be null, which the Proxy marks with a leading 0
     * int instead of writing the object.
     */
    public void wfdsSearchResult(int serarch_id, WfdsDevice device) throws RemoteException;

    public void wfdsSearchTerminated(int serarch_id, int reason) throws RemoteException;

    public void wfdsAdvertiseStatus(int adv_id, int status, int reason) throws RemoteException;

    /**
     * As in wfdsSearchResult, the device travels behind a 1 or 0 presence int and may arrive as
     * null.
     */
    public void wfdsConnectSessionRequest(WfdsDevice device) throws RemoteException;

    /**
     * Sent as int, string, string, int, string, then the boolean as an int 1 or 0, then an int;
     * onTransact treats any nonzero int as true.
     */
    public void wfdsSessionRequest( int adv_id, String  session_mac, String   session_dev_name,
                                   int session_id, String   session_info, boolean get_network_config_PIN,
                                   int network_config_PIN ) throws RemoteException;

    /**
     * The boolean crosses as an int in the middle position, between session_id and
     * network_config_PIN.
     */
    public void wfdsSessionConfigRequest( int session_id, boolean get_network_config_PIN,
                                         int network_config_PIN  ) throws RemoteException;

    /**
     * String fields may be null: writeString and readString carry null through the Parcel.
     */
    public void wfdsConnectStatus( String   session_mac, int session_id, int status,
                                  String deferred_session_resp) throws RemoteException;

    public void wfdsSessionStatus( String   session_mac, int session_id, int session_state,
                                  int   p2p_error, String   session_info ) throws RemoteException;

    /**
     * Strings and ints alternate here (string, int, string, int, int, int), so reordering either
     * side makes the receiver read wrong values rather than report a mismatch.
     */
    public void wfdsPortStatus( String session_mac, int session_id, String if_name, int port,
                               int protocol, int status) throws RemoteException;

    /**
     * Base class for receivers: a subclass implements the callback methods, and onTransact turns
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IWfdsEventListener
    {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface on
         * receipt, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.lge.wfds.IWfdsEventListener";
        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION, and the Proxy and onTransact must
         * agree on each one; adding a method in the middle means renumbering every code after it
         * on both sides.
         */
        static final int TRANSACTION_wfdsSearchResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_wfdsSearchTerminated = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_wfdsAdvertiseStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_wfdsConnectSessionRequest = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_wfdsSessionRequest = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_wfdsSessionConfigRequest = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_wfdsConnectStatus = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_wfdsSessionStatus = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_wfdsPortStatus = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub()
        {
            // Registering this object with DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and callee share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub itself when the binder belongs to this
         * process, or otherwise a new Proxy wrapping it.
         */
        public static IWfdsEventListener asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }

            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            // A local object is called directly, so those calls run synchronously on the caller's
            // thread and exceptions propagate, unlike the one-way Proxy path.
            if (((iin != null) && (iin instanceof IWfdsEventListener)))
            {
                return (IWfdsEventListener) iin;
            }
            // A new Proxy is created on every call; proxies over the same binder share nothing but
            // mRemote.
            return new IWfdsEventListener.Stub.Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
        {
            // Each case reads the arguments in the exact order the matching Proxy method writes
            // them, then returns true to mark the code as handled; no reply data is written for
            // the callbacks.
            switch (code)
            {
                case TRANSACTION_wfdsSearchResult:
                    {
                        // Throws SecurityException if the parcel's token differs from DESCRIPTOR,
                        // before any argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        int arg0 = data.readInt();
                        WfdsDevice arg1;
                        // A 0 presence int means the sender passed null and no device bytes
                        // follow; any other value means a WfdsDevice parcelable follows.
                        if (0 != data.readInt()) {
                            arg1 = WfdsDevice.CREATOR.createFromParcel(data);
                        } else {
                            arg1 = null;
                        }
                        this.wfdsSearchResult(arg0, arg1);
                        return true;
                    }
                case TRANSACTION_wfdsSearchTerminated:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        int arg0 = data.readInt();
                        int arg1 = data.readInt();
                        this.wfdsSearchTerminated(arg0, arg1);
                        return true;
                    }
                case TRANSACTION_wfdsAdvertiseStatus:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        int arg0 = data.readInt();
                        int arg1 = data.readInt();
                        int arg2 = data.readInt();
                        this.wfdsAdvertiseStatus(arg0, arg1, arg2);
                        return true;
                    }
                case TRANSACTION_wfdsConnectSessionRequest:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        WfdsDevice arg0;
                        if (0 != data.readInt()) {
                            arg0 = WfdsDevice.CREATOR.createFromParcel(data);
                        } else {
                            arg0 = null;
                        }
                        this.wfdsConnectSessionRequest(arg0);
                        return true;
                    }
                case TRANSACTION_wfdsSessionRequest:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        int arg0 = data.readInt();
                        String arg1 = data.readString();
                        String arg2 = data.readString();
                        int arg3 = data.readInt();
                        String arg4 = data.readString();
                        // Any nonzero int becomes true, matching the Proxy's 1 or 0 encoding.
                        boolean arg5 = 0 != data.readInt();
                        int arg6 = data.readInt();
                        this.wfdsSessionRequest(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
                        return true;
                    }
                case TRANSACTION_wfdsSessionConfigRequest:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        int arg0 = data.readInt();
                        boolean arg1 = 0 != data.readInt();
                        int arg2 = data.readInt();
                        this.wfdsSessionConfigRequest(arg0, arg1, arg2);
                        return true;
                    }
                case TRANSACTION_wfdsConnectStatus:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        String arg0 = data.readString();
                        int arg1 = data.readInt();
                        int arg2 = data.readInt();
                        String arg3 = data.readString();
                        this.wfdsConnectStatus(arg0, arg1, arg2, arg3);
                        return true;
                    }
                case TRANSACTION_wfdsSessionStatus:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        String arg0 = data.readString();
                        int arg1 = data.readInt();
                        int arg2 = data.readInt();
                        int arg3 = data.readInt();
                        String arg4 = data.readString();
                        this.wfdsSessionStatus(arg0, arg1, arg2, arg3, arg4);
                        return true;
                    }
                case TRANSACTION_wfdsPortStatus:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        String arg0 = data.readString();
                        int arg1 = data.readInt();
                        String arg2 = data.readString();
                        int arg3 = data.readInt();
                        int arg4 = data.readInt();
                        int arg5 = data.readInt();
                        this.wfdsPortStatus(arg0, arg1, arg2, arg3, arg4, arg5);
                        return true;
                    }

                // The standard descriptor query is answered by writing DESCRIPTOR into reply,
                // without an interface check.
                case INTERFACE_TRANSACTION:
                    {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
            }
            // Unknown codes fall through to Binder's own handling, which returns false for codes
            // it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWfdsEventListener
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                // Returns the wrapped remote binder, not this object, so calling asInterface on it
                // yields a fresh Proxy again.
                return mRemote;
            }

            /**
             * Not declared in IWfdsEventListener; it reports the same DESCRIPTOR that each call is
             * tagged with.
             */
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void wfdsSearchResult(int serarch_id, WfdsDevice device) throws RemoteException
            {
                // Taken from the Parcel pool and recycled in finally, so it is returned even when
                // transact throws RemoteException, which then propagates to the caller.
                Parcel _data = Parcel.obtain();
                try
                {
                    // The token must come first because onTransact checks it before reading any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(serarch_id);
                    // A 1 flag precedes the device's own fields; writing 0 alone lets the receiver
                    // rebuild null.
                    if (device != null)
                    {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply parcel means transact returns without waiting
                    // for the receiver, so no result or remote exception comes back.
                    mRemote.transact(TRANSACTION_wfdsSearchResult, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            public void wfdsSearchTerminated(int serarch_id, int reason) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(serarch_id);
                    _data.writeInt(reason);
                    mRemote.transact(TRANSACTION_wfdsSearchTerminated, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            /**
             * Three ints in the order adv_id, status, reason; the Stub passes them on unchanged as
             * arg0 to arg2.
             */
            public void wfdsAdvertiseStatus(int adv_id, int status, int reason)throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(adv_id);
                    _data.writeInt(status);
                    _data.writeInt(reason);
                    mRemote.transact(TRANSACTION_wfdsAdvertiseStatus, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            public void wfdsConnectSessionRequest(WfdsDevice device) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (device != null)
                    {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_wfdsConnectSessionRequest, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            public void wfdsSessionRequest(int adv_id, String session_mac, String session_dev_name,
                                           int session_id, String session_info, boolean get_network_config_PIN,
                                           int network_config_PIN)throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(adv_id);
                    _data.writeString(session_mac);
                    _data.writeString(session_dev_name);
                    _data.writeInt(session_id);
                    _data.writeString(session_info);
                    // The boolean is sent as 1 or 0 in the sixth position, between session_info
                    // and network_config_PIN.
                    _data.writeInt(get_network_config_PIN  ? 1: 0);
                    _data.writeInt(network_config_PIN);
                    mRemote.transact(TRANSACTION_wfdsSessionRequest, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            public void wfdsSessionConfigRequest(int session_id, boolean get_network_config_PIN,
                                        int network_config_PIN)throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(session_id);
                    _data.writeInt(get_network_config_PIN ? 1 : 0);
                    _data.writeInt(network_config_PIN);
                    mRemote.transact(TRANSACTION_wfdsSessionConfigRequest, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            public void wfdsConnectStatus(String sessionMac, int session_id, int status,
                                        String deferred_session_resp) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // sessionMac is written first, as a string, matching the first readString in
                    // the Stub case.
                    _data.writeString(sessionMac);
                    _data.writeInt(session_id);
                    _data.writeInt(status);
                    _data.writeString(deferred_session_resp);
                    mRemote.transact(TRANSACTION_wfdsConnectStatus, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            public void wfdsSessionStatus(String sessionMac, int session_id, int session_state,
                                        int p2p_error, String session_info) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sessionMac);
                    _data.writeInt(session_id);
                    _data.writeInt(session_state);
                    _data.writeInt(p2p_error);
                    _data.writeString(session_info);
                    // As with the other calls, this returns as soon as the one-way transaction is
                    // handed to Binder.
                    mRemote.transact(TRANSACTION_wfdsSessionStatus, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }

            public void wfdsPortStatus( String session_mac, int session_id, String  if_name,
                             int port, int protocol, int status) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(session_mac);
                    _data.writeInt(session_id);
                    // if_name is the second string, written between two ints; moving it would make
                    // the Stub read the wrong bytes for it and for every later field.
                    _data.writeString(if_name);
                    _data.writeInt(port);
                    _data.writeInt(protocol);
                    _data.writeInt(status);
                    mRemote.transact(TRANSACTION_wfdsPortStatus, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally
                {
                    _data.recycle();
                }
            }
        }

    }
}
