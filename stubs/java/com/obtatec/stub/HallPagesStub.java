/*
 * Stand-in for the game hall's servers (a game's server) behind the home, the browser and the
 * events list: the events list (lotteries, activities, daily sign-ins and spending billboards, each
 * paged from the request's page), the H5 pages the browser loads
 * (an event's detail page calls the JS bridge) and the player's messages.
 * Plain stand-ins over the state a test sets.
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HallPagesStub {
    public static final int PAGE_SIZE = 3;
    /** The events the server holds, in order: each a JSON object of the activity list. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    /** The lotteries, daily sign-ins and spending billboards of the events list, as EVENTS. */
    public static final List<String> LOTTERIES = new CopyOnWriteArrayList<>();
    public static final List<String> DAILY_SIGNS = new CopyOnWriteArrayList<>();
    public static final List<String> BILLBOARDS = new CopyOnWriteArrayList<>();
    /** The messages of each account: each a JSON object with title, content and time. */
    public static final Map<String, List<String>> MESSAGES = new ConcurrentHashMap<>();
    /** Whether the events list answers at all (false: the server fails). */
    public static volatile boolean eventsUp = true;

    private HallPagesStub() {
    }

    static void register() {
        EVENTS.clear();
        LOTTERIES.clear();
        DAILY_SIGNS.clear();
        BILLBOARDS.clear();
        MESSAGES.clear();
        eventsUp = true;
        StubServer.on("/api/Sdk_Ad/activityList", HallPagesStub::events);
        StubServer.on("/client/Activity/addetail", HallPagesStub::eventPage);
        StubServer.on("/client/Strategy/list", HallPagesStub::strategyPage);
        StubServer.on("/Api/Sdk_Message/list", exchange -> StubServer.reply(exchange, 200,
                "{\"success\":true,\"data\":{\"list\":" + MESSAGES.getOrDefault(
                        GameHallStub.form(exchange).get("uname"), List.of()) + "}}"));
    }

    /** The page of each kind of event the request's "page" asks for, PAGE_SIZE a page. */
    private static void events(HttpExchange exchange) throws IOException {
        if (!eventsUp) {
            StubServer.reply(exchange, 500, "");
            return;
        }
        int page = Integer.parseInt(GameServiceStub.query(exchange).getOrDefault("page", "1"));
        String[] names = {"lotteryList", "activityList", "dailySignList", "costBillboardList"};
        List<List<String>> kinds = List.of(LOTTERIES, EVENTS, DAILY_SIGNS, BILLBOARDS);
        StringBuilder lists = new StringBuilder();
        boolean hasNext = false;
        for (int i = 0; i < names.length; i++) {
            List<String> kind = kinds.get(i);
            int from = Math.min((page - 1) * PAGE_SIZE, kind.size());
            int to = Math.min(from + PAGE_SIZE, kind.size());
            hasNext |= to < kind.size();
            lists.append(",\"").append(names[i]).append("\":").append(kind.subList(from, to));
        }
        StubServer.reply(exchange, 200, "{\"success\":true,\"curPage\":" + page + ",\"hasNext\":" + hasNext + lists + "}");
    }

    /** An event's H5 detail page: it shows the event and asks the bridge for a toast. */
    private static void eventPage(HttpExchange exchange) throws IOException {
        String id = GameServiceStub.query(exchange).get("id");
        html(exchange, "Event " + id, "<p>Event " + id + "</p><script>gamehall.onEvent('gamehall.toast',"
                + " JSON.stringify({msg: 'event " + id + "'}));</script>");
    }

    private static void strategyPage(HttpExchange exchange) throws IOException {
        html(exchange, "Strategy", "<a href=\"/client/Activity/addetail?id=1\">Event 1</a>");
    }

    private static void html(HttpExchange exchange, String title, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        StubServer.reply(exchange, 200, "<html><head><title>" + title + "</title></head><body>" + body
                + "</body></html>");
    }
}
