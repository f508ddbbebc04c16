/*
 * Shows toast messages by posting to CommonApplication and skips them when there is no top
 * activity. One static Toast is reused, so a new message replaces the text of the one on screen
 * instead of queuing another. The static toast, last message and times are touched only inside the
 * posted runnable.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.widget.Toast;

import com.obtatec.gameservice.CommonApplication;

/**
 * Toast 工具，无法调整显示的时间,防止Toast 重复提示
 */
public final class ToastUtils {

    private static Toast toast = null;
    private static long lastShowTime;
    private static String lastMessage;
    private static long currentTime;

    // Toast 防止重复，在短时间内多次提示
    private static void showToastInternal(Context context, String message) {
        // The first toast is created with the application context and kept for every later call.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
            lastMessage = message;
        } else {
            currentTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                // The same message is shown again only if the clock has moved forward since the
                // last show, so a repeat within the same millisecond is dropped.
                if (currentTime - lastShowTime > 0) {
                    lastShowTime = currentTime;
                    toast.show();
                }
            } else {
                toast.setText(message);
                toast.show();
                lastMessage = message;
                lastShowTime = currentTime;
            }
        }
    }

    /**
     * 显示文字
     * 
     * @param sid
     */
    public static void showResToast(int sid) {
        showToast(GameUtils.getStringRes(sid));
    }
    
    /**
     * 显示文字
     * 
     * @param message
     */
    public static void showToast(String message){
        // Every entry point goes through this post, whatever thread calls it.
        showToastOnUi(message);
    }

    /**
     * 在UI线程强制显示文字
     * 
     * @param sid
     */
    public static void showResToastOnUi(final int sid) {
        showToastOnUi(GameUtils.getStringRes(sid));
    }

    /**
     * 在UI线程强制显示文字
     */
    public static void showToastOnUi(final String message) {
        CommonApplication.getInstance().post(new Runnable() {
            
            @Override
            public void run() {
                // Any exception while showing is swallowed, so a failed toast never reaches the
                // caller.
                try {
                    if(CommonApplication.getInstance().getTopActivity() == null) {
                        return;
                    } else {
                       showToastInternal(CommonApplication.getInstance().getContext(), message);
                    }
                } catch (Exception e) {
                }
            }
        });
        
    }
}
