/*
 * Represents one custom app event row: event id, label, session id and a parameter string, plus
 * the shared EventRecord columns. Like ActivityRecord, it is read from a Cursor, written as
 * ContentValues and rendered as a comma-joined text with its own type byte. The id and label
 * setters drop empty input and pass values through truncateString with a limit of 32. The session
 * id and parameter setters drop only null, so an empty string can replace an earlier value there.
 */
package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.CursorUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AppEventRecord extends EventRecord {

    private String eventId = "";

    private String eventLabel = "";

    private String sessionId = "";

    private String paraMap = "";

    public AppEventRecord() {
        super("app_event");
    }

    /**
     * 从数据库记录中恢复event,数据库格式如下:<br>
     * {occur_time, event_id, event_label,<br>
     * sessionId,para_map}
     */
    public static AppEventRecord fromCursor(Cursor cursor) {
        // Any failure while reading returns a fresh default record instead of a partial one.
        // occur_time is the source of the inherited time.
        AppEventRecord record = new AppEventRecord();
        try {
            readCommonColumns(cursor, record);
            record.setTime(CursorUtils.getLong(cursor, "occur_time"));
            record.setEventId(CursorUtils.getString(cursor, "event_id"));
            record.setEventLabel(CursorUtils.getString(cursor, "event_label"));
            record.setSessionId(CursorUtils.getString(cursor, "session_id"));
            record.setParaMap(CursorUtils.getString(cursor, "para_map"));
        } catch (Exception e) {
            e.printStackTrace();
            record = new AppEventRecord();
        }
        return record;
    }

    public static String createTableSql() {
        // occur_time is the last own column. The statement continues in appendColumnDefinitions,
        // which adds the shared columns.
        StringBuilder sql = new StringBuilder(321);
        sql.append("CREATE TABLE IF NOT EXISTS ").append("app_event");
        sql.append(" (");
        sql.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("event_id").append(" TEXT NOT NULL,");
        sql.append("event_label").append(" TEXT NOT NULL,");
        sql.append("session_id").append(" TEXT NOT NULL,");
        sql.append("para_map").append(" TEXT NOT NULL,");
        sql.append("occur_time").append(" LONG,");
        appendColumnDefinitions(sql);
        return sql.toString();
    }

    @Override
    protected void writeType(ByteArrayOutputStream baos) throws IOException {
        // Writes type byte 3, where ActivityRecord writes 2.
        baos.write(new byte[]{3});
    }

    @Override
    protected void appendValues(StringBuilder sb) {
        // Unlike ActivityRecord, there is no leading type name. For example, id "buy", label
        // "red", session "s1" and params "{}" give "buy,red,s1,{}".
        sb.append(eventId).append(",");
        sb.append(eventLabel).append(",");
        sb.append(sessionId).append(",");
        sb.append(paraMap);
    }

    /**
     * 设置事件ID
     */
    public void setEventId(String eventId) {
        // Empty or null input leaves the current id in place. A row with a blank event_id
        // therefore keeps the default empty string.
        if (CommonUtils.isEmpty(eventId)) {
            return;
        }
        this.eventId = CommonUtils.truncateString(eventId, 32);
    }

    public void setSessionId(String sessionId) {
        if (sessionId == null) {
            return;
        }
        this.sessionId = sessionId;
    }

    public void setParaMap(String map) {
        if (map == null) {
            return;
        }
        this.paraMap = map;
    }

    /**
     * 设置事件标签
     */
    public void setEventLabel(String eventLabel) {
        if (CommonUtils.isEmpty(eventLabel)) {
            return;
        }
        this.eventLabel = CommonUtils.truncateString(eventLabel, 32);
    }


    @Override
    public ContentValues toContentValues() {
        ContentValues vals = super.toContentValues();
        // Reads the time field directly, where ActivityRecord goes through getTime. Both write
        // into the table's own time column.
        vals.put("occur_time", this.time);
        vals.put("event_id", this.eventId);
        vals.put("event_label", this.eventLabel);
        vals.put("session_id", this.sessionId);
        vals.put("para_map", this.paraMap);
        return vals;
    }

}
