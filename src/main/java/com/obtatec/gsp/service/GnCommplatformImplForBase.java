/*
 * Implements the process-wide GnCommplatform singleton: it initialises shared configuration, makes
 * sure the required companion APKs are installed, and then runs deferred business actions such as
 * payment, login, update checks, downloads, installs and order creation. initCommon fills
 * GnCommonConfig and the static component map sNeedCheckComponentMap, and isInstall later compares
 * that map against installed package info. Most public calls wrap their real work in a
 * GnBaseInstallListener and pass it to check(). When the environment is already ready, check()
 * calls onReCheck right away. Otherwise showDialog, on the single-thread service, installs APKs
 * copied from assets, or downloads them through a dialog and then installs them. Network work is
 * queued as named GnCommand tasks on GnSendMessageService, and results come back through
 * listeners, some of them posted to the UI thread.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEDependComponent;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gameservice.user.GameAccountInfoManager;
import com.obtatec.gamesdk.floatwindow.login.LoginFlow;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnException;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.common.GnLocalConfig;
import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.data.GnCallbackResult;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.account.sdk.RequestTpye;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.unified.listener.CheckServerNewVersionCallback;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;
import com.obtatec.gsp.util.GnCheckWorkMode;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnHttpRequester;
import com.obtatec.gsp.util.GnHttpRespons;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.GnUtils;
import com.obtatec.gsp.util.WriteLogUtil;
import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.third.GnCreateOrderUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GnCommplatformImplForBase extends GnCommplatform {
    /**
     * Lazily created in getInstance under the class lock; every caller shares this one instance
     * and the static state below.
     */
    private static GnCommplatform sGnCommplatform;

    /**
     * Component configurations keyed by id. initCommon clears and refills this map on each attempt
     * that gets past argument validation. isInstall, checkUpdate and initCommon's own loops read
     * it, so it must be filled before any environment check can find anything.
     */
    static Map<Integer, GnComponentConfigData> sNeedCheckComponentMap = new HashMap<Integer, GnComponentConfigData>();
    /**
     * Start timestamp used only by checkInstanllState to log how long the environment check took.
     */
    private static long sGetOrderTime = 0l;
    /**
     * Set by the first pay overload just before check(), and read in its onComplete to log how
     * long the environment check took before payment started.
     */
    private static long sClickTime = 0l;
    /**
     * True while no standalone download is running. download() sets it to false for the duration
     * of a download and resets it in its finally block.
     */
    private static Boolean DOWNLOAD_LOCK = new Boolean(true);

    IAccount mAccount;
    /**
     * Static, so it is shared by all callers. loginAccountNotCheck overwrites it with the caller's
     * request code so that onActivityResult can recognise the login result; the last login call
     * decides which code matches.
     */
    private static int LOGIN_REQUEST_CODE = 9499;
    /**
     * Request code that routes onActivityResult to the listener stored under RequestTpye.upgrade;
     * this class never reassigns it.
     */
    private static int UPGRA_REQUEST_CODE = 0x522;
    /**
     * Reference to the outer instance, kept so that anonymous runnables can hand it to
     * GnCommonUtil.startInstall.
     */
    private GnCommplatformImplForBase mGnCommplatformImpl;
    /**
     * Holds the latest UI listener for each request type; onActivityResult looks listeners up
     * here. In this class only loginAccountNotCheck writes to it, under RequestTpye.Login.
     */
    public HashMap<RequestTpye, IGnUiListener> mIGnUiListenerMap = new HashMap<RequestTpye, IGnUiListener>();

    GnHttpRequester mGnHttpRequester = new GnHttpRequester();
    GnLocalConfig mGnLocalConfig = new GnLocalConfig();

    GnGetMessageService mGnGetMessageService = GnGetMessageService.getInStance();
    GnSingleThreadService mGnSingleThreadService = GnSingleThreadService.getInStance();
    GnSendMessageService mGnSendMessageService = GnSendMessageService.getInStance();
    BusinessSub mBusinessSub;

    GnSendLogService mGnSendLogService = GnSendLogService.getInStance();

    /**
     * Private, so instances come only from getInstance. The context is used once to obtain the
     * account implementation, and BusinessSub receives this instance.
     */
    private GnCommplatformImplForBase(Context context) {
        mAccount = AccountImpl.getInstance(context);
        mGnCommplatformImpl = this;
        mBusinessSub = new BusinessSub(mGnCommplatformImpl);
    }

    /**
     * The context matters only on the first call, which builds the singleton. Later calls return
     * the existing instance and ignore their argument.
     */
    public synchronized static GnCommplatform getInstance(Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformImplForBase(context);
        }
        return sGnCommplatform;
    }

    /**
     * A callback is due only when the listener exists, is not destroyed, and the service still
     * reports a task under methodName. Any of these failing means the result is dropped silently.
     */
    private static boolean isNeedCallback(GnCallbackListener<?> callbackListener, String methodName, GnBaseService businessService) {
        if (null == callbackListener) {
            return false;
        }
        if (callbackListener.isDestroy()) {
            return false;
        }
        if (!businessService.isExist(methodName)) {
            return false;
        }
        return true;
    }

    /**
     * Application context captured by initCommon; the login completion path hands it to
     * GameAccountInfoManager and LoginFlow, so login callbacks depend on init having run first.
     */
    public static Context sApplicationContext;

    /**
     * Success codes are not logged. A positive result code replaces any existing resultDesc with
     * the text from GnResultCode's table, and the description is added to the message only when it
     * is not null or empty.
     */
    private void printLog(GnBaseAd ad) {
        if (ad.resultCode == GnResultCode.COM_PLATFORM_SUCCESS) {
            return;
        }
        if (ad.resultCode > 0) {
            ad.resultDesc = GnResultCode.getResult(ad.resultCode);
        }
        String mesage;
        if (GnCommonUtil.isNull(ad.resultDesc)) {
            mesage = "请求错误码 :" + ad.resultCode;
        } else {
            mesage = "请求错误码 :" + ad.resultCode + ",错误描述 :" + ad.resultDesc;
        }
        GnLogUtil.d(mesage);
    }

    /**
     * Maps positive codes to their table description before checking the print flag. The GnBaseAd
     * is therefore updated even when nothing is logged, and callers that then pass ad.resultDesc
     * to a callback get the mapped text.
     */
    private void printLocalServiceLog(GnBaseAd ad) {
        if (ad.resultCode == GnResultCode.COM_PLATFORM_SUCCESS) {
            return;
        }
        if (ad.resultCode > 0) {
            ad.resultDesc = GnResultCode.getResult(ad.resultCode);
        }

        if (GnCommonConfig.sPrintExceptionMessage) {
            printLog(ad);
        }
    }

    /**
     * Queues a POST that carries the log list's toString() under "logValue" and the method name as
     * taskTag. The HTTP response is not inspected, so the GnBaseAd keeps its initial result unless
     * an exception records UNKNOWN_ERROR. The callback in finally fires only when isNeedCallback
     * agrees.
     */
    protected void sendOperatorLog(final Context context, final List<GnLogInfo> mSLogInfoList, final GnCallbackListener<String> callbackListener) {
        final String methodName = "sendOperatorLog";
        final GnBaseService businessService = GnSendMessageService.getInStance();
        businessService.add(new GnCommand() {
            @Override
            public void run() {
                GnBaseAd ad = new GnBaseAd();
                try {
                    Map<String, String> map = getCommonParameters(context);
                    map.put("taskTag", methodName);
                    Map<String, Object> companyAccessMap = new HashMap<String, Object>();
                    companyAccessMap.put("logValue", mSLogInfoList.toString());
                    map.put("logValue", String.valueOf(companyAccessMap.get("logValue")));
                    mGnHttpRequester.sendPost(context, map);
                } catch (Exception e) {
                    GnResultCode.addResult(context, ad, GnResultCode.UNKNOWN_ERROR, e);
                } finally {
                    printLocalServiceLog(ad);
                    if (isNeedCallback(callbackListener, methodName, businessService)) {
                        callbackListener.callback(ad.resultCode, ad.resultDesc);
                    }
                }
            }

        }, methodName);
    }


    /**
     * Builds the parameters shared by every request: app id, package name, SIM serial, an emulator
     * flag of "1" or "0", and the display size taken from index 0 (width) and index 1 (height).
     * For example, a 1080x1920 display yields "1080" and "1920".
     */
    private Map<String, String> getCommonParameters(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", GnCommonConfig.sAppId);

        map.put("packageName", context.getPackageName());
        map.put("imsi", GnCommonUtil.getSimSerialNumber(context));
        map.put("isEmulator", GnCommonUtil.isEmulator(context) ? "1" : "0");

        Integer[] defaultDisplayWidthAndHeight = GnCommonUtil.getDefaultDisplayWidthAndHeight(context);
        int defaultDisplayWidth = defaultDisplayWidthAndHeight[0];
        int defaultDisplayHeight = defaultDisplayWidthAndHeight[1];
        map.put("defaultDisplayWidth", String.valueOf(defaultDisplayWidth));
        map.put("defaultDisplayHeight", String.valueOf(defaultDisplayHeight));
        return map;
    }


    /**
     * Downloads each component still pending, in order, on the send-message queue. Every finished
     * item is added to needToInstallList and removed from needToDownload, so a later press of the
     * re-download button fetches only what remains. The loop walks a copy because it removes
     * entries from the original list while iterating. Each early return still passes through
     * finally, so downloadResultCb is called once per run.
     */
    private void downloadApp(final Activity activity, final List<GnComponentConfigData> needToDownload, final List<GnInstanllPackageInfo> needToInstallList, final GnDownloadDialog myDialog, final GnCallbackListener<String> downloadResultCb, final List<Integer> listenCancelList) {
        GnBaseService businessService = GnSendMessageService.getInStance();
        businessService.add(new GnCommand() {
            @Override
            public void run() {
                GnCallbackResult callbackResult = new GnCallbackResult();
                try {
                    List<GnComponentConfigData> newNeedToDownload = new ArrayList<GnComponentConfigData>();
                    newNeedToDownload.addAll(needToDownload);
                    // i starts at 1 and is passed to the downloader as the item's position, while
                    // the list itself is read at index i - 1.
                    for (int i = 1; i <= newNeedToDownload.size(); i++) {
                        GnComponentConfigData gnComponentConfigData = newNeedToDownload.get(i - 1);
                        String name = gnComponentConfigData.name;
                        String productName = name;
                        // Shows the "fetching download address" status for this item before the
                        // network request.
                        GnDownloadDialog.updateDialog(activity, myDialog, productName, 0, 0, "正在获取下载地址...", false);
                        // The cancel button only appends to listenCancelList, so cancellation is
                        // noticed here before each item. It is turned into an exception and
                        // handled by the catch below.
                        boolean isCancel = listenCancelList.size() > 0;
                        if (isCancel) {
                            throw new Exception("用户点击了取消操作");
                        }
                        String serverUpgradeInfo = getdownloadUrl(activity, gnComponentConfigData);
                        String downloadURL = serverUpgradeInfo;
                        String product = gnComponentConfigData.product;
                        String minVersion = gnComponentConfigData.minVersion;
                        // The local file name is derived from the component's product and
                        // minVersion.
                        File applicationDirectory = GnCommonUtil.getDownloadAppPath(activity, GnCommonUtil.getSaveLocalApkName(product, minVersion));
                        FileOutputStream newInputStream = null;
                        try {
                            // Paths under external storage get a plain FileOutputStream. Any other
                            // path goes through openFileOutput, which uses only the file name and
                            // therefore writes into the app's private files directory.
                            if (applicationDirectory.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                newInputStream = new FileOutputStream(applicationDirectory);
                            } else {
                                newInputStream = activity.openFileOutput(applicationDirectory.getName(), Context.MODE_WORLD_READABLE);
                            }
                        } catch (FileNotFoundException e) {
                            GnCommonUtil.printStackTrace(e);
                        }
                        // A null stream means opening failed. The run records SAVE_FILE_FAILED and
                        // stops, and no later item is attempted.
                        if (GnCommonUtil.isNull(newInputStream)) {
                            String errorMessage = "应用下载异常:获取本地保存地址失败";
                            GnLogUtil.w(errorMessage);
                            callbackResult.addCallbackResult(GnResultCode.SAVE_FILE_FAILED, gnComponentConfigData.product + errorMessage);
                            return;
                        }
                        boolean downloadAppSuccess = GnHttpRequester.downloadApp(activity, downloadURL, newInputStream, applicationDirectory, productName, myDialog, listenCancelList, i);
                        if (!downloadAppSuccess) {
                            callbackResult.addCallbackResult(GnResultCode.DOWNLOAD_APP_FAILED, "下载失败");
                            return;
                        }
                        // Records the downloaded file for installation, together with the package
                        // name and the configured currentVersion that the install step later
                        // checks against.
                        needToInstallList.add(new GnInstanllPackageInfo(gnComponentConfigData.packageName, gnComponentConfigData.currentVersion, applicationDirectory.getAbsolutePath()));
                        needToDownload.remove(gnComponentConfigData);
                    }
                    // Success is reported only after every item in the copy has been downloaded.
                    callbackResult.addCallbackResult(GnResultCode.COM_PLATFORM_SUCCESS, "下载成功");
                } catch (Exception e) {
                    GnCommonUtil.printStackTrace(e);
                    // Any exception, including a user cancel, ends with an error message in the
                    // dialog; the final true argument marks this as a closing state.
                    GnDownloadDialog.updateDialog(activity, myDialog, "", 0, 0, GnResultCode.getResult(GnResultCode.DOWNLOAD_APP_FAILED) + "网络异常，无法连接下载服务器", true);
                    callbackResult.addCallbackResult(GnResultCode.UNKNOWN_ERROR, e.getMessage());
                } finally {
                    downloadResultCb.callback(callbackResult.resultCode, callbackResult.resultValue);
                }
            }
        }, "downloadApp");
    }

    /**
     * Answers from the cached state in GnCommonConfig when it can. NO_NEW_VERSION reports no
     * update at once. HAS_NEW_VERSION compares the cached server version name with
     * supportMiniVersionName and reports an update when compareVersionName returns zero or more,
     * for example when the server name ranks at or above the minimum. INIT queues a server query
     * instead.
     */
    public void checkServerNewVersion(final Activity activity, final String supportMiniVersionName, final CheckServerNewVersionCallback checkServerNewVersionCallback) {
        final String methodName = "checkServerNewVersion";
        if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.NO_NEW_VERSION) {
            checkServerNewVersionCallback.onNoNewVersion();
            return;
        } else if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION) {
            if (GnCommonUtil.compareVersionName(GnCommonConfig.sServerNewVersionName, supportMiniVersionName) >= 0) {
                checkServerNewVersionCallback.onHasNewVersion();
            } else {
                checkServerNewVersionCallback.onNoNewVersion();
            }
            return;
        } else {
            if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.INIT) {
                GnBaseService businessService = GnSendMessageService.getInStance();
                businessService.add(new GnCommand() {
                    @Override
                    public void run() {
                        String newVersionName = "";
                        try {
                            // The query covers only components that isInstall lists as needing an
                            // update or an install. If nothing is missing, both lists are empty,
                            // the state stays INIT, and the finally block reports no new version,
                            // so the next call queries again.
                            List<GnComponentConfigData>[] gnComponentConfigDatas = getGnComponentConfigDataList(activity);

                            for (List<GnComponentConfigData> gnComponentConfigDataList : gnComponentConfigDatas) {
                                if (gnComponentConfigDataList.size() != 0) {
                                    for (GnComponentConfigData gnComponentConfigData : gnComponentConfigDataList) {
                                        // Each queried component overwrites both the state and
                                        // sServerNewVersionName, so the last component in the loop
                                        // decides the cached result.
                                        newVersionName = getNewVersionName(activity, gnComponentConfigData);
                                        if (GnCommonUtil.isNull(newVersionName)) {
                                            GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.NO_NEW_VERSION;
                                        } else {
                                            GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION;

                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even after an exception. The callback fires once, and it
                            // reports an update only when the state became HAS_NEW_VERSION and the
                            // cached name passes the minimum-version comparison.
                            if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION && GnCommonUtil.compareVersionName(GnCommonConfig.sServerNewVersionName, supportMiniVersionName) >= 0) {
                                checkServerNewVersionCallback.onHasNewVersion();
                            } else {
                                checkServerNewVersionCallback.onNoNewVersion();
                            }
                        }
                    }
                }, methodName);
            }
        }
    }

    /**
     * Fetches the upgrade info for one component and extracts its download path; an unparsable
     * response yields an empty URL.
     */
    private String getdownloadUrl(Activity activity, GnComponentConfigData gnComponentConfigData) throws Exception {
        String serverUpgradeInfo = getServerUpgradeInfo(activity, gnComponentConfigData).content;
        String downloadURL = getDownloadURL(serverUpgradeInfo);
        return downloadURL;
    }

    /**
     * Besides returning the parsed version name, this caches it in
     * GnCommonConfig.sServerNewVersionName, which checkServerNewVersion later compares.
     */
    private String getNewVersionName(Activity activity, GnComponentConfigData gnComponentConfigData) throws Exception {
        String newVersionName = "";
        String serverUpgradeInfo = getServerUpgradeInfo(activity, gnComponentConfigData).content;
        newVersionName = getNewVersionName(serverUpgradeInfo);
        GnCommonConfig.sServerNewVersionName = newVersionName;
        return newVersionName;
    }

    /**
     * Builds the checkUpgrade.do GET request and sends the component's minVersion as "version".
     * The rom, model and platform parameters are sent only when the config names them, and each
     * then carries the device's actual value rather than the configured one. md5 is sent when
     * present, and test is sent only when it is true.
     */
    private GnHttpRespons getServerUpgradeInfo(Activity activity, GnComponentConfigData gnComponentConfigData) throws IOException {
        String product = gnComponentConfigData.product;
        String minVersion = gnComponentConfigData.minVersion;
        Map<String, String> map = getCommonParameters(activity);
        String checkUpgradeTaskTag = "checkUpgrade.do";
        map.put("taskTag", checkUpgradeTaskTag);
        map.put("product", product);
        map.put("version", minVersion);

        if (!GnCommonUtil.isNull(gnComponentConfigData.rom)) {
            map.put("rom", GnCommonUtil.getRomVersion());
        }
        if (!GnCommonUtil.isNull(gnComponentConfigData.model)) {
            map.put("model", GnCommonUtil.getModel());
        }
        if (!GnCommonUtil.isNull(gnComponentConfigData.platform)) {
            map.put("platform", GnCommonUtil.getPlatform());
        }
        if (!GnCommonUtil.isNull(gnComponentConfigData.md5)) {
            map.put("md5", String.valueOf(gnComponentConfigData.md5));
        }
        if (gnComponentConfigData.test) {
            map.put("test", String.valueOf(gnComponentConfigData.test));
        }
        GnHttpRespons serverUpgradeInfo = mGnHttpRequester.sendGet(activity, map);
        return serverUpgradeInfo;
    }

    /**
     * 解析json
     */
    private String getDownloadURL(String serverUpgradeInfo) {
        // Requires both "releaseNote" and "displayVersion" through getString, so a missing key
        // throws before the models are read and the result is "". When "models" has several
        // entries, the loop keeps overwriting the URL and the last entry's "path" wins. Parse
        // errors are logged and swallowed.
        String displayVersion;
        String releaseNote;
        String size;
        String downloadURL = "";
        try {
            String info = serverUpgradeInfo;
            GnLogUtil.i("info", "" + info);
            JSONObject obj = new JSONObject(info);
            releaseNote = obj.getString("releaseNote");
            displayVersion = obj.getString("displayVersion");
            JSONArray modelsDescriptions = obj.getJSONArray("models");
            for (int i = 0; i < modelsDescriptions.length(); i++) {
                JSONObject model = (JSONObject) modelsDescriptions.get(i);
                downloadURL = model.getString("path");
                size = model.getString("size");
            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return downloadURL;
    }

    /**
     * 解析json
     */
    private String getNewVersionName(String serverUpgradeInfo) {
        // A missing "version" key or invalid JSON returns "", which getNewVersionName's caller
        // treats as no new version.
        String versionName = "";
        try {
            String info = serverUpgradeInfo;
            GnLogUtil.i("info", "" + info);
            JSONObject obj = new JSONObject(info);
            versionName = obj.getString("version");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return versionName;
    }

    /**
     * optString returns "" for missing keys, so each part is added only when present. For example,
     * productName "Pay" and version "2.0" give "Pay_2.0_ForStandalone.apk", while a missing
     * productName gives "_2.0_ForStandalone.apk". Only invalid JSON reaches the catch, which
     * leaves just the suffix.
     */
    private String getDownloadFileNameForStandalone(String serverUpgradeInfo) {
        String downloadFileName = "";
        try {
            String info = serverUpgradeInfo;
            GnLogUtil.i("info", "" + info);
            JSONObject obj = new JSONObject(info);
            String productName = obj.optString("productName");
            String version = obj.optString("version");

            if (GnCommonUtil.isNotNull(productName)) {
                downloadFileName = downloadFileName + productName;
            }
            if (GnCommonUtil.isNotNull(version)) {
                downloadFileName = downloadFileName + "_" + version;
            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return downloadFileName + "_ForStandalone.apk";
    }

    /**
     * Missing keys give "" through optString; only malformed JSON reaches the catch, with the same
     * result.
     */
    private String getProductNameForStandalone(String serverUpgradeInfo) {
        String productName = "";
        try {
            String info = serverUpgradeInfo;
            GnLogUtil.i("info", "" + info);
            JSONObject obj = new JSONObject(info);
            productName = obj.optString("productName");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return productName;
    }

    /**
     * Supplies the version recorded in download()'s install entry, which install() later verifies
     * on the device; missing or malformed input yields "".
     */
    private String getVersionNameForStandalone(String serverUpgradeInfo) {
        String versionName = "";
        try {
            String info = serverUpgradeInfo;
            GnLogUtil.i("info", "" + info);
            JSONObject obj = new JSONObject(info);
            versionName = obj.optString("version");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return versionName;
    }


    /**
     * Logs the app id and type along with a hint to call init first, and returns the shared
     * success flag. isInstall relies on this to refuse every environment check before a successful
     * init.
     */
    private boolean checkIsInit() {
        if (!GnCommonConfig.sIsInitSuccess) {
            GnLogUtil.e("GSPSDK", "apiKey:" + GnCommonConfig.sAppId + ",sGnEType:" + GnCommonConfig.sGnEType);
            GnLogUtil.e("GSPSDK", "调用具体业务接口之前，请先调用init方法。如果已经调用了init，请观察控制台是否有输出警告消息。");
        }
        return GnCommonConfig.sIsInitSuccess;
    }

    /**
     * Regular initialisation, without the check of the APK bundled in assets.
     */
    @Override
    public void init(Context applicationContext, GnEType gnEType, String apiKey) {
        initCommon(applicationContext, gnEType, apiKey, false);
    }

    /**
     * Same as init, except that each component's APK from assets is copied and its version
     * compared against the SDK's configured currentVersion.
     */
    public void initUnifiedPaymentPlatform(Context applicationContext, GnEType gnEType, String apiKey) {
        initCommon(applicationContext, gnEType, apiKey, true);
    }

    /**
     * Uses double-checked entry so that repeated or concurrent calls after success return at once.
     * Validation failures throw. An Android release below 4.0, or any component failing its rom,
     * model or platform requirement, returns without setting sIsInitSuccess, so checkIsInit keeps
     * failing and a later init call tries again. The success flag is set last, after the floating
     * window is started.
     */
    private void initCommon(final Context context, GnEType gnEType, String apiKey, boolean isInitUnifiedPaymentPlatform) {

        if (GnCommonConfig.sIsInitSuccess) {
            return;
        }
        synchronized (GnCommonConfig.sIsInitSuccess) {
            if (GnCommonConfig.sIsInitSuccess) {
                return;
            }
            try {
                sApplicationContext = context.getApplicationContext();
                WriteLogUtil.init(sApplicationContext);

                GnLogUtil.w("GSPSDK", "请求GSP版本是:" + GnCommonConfig.sGSPVersion);

                // An empty key or type throws inside the try; the catch rethrows it unchanged, so
                // the caller sees the RuntimeException and sIsInitSuccess stays false.
                if (GnCommonUtil.isNull(apiKey)) {
                    throw new RuntimeException("apiKey为空");
                }
                if (GnCommonUtil.isNull(gnEType)) {
                    throw new RuntimeException("GnEType为空");
                }
                GnCommonConfig.sAppId = apiKey;
                GnCommonConfig.sGnEType = gnEType;
                // Resets the version cache so that checkServerNewVersion queries the server again
                // after each init.
                GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.INIT;
                if (GnCheckWorkMode.getInstance().mIsTestMode) {
                    GnCheckWorkMode.getInstance().initTestMode();
                }
                //读取需要检查的组件配置
                Map<Integer, GnComponentConfigData> gnComponentConfigDataMap = mBusinessSub.readGnComponentConfig(context);
                // Clearing before putAll drops entries left by an earlier, failed attempt; the map
                // is filled even when the platform check below stops init.
                sNeedCheckComponentMap.clear();
                sNeedCheckComponentMap.putAll(gnComponentConfigDataMap);

                // Below API level 14 (ICE_CREAM_SANDWICH), init stops here with the component map
                // already filled.
                if (platformVersionIsTooLow()) {
                    return;
                }
                for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap.entrySet()) {
                    final GnComponentConfigData gnComponentConfigData = entry.getValue();
                    String rom = gnComponentConfigData.rom;
                    String model = gnComponentConfigData.model;
                    String platform = gnComponentConfigData.platform;
                    final String currentVersion = gnComponentConfigData.currentVersion;
                    // Overwritten for every entry, so with several components the last one in the
                    // HashMap's iteration order supplies sGameSDKVersion.
                    GnCommonConfig.sGameSDKVersion = gnComponentConfigData.gameSDKVersion;
                    // A plain String.compareTo on the rom version: for example, a device rom "3.9"
                    // against a required "4.0" compares below zero, and init stops.
                    if (!GnCommonUtil.isNull(rom) && GnCommonUtil.getRomVersion().compareTo(rom) < 0) {
                        GnLogUtil.w("GSPSDK", gnComponentConfigData.name + " 请求rom版本号是" + rom + ",当前rom：" + GnCommonUtil.getRomVersion() + ",达不到最低的要求,忽略请求。");
                        return;
                    }
                    // The model requirement is a comma-separated list that must contain the device
                    // model exactly. "A1,B2" accepts a device reporting "B2", but an entry written
                    // " B2" with a space would not match.
                    if (!GnCommonUtil.isNull(model)) {
                        boolean equals = false;
                        String[] split = model.split(",");
                        for (String string : split) {
                            if (string.equals(GnCommonUtil.getModel())) {
                                equals = true;
                                break;
                            }
                        }
                        if (!equals) {
                            GnLogUtil.w("GSPSDK", gnComponentConfigData.name + " 请求手机机型是" + model + ",当前的手机机型是：" + GnCommonUtil.getModel() + ",达不到最低的要求,忽略请求。");
                            return;
                        }
                    }
                    // The platform requirement must equal the device platform exactly; an empty
                    // requirement is skipped.
                    if (!GnCommonUtil.isNull(platform) && !platform.equals(GnCommonUtil.getPlatform())) {
                        GnLogUtil.w("GSPSDK", gnComponentConfigData.name + " 请求平台是" + platform + ",当前的平台是：" + GnCommonUtil.getPlatform() + ",达不到最低的要求,忽略请求。");
                        return;
                    }
                    //初始化统一收银台时拷贝assets下的apk，sdk的版本号比apk的版本号高则抛出异常
                    if (isInitUnifiedPaymentPlatform) {

                        // Runs on its own thread, so init can be marked successful before it
                        // finishes. An SDK currentVersion above the bundled APK's version throws
                        // on that thread, outside initCommon's try, so init's caller never sees
                        // that exception. Otherwise the APK's version is stored for
                        // UnifiedPaymentPlatformImpl.
                        new Thread() {
                            @Override
                            public void run() {
                                File copyApk = GnCommonUtil.copyApk(context, gnComponentConfigData);
                                if (GnCommonUtil.isNull(copyApk)) {
                                    GnLogUtil.w("GSPSDK", "没有获取到assets下的apk文件");
                                    return;
                                }
                                String versionNameInApkFile = GnCommonUtil.getApkVersionByFilePath(context, copyApk.getAbsolutePath());
                                if (GnCommonUtil.isNull(versionNameInApkFile)) {
                                    GnLogUtil.w("GSPSDK", "assets下的apk文件versionName为空");
                                    return;
                                }
                                if (GnCommonUtil.compareVersionName(currentVersion, versionNameInApkFile) > 0) {
                                    throw new RuntimeException("libs下sdk的版本是:" + currentVersion + ",assets/gionee/Amigo_Play.apk版本是:" + versionNameInApkFile + ",sdk的版本比apk版本高，请同时替换jar包和apk");
                                } else {
                                    //保存赋值
                                    UnifiedPaymentPlatformImpl.setAssetsApkVersionName(versionNameInApkFile);
                                }
                            }
                        }.start();
                    }
                }
                for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap.entrySet()) {
                    GnComponentConfigData gnComponentConfigData = entry.getValue();
                    System.out.println("----gnComponentConfigData.id=" + gnComponentConfigData.id);
                    if (gnComponentConfigData.id == GnEDependComponent.ACCOUNT.getValue() && !checkAccount(null)) {
                        return;
                    }
                }
                // The floating window starts only for the GAME type, and before the success flag
                // is set.
                if (isGameType()) {
                    showSuspendedWindow(context);//显示悬浮窗
                }
                GnCommonConfig.sIsInitSuccess = true;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Both type checks read the type stored by initCommon, so before init both return false.
     */
    public static boolean isGameType() {
        return GnCommonConfig.sGnEType == GnEType.GAME;
    }

    public static boolean isCommonType() {
        return GnCommonConfig.sGnEType == GnEType.COMMON;
    }

    /**
     * Both classes are looked up by name. When either is absent, ClassNotFoundException is
     * swallowed and no service starts, so builds without the floating-window classes simply show
     * no window.
     */
    private void showSuspendedWindow(Context context) {
        try {
            Class.forName("com.obtatec.gsp.floatingwindow.GSPFlag");
            Intent intent = new Intent(context, Class.forName("com.obtatec.gsp.floatingwindow.FloatingWindowService"));
            context.startService(intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Always logs the tip. The dialog is shown on the UI thread only when an activity is given,
     * and a failure while building it is printed and ignored.
     */
    private void showTipDialog(final Activity activity) {
        final String tip = "当前rom:" + GnCommonUtil.getRomVersion() + ",\r\n请升级rom到4.0.0或以上版本.";
        GnLogUtil.w("GSPSDK", tip);
        if (GnUtils.isNotNull(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GnCommonUtil.getTipDialog(activity, tip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showTipDialog(final Activity activity, final String tip) {
        GnLogUtil.w("GSPSDK", tip);
        if (GnUtils.isNotNull(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GnCommonUtil.getTipDialog(activity, tip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Checks synchronously. When something is missing it also starts the asynchronous
     * install-or-download flow and returns false at once. showDialog recomputes its own lists on
     * its worker thread, so the lists filled here only decide whether that flow starts.
     */
    @Override
    public boolean checkLocalEnvironment(Activity activity, GnBaseInstallListener installCallback) {
        List<GnComponentConfigData> needToUpdateList = new ArrayList<GnComponentConfigData>();
        List<GnComponentConfigData> needToInstallList = new ArrayList<GnComponentConfigData>();
        boolean installState = isInstall(activity, needToUpdateList, needToInstallList);
        if (!installState) {
            showDialog(activity, installCallback, needToUpdateList, needToInstallList);
        }
        return installState;
    }

    /**
     * Reports installation state without starting any dialog; the timing is used only for the log.
     */
    public boolean checkInstanllState(Activity activity) {
        sGetOrderTime = 0l;
        sGetOrderTime = System.currentTimeMillis();
        List<GnComponentConfigData> needToUpdateList = new ArrayList<GnComponentConfigData>();
        List<GnComponentConfigData> needToInstallList = new ArrayList<GnComponentConfigData>();
        boolean installState = isInstall(activity, needToUpdateList, needToInstallList);
        GnLogUtil.d("GSPSDK", "支付sdk内部检查支付环境耗时应耗时--->" + (System.currentTimeMillis() - sGetOrderTime));
        return installState;
    }


    /**
     * Returns a two-element array: index 0 holds the components to update and index 1 those to
     * install. Both are empty when the platform or init checks fail.
     */
    public List<GnComponentConfigData>[] getGnComponentConfigDataList(Activity activity) {
        List<GnComponentConfigData> needToUpdateList = new ArrayList<GnComponentConfigData>();
        List<GnComponentConfigData> needToInstallList = new ArrayList<GnComponentConfigData>();
        isInstall(activity, needToUpdateList, needToInstallList);
        return new List[]{needToUpdateList, needToInstallList};
    }

    /**
     * When the environment is ready, the listener's onReCheck runs on the caller's thread.
     * Otherwise checkLocalEnvironment's dialog flow drives the listener later, and nothing further
     * happens here.
     */
    public void check(Activity activity, GnBaseInstallListener gnBaseInstallListener) {
        boolean checkLocalEnvironment = checkLocalEnvironment(activity, gnBaseInstallListener);
        if (checkLocalEnvironment) {
            gnBaseInstallListener.onReCheck();
            return;
        }
    }

    /**
     * Shows the upgrade tip as a side effect whenever the Android release is too old.
     */
    private boolean platformLimitCheck(Activity activity) {
        if (platformVersionIsTooLow()) {
            showTipDialog(activity);
            return false;
        }
        return true;
    }

    private boolean platformVersionIsTooLow() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Returns false with both lists empty when the platform is too old or init has not succeeded.
     * Otherwise one installed-package snapshot is compared with every configured component: flag 0
     * sends a component to the install list and flag 2 to the update list. The result is true only
     * when both lists are empty.
     */
    protected boolean isInstall(Activity activity, List<GnComponentConfigData> needToUpdateList, List<GnComponentConfigData> needToInstallList) {
        if (!platformLimitCheck(activity)) {
            return false;
        }
        if (!checkIsInit()) {
            return false;
        }
        int findApkFlag;
        GnPackageInfo installApplicationInfo = GnCommonUtil.getInstallApplicationInfo(activity);
        for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap.entrySet()) {
            GnComponentConfigData gnComponentConfigData = entry.getValue();
            findApkFlag = findApkByPackageInfo(installApplicationInfo, gnComponentConfigData);
            if (findApkFlag == 0) {
                needToInstallList.add(gnComponentConfigData);
            } else if (findApkFlag == 2) {
                needToUpdateList.add(gnComponentConfigData);
            }
        }

        printNeedToAddAndUpdateId(needToUpdateList, needToInstallList);


        if (needToUpdateList.size() <= 0 && needToInstallList.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the single-thread service and re-runs isInstall, because the state may have changed
     * since the synchronous check; if everything is now present, the listener's onReCheck is
     * called and nothing else happens. When GnCommonUtil's device check passes, a
     * recoverRemovableApp result of 0 ends the task with no listener callback. Exceptions are only
     * logged, which also leaves the listener without a callback.
     */
    private void showDialog(final Activity activity, final GnBaseInstallListener installCallback, final List<GnComponentConfigData> needToUpdateList, final List<GnComponentConfigData> needToInstallList) {
        mGnSingleThreadService.add(new GnCommand() {

            @Override
            public void run() {
                List<GnComponentConfigData> tempNeedToUpdateList = new ArrayList<GnComponentConfigData>();
                List<GnComponentConfigData> tempNeedToInstallList = new ArrayList<GnComponentConfigData>();
                boolean installState = isInstall(activity, tempNeedToUpdateList, tempNeedToInstallList);
                if (installState) {
                    installCallback.onReCheck();
                    return;
                }

                if (GnCommonUtil.isGionee()) {//如果是金立手机，就判断是否有预装的金立钱包
                    GnLogUtil.w("GSPSDK", "金立手机,是否有预装的金立钱包判断");
                    int res = GnCommonUtil.recoverRemovableApp(activity, "com.obtatec.gsp");
                    GnLogUtil.w("GSPSDK", "res--是否可以回复金立钱包--->" + res);
                    if (res == 0) {
                        return;
                    }
                }

                try {
                    final List<GnComponentConfigData> needToDownloadTmp = new ArrayList<GnComponentConfigData>();
                    final List<GnInstanllPackageInfo> needToInstallListTmp = new ArrayList<GnInstanllPackageInfo>();
                    // Splits the missing components into APKs that could be copied from assets,
                    // which go to the install list, and components that must be downloaded. When
                    // any download is needed, the dialog path receives the install list as well,
                    // so the asset APKs are installed together with the downloads after they
                    // finish.
                    checkDownload(tempNeedToUpdateList, tempNeedToInstallList, activity, needToDownloadTmp, needToInstallListTmp);
                    if (needToDownloadTmp.size() > 0) {
                        downLoadAPK(activity, installCallback, needToInstallListTmp, needToDownloadTmp);
                    } else {
                        // 提示安装
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GnCommonUtil.startInstall(activity, mGnCommplatformImpl, installCallback, needToInstallListTmp);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GnCommonUtil.printStackTrace(e);

                }
            }
        }, "checkLocalEnvironment");
    }

    /**
     * Builds the download dialog on the UI thread; the download does not start until the user
     * presses the re-download button. Each press adds to hasDownload and queues another
     * downloadApp run over what is still pending. A cancel before any press reports CANCEL through
     * downloadResultCb, which calls onReCheck. After a press, cancel only flags listenCancelList,
     * and the running task reports its own outcome.
     */
    private void downLoadAPK(final Activity activity, final GnBaseInstallListener installCallback, final List<GnInstanllPackageInfo> needToInstallList, final List<GnComponentConfigData> needToDownload) {
        // 提示下载
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final GnDownloadDialog gnDownloadDialog = new GnDownloadDialog(activity);
                final GnCallbackListener<String> downloadResultCb = new GnCallbackListener<String>() {
                    @Override
                    public void callback(int resultCode, String resultDesc) {
                        GnLogUtil.i("收到apk的下载处理结果返回码：" + resultCode + ",返回值：" + resultDesc);
                        // On success the dialog is closed and installation of every collected file
                        // starts on the UI thread. Any other result hands control back to the
                        // listener's onReCheck.
                        if (resultCode == GnResultCode.COM_PLATFORM_SUCCESS) {
                            try {
                                gnDownloadDialog.cancel();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // 提示安装
                            try {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            GnCommonUtil.startInstall(activity, mGnCommplatformImpl, installCallback, needToInstallList);
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        } else {
                            installCallback.onReCheck();
                        }

                    }
                };


                final List<Integer> listenCancelList = new ArrayList<Integer>();
                final List<Integer> hasDownload = new ArrayList<Integer>();
                gnDownloadDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasDownload.add(1);
                        downloadApp(activity, needToDownload, needToInstallList, gnDownloadDialog, downloadResultCb, listenCancelList);
                    }
                });
                gnDownloadDialog.findViewById(GnPublic.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (hasDownload.size() == 0) {
                                downloadResultCb.callback(GnResultCode.CANCEL, "cancel download");
                            }
                            listenCancelList.add(1);
                            if (null != v) {
                                gnDownloadDialog.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    gnDownloadDialog.show();
                } catch (Exception e) {
                    GnLogUtil.i("downLoadAPK Exception:" + e);
                }
            }
        });
    }

    /**
     * Handles update candidates first and then install candidates, preserving the order within
     * each list; each one is routed by assignedTasks.
     */
    private void checkDownload(List<GnComponentConfigData> needToUpdateList, List<GnComponentConfigData> needToInstallList, Activity activity, List<GnComponentConfigData> needToDownload, List<GnInstanllPackageInfo> needToInstallListTmp) {
        if (needToUpdateList.size() > 0) {

            for (int i = 0; i < needToUpdateList.size(); i++) {
                GnComponentConfigData extractIconAndCopyApkFile = needToUpdateList.get(i);
                assignedTasks(activity, extractIconAndCopyApkFile, needToDownload, needToInstallListTmp);
            }
        }
        if (needToInstallList.size() > 0) {
            for (int i = 0; i < needToInstallList.size(); i++) {
                GnComponentConfigData extractIconAndCopyApkFile = needToInstallList.get(i);
                assignedTasks(activity, extractIconAndCopyApkFile, needToDownload, needToInstallListTmp);
            }
        }
    }

    /**
     * In test mode without assets loading, every component is downloaded. Otherwise the APK is
     * copied from assets, and only a failed copy falls back to downloading. Copied files are
     * queued for install with the component's configured currentVersion.
     */
    private void assignedTasks(Context context, GnComponentConfigData gnComponentConfigData, List<GnComponentConfigData> needToDownload, List<GnInstanllPackageInfo> needToInstallList) {
        if (GnCheckWorkMode.getInstance().mIsTestMode && !GnCheckWorkMode.getInstance().mIsLoadAssetsGSP) {
            needToDownload.add(gnComponentConfigData);
        } else {
            File copyApkFile = GnCommonUtil.copyApk(context, gnComponentConfigData);
            if (GnCommonUtil.isNull(copyApkFile)) {
                needToDownload.add(gnComponentConfigData);
            } else {
                needToInstallList.add(new GnInstanllPackageInfo(gnComponentConfigData.packageName, gnComponentConfigData.currentVersion, copyApkFile.getAbsolutePath()));
            }
        }
    }

    /**
     * Debug logging only: lists each component and its ids under update and install headings.
     */
    private void printNeedToAddAndUpdateId(List<GnComponentConfigData> needToUpdateList, List<GnComponentConfigData> needToInstallList) {
        StringBuffer sb = new StringBuffer();
        if (needToUpdateList.size() > 0) {
            GnLogUtil.i("需要升级的应用有：" + needToUpdateList);
            sb.append("需要升级的应用id有：");
            for (int i = 0; i < needToUpdateList.size(); i++) {
                sb.append(needToUpdateList.get(i).id + ",");
            }
        }

        if (needToInstallList.size() > 0) {
            GnLogUtil.i("需要安装的应用有：" + needToInstallList);
            sb.append("需要安装的应用id有：");
            for (int i = 0; i < needToInstallList.size(); i++) {
                sb.append(needToInstallList.get(i).id + ",");
            }
        }
        GnLogUtil.i("需要安装和更新的应用id有：\r\n" + sb.toString());
    }

    /**
     * @return 0 需要安装，1 已安装，2 需要升级
     */
    private int findApkByPackageInfo(GnPackageInfo packageInfo, GnComponentConfigData gnComponentConfigData) {
        // Returns 0 when there is no package info or its name or version is missing, 1 when the
        // installed version compares at or above the configured currentVersion, and 2 otherwise.
        // For example, an installed "3.1.0" against a required "3.2.0" compares below zero and
        // yields 2, meaning an update is needed.
        if (packageInfo != null) {
            if (packageInfo.packageName != null && packageInfo.versionName != null) {
                if (GnCommonUtil.compareVersionName(packageInfo.versionName, gnComponentConfigData.currentVersion) >= 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
        return 0;
    }

    public void pay(final Activity activity, final String orderInfo, final PayCallback payCallBack, final int openId) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, payCallBack, this) {
            // The payment runs only after the environment check completes; the logged time spans
            // from the click to this point.
            @Override
            public void onComplete() {
                GnLogUtil.d("GSPSDK", "---check-time--------->" + (System.currentTimeMillis() - sClickTime));
                ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, payCallBack, openId);
            }
        };
        sClickTime = System.currentTimeMillis();
        check(activity, gnInstallListener);
    }

    /**
     * Same as the first pay overload, with an extra Bundle passed through to PayImpl and no timing
     * log.
     */
    public void pay(final Activity activity, final String orderInfo, final Bundle bundle, final PayCallback payCallBack, final int openId) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, payCallBack, this) {
            @Override
            public void onComplete() {
                ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, bundle, payCallBack, openId);
            }
        };
        check(activity, gnInstallListener);
    }

    /**
     * Same pattern, with a Bitmap forwarded to PayImpl.
     */
    public void pay(final Activity activity, final String orderInfo, final PayCallback payCallBack, final int openId, final Bitmap bitmap) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, payCallBack, this) {
            @Override
            public void onComplete() {
                ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, payCallBack, openId, bitmap);
            }
        };
        check(activity, gnInstallListener);
    }

    /**
     * Calls PayImpl directly, skipping the installation check, so the caller must already know the
     * required APKs are present.
     */
    public void payNotCheck(Activity activity, String orderInfo, PayCallback payCallBack, int openId) {
        ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, payCallBack, openId);
    }

    /**
     * Launches the recharge screen by action name once the environment is ready. The bundle's
     * extras are copied first, so come_form, app_id and packageName then override any keys of the
     * same name in the bundle.
     */
    public void startGoldRechargeActivity(final Activity activity, final String comeForm, final IGnCommonListener gnCommonListener, final Bundle bundle) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, gnCommonListener, this) {
            @Override
            public void onComplete() {
                Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
                intent.putExtras(bundle);
                intent.putExtra("come_form", comeForm);

                intent.putExtra("app_id", GnCommonConfig.sAppId);
                intent.putExtra("packageName", activity.getPackageName());
                activity.startActivity(intent);
            }
        };
        check(activity, gnInstallListener);
    }

    /**
     * Here the caller's intent extras are added after app_id and packageName, so the caller can
     * override them; a null intent adds nothing.
     */
    public void startRechargeRecordForWalletActivity(final Activity activity, final IGnCommonListener gnCommonListener, final Intent intentTmp) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, gnCommonListener, this) {
            @Override
            public void onComplete() {
                Intent intent = new Intent("com.obtatec.pay.components.activities.RechargeRecordForWalletActivity");

                intent.putExtra("app_id", GnCommonConfig.sAppId);
                intent.putExtra("packageName", activity.getPackageName());
                if (intentTmp != null) {
                    intent.putExtras(intentTmp);
                }
                activity.startActivity(intent);
            }
        };
        check(activity, gnInstallListener);
    }

    // 登陆界面跳转
    @Override
    public void loginAccount(final Activity activity, final int requestCode, final boolean isSkip, final IGnUiListener gnUiListener) {
        // Wraps the caller's listener so that a successful login first marks the account as logged
        // in, saves the user id and token for the game service, and re-runs the game login when
        // the game login flag is set, all before forwarding. The wrapper is what
        // loginAccountNotCheck stores, so onActivityResult reaches it rather than the raw
        // listener.
        final IGnUiListener tempGnUiListener = new IGnUiListener() {

            @Override
            public void onError(Exception e) {
                gnUiListener.onError(e);

            }

            @Override
            public void onComplete(JSONObject jsonObject) {
                GnCommonConfig.sGioneeAccountIsLogin = true;
                // The game service (game hall, float, real name) works on the account signed in.
                GameAccountInfoManager.setContext(sApplicationContext);
                GameAccountInfoManager.getInstance().saveAccount(jsonObject.optString(GnCommonConfig.USER_ID),
                        jsonObject.optString("user_id"), jsonObject.optString("token"));
                // A login after the login flow already ran (an account switch) logs the game hall in again.
                if (FloatingWindowService.isGameLoginFlag()) {
                    LoginFlow.relogin(sApplicationContext);
                }
                gnUiListener.onComplete(jsonObject);
            }

            @Override
            public void onCancel() {
                gnUiListener.onCancel();
            }
        };
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, tempGnUiListener, this) {
            @Override
            public void onComplete() {
                loginAccountNotCheck(activity, requestCode, isSkip, tempGnUiListener);
            }
        };
        check(activity, gnInstallListener);

    }

    /**
     * Stores the listener and request code before starting the login screen, so that
     * onActivityResult can match the result; a later login call replaces both.
     */
    public void loginAccountNotCheck(Activity activity, int requestCode, boolean isSkip, final IGnUiListener gnUiListener) {
        mIGnUiListenerMap.put(RequestTpye.Login, gnUiListener);
        LOGIN_REQUEST_CODE = requestCode;
        mAccount.loginAccount(activity, requestCode, isSkip, gnUiListener);
    }

    /**
     * Returns a new map holding only the app id set by init or setApiKey; the context is not used.
     */
    public Map<String, Object> getZaltaViaBaseInfoMap(final Context context) {
        Map<String, Object> baseInfoMap = new HashMap<String, Object>();
        baseInfoMap.put("gameAppId", GnCommonConfig.sAppId);
        return baseInfoMap;
    }

    /**
     * 处理登录和升级界面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code. An unknown login result code, such as LOGIN_VISITOR, is
        // treated as a cancel. LOGIN_SUCCESS parses the "accountStatus" extra as JSON, so null
        // data or a bad extra goes to the catch and then onError. If no listener is stored, the
        // lookup throws inside the try, and the null check in the catch keeps it from being called
        // again.
        if (LOGIN_REQUEST_CODE == requestCode) {
            try {
                switch (resultCode) {

                    case ResultCode.LOGIN_CACEL:
                        mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
                        break;
                    case ResultCode.LOGIN_SUCCESS:
                        String accountStatus = data.getStringExtra("accountStatus");
                        JSONObject jsonObject = new JSONObject(accountStatus);
                        mIGnUiListenerMap.get(RequestTpye.Login).onComplete(jsonObject);
                        break;
                    default:
                        mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mIGnUiListenerMap.get(RequestTpye.Login) != null) {
                    mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
                }
            }
        } else if (UPGRA_REQUEST_CODE == requestCode) {
            // Same handling for the upgrade request code, using the listener stored under
            // RequestTpye.upgrade and the extra "accountStatus" on success.
            try {
                switch (resultCode) {
                    case ResultCode.UPGRADE_CANCEL:
                        mIGnUiListenerMap.get(RequestTpye.upgrade).onCancel();
                        break;
                    case ResultCode.UPGRADE_USING_ACCOUNT_SUCCESS:
                        String accountStatus = data.getStringExtra("accountStatus");
                        JSONObject jsonObject = new JSONObject(accountStatus);
                        mIGnUiListenerMap.get(RequestTpye.upgrade).onComplete(jsonObject);
                        break;
                    default:
                        mIGnUiListenerMap.get(RequestTpye.upgrade).onCancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mIGnUiListenerMap.get(RequestTpye.upgrade) != null) {
                    mIGnUiListenerMap.get(RequestTpye.upgrade).onError(e);
                }
            }
        }

    }

    /**
     * Result codes returned by the login and upgrade screens, in the range 1001 to 1011. They are
     * compile-time constants, so they work as switch labels even though the class is not static;
     * onActivityResult uses only four of them.
     */
    public class ResultCode {
        public static final int LOGIN_SUCCESS = 1001;
        public static final int LOGIN_VISITOR = 1002;
        public static final int FINSH_SELF = 1003;
        public static final int REGISTER_SUCCESS = 1004;
        public static final int LOGIN_GIONEE_ACCOUNT = 1005;
        public static final int UPGRADE_AVAILABLE_ACCOUNT_SUCCESS = 1006;
        public static final int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;
        public static final int UPGRADE_CANCEL = 1008;
        public static final int GET_BIINFO_SUCCESS = 1009;
        public static final int LOGIN_CACEL = 1010;
        public static final int BACK2LOGIN = 1011;


    }

    @Override
    public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel sOriginPositionModel) {
        // Stored only in shared config; the floating window code elsewhere reads it.
        GnCommonConfig.sOriginPositionModel = sOriginPositionModel;
        return;
    }

    /**
     * After the environment check, a queued task looks up the component with the hard-coded
     * package name and queries checkUpgrade.do. It sends the version actually installed on the
     * device, unlike getServerUpgradeInfo, which sends minVersion. If the listener is cancelled,
     * no callback is made. Otherwise the UI thread receives, in priority order, the error, the raw
     * non-empty response through onNewVesion, or onNoNewVesion for an empty response.
     */
    public void checkUpdate(final Activity activity, final IGnCheckUpdateListener gnCheckUpdateListener) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, gnCheckUpdateListener, this) {
            @Override
            public void onComplete() {
                GnBaseService businessService = GnSendMessageService.getInStance();
                businessService.add(new GnCommand() {

                    @Override
                    public void run() {
                        Exception callbackException = null;
                        String callbackUpdateInfo = "";
                        try {
                            GnComponentConfigData gnComponentConfigData = null;
                            Set<Map.Entry<Integer, GnComponentConfigData>> entrySet = sNeedCheckComponentMap.entrySet();
                            Iterator<Map.Entry<Integer, GnComponentConfigData>> iterator = entrySet.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<Integer, GnComponentConfigData> entry = iterator.next();
                                String gspPackageName = "com.obtatec.gsp";
                                if (gspPackageName.equals(entry.getValue().packageName)) {
                                    gnComponentConfigData = entry.getValue();
                                    break;
                                }
                            }
                            // A missing component raises GnException, whose message reaches
                            // onError unchanged; other exceptions are replaced by a generic
                            // network message.
                            if (GnCommonUtil.isNull(gnComponentConfigData)) {
                                throw new GnException("无法读assets取配置文件");
                            }

                            String product = gnComponentConfigData.product;
                            String version = GnCommonUtil.getVersionName(activity, gnComponentConfigData.packageName);
                            Map<String, String> map = getCommonParameters(activity);
                            String checkUpgradeTaskTag = "checkUpgrade.do";
                            map.put("taskTag", checkUpgradeTaskTag);
                            map.put("product", product);
                            map.put("version", version);

                            if (!GnCommonUtil.isNull(gnComponentConfigData.rom)) {
                                map.put("rom", GnCommonUtil.getRomVersion());
                            }
                            if (!GnCommonUtil.isNull(gnComponentConfigData.model)) {
                                map.put("model", GnCommonUtil.getModel());
                            }
                            if (!GnCommonUtil.isNull(gnComponentConfigData.platform)) {
                                map.put("platform", GnCommonUtil.getPlatform());
                            }
                            if (!GnCommonUtil.isNull(gnComponentConfigData.md5)) {
                                map.put("md5", String.valueOf(gnComponentConfigData.md5));
                            }
                            if (gnComponentConfigData.test) {
                                map.put("test", String.valueOf(gnComponentConfigData.test));
                            }
                            GnHttpRespons serverUpgradeInfo = mGnHttpRequester.sendGet(activity, map);
                            callbackUpdateInfo = serverUpgradeInfo.content;

                        } catch (GnException e) {
                            callbackException = e;
                            GnCommonUtil.printStackTrace(e);
                        } catch (Exception e) {
                            GnCommonUtil.printStackTrace(e);
                            callbackException = new Exception("网络异常，无法连接下载服务器");
                        } finally {
                            if (gnCheckUpdateListener.isCancel()) {
                                return;
                            }
                            final Exception callbackException2 = callbackException;
                            final String callbackUpdateInfo2 = callbackUpdateInfo;
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (GnCommonUtil.isNotNull(callbackException2)) {
                                        gnCheckUpdateListener.onError(callbackException2);
                                    } else if (GnCommonUtil.isNotNull(callbackUpdateInfo2)) {
                                        gnCheckUpdateListener.onNewVesion(callbackUpdateInfo2);
                                    } else {
                                        gnCheckUpdateListener.onNoNewVesion();
                                    }
                                }
                            });
                        }

                    }
                }, "checkUpdate");
            }
        };
        check(activity, gnInstallListener);
    }

    /**
     * After the environment check, a queued task downloads the standalone APK whose URL, file name
     * and version all come from the listener's version-info JSON, not from a server lookup.
     * DOWNLOAD_LOCK is tested before and again inside the synchronized block, so a second request
     * made while one is running gets onError straight away. The lock is reset in finally before
     * the cancel test, so a cancelled download still frees it.
     */
    public void download(final Activity activity, final IGnDownloadListener gnDownloadListener) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, gnDownloadListener, this) {
            @Override
            public void onComplete() {
                GnBaseService businessService = GnSendMessageService.getInStance();
                businessService.add(new GnCommand() {

                    @Override
                    public void run() {
                        if (!DOWNLOAD_LOCK) {
                            gnDownloadListener.onError(new Exception("上一次的下载任务正在进行中"));
                            return;
                        }
                        synchronized (DOWNLOAD_LOCK) {
                            if (!DOWNLOAD_LOCK) {
                                gnDownloadListener.onError(new Exception("上一次的下载任务正在进行中"));
                                return;
                            }
                            DOWNLOAD_LOCK = false;
                            File applicationDirectory;
                            Exception callbackException = null;
                            final List<GnInstanllPackageInfo> installList = new ArrayList<GnInstanllPackageInfo>();

                            try {
                                // Despite its name, this variable holds the version-info JSON
                                // string that getDownloadURL parses.
                                String gnComponentConfigData = gnDownloadListener.getCurrentVersionInfo();
                                String serverUpgradeInfo = getDownloadURL(gnComponentConfigData);
                                String downloadURL = serverUpgradeInfo;
                                applicationDirectory = GnCommonUtil.getDownloadAppPath(activity, getDownloadFileNameForStandalone(gnDownloadListener.getCurrentVersionInfo()));
                                FileOutputStream newInputStream = null;
                                try {
                                    if (applicationDirectory.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                        newInputStream = new FileOutputStream(applicationDirectory);
                                    } else {
                                        newInputStream = activity.openFileOutput(applicationDirectory.getName(), Context.MODE_WORLD_READABLE);
                                    }
                                } catch (FileNotFoundException e1) {
                                    GnCommonUtil.printStackTrace(e1);
                                }
                                if (GnCommonUtil.isNull(newInputStream)) {
                                    String errorMessage = "应用下载异常:获取本地保存地址失败";
                                    GnLogUtil.w(errorMessage);
                                    throw new GnException(errorMessage);
                                }
                                // Success is judged only by this call not throwing; the install
                                // entry then uses the fixed package name and the version read from
                                // the JSON.
                                GnHttpRequester.downloadAppForStandalone(activity, downloadURL, newInputStream, applicationDirectory, gnDownloadListener);
                                installList.add(new GnInstanllPackageInfo("com.obtatec.gsp", getVersionNameForStandalone(gnDownloadListener.getCurrentVersionInfo()), applicationDirectory.getAbsolutePath()));
                            } catch (GnException e) {
                                callbackException = e;
                                GnCommonUtil.printStackTrace(e);
                            } catch (Exception e) {
                                GnCommonUtil.printStackTrace(e);
                                callbackException = new Exception("网络异常，无法连接下载服务器");
                            } finally {
                                DOWNLOAD_LOCK = true;
                                if (gnDownloadListener.isCancel()) {
                                    return;
                                }
                                final Exception callbackException2 = callbackException;
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (GnCommonUtil.isNotNull(callbackException2)) {
                                            gnDownloadListener.onError(callbackException2);
                                        } else {
                                            gnDownloadListener.onComplete(installList);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }, "download");
            }
        };
        check(activity, gnInstallListener);
    }

    /**
     * No environment check is made here. The wrapped listener's onReCheck verifies that every
     * listed package is present at its listed version: the first missing one leads to onError, and
     * otherwise onComplete is posted to the UI thread. An empty list counts as success.
     * isAutoInstall picks the automatic or the manual install path.
     */
    public void install(final Activity activity, final IGnInstallListener gnInstallListener, final boolean isAutoInstall) {
        GnBaseService businessService = GnSendMessageService.getInStance();
        businessService.add(new GnCommand() {

            @Override
            public void run() {
                GnBaseInstallListener gnInstallListener2 = new GnBaseInstallListener(activity, gnInstallListener, GnCommplatformImplForBase.this) {
                    @Override
                    public void onReCheck() {
                        List<GnInstanllPackageInfo> needToInstallList = gnInstallListener.getNeedToInstallList();
                        boolean installSucc = true;
                        for (GnInstanllPackageInfo gnInstanllPackageInfo : needToInstallList) {
                            String packageName = gnInstanllPackageInfo.packageName;
                            String versionName = gnInstanllPackageInfo.versionName;
                            if (!GnCommonUtil.findApkIsExist(activity, packageName, versionName)) {
                                installSucc = false;
                                break;
                            }
                        }
                        if (installSucc) {
                            onComplete();
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                gnInstallListener.onComplete();
                            }
                        });
                    }
                };
                if (isAutoInstall) {
                    GnCommonUtil.startInstallForStandalone(activity, GnCommplatformImplForBase.this, gnInstallListener2, gnInstallListener.getNeedToInstallList());
                } else {
                    GnCommonUtil.manualInstall(activity, gnInstallListener2, gnInstallListener.getNeedToInstallList());
                }
            }
        }, "install");
    }

    /**
     * Queued order creation without an account. The order is built and signed by
     * GnCreateOrderUtils with the caller's RSA key, and the total fee is passed for both amount
     * arguments. Only a response whose status is exactly "200010000" yields a GnOrderInfo made
     * from the out-order number and the submit time. Other statuses raise GnException carrying the
     * whole response. Both listener calls run on the queue's thread, not the UI thread.
     */
    public void createOrder(final Activity activity, final String rsaPrivate, final IGnCreateOrderListener gnCreateOrderListener) {
        GnBaseService businessService = GnSendMessageService.getInStance();
        businessService.add(new GnCommand() {

            @Override
            public void run() {
                CreateOrderForStandalone createOrderForStandalone = gnCreateOrderListener.getCreateOrderForStandalone();
                GnOrderInfo gnOrderInfo = null;
                Exception callbackException = null;
                try {
                    String SubmitTime = GnCreateOrderUtils.getSubmitTime();

                    String orderByNoAccount = GnCreateOrderUtils.getOrderByNoAccount
                            (activity, rsaPrivate, GnCommonConfig.sAppId, createOrderForStandalone.getOutOrderNo(),
                                    createOrderForStandalone.getSubject(), "", createOrderForStandalone.getTotalFee(),
                                    createOrderForStandalone.getTotalFee(), "1", SubmitTime, null, null, null, null, null, null, null);
                    JSONObject mJsonObject = new JSONObject(orderByNoAccount);
                    // getString throws when "status" is missing, and that case is reported as the
                    // generic network error rather than the raw response.
                    if (!"200010000".equals(mJsonObject.getString("status"))) {
                        throw new GnException(orderByNoAccount);
                    }
                    gnOrderInfo = new GnOrderInfo(createOrderForStandalone.getOutOrderNo(), SubmitTime);
                } catch (GnException e) {
                    callbackException = e;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackException = new Exception("网络异常");
                } finally {
                    final Exception callbackException2 = callbackException;
                    final GnOrderInfo gnOrderInfo2 = gnOrderInfo;
                    if (GnCommonUtil.isNotNull(callbackException2)) {
                        gnCreateOrderListener.onError(callbackException2);
                    } else {
                        gnCreateOrderListener.onComplete(gnOrderInfo2);
                    }
                }

            }
        }, "createOrder");
    }

    /**
     * Same flow as createOrder, but built from trade data with a channel. It is queued under the
     * same task name "createOrder".
     */
    public void createOrderForStandaloneByTradeData(final Activity activity, final String rsaPrivate, final IGnCreateOrderByTradeDataListener gnCreateOrderByTradeDataListener) {
        GnBaseService businessService = GnSendMessageService.getInStance();
        businessService.add(new GnCommand() {

            @Override
            public void run() {
                CreateOrderForStandaloneByTradeData createOrderForStandalone = gnCreateOrderByTradeDataListener.getCreateOrderForStandaloneByTradeData();
                GnOrderInfo gnOrderInfo = null;
                Exception callbackException = null;
                try {
                    String SubmitTime = GnCreateOrderUtils.getSubmitTime();

                    String orderByNoAccount = GnCreateOrderUtils.getOrderForStandaloneByTradeData
                            (activity, rsaPrivate, GnCommonConfig.sAppId, createOrderForStandalone.getOutOrderNo(),
                                    createOrderForStandalone.getSubject(), createOrderForStandalone.getTotalFee(),
                                    createOrderForStandalone.getTotalFee(), SubmitTime, createOrderForStandalone.getChannel());

                    JSONObject mJsonObject = new JSONObject(orderByNoAccount);
                    if (!"200010000".equals(mJsonObject.getString("status"))) {
                        throw new GnException(orderByNoAccount);
                    }
                    gnOrderInfo = new GnOrderInfo(createOrderForStandalone.getOutOrderNo(), SubmitTime);
                } catch (GnException e) {
                    callbackException = e;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackException = new Exception("网络异常");
                } finally {
                    final Exception callbackException2 = callbackException;
                    final GnOrderInfo gnOrderInfo2 = gnOrderInfo;
                    if (GnCommonUtil.isNotNull(callbackException2)) {
                        gnCreateOrderByTradeDataListener.onError(callbackException2);
                    } else {
                        gnCreateOrderByTradeDataListener.onComplete(gnOrderInfo2);
                    }
                }

            }
        }, "createOrder");
    }

    /**
     * Opens the bank-card screen through the shared entry activity once the environment is ready.
     */
    public void startMyBankCardActivity(final Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundle) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, gnCommonListener, this) {
            @Override
            public void onComplete() {
                final String targetActivityAction = "com.obtatec.pay.epay.components.activities.MyBankCardActivity";
                startCommonComeFormActivity(activity, targetActivityAction, bundle);
            }
        };
        check(activity, gnInstallListener);
    }

    /**
     * Opens the set-password screen through the shared entry activity once the environment is
     * ready.
     */
    public void startSetPaymentPassword(final Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundle) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, gnCommonListener, this) {
            @Override
            public void onComplete() {
                final String targetActivityAction = "com.obtatec.pay.epay.components.activities.SetPaymentPasswordActivity";
                startCommonComeFormActivity(activity, targetActivityAction, bundle);
            }
        };
        check(activity, gnInstallListener);
    }

    /**
     * Opens the forgot-password screen through the shared entry activity once the environment is
     * ready.
     */
    public void startForgetPaymentPassword(final Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundle) {
        GnBaseInstallListener gnInstallListener = new GnBaseInstallListener(activity, gnCommonListener, this) {
            @Override
            public void onComplete() {
                final String targetActivityAction = "com.obtatec.pay.epay.components.activities.ForgetPaymentPasswordActivity";
                startCommonComeFormActivity(activity, targetActivityAction, bundle);
            }
        };
        check(activity, gnInstallListener);
    }

    /**
     * Every target screen is reached through one entry activity action, and the real destination
     * travels in the target_activity_action extra. CLEAR_TOP reuses an existing instance in the
     * task. The bundle is copied first, so the fixed extras override keys of the same name.
     */
    private static void startCommonComeFormActivity(Activity activity, String targetActivityAction, Bundle bundle) {
        Intent intent = new Intent("com.obtatec.pay.epay.components.activities.CommonComeFormActivity");
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("app_id", GnCommonConfig.sAppId);
        intent.putExtra("packageName", activity.getPackageName());
        intent.putExtra("target_activity_action", targetActivityAction);
        activity.startActivity(intent);
    }

    /**
     * Replaces the app id that later requests send without re-running init; a null or empty key
     * throws and leaves the old value in place.
     */
    public void setApiKey(String apikey) {
        if (GnCommonUtil.isNull(apikey)) {
            throw new RuntimeException("apiKey为空");
        }

        GnCommonConfig.sAppId = apikey;
        GnLogUtil.w("GSPSDK", "请注意，你动态设置了apiKey，dynamicSettingApiKey:" + GnCommonConfig.sAppId);
    }

    private boolean checkAccount(Activity activity) {
        return true;
    }

}
