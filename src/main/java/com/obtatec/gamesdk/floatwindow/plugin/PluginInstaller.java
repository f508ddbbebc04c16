/*
 * Makes sure the platform's plugin packages are installed, through one shared instance. initPlugin
 * shows a waiting dialog and registers the caller's listener for events 26 to 29. If
 * checkInstanllState reports the plugin as installed, it dispatches 27 at once; if not, it asks
 * for storage permission and installs silently. A silent failure dispatches 26 and opens a dialog
 * offering a manual install, which ends in 29 on success or 28 on error or cancel.
 * trySilentInstall is a quieter variant that dispatches nothing and only sends stat reports.
 * mActivity carries the activity from initPlugin to the dialog's install button.
 */
package com.obtatec.gamesdk.floatwindow.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.ColorRes;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds.StringRes;
import com.obtatec.gamesdk.floatwindow.ui.UpgradeView;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.ui.WaitingDialog;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginInstaller {
    /**
     * Needed because the shared installClickListener has no activity parameter. It is cleared on
     * success, on each manual-install outcome and on cancel, and a null value makes the install
     * button do nothing.
     */
    private Activity mActivity;

    private PluginInstaller() {
    }

    public static PluginInstaller getInstance() {
        // InstanceHolder is initialised only on its first use, so the instance is created on the
        // first call and every caller gets the same object.
        return InstanceHolder.instance;
    }

    /**
     * Resolved once, when the singleton is constructed, from the GameSdkManager context available
     * at that moment.
     */
    private GnCommplatformImplForBase platformService = (GnCommplatformImplForBase) GnCommplatformImplForBase
            .getInstance(GameSdkManager.getInstance().getContext());

    public void initPlugin(final Activity activity, EventListener l) {
        StatReporter.getInstance().report("支付插件初始化", "支付插件初始化");
        // The dialog shown here is dismissed in each of the four outcomes: already installed,
        // permission denied, silent install failure, and silent install success.
        WaitingDialog.getInstance().show(activity, GameUtils.getStringRes(StringRes.waittingForPluginInit));
        // Registration comes before any dispatch, so the listener receives 27 even in the
        // already-installed branch.
        registerListener(l);
        mActivity = activity;
        boolean isInstalled = isPluginInstalled(activity);
        GameSdkLog.logDebug("test", "isPluginInstalled==" + isInstalled);
        if (isInstalled) {
            WaitingDialog.getInstance().dismiss();
            EventCenter.dispatch(27);
            mActivity = null;
        } else {
            StatReporter.getInstance().report("支付插件初始化", "访问静默安装页面");
            requestStoragePermission(activity);
        }
    }

    private void registerListener(EventListener listener) {
        EventCenter.register(listener, new int[]{26, 27, 28, 29});
    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission(final Activity activity) {
        PermissionManager permissionManager = PermissionManager.getInstance();
        // Only WRITE_EXTERNAL_STORAGE is checked here. The request, however, asks for the whole
        // PermissionConfig.storagePermissions() set under request code 255.
        boolean selfHavePermissions = permissionManager.hasPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (selfHavePermissions) {
            silentInstall(activity);
        } else {
            permissionManager.requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    silentInstall(activity);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    WaitingDialog.getInstance().dismiss();
                    // A denial ends the flow with 28, the same code used for a failed or cancelled
                    // manual install, and mActivity stays set.
                    EventCenter.dispatch(28);
                    StatReporter.getInstance().report("installPlugin", "因为用户拒绝读写存储权限导致静默安装失败", "是否可见",
                            "true");
                }

            }, 255, PermissionConfig.storagePermissions());
        }
    }

    /**
     * 静默安装
     */
    private void silentInstall(final Activity activity) {
        StatReporter.getInstance().report("installPlugin", "开始静默安装支付插件", "是否可见",
                "true");
        // APKs are copied to files first. Components whose copy failed are left out of this list,
        // as collectInstallPackages shows.
        List<GnInstanllPackageInfo> packages = collectInstallPackages(activity);
        installPackages(activity, new IGnInstallListener(packages) {

            @Override
            public void onError(Exception e) {
                GameSdkLog.logDebug("test", "静默安装失败:" + e);
                WaitingDialog.getInstance().dismiss();
                // Event 26 does not end the flow. The dialog below still offers a manual install
                // or a cancel, and mActivity is left set so the dialog's button can use it.
                EventCenter.dispatch(26);
                showManualInstallDialog(activity);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("原因", String.valueOf(e));
                map.put("是否可见", "true");
                StatReporter.getInstance().report("installPlugin", "静默安装插件失败", map);
            }

            @Override
            public void onComplete() {
                WaitingDialog.getInstance().dismiss();
                GameSdkLog.logDebug("test", "静默安装成功");
                EventCenter.dispatch(27);
                mActivity = null;
                StatReporter.getInstance().report("installPlugin", "静默安装插件成功", "是否可见",
                        "true");
            }

        }, true);
    }

    /**
     * 仅仅尝试静默安装
     */
    public void trySilentInstall(final Activity activity) {
        boolean haveStoragePermission = PermissionManager.getInstance().hasPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (haveStoragePermission) {
            silentInstallQuiet(activity);
        } else {
            GameSdkLog.logDebug("PluginManager", "not have permission WRITE_EXTERNAL_STORAGE, stop silent install");
            StatReporter.getInstance().report("installPlugin", "因为没有读写存储权限静默安装失败", "是否可见", "false");
        }
    }

    /**
     * 静默安装，安装失败仅仅做失败的数据上报，不显示dialog
     */
    private void silentInstallQuiet(final Activity activity) {
        StatReporter.getInstance().report("installPlugin", "开始静默安装支付插件", "是否可见",
                "false");
        List<GnInstanllPackageInfo> packages = collectInstallPackages(activity);

        // Unlike silentInstall, this listener neither dismisses a dialog nor dispatches events, so
        // the result is visible only through stat reports.
        installPackages(activity, new IGnInstallListener(packages) {

            @Override
            public void onError(Exception e) {
                GameSdkLog.logDebug("test", "静默安装失败:" + e);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("原因", String.valueOf(e));
                map.put("是否可见", "false");
                StatReporter.getInstance().report("installPlugin", "静默安装插件失败", map);
            }

            @Override
            public void onComplete() {
                GameSdkLog.logDebug("test", "静默安装成功");
                StatReporter.getInstance().report("installPlugin", "静默安装插件成功", "是否可见",
                        "false");
                // Clearing mActivity here also disables the install button of any manual-install
                // dialog still showing.
                mActivity = null;
            }

        }, true);
    }

    private void manualInstall(final Activity activity) {
        List<GnInstanllPackageInfo> packages = collectInstallPackages(activity);
        // The false flag asks platformService for a non-silent install. The result is reported as
        // 29 on success or 28 on error, and mActivity is cleared in both cases.
        installPackages(activity, new IGnInstallListener(packages) {

            @Override
            public void onError(Exception e) {
                //不做任何容灾处理
                GameSdkLog.logDebug("test", "手动安装失败:" + e);
                EventCenter.dispatch(28);
                mActivity = null;
                StatReporter.getInstance().report("installPlugin", "手动安装插件失败", "原因", String.valueOf(e));

            }

            @Override
            public void onComplete() {
                //安装成功
                GameSdkLog.logDebug("test", "手动安装成功");
                EventCenter.dispatch(29);
                mActivity = null;
                StatReporter.getInstance().report("installPlugin", "手动安装插件成功");
            }

        }, false);
    }

    private DialogInterface.OnClickListener installClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A click that arrives after mActivity was cleared, for example by a later quiet
            // install that succeeded, is ignored.
            if (mActivity == null) {
                return;
            }
            StatReporter.getInstance().report("支付插件初始化", "点击立即安装支付插件");
            manualInstall(mActivity);
        }

    };

    private void showManualInstallDialog(final Activity activity) {
        StatReporter.getInstance().report("支付插件初始化", "访问手动安装支付插件页面");
        final UpgradeView upgradeView = new UpgradeView(activity);
        upgradeView.setTitle(GameUtils.getStringRes(StringRes.installTip));
        upgradeView.setTitleColor(GameUtils.getColorRes(ColorRes.floatInstallPageColor));
        upgradeView.setMessage(GameUtils.getStringRes(StringRes.installContentTip));
        upgradeView.setPositiveButton(GameUtils.getStringRes(StringRes.installNow), installClickListener);
        upgradeView.setButtonColors(GameUtils.getColorRes(ColorRes.floatInstallPageColor),
                GameUtils.getColorRes(ColorRes.white));
        upgradeView.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                upgradeView.dismiss();
                GameSdkLog.logDebug("test", "手动安装取消:");
                // Cancelling ends the flow with 28, like a manual install error, and clears
                // mActivity.
                EventCenter.dispatch(28);
                mActivity = null;
                StatReporter.getInstance().report("installPlugin", "手动安装插件取消", "原因", String.valueOf(""));

            }
        });
        // With back-press and outside-touch cancelling turned off, the view closes only through
        // its buttons.
        upgradeView.setCancelable(false);
        upgradeView.setCanceledOnTouchOutside(false);
        upgradeView.show();
    }

    /**
     * 检查插件是否已安装
     *
     * @return 是否存在
     */
    public boolean isPluginInstalled(final Activity c) {
        return platformService.checkInstanllState(c);
    }

    private List<GnInstanllPackageInfo> collectInstallPackages(final Activity activity) {
        List<GnInstanllPackageInfo> installPackages = new ArrayList<GnInstanllPackageInfo>();
        // Returns an array of lists, and an empty inner list is skipped. Each entry is copied to a
        // file by GnCommonUtil.copyApk, and only entries whose file exists are kept. The result
        // can therefore be shorter than the config, or empty.
        List<GnComponentConfigData>[] components = platformService.getGnComponentConfigDataList(activity);
        for (List<GnComponentConfigData> componentConfigDatas : components) {
            if (componentConfigDatas.size() == 0) {
                continue;// 本地没有该配置信息
            }
            for (GnComponentConfigData componentConfigData : componentConfigDatas) {
                String packageName = componentConfigData.packageName;
                String version = componentConfigData.currentVersion;
                File apkFile = GnCommonUtil.copyApk(activity, componentConfigData);
                if (apkFile != null && apkFile.exists()) {
                    String filePath = apkFile.getAbsolutePath();
                    installPackages.add(new GnInstanllPackageInfo(packageName, version, filePath));
                }
            }
        }
        return installPackages;
    }

    /**
     * 安装操作交给sdk层处理
     */
    private void installPackages(final Activity activity, IGnInstallListener l, boolean silentInstall) {
        platformService.install(activity, l, silentInstall);
    }

    private static class InstanceHolder {

        public static PluginInstaller instance = new PluginInstaller();
    }

}
