package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Asks for the result of a one-key registration by its session s; an empty s starts the
 * registration first.
 */
public class GetOneKeyRegisterResultHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String s;
    /**
     * Transient: Java serialization skips it, so a deserialized copy reads false.
     */
    private transient boolean needAutoRegisterAgainIfFail;

    public GetOneKeyRegisterResultHttpParVo(String s, boolean needAutoRegisterAgainIfFail) {
        this.s = s;
        this.needAutoRegisterAgainIfFail = needAutoRegisterAgainIfFail;
    }

    public String getS() {
        return s;
    }

    public boolean isNeedAutoRegisterAgainIfFail() {
        return needAutoRegisterAgainIfFail;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_REGISTER_RESULT_URL;
    }
}
