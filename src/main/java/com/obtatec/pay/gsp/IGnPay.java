/*
 * Defines a Binder interface through which a client registers and unregisters an IGnPayCallback
 * with a service in another process. It also defines the server-side Stub and the client-side
 * Proxy. Proxy writes the interface token and then the arguments into a Parcel and calls transact
 * with a transaction code. Stub.onTransact checks the token, reads the fields back in the same
 * order and dispatches to the abstract method. asInterface returns the local object in the same
 * process and a Proxy otherwise, so transaction codes and field order must match on both sides.
 */
package com.obtatec.pay.gsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGnPay
        extends IInterface {

    /**
     * The callback may arrive as a Proxy to the caller's process; the int is carried through
     * unchanged after the binder in TRANSACTION_registerCallback.
     */
    public abstract void registerCallback(IGnPayCallback iGnPayCallback,
            int i) throws RemoteException;

    /**
     * For a remote caller, asInterface builds a new Proxy on every call, so the object passed here
     * is not the same instance that was registered; compare callbacks by asBinder() instead.
     */
    public abstract void unregisterCallback(IGnPayCallback iGnPayCallback)
            throws RemoteException;

    /**
     * Server side: subclass it and implement both methods; the constructor attaches this object
     * under DESCRIPTOR so same-process callers bypass the Proxy.
     */
    public static abstract class Stub
            extends Binder
            implements IGnPay {

        // 为了让客户端知道可以用跨进程方式调用该接口
        private static final String DESCRIPTOR = "com.obtatec.pay.gsp.IGnPay";
        // 方法ID标识常量
        static final int TRANSACTION_registerCallback = 1;
        /**
         * Both codes are used by Stub for dispatch and by Proxy for sending; they must stay
         * distinct and identical on both ends or calls reach the wrong method.
         */
        static final int TRANSACTION_unregisterCallback = 2;

        public Stub() {
            // After this, queryLocalInterface(DESCRIPTOR) on this binder returns this object,
            // which is what lets asInterface skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 用于将服务端的Binder对象转换成客户端能使用的Service对象
         * 
         * @param obj
         * @return
         */
        public static IGnPay asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            // 客户端不能直接使用service的对象
            // 判断服务对象是远程（即调用方与它不在一个进程中）还是本地（调用方与它在同一进程中）
            if (((iin != null) && (iin instanceof IGnPay))) {
                return ((IGnPay) iin);
            }
            // 说明是远程的，则返回Proxy，通过Proxy调用到server对象
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * 当客户端发起跨进程请求时，远程的请求会通过系统底层封装后交给服务端的onTransact来进行处理。
         * 服务端通过Code即前面的方法ID来确定客户端请求的方法通过传过来的data得到客户端请求方法所需的参数
         * 然后把执行的结果写到reply中（如果有的话）
         * 最后返回请求处理是否成功falsetrue给客户端（注意：如果请求处理失败客户端调用请求的方法会抛出异常）。
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // INTERFACE_TRANSACTION answers a descriptor query and is not checked against an
            // interface token.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                    // enforceInterface throws SecurityException when the token written by the
                    // caller differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR); // 验证一下！哥们你这调用合法不
                    IGnPayCallback _arg0;
                    // A null binder written by Proxy comes back as a null callback and is passed
                    // to registerCallback as null.
                    _arg0 = IGnPayCallback.Stub.asInterface(data
                            .readStrongBinder());
                    int _arg1;
                    // The int is read after the binder, mirroring the write order in
                    // Proxy.registerCallback.
                    _arg1 = data.readInt();
                    this.registerCallback(_arg0, _arg1);
                    // Writes the no-exception header that Proxy's readException consumes after
                    // transact returns.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    IGnPayCallback _arg01;
                    _arg01 = IGnPayCallback.Stub.asInterface(data
                            .readStrongBinder());
                    this.unregisterCallback(_arg01);
                    reply.writeNoException();
                    return true;
            }
            // Unrecognized codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper used when the service binder lives in another process; every call
         * uses flags 0, so it blocks until the remote onTransact has finished.
         */
        private static class Proxy
                implements IGnPay {

            private IBinder mRemote; // Binder驱动

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this Proxy on through writeStrongBinder
                // forwards the original remote object.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * client注册回调给服务端，而不是client绑定服务端，之后client就得等着服务端的耳信了
             * 这类似于向服务端注册了一个异步监听
             * 服务对象只有注册过，Service才会给他反馈信息
             * 
             * @param callback
             * @param type
             * @throws android.os.RemoteException
             */
            @Override
            public void registerCallback(IGnPayCallback callback, int type) throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // 为了让服务端可以用跨进程方式调用该回调接口
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    _data.writeInt(type); // 操作方式
                    // Flags 0 makes this a two-way call whose reply is read next.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows an exception the server recorded in the reply; returns normally
                    // after writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IGnPayCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same layout as registerCallback minus the int: token, then the binder or
                    // null.
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
