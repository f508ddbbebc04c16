/*
 * Stand-in for the game hall's welfare server (a game's server: plain stand-in): the game's gifts
 * (list, the player's gifts and detail, each with the gift's own game and kind; grab of a gift of
 * the posted game: the stock goes down and the player keeps one key, shown again on a second grab) and game tickets (the player's tickets by state, the login ticket offers
 * and their grab, which turns the offer grabbed and gives the player the ticket). It starts with
 * two gifts, four tickets of this game and one of another, and a first-time, a daily and a
 * continuous offer, and answers each request from that state.
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WelfareStub {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24 * 3600;

    /**
     * A gift: its stock, the player's key once grabbed, and its game and kind (at first the example
     * game's, grabbed by anyone); a test may set another.
     */
    public static final class Gift {
        public final String id;
        public final String name;
        public final int total;
        public int remain;
        public String key;
        public String gameId = GameServiceStub.EXAMPLE_GAME_ID;
        public String packageName = GameServiceStub.EXAMPLE_PACKAGE;
        public String giftType = "1";
        public String gainType = "grab";
        public int vipLevelLimit;

        Gift(String id, String name, int total) {
            this.id = id;
            this.name = name;
            this.total = total;
            this.remain = total;
        }
    }

    /** A game ticket (status 1 unused, 2 used, 3 expired), or a login offer (1 open, 5/6 closed, 7 grabbed). */
    public static final class Ticket {
        public final String id;
        public final String title;
        public final String value;
        public final long end;
        public int status;

        Ticket(String id, String title, String value, int status, long end) {
            this.id = id;
            this.title = title;
            this.value = value;
            this.status = status;
            this.end = end;
        }
    }

    public static final Map<String, Gift> GIFTS = new LinkedHashMap<>();
    /** The player's tickets of this game, and of other games. */
    public static final List<Ticket> TICKETS = new ArrayList<>();
    public static final List<Ticket> OTHER_TICKETS = new ArrayList<>();
    /** The login offers: the first-time list, and one row each of daily and continuous offers. */
    public static final Map<String, Ticket> FIRST_OFFERS = new LinkedHashMap<>();
    public static final Map<String, Ticket> DAILY_OFFERS = new LinkedHashMap<>();
    public static final Map<String, Ticket> CONTINUE_OFFERS = new LinkedHashMap<>();

    private WelfareStub() {
    }

    static synchronized void register() {
        long now = System.currentTimeMillis() / 1000;
        GIFTS.clear();
        GIFTS.put("101", new Gift("101", "新手礼包", 100));
        GIFTS.put("102", new Gift("102", "进阶礼包", 50));
        TICKETS.clear();
        TICKETS.add(new Ticket("t1", "10元游戏券", "10.00", 1, now + 30 * DAY));
        TICKETS.add(new Ticket("t2", "5元游戏券", "5.00", 1, now + 3600));
        TICKETS.add(new Ticket("t3", "20元游戏券", "20.00", 2, now + 30 * DAY));
        TICKETS.add(new Ticket("t4", "2元游戏券", "2.00", 3, now - DAY));
        OTHER_TICKETS.clear();
        OTHER_TICKETS.add(new Ticket("o1", "通用游戏券", "8.00", 1, now + 30 * DAY));
        FIRST_OFFERS.clear();
        FIRST_OFFERS.put("f1", new Ticket("f1", "首次登录券", "6.00", 1, now + 7 * DAY));
        DAILY_OFFERS.clear();
        DAILY_OFFERS.put("d1", new Ticket("d1", "每日登录券", "1.00", 1, now + 7 * DAY));
        DAILY_OFFERS.put("d2", new Ticket("d2", "每日登录券", "1.00", 5, now + 7 * DAY));
        CONTINUE_OFFERS.clear();
        CONTINUE_OFFERS.put("c1", new Ticket("c1", "连续登录券", "3.00", 5, now + 7 * DAY));
        StubServer.on("/Api/Sdk_Gift/sdkGiftListByGameId", WelfareStub::giftList);
        StubServer.on("/api/Sdk_Gift/myGiftListByGameId", WelfareStub::myGifts);
        StubServer.on("/Api/Gift/detail", WelfareStub::giftDetail);
        StubServer.on("/Api/Gift/sdkGrab", WelfareStub::grabGift);
        StubServer.on("/Api/Sdk_Voucher/gameTicket", e -> tickets(e, TICKETS, true));
        StubServer.on("/Api/Sdk_Voucher/invalidGameTicket", e -> tickets(e, TICKETS, false));
        StubServer.on("/Api/Sdk_Voucher/otherValidGameTicket", e -> tickets(e, OTHER_TICKETS, true));
        StubServer.on("/Api/Sdk_Voucher/getLoginTicketList", WelfareStub::loginTickets);
        StubServer.on("/Api/Sdk_Voucher/grabVoucher", WelfareStub::grabVoucher);
    }

    private static synchronized void giftList(HttpExchange exchange) throws IOException {
        List<String> rows = new ArrayList<>();
        for (Gift gift : GIFTS.values()) {
            rows.add("{\"iconUrl\":\"\",\"giftName\":\"" + gift.name + "\",\"gameId\":\"" + gift.gameId + "\",\"giftId\":\""
                    + gift.id + "\",\"isGrab\":" + (gift.key != null) + ",\"giftKeyTotal\":" + gift.total
                    + ",\"giftKeyRemains\":" + gift.remain + ",\"giftKey\":\"" + (gift.key == null ? "" : gift.key)
                    + "\",\"packageName\":\"" + gift.packageName + "\",\"vipLevelLimit\":" + gift.vipLevelLimit
                    + ",\"vipGiftDes\":\"\",\"content\":\"" + gift.name + "内容\",\"giftType\":\"" + gift.giftType
                    + "\",\"gainType\":\"" + gift.gainType + "\"}");
        }
        page(exchange, rows);
    }

    private static synchronized void myGifts(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        List<String> rows = new ArrayList<>();
        for (Gift gift : GIFTS.values()) {
            if (gift.key != null) {
                rows.add("{\"iconUrl\":\"\",\"giftName\":\"" + gift.name + "\",\"giftStartTime\":" + now
                        + ",\"giftEndTime\":" + (now + 30 * DAY) + ",\"giftKey\":\"" + gift.key + "\",\"gameId\":\""
                        + gift.gameId + "\",\"giftId\":\"" + gift.id + "\",\"gainType\":\"" + gift.gainType
                        + "\",\"giftType\":\"" + gift.giftType + "\"}");
            }
        }
        page(exchange, rows);
    }

    private static synchronized void giftDetail(HttpExchange exchange) throws IOException {
        Gift gift = GIFTS.get(GameHallStub.form(exchange).get("gift_id"));
        if (gift == null) {
            StubServer.reply(exchange, 200, "{\"success\":false,\"msg\":\"no such gift\"}");
            return;
        }
        StubServer.reply(exchange, 200, "{\"success\":true,\"giftType\":\"" + gift.giftType + "\",\"gameId\":\"" + gift.gameId
                + "\",\"iconUrl\":\"\",\"giftName\":\"" + gift.name + "\",\"isGrab\":\"" + (gift.key != null)
                + "\",\"giftNum\":\"" + gift.remain + "/" + gift.total + "\",\"giftKey\":\"" + (gift.key == null ? "" : gift.key)
                + "\",\"vipGiftDes\":\"\",\"vipLevelLimit\":" + gift.vipLevelLimit + ",\"data\":[{\"title\":\"礼包内容\",\"content\":\"" + gift.name
                + "内容\"},{\"title\":\"使用方法\",\"content\":\"在游戏中兑换\"}]}");
    }

    private static synchronized void grabGift(HttpExchange exchange) throws IOException {
        Map<String, String> form = GameHallStub.form(exchange);
        Gift gift = GIFTS.get(form.get("gift_id"));
        if (gift == null || !gift.gameId.equals(form.get("game_id"))) {
            StubServer.reply(exchange, 200, "{\"success\":false,\"msg\":\"no such gift\"}");
            return;
        }
        if (gift.key == null && gift.remain == 0) {
            StubServer.reply(exchange, 200, "{\"success\":false,\"msg\":\"sold out\",\"giftNum\":\"0/" + gift.total + "\"}");
            return;
        }
        if (gift.key == null) {
            gift.remain--;
            gift.key = "KEY-" + gift.id + "-" + (gift.total - gift.remain);
        }
        StubServer.reply(exchange, 200, "{\"success\":true,\"giftKey\":\"" + gift.key + "\",\"giftNum\":\"" + gift.remain
                + "/" + gift.total + "\"}");
    }

    private static synchronized void tickets(HttpExchange exchange, List<Ticket> tickets, boolean valid)
            throws IOException {
        List<String> rows = new ArrayList<>();
        for (Ticket ticket : tickets) {
            if ((ticket.status == 1) == valid) {
                rows.add(ticket(ticket));
            }
        }
        page(exchange, rows);
    }

    private static synchronized void loginTickets(HttpExchange exchange) throws IOException {
        List<String> first = new ArrayList<>();
        for (Ticket offer : FIRST_OFFERS.values()) {
            first.add(ticket(offer));
        }
        String data = "{\"curpage\":1,\"hasnext\":false,\"firstTimeTicketList\":" + first + ",\"dailyTicketList\":["
                + cells(DAILY_OFFERS) + "],\"continueTicketList\":[" + cells(CONTINUE_OFFERS) + "]}";
        StubServer.reply(exchange, 200, "{\"success\":true,\"data\":" + quote(data) + "}");
    }

    private static synchronized void grabVoucher(HttpExchange exchange) throws IOException {
        String id = GameHallStub.form(exchange).get("ticketId");
        Ticket offer = FIRST_OFFERS.containsKey(id) ? FIRST_OFFERS.get(id)
                : DAILY_OFFERS.containsKey(id) ? DAILY_OFFERS.get(id) : CONTINUE_OFFERS.get(id);
        boolean open = offer != null && offer.status == 1;
        if (open) {
            offer.status = 7;
            TICKETS.add(new Ticket("g-" + id, offer.title, offer.value, 1, offer.end));
        }
        StubServer.reply(exchange, 200, "{\"success\":true,\"msg\":\"" + (open ? "" : "not open") + "\",\"data\":{\"status\":"
                + open + "}}");
    }

    private static String ticket(Ticket ticket) {
        return "{\"ticketId\":\"" + ticket.id + "\",\"title\":\"" + ticket.title + "\",\"description\":\"满"
                + ticket.value + "元可用\",\"status\":" + ticket.status + ",\"value\":\"" + ticket.value
                + "\",\"rule\":\"全场通用\",\"startTime\":" + (ticket.end - 60 * DAY) + ",\"endTime\":" + ticket.end + "}";
    }

    private static String cells(Map<String, Ticket> offers) {
        List<String> cells = new ArrayList<>();
        for (Ticket offer : offers.values()) {
            cells.add("{\"ticketId\":\"" + offer.id + "\",\"status\":" + offer.status + ",\"value\":\"" + offer.value
                    + "\",\"rule\":\"全场通用\"}");
        }
        return cells.toString();
    }

    /**
     * One page of the rows, the page number taken from the request's "page": the gift lists read
     * the paging beside "data", the ticket lists inside it.
     */
    private static void page(HttpExchange exchange, List<String> rows) throws IOException {
        String asked = GameServiceStub.query(exchange).get("page");
        int page = asked == null || asked.isEmpty() ? 1 : Integer.parseInt(asked);
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
        int to = Math.min(from + PAGE_SIZE, rows.size());
        String data = "{\"curpage\":" + page + ",\"hasnext\":" + (to < rows.size()) + ",\"serverTime\":"
                + System.currentTimeMillis() / 1000 + ",\"list\":" + rows.subList(from, to) + "}";
        StubServer.reply(exchange, 200, "{\"success\":true,\"curPage\":" + page + ",\"hasNext\":" + (to < rows.size())
                + ",\"data\":" + quote(data) + "}");
    }

    private static String quote(String json) {
        return "\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
