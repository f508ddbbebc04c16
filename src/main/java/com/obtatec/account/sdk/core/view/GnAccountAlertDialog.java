package com.obtatec.account.sdk.core.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The profile screen's choice and input dialogs.
 */
public class GnAccountAlertDialog extends AlertDialog {

    /**
     * Protected: instances come through Builder, whose create() returns a plain AlertDialog.
     */
    protected GnAccountAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
