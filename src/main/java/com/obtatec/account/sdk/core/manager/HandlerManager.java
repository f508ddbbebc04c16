/*
 * Keeps static maps from an activity name to its Handler and to one pending Message, so code can
 * reach a screen's handler by name and park a message for that screen to pick up later.
 */
package com.obtatec.account.sdk.core.manager;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager {
    private static Map<String, Handler> handlerMap = new HashMap<String, Handler>();
    
    private static Map<String, Message> lastMsgMap = new HashMap<String, Message>();
    
    public static void addHandler(String activityName, Handler handler) {
        // The first handler registered under a name stays; a later add with the same name is
        // ignored until removeHandler is called.
        if (!handlerMap.containsKey(activityName)) {
            handlerMap.put(activityName, handler);
        }
    }
    
    public static void removeHandler(String activityName) {
        handlerMap.remove(activityName);
    }
    
    public static Handler getHandler(String activityName) {
        if(handlerMap.containsKey(activityName)) {
            return handlerMap.get(activityName);
        }
        return null;
    }
    
    public static void setLastMessage(String activityName, Message msg) {
        lastMsgMap.put(activityName, msg);
    }
    
    public static Message getLastMessage(String activityName) {
        if(lastMsgMap.containsKey(activityName)) {
            // Reading the last message also removes it, so each stored message is handed out at
            // most once.
            return lastMsgMap.remove(activityName);
        }
        return null;
    }
    
    public static void removeLastMessage(String activityName){
        if(lastMsgMap.containsKey(activityName)) {
            lastMsgMap.remove(activityName);
        }
    }
    
    public static void removeAllLastMessage(){
        lastMsgMap.clear();
    }
}
