/*
 * Adds a time gate to ResultTask. scheduleRefresh runs the task on the pool after delay ms, but
 * only when the interval has passed since the time stored under key. After a valid response the
 * current time is stored under key.
 */
package com.obtatec.gameservice.common;

import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;
import com.obtatec.gameservice.utils.TimeUtils;

public abstract class ThrottledTask extends ResultTask{

	protected String key;
	private boolean expired = false;
	private long delay = 0;
	
	public ThrottledTask(String key){
		this(key, 0);
	}
	
	public ThrottledTask(String key, long delay){
		this.key = key;
		this.delay = delay;
	}
	
	public void refreshDaily(){
		// 86,400,000 ms is 24 hours.
		scheduleRefresh(86400000L);
	}
	
	public void refreshNow(){
		scheduleRefresh(0);
	}
	
	public void scheduleRefresh(long interval){
		if(isExpired(interval)){
			ThreadPoolUtils.executeDelayed(this, delay);
		}else{
			onFinished();
		}
	}
	
	protected boolean isExpired(long interval){
		long lastCheckTime = getLastCheckTime();
		expired = TimeUtils.isIntervalElapsed(lastCheckTime, System.currentTimeMillis(), interval);
		if(!expired){
			onFinished();
		}
		return expired;
	}
 
	@Override
	protected void onValid(String content) {
		// The time is stored before onResponse, so a response that later fails to parse still
		// counts as a check.
		saveCheckTime();
		onResponse(content);
	}
	
	
	abstract protected void onResponse(String content);

	private long getLastCheckTime(){
		return PreferenceUtils.getLong(key, 0);
	}
	
	protected boolean isUpdatingTimestamp(){
		return true;
	}
	
	protected void saveCheckTime(){
	// By default putLongWithOffset is used. Subclasses returning false from isUpdatingTimestamp
	// store the plain current time instead.
	if(this.isUpdatingTimestamp()){
		PreferenceUtils.putLongWithOffset(key, System.currentTimeMillis());
	}else{
		PreferenceUtils.putLong(key, System.currentTimeMillis());
		}
	}
}
