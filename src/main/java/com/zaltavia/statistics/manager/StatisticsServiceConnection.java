package com.zaltavia.statistics.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface;

class StatisticsServiceConnection implements ServiceConnection {
    final CustomerServiceChecker checker;

    StatisticsServiceConnection(CustomerServiceChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (checker.lock) {
            CustomerServiceChecker.service = IStatisticsInterface.Stub.asInterface(binder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (checker.lock) {
            CustomerServiceChecker.service = null;
        }
    }
}
