/*
 * Holds the real-name dialogs for the whole process: it creates each dialog against
 * GameSdkManager's current activity, keeps one reference per kind, and clears that reference on
 * dismissal. The dialogs call back into it: the verify page triggers resetDialogs, and the
 * countdown ends with dismissAll. The commit-data getters read straight from the live
 * CommitDialog. dialogShowing is a single flag shared by all four kinds; showing any of them sets
 * it to true, and dismissing any of them sets it to false.
 */
package com.obtatec.gamesdk.floatwindow.realname;

import android.text.TextUtils;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.login.LoginFlow;
import com.obtatec.gsp.floatingwindow.FloatingWindowService;

public class RealNameManager {
    private CommitDialog commitDialog;
    private VerifyWebDialog verifyDialog;
    private TipsDialog tipsDialog;
    private boolean realNameEnabled = true;
    private boolean dialogShowing = false;
    private CountdownDialog countdownDialog;

    /**
     * Lazy singleton through a holder class, which the JVM initialises on first access to
     * getInstance.
     */
    public static RealNameManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * These read from the current commitDialog, so showCommitDialog must have run, and
     * dismissCommit must not have nulled the field since.
     */
    public boolean isVerified() {
        return commitDialog.createContentView().validateInput();
    }

    public String getCommitName2() {
        return commitDialog.createContentView().getCommitName();
    }

    public String getCommitId2() {
        return commitDialog.createContentView().getCommitId();
    }

    /**
     * Only the bottom view is null-checked here; commitDialog itself must already exist.
     */
    public void refreshBottomView() {
        CommitBottomView bottom = commitDialog.createHeader();
        if (null != bottom) {
            bottom.resetState();
        }
    }

    /**
     * Null or empty content shows nothing and leaves the float view background untouched.
     * Otherwise the background is set at once and the dialog is built later through
     * GameSdkManager.post, so tipsDialog and dialogShowing are not yet set when this returns.
     */
    public void showTipsDialog(final boolean hide, final boolean tipsFlag , final String tipsContent) {
        if (TextUtils.isEmpty(tipsContent)) {
            return;
        }
        FloatingWindowService.setFloatViewStatusBackground(true);
        GameSdkManager.getInstance().post(new Runnable() {
            
            @Override
            public void run() {
                tipsDialog = new TipsDialog(GameSdkManager.getInstance().
                        getCurrentActivity() , tipsContent , hide ,tipsFlag);
                tipsDialog.show();
                dialogShowing = true;
            }
        });
    }

    /**
     * Builds and shows the dialog on the calling thread, unlike the tips and countdown paths,
     * which are posted.
     */
    public void showCommitDialog(boolean hide) {
        commitDialog = new CommitDialog(GameSdkManager.getInstance().
                getCurrentActivity() ,hide);
        commitDialog.show();
        dialogShowing = true;
    }

    public void showVerifyDialog(boolean notshowClose) {
        verifyDialog = new VerifyWebDialog(GameSdkManager.getInstance().
                getCurrentActivity() ,notshowClose);
        verifyDialog.show();
        dialogShowing = true;
    }

    public void showCountdownDialog() {
        GameSdkManager.getInstance().post(new Runnable() {

            @Override
            public void run() {
                countdownDialog = new CountdownDialog(GameSdkManager.getInstance().getCurrentActivity());
                countdownDialog.show();
                dialogShowing = true;
            }
        });
    }

    /**
     * Each dismiss method does nothing when its dialog is null, so dismissAll can call all four
     * whatever is currently open.
     */
    public void dismissTips() {
        if (null != tipsDialog) {
            tipsDialog.dismiss();
            tipsDialog = null;
            dialogShowing = false;
        }
    }

    public void dismissCommit() {
        if (null != commitDialog) {
            commitDialog.dismiss();
            commitDialog = null;
            dialogShowing = false;
        }
    }

    public void dismissVerify() {
        if (null != verifyDialog) {
            verifyDialog.dismiss();
            verifyDialog = null;
            dialogShowing = false;
        }
    }

    public void dismissCountdown() {
        if (null != countdownDialog) {
            countdownDialog.dismiss();
            countdownDialog = null;
            dialogShowing = false;
        }
    }

    public boolean isShowing() {
        return this.dialogShowing;
    }

    private static class SingletonHolder {
        public static RealNameManager instance = new RealNameManager();
    }

    public void setCommitName(String str) {
       commitDialog.createContentView().showIdError(str);

    }

    /**
     * Called with true after a successful verification: it closes the verify page and queues the
     * countdown dialog. Called with false, it does nothing.
     */
    public void resetDialogs(boolean valid) {
        if (!valid) {
            return;
        }
        dismissVerify();
        showCountdownDialog();
    }

    public boolean isRealNameEnabled() {
        return realNameEnabled;
    }

    public void setRealNameEnabled(boolean enabled) {
        realNameEnabled = enabled;
    }

    /**
     * 卸载掉所有的弹框
     */
    public void dismissAll() {
        // Clears the float view background set by showTipsDialog and runs the welfare guide check
        // before the dialogs are closed.
        FloatingWindowService.setFloatViewStatusBackground(false);
        LoginFlow.checkWelfareGuide();
        dismissTips();
        dismissVerify();
        dismissCommit();
        dismissCountdown();
    }
}
