package com.obtatec.gncustomerservice.aidl.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 客服应用提供的用户体验改进计划状态接口
 */
public interface IStatisticsInterface extends IInterface {

    boolean getUserImprovementState() throws RemoteException;

    boolean setUserImprovementState(boolean state) throws RemoteException;

    /**
     * Binder stub for the statistics interface; codes 1 and 2 must match the proxy's transact codes
     * and parcel layout.
     */
    public static abstract class Stub extends Binder implements IStatisticsInterface
    {
      public Stub()
      {
        attachInterface(this, "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      }

      /**
       * Returns null for a null binder, the local object when it lives in this process, otherwise a
       * proxy that marshals over Binder.
       */
      public static IStatisticsInterface asInterface(IBinder binder)
      {
        if (binder == null)
          return null;
        IInterface localInterface = binder.queryLocalInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
        // The instanceof check guards against a local interface registered under the same descriptor
        // but of another type.
        if (localInterface != null && localInterface instanceof IStatisticsInterface)
          return (IStatisticsInterface)localInterface;
        return new StatisticsInterfaceProxy(binder);
      }

      public IBinder asBinder()
      {
        return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
      {
        switch (code)
        {
        default:
          return super.onTransact(code, data, reply, flags);
        // Replies with the interface descriptor.
        case INTERFACE_TRANSACTION:
          reply.writeString("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
          return true;
        case 1:
          // Rejects parcels whose interface token does not match, so a caller of another interface
          // cannot reach this handler.
          data.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
          boolean state = getUserImprovementState();
          reply.writeNoException();
          // Booleans travel as int, 1 for true and 0 for false.
          reply.writeInt(state ? 1 : 0);
          return true;
        case 2:
          data.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
          // Any non-zero int counts as true, not only 1.
          boolean requested = data.readInt() != 0;
          int result = setUserImprovementState(requested) ? 1 : 0;
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
      }
    }
}
