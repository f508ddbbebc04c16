package com.obtatec.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 钱包应用(com.obtatec.gsp)的账户aidl服务，以本接口类名为action绑定
 */
public interface GSPAccountInterface extends IInterface {

	/**
	 * 按key获取账户信息
	 */
	public String getInfo(String key) throws RemoteException;

	public static abstract class Stub extends Binder implements GSPAccountInterface {
		private static final String DESCRIPTOR = "com.obtatec.account.aidl.GSPAccountInterface";
		static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static GSPAccountInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof GSPAccountInterface) {
				return (GSPAccountInterface) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getInfo:
				data.enforceInterface(DESCRIPTOR);
				String info = this.getInfo(data.readString());
				reply.writeNoException();
				reply.writeString(info);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements GSPAccountInterface {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public String getInfo(String key) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(key);
					mRemote.transact(TRANSACTION_getInfo, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
