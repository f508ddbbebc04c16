/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by a registry): only the members
 * the SDK calls. The API level is the pay-capable one while the WeChat app (com.tencent.mm) is
 * installed, else 0. A request goes to the WeChat app as an activity intent; WeChat's answer comes
 * back to the app's entry activity, whose intent handleIntent reads (stand-in app:
 * com.obtatec.stub.WechatApp, which answers unpaid).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String COMMAND_TYPE = "_wxapi_command_type";
    public static final String APP_PACKAGE = "_mmessage_appPackage";
    public static final String PREPAY_ID = "_wxapi_payreq_prepayid";
    public static final String ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String ERR_STR = "_wxapi_baseresp_errstr";
    public static final int COMMAND_PAY = 5;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Ignores the id and only checks that WeChat is installed, unlike the WeChat SDK,
                // which registers the id with WeChat.
                return getWXAppSupportAPI() > 0;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public int getWXAppSupportAPI() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return 570425345;
                } catch (Exception e) {
                    return 0;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Unlike the WeChat SDK, only a PayReq is sent, and only its prepayId.
                if (getWXAppSupportAPI() == 0 || !(req instanceof PayReq)) {
                    return false;
                }
                context.startActivity(new Intent().setClassName(WECHAT_PACKAGE, WECHAT_PACKAGE + ".plugin.base.stub.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(COMMAND_TYPE, COMMAND_PAY)
                        .putExtra(APP_PACKAGE, context.getPackageName())
                        .putExtra(PREPAY_ID, ((PayReq) req).prepayId));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                final int type = intent.getIntExtra(COMMAND_TYPE, 0);
                if (type == 0) {
                    return false;
                }
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
