package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.GlobleManager;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;

/**
 * The account core's state in this process: the context, the logged-in account (read from the
 * preferences on init, kept up to date by GnSDKCommonUtils) and the server time offset.
 */
public class GNAccountSDKApplication {
    private static final String SP_NAME = "gn_account_sdk";
    private static GNAccountSDKApplication sInstance = new GNAccountSDKApplication();

    private Context mContext;
    private String mAppid;
    private long mTimeDiff;
    private AccountStatus mStatus = AccountStatus.UNLOGIN;
    private String mUser_id;
    private String mUsername;
    private String mOldUsername;
    private String mEmail;
    private String mPassword;
    private String mPass_key;
    private String mPass_plain;
    private String mPasswordSetSeesion;
    private CurrentLoginAccount mCurrentLoginAccount;
    private String mCurrentNickName;
    private String mCurrentPortrait;
    private String mSNSType;
    private String mSinaWeiboUid;
    private String mWeiboNickName;
    private String mWeiboPortrait;
    private int mWeiboGender;
    private String mWeiboLocation;
    private String mTencentAccessToken;
    private String mTencentExpiresIn;
    private int mTencentGender;
    private String mTencentLocation;
    private String mTencentNickName;
    private String mTencentOpenId;
    private String mTencentPortrait;
    private int mUr;
    private int mGv;

    public static GNAccountSDKApplication getInstance() {
        return sInstance;
    }

    /**
     * Keeps the application context and loads the stored account from the preferences.
     */
    public void initInstance(Context context) {
        mContext = context.getApplicationContext();
        ToastEnumUtil.builder.init(mContext);
        SharedPreferences sp = getSp();
        mStatus = sp.getInt("status", 0) == 1 ? AccountStatus.LOGIN : AccountStatus.UNLOGIN;
        mUser_id = sp.getString("user_id", null);
        mUsername = sp.getString("username", null);
        mOldUsername = sp.getString("oldUsername", null);
        mPass_plain = sp.getString("p", null);
        String passKey = sp.getString("pass_key", null);
        mPass_key = passKey == null ? null : PassKeyUtil.decodePasskey(passKey);
        if ("gionee".equals(sp.getString("accountType", null)) || mStatus == AccountStatus.LOGIN) {
            mCurrentLoginAccount = CurrentLoginAccount.GIONEE;
        }
    }

    public static SharedPreferences getSp() {
        return sInstance.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSpName() {
        return SP_NAME;
    }

    /**
     * The https port the requests are signed for: 443 on the production servers.
     */
    public static boolean isPRO_ENV() {
        return true;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public String getEncryptedImei() {
        return GlobleManager.getEncryptedImei();
    }

    public String getVer() {
        return GlobleManager.getVer();
    }

    public String getUAInfo() throws Exception {
        return GlobleManager.getUAInfo();
    }

    public long getTimeDiff() {
        return mTimeDiff;
    }

    public void setTimeDiff(long timeDiff) {
        mTimeDiff = timeDiff;
    }

    public AccountStatus getStatus() {
        return mStatus;
    }

    public void setStatus(AccountStatus status) {
        mStatus = status;
    }

    public boolean isLogined() {
        return mStatus == AccountStatus.LOGIN;
    }

    public String getUser_id() {
        return mUser_id;
    }

    public void setUser_id(String user_id) {
        mUser_id = user_id;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public void setOldUsername(String oldUsername) {
        mOldUsername = oldUsername;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * The name shown for the account: its phone number, else its e-mail.
     */
    public String getUrPriDisplayName() {
        return mUsername != null ? mUsername : mEmail;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPass_key() {
        return mPass_key;
    }

    public void setPass_key(String pass_key) {
        mPass_key = pass_key;
    }

    public String getPass_plain() {
        return mPass_plain;
    }

    public void setPass_plain(String pass_plain) {
        mPass_plain = pass_plain;
    }

    public void setPasswordSetSeesion(String passwordSetSeesion) {
        mPasswordSetSeesion = passwordSetSeesion;
    }

    public CurrentLoginAccount getmCurrentLoginAccount() {
        return mCurrentLoginAccount;
    }

    public void setmCurrentLoginAccount(CurrentLoginAccount currentLoginAccount) {
        mCurrentLoginAccount = currentLoginAccount;
    }

    public void setmCurrentNickName(String currentNickName) {
        mCurrentNickName = currentNickName;
    }

    public void setmCurrentPortrait(String currentPortrait) {
        mCurrentPortrait = currentPortrait;
    }

    public void setmSNSType(String snsType) {
        mSNSType = snsType;
    }

    public void setmSinaWeiboUid(String sinaWeiboUid) {
        mSinaWeiboUid = sinaWeiboUid;
    }

    public String getmWeiboNickName() {
        return mWeiboNickName;
    }

    public void setmWeiboNickName(String weiboNickName) {
        mWeiboNickName = weiboNickName;
    }

    public void setmWeiboPortrait(String weiboPortrait) {
        mWeiboPortrait = weiboPortrait;
    }

    public void setmWeiboGender(int weiboGender) {
        mWeiboGender = weiboGender;
    }

    public void setmWeiboLocation(String weiboLocation) {
        mWeiboLocation = weiboLocation;
    }

    public void setTencentAccessToken(String tencentAccessToken) {
        mTencentAccessToken = tencentAccessToken;
    }

    public void setTencentExpiresIn(String tencentExpiresIn) {
        mTencentExpiresIn = tencentExpiresIn;
    }

    public void setTencentGender(int tencentGender) {
        mTencentGender = tencentGender;
    }

    public void setTencentLocation(String tencentLocation) {
        mTencentLocation = tencentLocation;
    }

    public String getTencentNickName() {
        return mTencentNickName;
    }

    public void setTencentNickName(String tencentNickName) {
        mTencentNickName = tencentNickName;
    }

    public void setTencentOpenId(String tencentOpenId) {
        mTencentOpenId = tencentOpenId;
    }

    public void setTencentPortrait(String tencentPortrait) {
        mTencentPortrait = tencentPortrait;
    }

    public void setUr(int ur) {
        mUr = ur;
    }

    public void setGv(int gv) {
        mGv = gv;
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }
}
