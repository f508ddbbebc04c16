/*
 * Stand-in for the statistics server (stats.example and test1.stats.example), registered on the stub
 * server. POST /stats/uploadData takes an upload packet (RC4 over gzip, the SDK's protocol encoding),
 * decodes its device-info and event packets, keeps what it got and answers the header status 901
 * (stored) or 900 (undecodable, send again). GET /stats/uploads lists every stored upload, one record a
 * line, so a run can read them back. POST /stats/sysncfg answers the current config as JSON (status
 * 200) when the client's version v is older, else status 304 with no body.
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.zaltavia.statistics.util.Rc4Cipher;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class StatsStub {
    /** One stored upload: its query, the device id it names, and its records as "table,time,values". */
    public static final class Upload {
        public final String query;
        public String deviceId = "";
        public String deviceInfo = "";
        public final List<String> records = new ArrayList<>();

        Upload(String query) {
            this.query = query;
        }
    }

    private static final String[] TABLES = {"", "session", "activity", "app_event", "error_report"};
    private static final List<Upload> UPLOADS = new ArrayList<>();
    private static final String DEFAULT_CONFIG = "{\"cfg_ver_num\":2,\"cfg_min_flow_upload_once_wifi\":0,"
            + "\"cfg_wifi_max_upload_size\":5242880,\"cfg_min_flow_upload_once_mobile\":0,"
            + "\"cfg_gprs_max_upload_size\":5242880,\"cfg_table_max_number\":5000,"
            + "\"cfg_appevent_count_when_check_upload\":3,\"cfg_enable_statistics_activity\":1,"
            + "\"cfg_max_database_store\":5}";
    /** The config the server hands out (JSON); a test may replace it. */
    public static volatile String config = DEFAULT_CONFIG;

    private StatsStub() {
    }

    static void register() {
        synchronized (UPLOADS) {
            UPLOADS.clear();
        }
        config = DEFAULT_CONFIG;
        StubServer.on("/stats/uploadData", StatsStub::upload);
        StubServer.on("/stats/uploads", StatsStub::list);
        StubServer.on("/stats/sysncfg", StatsStub::syncConfig);
    }

    public static List<Upload> uploads() {
        synchronized (UPLOADS) {
            return new ArrayList<>(UPLOADS);
        }
    }

    private static void upload(HttpExchange exchange) throws IOException {
        Upload upload = new Upload(exchange.getRequestURI().getQuery());
        int status = 901;
        try {
            byte[] plain = new GZIPInputStream(new ByteArrayInputStream(
                    Rc4Cipher.rc4Crypt(exchange.getRequestBody().readAllBytes()))).readAllBytes();
            parse(new DataInputStream(new ByteArrayInputStream(plain)), upload);
            synchronized (UPLOADS) {
                UPLOADS.add(upload);
            }
        } catch (Exception e) {
            status = 900;
        }
        exchange.getResponseHeaders().add("status", String.valueOf(status));
        StubServer.reply(exchange, 200, "");
    }

    private static void list(HttpExchange exchange) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Upload upload : uploads()) {
            text.append("upload ").append(upload.query).append(" device ").append(upload.deviceId)
                    .append(' ').append(upload.deviceInfo).append('\n');
            for (String record : upload.records) {
                text.append("  ").append(record).append('\n');
            }
        }
        StubServer.reply(exchange, 200, text.toString());
    }

    private static void syncConfig(HttpExchange exchange) throws IOException {
        String current = config;
        int version = Integer.parseInt(current.replaceAll(".*\"cfg_ver_num\":(\\d+).*", "$1"));
        String query = exchange.getRequestURI().getQuery();
        int asked = Integer.parseInt(query.replaceAll(".*(^|&)v=(\\d+).*", "$2"));
        if (asked >= version) {
            exchange.getResponseHeaders().add("status", "304");
            StubServer.reply(exchange, 200, "");
            return;
        }
        exchange.getResponseHeaders().add("status", "200");
        StubServer.reply(exchange, 200, current);
    }

    /** The device-info packet (command 1) is optional; the event packet then comes without its header. */
    private static void parse(DataInputStream in, Upload upload) throws IOException {
        boolean header = true;
        if (in.readUnsignedByte() != 0x13) {
            throw new IOException("bad marker");
        }
        text(in); // app id
        int command = in.readUnsignedByte();
        in.readUnsignedByte(); // config version
        upload.deviceId = text(in);
        if (command == 1) {
            upload.deviceInfo = "model=" + text(in) + " os=" + text(in) + " rom=" + text(in);
            in.readLong(); // user id
            text(in); // operator A
            text(in); // operator B
            upload.deviceInfo += " channel=" + text(in) + " sdk=" + text(in);
            in.skipBytes(2 + 2 + 1 + 12); // width, height, phone type, MAC
            text(in); // android id
            text(in); // time zone
            text(in); // model software version
            upload.deviceInfo += " package=" + text(in);
            header = false;
        }
        if (header && command != 2) {
            throw new IOException("bad command " + command);
        }
        in.skipBytes(2); // network type
        text(in); // protocol tag
        text(in); // app version
        int chunks = in.readUnsignedShort();
        for (int c = 0; c < chunks; c++) {
            text(in); // app version
            in.skipBytes(2 + 12); // network type, Wi-Fi BSSID
            text(in); // base station
            int count = in.readUnsignedShort();
            for (int r = 0; r < count; r++) {
                long time = in.readInt() & 0xffffffffL;
                String table = TABLES[in.readUnsignedByte()];
                byte[] values = new byte[in.readUnsignedShort()];
                in.readFully(values);
                upload.records.add(table + "," + time + "," + new String(values, StandardCharsets.UTF_8));
            }
        }
        if (in.read() != -1) {
            throw new IOException("trailing bytes");
        }
    }

    private static String text(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedByte()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
