/*
 * Holds one app session (id, duration, launch flag, interval, connection flag, last quit time and
 * upload flag) on top of the common EventRecord columns. It maps to the session table through
 * createTableSql, toContentValues and fromCursor. For upload it serializes with type byte 0x01 and
 * a comma-joined values string. The upload form sends fewer fields than the table holds: last quit
 * time and the upload flag are stored but not sent.
 */
package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.CursorUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SessionRecord extends EventRecord {
    private String sessionId = "";
    private int duration = 0;
    /**
     * New sessions default to isLaunch 1 and isConnected 0.
     */
    private int isLaunch = 1;
    private int isConnected = 0;
    private long interval = 0;
    private long lastQuitTime;
    private int hasUploaded = 0;

    public SessionRecord() {
        super("session");
    }

    public static SessionRecord fromCursor(Cursor cursor) {
        // fromCursor does not read is_connected, so that field keeps its default 0; any read
        // failure returns a blank record instead.
        SessionRecord record = new SessionRecord();
        try {
            // set the common columns
            readCommonColumns(cursor, record);
            // start_time feeds the inherited time, which toBytes writes as the record's 4-byte
            // timestamp.
            record.setTime(CursorUtils.getLong(cursor, "start_time"));
            record.setSessionId(CursorUtils.getString(cursor, "session_id"));
            record.setDuration(CursorUtils.getInt(cursor, "duration"));
            record.setLaunch(CursorUtils.getInt(cursor, "is_launch"));
            // Interval is read as a long, so the full stored value is kept.
            record.setInterval(CursorUtils.getLong(cursor, "interval"));
            record.setLastQuitTime(CursorUtils.getLong(cursor, "last_quit_time"));
            record.setHasUploaded(CursorUtils.getInt(cursor, "has_uploaded"));
        } catch (Exception e) {
            e.printStackTrace();
            record = new SessionRecord();
        }
        return record;
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder(303);
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("session");
        sb.append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("session_id").append(" TEXT NOT NULL,");
        sb.append("duration").append(" INTERGER,");
        sb.append("is_launch").append(" INTERGER,");
        sb.append("interval").append(" LONG,");
        sb.append("is_connected").append(" INTERGER,");
        sb.append("start_time").append(" LONG,");
        sb.append("last_quit_time").append(" LONG,");
        sb.append("has_uploaded").append(" INTERGER,");
        // The common columns go last because appendColumnDefinitions closes the statement.
        appendColumnDefinitions(sb);
        return sb.toString();
    }

    public void setDuration(int d) {
        duration = d;
    }

    @Override
    protected void writeType(ByteArrayOutputStream buffer) throws IOException {

        byte[] typeByte = new byte[]{(byte) 0x01};
        buffer.write(typeByte);
    }

    @Override
    protected void appendValues(StringBuilder sb) {

        // Values start with the literal "session": for id abc, duration 30, launch 1, interval 0
        // and not connected this gives "session,abc,30,1,0,0".
        sb.append("session");
        sb.append(",");
        sb.append(sessionId);
        sb.append(",");
        sb.append(duration);
        sb.append(",");
        sb.append(isLaunch);
        sb.append(",");
        sb.append(interval);
        sb.append(",");
        sb.append(isConnected);
    }

    public void setLaunch(int launch) {
        isLaunch = launch;
    }

    public void setInterval(long time) {
        interval = time;
    }

    public void setHasUploaded(int u) {
        hasUploaded = u;
    }

    public void setLastQuitTime(long time) {
        lastQuitTime = time;
    }

    public void setSessionId(String sid) {
        // null is ignored, so the empty default keeps the NOT NULL session_id column filled.
        if (sid == null) {
            return;
        }
        sessionId = sid;
    }

    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        // start_time holds the inherited time field, the column fromCursor reads it back from.
        values.put("start_time", time);
        values.put("session_id", sessionId);
        values.put("duration", duration);
        values.put("is_launch", isLaunch);
        values.put("interval", interval);
        values.put("is_connected", isConnected);
        values.put("last_quit_time", lastQuitTime);
        values.put("has_uploaded", hasUploaded);
        return values;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getLastQuitTime() {
        return lastQuitTime;
    }

}
