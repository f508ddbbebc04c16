/*
 * Stand-in for the update server (update.vendor.example/synth/open/, S1): checkUpgrade.do answers
 * the newest release it holds of the asked product, if it is at least the asked version, with a
 * download address on the host the request came to; download/<file> serves that release's apk.
 * The one release held is the wallet plug-in the SDK ships (src/main/assets/gionee/Amigo_Play.apk).
 * A request without app_id is refused (400).
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class UpdateServer {
    private static final String BASE = "/synth/open/";
    /** product -> {version, apk}. */
    private static final Map<String, String[]> RELEASES = new HashMap<>();

    static {
        RELEASES.put("Amigo_Play", new String[] {"4.0.5.a", "src/main/assets/gionee/Amigo_Play.apk"});
    }

    private UpdateServer() {
    }

    static void register() {
        StubServer.on(BASE + "checkUpgrade.do", UpdateServer::checkUpgrade);
        for (Map.Entry<String, String[]> release : RELEASES.entrySet()) {
            StubServer.on(BASE + "download/" + fileName(release.getKey(), release.getValue()[0]),
                    exchange -> download(exchange, Paths.get(release.getValue()[1])));
        }
    }

    private static String fileName(String product, String version) {
        return product + "_" + version + ".apk";
    }

    private static void checkUpgrade(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (query.getOrDefault("app_id", "").isEmpty()) {
            StubServer.reply(exchange, 400, "{\"error\":\"app_id missing\"}");
            return;
        }
        String product = query.getOrDefault("product", "");
        String[] release = RELEASES.get(product);
        if (release == null || release[0].compareTo(query.getOrDefault("version", "")) < 0) {
            StubServer.reply(exchange, 200, "{}");
            return;
        }
        long size = Files.size(Paths.get(release[1]));
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + BASE + "download/" + fileName(product, release[0]);
        StubServer.reply(exchange, 200, "{\"releaseNote\":\"" + product + " " + release[0] + "\",\"displayVersion\":\""
                + release[0] + "\",\"version\":\"" + release[0] + "\",\"productName\":\"" + product
                + "\",\"models\":[{\"path\":\"" + url + "\",\"size\":\"" + size + "\"}]}");
    }

    private static void download(HttpExchange exchange, Path apk) throws IOException {
        byte[] bytes = Files.readAllBytes(apk);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
