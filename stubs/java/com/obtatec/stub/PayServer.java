/*
 * Stand-in for the pay side of the SDK's server (update.vendor.example/synth/open/, S1).
 * createOrder.do (billing, plain): takes the signed order as the SDK posts it (key=value pairs,
 * not URL-encoded), keeps it by out_order_no and answers status 200010000; a repeated out_order_no
 * is refused (200010001). No order is ever paid. h5Pay.do?token_id= is the H5 cashier page of an
 * order (it takes no payment); downloadApk.do the wallet download page, linking the update server's
 * download. sendOperatorLog stores each operator/error log upload and answers logStatus (200 unless
 * a test sets another).
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PayServer {
    private static final String BASE = "/synth/open/";
    /** Orders by out_order_no, each with the parameters it was posted with. */
    public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    /** Operator/error log uploads, each with its parameters. */
    public static final List<Map<String, String>> LOGS = new CopyOnWriteArrayList<>();
    public static volatile int logStatus = 200;

    private PayServer() {
    }

    static void register() {
        ORDERS.clear();
        LOGS.clear();
        logStatus = 200;
        StubServer.on(BASE + "createOrder.do", PayServer::createOrder);
        StubServer.on(BASE + "h5Pay.do", exchange -> StubServer.reply(exchange, 200,
                "<html><body><h1>收银台</h1><p>订单 " + GameServiceStub.query(exchange).get("token_id") + " 待支付</p></body></html>"));
        StubServer.on(BASE + "downloadApk.do", exchange -> StubServer.reply(exchange, 200,
                "<html><body><a href=\"" + BASE + "download/Amigo_Play_4.0.5.a.apk\">下载Amigo Play</a></body></html>"));
        StubServer.on(BASE + "sendOperatorLog", exchange -> {
            LOGS.add(body(exchange));
            StubServer.reply(exchange, logStatus, "{}");
        });
    }

    private static void createOrder(HttpExchange exchange) throws IOException {
        Map<String, String> order = body(exchange);
        String outOrderNo = order.getOrDefault("out_order_no", "");
        if (outOrderNo.isEmpty() || ORDERS.putIfAbsent(outOrderNo, order) != null) {
            StubServer.reply(exchange, 200, "{\"status\":\"200010001\",\"description\":\"order refused\"}");
            return;
        }
        StubServer.reply(exchange, 200, "{\"status\":\"200010000\",\"out_order_no\":\"" + outOrderNo + "\"}");
    }

    /** The posted pairs as sent: "&key=value..." with the values unencoded (a value may hold '='). */
    private static Map<String, String> body(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
