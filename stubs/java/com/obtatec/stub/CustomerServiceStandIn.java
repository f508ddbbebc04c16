/*
 * Stand-in for the customer-service app (com.obtatec.gncustomerservice, S5): its user-experience
 * consent, served through the content provider content://com.obtatec.gncustomerservice/improvement
 * (column state, "Y" or "N") and through the AIDL service IStatisticsInterface. Tests hand these to
 * Robolectric (Robolectric.setupContentProvider, ShadowApplication's bind-service table); without them
 * the app is absent.
 */
package com.obtatec.stub;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface;

public final class CustomerServiceStandIn {
    /** The user's consent as the app keeps it. */
    public static volatile boolean consent;

    private CustomerServiceStandIn() {
    }

    public static final class Service extends IStatisticsInterface.Stub {
        @Override
        public boolean getUserImprovementState() {
            return consent;
        }

        @Override
        public boolean setUserImprovementState(boolean state) {
            consent = state;
            return true;
        }
    }

    public static final class Provider extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"state"});
            cursor.addRow(new Object[] {consent ? "Y" : "N"});
            return cursor;
        }
    }
}
