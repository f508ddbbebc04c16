/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by a registry): only the members
 * the SDK calls. A pay request with the fields of the server's trade data.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
