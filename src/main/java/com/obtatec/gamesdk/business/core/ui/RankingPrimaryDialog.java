package com.obtatec.gamesdk.business.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import java.util.HashMap;

/**
 * Claims the billboard prize of the ranking record userId; the first prize is sent out, so the
 * player gives a name, phone and address with the claim.
 */
public class RankingPrimaryDialog {
    protected final Activity activity;
    private final int userId;

    public RankingPrimaryDialog(Activity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    public void show() {
        // The same content view is read when Commit is tapped; Cancel only closes the dialog.
        final View content = createContentView();
        new AlertDialog.Builder(activity).setTitle(ResourceIds.StringRes.getPrize).setView(content)
                .setPositiveButton(ResourceIds.StringRes.commit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        // Fields are sent as typed, and empty ones as empty strings; nothing here
                        // checks them.
                        putContact(content, params);
                        claim(params);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * An overriding layout must keep the name, tel and address ids, or putContact must be
     * overridden too, since a missing field throws.
     */
    protected View createContentView() {
        return GameUtils.getLayoutInflater().inflate(ResourceIds.LayoutRes.addressSubmitDialog, null);
    }

    protected void putContact(View content, HashMap<String, String> params) {
        params.put("name", ((EditText) content.findViewById(ResourceIds.IdRes.name)).getText().toString());
        params.put("tel", ((EditText) content.findViewById(ResourceIds.IdRes.tel)).getText().toString());
        params.put("address", ((EditText) content.findViewById(ResourceIds.IdRes.address)).getText().toString());
    }

    private void claim(final HashMap<String, String> params) {
        // Put after the contact fields, so these keys win if a subclass's putContact used the same
        // names.
        params.put("id", String.valueOf(userId));
        params.put("account", AccountManager.getAccountUid());
        params.put("uuid", AccountManager.getToken());
        // The post runs on a pool thread, and the toast is shown on the UI thread.
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                String response = HttpUtils.post("http://service.example/api/Sdk_Consumerank/receive", params);
                // Only a reply that isValidResponse accepts counts as success; any other reply
                // shows the failure toast.
                ToastUtils.showResToastOnUi(HttpUtils.isValidResponse(response)
                        ? ResourceIds.StringRes.codeReceiveSucess : ResourceIds.StringRes.codeReceiveFail);
            }
        });
    }
}
