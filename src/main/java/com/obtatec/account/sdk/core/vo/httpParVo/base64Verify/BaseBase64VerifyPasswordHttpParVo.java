/*
 * Holds request parameters for calls that send captcha fields (vid, vty, vtx) in the body and
 * authenticate with an HTTP Basic header. getHeadPar builds that header from a username, which is
 * tn or else e, and a password. The password is derived from pt through Utils.createPassPlain, or
 * read from the application when pt is empty. The credential fields are marked serialize = false,
 * so they travel only in the header.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import android.text.TextUtils;
import android.util.Base64;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class BaseBase64VerifyPasswordHttpParVo extends BaseHttpParVo implements Serializable{
    private static final long serialVersionUID = -7879540925848730016L;
    protected String vid; //验证码id
    protected String vty;
    protected String vtx; //验证码
    @Expose(deserialize = true , serialize = false)
    protected String pt;
    @Expose(deserialize = true , serialize = false)
    protected String tn;
    @Expose(deserialize = true , serialize = false)
    protected String e;

    public BaseBase64VerifyPasswordHttpParVo(){}

    /**
     * Maps the readable arguments onto the short field names used in the body.
     */
    public BaseBase64VerifyPasswordHttpParVo(String verifyId, String verifyType, String verifyText, String password, String userName) {
        this.vid = verifyId;
        this.vty = verifyType;
        this.vtx = verifyText;
        this.pt = password;
        this.tn = userName;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVty() {
        return vty;
    }

    public void setVty(String vty) {
        this.vty = vty;
    }

    public String getVtx() {
        return vtx;
    }

    public void setVtx(String vtx) {
        this.vtx = vtx;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    @Override
    public Map<String, String> getHeadPar() {
        try {
            String pass = "";
            if (!TextUtils.isEmpty(pt)) {
                 pass = Utils.createPassPlain(pt);
            }else{
                pass = GNAccountSDKApplication.getInstance().getPass_plain();
            }
            // Only a null tn falls back to e, so an empty tn is still used as the username.
            String username = tn == null ? this.e : tn;
            String authorization = username + ":" + pass;
            // For username "alice" and password "x", the text "alice:x" encodes to "YWxpY2U6eA==".
            // The newlines that Base64.DEFAULT inserts are removed so the header stays on one
            // line.
            authorization = " Basic " + Base64.encodeToString(authorization.getBytes("utf-8"), Base64.DEFAULT).replace("\n", "");
            // Written into the shared headerParams, so the map also carries whatever
            // prepareHeaderPar put there before.
            headerParams.put("Authorization", authorization);
            return headerParams;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public abstract String getUrl();
    @Override
    protected boolean hasSdid(){
        return true;
    }
    @Override
    protected boolean hasVer(){
        return true;
    }
}
