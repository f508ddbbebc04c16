package com.evbeto.account.sdk.itf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;
import com.evbeto.account.sdk.activity.AssistActivity;
import com.evbeto.account.sdk.core.GNAccountSDKApplication;
import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.evbeto.account.sdk.itf.listener.BindPhoneListener;
import com.evbeto.account.sdk.itf.listener.GetInfoListener;
import com.evbeto.account.sdk.itf.listener.GetSSUIAccountInfoListener;
import com.evbeto.account.sdk.itf.listener.IsLoginedListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.listener.RefreshGvcListener;
import com.evbeto.account.sdk.itf.listener.ResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccResultListener;
import com.evbeto.account.sdk.itf.listener.SSUIAccountBaseListener;
import com.evbeto.account.sdk.itf.listener.VerifyListener;
import com.evbeto.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.evbeto.account.sdk.itf.task.getinfo.GetUrTask;
import com.evbeto.account.sdk.itf.task.getinfo.LocalGetUrTask;
import com.evbeto.account.sdk.itf.task.gvc.RefreshGvcTask;
import com.evbeto.account.sdk.itf.task.islogin.IsAccountLoginByAppidTask;
import com.evbeto.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.evbeto.account.sdk.itf.task.token.GetSSUITokenTaskV2;
import com.evbeto.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTask;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.utils.LoginAccountFromAPkInstalledAccountSDKUtil;
import com.evbeto.account.sdk.itf.vo.BiInfo;
import com.evbeto.account.sdk.itf.vo.LoginInfo;

import java.util.HashMap;

/**
 * Account SDK entry point. Most calls branch on isSSUIAccountSupport: when true, work is routed to
 * the SSUI account app through AssistActivity or its tasks; otherwise the local core account or
 * another app's SDK handles it.
 */
public class SSUIAccount {
    private String mAppId;
    /**
     * Starts true and is only ever cleared by inite, so it records whether inite has run.
     */
    public static boolean mIsOnlyForGionee = true;

    /**
     *
     * track all gionee account background task
     */
    public static HashMap<Integer, SSUIAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, SSUIAccountBaseListener>();

    /**
     * Read by the background threads and Handlers below, so it must be set before getTokenInfo,
     * getSSUIAccountInfoForSP, openLoginActivity or getUserCenterAccount run, or they throw a
     * NullPointerException.
     */
    public static Context mContext;

    /**
     * Gets the token for appId. With the SSUI account app present, the user is
     * asked to log in or to bind a phone first when needed.
     */
    public void getTokenInfo(final Context context, final String packageName, final String appId,
            final LoginResultListener listener) {
 	   // Stored on the instance, so concurrent calls with different app ids overwrite each other's
 	   // value.
 	   mAppId = appId;
 	   if (isSSUIAccountSupport(context)) {
 		   // The login checks run off the main thread; every UI step after them is posted back to
 		   // mContext's main looper.
 		   new Thread(new Runnable() {
             @Override
             public void run() {
                 if (isAccountLogin()) {
                     if (isTnLogin()) {
                         // The token task is started from the main looper rather than this worker
                         // thread.
                         new Handler(mContext.getMainLooper()).post(new Runnable() {
                             @Override
                             public void run() {
                                 new GetSSUITokenTaskV2(listener, mContext).execute(appId);
                             }
                         });
                     } else {
                         new Handler(mContext.getMainLooper()).post(new Runnable() {
                             @Override
                             public void run() {
                                 Intent intent = new Intent(context, AssistActivity.class);
                                 // Starting an activity from a non-Activity context needs
                                 // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                                 if (!(context instanceof Activity)) {
                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                 }
                                 intent.putExtra("task", 101);
                                 context.startActivity(intent);
                                 // The listener is registered under task code 101 after the
                                 // activity starts. The map keeps one listener per code, so a
                                 // second call replaces the first call's listener.
                                 GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
                                     @Override
                                     public void onSucess(Object o) {
                                         // When binding succeeds, the flow goes to login rather
                                         // than straight to the token request.
                                         login(context, appId, listener);
                                     }

                                     @Override
                                     public void onCancel(Object o) {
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
                             // Registered before startActivity so AssistActivity can find the
                             // listener under 218 as soon as it handles the task.
                             GioneeAccountBaseListenerMap.put(218, listener);
                             Intent intent = new Intent(context, AssistActivity.class);
                             intent.putExtra("task", 218);
                             intent.putExtra("app_id", appId);
                             if (!(context instanceof Activity)) {
                                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             }
                             context.startActivity(intent);
                         }
                     });
                 }
             }
         }).start();
		} else {
			// With no app present, the local token task is used when the target is this package or
			// the target declares no SDK version; only a foreign package that declares a version
			// gets the remote task.
			if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
			    LocalGetMainAccountGioneeTokenTask task = new LocalGetMainAccountGioneeTokenTask(listener, mContext);
                task.setPackageName(packageName);
			    task.execute(appId);
			} else {
			    GetSSUITokenTaskV2 task = new GetSSUITokenTaskV2(listener, mContext);
			    task.setPackageName(packageName);
			    task.execute(appId);
			}
		}
    }

	/**
	 * Fetches BI info for appId. A foreign package with an SDK version is first asked whether
	 * appId is logged in there.
	 */
	public void getBiInfo(final Context context, final String packageName, final String appId, final GetInfoListener listener) {
		mAppId = appId;
		if (isSSUIAccountSupport(context)) {
			new GetBiInfoTask(listener, context).execute(appId);
		} else {
			if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                getInstance(context).isAccountLoginByAppid(context, packageName,appId, new IsLoginedListener() {
                    @Override
                    public void onUnLogin() {
                        // 91021 is passed to the listener when the other package reports appId as
                        // not logged in; 91019 is passed when that check itself fails.
                        listener.onError(91021);
                    }

                    @Override
                    public void onLogin() {
                        GetBiInfoTask task = new GetBiInfoTask(listener, context);
                        task.setPackageName(packageName);
                        task.execute(appId);
                    }

                    @Override
                    public void onError(Object msg) {
                        listener.onError(91019);
                    }
                });
            } else {
                // Covers a null, empty or own package name, and a package that declares no SDK
                // version.
                getBiInfoMap(appId,listener, context);
            }
		}
	}

	/**
	 * True for null or "" and for this app's own package; the callers treat either case as local.
	 */
	public static boolean isNullOrSamePackageName(Context context, String packageName) {
	    return TextUtils.isEmpty(packageName) || context.getPackageName().equals(packageName);
    }

	public void getUserId(Context context, String packageName, String appId, final GetInfoListener listener) {
	    getBiInfo(context, packageName, appId, new GetInfoListener() {
            @Override
            public void onSucess(Object result) {
                // Assumes the success result is a BiInfo. Any other type throws a
                // ClassCastException in the callback.
                BiInfo bi = (BiInfo) result;
                String u = bi.getUid();
                listener.onSucess(u);
            }

            @Override
            public void onError(Object msg) {
                listener.onError(msg);
            }
        });
    }

    /**
     * True only when the SSUI app is present and the account is logged in without a tn login,
     * which is the case UpgradeAccount resolves by binding a phone.
     */
    public boolean isNeedUpgradeAccount(Context context) {
    	if (isSSUIAccountSupport(context)) {
    		if (isAccountLogin()) {
    			return !isTnLogin();
    		} else {
    			return false;
    		}
		} else {
			return false;
		}
	}

    public void UpgradeAccount(Context context, GetSSUIAccountInfoListener listener) {
    	if (isSSUIAccountSupport(context)) {
    		bindPhone(context, listener);
		} else {
			// Without the SSUI app no upgrade is possible, so the listener gets onCancel.
			listener.onCancel(null);
		}
	}

    public void getSSUIAccountInfoForSP(final Context context, final GetSSUIAccountInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAccountLogin()) {
                    // A null result means there is no phone or email login, so the user is sent
                    // through task 107 instead.
                    final LoginInfo loginInfo = getPhoneOrEmailLoginInfo();
                    if (loginInfo != null) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                verifyForSP(context, loginInfo, new VerifyListener() {
                                    @Override
                                    public void onSucess(Object obj) {
                                        // The fingerprint is marked bound only after verifyForSP
                                        // succeeds, and before the listener is told.
                                        setFingerPrintBinded();
                                        listener.onComplete(loginInfo);
                                    }

                                    @Override
                                    public void onCancel(Object obj) {
                                        listener.onCancel(null);
                                    }
                                });
                            }
                        });
                    } else { // no phone or email login info
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                // Both SP tasks pass flag_show_when_locked, so AssistActivity can
                                // be shown over the lock screen.
                                intent.putExtra("flag_show_when_locked", true);
                                intent.putExtra("task", 107);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(107, listener);
                            }
                        });
                    }
                } else {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AssistActivity.class);
                            intent.putExtra("task", 106);
                            intent.putExtra("flag_show_when_locked", true);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                            GioneeAccountBaseListenerMap.put(106, listener);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Must run before the other calls. Clearing mIsOnlyForGionee here is what lets refreshGvc do
     * anything.
     */
    public static void inite(Context context) {
        mIsOnlyForGionee = false;
        if (isSSUIAccountSupport(context)) {
            GNAccountSDKApplication.getInstance().initInstance(context);
        } else {
            GioneeCoreAccount.getInstance().inite(context);
        }
    }

    public void loginByTn(Context context, String appId, String tn, final LoginResultListener listener) {
        if (isSSUIAccountSupport(context)) {
            // Task 209 targets the SSUI app and task 221 the local flow. The tn is passed as not
            // editable in both.
            GioneeAccountBaseListenerMap.put(209, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 209);
            intent.putExtra("app_id", appId);
	        intent.putExtra("tn", tn);
	        intent.putExtra("tn_editerable", false);
            context.startActivity(intent);
        } else {
            GioneeAccountBaseListenerMap.put(221, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 221);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
	        intent.putExtra("tn", tn);
	        intent.putExtra("tn_editerable", false);
            context.startActivity(intent);
        }
    }

    public void isAccountLoginByAppid(Context context, String packageName, final String appId, final IsLoginedListener listener) {
        if (isSSUIAccountSupport(context)) {
            new IsAccountLoginByAppidTask(listener, context).execute(appId);
        } else {
            if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                IsAccountLoginByAppidTask task = new IsAccountLoginByAppidTask(listener, context);
                task.setPackageName(packageName);
                task.execute(appId);
            } else {
                isLogin(context, appId, listener);
            }
        }
    }

	/**
	 * Does nothing without the SSUI app, so the listener is never called in that case; the
	 * four-argument overload handles that case.
	 */
	public void isAccountLoginByAppid(Context context, String appId, final IsLoginedListener listener) {
		if (isSSUIAccountSupport(context)) {
		    new IsAccountLoginByAppidTask(listener, context).execute(appId);
		}
	}

	public void refreshGvc(Context context, final RefreshGvcListener listener) {
		// Runs only after inite has cleared mIsOnlyForGionee. Otherwise the listener is never
		// called.
		if (!isOnlySDKForGionee()) {
		    RefreshGvcTask task = new RefreshGvcTask(listener, context);
		    task.execute("");
		}
	}

	/**
	 * Reads the "version" meta-data of the AssistActivity in the chosen package. Returns null when
	 * the activity, its meta-data or the key is missing, and on any lookup error.
	 */
	public String getSDKVersion(Context context, String packageName) {
		String pkgName;
		if (isSSUIAccountSupport(context)) {
			// When the SSUI app is present, packageName is ignored and the app's own version is
			// returned.
			pkgName = "com.evbeto.account";
		} else {
			if (TextUtils.isEmpty(packageName)) {
				pkgName = context.getPackageName();
			} else {
				pkgName = packageName;
			}
		}
		ComponentName cn = new ComponentName(pkgName, "com.evbeto.account.activity.AssistActivity");
		try {
			ActivityInfo ai = context.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
			if (ai == null) {
				return null;
			}
			Bundle metaData = ai.metaData;
			if (metaData == null) {
				return null;
			}
			return metaData.getString("version");
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return null;
	}

	public void toAccountInfoActivity(Context context) {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.AccountInfoActivity");
			intent.putExtra("from", "accountManager");
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);

		} catch (Exception e) {
			LogUtil.i("ssuiAccountSDK", "gionee_account exception=" + e.toString());
			Toast.makeText(context, "账号不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Split variant: login is checked against packageNameAppId in packageNameForIsLogin, then the
	 * token for getTokenAppId is fetched.
	 */
	public void getTokenInfo(final Context context, final String packageNameForIsLogin,
			final String packageNameAppId, final String getTokenAppId, final LoginResultListener listener) {
		if (isSSUIAccountSupport(context)) {
			getInstance(context).getTokenByAppID(context, packageNameForIsLogin, packageNameAppId, getTokenAppId, listener);
		}else {
			if (isNullOrSamePackageName(context, packageNameForIsLogin)) {
				getInstance(context).getTokenByAppID(context, packageNameForIsLogin, packageNameAppId, getTokenAppId, listener);
			} else {
				getInstance(context).isAccountLoginByAppid(context, packageNameForIsLogin, packageNameAppId, new IsLoginedListener() {
					@Override
	                public void onUnLogin() {
						listener.onError(91021);
	                }

					@Override
	                public void onLogin() {
						GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, context);
						task.setPackageName(packageNameForIsLogin);
						// Takes two parameters: the app id used for the login check, then the app
						// id whose token is wanted.
						task.execute(packageNameAppId, getTokenAppId);
	                }

					@Override
	                public void onError(Object msg) {
						listener.onError(91019);
	                }
				});
			}
		}
	}


	public void getBiInfoMap(final String appid,final GetInfoListener listener, final Context context) {
		// The core getBiInfo call runs on its own thread, so the listener may be called off the
		// main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.i("ssuiAccountSDK", "doInBackground");
				GioneeCoreAccount.getInstance().getBiInfo(appid,listener,context);
			}
		}).start();
	}

	public HashMap<String, String> getMainAccountBiInfo(Context ctx) {
		HashMap<String, String> biInfo = new HashMap<String, String>();
		biInfo.put("u", getUserId());
		biInfo.put("tn", getUsername());
		return biInfo;
	}

	public void syncAccount(final Context ctx, final String appid, final ResultListener resultListener) {
		// A sync only makes sense without the SSUI app, so when it is present the result is
		// onFail(null).
		if (!isSSUIAccountSupport(ctx)) {
			if (!isMainAccountLogin(ctx)) {
				final LoginInfo loginInfo = getUserCenterAccount();
				if (loginInfo != null) {
					// The user-center account is tried first; if that fails, login falls back to
					// an app that has the account SDK installed.
					callPhoneAutoLoginTask(ctx, appid, loginInfo.getUid(), loginInfo.getPk(), new ResultListener() {
						@Override
						public void onSuccess(Object result) {
							resultListener.onSuccess(null);
						}

						@Override
						public void onFail(Object msg) {
							loginAccountFromAPkInstalledAccountSDK(ctx, appid, resultListener);
						}
					});
				} else {
					loginAccountFromAPkInstalledAccountSDK(ctx, appid, resultListener);
				}
			} else {
				resultListener.onSuccess(null);
			}
		} else {
			resultListener.onFail(null);
		}
	}

	public void loginAccountFromAPkInstalledAccountSDK(Context ctx, String appid, ResultListener resultListener) {
		LoginAccountFromAPkInstalledAccountSDKUtil sdkUtil = new LoginAccountFromAPkInstalledAccountSDKUtil(ctx, appid, resultListener);
		sdkUtil.excute();
	}

	/**
	 * Returns null when the cursor is null or userid/pk are empty. If an exception occurs, it is
	 * logged and an empty LoginInfo is returned, not null, so callers then see a non-null result
	 * with no uid.
	 */
	private LoginInfo getUserCenterAccount() {
		LoginInfo loginInfo = new LoginInfo();
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(Uri.parse(getAccountStatusUri()), null, null, null, null);
			if(cursor == null){
				return null;
			}
			// The moveToFirst result is ignored, so an empty cursor makes the getString calls
			// throw, which is the exception path above.
			cursor.moveToFirst();
			String userId = cursor.getString(cursor.getColumnIndex("userid"));
			String userName = cursor.getString(cursor.getColumnIndex("username"));
			String pk = cursor.getString(cursor.getColumnIndex("encrypedpk"));
			if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(pk)) {
				return null;
			}
			loginInfo.setName(userName);
			loginInfo.setUid(userId);
			loginInfo.setPk(pk);
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return loginInfo;
	}

	private void isLogin(final Context ctx, final String appid, final IsLoginedListener isLoginedListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The blocking check runs on the worker thread. Its result is delivered on ctx's
				// main looper.
				final boolean isLogin = GioneeCoreAccount.getInstance().isAccountLoginByAppid(appid);
				new Handler(ctx.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (isLogin)
							isLoginedListener.onLogin();
						else
							isLoginedListener.onUnLogin();
					}
				});
			}
		}).start();
	}

	public void openForgetPasswordView(Context context) {
		try {
			Intent intent = new Intent("gn.account.ResetPassword");
			intent.setPackage("com.evbeto.account");
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
			try {
				// If the reset-password activity can't be started, the web page is opened instead.
				// Failures in that fallback are only logged.
				GioneeCoreAccount.getInstance().openForgetPasswordWeb(context);
			} catch (Exception ex) {
				LogUtil.e(ex);
			}
		}
	}

	public boolean isSupportMofifyPassword(Context context) {
		Intent intent = new Intent("gn.account.MofifyPassword");
		intent.setPackage("com.evbeto.account");
		// Returns true only when the SSUI app can handle the action and an account is logged in.
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		} else {
			if (isAccountLogin()) {
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean isSupportAuthenticationV2(Context context) {
		return isSupportKey(context, "SUPPORT_STANDALONE");
	}
	
	public boolean isSupportFP_V2(Context context) {
		return isSupportKey(context, "SUPPORT_FINGER_PRINCE_V2");
	}
	
	public boolean isSupportGetUr(Context context) {
		return isSupportKey(context, "SUPPORT_GET_UR");
	}
	/**
	 * Returns false when the app is missing, when it has no such meta-data key, or when metaData
	 * is null, because the resulting NullPointerException is caught.
	 */
	private static boolean isSupportKey(Context context, String key) {
		boolean supportLogin = false;
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.evbeto.account",
					PackageManager.GET_META_DATA);
			supportLogin = applicationInfo.metaData.getBoolean(key);
		} catch (Exception e) {
			LogUtil.d("not find");
		}
		return supportLogin;
	}

	public boolean isSupportMofifyPhoneNumber(Context context) {
		Intent intent = new Intent("gn.account.MofifyPhoneNumber");
		intent.setPackage("com.evbeto.account");
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		} else {
			// Needs a tn login as well as a resolvable activity.
			if (isTnLogin()) {
				return true;
			} else {
				return false;
			}
		}
	}

	public void openModifyPhoneNumberView(Context context) {
		try {
			Intent intent = new Intent("gn.account.MofifyPhoneNumber");
			intent.setPackage("com.evbeto.account");
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
			try {
				// Reuses the forget-password web page as the fallback for phone-number changes.
				GioneeCoreAccount.getInstance().openForgetPasswordWeb(context);
			} catch (Exception ex) {
				LogUtil.e(ex);
			}
		}
	}

	public void openLoginActivity(Activity activity) {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
			intent.putExtra("info", "toLoginActivity");
			activity.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

    public void openLoginActivity(final Context context, final String appId, final LoginResultListener listener) {
        mAppId = appId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isLogin = isAccountLogin();
                if (isLogin) {
                    // Unlike getTokenInfo, the token task here is started directly on the worker
                    // thread.
                    new GetSSUITokenTaskV2(listener, mContext).execute(appId);
                } else {
                    if (!isLogin) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                GioneeAccountBaseListenerMap.put(222, listener);
                                Intent intent = new Intent();
                                intent.putExtra("task", 222);
                                intent.putExtra("LOGIN_ssui_account", true);
                                intent.putExtra("app_id", appId);
                                intent.putExtra("info", "toLoginActivity");
                                intent.setClassName("com.evbeto.account", "com.evbeto.account.activity.LoginActivity");
                                // A non-Activity context can't get a result back, so it starts a
                                // new task. An Activity uses startActivityForResult with request
                                // code 222, which matches the listener key.
                                if (!(context instanceof Activity)) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else {
                                    ((Activity) context).startActivityForResult(intent, 222);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

	public void getUrInfo(Context context, SSUIAccResultListener listener) {
		// Chosen by whether the app is installed, not by isSSUIAccountSupport as the other methods
		// are.
		if (!isSSUIAccountInstalled(context)) {
            LocalGetUrTask task = new LocalGetUrTask(listener, context);
			task.execute(null);
		} else {
            GetUrTask task = new GetUrTask(listener, context);
			task.execute(null);
		}
	}

}
