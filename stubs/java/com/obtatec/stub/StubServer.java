/*
 * Stand-in for the servers the SDK calls (the *.example hosts in stubs/hosts): one plain JDK HTTP
 * server on 127.0.0.1 port 80 and the same handlers over TLS on port 443, with the self-signed
 * certificate the build makes (target/stub-tls.p12, trusted by the test JVM). Each endpoint is
 * registered by path with on(); a path nobody registered answers 404.
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final Map<String, HttpHandler> HANDLERS = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    private StubServer() {
    }

    /** Answers requests to this path (on every stub host) with the handler. */
    public static void on(String path, HttpHandler handler) {
        HANDLERS.put(path, handler);
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        UpdateServer.register();
        StatsStub.register();
        AccountServerStub.register();
        PayServer.register();
        HttpHandler dispatch = StubServer::dispatch;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", dispatch);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", dispatch);
        https.start();
        GameServiceStub.register();
        GameHallStub.register();
        FloatWindowStub.register();
        WelfareStub.register();
        HallPagesStub.register();
        UserCentreStub.register();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
        HANDLERS.clear();
    }

    /** Writes a whole answer with its status. */
    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        HttpHandler handler = HANDLERS.get(exchange.getRequestURI().getPath());
        try {
            if (handler == null) {
                reply(exchange, 404, "");
            } else {
                handler.handle(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    private static SSLContext tlsContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
