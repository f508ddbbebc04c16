/*
 * Enum singleton whose only constant, builder, holds one Toast that every display call reuses.
 * init must run with a Context before any display method. Until then toast is null, so the
 * exception is caught and logged and nothing appears.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evbeto.account.sdk.itf.utils.LogUtil;

public enum ToastEnumUtil {
    builder;
    private View           toastView;
    private Toast         toast;

    /**
     * Takes the view from a throwaway makeText toast and puts it into a Toast built with the
     * constructor. setText on such a Toast needs a view already set.
     */
    public void init(Context context) {
        try {
            Toast tmpToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toastView = tmpToast.getView();
            toast = new Toast(context);
            toast.setView(toastView);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayLong(CharSequence text) {
        try {
            // The display methods share this one toast, so each call overwrites the text and
            // duration set by the call before it.
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayShort(CharSequence text) {
        try {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayLong(int resId) {
        try {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void displayShort(int resId) {
        try {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
