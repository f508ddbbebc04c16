package com.obtatec.gncustomerservice.aidl.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for the statistics interface; codes 1 and 2 must match the proxy's transact codes
 * and parcel layout.
 */
public abstract class IStatisticsInterface$Stub extends Binder implements IStatisticsInterface
{
  public IStatisticsInterface$Stub()
  {
    attachInterface(this, "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
  }

  /**
   * Returns null for a null binder, the local object when it lives in this process, otherwise a
   * proxy that marshals over Binder.
   */
  public static IStatisticsInterface asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
    // The instanceof check guards against a local interface registered under the same descriptor
    // but of another type.
    if ((localIInterface != null) && ((localIInterface instanceof IStatisticsInterface)))
      return (IStatisticsInterface)localIInterface;
    return new StatisticsInterfaceProxy(paramIBinder);
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    // INTERFACE_TRANSACTION: reply with the interface descriptor
    case 1598968902:
      paramParcel2.writeString("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      return true;
    case 1:
      // Rejects parcels whose interface token does not match, so a caller of another interface
      // cannot reach this handler.
      paramParcel1.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      boolean bool2 = getUserImprovementState();
      paramParcel2.writeNoException();
      // Booleans travel as int, 1 for true and 0 for false.
      paramParcel2.writeInt(bool2 ? 1 : 0);
      return true;
    case 2:
      paramParcel1.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // Any non-zero int counts as true, not only 1.
      boolean bool1 = paramParcel1.readInt() != 0;
      int j = setUserImprovementState(bool1) ? 1 : 0;
      paramParcel2.writeNoException();
      paramParcel2.writeInt(j);
      return true;
    }
  }
}
