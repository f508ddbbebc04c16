/*
 * Reads the improvement state from the customer-service app's content provider: a "state" column
 * equal to "Y" means enabled, any other value means disabled. A failed query is logged and ends in
 * a RuntimeException rather than false, which lets isProviderSupported tell a missing provider
 * from a disabled state.
 */
package com.zaltavia.statistics.manager;

import android.content.Context;
import android.database.Cursor;

import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.LogUtils;

public class ProviderStateChecker extends ImprovementStateProbe {
    private static final String logTag;

    static {
        logTag = "h";
    }

    public ProviderStateChecker(Context context) {
        super(context);
    }


    @Override
    protected boolean checkImprovementState() {

        Cursor cursor = null;
        try {
            String uriString = "content://com.obtatec.gncustomerservice/improvement";
            // The cursor is closed in the finally block on every path, including failures.
            cursor = CursorUtils.query(uriString, context);

            String state = CursorUtils.getString(cursor, "state");
            LogUtils.error( logTag , LogUtils.getMethodTrace("getImprovementStateFromCustomerServiceProvider") + " state = " + state);

            return "Y".equals(state);

        } catch (Exception e) {
            LogUtils.error(logTag, "getImprovementStateFromCustomerServiceProvider() " + e.toString());
        } finally {
            CursorUtils.closeCursor(cursor);
        }

        // Reached only after a caught exception, because the try block otherwise returns.
        throw new RuntimeException("can not get state from customer provider");
    }

    public boolean isProviderSupported() {
        try {
            // The result is discarded; only whether the query throws matters, so this runs a full
            // query.
            checkImprovementState();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
