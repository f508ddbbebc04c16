/*
 * Process-wide entry point of the game SDK: initSdk sets up the shared CommonApplication and then
 * starts the SDK's modules, broadcast receivers and event routing in a fixed sequence. The
 * remaining methods delegate to CommonApplication for posting work, tracking open activities and
 * checking availability. sendStatistics hands the game's identifiers to the analytics and payment
 * services.
 */
package com.obtatec.gamesdk.business.core;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.obtatec.gamesdk.business.core.ui.UiInitializer;
import com.obtatec.gamesdk.business.core.ui.WebAgent;
import com.obtatec.gamesdk.business.receiver.GameReceiver;
import com.obtatec.gamesdk.business.receiver.MessageDispatcher;
import com.obtatec.gamesdk.floatwindow.statistic.StatisKeys;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.common.GameHallUpdateChecker;
import com.obtatec.gameservice.startup.GlobalConfig;
import com.obtatec.gameservice.startup.StartupTasks;
import com.obtatec.gameservice.ui.QuitInfoManager;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.user.account.AccountStore;
import com.obtatec.gameservice.utils.AccountPrefs;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gsp.GnEType;

public class GameSdkManager {
    /**
     * One router for the process, so a second initSdk (the floating window service started
     * again) does not route each event twice.
     */
    private static final MessageDispatcher DISPATCHER = new MessageDispatcher();

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * lazily.
     */
    private static class SingletonHolder {
        private static GameSdkManager instance = new GameSdkManager();
    }

    public static synchronized GameSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    private GameSdkManager() {

    }

    /**
     * 初始化SDK
     */
    public void initSdk(Context context, String environment) {
        // Runs before initComponents, whose steps call getContext, which reads from
        // CommonApplication after it has received the context here.
        CommonApplication.getInstance().init(context, environment, "online");
        initComponents();
    }

    private void initComponents() {
        initFloatWindow();
        AccountManager.init();
        AppConfig.init();
        PreferenceUtils.init(getContext());
        AccountPrefs.init(getContext());
        UiInitializer.init(getContext());
        GlobalConfig.init();
        loadInBackground();
        AccountStore.init();
        StartupTasks.prepare();
        StartupTasks.start();
        registerReceivers();
        registerEventHandler();
        GameHallUpdateChecker.checkGameHallUpdate();
        QuitInfoManager.getInstance().requestQuitInfo();
    }

    private void loadInBackground() {
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                WebAgent.preload();
            }
        });
    }

    /**
     * Application context that receivers were last registered on; static, so every instance and
     * call shares it.
     */
    private static Context sReceiverContext;

    private synchronized void registerReceivers() {
        Context appContext = getContext().getApplicationContext();
        // Identity check on the application context: a repeat initSdk in the same process returns
        // here instead of registering every receiver again, which would deliver each broadcast
        // twice.
        if (sReceiverContext == appContext) {
            return;
        }
        sReceiverContext = appContext;
        registerPackageReceiver(appContext);
        registerMediaReceiver(appContext);
    }

    /**
     * Public and not guarded by sReceiverContext, so a direct call adds another receiver on top of
     * those registerReceivers added.
     */
    public static void registerPackageReceiver(Context context) {
        GameReceiver receiver = new GameReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, and a filter with a data scheme only matches
        // intents whose data has that scheme, so the package actions need it.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        // A fresh filter without a scheme is needed for the connectivity and download actions,
        // whose intents carry no data URI and would not match the filter above.
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(receiver, filter);
    }

    private static void registerMediaReceiver(Context context) {
        GameReceiver receiver = new GameReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount and eject intents carry a file: URI of the storage path, hence the file
        // scheme.
        filter.addDataScheme("file");
        context.registerReceiver(receiver, filter);
    }

    private static void registerEventHandler() {
        EventCenter.register(DISPATCHER, new int[] {
                34, 35, 36,
                37, 16,
                17, 19
        });
    }

    private void initFloatWindow() {
        StatisKeys.registerAllKeys();
    }

    /**
     * 开启用户行为分析统计
     */
    public void sendStatistics(String appName, String appKey, String gameId, String channelId) {
        // The parameters are reordered here: initServices takes gameId, appName, channelId,
        // appKey, while this method receives appName, appKey, gameId, channelId.
        CommonApplication.getInstance().initServices(gameId, appName, channelId, appKey);
        CommonApplication.getInstance().initPayment(GnEType.GAME, appKey);
    }

    public Context getContext() {
        return CommonApplication.getInstance().getContext();
    }

    public void removeCallbacks(Runnable runnable) {
        CommonApplication.getInstance().removeCallbacks(runnable);
    }

    public void post(Runnable runnable) {
        CommonApplication.getInstance().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        CommonApplication.getInstance().postDelayed(runnable, delayMillis);
    }

    /**
     * BaseActivity calls this from onCreate and detachActivity from onDestroy, so the list holds
     * the SDK activities not yet destroyed.
     */
    public synchronized void attachActivity(Activity activity) {
        CommonApplication.getInstance().addActivity(activity);
    }

    public synchronized void detachActivity(Activity activity) {
        CommonApplication.getInstance().removeActivity(activity);
    }

    public Activity getCurrentActivity() {
        return CommonApplication.getInstance().getTopActivity();
    }

    public synchronized void release() {
        CommonApplication.getInstance().finishAllActivities();
    }
    
    public boolean isAvailable(Context context){
        return CommonApplication.getInstance().isFeatureEnabled(context);
    }
}
