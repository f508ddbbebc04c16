/*
 * Stand-in for the game service's servers (game hall update, host game upgrade, files, real name,
 * quit info, server config, account time, login and forum token, download time). Update, upgrade
 * and file endpoints work from the request: they answer the version a test published and serve
 * its file, with byte ranges for resumed downloads. Game info answers the game it knows (the
 * example game from the start, others a test registers) under the app id or package the request
 * names. Real name, login and config are plain stand-ins with the state a test sets; the login
 * knows the wallet stand-in's account at first.
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class GameServiceStub {
    /** Files served under /files/<name>. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** The Range header of each file request, in order. */
    public static final List<String> RANGES = new ArrayList<>();
    /** When set, a file answer stops after this many bytes until the latch opens. */
    public static volatile int holdAfter = -1;
    public static volatile CountDownLatch hold;

    /** The game hall release: version and file name, or null for none. */
    public static volatile String gameHallVersion;
    public static volatile String gameHallFile;

    /** Host game upgrades by package: {versionCode, versionName, file, forced "1"/"0"}. */
    public static final Map<String, String[]> UPGRADES = new ConcurrentHashMap<>();

    /** Real name by account: passed 1/0, and the account's login limits. */
    public static final Map<String, Integer> REAL_NAME_PASSED = new ConcurrentHashMap<>();
    public static final Map<String, int[]> LOGIN_LIMITS = new ConcurrentHashMap<>();
    public static volatile boolean minorLimitOn = true;

    /** Quit screen entry and customer service config. */
    public static volatile String quitInfo = "{\"type\":\"GameHallHome\",\"content\":\"c\",\"text\":\"t\"}";
    public static volatile String serverConfig = "{\"cuphone\":\"4001234567\",\"cuQQ\":\"123456\"}";
    public static volatile String serverConfigVersion = "1";

    /** Games the server knows, by app id: {package, game id}; at first the example game. */
    public static final Map<String, String[]> GAMES = new ConcurrentHashMap<>();
    /** The example game (ExampleGame.API_KEY, run as the app's own package) and its id here. */
    public static final String EXAMPLE_APP_ID = "example-api-key";
    public static final String EXAMPLE_PACKAGE = "com.obtatec.gamesdk";
    public static final String EXAMPLE_GAME_ID = "8";

    /** Game hall accounts that may log in, by account name, with their data as JSON: at first the wallet's. */
    public static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();

    private GameServiceStub() {
    }

    static void register() {
        FILES.clear();
        RANGES.clear();
        holdAfter = -1;
        hold = null;
        gameHallVersion = null;
        gameHallFile = null;
        UPGRADES.clear();
        REAL_NAME_PASSED.clear();
        LOGIN_LIMITS.clear();
        ACCOUNTS.clear();
        ACCOUNTS.put(WalletApp.USER, "{\"uuid\":\"" + WalletApp.USER_ID + "\",\"uname\":\"" + WalletApp.USER
                + "\",\"lltime\":\"0\",\"nickname\":\"Player One\",\"sex\":\"1\",\"vipLevel\":\"1\"}");
        GAMES.clear();
        GAMES.put(EXAMPLE_APP_ID, new String[] {EXAMPLE_PACKAGE, EXAMPLE_GAME_ID});
        minorLimitOn = true;
        StubServer.on("/Api/Sdk_DownloadUrl/getUrl", GameServiceStub::gameHallUrl);
        StubServer.on("/Api/Sdk_Game/gameUpgrade", GameServiceStub::gameUpgrade);
        StubServer.on("/api/V3_Auth/info", GameServiceStub::realInfo);
        StubServer.on("/api/V3_Auth/login", GameServiceStub::authLogin);
        StubServer.on("/api/V3_Auth/config", GameServiceStub::realConfig);
        StubServer.on("/Api/Sdk_Drainage/getDrainageSet",
                e -> StubServer.reply(e, 200, "{\"success\":true,\"data\":" + quitInfo + "}"));
        StubServer.on("/Api/Local_Index/ServerConfig", GameServiceStub::serverConfig);
        StubServer.on("/api/account/gettime", GameServiceStub::time);
        StubServer.on("/api/account/login", GameServiceStub::login);
        StubServer.on("/api/account/forumtoken", GameServiceStub::forumToken);
        StubServer.on("/sdk/download_time", e -> StubServer.reply(e, 200,
                "{\"time\":" + System.currentTimeMillis() + "}"));
        StubServer.on("/api/Sdk_Gift/getGameInfoByAppId", GameServiceStub::gameInfo);
        StubServer.on("/api/Sdk_Gift/getGameInfoByPackage", GameServiceStub::gameInfo);
        for (String name : new String[] {"gamehall.apk", "game.apk", "avatar.png"}) {
            StubServer.on("/files/" + name, GameServiceStub::file);
        }
    }

    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void gameHallUrl(HttpExchange exchange) throws IOException {
        if (gameHallVersion == null) {
            StubServer.reply(exchange, 200, "{\"success\":false,\"msg\":\"no release\"}");
            return;
        }
        StubServer.reply(exchange, 200, "{\"success\":true,\"data\":{\"link\":\"http://downloads.example/files/"
                + gameHallFile + "\",\"update_tips\":\"new game hall\",\"version\":\"" + gameHallVersion + "\"}}");
    }

    private static void gameUpgrade(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String[] release = UPGRADES.get(String.valueOf(params.get("packageName")));
        boolean newer = release != null
                && Integer.parseInt(release[0]) > Integer.parseInt(params.getOrDefault("versionCode", "0"));
        if (!newer) {
            StubServer.reply(exchange, 200, "{\"success\":true,\"data\":{\"upgradeType\":\"0\"}}");
            return;
        }
        byte[] file = FILES.get(release[2]);
        String size = String.format(Locale.US, "%.2f", file.length / (1024.0 * 1024.0));
        StubServer.reply(exchange, 200, "{\"success\":true,\"data\":{\"upgradeType\":\""
                + ("1".equals(release[3]) ? "2" : "1") + "\",\"packageName\":\"" + params.get("packageName")
                + "\",\"newVersionName\":\"" + release[1] + "\",\"newVersionCode\":\"" + release[0]
                + "\",\"appSize\":\"" + size + "\",\"patchSize\":\"0\",\"gameId\":\"1\",\"downloadUrl\":"
                + "\"http://downloads.example/files/" + release[2] + "\"}}");
    }

    /** Serves a published file, from the requested byte on when the request has a Range. */
    private static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] file = FILES.get(name);
        if (file == null) {
            StubServer.reply(exchange, 404, "");
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        synchronized (RANGES) {
            RANGES.add(String.valueOf(range));
        }
        int from = 0;
        // Only the start of a Range is read, so "bytes=0-99" is served from byte 0 to the end of
        // the file. Under HTTP range rules a server would stop at the given end byte.
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        exchange.sendResponseHeaders(range != null ? 206 : 200, file.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            int stop = holdAfter;
            if (stop > from && hold != null) {
                out.write(file, from, stop - from);
                out.flush();
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                from = stop;
            }
            out.write(file, from, file.length - from);
        } catch (IOException e) {
            // the client stopped reading
        }
    }

    private static void realInfo(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        Integer passed = REAL_NAME_PASSED.get(String.valueOf(params.get("account")));
        if (passed == null) {
            StubServer.reply(exchange, 200, "{\"success\":false,\"msg\":\"unknown account\"}");
            return;
        }
        StubServer.reply(exchange, 200, "{\"success\":true,\"data\":{\"uuid\":\"" + params.get("uuid")
                + "\",\"passed\":" + passed + "}}");
    }

    private static void authLogin(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        int[] limits = LOGIN_LIMITS.getOrDefault(String.valueOf(params.get("account")), new int[] {0, 0});
        StubServer.reply(exchange, 200, "{\"success\":true,\"data\":{\"uuid\":\"" + params.get("uuid")
                + "\",\"pkg_name\":\"" + params.get("pkg_name") + "\",\"limit_login\":" + limits[0]
                + ",\"limit_time\":" + limits[1] + "}}");
    }

    private static void realConfig(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        StubServer.reply(exchange, 200, "{\"success\":true,\"data\":{\"pkg_name\":\"" + params.get("pkg_name")
                + "\",\"rule_login\":" + (minorLimitOn ? 1 : 0) + ",\"status_young_login\":"
                + (minorLimitOn ? 2 : 1) + "}}");
    }

    private static void serverConfig(HttpExchange exchange) throws IOException {
        StubServer.reply(exchange, 200, "{\"success\":true,\"dataVersion\":\"" + serverConfigVersion
                + "\",\"data\":" + serverConfig + "}");
    }

    private static void time(HttpExchange exchange) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        StubServer.reply(exchange, 200, "{\"success\":true,\"api\":{\"Date\":\"" + format.format(new Date()) + "\"}}");
    }

    private static void login(HttpExchange exchange) throws IOException {
        String account = ACCOUNTS.get(String.valueOf(query(exchange).get("uname")));
        if (account == null) {
            StubServer.reply(exchange, 200, "{\"success\":false,\"code\":\"0\"}");
            return;
        }
        StubServer.reply(exchange, 200, "{\"success\":true,\"code\":\"1\",\"account\":" + account + "}");
    }

    private static void forumToken(HttpExchange exchange) throws IOException {
        String uname = String.valueOf(query(exchange).get("uname"));
        if (!ACCOUNTS.containsKey(uname)) {
            StubServer.reply(exchange, 200, "{\"success\":false}");
            return;
        }
        StubServer.reply(exchange, 200, "{\"success\":true,\"token\":\"forum-" + uname + "\"}");
    }

    private static void gameInfo(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        for (Map.Entry<String, String[]> game : GAMES.entrySet()) {
            if (game.getKey().equals(params.get("appId")) || game.getValue()[0].equals(params.get("package"))) {
                StubServer.reply(exchange, 200, "{\"success\":true,\"data\":{\"appId\":\"" + game.getKey()
                        + "\",\"gameId\":\"" + game.getValue()[1] + "\",\"package\":\"" + game.getValue()[0] + "\"}}");
                return;
            }
        }
        StubServer.reply(exchange, 200, "{\"success\":false,\"msg\":\"no such game\"}");
    }
}
