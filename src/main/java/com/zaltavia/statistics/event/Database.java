package com.zaltavia.statistics.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltavia.statistics.manager.listener.EventListener;
import com.zaltavia.statistics.storage.ActivityRecord;
import com.zaltavia.statistics.storage.AppEventRecord;
import com.zaltavia.statistics.storage.ErrorRecord;
import com.zaltavia.statistics.storage.SessionRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数据库:session、activity、app_event、error_report四张表,写入经各表的TableOperator按策略处理
 */
public class Database extends SQLiteOpenHelper {
    /**
     * Set once by init; getInstance throws until init has run.
     */
    private static Database instance;

    private Context context;
    private SQLiteDatabase db;
    private Map<String, TableOperator> tables = new HashMap<>();

    /**
     * The database is opened here, so onCreate runs on first construction and every table operator
     * shares this one SQLiteDatabase.
     */
    private Database(Context context) {
        super(context, "zaltavia_statistics.db", null, 1);
        this.context = context;
        db = getWritableDatabase();
        // Keys must be the table names callers pass to insert, delete and addListener; any other
        // name makes tables.get return null and throws NullPointerException.
        tables.put("session", new EventTable("session", db));
        tables.put("activity", new ActivityTable(db, db));
        tables.put("app_event", new EventTable("app_event", db));
        tables.put("error_report", new ErrorTable(db));
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Database(context);
        }
    }

    public static Database getInstance() {
        if (instance == null) {
            throw new RuntimeException("Database not init");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(SessionRecord.createTableSql());
        database.execSQL(ActivityRecord.createTableSql());
        database.execSQL(AppEventRecord.createTableSql());
        database.execSQL(ErrorRecord.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void addListener(String table, EventListener listener) {
        tables.get(table).setListener(listener);
    }

    /**
     * Goes through the table's operator so its insert policy applies; the policy needs the
     * context.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return tables.get(table).insertRecord(context, nullColumnHack, values);
    }

    /**
     * query and update go straight to the database and bypass the table operators.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    /**
     * 经TableOperator删除,记录数随之减少
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return tables.get(table).delete(whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
