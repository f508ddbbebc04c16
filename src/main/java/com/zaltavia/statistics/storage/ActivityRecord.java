/*
 * Represents one activity row: name, duration, session id, refer and realtime, plus the common
 * columns handled by EventRecord. It is built from a database Cursor and written out as
 * ContentValues for insertion. For the parent's serialization it also gives a comma-joined text
 * and a type byte. String setters ignore null, so fields keep their empty defaults and fit the NOT
 * NULL columns.
 */
package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.CursorUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ActivityRecord extends EventRecord {
    private String name = "";
    private long realtime = 0;
    private int duration = 0;
    private String sessionId = "";
    private String refer = "";

    public ActivityRecord() {
        super("activity");
    }

    /**
     * On any exception while reading, the partly filled record is dropped and a fresh default
     * record is returned, so callers never get a mix of read and default fields. The start_time
     * column feeds the inherited time.
     */
    public static ActivityRecord fromCursor(Cursor cursor) {
        ActivityRecord record = new ActivityRecord();
        try {
            readCommonColumns(cursor, record);
            record.setTime(CursorUtils.getLong(cursor, "start_time"));
            record.setDuration(CursorUtils.getInt(cursor, "duration"));
            record.setName(CursorUtils.getString(cursor, "name"));
            record.setRealtime(CursorUtils.getLong(cursor, "realtime"));
            record.setRefer(CursorUtils.getString(cursor, "refer"));
            record.setSessionId(CursorUtils.getString(cursor, "session_id"));
        } catch (Exception e) {
            e.printStackTrace();
            record = new ActivityRecord();
        }
        return record;
    }

    /**
     * The statement stays open after start_time, so appendColumnDefinitions supplies the shared
     * columns and the rest of the text. The column names here must match fromCursor and
     * toContentValues.
     */
    public static String createTableSql() {
        StringBuilder sql = new StringBuilder(304);
        sql.append("CREATE TABLE IF NOT EXISTS ").append("activity");
        sql.append(" (");
        sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("name").append(" TEXT NOT NULL,");
        sql.append("duration").append(" INTERGER,");
        sql.append("session_id").append(" TEXT NOT NULL,");
        sql.append("refer").append(" TEXT NOT NULL,");
        sql.append("realtime").append(" LONG,");
        sql.append("start_time").append(" LONG,");
        appendColumnDefinitions(sql);
        return sql.toString();
    }

    public void setRealtime(long realtime) {
        this.realtime = realtime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected void writeType(ByteArrayOutputStream baos) throws IOException {
        // Writes type byte 2 for this record kind. AppEventRecord writes 3 at the same point.
        baos.write(new byte[]{2});
    }

    @Override
    protected void appendValues(StringBuilder sb) {
        // Order is a literal "activity", then name, duration, session id, refer and realtime. For
        // example, name "Main", duration 30, session "s1", an empty refer and realtime 500 give
        // "activity,Main,30,s1,,500".
        sb.append("activity").append(",");
        sb.append(name).append(",");
        sb.append(duration).append(",");
        sb.append(sessionId).append(",");
        sb.append(refer).append(",");
        sb.append(realtime);
    }

    public int getDuration() {
        return duration;
    }

    public void setName(String name) {
        if (name == null) {
            return;
        }
        this.name = name;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues vals = super.toContentValues();
        vals.put("name", this.name);
        // start_time is filled from the inherited time, matching fromCursor, which reads it back
        // through setTime.
        vals.put("start_time", this.getTime());
        vals.put("duration", this.duration);
        vals.put("session_id", this.sessionId);
        vals.put("refer", this.refer);
        vals.put("realtime", this.realtime);
        return vals;
    }

    public void setSessionId(String sessionId) {
        if (sessionId == null) {
            return;
        }
        this.sessionId = sessionId;
    }

    public void setRefer(String refer) {
        if (refer == null) {
            return;
        }
        this.refer = refer;
    }
}
