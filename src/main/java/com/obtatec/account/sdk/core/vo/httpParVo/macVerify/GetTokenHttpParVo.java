/*
 * Requests a token for an app id, signed through the MAC header of the parent. One constructor
 * takes a gt value and fixes the user id at construction time. The other takes an explicit user id
 * and pass key, which then sign the request in place of the stored ones. prepareBodyPar fills hapk
 * with the host app's package name and signature unless one was set. getHapk computes its value
 * from callingPackageName and does not read hapk.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetTokenHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 8420845823646322675L;
    @Expose(deserialize = true, serialize = false)
    private String gt;
    @Expose(deserialize = true, serialize = false)
    private String callingPackageName;

    public GetTokenHttpParVo(String appId, String gt) {
        this.a = appId;
        // u is still null here, so this stores the application's user id as it is at construction.
        this.u = getUserId();
        this.gt = gt;
    }

    public GetTokenHttpParVo(String appId, String userId, String passKey) {
        this.a = appId;
        this.u = userId;
        this.pk = passKey;
    }

    @Override
    public String getUserId() {
        if (u != null) {
            return u;
        }
        return super.getUserId();
    }

    /**
     * Set through setHapk or filled by prepareBodyPar.
     */
    private String hapk;
    /**
     * Returns "package:signature" for callingPackageName, or an empty string when no package is
     * set.
     */
    public String getHapk() {
        if(!TextUtils.isEmpty(callingPackageName)) {
            SignUtil signUtil = new SignUtil(GNAccountSDKApplication.getInstance().getContext());
            String sign = signUtil.getSign(callingPackageName);
            return callingPackageName + ":" + sign;
        }
        return "";
    }

    public void setHapk(String hapk) {
        this.hapk = hapk;
    }

    @Override
    public void prepareBodyPar() {
        super.prepareBodyPar();
        // Only an empty hapk is filled, so a value passed to setHapk is kept.
        if (TextUtils.isEmpty(hapk)) {
            SignUtil signUtil = new SignUtil(GNAccountSDKApplication.getInstance().getContext());
            String sign = signUtil.getSign(GNAccountSDKApplication.getInstance().getContext().getPackageName());
            hapk = GNAccountSDKApplication.getInstance().getContext().getPackageName() + ":" + sign;
        }
    }

    @Override
    protected String getPkForMacVerify() {
        if (pk != null) {
            return pk;
        }
        return super.getPkForMacVerify();
    }

    /**
     * Returns the raw u without the application fallback that the parent getU applies.
     */
    @Override
    public String getU() {
        return u;
    }

    @Override
    public void setU(String u) {
        this.u = u;
    }

    @Override
    public String getPk() {
        return pk;
    }

    @Override
    public void setPk(String pk) {
        this.pk = pk;
    }

    @Override
    public String getA() {
        return a;
    }

    @Override
    public void setA(String a) {
        this.a = a;
    }

    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public void setCallingPackageName(String callingPackageName) {
        this.callingPackageName = callingPackageName;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.HTTP_GET_TOKEN_URL;
    }
}
