/*
 * Drives a button that walks one game through download, pause, resume, install and launch, based
 * on the integer status held in the GameInfo given to setGameInfo. A click dispatches on that
 * status and calls SdkDownloadManager, which tracks downloads by package name. Each accepted
 * change writes the new status back into the shared GameInfo, reports a stat event and refreshes
 * the label through updateButtonText. The download callback moves the status to 5 when the file is
 * complete, and an install click then finds the APK from the manager's record for the package.
 */
package com.obtatec.gameservice.download;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.ResIds.StringRes;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadButton extends Button {
    /**
     * Shared with the caller and mutated in place by clicks and the download callback, so the
     * caller's GameInfo always sees the latest status.
     */
    private GameInfo gameInfo;
    /**
     * Kept for permission requests, APK install and URL opening, which need the Context the view
     * was built with.
     */
    private Context context;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context,AttributeSet attr){
        this(context, attr, 0);
    }

    public DownloadButton(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
        this.context=context;
    }

    /**
     * Must be called before the first click or label refresh, since both read gameInfo without a
     * null check.
     */
    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        updateButtonText();
    }

    /**
     * The click listener is attached only here, so the button reacts to clicks only when it is
     * inflated from a layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // gameInfo must be set (setGameInfo) before the first click; status values not handled
            // here (3 or any other number) make a click do nothing.
            switch (gameInfo.status) {
                case 1:
                    // Storage permission is checked first; when missing it is requested with
                    // request code 255, and the download starts only from the granted callback.
                    final PermissionManager permissionManager = PermissionManager.getInstance();
                    if (permissionManager.hasPermission(CommonApplication.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        startDownload();
                    } else {
                        permissionManager.requestPermissions(context, new PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                startDownload();
                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, List<String> perms) {
                                ToastUtils.showToastOnUi(GameUtils.getStringRes(StringRes.storagePermissionDenied));
                                GameSdkLog.logDebug("SubmitFeedbackFragment", "not have WRITE_EXTERNAL_STORAGE, pick image failed");
                            }
                        }, 255, PermissionConfig.getDefaultConfig());
                    }
                    break;
                case 2:
                    SdkDownloadManager downloadManager = SdkDownloadManager.getInstance();
                    // Status moves to 4 only when the manager reports the pause succeeded;
                    // otherwise the label and status stay at 2.
                    if (downloadManager.pauseDownload(getDownloadId())) {
                        gameInfo.status = 4;
                        reportEvent(gameInfo.gameId, gameInfo.packageName, "暂停下载游戏");
                        updateButtonText();
                    }
                    break;
                case 4:
                    SdkDownloadManager downloadManager2 = SdkDownloadManager.getInstance();

                    // Mirrors the pause case: status returns to 2 only if the manager accepts the
                    // resume.
                    if (downloadManager2.resumeDownload(getDownloadId())) {
                        gameInfo.status = 2;
                        reportEvent(gameInfo.gameId, gameInfo.packageName, "继续下载游戏");
                        updateButtonText();
                    }
                    break;
                case 5:
                    // A null Uri means no record exists for the package, and the click then does
                    // nothing; an existing record whose file is gone shows a toast instead of
                    // installing.
                    Uri fileUri = getDownloadFileUri();
                        if (fileUri != null) {
                            reportEvent(gameInfo.gameId, gameInfo.packageName, "安装游戏");
                            File downloadedApk = new File(fileUri.getPath());
                            if (!downloadedApk.exists()) {
                                ToastUtils.showResToast(ResIds.StringRes.apkFileNotFound);
                            } else {
                                GameUtils.installApkFile(downloadedApk, context);
                            }
                        }
                    break;
                case 6:
                    GameUtils.launchGame("单机推荐游戏", gameInfo.packageName);
                    break;
            }
        }
    };

    /**
     * Invoked by SdkDownloadManager when the file is finished; the status field is written
     * directly while the setText call is deferred to a Runnable posted through CommonApplication.
     */
    private SdkDownloadManager.DownloadCallback downloadListener = new SdkDownloadManager.DownloadCallback() {
        @Override
        public void onDownloaded() {
            gameInfo.status = 5;
            reportEvent(gameInfo.gameId, gameInfo.packageName, "下载完成");
            CommonApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    updateButtonText();
                }
            });
        }
    };

    /**
     * When the download provider is disabled the game is handed to GameUtils.openUrl and the
     * method returns with the status unchanged. Without storage permission it toasts and returns,
     * also leaving the status unchanged. Otherwise the status is set to 2 and the label refreshed
     * before the manager starts, so the UI shows downloading right away.
     */
    private void startDownload() {
        if (GameUtils.isDownloadProviderDisabled(context)) {
            reportEvent(gameInfo.gameId, gameInfo.packageName, "点击下载游戏");
            GameUtils.openUrl(context, gameInfo.savePath);
            return;
        }

        if (!GameUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtils.showResToast(ResIds.StringRes.noStoragePermission);
            return;
        }

        gameInfo.status = 2;
        updateButtonText();
        reportEvent(gameInfo.gameId, gameInfo.packageName, "点击下载游戏");

        SdkDownloadManager downloadManager = SdkDownloadManager.getInstance();
        downloadManager.startDownload(gameInfo.downloadUrl, gameInfo.savePath, gameInfo.packageName, downloadListener);
    }

    /**
     * Returns -1 when the manager holds no record for the package or the record carries no id;
     * pause and resume receive that value unchanged.
     */
    private long getDownloadId() {
        JSONObject json = SdkDownloadManager.getInstance().getRecordByPackageName(gameInfo.packageName);
        if (json == null) {
            return -1L;
        }

        final long downloadId = SdkDownloadManager.getInstance().getDownloadId(json);
        if (-1L == downloadId) {
            return -1L;
        } else {
            return downloadId;
        }
    }

    /**
     * Every event goes under the same category, with the game id and package name as the attached
     * values.
     */
    private void reportEvent(String gameId, String gamePackage, String eventDesc) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("游戏id", gameId);
        values.put("游戏包名", gamePackage);
        StatReporter.getInstance().report("单机推荐游戏", eventDesc, values);
    }

    /**
     * Builds the path as the public external directory "gameservice" plus the file name stored in
     * the record. For example, a record naming "a.apk" gives ".../gameservice/a.apk".
     */
    private Uri getDownloadFileUri() {
        File saveDir = Environment.getExternalStoragePublicDirectory("gameservice");
        JSONObject record = SdkDownloadManager.getInstance().getRecordByPackageName(gameInfo.packageName);
        if (record == null) {
            return null;
        }

        String fileName = SdkDownloadManager.getInstance().getFileName(record);
        return Uri.withAppendedPath(Uri.fromFile(saveDir), fileName);
    }

    /**
     * Status 1, 3 and any unlisted value all show the download label, so an unknown status still
     * leaves a usable button.
     */
    private void updateButtonText() {
        switch (gameInfo.status) {
            case 1:
                setText(StringRes.btnDownload);
                break;
            case 2:
                setText(StringRes.btnDownloading);
                break;
            case 3:
                setText(StringRes.btnDownload);
                break;
            case 4:
                setText(StringRes.btnPaused);
                break;
            case 5:
                setText(StringRes.btnDownloaded);
                break;
            case 6:
                setText(StringRes.btnInstalled);
                break;
            default:
                setText(StringRes.btnDownload);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
