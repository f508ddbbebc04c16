/*
 * Stand-in for the game's servers the floating window calls (a game's server: plain stand-in):
 * union login upload, real-name tips check and real-name commit, login tickets, welfare guide and
 * the anti-addiction tip config on game-api.example / union-api.example. Each answer is a fixed
 * JSON body, or the one a test sets; every request's parameters are kept by path.
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FloatWindowStub {
    /** The parameters of each request, by path. */
    public static final Map<String, List<Map<String, String>>> REQUESTS = new ConcurrentHashMap<>();

    /** The "data" of the real-name tips check; showRealname 0 means no real-name dialog. */
    public static volatile String realnameTips = "{\"showRealname\":0}";
    /** The server's message for a refused real-name commit, or null to accept it. */
    public static volatile String realnameRefusal = null;
    /** The login tickets, as the "list" array. */
    public static volatile String tickets = "[]";
    /** The welfare guide "items" array. */
    public static volatile String welfareItems = "[]";
    /** The anti-addiction tip config: openStatus "1" shows a tip every timeInterval seconds. */
    public static volatile String antiAddiction = "{\"openStatus\":\"0\",\"timeInterval\":0}";

    private FloatWindowStub() {
    }

    static void register() {
        REQUESTS.clear();
        realnameTips = "{\"showRealname\":0}";
        realnameRefusal = null;
        tickets = "[]";
        welfareItems = "[]";
        antiAddiction = "{\"openStatus\":\"0\",\"timeInterval\":0}";
        StubServer.on("/Api/Unionlogin/Unionlogin", e -> answer(e, "{}"));
        StubServer.on("/Api/User/realnameCheck", e -> answer(e, realnameTips));
        StubServer.on("/Api/User/realname", FloatWindowStub::realname);
        StubServer.on("/api/sdk_ad/ticket", e -> answer(e, "{\"list\":" + tickets + "}"));
        StubServer.on("/Api/Sdk_Wealguide/index", e -> answer(e, "{\"items\":" + welfareItems + "}"));
        StubServer.on("/api/User/antiAddiction", e -> answer(e, antiAddiction));
    }

    private static void realname(HttpExchange exchange) throws IOException {
        Map<String, String> params = record(exchange);
        String refusal = realnameRefusal;
        StubServer.reply(exchange, 200, "{\"source\":\"GameSDK\",\"success\":" + (refusal == null)
                + ",\"msg\":\"" + (refusal == null ? "" : refusal) + "\",\"data\":{\"realname\":\""
                + params.get("realname") + "\"}}");
    }

    private static void answer(HttpExchange exchange, String data) throws IOException {
        record(exchange);
        StubServer.reply(exchange, 200, "{\"source\":\"GameSDK\",\"success\":true,\"data\":" + data + "}");
    }

    private static Map<String, String> record(HttpExchange exchange) {
        Map<String, String> params = GameServiceStub.query(exchange);
        REQUESTS.computeIfAbsent(exchange.getRequestURI().getPath(), k -> new CopyOnWriteArrayList<>()).add(params);
        return params;
    }
}
