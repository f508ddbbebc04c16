package com.evbeto.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.BindPhoneListener;
import com.evbeto.account.sdk.itf.listener.ChangeBindedSSUIAccountInfoListener;
import com.evbeto.account.sdk.itf.listener.GetSSUIAccountInfoListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccountBaseListener;
import com.evbeto.account.sdk.itf.listener.SSUITokenListener;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.evbeto.account.sdk.itf.task.potrait.GetCurrentPortraitTask;
import com.evbeto.account.sdk.itf.task.potrait.LocalGetCurrentPortraitTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenTaskV2;
import com.evbeto.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTaskV2;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.vo.Email;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.evbeto.account.sdk.itf.vo.Phone;
import com.evbeto.account.sdk.itf.vo.request.RequestLoginVo;

import java.util.HashMap;

/**
 * Entry point for the account flows. Most calls check login state on a worker thread, then start
 * AssistActivity with a numeric "task" extra. The listener is stored in
 * GioneeAccountBaseListenerMap under that same number.
 */
public class SSUIAccount {
	private String mAppId;
	
	/**
	 * Static and shared by all instances. Every Handler below is built from
	 * mContext.getMainLooper(), so this must be set before any threaded method runs, or those
	 * posts throw a NullPointerException.
	 */
	public static Context mContext;
	
	/**
	 * Holds one listener per task number. A second request with the same number replaces the
	 * earlier listener, so only the latest caller of a given flow gets the result.
	 */
	public static HashMap<Integer, SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, SSUIAccountBaseListener>();
	
	/**
	 * Chooses which value getGameHallAppid returns.
	 */
	private static Boolean PRO_ENV = true;      //true : 正式环境   false : 测试环境 (true和false下 游戏大厅AppId 不一样)
	
	/**
	 * Overwritten on every authenticationForStandalone call. Only the most recent channel is kept.
	 */
	private static String mChannel = "";	//渠道来源

	//获取SSUIAcccountInfo
	public void getSSUIAccountInfo(final Context context,
			final GetSSUIAccountInfoListener listener) {
		// Login-state lookups run off the main thread. Every listener callback and every activity
		// start below is posted back to the main looper.
		new Thread(new Runnable() {
	        public void run() {
	        	if (isAccountLogin()) {
					final String tn = getTnFromSSUIAccountApk();
					final String uid = getUserId();
					final String emailName = getEmailname();
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						public void run() {
							// Phone name is checked before email, so an account with both is
							// reported as a Phone.
							if (!TextUtils.isEmpty(tn)) {
								Phone phone = new Phone();
								phone.setName(tn);
								phone.setUid(uid);
								listener.onComplete(phone);
							} else if(!TextUtils.isEmpty(emailName)) {
								Email email = new Email();
								email.setName(emailName);
								email.setUid(uid);
								listener.onComplete(email);
							} else {
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("task", 101);
								// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
								// started from a non-Activity context. The same check repeats for
								// every launch in this class.
								if (!(context instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								context.startActivity(intent);
								GioneeAccountBaseListenerMap.put(101,
										listener);
							}
						}
					});
				} else {
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra("task", 102);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
					GioneeAccountBaseListenerMap.put(102,
							listener);
				}
	        }
	    }).start();
	}
	
	/**
	 * Always opens the login screen (task 102), whatever the current login state.
	 */
	public void login(final Context context, final GetSSUIAccountInfoListener listener) {
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra("task", 102);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(102,
				listener);
	};
	
	/**
	 * Runs verifyForChangeAccount first. Cancelling that step reports onCancel(null) and goes no
	 * further.
	 */
	public void changeBindedSSUIAccountInfo(final Context context, LoginInfo loginInfo,
			final ChangeBindedSSUIAccountInfoListener listener) {
		verifyForChangeAccount(context, loginInfo, new VerifyListener() {
					@Override
					public void onSucess(Object data) {
						new Thread(new Runnable() {
							public void run() {
                                // 判断是否为同一个账号登陆
                                String uid = getUserId();
                                String tn = getUsername();
                                LoginInfo info = loginInfo;
                                // When the uid now logged in differs from loginInfo's uid, that
                                // account is returned directly. Otherwise, or if uid or name is
                                // empty, the task 228 flow below runs. loginInfo.getUid() must not
                                // be null here.
                                if (!TextUtils.isEmpty(tn) && !TextUtils.isEmpty(uid) && !info.getUid().equals(uid)) {
                                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            LoginInfo info = new LoginInfo();
                                            info.setUid(uid);
                                            info.setName(tn);
                                            listener.onComplete(info);
                                        }
                                    });
									return;
								}
                                // 登录不同账号跳转登陆
                                new Handler(mContext.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        getNewSSUIAccountInfoForChangeAccount(context, new GetSSUIAccountInfoListener() {

                                            @Override
                                            public void onComplete(Object data) {
                                                listener.onComplete(data);
                                            }

                                            @Override
                                            public void onCancel(Object data) {
                                                listener.onCancel(null);
                                            }
                                        });
                                    }
                                });
							}
						}).start();
						
					}

					@Override
					public void onCancel(Object data) {
						listener.onCancel(null);
					}
				});
	}

    /**
     * Opens task 228, which allows logging in with a new account. The listener is registered only
     * if startActivity did not throw. A launch failure is reported through onCancel, with the
     * exception as data.
     */
    private void getNewSSUIAccountInfoForChangeAccount(final Context context, final GetSSUIAccountInfoListener listener) {
        try {
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 228);
            intent.putExtra("allow_new_account_login", true);
            intent.putExtra("task_info", 102);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            GioneeAccountBaseListenerMap.put(228, listener);
        } catch (Exception e) {
            listener.onCancel(e);
        }
    }

	//默认账号切换用新账号登陆
	public void changeMainAccount(final Context context, LoginInfo loginInfo,
			final String appId, final LoginResultListener listener) {
		if (isSSUIAccountSupport(context)) {
			verify(context, loginInfo, new VerifyListener(){

				@Override
				public void onSucess(Object data) {
					GioneeAccountBaseListenerMap.put(222, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra("task", 222);
					intent.putExtra("app_id", appId);
					intent.putExtra("allow_new_account_login", true);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}

				@Override
				public void onCancel(Object data) {
					listener.onCancel(null);
				}
				
			});
		} else {
			GioneeAccountBaseListenerMap.put(223, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("task", 223);
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}
	}


	/**
	 * Fingerprint flow. A phone or email login is verified and then marked as fingerprint-bound. A
	 * login with neither goes to task 107. No login goes to task 106.
	 */
	public void getSSUIAccountInfoForFP(final Context context, final GetSSUIAccountInfoListener listener) {
		new Thread(new Runnable(){

			@Override
			public void run() {
				if (isAccountLogin()) {
					final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
					if (loginInfo != null) {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							public void run() {
								verify(context, loginInfo, new VerifyListener(){

									@Override
									public void onSucess(Object data) {
										// The binding is recorded before the listener hears of
										// success, so the state is already stored when onComplete
										// runs.
										setFingerPrintBinded();
										listener.onComplete(loginInfo);
									}

									@Override
									public void onCancel(Object data) {
										listener.onCancel(null);
									}
								});
							}
						});
					} else {
						//获取SSUIAccount（此时手机有SSUIAccount账号登录，没有提示bindPhone的界面）
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							public void run() {
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("task", 107);
								if (!(context instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								context.startActivity(intent);
								GioneeAccountBaseListenerMap.put(107,
										listener);
							}
						});
					}
				
				} else {
					//无SSUIAccount登录 调登陆界面
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						public void run() {
							Intent intent = new Intent(context, AssistActivity.class);
							intent.putExtra("task", 106);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							context.startActivity(intent);
							GioneeAccountBaseListenerMap.put(106,
									listener);
						}
					});
				}
			}
			
		}).start();
	}
	
	/**
	 * If nobody is logged in, this falls back to getSSUIAccountInfoForFP and its login and verify
	 * steps.
	 */
	public void loginAccountForFP(final Context context, final GetSSUIAccountInfoListener listener) {
		new Thread(new Runnable() {
			public void run() {
				if (isAccountLogin()) {
					final String tn = getUsername();
					final String uid = getUserId();
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							LoginInfo loginInfo = new LoginInfo();
							loginInfo.setName(tn);
							loginInfo.setUid(uid);
							listener.onComplete(loginInfo);
						}
					});
				} else {
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							getSSUIAccountInfoForFP(context, listener);
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Same behaviour as changeBindedSSUIAccountInfo. This is kept only as a fingerprint-named
	 * entry point.
	 */
	public void changeAccountForFP(Context context, LoginInfo loginInfo,
			ChangeBindedSSUIAccountInfoListener listener) {
		changeBindedSSUIAccountInfo(context, loginInfo, listener);
	}

	/**
	 * True only when an account is logged in and it has a non-empty phone name or email name.
	 */
	public boolean hasCleartextPdAccountLogin() {
		if (isAccountLogin()) {
			if(!TextUtils.isEmpty(getTnFromSSUIAccountApk())) {
				return true;
			} else if (!TextUtils.isEmpty(getEmailname())) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * mAppId is set on the calling thread, before the worker thread starts.
	 */
	public void getGioneeToken(final Context context, final String appId,
			final SSUITokenListener listener) {
		mAppId = appId;
		new Thread(new Runnable() {
			public void run() {
				if (isAccountLogin()) {
					new Handler(mContext.getMainLooper()).post(new Runnable() {	
						public void run() {
							new GetSSUITokenTask(listener, mContext).execute(appId);
						}
					});
				} else {
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						public void run() {
							GioneeAccountBaseListenerMap.put(105,
									listener); 
							Intent intent = new Intent(context, AssistActivity.class);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							intent.putExtra("task", 105);
							intent.putExtra("app_id", appId);
							context.startActivity(intent);	
						}
					});
				}
			}
		}).start();
	}

	public void authenticationForStandalone(Context context,String appId, final LoginResultListener listener,boolean showLoginLayout) {

		// An empty channel is passed, which resets mChannel.
		authenticationForStandalone(context, appId, listener, showLoginLayout, "");

	}

	public void authenticationForStandalone(Context context,String appId, final LoginResultListener listener,boolean showLoginLayout,String channel) {

		LogUtil.i("showLoginLayout:"+showLoginLayout);

		mChannel = channel;

		// Both branches receive the game hall appid for login and the caller's appId for the
		// account token.
		if(showLoginLayout){

			authenticationV2(context, getGameHallAppid(), appId, listener, false);

		}else {

			authenticationHideLoginLayoutV2(context, getGameHallAppid(), appId, listener, false);
		}
	}

	public String getGameHallAppid(){
		// Returns the production or the test game hall appid, depending on PRO_ENV.
		return PRO_ENV ? "YOUR_GAME_HALL_APP_ID" : "YOUR_GAME_HALL_TEST_APP_ID";
	}



	/**
		 * 不显示登录页获取Token
		 * @param context
		 * @param gameHallAppid  用于游戏大厅登录的AppId
		 * @param accountAppid  用于获取accountToken的AppId
		 * @param listener
		 * @param isKorea
		 */
		private void authenticationHideLoginLayoutV2(Context context,String gameHallAppid,String accountAppid,LoginResultListener listener,boolean isKorea) {
			// The order of preference is: the V2 authorization of the account app, then the older
			// hide-login call when V2 is not supported, then local authorization when the account
			// app is not supported at all.
			if (isSSUIAccountSupport(context)) {
				if(isSupportAuthenticationV2(context)){
					LogUtil.i("accountAuthorizationHideLoginV2");
					accountAuthorizationHideLoginV2(context,gameHallAppid,accountAppid,listener,false);
				} else {
					LogUtil.i("不支持V2版本,用旧的接口");
					authenticationHideLogin(context,accountAppid,listener);
				}
				return;
			}
			LogUtil.i("localAuthorizationHideLoginLayoutV2");
			localAuthorizationHideLoginLayoutV2(context,accountAppid,listener,false);
		}


	/**
	 * 获取token,当用户不登录的时候直接弹出登录页面.
	 * @param context
	 * @param appId
	 * @param listener
	 */
	public void login(Context context, String appId, LoginResultListener listener) {
		// Request ID 102 matches the login task number. It is also used as the requestCode when
		// startActivityForResult is used.
		RequestLoginVo requestLoginVo = new RequestLoginVo();
		requestLoginVo.setRequestID(102);
		requestLoginVo.setAppid(appId);

		// An empty appId means the login only signs the user in and no token is requested.
		if (TextUtils.isEmpty(appId)) {
			requestLoginVo.setGetToken(false);
		} else {
			requestLoginVo.setGetToken(true);
		}

		login(context, requestLoginVo, listener);
	}

	/**
	 * There are three cases. Logged in with a phone: a token is fetched directly. Logged in
	 * without a phone: the user binds a phone first. Not logged in: the login screen opens.
	 */
	private void loginPrivate(final Context context, final RequestLoginVo requestLoginVo, final LoginResultListener listener) {
		mAppId = requestLoginVo.getAppid();
		new Thread(new Runnable() {
			public void run() {
				boolean accountLogin = isAccountLogin();
				boolean tnLogin = isTnLogin();
				if (accountLogin && tnLogin) {
					(new GetSSUITokenTaskV2(listener, mContext)).execute(requestLoginVo.getAppid());
				} else if (accountLogin && !tnLogin) {
					new Handler(mContext.getMainLooper())
							.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											context,
											AssistActivity.class);
									if (!(context instanceof Activity)) {
										// setFlags replaces any flags already set, unlike addFlags
										// used elsewhere.
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}

									if (!TextUtils.isEmpty(requestLoginVo.getInfo())) {
										intent.putExtra("info", requestLoginVo.getInfo());
									}

									// phone为空，跳转绑定手机界面
									intent.putExtra("task", 101);
									context.startActivity(intent);
									GioneeAccountBaseListenerMap
											.put(101,
													new BindPhoneListener() {
														@Override
														public void onSucess(
																Object data) {
															// After the phone is bound, the whole login request
															// runs again with the same request and listener.
															login(
																	context,
																	requestLoginVo,
																	listener);
														}

														@Override
														public void onCancel(
																Object data) {
															listener.onCancel(null);
														}
													});
								}
							});
				} else if(!accountLogin){
					new Handler(mContext.getMainLooper())
							.post(new Runnable() {
								public void run() {
									GioneeAccountBaseListenerMap
											.put(102,
													listener);
									Intent intent = new Intent();
									intent.putExtra("task", 102);
									intent.putExtra("LOGIN_ssui_account", true);
									intent.putExtra("app_id", requestLoginVo.getAppid());
									intent.putExtra("isShowSNSLogin", requestLoginVo.isShowSnsLogin());
									intent.putExtra("getToken", requestLoginVo.isGetToken());
									if (!TextUtils.isEmpty(requestLoginVo.getInfo())) {
										intent.putExtra("info", requestLoginVo.getInfo());
									}
									if (!(context instanceof Activity)) {
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}

									// This path skips AssistActivity and starts the account app's
									// LoginActivity for a result. context must then be an
									// Activity, or the cast throws a ClassCastException.
									if (requestLoginVo.isNoAssistActivity()) {
										intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
										((Activity)context).startActivityForResult(intent, requestLoginVo.getRequestID());
									} else {
										intent.setClass(
												context,
												AssistActivity.class);
										context.startActivity(intent);
									}
								}
							});
				}
			}
		}).start();
	}
	/**
	 * 获取当前登录的用户的头像
	 * @param listener
	 */
	public void getCurrentPortrait(Context context, SSUIAccResultListener listener) {
		// The installed account app is queried when present. Otherwise the local portrait task is
		// used. Both run with an empty argument.
		if(SSUIAccount.isSSUIAccountInstalled(context)) {
			GetCurrentPortraitTask task = new GetCurrentPortraitTask(listener, context);
			task.execute("");
		} else {
			LocalGetCurrentPortraitTask task = new LocalGetCurrentPortraitTask(listener, context);
			task.execute("");
		}

	}

	public void loginMainAccount(final Context context, String appId,
			final LoginResultListener listener) {
		mAppId = appId;

		// An empty appId returns account info only, with no token.
		if (TextUtils.isEmpty(appId)) {
			getMainAccountInfo(context, listener);
		} else {
			if (isSSUIAccountSupport(context)) {
				login(context, appId, listener);
			} else {
				if (isLocalAccountLogin()) {
					new LocalGetMainAccountGioneeTokenTaskV2(listener,
							mContext).execute(appId);
				} else {
					GioneeAccountBaseListenerMap
							.put(223, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					// Here NEW_TASK is added unconditionally, even when context is an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("task", 223);
					intent.putExtra("app_id", appId);
					context.startActivity(intent);
				}
			}
		}
	}

	public void loginMainAccountV2(final Context context, final String appId,
			final LoginResultListener listener) {
		mAppId = appId;
		if (TextUtils.isEmpty(appId)) {
			getMainAccountInfo(context, listener);
		} else if(isSSUIAccountSupport(context)){
			new Thread(new Runnable() {
				public void run() {
					if (isAccountLogin()) {
						// With a phone bound, task 229 runs directly. Without one, the user binds
						// a phone first and then login is retried with the same appId.
						boolean result = isTnLogin();

						if (result) {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									GioneeAccountBaseListenerMap.put(229,
											listener);
									Intent intent = new Intent(context, AssistActivity.class);
									intent.putExtra("task", 229);
									intent.putExtra("gn_login_main_account", true);
									if (!(context instanceof Activity)) {
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									}
									intent.putExtra("app_id", appId);
									context.startActivity(intent);
								}
							});

						} else {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, AssistActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("task", 101);
									context.startActivity(intent);
									GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
										@Override
										public void onSucess(Object data) {
											login(context, appId, listener);
										}

										@Override
										public void onCancel(Object data) {
											listener.onCancel(null);
										}
									});
								}
							});
						}
					} else {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								login(context, appId, listener);
							}
						});
					}
				}
			}).start();
			
		}
		else {
			// The account app is not supported, so the local login state decides between task 229
			// and task 223.
			if (isLocalAccountLogin()) {
				GioneeAccountBaseListenerMap.put(229,
						listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 229);
				intent.putExtra("login_main_account", true);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra("app_id", appId);
				context.startActivity(intent);
			} else {
				GioneeAccountBaseListenerMap.put(223, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("task", 223);
				intent.putExtra("app_id", appId);
				context.startActivity(intent);
			}	
		}
	}

	private void getMainAccountInfo(final Context context, final LoginResultListener listener) {
		if (isSSUIAccountSupport(context)) {
			getSSUIAccountInfo(context, new GetSSUIAccountInfoListener(){
				@Override
				public void onComplete(Object data) {
					listener.onSucess(data);
				}

				@Override
				public void onCancel(Object data) {
					listener.onCancel(data);
				}
				
			});
		} else {
			// A local login answers synchronously on the calling thread with a Phone built from
			// the main account name and uid.
			if (isLocalAccountLogin()) {
				Phone phone = new Phone();
				phone.setName(getMainAccountTn(context));
				phone.setUid(getMainAccountUserId(context));
				listener.onSucess(phone);
			} else {
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 222);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(222,
						listener);
			}
		}
	}

	private void localAuthorization(Context context, String appId,
			LoginResultListener listener, boolean isKorea) {
		// The local cases are checked in this order: this appid is already logged in; some other
		// appid has logged in (task 210); nothing is logged in (task 221).
		if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)) {
			toLocalLoginingActivity(context, appId, listener, isKorea);
		} else if (GioneeCoreAccount.getInstance().hasAppidLogined()) {
			GioneeAccountBaseListenerMap.put(210,
					listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task", 210);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		} else {
			GioneeAccountBaseListenerMap.put(
					221, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task", 221);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}
	}

}
