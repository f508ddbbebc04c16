/*
 * One-key registration variant of the polling handler. It treats its parameters as
 * GetOneKeyRegisterResultHttpParVo, takes the password from the reply's "pt", and lets that
 * parameter object decide whether to re-register automatically. When re-registration is needed, it
 * builds a command with id 64 and runs a OneKeyGetSMSInfo handler directly.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoGnHttpTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo.OneKeyGetSMSInfoHttpParVo;
import com.evbeto.account.sdk.itf.utils.LogUtil;

/**
 * title:一键注册查询结果类
 */
public class GetOneKeyRegisterResultGnHttpTaskHandler extends BaseGetRegisterResultGnHttpTaskHandler {

    GetOneKeyRegisterResultHttpParVo vo;

    public GetOneKeyRegisterResultGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
        super(httpTaskCommand);
        // Casts the inherited parameter object. Any other parameter type throws ClassCastException
        // here.
        vo = (GetOneKeyRegisterResultHttpParVo) httpParVo;
    }

    @Override
    protected String getPtWhenSuccess() {
        String password=null;
        try {
            // A reply without "pt" is logged and yields null as the password.
            password = mResponseJSONObject.getString("pt");
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return password;
    }

    @Override
    protected boolean isNeedAutoRegisterAgainIfFail() {
        return vo.isNeedAutoRegisterAgainIfFail();
    }

    @Override
    protected void getSMSInfo(String operator, int registerSimId) {
        // Reuses this command's assist info with its command id set to 64 and passes the operator
        // to the SMS-info parameters.
        HttpTaskCommand command = new HttpTaskCommand(commondVo.getHttpTaskCommondAssistInfo()
                .setCommondID(64),
                new OneKeyGetSMSInfoHttpParVo(operator));
        OneKeyGetSMSInfoGnHttpTaskHandler handler = new OneKeyGetSMSInfoGnHttpTaskHandler(command);
        handler.excute();

    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        super.handleResponseSuccess();

    }

    @Override
    protected void onResponsenNotSuccess(int r) {
        if (r == 1011) {
            if (isNeedAutoRegisterAgainIfFail()) {
                return;
            }
        }
    }

    @Override
    boolean sessionIsNullAndNeedRegister() {
        // TextUtils.isEmpty treats both null and "" as no session. Both conditions must hold to
        // skip the normal request.
        return TextUtils.isEmpty(vo.getS()) && vo.isNeedAutoRegisterAgainIfFail();
    }

}
