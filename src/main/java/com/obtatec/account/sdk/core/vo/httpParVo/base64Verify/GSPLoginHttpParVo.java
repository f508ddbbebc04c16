package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Password login of a game: the name and password go in the Basic Authorization header, the
 * app id, channel and captcha in the body.
 */
public class GSPLoginHttpParVo extends BaseBase64VerifyPasswordHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ch;

    public GSPLoginHttpParVo(String appId, String vid, String vty, String vtx, String password, String tn, String channel) {
        // a is declared in the base class and set after super, which takes the verification fields
        // and password.
        super(vid, vty, vtx, password, tn);
        this.a = appId;
        this.ch = channel;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.HTTP_GSP_LOGIN_URL;
    }
}
