/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by a registry): only the members
 * the SDK calls. WeChat's answer to a request: its type (5 for pay) and error code (0 done, -2
 * cancelled by the player).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
