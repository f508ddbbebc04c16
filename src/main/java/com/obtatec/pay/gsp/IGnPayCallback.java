/*
 * Reverse-direction Binder interface: the service uses it to call back into the client with
 * payEnd(a result string) and startActivity(an int and a string). It follows the same Stub/Proxy
 * split as IGnPay. A client subclasses Stub and hands it to IGnPay.registerCallback. The service
 * then talks to it either directly or through a Proxy that writes the token and arguments in the
 * order Stub.onTransact reads them.
 */
package com.obtatec.pay.gsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGnPayCallback extends IInterface {
    /**
     * Carried as TRANSACTION_payEnd with one string; Parcel string methods carry null, so a null
     * result code reaches the implementation as null.
     */
    public abstract void payEnd(String resultCode) throws RemoteException;

    /**
     * Only transports an int and a string to the implementer; nothing in this interface itself
     * starts an activity.
     */
    public abstract void startActivity(int time, String data) throws RemoteException;

    /**
     * 主要实现了Binder接口，这里是IPC的关键
     */
    public static abstract class Stub extends Binder implements IGnPayCallback {

        private static final String DESCRIPTOR = "com.obtatec.pay.gsp.IGnPayCallback";
        /**
         * These codes are numbered separately from IGnPay's because dispatch is per descriptor;
         * each must match between Stub and Proxy below.
         */
        static final int TRANSACTION_payEnd = 1;
        static final int TRANSACTION_startActivity = 2;

        /*
         * 构造器注册实现了什么接口
         */
        public Stub() {
            // Lets asInterface in the same process return this stub directly, so calls then skip
            // parceling entirely.
            attachInterface(this, DESCRIPTOR);
        }

        /*
         * 用于将服务端的Binder对象转换成客户端能使用的Service对象
         */
        public static IGnPayCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR); // 查询描述符是否相同，编译器默认生成

            // 如果对象是运行在本地进程，则查询如果有注册成功则返回
            if (iin != null && iin instanceof IGnPayCallback)
                return (IGnPayCallback) iin;

            // 如果对象位于远程则生成IPC的Proxy对象
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // Returning this lets IGnPay.Proxy send the stub with writeStrongBinder, so the
            // service receives a binder that reaches this onTransact.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_payEnd: {

                    // Rejects parcels whose token is not this interface's DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // Reads the single string written by Proxy.payEnd.
                    _arg0 = data.readString();
                    this.payEnd(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startActivity: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // The int is read before the string, matching Proxy.startActivity's write
                    // order.
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.startActivity(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used on the service side when the callback binder belongs to another process.
         */
        private static class Proxy implements IGnPayCallback {
            private IBinder mRemote; // Binder驱动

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
            public void payEnd(String resultCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(resultCode);
                    // With flags 0, the calling service thread blocks until the client's payEnd
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_payEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so the pooled Parcels return even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startActivity(int time, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(time);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_startActivity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
