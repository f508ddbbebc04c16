package com.obtatec.gncustomerservice.aidl.server;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 客服应用提供的用户体验改进计划状态接口
 */
public interface IStatisticsInterface extends IInterface {

    /**
     * Both calls cross a process boundary and can throw RemoteException.
     */
    boolean getUserImprovementState() throws RemoteException;

    boolean setUserImprovementState(boolean state) throws RemoteException;
}
