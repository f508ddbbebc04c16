/*
 * Base for stored event rows: the common columns (network type, app version, Wi-Fi hotspot, base
 * station info) plus a time, shared by every record kind. Subclasses add their own columns and
 * supply a type byte (writeType) and comma-joined values (appendValues). toBytes serializes a
 * record as a 4-byte time in seconds, the type byte, then a 2-byte length and the values string.
 * toContentValues and readCommonColumns map the common fields to and from database rows.
 */
package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.CursorUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class EventRecord {
    private static final Object COLUMN_TEXT_TYPE = " TEXT,";
    protected long time;
    /**
     * Setters ignore empty input, so a row without a network type keeps this "**" default.
     */
    private String networkType = "**";
    private String appVersion = "";
    private String tableName = "";
    private String wifiHotSpotMac = "";
    private String baseStationInfo = "";//基站信息

    protected EventRecord(String tableName) {
        this.tableName = tableName;
        // The app version comes from ZaltaViaAgent at construction; readCommonColumns replaces it
        // only when a row holds a non-empty value.
        appVersion = ZaltaViaAgent.getAppVersion();
    }

    protected static void readCommonColumns(Cursor cursor, EventRecord record) {
        record.setNetworkType(CursorUtils.getString(cursor, "network_type"));
        record.setAppVersion(CursorUtils.getString(cursor, "app_version"));
        record.setBaseStationInfo(CursorUtils.getString(cursor, "base_station_info"));
        record.setWifiHotSpotMac(CursorUtils.getString(cursor, "wifi_hot_spot_mac"));
    }

    /**
     * Must be appended last in a CREATE TABLE statement: it adds the four common columns and
     * closes the statement with ");".
     */
    public static final void appendColumnDefinitions(StringBuilder sb) {
        sb.append("app_version");
        sb.append(" TEXT NOT NULL,");
        sb.append("network_type");
        sb.append(" TEXT NOT NULL,");
        sb.append("wifi_hot_spot_mac");
        sb.append(COLUMN_TEXT_TYPE);
        sb.append("base_station_info");
        sb.append(" TEXT ");
        sb.append(");");
    }

    private void writeSchema(ByteArrayOutputStream outputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        appendValues(sb);
        // getBytes uses the platform default charset, and the length prefix counts bytes, not
        // characters.
        byte[] enCodeBytes = sb.toString().getBytes();
        // Example: a 12-byte values string writes the 2-byte length 12 followed by those 12 bytes.
        outputStream.write(ByteUtils.toBytes(enCodeBytes.length, 2));
        outputStream.write(enCodeBytes);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long newTime) {
        time = newTime;
    }

    protected abstract void writeType(ByteArrayOutputStream buffer) throws IOException;

    public void setAppVersion(String appVersion) {
        // Empty or null values are ignored, so the version set at construction is kept.
        if (CommonUtils.isEmpty(appVersion)) {
            return;
        }
        this.appVersion = appVersion;
    }

    protected abstract void appendValues(StringBuilder sb);

    public String getAppVersion() {
        return appVersion;
    }

    protected void writeTime(ByteArrayOutputStream outputStream) throws IOException {
        // The time goes through CommonUtils.toSeconds into a fixed 4-byte field.
        byte[] byteValue = ByteUtils.toBytes(CommonUtils.toSeconds(time), 4);
        outputStream.write(byteValue);
    }

    public void setNetworkType(String nt) {
        if (CommonUtils.isEmpty(nt)) {
            return;
        }
        networkType = nt;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setWifiHotSpotMac(String wifiHotSpotMac) {
        if (CommonUtils.isEmpty(wifiHotSpotMac)) {
            return;
        }
        this.wifiHotSpotMac = wifiHotSpotMac;
    }

    public String getWifiHotSpotMac() {
        return wifiHotSpotMac;
    }

    public void setBaseStationInfo(String baseStationInfo) {
        if (CommonUtils.isEmpty(baseStationInfo)) {
            return;
        }
        this.baseStationInfo = baseStationInfo;
    }

    public String getBaseStationInfo() {
        return this.baseStationInfo;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("network_type", networkType);
        values.put("app_version", appVersion);
        values.put("wifi_hot_spot_mac", wifiHotSpotMac);
        values.put("base_station_info", baseStationInfo);
        return values;
    }

    public byte[] toBytes() {
        byte[] schema = null;
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            // Order matters: time, type, then length-prefixed values, the layout that chunks
            // append as one record.
            writeTime(stream);
            writeType(stream);
            writeSchema(stream);
            schema = stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(stream);
        }
        // Any failure yields an empty array rather than null, which EventChunkWriter.appendRecord
        // then counts as 0 bytes.
        if (null == schema) {
            schema = new byte[0];
        }
        return schema;
    }

    /**
     * Shows the ContentValues form, with common and subclass columns together.
     */
    public String toString() {
        return toContentValues().toString();
    }
}
