package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.evbeto.account.sdk.itf.vo.Md;

import java.io.Serializable;

/**
 * Sends changed profile fields ("md") of the given account, signed with its pass key.
 */
public class SetUserPropertiesParVo extends GetUserProfileParVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until setMd is called.
     */
    private Md md;

    public SetUserPropertiesParVo(String appId, String u, String pk) {
        super(appId, u, pk);
    }

    public void setMd(Md md) {
        this.md = md;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.SET_USER_PROPERTIES_URL;
    }
}
