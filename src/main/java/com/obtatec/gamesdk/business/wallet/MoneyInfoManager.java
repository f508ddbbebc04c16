package com.obtatec.gamesdk.business.wallet;

import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The player's A-coin balance: fetched from the wallet server, kept, and announced with event 4.
 */
public class MoneyInfoManager {
    private static final String URL = "http://service.example/api/Sdk_Wallet/balance";
    /**
     * volatile because the pool thread writes it and other threads read it. It stays "0" until the
     * first successful fetch.
     */
    private static volatile String balance = "0";

    public static void fetchWalletInfo() {
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("account", AccountManager.getAccountUid());
                params.put("uuid", AccountManager.getToken());
                String response = HttpUtils.post(URL, params);
                // On any failure the old balance stays and no event 4 is sent.
                if (HttpUtils.isValidResponse(response)) {
                    try {
                        balance = new JSONObject(response).getJSONObject("data").getString("aCoin");
                        // The balance is also the event's only argument.
                        EventCenter.dispatch(4, balance);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public static String getACoinBalance() {
        return balance;
    }
}
