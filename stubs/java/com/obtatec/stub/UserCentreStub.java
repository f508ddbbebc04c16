/*
 * Stand-in for the game hall's user-centre servers (a game's server): pay config, the wallet
 * balance, the spending billboard and its prize claim, feedback submit, attachment upload and my feedback. Each answer
 * is worked out from the request: the billboard ranks the players' spending with the asking
 * account among them, feedback is kept per account and package and paged back, an upload is kept
 * under the tag of its feedback.
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UserCentreStub {
    /** A-coin balance of each account's wallet. */
    public static final Map<String, Integer> BALANCES = new ConcurrentHashMap<>();
    /** Spending of each player of the game, by account; the asking account counts with its own. */
    public static final Map<String, Integer> SPENDING = new ConcurrentHashMap<>();
    /** Accounts that claimed their billboard prize, with the form of the claim. */
    public static final Map<String, Map<String, String>> CLAIMS = new ConcurrentHashMap<>();
    /** Feedback rows by account and package: {question, time, answer, tag}. */
    public static final Map<String, List<String[]>> FEEDBACK = new ConcurrentHashMap<>();
    /** Uploaded attachments by feedback tag. */
    public static final Map<String, byte[]> ATTACHMENTS = new ConcurrentHashMap<>();

    private static final int PAGE_SIZE = 10;

    private UserCentreStub() {
    }

    static void register() {
        BALANCES.clear();
        SPENDING.clear();
        CLAIMS.clear();
        FEEDBACK.clear();
        ATTACHMENTS.clear();
        StubServer.on("/api/sdk_payconfig/getconfig", e -> {
            String gameId = form(e).get("gameId");
            reply(e, "{\"success\":true,\"data\":{\"visible\":" + (gameId != null && !gameId.isEmpty()) + "}}");
        });
        StubServer.on("/api/Sdk_Wallet/balance", e -> {
            String account = form(e).getOrDefault("account", "");
            reply(e, account.isEmpty() ? "{\"success\":false}"
                    : "{\"success\":true,\"data\":{\"aCoin\":\"" + BALANCES.getOrDefault(account, 0) + "\"}}");
        });
        StubServer.on("/api/Sdk_Consumerank/detail", UserCentreStub::billboard);
        StubServer.on("/api/Sdk_Consumerank/receive", e -> {
            Map<String, String> form = form(e);
            String account = accountOfId(form.get("id"));
            boolean ok = account != null && rankOf(account) <= 3 && !CLAIMS.containsKey(account);
            if (ok) {
                CLAIMS.put(account, form);
            }
            reply(e, "{\"success\":" + ok + "}");
        });
        StubServer.on("/api/Sdk_Feedback/addFeedback", e -> {
            Map<String, String> form = form(e);
            String content = form.getOrDefault("content", "").trim();
            boolean ok = !content.isEmpty() && !form.getOrDefault("account", "").isEmpty();
            if (ok) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                FEEDBACK.computeIfAbsent(key(form), k -> new ArrayList<>())
                        .add(0, new String[] {content, time, "", form.get("tag")});
            }
            reply(e, "{\"success\":" + ok + "}");
        });
        StubServer.on("/api/Sdk_Feedback/attach", e -> {
            Map<String, byte[]> parts = multipart(e);
            Map<String, String> form = new HashMap<>();
            parts.forEach((k, v) -> form.put(k, new String(v, StandardCharsets.UTF_8)));
            boolean ok = parts.containsKey("file") && hasTag(FEEDBACK.get(key(form)), form.get("tag"));
            if (ok) {
                ATTACHMENTS.put(form.get("tag"), parts.get("file"));
            }
            reply(e, "{\"success\":" + ok + "}");
        });
        StubServer.on("/api/Sdk_Feedback/myFeedback", e -> {
            Map<String, String> form = form(e);
            List<String[]> rows = FEEDBACK.getOrDefault(key(form), new ArrayList<>());
            int page = form.getOrDefault("page", "").matches("\\d+") ? Math.max(1, Integer.parseInt(form.get("page"))) : 1;
            StringBuilder list = new StringBuilder();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                String[] row = rows.get(i);
                list.append(list.length() == 0 ? "" : ",").append("{\"question\":\"").append(json(row[0]))
                        .append("\",\"time\":\"").append(row[1]).append("\",\"answer\":\"").append(json(row[2]))
                        .append("\"}");
            }
            reply(e, "{\"success\":true,\"version\":\"" + rows.size() + "\",\"curPage\":" + page + ",\"hasNext\":"
                    + (rows.size() > page * PAGE_SIZE) + ",\"myQuestions\":[" + list + "]}");
        });
    }

    /** Ranks by spending, highest first; the asking account's row carries its rank and prize state. */
    private static void billboard(HttpExchange e) throws IOException {
        String account = form(e).getOrDefault("account", "");
        StringBuilder list = new StringBuilder();
        List<String> ranked = ranked();
        for (int i = 0; i < Math.min(ranked.size(), 30); i++) {
            list.append(i == 0 ? "" : ",").append(entry(ranked.get(i), i + 1));
        }
        String host = "null";
        if (ranked.contains(account)) {
            int rank = rankOf(account);
            // 1 first prize, 4 the other prizes, 2 a prize claimed or a rank with none, 0 off the board
            int state = rank > 30 ? 0 : rank > 3 || CLAIMS.containsKey(account) ? 2 : rank == 1 ? 1 : 4;
            host = entry(account, rank).replace("}", ",\"id\":" + ranked.indexOf(account) + ",\"state\":" + state
                    + ",\"prize\":\"" + (rank <= 3 ? "第" + rank + "名奖品" : "") + "\"}");
        }
        reply(e, "{\"success\":true,\"data\":{\"host\":" + host + ",\"list\":[" + list + "]}}");
    }

    private static String entry(String account, int rank) {
        return "{\"rank\":" + rank + ",\"name\":\"" + json(account) + "\",\"score\":\"" + SPENDING.get(account)
                + "\",\"avatarUrl\":\"\"}";
    }

    private static List<String> ranked() {
        List<String> accounts = new ArrayList<>(SPENDING.keySet());
        accounts.sort((a, b) -> SPENDING.get(b) - SPENDING.get(a));
        return accounts;
    }

    private static int rankOf(String account) {
        return ranked().indexOf(account) + 1;
    }

    private static String accountOfId(String id) {
        List<String> ranked = ranked();
        try {
            return ranked.get(Integer.parseInt(id));
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static boolean hasTag(List<String[]> rows, String tag) {
        if (rows != null) {
            for (String[] row : rows) {
                if (row[3] != null && row[3].equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String key(Map<String, String> form) {
        return form.get("account") + "/" + form.get("gamePackage");
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static void reply(HttpExchange e, String body) throws IOException {
        StubServer.reply(e, 200, body);
    }

    private static Map<String, String> form(HttpExchange e) throws IOException {
        return GameHallStub.form(e);
    }

    /** The parts of a multipart form by field name. */
    private static Map<String, byte[]> multipart(HttpExchange e) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = e.getRequestHeaders().getFirst("Content-Type");
        byte[] body = e.getRequestBody().readAllBytes();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String mark = new String(delimiter, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(mark))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            parts.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
