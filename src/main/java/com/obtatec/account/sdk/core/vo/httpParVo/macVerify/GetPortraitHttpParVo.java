package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Fetches the logged-in account's portrait picture.
 */
public class GetPortraitHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public GetPortraitHttpParVo(String appId) {
        // Only the app id is set; u and pk stay as the base class leaves them.
        this.a = appId;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_PORTRAIT_URL;
    }
}
