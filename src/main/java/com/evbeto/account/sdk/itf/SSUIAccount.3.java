package com.evbeto.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.itf.listener.BindPhoneListener;
import com.evbeto.account.sdk.itf.listener.GetSSUIAccountInfoListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccountBaseListener;
import com.evbeto.account.sdk.itf.listener.SSUITokenListener;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenTaskV2;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.utils.SSUIUtil;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.evbeto.account.sdk.itf.vo.LoginInfo;

import java.util.HashMap;

public class SSUIAccount {
    
    private String mAppId;
    
    public static Context mContext;
    
    public static HashMap<Integer, SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, SSUIAccountBaseListener>();
    //onActivityResult回调
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        LogUtil.i("requestCode="+requestCode+",resultCode="+resultCode);
        try {
            switch (requestCode) {
                case 101:
                case 102:
                case 211:
                case 212:
                case 228:
                    // A missing listener ends handling here, so the follow-up steps after the
                    // switch are skipped too.
                    SSUIAccountBaseListener baseListeber = GioneeAccountBaseListenerMap.get(requestCode);
                    if (baseListeber == null) {
                        LogUtil.e("SSUIAccountBaseListener is null");
                        return;
                    }
                    // For these codes a result of 411 counts as success, the same as RESULT_OK.
                    if (resultCode == Activity.RESULT_OK || resultCode == 411) {
                        if (baseListeber instanceof GetSSUIAccountInfoListener) {
                            // The account fields are read on a worker thread, and the callback is
                            // posted back to the main looper of mContext, so mContext must be set
                            // before this runs.
                            new Thread(new Runnable() {
                                // Copies requestCode so the posted runnable can look up and remove
                                // the same entry later. Until then the entry stays in the map.
                                int code = requestCode;
                                
                                public void run() {
                                    final LoginInfo loginInfo = new LoginInfo();
                                    LogUtil.i("GetSSUIAccountInfoListener:" + loginInfo.toString());
                                    String nickname = getUsername();
                                    String emailname = getEmailname();
                                    String uid = getUserId();
                                    // The nickname takes priority. The email name is used only
                                    // when the nickname is empty, and if both are empty the name
                                    // is left unset.
                                    if (!TextUtils.isEmpty(nickname)) {
                                        loginInfo.setName(nickname);
                                        
                                    } else if (!TextUtils.isEmpty(emailname)) {
                                        loginInfo.setName(emailname);
                                    }
                                    loginInfo.setUid(uid);
                                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((GetSSUIAccountInfoListener)GioneeAccountBaseListenerMap.get(code)).onComplete(loginInfo);
                                            //删除map
                                            removeListener(code);
                                        }
                                    });
                                }
                            }).start();
                            
                        }
                        else if (baseListeber instanceof BindPhoneListener) {
                            LogUtil.i("Bind sucess");
                            ((BindPhoneListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
                            //删除map
                            removeListener(requestCode);
                        }
                        else if (baseListeber instanceof LoginResultListener) {
                            // The login result arrives as a string extra parsed by SSUIUtil.
                            String loginInfoString = intent.getStringExtra("accountStatus");
                            LoginInfo loginInfo = SSUIUtil.getTnLoginInfo(loginInfoString);
                            LogUtil.i("LoginResultListener:" + loginInfo.toString());
                            //登陆成功后无token再用获取token接口拿一次
                            String token = loginInfo.getToken();
                            // When the result has no token and an app id is known, a second async
                            // request fetches the token. The task holds its own reference to the
                            // listener, so removing the map entry straight afterwards does not
                            // stop the callback.
                            if (TextUtils.isEmpty(token) && !TextUtils.isEmpty(mAppId) ) {
                                // 异步操作去获取token
                                new GetSSUITokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode), mContext)
                                        .execute(mAppId);
                            } else {
                                LoginResultListener loginResultListener = (LoginResultListener) GioneeAccountBaseListenerMap
                                        .get(requestCode);
                                loginResultListener.onSucess(loginInfo);
                            }
                            // 删除map
                            removeListener(requestCode);
                        }
                    }else{
                        LogUtil.i("requestCode is faile");
                        if (baseListeber instanceof GetSSUIAccountInfoListener) {
                            LogUtil.i("GetSSUIAccountInfoListener onCancel");
                            ((GetSSUIAccountInfoListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);//fail or cancel error == null
                        }
                        else if (baseListeber instanceof BindPhoneListener) {
                            LogUtil.i("BindPhoneListener onCancel");
                            ((BindPhoneListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                        }
                        else if (baseListeber instanceof LoginResultListener) {
                            LogUtil.i("LoginResultListener onCancel");
                            // notify cancel
                            // error code传递
                            ErrorInfo error = new ErrorInfo(91008);
                            // When the intent is null or has no "r" extra, this reports onCancel
                            // with code 91008.
                            if (hasError(intent)) {
                                error.setCode(intent.getIntExtra("r", 91008));
                                ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(error);
                            }
                            else {
                                ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(error);
                            }
                        }
                        //删除map
                        removeListener(requestCode);
                    }
                    break;
                case 209:
                case 210:
                case 215:
                case 217:
                case 218:
                case 221:
                case 225:
                case 226:
                    // Only RESULT_OK counts as success here, and the raw status string is passed
                    // on without being parsed.
                    if (resultCode == Activity.RESULT_OK) {
                        String loginInfoString = intent.getStringExtra("accountStatus");
                        // notify success
                        LoginResultListener LoginResultListener = (LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode);
                        LoginResultListener.onSucess(loginInfoString);
                    }
                    else {
                        // notify cancel
                        // error code传递
                        ErrorInfo error = new ErrorInfo(91008);
                        if (hasError(intent)) {
                            error.setCode(intent.getIntExtra("r", 91008));
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(error);
                        }
                        else {
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(error);
                        }
                    }
                    removeListener(requestCode);
                    break;
                case 222:
                case 223:
                case 229:
                    // An empty token starts a token task whose type depends on the listener. A
                    // LoginResultListener gets the V2 task, and any other listener is treated as
                    // an SSUITokenListener.
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            LoginInfo tnLoginInfo = SSUIUtil.getTnLoginInfo(intent.getStringExtra("accountStatus"));
                            //登陆成功后无token再用获取token接口拿一次
                            if (TextUtils.isEmpty(tnLoginInfo.getToken())) {
                                if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
                                    new GetSSUITokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
                                }
                                else {
                                    new GetSSUITokenTask((SSUITokenListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
                                }
                            } else {
                                ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(tnLoginInfo);
                            }
                            LogUtil.i("LoginResultListener:" + tnLoginInfo.toString());
                        } catch (Exception e) {
                            // A parse or dispatch failure is reported to the listener as a cancel
                            // with a null error.
                            LogUtil.e(e);
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                        }
                    }
                    else {
                        // error code传递
                        ErrorInfo error = new ErrorInfo(91008);
                        if (hasError(intent)) {
                            error.setCode(intent.getIntExtra("r", 91008));
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(error);
                        }
                        else {
                            ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(error);
                        }
                    }
                    removeListener(requestCode);
                    break;
                case 105:
                    if (GioneeAccountBaseListenerMap.get(requestCode) == null) {
                        LogUtil.e("getTokenlistener is null");
                        return;
                    }
                    // Decides once which listener interface and token task this request uses. The
                    // result is reused inside the posted runnables.
                    final boolean isV2 = GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener;
                    
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // 异步操作去获取token
                            if (isV2) {
                                new GetSSUITokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
                            }
                            else {
                                new GetSSUITokenTask((SSUITokenListener) GioneeAccountBaseListenerMap.get(requestCode), mContext).execute(mAppId);
                            }
                            // 删除map
                            removeListener(requestCode);
                            break;
                        // 5001 is passed through to the listener as its error code.
                        case 5001:
                            if (isV2) {
                                ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(5001);
                            }
                            else {
                                ((SSUITokenListener)GioneeAccountBaseListenerMap.get(requestCode)).onError(5001);
                            }
                            
                            // 删除map
                            removeListener(requestCode);
                            break;
                        default:
                            
                            // For any other result, isTnLogin is checked on a worker thread. The
                            // token task or the cancel is then posted back to the main thread, and
                            // only there is the map entry removed.
                            new Thread(new Runnable() {
                                int code = requestCode;
                                
                                public void run() {
                                    if (isTnLogin()) {
                                        //获取token使用
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isV2) {
                                                    new GetSSUITokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap.get(code), mContext).execute(mAppId);
                                                }
                                                else {
                                                    new GetSSUITokenTask((SSUITokenListener) GioneeAccountBaseListenerMap.get(code), mContext).execute(mAppId);
                                                }
                                                // 删除map
                                                removeListener(code);
                                            }
                                        });
                                    }
                                    else {
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isV2) {
                                                    ((LoginResultListener)GioneeAccountBaseListenerMap.get(code)).onCancel(null);
                                                }
                                                else {
                                                    ((SSUITokenListener)GioneeAccountBaseListenerMap.get(code)).onCancel(null);
                                                }
                                                removeListener(code);
                                            }
                                        });
                                    }
                                }
                            }).start();
                            
                            break;
                    }
                    break;
                case 106:
                case 107:
                    // For these codes, 411 counts as success as well as RESULT_OK.
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((GetSSUIAccountInfoListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                    }
                    else {
                        LoginInfo info = new LoginInfo();
                        if (!TextUtils.isEmpty(getUsername())) {
                            info.setName(getUsername());
                        } else if (!TextUtils.isEmpty(getEmailname())) {
                            info.setName(getEmailname());
                        }
                        info.setUid(getUserId());
                        // Marks the fingerprint as bound before the listener is told the operation
                        // completed.
                        setFingerPrintBinded();
                        ((GetSSUIAccountInfoListener)GioneeAccountBaseListenerMap.get(requestCode)).onComplete(info);
                    }
                    removeListener(requestCode);
                    break;
                case 202:
                case 203:
                case 208:
                    // Any result other than RESULT_OK or 411 is reported as a cancel. Both paths
                    // pass null to the listener.
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((BindPhoneListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                    }
                    else {
                        ((BindPhoneListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
                    }
                    removeListener(requestCode);
                    break;
                case 205:
                case 206:
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                    }
                    else {
                        ((LoginResultListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
                    }
                    removeListener(requestCode);
                    break;
                case 103:
                case 230:
                case 11002:
                    VerifyListener verifyListener = (VerifyListener) GioneeAccountBaseListenerMap.get(requestCode);
                    // For verification codes, a result of 2 counts as success as well as
                    // RESULT_OK.
                    if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                        verifyListener.onSucess(null);
                    }
                    else {
                        verifyListener.onCancel(null);
                    }
                    removeListener(requestCode);
                    break;
                
                case 231:
                    // This code always reports error 99001, whatever the resultCode.
                    SSUIAccResultListener resetPwListener = (SSUIAccResultListener) GioneeAccountBaseListenerMap.get(requestCode);
                    resetPwListener.onError(99001);
                    removeListener(requestCode);
                    break;
                    
                case 224:
                    // One code serves two listener types. A VerifyListener gets success or cancel,
                    // an SSUIAccResultListener gets a boolean, and any other type receives no
                    // callback.
                    SSUIAccountBaseListener listener = GioneeAccountBaseListenerMap.get(requestCode);
                    if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                        if (listener instanceof VerifyListener) {
                            ((VerifyListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
                        }
                        else if (listener instanceof SSUIAccResultListener) {
                            ((SSUIAccResultListener) GioneeAccountBaseListenerMap.get(requestCode)).onComplete(true);
                        }
                    }
                    else {
                        if (listener instanceof VerifyListener) {
                            ((VerifyListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
                        }
                        else if (listener instanceof SSUIAccResultListener) {
                            ((SSUIAccResultListener) GioneeAccountBaseListenerMap.get(requestCode)).onComplete(false);
                        }
                    }
                    removeListener(requestCode);
                    break;
                // An unknown request code is ignored, and its listener, if any, stays in the map.
                default:
                    break;
            }
            
            // follow-up work after a successful fingerprint binding or anti-theft verification
            if ((requestCode == 106 || requestCode == 107) && (resultCode == Activity.RESULT_OK || resultCode == 411)) {
                setFingerPrintBinded();
            }
            if (requestCode == 230 && (resultCode == Activity.RESULT_OK || resultCode == 2)) {
                // Runs only after a successful verification for code 230.
                clearAntiStolenOpenStatus(mContext);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
    
    private void removeListener(int requestCode) {
        if (GioneeAccountBaseListenerMap.containsKey(requestCode)) {
            GioneeAccountBaseListenerMap.remove(requestCode);
        }
    }
    
    private boolean hasError(Intent intent) {
        // When the "r" extra equals 91008, it is treated the same as having no extra.
        return intent != null && intent.hasExtra("r")
                && intent.getIntExtra("r", 91008) != 91008;
    }
    
    /**
     * Starts AssistActivity with task 101 and registers the listener under request code 101. The
     * result is delivered through onActivityResult.
     */
    public void bindPhone(Context context, GetSSUIAccountInfoListener listener) {
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", 101);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The listener is stored after the activity starts, and any listener already stored under
        // 101 is replaced.
        GioneeAccountBaseListenerMap.put(101, listener);
    }
}
