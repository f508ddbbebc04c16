package com.obtatec.gamesdk.business.message;

/**
 * Asks the game hall how many of the player's messages are unread.
 */
public class MessageUnreadRequest implements Runnable {
    @Override
    public void run() {
        int count = MessageBadge.requestCount("http://games.example/Api/Sdk_Message/unreadCount");
        // -1 means the request or its parsing failed, and the last known count stays.
        if (count >= 0) {
            MessageBadge.setUnreadMessages(count);
        }
    }
}
