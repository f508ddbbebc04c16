/*
 * Starts account HTTP requests for a screen. Each method builds an HttpTaskCommandAssistInfo
 * carrying a fixed command ID and the caller's class name as the activity name, wraps it with the
 * request parameter object in a new HttpTaskCommand and runs it at once through excute(). The
 * methods keep no state and return nothing, so the outcome reaches the caller only through the
 * command's own handling.
 */
package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetPortraitHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UploadPortraitHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;

public class CommandManager {

    /**
     * className is passed unchanged as the activity name of the command; vo carries the request
     * parameters.
     */
    public static void refreshGVC(String className, RefreshGVCHttpParVo vo){
        // The command ID is what selects the request, and every method here passes a different ID,
        // so a new request type needs an ID of its own.
        new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(
                9).setActivityName(className), vo).excute();
    }
    
    public static void oneKeyRegister(String className, int simId, GetOneKeyRegisterResultHttpParVo vo){
        // Only this method adds the SIM id to the assist info, next to the class name.
        new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(21)
                        .setActivityName(className).setRegisterSimId(simId), vo).excute();
    
    }
    
    public static void getUserProfile(String className, GetUserProfileParVo vo){
        new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(69)
                        .setActivityName(className), vo).excute();
    }
    
    public static void setUserProperties(String className, SetUserPropertiesParVo vo){
        new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(70)
                        .setActivityName(className), vo).excute();
    }
    
    public static void getToken(String className, GetTokenHttpParVo vo){
        new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(71)
                        .setActivityName(className), vo).excute();
    }
    
    /**
     * The GSP login takes a parameter object from the base64Verify package, unlike the token,
     * auto-login and portrait requests, whose parameter objects come from the macVerify package.
     */
    public static void gspLogin(String className, GSPLoginHttpParVo vo){
        new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(72)
                        .setActivityName(className), vo).excute();
    }
    
    public static void gspAutoLogin(String className, GSPAutoLoginHttpParVo vo){
        new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(73)
                        .setActivityName(className), vo).excute();
    }
    
    public static void uploadPortrait(String className, UploadPortraitHttpParVo vo) {
        new HttpTaskCommand(
                new HttpTaskCommandAssistInfo().setCommondID(67)
                        .setActivityName(className), vo).excute();
    }
    
     public static void getPortrait(String className, GetPortraitHttpParVo vo) {
         new HttpTaskCommand(
                 new HttpTaskCommandAssistInfo().setCommondID(68)
                         .setActivityName(className), vo).excute();
     }
}
