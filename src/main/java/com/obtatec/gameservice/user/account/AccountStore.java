package com.obtatec.gameservice.user.account;

/**
 * The game hall's copy of the account the game signed in with.
 */
public class AccountStore {
    /**
     * Hands the stored game account to the game hall at start.
     */
    public static void init() {
        AccountManager.getAccountInfo(null);
    }
}
