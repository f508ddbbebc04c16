/*
 * Holds one session string in a public static field. saveSesson ignores null or empty input, so an
 * existing session survives it, and clearSesson resets the field to empty, which hasSesson reports
 * as no session.
 */
package com.obtatec.account.sdk.core.manager;

import android.text.TextUtils;

public class SessonManager {
    
    public static String mSession = "";
    
    public static void saveSesson(String s){
        if(TextUtils.isEmpty(s)) {
            return;
        }
        mSession = s;
    }
    
    public static String getSesson() {
        return mSession;
    }
    
    public static boolean hasSesson() {
        return !TextUtils.isEmpty(getSesson());
    }
    
    public static void clearSesson() {
        mSession = "";
    }
}
