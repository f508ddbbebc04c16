/*
 * Template for a fetch-and-handle task. run takes getSource's response, and isValid, which
 * defaults to HttpUtils.isValidResponse, routes it to onValid or onInvalid. onFinished follows
 * either branch.
 */
package com.obtatec.gameservice.common;

import com.obtatec.gameservice.utils.HttpUtils;

public abstract class ResultTask implements Runnable{
	 
	@Override
    public void run(){
        String content = getSource();
    	if(isValid(content)){
    		onValid(content);
    	}else{
    		onInvalid(content);
    	}
        onFinished();
    }
	
	protected abstract String getSource();

	protected boolean isValid(String content){
		return HttpUtils.isValidResponse(content);
	}
	 
	protected void onInvalid(String content){}
	
	protected void onValid(String content){}
	
	protected void onFinished(){}
}
