package com.obtatec.account.sdk.core.commond;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetSmsIdentifyCodeGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.SetPasswordGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.potrait.GetPotraitGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.potrait.UploadPotraitGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.inferface.ITaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * One HTTP command: excute() picks the handler for the command id and runs it on a worker
 * thread; the handler delivers its result message to the activity named in the assist info.
 */
public class HttpTaskCommand {
    private HttpTaskCommandAssistInfo assistInfo;
    private BaseHttpParVo httpParVo;

    public HttpTaskCommand(HttpTaskCommandAssistInfo assistInfo, BaseHttpParVo httpParVo) {
        this.assistInfo = assistInfo;
        this.httpParVo = httpParVo;
    }

    /**
     * Returns the shared instance: a handler that changes its command id, as the one-key SMS
     * handler does, changes it for this command too.
     */
    public HttpTaskCommandAssistInfo getHttpTaskCommondAssistInfo() {
        return assistInfo;
    }

    public BaseHttpParVo getHttpParVo() {
        return httpParVo;
    }

    /**
     * The handler is chosen on the calling thread, so an unknown id throws there before any thread
     * starts. Each call starts a new thread and drops the handler's return value.
     */
    public void excute() {
        final ITaskHandler handler = getHandler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.excute();
            }
        }).start();
    }

    private ITaskHandler getHandler() {
        // Ids not listed throw IllegalArgumentException; a new command needs its case here.
        switch (assistInfo.getCommondID()) {
        case 9:
            // Each call builds a new handler bound to this command, so no handler serves two
            // commands.
            return new RefreshGVCGnHttpTaskHandler(this);
        case 21:
            return new GetOneKeyRegisterResultGnHttpTaskHandler(this);
        case 61:
            return new GetSmsIdentifyCodeGnHttpTaskHandler(this);
        case 62:
            return new SetPasswordGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(this);
        case 63:
            return new OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(this);
        case 64:
            return new OneKeyGetSMSInfoGnHttpTaskHandler(this);
        case 67:
            return new UploadPotraitGnHttpTaskHandler(this);
        case 68:
            return new GetPotraitGnHttpTaskHandler(this);
        case 69:
            return new GetUserProfileParTaskHandler(this);
        case 70:
            return new SetUserPropertiesTaskHandler(this);
        case 71:
            return new GetTokenGnHttpTaskHandler(this);
        case 72:
            return new GSPLoginGnHttpTaskHandler(this);
        case 73:
            return new GSPAutoLoginGnHttpTaskHandler(this);
        default:
            throw new IllegalArgumentException("unknown command " + assistInfo.getCommondID());
        }
    }
}
