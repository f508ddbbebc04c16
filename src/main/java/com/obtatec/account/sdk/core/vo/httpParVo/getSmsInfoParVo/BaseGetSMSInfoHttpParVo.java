package com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.io.Serializable;

/**
 * Asks the server where to send the registration SMS; op is the carrier of the sending SIM.
 */
public abstract class BaseGetSMSInfoHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String op;

    public BaseGetSMSInfoHttpParVo(String recievePhoneNo) {
        // The constructor argument is stored directly as op; callers must pass what op is to
        // carry.
        this.op = recievePhoneNo;
    }
}
