package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BaseMacVerifyHttpParVo;

import java.io.Serializable;

/**
 * Fetches the profile ("md") of the given account, signed with its pass key.
 */
public class GetUserProfileParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * SetUserPropertiesParVo reuses this constructor and only changes the url.
     */
    public GetUserProfileParVo(String appId, String u, String pk) {
        this.a = appId;
        this.u = u;
        this.pk = pk;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_USER_PROFILE_URL;
    }
}
