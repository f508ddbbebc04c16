package com.evbeto.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.BindPhoneListener;
import com.evbeto.account.sdk.itf.listener.IsLoginedListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccountBaseListener;
import com.evbeto.account.sdk.itf.task.token.GetLastLoginedAppIdTokenForStandaloneTask;
import com.evbeto.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenByUidTask;
import com.evbeto.account.sdk.itf.task.token.LocalGetAppIdTokenByLastLoginedAccountTask;
import com.evbeto.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;

import java.util.HashMap;

public class SSUIAccount {

    /**
     * Listeners are keyed by task code, so a second request with the same code replaces the
     * earlier listener before AssistActivity reads it; for example two calls that both store 226
     * leave only the later listener to be notified.
     */
    public static HashMap<Integer, SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, SSUIAccountBaseListener>();

    private String mAppId;
    public static Context mContext;

    public static boolean mIsOnlyForGionee = true;

    private static String mChannel ="";

    public static Boolean mTestIsAccountApkNotInstalled=false;

    // 本地授权V2版本
    private void localAuthorizationV2(Context context, String appId, LoginResultListener listener, boolean showLoginingLayout) {
        if(GioneeCoreAccount.getInstance().hasAppidLogined()) {
            toLocalLoginingActivity(context, appId, listener, showLoginingLayout);
        } else {
            // The listener must be in the map before the activity starts, because AssistActivity
            // looks it up by the same task code (221) passed in the intent.
            GioneeAccountBaseListenerMap.put(221, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 221);
            // Starting an activity from a non-Activity context (service, application) needs
            // FLAG_ACTIVITY_NEW_TASK on Android, otherwise startActivity throws; the same check
            // recurs before every launch in this class.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
            context.startActivity(intent);
        }
    }

    // 本地授权，不显示登录页的V2版本
    private void localAuthorizationHideLoginLayoutV2(Context context, String appId, LoginResultListener listener, boolean showLoginingLayout) {
        // 之前有第三方登录过
        if(GioneeCoreAccount.getInstance().hasAppidLogined()) {
            // Uses the static mContext rather than the context argument, so this requires mContext
            // to have been set first; the channel is passed along even when it is empty.
            new LocalGetAppIdTokenByLastLoginedAccountTask(listener, mContext).execute(appId, mChannel);

        } else {// 没有第三方记录登录过
            // 91021 is the "unlogin" code; this flow never opens a login page, it reports the
            // missing login straight to the caller.
            listener.onError(new ErrorInfo(91021,
                    "account is unlogin"));
        }
    }

    // 本地授权：显示登录中页面，或直接获取token
    private void toLocalLoginingActivity(Context context, String appId, LoginResultListener listener, boolean showLoginingLayout) {
        // With the layout flag set, token fetching is left to AssistActivity under task 225
        // instead of running a task here.
        if (showLoginingLayout) {
            GioneeAccountBaseListenerMap.put(225, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 225);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
            context.startActivity(intent);

        } else {
            // Reached only when showLoginingLayout is false, so the showLoginingLayout branch
            // below can never run and the else branch always applies.
            if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)) {
                new LocalGetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);

            } else {
                if(showLoginingLayout) {
                    new LocalGetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
                    GioneeAccountBaseListenerMap.put(225, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 225);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                } else
                    new LocalGetAppIdTokenByLastLoginedAccountTask(listener, mContext).execute(appId, mChannel);
            }
        }
    }

    private boolean isLocalAccountLogin() {// 本地帐号是否已登录
        // An empty or null user id counts as not logged in.
        return !TextUtils.isEmpty(getUserIdFromAccountSDK());
    }

    public static boolean isSSUIAccountInstalled(Context context) {
        // Test switch: when true, both install checks report the account app as absent regardless
        // of the device.
        if(mTestIsAccountApkNotInstalled)// 测试：模拟帐号应用未安装
        {
            LogUtil.i("mTestIsAccountApkInstalled=" + mTestIsAccountApkNotInstalled);

            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is missing, leaving
            // packageInfo null and the result false.
            packageInfo = context.getPackageManager().getPackageInfo("com.evbeto.account", 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        LogUtil.i("isAccountInstalled=" + (packageInfo != null));
        return packageInfo == null ? false : true;
    }

    /**
     * 判断当前设备是否安装了帐号服务
     */
    public static boolean isSSUIAccountSupport(Context context)
    {
        if(mTestIsAccountApkNotInstalled)// 测试：模拟帐号应用未安装
        {
            LogUtil.i("mTestIsAccountApkInstalled=" + mTestIsAccountApkNotInstalled);

            return false;
        }
        // Unlike isSSUIAccountInstalled, this catches every exception, so any failure while
        // querying the package manager also reads as "not supported".
        try {
            LogUtil.i("com.evbeto.account","versionCode="+context.getPackageManager().getPackageInfo("com.evbeto.account", 0).versionCode);
            return true;

        } catch (Exception e) {
            LogUtil.i("没有账号");
            return false;
        }

    }

    private static boolean isOnlySDKForGionee(){
        return mIsOnlyForGionee;
    }
    public static boolean isGSPAccountInstall(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.evbeto.gsp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return packageInfo == null ? false : true;
    }

    /**
     * Remembers the app id on the instance before the background work, so later calls on this
     * object see the latest app id.
     */
    private void accountAuthorization(final Context context, final String appId, final LoginResultListener listener,final boolean showLoginingLayout) {
        mAppId = appId;
        // The login checks run on a worker thread, and every UI step is posted back to the main
        // looper because activities must be started from there; mContext must be non-null or the
        // Handler creation fails.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                if (isAccountLogin()) {
                    // A logged-in account with no username is first sent to task 101 to complete
                    // account info, and authorization resumes only after that succeeds.
                    if (isTnLogin()) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                toLoginingActivity(context, appId, listener, showLoginingLayout);
                            }
                        });
                    } else {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("task", 101);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                // The 101 listener is stored after startActivity; this relies on
                                // AssistActivity reading the map later than this line, which holds
                                // only because both run on the main thread.
                                GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {

                                    @Override
                                    public void onSucess(Object obj) {
                                        // Retries authorization with the layout hidden once the
                                        // account info is complete; a cancel reports onCancel with
                                        // null to the caller.
                                        authentication(context, appId, listener, false);
                                    }

                                    @Override
                                    public void onCancel(Object error) {
                                        listener.onCancel(null);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Not logged in at all: task 209 opens the login flow for this app id.
                    new Handler(mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            GioneeAccountBaseListenerMap.put(209, listener);

                            Intent intent = new Intent(context, AssistActivity.class);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("task", 209);
                            intent.putExtra("app_id", appId);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
        t.start();
    }

    // 授权,有登录版本
    private void accountAuthorizationV2(final Context context, final String accountAppId, final String appId, final LoginResultListener listener,
            final boolean showLoginingLayout) {
        mAppId = appId;
        // 设置登录状态的监听器
        isAccountLoginByAppid(context, accountAppId, new IsLoginedListener() {

            @Override
            public void onUnLogin() {// 没有登录则直接登录授权
                LogUtil.i("onUnLogin--->whenAccountAppidUnloginAuthorizationV2");
                whenAccountAppidUnloginAuthorizationV2(context, accountAppId, appId, listener, showLoginingLayout);
            }

            @Override
            public void onLogin() {// 已经登录,则直接授权
                LogUtil.i("onLogin--->toLoginingActivityV2");
                toLoginingActivityV2(context, accountAppId, appId, listener, showLoginingLayout);
            }

            @Override
            public void onError(Object error) {// 查询登录出错
                LogUtil.i("onError--->91019");
                // 91019 is reported whenever the login-state query itself fails, in contrast to
                // 91021 for a plain "not logged in".
                listener.onError(91019);
            }
        });
    }

    // 授权,有登录,无UI版本
    private void accountAuthorizationHideLoginV2(final Context context, final String accountAppId, final String appId, final LoginResultListener listener,
            final boolean showLoginingLayout) {
        mAppId = appId;
        isAccountLoginByAppid(context, accountAppId, new IsLoginedListener() {

            @Override
            public void onUnLogin() {
                // Even when the per-app login is absent, a logged-in account with a username can
                // still be authorized silently; the checks run off the main thread and the result
                // is posted back.
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if(isAccountLogin() && isTnLogin()) {// 已登录且有用户名
                            new Handler(mContext.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    LogUtil.i("TnLogin--->toLoginingActivityHideLoginV2");
                                    toLoginingActivityHideLoginV2(context, accountAppId, appId, listener);
                                }
                            });
                        } else {//未登录
                            new Handler(mContext.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    LogUtil.i("onError=unlogin");
                                    // Hidden-login flows never show UI, so a missing account login
                                    // ends here with 91021.
                                    listener.onError(91021);
                                }
                            });
                        }
                    }
                });
                t.start();
            }

            @Override
            public void onLogin() {// 已经登录
                LogUtil.i("onLogin--->toLoginingActivityHideLoginV2");
                toLoginingActivityHideLoginV2(context, accountAppId, appId, listener);
            }

            @Override
            public void onError(Object error) {// 查询时报错
                LogUtil.i("onError--->ResponseCode.CONNECT_ERROR");
                listener.onError(91019);
            }
        });
    }

    // 帐号未按appId登录时的授权流程
    private void whenAccountAppidUnloginAuthorizationV2(final Context context, final String accountAppId, final String appId,
                                                        final LoginResultListener listener, final boolean showLoginingLayout) {
        // Same branching as accountAuthorization, but a logged-in account continues with the V2
        // flow carrying accountAppId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAccountLogin()) {// 判断帐号是否已经登录
                    if (isTnLogin()) {// 判断是否已有用户名
                        new Handler(mContext.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                toLoginingActivityV2(context, accountAppId, appId, listener, showLoginingLayout);
                            }
                        });
                    } else {// 没有用户名
                        new Handler(mContext.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                // 跳转到补全帐号信息的页面
                                intent.putExtra("task", 101);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {

                                    @Override
                                    public void onSucess(Object obj) {
                                        authentication(context, appId, listener, false);
                                    }

                                    @Override
                                    public void onCancel(Object error) {
                                        listener.onCancel(null);
                                    }
                                });
                            }
                        });
                    }
                } else {// 未登录帐号
                    new Handler(mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            GioneeAccountBaseListenerMap.put(209, listener);

                            Intent intent = new Intent(context, AssistActivity.class);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("task", 209);
                            intent.putExtra("app_id", appId);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }).start();
    }

    // 授权登录核心1
    private void toLoginingActivity(final Context context, final String appId, final LoginResultListener listener, final boolean showLoginingLayout) {
        // Task 210 authorizes an already logged-in account for an app id it has not yet used; 226
        // shows the logging-in page for an app already authorized.
        isAccountLoginByAppid(context, appId, new IsLoginedListener() {

            @Override
            public void onUnLogin() {
                GioneeAccountBaseListenerMap.put(210, listener);

                Intent intent = new Intent(context, AssistActivity.class);
                intent.putExtra("task", 210);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("app_id", appId);
                context.startActivity(intent);
            }

            @Override
            public void onLogin() {
                if (showLoginingLayout) {
                    GioneeAccountBaseListenerMap.put(226, listener);

                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 226);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                } else {
                    new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
                }
            }

            @Override
            public void onError(Object error) {
                listener.onError(91019);
            }
        });
    }

    // 授权登录,有登录核心2
    private void toLoginingActivityV2(final Context context, final String accountAppId, final String appId, final LoginResultListener listener,
            final boolean showLoginingLayout) {
        if (showLoginingLayout) {
            logining(context, accountAppId, appId, listener);
        } else {
            isAccountLoginByAppid(context, appId, new IsLoginedListener() {

                @Override
                public void onUnLogin() {
                    // The channel is appended only when non-empty, so the task receives either two
                    // or three arguments.
                    if (TextUtils.isEmpty(mChannel)) {
                        new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId);
                    } else {
                        new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId, mChannel);
                    }

                }

                @Override
                public void onLogin() {
                    new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
                }

                @Override
                public void onError(Object error) {
                    listener.onError(91019);

                }
            });
        }
    }

    // 授权登录,有登录不显示登录页
    private void toLoginingActivityHideLoginV2(final Context context, final String accountAppId, final String appId, final LoginResultListener listener) {
        if (TextUtils.isEmpty(mChannel)){
            new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId);
        }else {
            new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId, mChannel);
        }
    }

    // 显示登录中页面
    private void logining(final Context context, String accountAppId, String appId, final LoginResultListener listener) {
        // 设置监听
        GioneeAccountBaseListenerMap.put(226, listener);
        // 通过AssistActivity跳转到登录页面
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", 226);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("app_id", appId);
        // AssistActivity gets both ids here, unlike the other 226 launch, which passes only
        // app_id.
        intent.putExtra("account_appid", accountAppId);
        context.startActivity(intent);
    }

    // 跳转到注册页面
    public void toRegisterActicity(Context context, String appId, LoginResultListener listener) {
        // Register needs the account service; without it the call falls back to the plain login
        // flow.
        if (isSSUIAccountSupport(context)) {// 帐号服务存在时跳转到注册页面，否则走普通登录
            mAppId = appId;
            GioneeAccountBaseListenerMap.put(209, listener);

            Intent intent = new Intent(context, AssistActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 209);
            intent.putExtra("app_id", appId);
            intent.putExtra("show_register", true);
            context.startActivity(intent);
        } else {
            login(context, appId, listener);
        }
    }

    private boolean isTnLogin() {
        // An account counts as having a user name only when getUsername returns a non-empty
        // string.
        return !TextUtils.isEmpty(getUsername());
    }

    // 通过uid获取token
    public void getTokenByUseId(Context context, String appId, String uid, LoginResultListener listener) {
        mAppId = appId;
        // Both branches run the same task; without the account service, the caller's own package
        // name is set so the task can work from that package.
        if (isSSUIAccountSupport(mContext)) {
            GetSSUITokenByUidTask task = new GetSSUITokenByUidTask(listener, mContext);
            task.execute(appId, uid);
        } else {
            GetSSUITokenByUidTask task = new GetSSUITokenByUidTask(listener, mContext);
            task.setPackageName(context.getPackageName());
            task.execute(appId, uid);
        }
    }

    // 通过appId获取token
    public void getTokenByAppID(final Context context, final String appId, final LoginResultListener listener) {
        if (isSSUIAccountSupport(mContext)) {// 帐号服务存在时查询其登录状态，否则查询本地保存的登录信息
            mAppId = appId;
            // 检查登录状态
            isAccountLoginByAppid(context, "com.evbeto.account", appId, new IsLoginedListener() {

                @Override
                public void onUnLogin() {// 未登录
                    GioneeAccountBaseListenerMap.put(217, listener);

                    Intent intent = new Intent(context, AssistActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("task", 217);
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                }

                @Override
                public void onLogin() {// 已经登录
                    GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                    task.execute(appId);
                }

                @Override
                public void onError(Object error) {// 检查登录状态出错
                    listener.onError(91019);
                }

            });

        } else {
            //优先取本地查找保存的登录信息
            isAccountLoginByAppid(context, "com.evbeto.account", appId, new IsLoginedListener() {

                @Override
                public void onUnLogin() {
                    GioneeAccountBaseListenerMap.put(217, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 217);
                    intent.putExtra("app_id", appId);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void onLogin() {
                    LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                    task.execute(appId);
                }

                @Override
                public void onError(Object error) {
                    listener.onError(91019);
                }
            });
        }
    }

    // 通过appId获取登录信息
    public void getTokenByAppID(final Context context, final String packageName, final String appId, final LoginResultListener listener) {
        mAppId = appId;
        if (isSSUIAccountSupport(mContext)) {
            isAccountLoginByAppid(context, "com.evbeto.account", appId, new IsLoginedListener() {
                @Override
                public void onUnLogin() {
                    GioneeAccountBaseListenerMap.put(217, listener);

                    Intent intent = new Intent(context, AssistActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Unlike the other 217 launches, no app_id extra is sent here.
                    intent.putExtra("task", 217);
                    context.startActivity(intent);
                }

                @Override
                public void onLogin() {
                    GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                    task.execute(appId);
                }

                @Override
                public void onError(Object error) {
                    listener.onError(91019);
                }

            });
        } else {
            // Local saved login data is used when packageName is null or this app's own, or when
            // that package reports no SDK version; otherwise the token is requested through that
            // package.
            if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                //优先取本地查找保存的登录信息
                isAccountLoginByAppid(context, context.getPackageName(), appId, new IsLoginedListener() {
                    @Override
                    public void onUnLogin() {
                        GioneeAccountBaseListenerMap.put(217, listener);

                        Intent intent = new Intent(context, AssistActivity.class);
                        intent.putExtra("task", 217);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);

                    }

                    @Override
                    public void onLogin() {
                        LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                        task.execute(appId);
                    }

                    @Override
                    public void onError(Object error) {
                        listener.onError(91019);
                    }
                });
            } else {
                GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                task.setPackageName(packageName);
                task.execute(appId);
            }
        }
    }

    // V2版本，通过appId获取登录信息
    public void getTokenByAppID(final Context context, final String packageName, final String packageAppid, final String appId, final LoginResultListener listener) {
        if (isSSUIAccountSupport(mContext)) {
            isAccountLoginByAppid(context, "com.evbeto.account", packageAppid, new IsLoginedListener() {
                @Override
                public void onUnLogin() {
                    // The V2 query never opens a login page; not being logged in is reported as an
                    // error.
                    listener.onError(91021);
                }

                @Override
                public void onLogin() {
                    GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                    task.execute(packageAppid, appId);
                }

                @Override
                public void onError(Object error) {
                    // Here the original error object is passed through instead of mapping it to
                    // 91019.
                    listener.onError(error);
                }

            });
        } else {
            if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                // When packageAppid is empty, login is checked by appId, yet the task still
                // receives the empty packageAppid as its first argument.
                if (TextUtils.isEmpty(packageAppid)) {
                    if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)) {
                        LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                        task.execute(packageAppid, appId);
                    } else
                        listener.onCancel(91021);
                } else {
                    if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(packageAppid)) {
                        LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                        task.execute(packageAppid, appId);
                    } else
                        listener.onCancel(91021);
                }
            } else {
                GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, mContext);
                task.setPackageName(packageName);
                task.execute(packageAppid, appId);
            }
        }
    }

    /**
     * 判断该用户在帐号服务中是否已经登录
     */
    private boolean isLogin(String user){
        // A null user, a missing main-info row, or a row whose U field is null all mean not logged
        // in.
        if (user == null) {
            return false;
        }
        AccountInfoMainRowEntity userInfo = getUserMainInfo(user);
        if (userInfo == null) {
            return false;
        }
        return userInfo.getU() != null;
    }

}
