package com.obtatec.account.sdk.core.area;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Starts the city choice and keeps the listener that receives the chosen city.
 *
 */
public class CommonUIManager 
{
    /**
     * Key under which the city-choice listener is stored in mGioneeAccountBaseListenerMap.
     */
    public static final int CHOICECITY = 1001;
    
	/**
	 * Holds one listener per key, so a new call to ChoiceCity replaces the one stored before.
	 */
	public static final HashMap<Integer, CommonListener> mGioneeAccountBaseListenerMap = new HashMap<Integer, CommonListener>();
	
    public static void ChoiceCity(Activity activity,CommonListener listener)
    {
    	Intent intent = new Intent(activity, SDKProviceActivity.class);
    	activity.startActivity(intent);
    	// The listener is stored after startActivity, but this still runs on the same thread
    	// before the new activity can read it.
    	mGioneeAccountBaseListenerMap.put(CommonUIManager.CHOICECITY, listener);
    }
}
