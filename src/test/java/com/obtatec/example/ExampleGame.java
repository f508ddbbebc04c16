package com.obtatec.example;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.pay.gsp.PayCallback;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An example game: the game's part only. It inits the SDK when created, logs in when asked, and
 * pays for an order once logged in. Each call's result is printed and kept in {@link #results}.
 */
public class ExampleGame extends Activity {
    /**
     * Passed to init in onCreate.
     */
    public static final String API_KEY = "example-api-key";
    /**
     * Request codes handed to the SDK; results come back through the listeners, not through
     * onActivityResult here.
     */
    public static final int LOGIN_REQUEST_CODE = 9001;
    public static final int PAY_REQUEST_CODE = 1;

    /**
     * The runner reads this list while the callbacks add to it; a copy-on-write list can be
     * iterated without locking.
     */
    public final List<String> results = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GnCommplatform.getInstance(this).init(getApplicationContext(), GnEType.GAME, API_KEY);
        show("init: done");
    }

    public void login() {
        GnCommplatform.getInstance(this).loginAccount(this, LOGIN_REQUEST_CODE, false, new IGnUiListener() {
            @Override
            public void onComplete(JSONObject account) {
                show("login: onComplete " + account);
                // Paying starts only after a completed login.
                pay();
            }

            @Override
            public void onCancel() {
                show("login: onCancel");
            }

            @Override
            public void onError(Exception e) {
                show("login: onError " + e.getMessage());
            }
        });
    }

    private void pay() {
        try {
            // The order id includes the current time, so every run sends a new id.
            String order = new GnOrderInfo("order-" + System.currentTimeMillis(), "2026-01-01 12:00:00").getOrderInfo();
            GnCommplatform.getInstance(this).pay(this, order, new PayCallback() {
                @Override
                public void payEnd(String code) {
                    show("pay: payEnd " + code);
                }

                @Override
                public void onError(Exception e) {
                    show("pay: onError " + e.getMessage());
                }
            }, PAY_REQUEST_CODE);
        } catch (Exception e) {
            // Failures while building or sending the order use the same "pay: " prefix as the
            // callbacks, so the runner's wait ends on any of them.
            show("pay: " + e);
        }
    }

    private void show(String result) {
        System.out.println("[ExampleGame] " + result);
        results.add(result);
    }
}
