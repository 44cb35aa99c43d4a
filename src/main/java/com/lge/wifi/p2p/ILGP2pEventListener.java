/*
 * Defines a one-way Binder callback that delivers service requests, discovery results with a lost
 * flag, and connection status changes to a listener. Stub is the receiving side: onTransact
 * unpacks each transaction by its code and calls the matching method on itself. Proxy is the
 * sending side: it writes the interface token and arguments to a Parcel in the order Stub reads
 * them, then sends the parcel with FLAG_ONEWAY, so no reply is written. asInterface returns the
 * local object when it lives in the same process and otherwise wraps the binder in a Proxy.
 */
package com.lge.wifi.p2p;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILGP2pEventListener extends IInterface {
	public void onServiceRequested(String serviceType,
			String serviceName) throws RemoteException;

	public void onDiscoverResult(LGP2pDevice device, boolean bLost)
			throws RemoteException;

	public void onConnectStatus(String type, LGP2pConnectStatus status,
			LGP2pConnectionInfo info) throws RemoteException;

	public abstract static class Stub extends Binder implements
			ILGP2pEventListener {
		private static final String DESCRIPTOR = "com.lge.wifi.p2p.ILGP2pEventListener";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, and Stub and Proxy share these constants,
		 * so both sides must be built with the same numbering.
		 */
		static final int TRANSACTION_onServiceRequested = (IBinder.FIRST_CALL_TRANSACTION);
		static final int TRANSACTION_onDiscoverResult = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onConnectStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);


		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// finds it within the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an
		 * com.lge.wifi.p2p.ILGP2pEventListener
		 * interface, generating a proxy if needed.
		 */
		public static ILGP2pEventListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A local implementation is returned directly, so calls skip parceling entirely.
			if ((iin != null) && (iin instanceof ILGP2pEventListener)) {
				return (ILGP2pEventListener) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
				// Answers the descriptor query that callers use to check which interface a binder
				// implements.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}

				case TRANSACTION_onServiceRequested: {
					// Rejects a parcel whose interface token does not match DESCRIPTOR before any
					// argument is read.
					data.enforceInterface(DESCRIPTOR);
					String _arg0 = data.readString();
					String _arg1 = data.readString();
					this.onServiceRequested(_arg0, _arg1);
					return true;
				}

				case TRANSACTION_onDiscoverResult: {
					data.enforceInterface(DESCRIPTOR);
					LGP2pDevice _arg0;
					// An int of 0 marks a null device; otherwise the device body follows, just as
					// Proxy writes it.
					if (data.readInt() != 0) {
						_arg0 = LGP2pDevice.CREATOR.createFromParcel(data);
					} else {
						_arg0 = null;
					}
					// The lost flag travels as an int, and any nonzero value means true.
					boolean _arg1 = data.readInt() != 0;

					this.onDiscoverResult(_arg0, _arg1);
					return true;
				}

				case TRANSACTION_onConnectStatus: {
					data.enforceInterface(DESCRIPTOR);
					String _arg0 = data.readString();
					LGP2pConnectStatus _arg1;
					if (data.readInt() != 0) {
						_arg1 = LGP2pConnectStatus.CREATOR.createFromParcel(data);
					} else {
						_arg1 = null;
					}
					LGP2pConnectionInfo _arg2;
					if (data.readInt() != 0) {
						_arg2 = LGP2pConnectionInfo.CREATOR.createFromParcel(data);
					} else {
						_arg2 = null;
					}
					this.onConnectStatus(_arg0, _arg1, _arg2);
					return true;
				}
			}
			// Codes not handled above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ILGP2pEventListener {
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

			public void onServiceRequested(String serviceType,
					String serviceName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(serviceType);
					_data.writeString(serviceName);
				
					// A null reply parcel with FLAG_ONEWAY means this call does not wait for the
					// listener to run.
					mRemote.transact(
							Stub.TRANSACTION_onServiceRequested, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					// Recycled in finally so the pooled parcel is released even when transact
					// throws.
					_data.recycle();
				}
			}

			public void onDiscoverResult(LGP2pDevice device, boolean bLost)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (device != null) {
						_data.writeInt(1);
						device.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Written after the device, so the receiver reads the presence flag, then the
					// device, then this int in the same order.
					_data.writeInt(bLost ? 1 : 0);
				
					mRemote.transact(
							Stub.TRANSACTION_onDiscoverResult, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}

			public void onConnectStatus(String type,
			                            LGP2pConnectStatus status, LGP2pConnectionInfo info)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(type);
					// Each parcelable is preceded by a 1 or 0 presence marker, so a null status or
					// info arrives as null.
					if (status != null) {
						_data.writeInt(1);
						status.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					if (info != null) {
						_data.writeInt(1);
						info.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					
					mRemote.transact(
							Stub.TRANSACTION_onConnectStatus, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}
	}
}
