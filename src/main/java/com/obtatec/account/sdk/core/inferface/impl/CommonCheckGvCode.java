/*
 * Validates the gvCode input before a form is sent. It returns false only when the field is empty
 * and its container is visible, after focusing the field and showing an error string from
 * resources.
 */
package com.obtatec.account.sdk.core.inferface.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obtatec.account.sdk.core.inferface.CheckGvCodeInterface;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

public class CommonCheckGvCode implements CheckGvCodeInterface {

    @Override
    public boolean checkGvCode(Context c, RelativeLayout viewGroup, EditText gvCodeEdittext) {
        // An empty field inside a hidden or gone container counts as valid, as does any typed
        // text.
        if (TextUtils.isEmpty(gvCodeEdittext.getText().toString())) {
            if (viewGroup.getVisibility() == View.VISIBLE) {
                gvCodeEdittext.requestFocus();
                gvCodeEdittext.setError(c.getString(ResourceUtil.getStringId("gn_account_gvCode_null")));
                return false;
            }
        }
        return true;
    }

}
