package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.GetPhotoUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.evbeto.account.sdk.itf.vo.LoginInfo;

import org.json.JSONObject;

/**
 * Base of the account screens: receives the command results under mActivityName through
 * mHandler while resumed (a result that came while away is replayed), and builds the result the
 * caller gets: "accountStatus" JSON on success, the error code "r" on failure.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Null in a screen that takes no command results; then nothing is registered on resume.
     */
    protected Handler mHandler;
    /**
     * Key under which HandlerManager routes this screen's results; it must be set before onResume
     * runs.
     */
    protected String mActivityName;
    protected GNAccountSDKApplication mApp = GNAccountSDKApplication.getInstance();
    protected String mChannel;
    protected long mCreatTime;
    /**
     * Stays 91008 until a failed request reports its "r"; setSdkErrorCodeResult sends whatever it
     * holds.
     */
    protected int mSdkErrorCode = SdkStaticsAssistant.DEFAULT_ERROR_CODE;
    protected boolean isGNSupport = false;
    protected GetPhotoUtil mGetPhotoUtil;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Gives the SDK application a context before onCreate, since this screen can be the first
        // component started in the process.
        mApp.initInstance(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreatTime = System.currentTimeMillis();
        mChannel = getIntent().getStringExtra("channel");
        // Without the extra the app id set earlier stays in effect.
        if (getIntent().hasExtra("app_id")) {
            mApp.setAppid(getIntent().getStringExtra("app_id"));
        }
        // Hook for subclasses, run after the channel and app id extras are read.
        processAfterCreate();
    }

    public void processAfterCreate() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHandler != null) {
            // Registered on every resume, so the most recently resumed screen under this name
            // receives results; a message that came while away is then replayed.
            HandlerManager.addHandler(mActivityName, mHandler);
            Message msg = HandlerManager.getLastMessage(mActivityName);
            if (msg != null) {
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed only while it is still this screen's handler, so a newer instance under the same
        // name keeps receiving.
        if (mHandler != null && HandlerManager.getHandler(mActivityName) == mHandler) {
            HandlerManager.removeHandler(mActivityName);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void onBack() {
        finish();
    }

    /**
     * Overridden true by a screen shown as a floating dialog.
     */
    protected boolean isDialogActivity() {
        return false;
    }

    /**
     * Overridden true by a screen whose theme its manifest entry sets.
     */
    protected boolean hasSelfTheme() {
        return false;
    }

    protected boolean needSetStatusBar() {
        return false;
    }

    /**
     * Ends without an account: the caller gets the last server error code under "r".
     */
    protected void setSdkErrorCodeResult() {
        Intent intent = new Intent();
        intent.putExtra(SdkStaticsAssistant.getErrorKey(), mSdkErrorCode);
        // Without any failed request the caller gets the default 91008.
        setResult(RESULT_CANCELED, intent);
    }

    /**
     * The accountStatus of a login: user id, account type, phone number, the app's player id and
     * the app's token (a JSON object).
     */
    protected Intent getResultIntent(AccountInfoMainRowEntity account, PlayerInfoRowEntity player, String token) {
        // Returns null when the token is not a JSON object or account is null. A null pid or token
        // is left out, and a null user id or phone number leaves its key out too.
        try {
            JSONObject status = new JSONObject();
            status.put("status", "login");
            status.put("user_id", account.getU());
            // Always "gionee" here; the LoginInfo form sets no account_type.
            status.put("account_type", "gionee");
            status.put("tel_no", account.getTn());
            if (player != null) {
                status.put("pid", player.getPid());
            }
            if (token != null) {
                status.put("token", new JSONObject(token));
            }
            return new Intent().putExtra("accountStatus", status.toString());
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Same status without account_type or pid; tel_no carries the login name. Returns null on a
     * bad token.
     */
    protected Intent getResultIntent(LoginInfo loginInfo) {
        try {
            JSONObject status = new JSONObject();
            status.put("status", "login");
            status.put("user_id", loginInfo.getUid());
            status.put("tel_no", loginInfo.getName());
            if (loginInfo.getToken() != null) {
                status.put("token", new JSONObject(loginInfo.getToken()));
            }
            return new Intent().putExtra("accountStatus", status.toString());
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    protected void closeKeyboard() {
        // Needs a focused view for its window token; with none, nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void cancelSoftKeyboard() {
        closeKeyboard();
    }

    protected void showSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
        }
    }

    protected void showDialog(Dialog dialog) {
        // Skipped while finishing, since showing a dialog over a finishing activity can throw or
        // leak its window.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
