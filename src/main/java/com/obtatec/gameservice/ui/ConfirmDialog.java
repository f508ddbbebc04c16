package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog with a title, a content view and one button.
 */
public class ConfirmDialog {
    private final AlertDialog.Builder builder;

    public ConfirmDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public void setTitle(int titleRes) {
        builder.setTitle(titleRes);
    }

    public void setContentView(View view) {
        builder.setView(view);
    }

    public void setButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
    }

    public void show() {
        builder.show();
    }
}
