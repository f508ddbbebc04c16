package com.obtatec.gncustomerservice.aidl.server;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the statistics interface; writes the same token and int layout the stub reads.
 */
class StatisticsInterfaceProxy
  implements IStatisticsInterface
{
  private IBinder remote;

  StatisticsInterfaceProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public boolean getUserImprovementState()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // Flag 0 makes the call synchronous, so the reply is filled before readException runs.
      this.remote.transact(1, localParcel1, localParcel2, 0);
      // Rethrows an exception the remote side wrote before the result int is read.
      localParcel2.readException();
      int i = localParcel2.readInt();
      boolean bool = false;
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      // Both parcels are recycled even when transact or readException throws.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public boolean setUserImprovementState(boolean paramBoolean)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // True is sent as 1, false as 0.
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      boolean bool = false;
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
