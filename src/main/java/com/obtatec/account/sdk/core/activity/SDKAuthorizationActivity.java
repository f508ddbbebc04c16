package com.obtatec.account.sdk.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

/**
 * Asks the player whether the app of the "app_id" extra may use the account last logged in on
 * this device. Authorizing logs that account in to the app through SDKLoginingActivity and hands
 * its result on ("accountStatus" with the app's token); cancelling ends with RESULT_CANCELED.
 */
public class SDKAuthorizationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last player on the device, for any app, decides which account is offered.
        PlayerInfoRowEntity player = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
        AccountInfoMainRowEntity account = player == null ? null : DaoFactory.getAccountInfoMainDao().getAccountHostInfo(player.getU());
        // No account on this device: nothing to authorize, the caller gets a cancel.
        if (account == null) {
            finish();
            return;
        }
        // Not cancelable, so back or a touch outside cannot dismiss it; only the two buttons end
        // the screen.
        showDialog(new CustomDialog.Builder(this)
                .setMessage(getString(ResourceUtil.getStringId("gn_account_authorize_prompt"), account.getTn()))
                .setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SDKAuthorizationActivity.this, SDKLoginingActivity.class);
                        // Forwards this screen's own "app_id" extra, as the login screen reads it
                        // in onCreate.
                        intent.putExtra("app_id", getIntent().getStringExtra("app_id"));
                        intent.putExtra("channel", mChannel);
                        startActivityForResult(intent, 1);
                    }
                })
                .setNegativeButton(ResourceUtil.getStringId("gn_account_cancel"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .setCancelable(false).create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the login screen returns, a cancel without data included, is handed on as is.
        // The request code is not checked, since only request 1 is ever started.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected boolean hasSelfTheme() {
        return true;
    }
}
