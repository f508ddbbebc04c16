/*
 * Stand-in for the game hall's servers (a game's server): unread counts, lottery, events, gifts,
 * game tickets, user centre, billboard, daily sign-in and feedback. Plain stand-ins: each answers
 * the state a test sets, and records the form each request posted.
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameHallStub {
    /** The answer of each path, as the test set it; a path with no answer replies success false. */
    public static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    /** The last form posted to each path. */
    public static final Map<String, Map<String, String>> POSTED = new ConcurrentHashMap<>();

    private static final String[] PATHS = {"/Api/Sdk_Message/unreadCount", "/Api/Sdk_Voucher/unreadCount",
        "/api/Sdk_Webcheckin/getMine", "/api/Sdk_Webcheckin/checkin", "/api/sdk_prize/countdown",
        "/api/sdk_prize/countdownend"};

    private GameHallStub() {
    }

    static void register() {
        ANSWERS.clear();
        POSTED.clear();
        for (String path : PATHS) {
            StubServer.on(path, GameHallStub::answer);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        POSTED.put(path, form(exchange));
        StubServer.reply(exchange, 200, ANSWERS.getOrDefault(path, "{\"success\":false}"));
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>(GameServiceStub.query(exchange));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
