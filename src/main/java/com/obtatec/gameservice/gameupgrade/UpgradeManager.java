/*
 * Runs the game-upgrade flow as one shared instance. checkUpgrade registers a connectivity and
 * media receiver and a sticky listener for event 21, whose UpgradeInfo leads either to cancelling
 * or to a forced or normal update dialog. "Update now" goes through a storage-permission check to
 * prepareInstall, which installs an APK already saved under the MD5-of-URL name or, after network
 * and free-space checks, opens the mobile-data prompt or the download progress dialog. Download
 * callbacks drive that progress dialog, and onWaiting tries a silent install or falls back to an
 * install/retry dialog. The activity, upgradeInfo, apkName and progressDialog fields are shared by
 * every step, so they must be set before the dialog and download callbacks that read them run.
 */
package com.obtatec.gameservice.gameupgrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.View;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.download.DownloadListener;
import com.obtatec.gameservice.download.DownloadManager2;
import com.obtatec.gameservice.download.DownloadTask;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.ui.ProgressSeekBar;
import com.obtatec.gameservice.ui.WaitingDialog;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.ReflectUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static com.obtatec.gameservice.utils.GameUtils.checkStorageForSize;
import static com.obtatec.gameservice.utils.GameUtils.formatMegabytes;
import static com.obtatec.gameservice.utils.GameUtils.getMd5UpperHex;
import static com.obtatec.gameservice.utils.GameUtils.getStringRes;
import static com.obtatec.gameservice.utils.GameUtils.installApkByPath;
import static com.obtatec.gameservice.utils.GameUtils.isCurrentPackage;
import static com.obtatec.gameservice.utils.GameUtils.isGionee;
import static com.obtatec.gameservice.utils.GameUtils.isNetworkAvailable;
import static com.obtatec.gameservice.utils.GameUtils.isNetworkUsable;
import static com.obtatec.gameservice.utils.GameUtils.isStorageInsufficient;
import static com.obtatec.gameservice.utils.PreferenceUtils.getBoolean;
import static com.obtatec.gameservice.utils.PreferenceUtils.getString;
import static com.obtatec.gameservice.utils.PreferenceUtils.putString;
import static com.obtatec.gameservice.utils.StorageUtils.getGameServiceDir;
import static com.obtatec.gameservice.utils.StorageUtils.isExternalStorageMounted;
import static com.obtatec.gameservice.utils.ToastUtils.showResToast;
import static com.obtatec.gameservice.utils.ToastUtils.showToastOnUi;

// 游戏升级的检查、下载与安装流程
public class UpgradeManager {
    /**
     * Hosts every dialog and the receiver; set by checkUpgrade or startUpgrade and set to null by
     * cancelUpgrade and exitUpgrade, so activity-dependent steps belong between those calls.
     */
    private Activity activity;
    /**
     * Replaced by each showDownloadProgress; the download listener, dismissRunnable and the
     * network callbacks all act on whichever instance is stored here.
     */
    private ProgressDialogView progressDialog;
    /**
     * Set by checkUpgrade's event handler or by showUpgradeDialog; every dialog handler and
     * isApkDownloaded read it without a null check.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Registered on the activity by checkUpgrade and removed only through cancelUpgrade.
     */
    private BroadcastReceiver networkReceiver;
    /**
     * Upper-case MD5 hex of the download URL, computed in prepareInstall; it serves as the
     * download task id and as the saved file's base name (apkName + ".apk" in the game service
     * dir).
     */
    private String apkName;
    private static UpgradeManager instance;

    /**
     * True once the user picks Continue on the mobile-data prompt and false after Back. It is
     * static, so the choice outlives one upgrade run. While it is false, onNetworkDisconnected and
     * a retry while isNetworkUsable() holds both send the user back to the prompt.
     */
    private static boolean mobileDataAllowed = false;

    private UpgradeManager() {
    }

    /**
     * 获得相关的实例
     */
    public static synchronized UpgradeManager getInstance() {
        // The method is synchronized, so concurrent first calls still create a single instance.
        if (null == instance) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Only switches the checker's notify flag off; unlike checkUpgrade, it registers no receiver
     * or listener and shows no dialog.
     */
    public void checkUpgradeSilently() {
        GameSdkLog.logDebug("GameUpgradeManager",
                "checkGameUpgradeSilent ==========================");
        UpgradeChecker.getInstance().setNeedNotify(false);
    }

    public void checkUpgrade(Activity activity, final boolean showLoading) {
        this.activity = activity;
        registerNetworkReceiver();
        // startTime stays 0 without a loading dialog, because reportDuration is then never called.
        final long startTime = showLoading ? System.currentTimeMillis() : 0;
        if (showLoading) {
            WaitingDialog.getInstance().show(activity,
                    getStringRes(ResIds.StringRes.CHECKING_UPGRADE));
        }
        // 21: 升级信息事件 (heard once, so repeated checks do not stack listeners)
        EventCenter.registerSticky(new EventListener() {
            @Override
            public void onEvent(final int eventId, final Object... args) {
                // The handling is posted rather than run inside the event callback, so the dialogs
                // are dismissed and created from the posted runnable.
                CommonApplication.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            reportDuration(startTime);
                            WaitingDialog.getInstance().dismiss();
                        }
                        // The listener is registered for id 21 only; this check still guards the
                        // cast of args[0] to UpgradeInfo.
                        if (eventId == 21) {
                            upgradeInfo = (UpgradeInfo) args[0];
                            // With no info or no update, any APK recorded under install_key is
                            // removed and the flow ends through cancelUpgrade (event 22).
                            if (null == upgradeInfo || !upgradeInfo.hasUpdate()) {
                                clearOldApk();
                                cancelUpgrade();
                                return;
                            }
                            // false means a saved skip flag is honoured for non-forced updates.
                            resolveUpgrade(false);
                        }
                    }
                });
            }
        }, 21);
        // Enabled after the listener is registered, so the listener is already in place when the
        // checker notifies.
        UpgradeChecker.getInstance().setNeedNotify(true);
    }

    private void reportDuration(long startTime) {
        // abs keeps the value non-negative if the wall clock moves back between start and result;
        // for example start 1000 and now 3500 report "2500".
        long duration = Math.abs(System.currentTimeMillis() - startTime);
        StatReporter.getInstance().report("下载", "检查升级提示", "时长",
                String.valueOf(duration));
    }

    /**
     * Watches connectivity changes and media eject/mount on the current activity;
     * unregisterNetworkReceiver, reached through cancelUpgrade, is its counterpart.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new GameUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        activity.registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterNetworkReceiver() {
        if (null != networkReceiver && null != activity) {
            // Unregistering a receiver that is not registered throws; the exception is logged and
            // the flow carries on.
            try {
                activity.unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                GameSdkLog.logWarnThrowable("GameUpgradeManager",
                        GameSdkLog.getCallerTrace(), e);
            }
        }
    }

    /**
     * Forced updates ignore the skip flag. Other updates are cancelled when skipped unless
     * ignoreSkipFlag is true; for example forced=false, skip saved as true and
     * ignoreSkipFlag=false ends in cancelUpgrade.
     */
    private void resolveUpgrade(boolean ignoreSkipFlag) {
        if (upgradeInfo.isForced()) {
            showUpgradeDialog(upgradeInfo);
            return;
        } else {
            if (!ignoreSkipFlag && isUpdateSkipped(upgradeInfo)) {
                cancelUpgrade();
                return;
            } else {
                showUpgradeDialog(upgradeInfo);
            }
        }
    }

    private boolean isUpdateSkipped(UpgradeInfo upgradeInfo) {
        return readSkipFlag(upgradeInfo);
    }

    /**
     * Entry point for callers that already hold UpgradeInfo: it sets the host activity but, unlike
     * checkUpgrade, registers no network receiver.
     */
    public void startUpgrade(Activity activity, UpgradeInfo upgradeInfo) {
        this.activity = activity;
        showUpgradeDialog(upgradeInfo);
    }

    /**
     * Null input returns with no event. No update, or a skipped non-forced update, dispatches
     * event 22 and leaves the stored upgradeInfo unchanged. Otherwise the info is stored before
     * the dialog is built, because the button handlers read the field.
     */
    public void showUpgradeDialog(final UpgradeInfo upgradeInfo) {
        if (null == upgradeInfo) {
            return;
        }
        if (upgradeInfo.hasUpdate() && (upgradeInfo.isForced() || !isUpdateSkipped(upgradeInfo))) {
            this.upgradeInfo = upgradeInfo;
            if (upgradeInfo.isForced()) {
                showForceUpdateDialog(upgradeInfo);
            } else {
                showNormalUpdateDialog(upgradeInfo);
            }
        } else {
            GameSdkLog.logDebug("GameUpgradeManager", "ignore this update.");
            EventCenter.dispatch(22);
        }
    }

    /**
     * install_key holds the apkName of the last prepared install. The file is deleted and the key
     * reset to empty only if the file still exists, so a key that points to a missing file stays
     * set.
     */
    private void clearOldApk() {
        String oldApkName = getString("install_key",
                "");
        if (!"".equals(oldApkName)) {
            String apkSavePath = getGameServiceDir() + File.separator
                    + oldApkName + ".apk";
            File apkSaved = new File(apkSavePath);
            if (apkSaved.exists()) {
                FileUtils.deleteFile(apkSaved);
                putString("install_key", "");
            }
        }
    }

    /**
     * Neither cancelable nor dismissable by an outside touch, and closing kills the app process,
     * so the only path that keeps the app running is the update itself.
     */
    private void showForceUpdateDialog(final UpgradeInfo upgradeInfo) {
        StatReporter.getInstance().report("下载", "访问强制更新页面");
        final ConfirmDialogView dialog = new ConfirmDialogView(activity);
        dialog.setMessage(UpgradeMessageFormatter.buildMessage(upgradeInfo));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.getInstance().report("下载", "强制更新下点击关闭");
                Process.killProcess(Process.myPid());
            }
        });
        dialog.setPositiveButton(getStringRes(ResIds.StringRes.UPDATE_NOW),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is handed on so prepareInstall can dismiss it when a download
                        // begins; for an already-downloaded APK, a missing network or too little
                        // space it stays open.
                        ensureStoragePermission(dialog);
                        StatReporter.getInstance().report("下载", "强制更新下点击立即更新");
                    }
                });
        dialog.show();
    }

    private void showNormalUpdateDialog(final UpgradeInfo upgradeInfo) {
        StatReporter.getInstance().report("下载", "访问普通更新页面");
        final NormalUpdateDialog dialog = new NormalUpdateDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage(UpgradeMessageFormatter.buildMessage(upgradeInfo));
        dialog.setPositiveButton(getStringRes(ResIds.StringRes.UPDATE_NOW),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureStoragePermission(dialog);
                        StatReporter.getInstance().report("下载", "普通升级下点击立即更新");
                    }
                });
        dialog.setNegativeButton(getStringRes(ResIds.StringRes.NOT_NOW),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing fires the dismiss listener below, which saves the skip flag
                        // if it is checked; laterClickListener then cancels the upgrade.
                        dialog.dismiss();
                        if (null != laterClickListener) {
                            laterClickListener.onClick(v);
                        }
                        StatReporter.getInstance().report("下载", "普通升级下点击暂不更新");
                    }
                });
        // The close button goes straight to cancelUpgrade without the stat report that Not now
        // sends.
        dialog.setCloseClickListener(laterClickListener);
        // Runs on every dismissal, including the one prepareInstall performs after Update now, so
        // a ticked checkbox is saved on any path out of this dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog.isSkipChecked()) {
                    saveSkipFlag(upgradeInfo);
                }
            }
        });
        dialog.show();
    }

    /**
     * Continues to prepareInstall directly when WRITE_EXTERNAL_STORAGE is granted, otherwise only
     * from the granted callback of a request with code 255. On denial a toast and a stat report
     * follow, and the update dialog stays open.
     */
    private void ensureStoragePermission(final DismissableDialog dialog) {
        PermissionManager pm = PermissionManager.getInstance();
        if (pm.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            prepareInstall(dialog);
        } else {
            pm.requestPermission(
                    activity,
                    new PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(int requestCode,
                                List<String> perms) {
                            prepareInstall(dialog);
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode,
                                List<String> perms) {
                            showToastOnUi(getStringRes(ResIds.StringRes.PERMISSION_DENIED));
                            StatReporter.getInstance().report("下载游戏大厅", "因为拒绝权限导致下载游戏失败", "错误码", "permissionDeny");

                        }
                    }, 255, PermissionConfig.getDefault());
            return;
        }
    }

    private void prepareInstall(DismissableDialog dialog) {
        apkName = getMd5UpperHex(upgradeInfo.url);
        // Recorded before anything else so clearOldApk can find this file later, even if this run
        // is abandoned.
        putString("install_key", apkName);
        // When the file is already complete and verified, installation starts at once and the
        // update dialog is left open.
        if (isApkDownloaded()) {
            // 本地已经下载了安装包
            installApkByPath(apkName, activity);
        } else {
            // 是否有网络
            if (!isNetworkAvailable()) {
                showResToast(ResIds.StringRes.NETWORK_UNAVAILABLE);
                return;
            }
            // 检测空间是否够用
            if (!checkFreeSpace(upgradeInfo.size)) {
                return;
            }
            // 如果有网络, 弹对话框提示流量或者用wifi下载
            if (isNetworkUsable()) {
                // Both branches dismiss the update dialog before opening the next one.
                dialog.dismiss();
                showDataNetworkDialog();
            } else {
                // 否则直接显示下载进度
                dialog.dismiss();
                showDownloadProgress();
            }
        }
    }

    /**
     * Needs apkName to be set and upgradeInfo.size to be a float string in megabytes;
     * Float.valueOf throws otherwise. The result is true only for a stored task at 100% whose file
     * exists with a length equal to the task total, and whose total lies within 1 MiB of the
     * server size. For example, size "20.5" gives 21495808 bytes; a total of 21000000 differs by
     * 495808 < 1048576, so a 21000000-byte file is kept.
     */
    private boolean isApkDownloaded() {
        boolean downloaded = false;
        String apkSavePath = getGameServiceDir() + File.separator + apkName
                + ".apk";
        File apkSaved = new File(apkSavePath);
        DownloadTask task = DownloadManager2.getInstance(activity)
                .loadTaskFromDb(apkName);

        // A missing task, a missing file or an unfinished download skips the checks and returns
        // false with nothing deleted.
        if (null != task && apkSaved.exists() && task.getProgress() == 100) {
            float sizeFromServer = Float.valueOf(upgradeInfo.size)
                    * (1024 * 1024);
            if (task.getProgress() == 100) {

                if (apkSaved.length() != task.getTotalSize()
                        || (Math
                                .abs(sizeFromServer - task.getTotalSize()) > (1024 * 1024))) {
                    // 本地安装包大小与下载记录不一致，或与服务器大小相差1M以上，都删除本地安装包以及下载信息，重新下载
                    DownloadManager2.getInstance(activity).cancelTaskById(
                            task.getTaskId());
                    // On a mismatch the download record is cancelled and the file deleted, so the
                    // next prepareInstall starts a fresh download.
                    FileUtils.deleteFile(apkSaved);
                    return false;
                }
            }
            downloaded = apkSaved.exists()
                    && apkSaved.length() == task.getTotalSize()
                    && task.getProgress() == 100;
        }
        return downloaded;
    }

    /**
     * The button roles are swapped: the positive button is Back, which clears mobileDataAllowed
     * and reopens the matching update dialog, and the negative button is Continue, which sets it
     * and starts the download.
     */
    private void showDataNetworkDialog() {
        final DataNetworkDialog dialog = new DataNetworkDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setPositiveButton(getStringRes(ResIds.StringRes.BACK),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mobileDataAllowed = false;
                        if (upgradeInfo.isForced()) {
                            showForceUpdateDialog(upgradeInfo);
                        } else {
                            showNormalUpdateDialog(upgradeInfo);
                        }
                        StatReporter.getInstance().report("下载", "在数据链接下返回更新");
                    }
                });
        dialog.setNegativeButton(getStringRes(ResIds.StringRes.CONTINUE),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mobileDataAllowed = true;
                        showDownloadProgress();
                        StatReporter.getInstance().report("下载", "在数据链接下继续更新");
                    }
                });
        dialog.setMessage(getStringRes(ResIds.StringRes.MOBILE_DATA_TIP));
        dialog.show();
    }

    /**
     * Each call starts or resumes the task and then builds a new progress dialog, which becomes
     * the one the listener and network callbacks update.
     */
    private void showDownloadProgress() {
        prepareDownloadTask();
        progressDialog = createProgressDialog();
        progressDialog.show();
    }

    private ProgressDialogView createProgressDialog() {
        final ProgressDialogView dialog = new ProgressDialogView(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Closing pauses the download and asks whether to exit; the task stays with the download
        // manager so Continue can resume it.
        dialog.setCloseClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pauseDownload();
                showExitDialog();
                StatReporter.getInstance().report("下载", "在更新中点击退出更新");
            }
        });
        dialog.getSeekBar().setButtonStatusListener(
                new ProgressSeekBar.ButtonStatusListener() {
                    @Override
                    public void onPauseClicked() {
                        pauseDownload();
                        StatReporter.getInstance().report("下载", "点击暂停");
                    }

                    @Override
                    public void onResumeClicked() {
                        startDownload();
                    }

                    @Override
                    public void onRetryClicked() {
                        // A retry while isNetworkUsable() holds and mobile data has not been
                        // accepted goes back through the data prompt; otherwise it resumes
                        // directly.
                        if (isNetworkUsable() && !mobileDataAllowed) {
                            dialog.dismiss();
                            showDataNetworkDialog();
                        } else {
                            startDownload();
                        }
                        StatReporter.getInstance().report("下载", "点击重试");
                    }
                });
        return dialog;
    }

    /**
     * Continue builds a new progress dialog and resumes through prepareDownloadTask. Exit pauses,
     * then kills the process for a forced update or runs cancelClickListener (stat report, then
     * cancelUpgrade) for a normal one.
     */
    private void showExitDialog() {
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getStringRes(ResIds.StringRes.EXIT_UPGRADE_TIP));
        dialog.setPositiveButton(getStringRes(ResIds.StringRes.CONTINUE_UPGRADE),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        showDownloadProgress();
                        StatReporter.getInstance().report("下载", "退出更新框中继续更新");
                    }
                });
        dialog.setNegativeButton(getStringRes(ResIds.StringRes.EXIT_UPGRADE),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        pauseDownload();
                        if (upgradeInfo.isForced()) {
                            // 如果是强制更新, 那么退出后退出应用
                            Process.killProcess(Process.myPid());
                        } else {
                            if (null != cancelClickListener) {
                                cancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }

                        StatReporter.getInstance().report("下载", "退出更新框中退出更新");
                    }
                });
        dialog.show();
    }

    /**
     * Install now checks the file again with isApkDownloaded. A file that is gone or mismatched (a
     * mismatch also deletes it) leads back to the update dialog, so the user can download again.
     */
    private void showRetryDialog() {
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getStringRes(ResIds.StringRes.INSTALL_TIP));
        dialog.setPositiveButton(getStringRes(ResIds.StringRes.INSTALL_NOW),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatReporter.getInstance().report("下载", "点击立即安装");
                        if (isApkDownloaded()) {
                            installApkByPath(apkName, activity);
                        } else {
                            // 本地安装包被删除的情况, 重新弹出下载提示
                            showResToast(ResIds.StringRes.APK_NOT_FOUND);
                            dialog.dismiss();
                            if (upgradeInfo.isForced()) {
                                showForceUpdateDialog(upgradeInfo);
                            } else {
                                showNormalUpdateDialog(upgradeInfo);
                            }
                        }
                    }
                });
        dialog.show();

    }

    /**
     * Requires mounted external storage and passes the general isStorageInsufficient check, not
     * the update size. It then resumes the task by apkName and attaches downloadListener to it so
     * this manager receives the callbacks.
     */
    private void startDownload() {
        if (!isExternalStorageMounted()) {
            showResToast(ResIds.StringRes.NO_STORAGE);
            return;
        }
        if (isStorageInsufficient()) {
            showResToast(ResIds.StringRes.STORAGE_NOT_ENOUGH);
            return;
        }
        final DownloadTask task = DownloadManager2.getInstance(activity)
                .resumeTask(apkName);
        DownloadManager2.getInstance(activity).setListener(task, downloadListener);
    }

    private void pauseDownload() {
        DownloadManager2.getInstance(activity).pauseTaskById(apkName);
    }

    /**
     * An existing task for apkName is resumed through startDownload with its storage checks.
     * Otherwise a new task is created with id apkName, file apkName.apk in the game service dir
     * and the update URL, and added together with the listener.
     */
    private void prepareDownloadTask() {
        DownloadTask downloadTask = DownloadManager2.getInstance(activity)
                .getTask(apkName);
        if (null != downloadTask) {
            startDownload();
        } else {
            downloadTask = new DownloadTask();
            downloadTask.setFileName(apkName + ".apk");
            downloadTask.setTaskId(apkName);
            downloadTask.setSavePath(getGameServiceDir() + File.separator);
            downloadTask.setUrl(upgradeInfo.url);
            DownloadManager2.getInstance(activity).addTask(downloadTask,
                    downloadListener);
        }
    }

    /**
     * Ends a declined or unneeded upgrade: removes the receiver, dispatches event 22 and clears
     * activity, so later steps need checkUpgrade or startUpgrade to set the activity again.
     */
    private void cancelUpgrade() {
        unregisterNetworkReceiver();
        EventCenter.dispatch(22);
        this.activity = null;
    }

    /**
     * Dispatches event 23 and clears the activity.
     */
    private void exitUpgrade() {
        EventCenter.dispatch(23);
        this.activity = null;
    }

    /**
     * exitUpgrade clears activity first, so the broadcast goes through the application context;
     * setPackage limits delivery to the named package.
     */
    private void sendDownloadHallBroadcast() {
        exitUpgrade();
        Intent intent = new Intent();
        intent.setPackage("com.obtatec.gsp");
        intent.setAction("amigoplay.intent.action.DOWNLOAD_GAME_HALL");
        CommonApplication.getInstance().getContext().sendBroadcast(intent);
    }

    // Business Events
    public void onNetworkDisconnected() {
        // Acts only while a progress dialog is showing and mobile data has not been accepted: it
        // pauses the download and switches to the data prompt.
        if (!mobileDataAllowed && null != progressDialog
                && progressDialog.isShowing()) {
            pauseDownload();
            progressDialog.dismiss();
            showDataNetworkDialog();
        }
    }

    public void onNetworkConnected() {
        // Resumes only while a progress dialog is showing, so a connection change with no download
        // running does nothing.
        if (null != progressDialog && progressDialog.isShowing()) {
            startDownload();
        }
    }

    public void onNetworkChanged(boolean wifiState) {
        // wifiState true with storage unmounted pauses the download; every other case, including
        // wifiState false, resumes it when a progress dialog is showing.
        if (wifiState && !isExternalStorageMounted()) {
            if (null != progressDialog && progressDialog.isShowing()) {
                // getInstance() returns this same singleton, so this pauses the download owned by
                // this instance.
                UpgradeManager.getInstance().pauseDownload();
                showResToast(ResIds.StringRes.STORAGE_UNMOUNTED);
            }
        } else {
            if (null != progressDialog && progressDialog.isShowing()) {
                UpgradeManager.getInstance().startDownload();
            }
        }
    }

    /**
     * checkStorageForSize codes: 1 means enough space, 0 too little (toast), -1 no storage
     * (toast); any other code returns true with no toast.
     */
    private static boolean checkFreeSpace(String size) {
        int result = checkStorageForSize(size);
        switch (result) {
        case 1:
            return true;
        case 0:
            showResToast(ResIds.StringRes.STORAGE_NOT_ENOUGH);
            return false;
        case -1:
            showResToast(ResIds.StringRes.NO_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * True only when isGionee() holds and packageName is the current package; onWaiting uses it to
     * choose silent install over the retry dialog.
     */
    public static boolean isConnectionUsable(String packageName) {
        if (isGionee() && isCurrentPackage(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Calls PackageManager.installPackage(Uri, IPackageInstallObserver, int, String) through
     * reflection with a null observer, the INSTALL_REPLACE_EXISTING flag read from PackageManager
     * and this app's package name. Before the call it registers dismissRunnable with
     * InstallTracker for filePath. Any failure propagates, and onWaiting then falls back to the
     * retry dialog.
     */
    public void installSilently(Context context, String filePath) throws Exception {
        String PackageManagerString = "android.content.pm.PackageManager";
        Class className = null;
        try {
            className = Class.forName("android.content.pm.IPackageInstallObserver");
            Field declaredField = null;
            int intValue = 0;
            try {
                declaredField = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
            } catch (Exception e) {
                declaredField = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
            }
            // getInt(null) reads the static field's value.
            intValue = declaredField.getInt(null);
            Class[] paramTypes = new Class[] { Uri.class, className, int.class, String.class };
            PackageManager pm = context.getPackageManager();

            Object[] objs = new Object[] { Uri.fromFile(new File(filePath)), null, intValue, context.getPackageName() };
            InstallTracker.getInstance().track(dismissRunnable, filePath);
            ReflectUtils.invokeMethod(PackageManagerString, pm, "installPackage", paramTypes, objs);
        } catch (Exception e) {
            throw e;
        }
    }

    // ---------------SkipFlag---------------------
    private void saveSkipFlag(UpgradeInfo upgradeInfo) {
        // The flag is keyed by UpgradeInfo.skipKey, so a skip covers only updates with that same
        // key, and resolveUpgrade and showUpgradeDialog ignore it for forced updates.
        PreferenceUtils.putBoolean(upgradeInfo.skipKey, true);
    }

    private boolean readSkipFlag(UpgradeInfo upgradeInfo) {
        return getBoolean(upgradeInfo.skipKey, false);
    }

    /**
     * Given to InstallTracker; when run it closes the current progress dialog and offers the
     * install/retry dialog, so both dialog fields must still be valid at that point.
     */
    private Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            progressDialog.dismiss();
            showRetryDialog();
        }
    };

    /**
     * Used by the exit dialog for normal updates: it reports the cancel and then ends the flow
     * through cancelUpgrade.
     */
    private DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatReporter.getInstance().report("下载", "取消更新游戏");
            cancelUpgrade();
        }
    };

    /**
     * Same permission gate as ensureStoragePermission, with request code 255: it checks the grant
     * with the application context, requests it with activity, and on success exits the flow and
     * broadcasts the game-hall download request.
     */
    private DialogInterface.OnClickListener downloadClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatReporter.getInstance().report("下载", "下载游戏大厅");
            PermissionManager pm = PermissionManager.getInstance();
            if (pm.isPermissionGranted(CommonApplication.getInstance()
                    .getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                sendDownloadHallBroadcast();
            } else {
                pm.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode,
                            List<String> perms) {
                        sendDownloadHallBroadcast();
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode,
                            List<String> perms) {
                        showToastOnUi(getStringRes(ResIds.StringRes.PERMISSION_DENIED));
                        StatReporter.getInstance().report("下载游戏大厅", "下载游戏大厅失败", "错误码",
                                "permissionDeny");
                    }
                }, 255, PermissionConfig.getDefault());
            }
        }
    };

    /**
     * Reopens the update dialog for the stored upgradeInfo, which goes through showUpgradeDialog's
     * skip check again.
     */
    private DialogInterface.OnClickListener cancelDownloadClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatReporter.getInstance().report("下载", "取消下载游戏大厅");
            showUpgradeDialog(upgradeInfo);
        }
    };

    /**
     * Every callback that touches progressDialog first moves to the UI thread with
     * activity.runOnUiThread, so activity and progressDialog must both be set when callbacks
     * arrive.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onSuccess(DownloadTask task) {
            // nothing to do
        }

        @Override
        public void onStart(final DownloadTask task) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setTitleText(getStringRes(ResIds.StringRes.DOWNLOAD_STARTED));
                    progressDialog.getSeekBar().setProgress((int) task.getProgress());
                    progressDialog.getSeekBar().setButtonStatus(
                            ProgressSeekBar.ButtonStatus.PLAY);
                }
            });
        }

        @Override
        public void onCancel(final DownloadTask task) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.getSeekBar().setProgress((int) task.getProgress());
                    progressDialog.getSeekBar().setButtonStatus(
                            ProgressSeekBar.ButtonStatus.PLAY);
                    String titleText = String.format(getStringRes(ResIds.StringRes.DOWNLOAD_PROGRESS),
                            (int) task.getProgress());
                    progressDialog.setTitleText(titleText);
                    String currentSize = formatMegabytes(task.getDownloadedSize());
                    String totalSize = formatMegabytes(task.getTotalSize());
                    String detailText = currentSize + "/" + totalSize;
                    progressDialog.setDetailText(detailText);
                }
            });
        }

        @Override
        public void onProgress(final DownloadTask task) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.getSeekBar().setButtonStatus(
                            ProgressSeekBar.ButtonStatus.PAUSE);
                }
            });
        }

        @Override
        public void onPause(DownloadTask task) {
            // nothing to do
        }

        @Override
        public void onWaiting(final DownloadTask task) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isConnectionUsable(upgradeInfo.packageName) && isApkDownloaded()) {
                        showResToast(ResIds.StringRes.INSTALLING_TOAST);
                        progressDialog.setTitle(ResIds.StringRes.INSTALLING_TITLE);
                        progressDialog.getSeekBar().setEnabled(false);
                        progressDialog.setSeekBarVisibility(View.GONE);
                        final String apkPath = getGameServiceDir()
                                + File.separator + apkName
                                + ".apk";
                        // The install runs on its own HandlerThread after a 1000 ms delay, keeping
                        // the blocking install calls off the UI thread.
                        HandlerThread ht = new HandlerThread("silent_install");
                        ht.start();
                        Handler handler = new Handler(ht.getLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean hasRoot = GameUtils.installSilently(apkPath);
                                // The reflective installer runs only when
                                // GameUtils.installSilently returns false.
                                if (!hasRoot) {
                                    try {
                                        installSilently(activity, apkPath);
                                    } catch (Exception e) {
                                        GameSdkLog.logWarnThrowable("GameUpgradeManager", GameSdkLog.getCallerTrace(), e);
                                        // On a reflective failure the tracker gets dismissRunnable
                                        // without a path, and the progress dialog is swapped for
                                        // the retry dialog back on the UI thread.
                                        InstallTracker.getInstance().track(dismissRunnable);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                showRetryDialog();
                                            }
                                        });
                                    }
                                }
                            }
                        }, 1000);
                    } else {
                        InstallTracker.getInstance().track(dismissRunnable);
                        progressDialog.dismiss();
                        showRetryDialog();
                    }
                }
            });

        }

        @Override
        public void onError(DownloadTask task, final int errorCode, final String errorMsg) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error state shows the ERROR button, whose retry goes to onRetryClicked,
                    // and puts the manager's message in the title.
                    progressDialog.getSeekBar().setButtonStatus(
                            ProgressSeekBar.ButtonStatus.ERROR);
                    progressDialog.setTitleText(errorMsg);
                }
            });
        }
    };

    /**
     * Shared by Not now and the close button of the normal update dialog; it ends the flow through
     * cancelUpgrade.
     */
    private View.OnClickListener laterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelUpgrade();
        }
    };
}
