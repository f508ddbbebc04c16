/*
 * Requests SMS information for one-key registration by phone, handing the receiving number to
 * BaseGetSMSInfoHttpParVo and pointing at the register-by-phone SMS URL.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

public class OneKeyGetSMSInfoHttpParVo extends BaseGetSMSInfoHttpParVo implements Serializable{
    private static final long serialVersionUID = 1079160641610453961L;

    public OneKeyGetSMSInfoHttpParVo(String recievePhoneNo) {
        super(recievePhoneNo);
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_SMS_REGISTER_TEL_URL;
    }
}
