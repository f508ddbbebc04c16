/*
 * Shows short toasts through one static Toast that is created on the first call and then reused,
 * so a new message replaces the text already on screen. Later calls change only the text and keep
 * the context from the first call.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.widget.Toast;

import com.obnerel.commonsurport.MLog;

public class ToastUtil2 {
    
    private static Toast toast;

    public static void showToast(Context ctx, String msg) {
        try {
            if (toast != null) {
                toast.setText(msg);
            } else {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            MLog.e("UiUitl", "", e);
        }
    }
}
