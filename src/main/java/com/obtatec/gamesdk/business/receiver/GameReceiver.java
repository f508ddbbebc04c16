/*
 * Receives system broadcasts and moves each one onto a pool thread, where it is routed by action.
 * A media eject or mount resets the bitmap cache directory, and a finished download goes to
 * DownloadCompleteHandler. A clicked download notification opens the system downloads list, a
 * connectivity change may schedule a delayed network recheck, and a package add or replace is
 * checked against one fixed package name. The last seen network type is held in a static field, so
 * change detection spans separate broadcasts and receiver instances.
 */
package com.obtatec.gamesdk.business.receiver;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.download.DownloadCompleteHandler;
import com.obtatec.gamesdk.business.download.NetworkRecheckTask;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.stat.StatReporter;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.ToastUtils;

public class GameReceiver extends BroadcastReceiver {
  /**
   * Starts at -1, so the first connectivity broadcast counts as a change unless the network type
   * itself is -1. Being static, it is shared by every instance of this receiver.
   */
  private static int lastNetworkState = -1;

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (GameSdkManager.getInstance().isAvailable(context)) {
      return;
    }

    // The routing runs on a pool thread, not inside onReceive, and the runnable captures the
    // context and intent it needs.
    ThreadPoolUtils.execute2(new Runnable() {
        @Override
        public void run() {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_EJECT) || action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                BitmapManager.resetCacheDir();
            } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                handleDownloadComplete(context, intent);
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                openDownloadsPage(context, intent);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                onNetworkChanged();
            } else if (isInstallAction(action)) {
                handleInstalledPackage(intent, action);
            }
        }
    });
  }

  private boolean isInstallAction(String action) {
    return Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action);
  }

  private void handleInstalledPackage(Intent intent, String action) {
    Uri uri = intent.getData();
    // For package broadcasts the data URI has the form package:<name>, so the scheme-specific part
    // is the package name; only one fixed name is reported.
    String packageName = uri.getSchemeSpecificPart();
      if (TextUtils.equals(packageName, "gn.com.android.gamehall")) {
          StatReporter.getInstance().report("安装游戏大厅", "安装游戏大厅成功");
      }
  }

  private void handleDownloadComplete(Context context, Intent intent) {
      DownloadCompleteHandler.getInstance().handle(intent);
  }

  private void openDownloadsPage(Context context, Intent intent) {
    try {
      Intent pageView = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
      // Starting an activity from a receiver context needs a new task; if no app handles the
      // downloads view, a toast is shown instead.
      pageView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(pageView);
    } catch (ActivityNotFoundException e) {
      ToastUtils.showResToastOnUi(ResourceIds.StringRes.foundNoDownloadManager);
    }
  }

  private void onNetworkChanged() {
    int currentNetworkState = GameUtils.getNetworkType();
    // Repeated broadcasts with the same network type do nothing, for example type 1 followed by
    // type 1.
    if (lastNetworkState == currentNetworkState) {
      return;
    }
    if (GameUtils.isSuccessCode(currentNetworkState)) {
      scheduleDelayedCheck();
    }
    // Recorded whether or not a recheck was scheduled, so a network type that fails isSuccessCode
    // still becomes the last state.
    lastNetworkState = currentNetworkState;
  }

  private void scheduleDelayedCheck() {
      // The recheck runs after a 60 * 1000 delay instead of at once.
      ThreadPoolUtils.executeDelayed(new Runnable() {
          @Override
          public void run() {
              // No recheck on API level 24
              if (Build.VERSION.SDK_INT == 24) {
                  return;
              }
              NetworkRecheckTask.start();
          }
      }, 60 * 1000);
  }
}
