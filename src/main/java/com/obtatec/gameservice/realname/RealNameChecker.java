/*
 * Runs real-name and login-limit checks on a new thread per call and reports the outcome through
 * RealNameCallback. checkRealName maps one RealInfo response to a pass or an error;
 * checkLoginLimit combines the package config with the user's login limits. Callbacks run on that
 * worker thread, not the caller's, so any UI work inside them has to be posted to the main thread.
 */
package com.obtatec.gameservice.realname;

import android.content.Context;

import com.obtatec.gameservice.realname.bean.AuthLogin;
import com.obtatec.gameservice.realname.bean.RealConfig;
import com.obtatec.gameservice.realname.bean.RealInfo;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obnerel.commonsurport.MLog;

public class RealNameChecker {
    public static final String TAG = "a";

    /**
     * Passes when the response succeeds and data.passed is above zero; gives code 10004 when data
     * is present but passed is 0, and a message for a failed response, missing data, or a request
     * that threw and left realInfo null.
     */
    public static void checkRealName(final Context context, final RealNameCallback callback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                RealInfo realInfo = null;
                try {
                    realInfo = RealNameApi.fetchRealInfo(context);
                } catch (Exception e) {
                    MLog.e(TAG, "", e);
                }
                if (realInfo != null) {
                    if (realInfo.success) {
                        if (realInfo.data != null) {
                            if (realInfo.data.passed > 0) {
                                callback.onPassed();
                            } else {
                                callback.onError(10004);
                            }
                        } else {
                            callback.onError("获取实名认证信息失败：data 为空");
                        }
                    } else {
                        callback.onError("未实名认证：" + realInfo.msg);
                    }
                } else {
                    callback.onError("获取实名认证信息失败：realInfo 为空");
                }
            }
        }.start();
    }

    /**
     * Fetches the config first, then the user's limits; when both succeed with data, the user
     * passes unless rule_login is 1, status_young_login is 2 and one limit flag is positive.
     */
    public static void checkLoginLimit(final Context context, final RealNameCallback callback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                RealConfig realConfig = null;
                AuthLogin authLogin = null;

                try {
                    realConfig = RealNameApi.fetchRealConfig(context);
                    authLogin = RealNameApi.fetchAuthLogin(context);

                    GameSdkLog.logDebug(TAG, "realConfig=" + realConfig + "\t realConfig.data="
                            + realConfig.data);
                    GameSdkLog.logDebug(TAG, "authLogin=" + authLogin + "\t authLogin.data="
                            + authLogin.data);
                } catch (Exception e) {
                    MLog.e(TAG, "", e);
                    callback.onError("解析json错误:" + e.getMessage());
                }

                if (realConfig != null && realConfig.data != null && authLogin != null
                        && authLogin.data != null && realConfig.success && authLogin.success) {

                    if (realConfig.data.rule_login == 1) { // 只有打开实名认证限制，才有下面的判断
                        GameSdkLog.logDebug(TAG, "rule_login= 1 由北辰打开实名认证限制");
                        if (realConfig.data.status_young_login == 2) {
                            GameSdkLog.logDebug(TAG, "status_young_login= 2 未成年登录限制打开");
                            // limit_time is tested before limit_login, so a user with limit_time=1
                            // and limit_login=1 receives 10002, not 10001.
                            if (authLogin.data.limit_time > 0) {
                                GameSdkLog.logDebug(TAG, "limit_time == 1: 超过1.5小时 ");
                                callback.onError(10002);
                                // Returning here skips the onPassed call after the rule block.
                                return;
                            } else if (authLogin.data.limit_login > 0) {
                                GameSdkLog.logDebug(TAG, "limit_login == 1:禁止登录时段");
                                callback.onError(10001);
                                return;
                            }
                        }
                    }
                    callback.onPassed();
                } else {
                    // These checks are independent, so when both responses have success false the
                    // callback receives two error messages.
                    if (realConfig != null && !realConfig.success) {
                        callback.onError(realConfig.msg);
                    }
                    if (authLogin != null && !authLogin.success) {
                        callback.onError(authLogin.msg);
                    }
                    // Reached only when both responses succeed but at least one data object is
                    // null.
                    if (realConfig != null && realConfig.success && authLogin != null && authLogin.success) {
                        callback.onError("获取实名认证信息失败：data 为空");
                    }
                }
            }
        }.start();
    }

    /**
     * Numeric codes sent by this class are 10001 (restricted login hours), 10002 (time limit
     * exceeded) and 10004 (not verified).
     */
    public interface RealNameCallback {
        void onPassed();

        void onError(String message);

        void onError(int errorCode);
    }
}
