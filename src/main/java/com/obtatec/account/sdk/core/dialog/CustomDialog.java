package com.obtatec.account.sdk.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The account screens' dialog: a title, a message or a content view, and up to two buttons.
 */
public class CustomDialog extends AlertDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    /**
     * Wraps one dialog created up front, and create() returns that same instance, so a Builder
     * must not be reused for a second dialog.
     */
    public static class Builder {
        private final CustomDialog mDialog;

        public Builder(Context context) {
            mDialog = new CustomDialog(context);
        }

        public Builder setTitle(int titleId) {
            mDialog.setTitle(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            // Resolves the text at once with the dialog's own context.
            mDialog.setMessage(mDialog.getContext().getString(messageId));
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // Buttons go straight onto the AlertDialog, so they must be set before the dialog is
            // shown.
            mDialog.setButton(BUTTON_POSITIVE, mDialog.getContext().getString(textId), listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mDialog.getContext().getString(textId), listener);
        }

        /**
         * A null text takes the negative button away.
         */
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setContentView(View view) {
            mDialog.setView(view);
            return this;
        }

        public CustomDialog create() {
            return mDialog;
        }
    }
}
