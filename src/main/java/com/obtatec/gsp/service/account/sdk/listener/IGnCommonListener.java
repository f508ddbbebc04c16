package com.obtatec.gsp.service.account.sdk.listener;

/**
 * 钱包界面的回调，插件检查失败时onError
 */
public interface IGnCommonListener extends GioneeAccountBaseListener {
}
