/*
 * Client-side Binder proxy that sends the two user-improvement-state calls to a remote object.
 * Each call writes the interface token and arguments into a pooled Parcel, runs transact with its
 * own code, and decodes the reply.
 */
package com.obtatec.gncustomerservice.aidl.server;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class StatisticsInterfaceProxy
  implements IStatisticsInterface
{
  private IBinder remote;

  StatisticsInterfaceProxy(IBinder remote)
  {
    this.remote = remote;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public boolean getUserImprovementState()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      this.remote.transact(1, data, reply, 0);
      // Rethrows any exception the remote side wrote, so it must come before readInt.
      reply.readException();
      return reply.readInt() != 0;
    }
    finally
    {
      // Runs even when transact or readException throws, so both parcels always go back to the
      // pool.
      reply.recycle();
      data.recycle();
    }
  }

  public boolean setUserImprovementState(boolean state)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // Booleans travel as ints, true as 1 and false as 0; any nonzero reply reads as true.
      data.writeInt(state ? 1 : 0);
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
