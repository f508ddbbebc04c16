/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by a registry): only the members
 * the SDK calls. The API level is the pay-capable one while the WeChat app (com.tencent.mm) is
 * installed, else 0; a request reaches no WeChat app, so no payment is ever made (billing: unpaid).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return getWXAppSupportAPI() > 0;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public int getWXAppSupportAPI() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return 570425345;
                } catch (Exception e) {
                    return 0;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
