/*
 * Holds one event list entry: the parser sets type to 1 for activities, 2 for lotteries, 3 for
 * daily sign and 4 for billboards, sets position to the index within its source array, and puts
 * the parsed fields in data.
 */
package com.obtatec.gamesdk.business.welfare.event;

public class EventItem {
    public int type;
    public int position;
    public EventItemData data;

    public static class EventItemData {
        public String name;
        public String url;
        public String imageUrl;
        public String id;
    }

    public static class LotteryData extends EventItemData {
    }

    public static class ActivityData extends EventItemData {
    }

    public static class DailySignData extends EventItemData {
    }

    public static class ActivityDetailData extends EventItemData {
        public boolean showPay;
        public String activeProgress;
    }
}
