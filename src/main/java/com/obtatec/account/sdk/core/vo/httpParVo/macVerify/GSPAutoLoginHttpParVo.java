package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Login of a game with a stored account: signed with that account's user id and pass key.
 */
public class GSPAutoLoginHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ch;

    public GSPAutoLoginHttpParVo(String appId, String u, String pk, String channel) {
        // a, u and pk are base-class fields; ch is the only field added here.
        this.a = appId;
        this.u = u;
        this.pk = pk;
        this.ch = channel;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.HTTP_GSP_AUTO_LOGIN_URL;
    }
}
