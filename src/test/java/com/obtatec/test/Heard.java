package com.obtatec.test;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.pay.gsp.PayCallback;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/** What the SDK's callbacks told a test's game, in order. */
public class Heard extends CopyOnWriteArrayList<String> {
    /**
     * Adds "complete <user_id>", "cancel" or "error <message>".
     */
    public IGnUiListener login() {
        return new IGnUiListener() {
            @Override
            public void onComplete(JSONObject account) {
                // optString gives "" for a missing user_id, so the entry reads "complete ".
                add("complete " + account.optString("user_id"));
            }

            @Override
            public void onCancel() {
                add("cancel");
            }

            @Override
            public void onError(Exception e) {
                add("error " + e.getMessage());
            }
        };
    }

    /**
     * Adds the pay code as it is, or "error <message>".
     */
    public PayCallback pay() {
        return new PayCallback() {
            @Override
            public void payEnd(String code) {
                add(code);
            }

            @Override
            public void onError(Exception e) {
                add("error " + e.getMessage());
            }
        };
    }
}
