package com.obtatec.gamesdk.business.message;

/**
 * Asks the game hall how many of the player's game tickets are new.
 */
public class TicketUnreadRequest implements Runnable {
    @Override
    public void run() {
        int count = MessageBadge.requestCount("http://games.example/Api/Sdk_Voucher/unreadCount");
        if (count >= 0) {
            MessageBadge.setUnreadTickets(count);
        }
    }
}
