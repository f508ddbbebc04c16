/*
 * Asks a separately installed customer-service app, through a bound AIDL interface, whether the
 * user improvement state is on. The constructor starts a bind. A check reports false and binds
 * again while no interface is held. Any failure during the call unbinds and reports false, so the
 * next check starts a fresh bind.
 */
package com.zaltavia.statistics.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface;
import com.zaltavia.statistics.util.LogUtils;

public class CustomerServiceChecker extends ImprovementStateProbe {

    protected static final String logTag;

    /**
     * Static, so every instance shares it; null means no interface is held, which is what
     * isDisconnected tests.
     */
    static IStatisticsInterface service;

    Object lock = new Object();

    /**
     * The same connection object is passed to bindService and unbindService, which Android
     * requires for the unbind to match.
     */
    private ServiceConnection connection = new StatisticsServiceConnection(this);

    static {
        logTag = "c";
    }

    public CustomerServiceChecker(Context context) {
        super(context);
        bindStatisticsService();
    }

    private boolean isDisconnected() {
        return service == null;
    }

    private void bindStatisticsService() {

        synchronized (lock) {
            try {
                LogUtils.debug(logTag, "Thread " + Thread.currentThread().getId() + " bindIStatisticsService ");
                String action = IStatisticsInterface.class.getName();
                Intent it = new Intent(action);
                // Android 5.0 refuses an implicit service intent; the service lives in the customer-service app.
                it.setPackage("com.obtatec.gncustomerservice");
                // bindService only starts the binding, so a check made right after construction
                // can still find service null and report false.
                context.bindService(it, this.connection, Context.BIND_AUTO_CREATE);

            } catch (Exception e) {
                // A failed bind is only logged; service stays null and the next check tries again.
                LogUtils.debug(logTag, LogUtils.getMethodTrace("bindIStatisticsService") + e.toString());
            }
        }
    }

    private void unbindStatisticsService() {

        synchronized (lock) {
            try {
                LogUtils.debug(logTag, "unbindIStatisticsService");
                // Cleared before unbinding, so a later check rebinds even if unbindService throws.
                service = null;
                context.unbindService(connection);

            } catch (Exception e) {
                LogUtils.debug(logTag, LogUtils.getMethodTrace("unbindIStatisticsService") + e.toString());
            }
        }
    }

    @Override
    protected boolean checkImprovementState() {
        try {
            synchronized (lock) {
                if (isDisconnected()) {
                    bindStatisticsService();
                    LogUtils.error(logTag, "getImprovementStateFromCustomerService() sIStatisticsInterface is null");
                    return false;
                } else {
                    // The remote call runs while holding lock, so concurrent checks on this
                    // instance wait for it.
                    return service.getUserImprovementState();
                }
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable(logTag, "getImprovementStateFromCustomerService ", e);
            // Any exception, including one from a dead remote service, drops the binding so the
            // next check rebinds.
            unbindStatisticsService();
            return false;
        }
    }
}
