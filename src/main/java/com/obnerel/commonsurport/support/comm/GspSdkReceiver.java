/*
 * Logs the action of every broadcast it receives, then asks PowerManager whether the screen is on.
 * The screen-on, screen-off and user-present branches are empty, so every action follows the same
 * path.
 */
package com.obnerel.commonsurport.support.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;


public class GspSdkReceiver extends BroadcastReceiver {

	private static final String tag = "GspSdkReceiver";
	private String action = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        Log.d(tag, "action=" + action);
        if(Intent.ACTION_SCREEN_ON.equals(action)){
        	
        }else if(Intent.ACTION_SCREEN_OFF.equals(action)){
        	
        }else if(Intent.ACTION_USER_PRESENT.equals(action)){
        	
        }
        checkScreenOn(context);
    }

    private void checkScreenOn(Context context){
        PowerManager pManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
        pManager.isScreenOn();
    }

}
