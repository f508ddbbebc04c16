package com.obtatec.account.sdk.itf.listener;

public interface LoginResultListener {
    void onSucess(Object result);

    void onError(Object result);

    void onCancel(Object result);
}
