/*
 * Holds the options for one verify request: an optional request ID, login info, several display
 * flags and a host Fragment, each set and read through plain accessors with no checks. Every flag
 * starts false and the fragment starts null, so callers only need to set what differs from those
 * defaults.
 */
package com.evbeto.account.sdk.itf.vo.request;

import android.app.Fragment;

import com.evbeto.account.sdk.itf.vo.LoginInfo;

public class RequestVerifyVo {
	private int requestID = 0;
	/**
	 * Stays null until setLoginInfo is called; nothing here fills it in.
	 */
	private LoginInfo loginInfo;
	private boolean showWhenLocked = false;
	private boolean isHideForgetPassword = false;
	private boolean isFullScreen = false;
	private boolean isFinishWhenBackgroud = false;
	private boolean isNoAssistActivity = false;
	private Fragment fragment = null;

	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public boolean isShowWhenLocked() {
		return showWhenLocked;
	}

	public void setShowWhenLocked(boolean showWhenLocked) {
		this.showWhenLocked = showWhenLocked;
	}

	public boolean isHideForgetPassword() {
		return isHideForgetPassword;
	}

	public void setHideForgetPassword(boolean isHideForgetPassword) {
		this.isHideForgetPassword = isHideForgetPassword;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public boolean isFinishWhenBackgroud() {
		return isFinishWhenBackgroud;
	}

	public void setFinishWhenBackgroud(boolean isFinishWhenBackgroud) {
		this.isFinishWhenBackgroud = isFinishWhenBackgroud;
	}

	public boolean isNoAssistActivity() {
		return isNoAssistActivity;
	}

	public void setNoAssistActivity(boolean isNoAssistActivity) {
		this.isNoAssistActivity = isNoAssistActivity;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Treats the initial value 0 as "no ID". Any nonzero value, negative included, counts as set,
	 * so 0 can never serve as a real request ID.
	 */
	public boolean hasRequestID() {
		return requestID != 0;
	}
}
