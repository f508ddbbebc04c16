/*
 * Stand-in for the account server (https://account.example/account/...), registered on the stub
 * server; a plain sign-in stand-in that lets the account core run. It knows one account
 * (ACCOUNT_TN / ACCOUNT_PASSWORD, user id ACCOUNT_U) plus those a one-key registration creates.
 * Password login checks the Basic header (name : MD5 hex of the password); stored-key requests
 * check the MAC header (HMAC-SHA1 with the pass key MD5 hex of user id + MD5 password). A refused
 * login answers {"r":1011}. The token ("as") names the app and the user. One-key registration
 * answers 401 with the session and the SMS number, and its result once the SMS arrived (r 1103
 * before). Profile and portrait are kept per user. Statistics uploads are stored and listed by
 * uploads().
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AccountServerStub {
    public static final String ACCOUNT_TN = "13800138000";
    public static final String ACCOUNT_PASSWORD = "gamer123";
    public static final String ACCOUNT_U = "u10001";
    public static final String SMS_NUMBER = "1069000";

    /** Passwords by phone number, user ids by phone number. */
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    private static final Map<String, String> USERS = new HashMap<>();
    private static final Map<String, String> PROFILES = new HashMap<>();
    private static final Map<String, byte[]> PORTRAITS = new HashMap<>();
    /** Registration sessions; the value is the phone number once its SMS arrived. */
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static final List<String> STATISTICS = new ArrayList<>();

    private AccountServerStub() {
    }

    static synchronized void register() {
        PASSWORDS.clear();
        USERS.clear();
        PROFILES.clear();
        PORTRAITS.clear();
        SESSIONS.clear();
        STATISTICS.clear();
        PASSWORDS.put(ACCOUNT_TN, ACCOUNT_PASSWORD);
        USERS.put(ACCOUNT_TN, ACCOUNT_U);
        StubServer.on("/account/gsp/login", AccountServerStub::login);
        StubServer.on("/account/gsp/autologin", ex -> withMac(ex, u -> json(ex, loginReply(u, body(ex)))));
        StubServer.on("/account/token", ex -> withMac(ex, u -> json(ex, "{\"u\":\"" + md5(u) + "\",\"as\":{\"a\":\""
                + field(body(ex), "a") + "\",\"u\":\"" + u + "\"}}")));
        StubServer.on("/account/register/sms", ex -> {
            String session = "s" + (SESSIONS.size() + 1);
            SESSIONS.put(session, null);
            // The trailing "v=1 Sms" is for the test JVM's HttpURLConnection, which reads a 401
            // challenge and fails on one without a bare scheme token; the SDK ignores "v".
            ex.getResponseHeaders().add("WWW-Authenticate", "s=\"" + session + "\", sn=\"" + SMS_NUMBER + "\", v=1 Sms");
            ex.getResponseHeaders().add("Content-Type", "application/json");
            StubServer.reply(ex, 401, "{}");
        });
        StubServer.on("/account/register/result", AccountServerStub::registerResult);
        StubServer.on("/account/profile/get", ex -> withMac(ex, u -> json(ex, "{\"md\":"
                + PROFILES.getOrDefault(u, "{}") + "}")));
        StubServer.on("/account/profile/set", ex -> {
            String body = body(ex);
            withMac(ex, u -> {
                Matcher m = Pattern.compile("\"md\":(\\{[^}]*\\})").matcher(body);
                PROFILES.put(u, m.find() ? m.group(1) : "{}");
                json(ex, "{}");
            });
        });
        StubServer.on("/account/portrait/upload", ex -> {
            byte[] picture = bytes(ex);
            withMac(ex, u -> {
                PORTRAITS.put(u, picture);
                json(ex, "{}");
            });
        });
        StubServer.on("/account/portrait", ex -> withMac(ex, u -> {
            byte[] picture = PORTRAITS.get(u);
            if (picture == null) {
                json(ex, "{\"r\":1223}");
                return;
            }
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, picture.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(picture);
            }
        }));
        StubServer.on("/account/statistics", ex -> {
            synchronized (STATISTICS) {
                STATISTICS.add(body(ex));
            }
            json(ex, "{}");
        });
    }

    /** The SMS of a registration session arrived from this phone number. */
    public static synchronized void smsReceived(String session, String tn) {
        SESSIONS.put(session, tn);
    }

    /** The statistics uploads received, one JSON body each. */
    public static List<String> uploads() {
        synchronized (STATISTICS) {
            return new ArrayList<>(STATISTICS);
        }
    }

    private interface UserHandler {
        void handle(String u) throws IOException;
    }

    private static void login(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String body = body(ex);
        String[] nameAndPass = new String(Base64.getDecoder().decode(auth.trim().substring("Basic ".length())),
                StandardCharsets.UTF_8).split(":", 2);
        String password = PASSWORDS.get(nameAndPass[0]);
        if (password == null || !md5(password).equals(nameAndPass[1])) {
            json(ex, "{\"r\":1011}");
            return;
        }
        json(ex, loginReply(USERS.get(nameAndPass[0]), body));
    }

    private static synchronized String loginReply(String u, String body) {
        String tn = null;
        for (Map.Entry<String, String> e : USERS.entrySet()) {
            if (e.getValue().equals(u)) {
                tn = e.getKey();
            }
        }
        return "{\"u\":\"" + u + "\",\"tn\":\"" + tn + "\",\"pid\":\"p" + u + "_" + field(body, "a")
                + "\",\"na\":\"player" + tn.substring(tn.length() - 4) + "\"}";
    }

    private static synchronized void registerResult(HttpExchange ex) throws IOException {
        String session = field(body(ex), "s");
        String tn = SESSIONS.get(session);
        if (tn == null) {
            json(ex, "{\"r\":1103}");
            return;
        }
        String password = "pw" + session;
        String u = "u2" + (USERS.size() + 1);
        PASSWORDS.put(tn, password);
        USERS.put(tn, u);
        json(ex, "{\"u\":\"" + u + "\",\"tn\":\"" + tn + "\",\"pt\":\"" + password + "\"}");
    }

    /** Runs the handler for the user the MAC header names when its signature is right, else 1011. */
    private static void withMac(HttpExchange ex, UserHandler handler) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> values = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth == null ? "" : auth);
        while (m.find()) {
            values.put(m.group(1), m.group(2));
        }
        String u = values.get("id");
        String tn = null;
        synchronized (AccountServerStub.class) {
            for (Map.Entry<String, String> e : USERS.entrySet()) {
                if (e.getValue().equals(u)) {
                    tn = e.getKey();
                }
            }
        }
        if (tn == null || !sign(u, tn, values.get("ts"), values.get("nonce"), ex).equals(values.get("mac"))) {
            json(ex, "{\"r\":1011}");
            return;
        }
        handler.handle(u);
    }

    private static String sign(String u, String tn, String ts, String nonce, HttpExchange ex) throws IOException {
        try {
            String passKey = md5(u + md5(PASSWORDS.get(tn)));
            String text = ts + "\n" + nonce + "\nPOST\n" + ex.getRequestURI().getPath() + "\naccount.example\n443\n\n";
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(passKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json");
        StubServer.reply(ex, 200, body);
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(bytes(ex), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
