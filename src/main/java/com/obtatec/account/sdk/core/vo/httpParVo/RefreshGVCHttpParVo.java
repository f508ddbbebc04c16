package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Asks for a new verification picture of the given type.
 */
public class RefreshGVCHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vty;

    public RefreshGVCHttpParVo(String vty) {
        this.vty = vty;
    }

    @Override
    public String getUrl() {
        // Every instance posts to the same url; only vty differs between requests.
        return AccountConstants.URL.HTTP_REFRESH_GVC_URL;
    }
}
