package com.obtatec.gamesdk.business.welfare.gameticket;

/**
 * One game ticket (voucher): status 1 unused, 2 used, 3 expired, 4 expiring within a day; 5 to 7
 * are the grab states of the login ticket list.
 */
public class GameTicket {
    /**
     * Plain fields with no checks; status can hold any int, and only 1 to 7 have a meaning above.
     */
    public String ticketId;
    public int status;
    public String value;
    public String rule;
    public String title;
    public String description;
    public String date;
    public boolean grabbed;
}
