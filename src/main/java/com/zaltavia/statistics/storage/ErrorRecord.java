/*
 * Holds one error report (message, repeat count and short hash) on top of the common EventRecord
 * columns. toContentValues stores it as a row of the error_report table, and fromCursor reads it
 * back. For upload, EventRecord.toBytes calls writeType and appendValues here. createTableSql
 * builds the table schema and appends the shared columns last.
 */
package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.CursorUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ErrorRecord extends EventRecord {
    private String message = "";
    private String shortHashCode = "";
    /**
     * repeatCount defaults to 1, so a freshly built record counts one occurrence.
     */
    private int repeatCount = 1;

    public ErrorRecord() {
        super("error_report");
    }

    /**
     * Any exception while reading a column discards the partial record and returns a blank one, so
     * callers never get null.
     */
    public static ErrorRecord fromCursor(Cursor cursor) {
        ErrorRecord record = new ErrorRecord();
        try {
            // set the common columns
            readCommonColumns(cursor, record);
            // error_time feeds the inherited time field, which toBytes writes in seconds.
            record.setTime(CursorUtils.getLong(cursor, "error_time"));
            record.setMessage(CursorUtils.getString(cursor, "message"));
            record.setRepeatCount(CursorUtils.getInt(cursor, "repeat"));
            record.setShortHashCode(CursorUtils.getString(cursor, "short_hash_code"));
        } catch (Exception e) {

            e.printStackTrace();
            record = new ErrorRecord();
        }
        return record;
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder(374);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("error_report").append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("message").append(" TEXT NOT NULL,");
        sb.append("repeat").append(" INTERGER,");
        sb.append("short_hash_code").append(" TEXT NOT NULL,");
        sb.append("error_time").append(" LONG,");
        // append general columns
        appendColumnDefinitions(sb);
        return sb.toString();
    }

    public void setRepeatCount(int rc) {
        repeatCount = rc;
    }

    @Override
    protected void writeType(ByteArrayOutputStream buffer) throws IOException {
        // Type byte 0x04 follows the 4-byte time and marks the record as an error report in the
        // serialized form.
        byte[] typeByte = new byte[]{(byte) 0x04};
        buffer.write(typeByte);
    }

    @Override
    protected void appendValues(StringBuilder sb) {

        // Values are joined by commas without quoting, in the order message, repeat count, short
        // hash.
        sb.append(message);
        sb.append(",");
        sb.append(repeatCount);
        sb.append(",");
        sb.append(shortHashCode);
    }

    public void setShortHashCode(String shash) {
        // null is ignored and the previous value is kept (empty string by default), since the
        // table declares the column NOT NULL.
        if (shash == null) {
            return;
        }
        shortHashCode = shash;
    }

    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("message", message);
        values.put("short_hash_code", shortHashCode);
        // The inherited time is stored under error_time, the column fromCursor reads it back from.
        values.put("error_time", time);
        values.put("repeat", repeatCount);
        return values;
    }

    public void setMessage(String msg) {
        if (msg == null) {
            return;
        }
        message = msg;
    }

}
