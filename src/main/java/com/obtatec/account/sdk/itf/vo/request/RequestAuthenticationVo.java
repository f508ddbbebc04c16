/*
 * Carries the options for one authentication request: app id, request ID, channel and a set of
 * behaviour flags, each behind a plain getter and setter with no validation. The login-activity,
 * authentication-activity, logining-layout and game-hall-account flags start true, so a caller
 * must clear them explicitly to turn them off. The assist-activity and main-account flags start
 * false.
 */
package com.obtatec.account.sdk.itf.vo.request;

public class RequestAuthenticationVo {
	
	/**
	 * Like channel, this starts null until a setter is called.
	 */
	private String appid;
	/**
	 * Starts at 0. Unlike RequestVerifyVo, this class has no hasRequestID helper, so callers
	 * compare the value themselves.
	 */
	private int requestID;
	private boolean isNoAssistActivity = false;
	private boolean showLoginActivityIfAccountUnlogin = true;
	private boolean showAuthenticationActivity = true;
	private boolean showLoginingLayout = true;
	private boolean priorGameHallAccount = true;
	private String channel;
	/**
	 * Left at the boolean default of false because it has no initialiser.
	 */
	private boolean loginMainAccount;
	
	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}	
	
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}	

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}	
	
	public boolean isShowLoginActivityIfAccountUnlogin() {
		return showLoginActivityIfAccountUnlogin;
	}

	public void setShowLoginActivityIfAccountUnlogin(boolean showLoginActivityIfAccountUnlogin) {
		this.showLoginActivityIfAccountUnlogin = showLoginActivityIfAccountUnlogin;
	}

	public boolean isShowAuthenticationActivity() {
		return showAuthenticationActivity;
	}

	public void setShowAuthenticationActivity(boolean showAuthenticationActivity) {
		this.showAuthenticationActivity = showAuthenticationActivity;
	}
	
	public boolean isShowLoginingLayout() {
		return showLoginingLayout;
	}

	public void setShowLoginingLayout(boolean showLoginingLayout) {
		this.showLoginingLayout = showLoginingLayout;
	}	
	
	public boolean isPriorGameHallAccount() {
		return priorGameHallAccount;
	}

	public void setPriorGameHallAccount(boolean priorGameHallAccount) {
		this.priorGameHallAccount = priorGameHallAccount;
	}	
	
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isLoginMainAccount() {
		return loginMainAccount;
	}

	public void setLoginMainAccount(boolean loginMainAccount) {
		this.loginMainAccount = loginMainAccount;
	}
}
