/*
 * Binds to an account service over AIDL, runs one remote call off the main thread and turns the
 * service's JSON replies into login, BI and profile results for listeners. execute runs
 * onPreExecute, which binds when needBind is true and no interface is held, then doInBackground,
 * then onPostExecute, which unbinds. When isSync is true all three run inline on the caller's
 * thread. Otherwise the pre and post steps run on the main looper and doInBackground runs on a new
 * thread. The connection callback and callService share mLock, so the worker thread blocks until
 * the interface arrives. The parse helpers map the error fields r, reason and status into
 * ErrorInfo codes.
 */
package com.evbeto.account.sdk.itf.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.evbeto.account.aidl.SSUIAccountInterface;
import com.evbeto.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.evbeto.account.sdk.itf.listener.GetUserProfileListener;
import com.evbeto.account.sdk.itf.listener.LoginResultListener;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.evbeto.account.sdk.itf.utils.SSUIUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.evbeto.account.sdk.itf.vo.ErrorInfo;
import com.evbeto.account.sdk.itf.vo.LoginInfo;
import com.evbeto.account.sdk.itf.vo.Md;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SSUIAccountBaseTask {
	
	private static final String TAG  = "SSUIAccountBaseTask";
    /**
     * Monitor shared by onServiceConnected and callService; it hands the bound interface from the
     * main thread to the thread that makes the call.
     */
    protected Object mLock = new Object();
    /**
     * Package the bind intent targets; null or empty falls back to the default in getPackageName.
     */
    protected String packageName;
    /**
     * Set by execute before branching, so the background thread reads the same arguments the
     * caller passed.
     */
    String[] mParams;
    /**
     * Not assigned in this class, so getResult returns null unless a subclass stores a value here.
     */
    protected Object mResult;
    /**
     * True only when bindService accepted the request; callService waits for a connection only in
     * that case, since a refused bind never calls back.
     */
    protected boolean mIsBindSuccess;
    protected Context mContext;
    /**
     * Null until onServiceConnected runs and again after a disconnect; onPreExecute binds only
     * while it is null.
     */
    protected SSUIAccountInterface mSSUIAccountInterface;
    
    protected ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
        	LogUtil.i(TAG, "onServiceConnected");
            synchronized (mLock) {
            	// Stored inside the lock before notify, so the thread woken in callService sees
            	// the new interface.
            	mSSUIAccountInterface = SSUIAccountInterface.Stub.asInterface(service);
                mLock.notify();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        	LogUtil.i(TAG, "onServiceDisconnected");
        	// Cleared so the next onPreExecute binds again.
        	mSSUIAccountInterface = null;
            
        }
    };

    /**
     * 
     * @param context
     * 上下文
     */
    protected SSUIAccountBaseTask(Context context) {
        // The application context is kept, so the binding and the main-looper handlers are not
        // tied to the caller's component.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 执行耗时任务
     * 
     * @param params
     *            传入方法的参数
     */
    public void execute(final String... params) {
        // Stored in the field because the async path reads the arguments later from another
        // thread.
        mParams = params;
        // In sync mode the bind, the call and the unbind all happen on the caller's thread, in
        // order.
        if (isSync()) {
            onPreExecute();
            String result = doInBackground(mParams);
            onPostExecute(result);
        } else {
            // onPreExecute is posted to the main looper, so the bind starts there. The worker
            // thread may then block in callService until onServiceConnected, also on the main
            // thread, notifies it. The result is posted back to the main thread for onPostExecute.
            new Handler(mContext.getMainLooper()).post(new Runnable() {
				
				public void run() {
					onPreExecute();
	                new Thread(new Runnable() {
	                	public void run() {
	                		final String result = doInBackground(mParams);
	                		new Handler(mContext.getMainLooper()).post(new Runnable() {
								
								public void run() {
									onPostExecute(result);
								}
							});
	                	}
	                }).start();
				}
			});
        }
    }

    /**
     * Default does nothing and returns null; subclasses override it, usually calling callService
     * with a ServiceCall.
     */
    protected String doInBackground(String... params) {
        return null;
    }

    /**
     * Runs after the result is produced, so the service stays bound for the whole call.
     */
    protected void onPostExecute(String result) {
        if (needBind()) {
            unbindService();
        }
    }

    protected void onPreExecute() {
        if (needBind()) {
        	LogUtil.d(TAG, "onPreExecute");
        	// A held interface is reused instead of binding again.
        	if (mSSUIAccountInterface == null) {
        		bindService();
        	}
        }
    }

    
    protected void bindService() {
    	LogUtil.d(TAG, "bindService");
        try {
            // The action is the AIDL interface's fully qualified name, and setPackage limits
            // resolution to one package.
            Intent intent = new Intent(SSUIAccountInterface.class.getName());
           
            intent.setPackage(getPackageName());
            // bindService returning false means the connection will never be made, so nothing
            // waits on mLock for it.
            mIsBindSuccess = mContext.bindService(new Intent(intent),
                    mServiceConnection, Context.BIND_AUTO_CREATE);
            if (!mIsBindSuccess) {
            	LogUtil.i(TAG, "bindService fail");
            }
        } catch (Exception e) {
            // Any exception from binding counts as a refused bind, so callService will not wait.
            mIsBindSuccess = false;
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
        }
    }
    
    /**
     * One call of the account service by a remote task (see callService).
     */
    protected interface ServiceCall {
        /**
         * Receives the field's value at call time, which is null when the bind failed; anything
         * thrown here is caught and logged by callService, which then returns null.
         */
        String call(SSUIAccountInterface service) throws Exception;
    }

    /**
     * Waits for the bound service, makes the call (null when it throws) and wakes the next task
     * waiting on the lock.
     */
    protected String callService(ServiceCall serviceCall) {
        synchronized (mLock) {
            // Waits only when no interface exists yet and the bind was accepted; an already held
            // interface or a refused bind lets the call run at once.
            if (mSSUIAccountInterface == null && mIsBindSuccess) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Stays null when the call throws, and the caller sees that null as the result.
            String result = null;
            try {
                result = serviceCall.call(mSSUIAccountInterface);
            } catch (Exception e) {
                LogUtil.e(e);
            }
            mLock.notify();
            return result;
        }
    }

    protected String getPackageName(){
		// Null or empty packageName falls back to "com.evbeto.account".
		return TextUtils.isEmpty(packageName)? "com.evbeto.account" : packageName;
		
    }
    
    /**
     * Must be called before execute for bindService to target this package.
     */
    public void setPackageName(String packageName){
    	this.packageName = packageName;
    }

    protected void unbindService() {
    	LogUtil.i(TAG, "unBindService");
        // Unbinding is attempted only after a connection delivered an interface; an exception from
        // unbinding is logged and swallowed.
        if (mSSUIAccountInterface != null) {
            try {
                mContext.unbindService(mServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, e.toString());
            }
        }
    }

    /**
     * Subclasses return false to skip both the bind and the unbind.
     */
    protected boolean needBind() {
        return true;
    }
    
    /**
     * Subclasses return true to run every step inline on the calling thread.
     */
    protected boolean isSync() {
        return false;
    }
    
    /**
     * 
     * <pre>
     * Description: 生成单签名TOKEN
     * 
     * Input：
     *     @param sigIdentifier 签名key的标识符
     *     @param data  需要五参的数据
     *     @param timestamp 时间戳
     *     @return 创建单签名token
     * </pre>
     */
    protected String getToken(final String sigIdentifier,final String data, String timestamp) {
        // Delegates to the core account singleton with the caller's timestamp.
        return GioneeCoreAccount.getInstance().getToken(sigIdentifier, data,timestamp);
    }

    /**
     * 
     * <pre>
     * Description: 生成双签名TOKEN
     * 
     * Input：
     *     @param sigIdentifier1 签名key的标识符
     *     @param sigIdentifier2 签名key的标识符
     *     @param data  需要五参的数据
     *     @return 创建双签名token
     * </pre>
     */
    protected String getTokenWithSignatures(final String sigIdentifier1,final String sigIdentifier2, final String data) {
        // Same delegation for the two-signature variant; no timestamp is passed.
        return GioneeCoreAccount.getInstance().getTokenWithSignatures(sigIdentifier1, sigIdentifier2, data);
    }
    
    /**
     * 返回结果
     * 
     * @return 返回doInBackground的结果
     */
    public Object getResult() {
        return mResult;
    }
    
    /**
     * Success means the parsed uid and token are both non-empty; that LoginInfo is returned with
     * no ErrorInfo. Otherwise the code comes from r, else reason, else stays -1, and status
     * "unlogin" overrides it. For example {"r":5} gives 5, and {"r":5,"status":"unlogin"} gives
     * 91021.
     */
    protected LoginInfo onGetLoginInfoPostExecuteSync(String result) {
        LoginInfo loginInfo = new LoginInfo();
        ErrorInfo err = null;
        if (!TextUtils.isEmpty(result)) {
            try {
           	 	// If this throws, loginInfo is still the empty object made above, and it gets code
           	 	// -1 with the exception text.
           	 	loginInfo = SSUIUtil.getTnLoginInfo(result);
                if (!TextUtils.isEmpty(loginInfo.getUid())
                        && !TextUtils.isEmpty(loginInfo.getToken())) {
                    return loginInfo;
                } else {
                    // The raw reply is parsed again to read the error fields the LoginInfo does
                    // not carry.
                    JSONObject json = new JSONObject(result);
                    int code = -1;
                    if (json.has("r")) {
						try {
							// A non-integer r is logged and the code stays -1.
							code = json.getInt("r");
						} catch (Exception e) {
							LogUtil.w(TAG, result);
						}
					} else if (json.has("reason")) {
						try {
							code = json.getInt("reason");
						} catch (Exception e) {
							LogUtil.w(TAG, result);
						}
					}
                    
                    if (json.has("status")) {
                    	try {
							if ("unlogin".equals(json.getString("status"))) {
								code = 91021;
							}
						} catch (Exception e) {
							LogUtil.w(TAG, result);
						}
                    }
                    
                    
                    err = new ErrorInfo(code);
                }
            }catch (Exception e) {
            	 LogUtil.i(TAG, e.toString());
            	err = new ErrorInfo(-1,e.toString());
            }
        } else {
            LogUtil.i(TAG, "result is empty");
            err = new ErrorInfo(-1,"result is empty");
        }
        // Every path that reaches here has set err, because the success path returned earlier.
        loginInfo.setErrorInfo(err);

        return loginInfo;
    }

    /**
     * Same rules as the sync variant, reported through the listener. An exception thrown by the
     * listener's onSucess is caught below and also reported through onError with -1.
     */
    protected void onGetLoginInfoPostExecute(String result, LoginResultListener listener) {
    	if (!TextUtils.isEmpty(result)) {
            try {
           	 	 LoginInfo loginInfo = SSUIUtil.getTnLoginInfo(result);
                 if (!TextUtils.isEmpty(loginInfo.getUid())
                         && !TextUtils.isEmpty(loginInfo.getToken())) {
               	 LogUtil.i("onSucess");
                     listener.onSucess(loginInfo);
             
                 } else {
                     JSONObject json = new JSONObject(result);
                     int code = -1;
                     if (json.has("r")) {
 						try {
 							code = json.getInt("r");
 						} catch (Exception e) {
 							LogUtil.w(TAG, result);
 						}
 					} else if (json.has("reason")) {
 						try {
 							code = json.getInt("reason");
 						} catch (Exception e) {
 							LogUtil.w(TAG, result);
 						}
 					}
                     
                     if (json.has("status")) {
                     	try {
 							if ("unlogin".equals(json.getString("status"))) {
 								code = 91021;
 							}
 						} catch (Exception e) {
 							LogUtil.w(TAG, result);
 						}
                     }
                    
                    listener.onError(new ErrorInfo(code));
                }
            }catch (Exception e) {
            	 LogUtil.i(TAG, e.toString());
                 listener.onError(new ErrorInfo(-1,e.toString()));
            }
        } else {
            LogUtil.i(TAG, "result is empty");
             listener.onError(new ErrorInfo(-1,"result is empty"));
        }
    }


    
    /**
     * Success needs non-empty user_id and token; the raw JSON string goes to onSucess. Otherwise
     * the code starts at 91001, r is used as is, reason 1011 maps to 91002 and reason 1012 to
     * 91004, other reason integers pass through, and the code is sent with any msg to onError.
     */
    protected void onGetLoginInfoStringPostExecute(String result, LoginResultListener listener) {
    	ErrorInfo errorInfo = new ErrorInfo();
    	if (!TextUtils.isEmpty(result)) {
            try {
            	JSONObject jsonObject = new JSONObject(result);
            	
            	String userId = null;
            	String token = null;
            	
            	if (jsonObject.has("user_id")) {
					userId = jsonObject.getString("user_id");
				}
            	
            	if (jsonObject.has("token")) {
					token = jsonObject.getString("token");
				}
            	
            	
            	if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            		int code = 91001;
            		
            		if (jsonObject.has("r")) {
            			// Unlike reason, this read is not guarded, so a non-integer r throws
            			// JSONException and the reply is reported as 91020.
            			code = jsonObject.getInt("r");
					} else if (jsonObject.has("reason")) {
 						try {
 							code = jsonObject.getInt("reason");
 							if (code == 1011) {
								code = 91002;
							} else if (code== 1012) {
								code = 91004;
							}
 						} catch (Exception e) {
 							LogUtil.e(e);
 							LogUtil.w(TAG, result);
 							// reason may be a string that contains the code
 				            try {
 				            	// A text reason such as "error 1012" gives 91004; text containing
 				            	// neither code leaves 91001.
 				            	String reason = jsonObject.getString("reason");
	 				            if(reason.contains("1011")){
	 				            	code = 91002;
	 				            }else if (reason.contains("1012")) {
	 				            	code = 91004;
								}
 				            } catch (Exception e2) {
 								LogUtil.e(e2);
 								LogUtil.w(TAG, result);
 							}
 						}
 					}
                    
                    if (jsonObject.has("status")) {
                    	try {
 							// "unlogin" becomes 91021 only when no code has been set, i.e. code is
 							// still the starting value 91001.
 							if ("unlogin".equals(jsonObject.getString("status")) && ErrorCodeIsDefault(code)) {
 								code = 91021;
 							}
 						} catch (Exception e) {
 							LogUtil.w(TAG, result);
 						}
                    }
                    
                    // The final code is set only here, after the status check, so "unlogin" cannot
                    // override a code taken from r or reason.
                    errorInfo.setCode(code);
                    if (jsonObject.has("msg")) {
                    	errorInfo.setMsg(jsonObject.getString("msg"));
					}
                    
                    listener.onError(errorInfo);
            	} else {
            		listener.onSucess(result);
            	}
            }catch (JSONException e) {
            	 LogUtil.i(TAG, e.toString());
            	 errorInfo.setCode(91020);
            	 errorInfo.setMsg(e.toString());
                 listener.onError(errorInfo);
            }
        } else {
            LogUtil.i(TAG, "result is empty");
            errorInfo.setCode(91020);
            errorInfo.setMsg("result is empty");
            listener.onError(errorInfo);
        }
    }
    
    /**
     * True only for the starting code 91001, meaning neither r nor reason changed it.
     */
    private boolean ErrorCodeIsDefault(int code){
    	 return code == 91001;
    }

    /**
     * result is ignored; the BI info comes only from params, and null or empty params give error
     * 91021.
     */
    protected void onGetBiInfoPostExecute(String result, HashMap<String, String> params,
            GetInfoListener listener) {
        if (params == null || params.isEmpty()) {
            listener.onError(91021);
        } else {
            BiInfo info = getBiInfo(params);
            listener.onSucess(info);
        }
    }
    /**
     * The "md" object is required, so a reply without it throws JSONException and goes to onError.
     * Each field is copied only when its key is present.
     */
    protected void onGetUserProfilePostExecute(String result, GetUserProfileListener listener) {
        if (!TextUtils.isEmpty(result)) {
            try {
                
                JSONObject json = new JSONObject(result);
                JSONObject mdJsonObject = json.getJSONObject("md");
                Md md = new Md(); 
                if (mdJsonObject.has("hap")) {
					md.setHap(mdJsonObject.getString("hap"));
				}
                
                if (mdJsonObject.has("fim")) {
					md.setFim(mdJsonObject.getString("fim"));
				}
                
                if (mdJsonObject.has("fam")) {
					md.setFam(mdJsonObject.getString("fam"));
				}
                
                if (mdJsonObject.has("rem")) {
					md.setRem(mdJsonObject.getString("rem"));
				}
                
                if (mdJsonObject.has("nim")) {
					md.setNim(mdJsonObject.getString("nim"));
				}
                
                if (mdJsonObject.has("gnd")) {
					// gnd is read as an int, so a non-numeric value fails the whole profile and no
					// Md is delivered.
					md.setGnd(mdJsonObject.getInt("gnd"));
				}
                
                if (mdJsonObject.has("bid")) {
					md.setBid(mdJsonObject.getString("bid"));
				}
                
                if (mdJsonObject.has("csl")) {
					md.setCsl(mdJsonObject.getString("csl"));
				}
                
                if (mdJsonObject.has("phm")) {
					md.setPhm(mdJsonObject.getString("phm"));
				}
                
                if (mdJsonObject.has("qq")) {
					md.setQq(mdJsonObject.getString("qq"));
				}
                
                if (mdJsonObject.has("adr")) {
					md.setAdr(mdJsonObject.getString("adr"));
				}
                
                if (mdJsonObject.has("loc")) {
					md.setLoc(mdJsonObject.getString("loc"));
				}
                
                if (mdJsonObject.has("job")) {
					md.setJob(mdJsonObject.getString("job"));
				}
                
                if (mdJsonObject.has("edu")) {
					md.setEdu(mdJsonObject.getString("edu"));
				}
                
                listener.onComplete(md);
                
            } catch (JSONException e) {
                LogUtil.i(TAG, e.toString());
                listener.onError(e);
            }
        } else {
            LogUtil.i(TAG, "result is empty");
            // An empty reply is reported as an Exception with no message.
            listener.onError(new Exception());
        }
    }
	/**
	 * Copies the keys u, tn, player_nickname, pid and pk into a new BiInfo; a missing key leaves
	 * that field null.
	 */
	public BiInfo getBiInfo(HashMap<String, String> params) {
		BiInfo info = new BiInfo();
        String uid = params.get("u");
        // 二代账户二参
        String tn = params.get("tn");
        // 二代账户二参昵称
        String pn = params.get("player_nickname");
        // 二代账户二参Id
        String pi = params.get("pid");
        //二代账户三参
        String pk = params.get("pk");
        info.setPlayerId(pi);
        info.setUid(uid);
        info.setTn(tn);
        info.setPlayerNickName(pn);
        info.setPk(pk);
		return info;
	}
}
