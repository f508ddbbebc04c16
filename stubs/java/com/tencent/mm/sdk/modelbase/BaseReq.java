/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by a registry): only the members
 * the SDK calls. A request sent to the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
