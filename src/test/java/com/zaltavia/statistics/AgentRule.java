package com.zaltavia.statistics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obtatec.stub.CustomerServiceStandIn;
import com.zaltavia.statistics.event.Database;
import com.zaltavia.statistics.manager.UploadManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The statistics SDK keeps its parts in static singletons, which outlive a Robolectric test; this rule
 * starts each test without them, keeps the JVM's crash handler, and lets a test wait for the SDK's
 * threads.
 */
public class AgentRule extends ExternalResource {
    /**
     * Class and static field pairs that reset sets to null. They are looked up by name, so a
     * renamed field fails only at run time, with NoSuchFieldException.
     */
    private static final String[][] SINGLETONS = {
            {"com.zaltavia.statistics.ZaltaViaAgent", "handler"},
            {"com.zaltavia.statistics.manager.UploadManager", "instance"},
            {"com.zaltavia.statistics.event.Database", "instance"},
            {"com.zaltavia.statistics.cache.ConfigManager", "instance"},
            {"com.zaltavia.statistics.manager.PreferenceOperator", "instance"},
            {"com.zaltavia.statistics.data.cell.CellInfoManager", "instance"},
            {"com.zaltavia.statistics.exception.CrashReporter", "instance"},
            {"com.zaltavia.statistics.manager.CustomerServiceChecker", "service"}};
    /**
     * The default handler is JVM-wide. One set during a test is replaced by this saved handler in
     * after, so it cannot reach later tests.
     */
    private Thread.UncaughtExceptionHandler jvmHandler;
    private final boolean consenting;

    /** A device whose customer-service app says the user joined the experience programme. */
    public AgentRule() {
        this(true);
    }

    /** consenting false: a device without the customer-service app, a test installs its own. */
    public AgentRule(boolean consenting) {
        this.consenting = consenting;
    }

    @Override
    protected void before() throws Exception {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The device's own id, as a phone has one.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        reset();
        // The false form installs no provider and leaves consent to the test.
        if (consenting) {
            CustomerServiceStandIn.consent = true;
            Robolectric.setupContentProvider(CustomerServiceStandIn.Provider.class, "com.obtatec.gncustomerservice");
        }
    }

    /** Drops the SDK's singletons, before a test and after it, so no later test meets this one's. */
    private void reset() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // An open helper is closed before its reference is dropped, since nulling it alone
            // would leave the connection open.
            if (field.get(null) instanceof SQLiteOpenHelper) {
                ((SQLiteOpenHelper) field.get(null)).close();
            }
            field.set(null, null);
        }
        // The upload flag is not among the fields above, so it is cleared here or it would carry
        // into the next test.
        UploadManager.setUploading(false);
        Field launching = Class.forName("com.zaltavia.statistics.util.SessionUtil").getDeclaredField("launching");
        launching.setAccessible(true);
        // A new flag set to true makes the next test's first session count as a launch. Later
        // sessions record is_launch=0 (SessionTrackingTest).
        launching.set(null, new java.util.concurrent.atomic.AtomicBoolean(true));
    }

    @Override
    protected void after() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        // Ends every looper but the main one. Android refuses to quit the main looper and throws
        // IllegalStateException.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                looper.quit();
            }
        }
        try {
            reset();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so reflection failures are wrapped.
            throw new IllegalStateException(e);
        }
    }

    /** Runs every looper until all are idle, a few rounds, since the SDK hands work from one thread to another. */
    public void idle() {
        // Work posted from one looper to another during a round runs in the next round. A chain
        // longer than four hand-offs would need more rounds.
        for (int round = 0; round < 4; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    /** The rows of a table, each as "column=value,..." in _id order. */
    public List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = Database.getInstance().query(table, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // The first column gets no leading comma. A NULL column prints as "name=null",
                    // an empty one as "name=,".
                    row.append(i == 0 ? "" : ",").append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
