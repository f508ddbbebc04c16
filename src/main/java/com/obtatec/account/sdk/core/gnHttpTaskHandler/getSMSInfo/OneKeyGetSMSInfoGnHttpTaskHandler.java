package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.RegisteType;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;

/**
 * One-key registration: sends the SMS the server asks for, then polls the registration result
 * with the session (command 21).
 */
public class OneKeyGetSMSInfoGnHttpTaskHandler extends BaseGetSMSInfoGnHttpTaskHandler {

    public OneKeyGetSMSInfoGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    protected RegisteType getRegisteType() {
        return RegisteType.ONE_KEY_REGISTE;
    }

    @Override
    protected void getRegisterResult(final String session) {
        // Reuses this command's assist info with its id changed to 21, so the polling result goes
        // to the same activity; from then on the original command also reads 21.
        new HttpTaskCommand(commondVo.getHttpTaskCommondAssistInfo().setCommondID(21),
                new GetOneKeyRegisterResultHttpParVo(session, false)).excute();
    }

    @Override
    protected void setResult() {
        setResult(resultString);
    }
}
